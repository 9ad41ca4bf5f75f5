/*
 * Drives a three-step picker in which a teacher chooses an area, then a subject and grade, and
 * then sees that subject's evaluation groups in a list. onCreate builds the service helpers, and
 * onActivityCreated loads the areas. Picking an area loads its subjects, and picking a subject
 * loads its evaluation groups. Each request fills a shared list in its response or error listener.
 * A request-finished listener then dismisses the progress dialog and binds that list to a spinner
 * or the RecyclerView, or shows a notice when the list is empty.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotas;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.AsignaturaGrado;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerAreaAdapter;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerGradoAdapter;
import cima.pe.com.cimapersonal.utils.Card.CardGrupoEvaluacion;
import cima.pe.com.cimapersonal.utils.CustomSearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRegistroNotas extends Fragment {

    /**
     * These helpers are set in onCreate in a fixed order; constantes supplies the progress
     * dialogs, the JSON and list checks, and the connectivity check used before each request.
     */
    private ConexionBd conexionBd;
    private Persona persona;
    private WebServices webServices;
    private Constantes constantes;

    private SpinnerAreaAdapter spinnerAreaAdapter;
    private SpinnerGradoAdapter spinnerAreaAdapterGrado;
    /**
     * Each list is filled by a response or error listener and read later by the matching
     * request-finished listener, so it carries data from the network callback to the UI binding.
     */
    private List<AreaSeccion> areaSeccionList = new ArrayList<>();
    private List<AsignaturaGrado> asignaturaGradoList = new ArrayList<>();
    private List<GrupoEvaluacion> grupoEvaluacionList = new ArrayList<>();
    /**
     * Built when a subject is selected and handed to CardGrupoEvaluacion once the evaluation
     * groups arrive.
     */
    private String asignatura = "";

    private CustomSearchableSpinner spAsignatura, spGrados;
    private Button btnCompletar;
    private RecyclerView rvTipoEvaluacion;

    /**
     * With cantidad 1 it loads the areas (onActivityCreated passes idArea 0); with any other value
     * it loads the subjects of area idArea. Both modes use endpoint 22, and cantidad is sent as
     * the "tipo" parameter.
     */
    private void Webservicies_DocenteAsignaturaGrado(final int cantidad, final int idArea, final Persona persona){

        // A new queue is created for every call and is stopped again in its request-finished
        // listener.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = (cantidad == 1) ? constantes.createProgressDialog(getString(R.string.descarga_areas)) : constantes.createProgressDialog(getString(R.string.descarga_asignaturas));
        progressDialog.show();

        JSONObject parametro = new JSONObject();
        // If a put fails, the exception is only logged and the request is still sent with whatever
        // parameters were added.
        try {
            parametro.put(getString(R.string.parametro_webservices_iddocente),persona.getIdusuario());
            parametro.put(getString(R.string.parametro_webservices_tipo),cantidad);
            parametro.put(getString(R.string.parametro_webservices_curricular),idArea);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is POST in Volley's Request.Method numbering.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1,webServices.Url(22),parametro,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // In subject mode the list is emptied before parsing, so an invalid or
                            // unparsable reply leaves it empty and the UI shows a notice. In area
                            // mode the list is replaced only when the array is valid, so an
                            // invalid array keeps the previous areas.
                            if(cantidad != 1) asignaturaGradoList.clear();
                            JSONArray dataJsonArray = response.getJSONArray("Data");
                            if(constantes.ValidarJsonArray(dataJsonArray)){
                                if(cantidad == 1) {
                                    areaSeccionList.clear();
                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                        JSONObject areaJsonObject = dataJsonArray.getJSONObject(i);
                                        AreaSeccion item = new AreaSeccion(areaJsonObject.getInt("idareacurricular"),areaJsonObject.getString("descripcion"),0);
                                        areaSeccionList.add(item);
                                    }
                                }else{
                                    asignaturaGradoList.clear();
                                    for (int i = 0; i < dataJsonArray.length(); i++) {
                                        JSONObject areaJsonObject = dataJsonArray.getJSONObject(i);
                                        // Grade and section are joined with one space into a
                                        // single constructor argument.
                                        AsignaturaGrado item = new AsignaturaGrado(
                                                areaJsonObject.getInt("idareacurricular"),
                                                areaJsonObject.getString("descripcion"),
                                                areaJsonObject.getInt("iddocente"),
                                                areaJsonObject.getInt("idasignatura"),
                                                areaJsonObject.getString("asignatura"),
                                                areaJsonObject.getString("grado")+" "+areaJsonObject.getString("seccion"),
                                                areaJsonObject.getString("annolectivo"),
                                                areaJsonObject.getInt("idcargahoraria"),
                                                areaJsonObject.getInt("idplanestudio"));
                                        asignaturaGradoList.add(item);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Emptying the subject list on error makes the finished listener clear the
                        // grade spinner and show the notice.
                        if(cantidad != 1) asignaturaGradoList.clear();
                    }
                });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Runs on the main thread after the response or error listener, so the list it reads is
        // already updated.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                        requestQueue.stop();
                        // The spinners are bound only if this call's progress dialog is still
                        // showing; the dialog is dismissed first either way.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            // The fragment may be detached by the time the reply arrives, and
                            // everything below needs its activity.
                            if (getActivity() == null)
                                return;

                            if(cantidad == 1){
                                // An empty area list leaves the area spinner unchanged and shows
                                // the "no areas" notice.
                                if(constantes.VerificarLista(areaSeccionList)){
                                    spinnerAreaAdapter = new SpinnerAreaAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, areaSeccionList);
                                    spAsignatura.setAdapter(spinnerAreaAdapter);
                                }else{
                                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_areas));
                                }
                            }else{
                                if(constantes.VerificarLista(asignaturaGradoList)){
                                    spinnerAreaAdapterGrado = new SpinnerGradoAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, asignaturaGradoList);
                                    spGrados.setAdapter(spinnerAreaAdapterGrado);
                                }else{
                                    // Clearing the adapter stops the subjects of an earlier area
                                    // from staying selectable.
                                    spGrados.setAdapter(null);
                                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_asignatura));
                                }
                            }
                        }
                }
            }
        );
    }

    /**
     * Loads the evaluation groups of the subject's study plan from endpoint 23. Each group also
     * receives the subject's carga horaria from asignaturaGrado, since that value does not come
     * from the reply.
     */
    private void Webservicies_GrupoEvaluacion(final AsignaturaGrado asignaturaGrado){

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_areas_evaluacion));
        progressDialog.show();

        JSONObject parametro = new JSONObject();
        try {
            parametro.put(getString(R.string.parametro_webservices_planestudio),asignaturaGrado.getPlanestudio());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1,webServices.Url(23),parametro,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Emptied before parsing, so a bad reply ends with an empty
                            // RecyclerView and a notice rather than stale groups.
                            grupoEvaluacionList.clear();
                            JSONArray dataJsonArray = response.getJSONArray("Data");
                            if(constantes.ValidarJsonArray(dataJsonArray)){
                                for (int i = 0; i < dataJsonArray.length(); i++) {
                                    JSONObject evaluacionJsonObject = dataJsonArray.getJSONObject(i);
                                        GrupoEvaluacion item = new GrupoEvaluacion(
                                                evaluacionJsonObject.getInt("id"),
                                                evaluacionJsonObject.getString("descripcion"),
                                                evaluacionJsonObject.getString("peso"),
                                                evaluacionJsonObject.getInt("idplanestudio"),
                                                asignaturaGrado.getCargahoraria(),
                                                evaluacionJsonObject.getInt("idgrupoevaluacion"));
                                    grupoEvaluacionList.add(item);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // An error leaves the list empty, so the finished listener clears the
                        // RecyclerView and shows the notice.
                        grupoEvaluacionList.clear();
                    }
                });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        if (getActivity() == null)
                            return;

                        if(constantes.VerificarLista(grupoEvaluacionList)){
                            // asignatura already holds the label of the subject just picked,
                            // because the spinner handler sets it before this listener can run.
                            CardGrupoEvaluacion cardGrupoEvaluacion = new CardGrupoEvaluacion(grupoEvaluacionList, getActivity(), 1, asignatura);
                            rvTipoEvaluacion.setAdapter(cardGrupoEvaluacion);
                        }else{
                            // Removing the adapter clears the groups left over from the previous
                            // subject.
                            rvTipoEvaluacion.setAdapter(null);
                            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_grupo));
                        }
                    }
            }
        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WebServices needs the activity, the database connection comes from WebServices, and
        // constantes comes from the connection; all three must exist before onActivityCreated and
        // the listeners use them.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View contenedor = inflater.inflate(R.layout.fragment_registro_notas, container, false);

        spAsignatura= (CustomSearchableSpinner)contenedor.findViewById(R.id.spAsignatura);
        // Titles and button text for the searchable selection dialogs of the two spinners.
        spAsignatura.setTitle("Lista de Áreas");
        spAsignatura.setPositiveButton("OK");

        spGrados= (CustomSearchableSpinner)contenedor.findViewById(R.id.spGrados);
        spGrados.setTitle("Lista de Asignaturas");
        spGrados.setPositiveButton("OK");

        btnCompletar   = (Button)contenedor.findViewById(R.id.btnCompletar);

        rvTipoEvaluacion = (RecyclerView)contenedor.findViewById(R.id.rvTipoEvaluacion);
        rvTipoEvaluacion.setHasFixedSize(true);
        LinearLayoutManager llmTipoEvaluacion = new LinearLayoutManager(getActivity());
        rvTipoEvaluacion.setLayoutManager(llmTipoEvaluacion);

        // spinnerAreaAdapter exists only after the area request has bound it, so selections can
        // only come from loaded areas.
        spAsignatura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Connectivity is checked before each request; without it only a notice is shown
                // and no request is made.
                if(constantes.EstadoConexionWifioDatos()) {
                    CustomSearchableSpinner.isSpinnerDialogOpen = false;
                    AreaSeccion item = spinnerAreaAdapter.getItem(position);
                    // Mode 2 requests the subjects of the chosen area for the persona loaded in
                    // onActivityCreated.
                    Webservicies_DocenteAsignaturaGrado(2, item.getIdarea(),persona);
                }else{
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spGrados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(constantes.EstadoConexionWifioDatos()) {
                    AsignaturaGrado item = spinnerAreaAdapterGrado.getItem(position);
                    // The request starts first, and asignatura is set below. The finished listener
                    // runs only after this handler returns, so it still sees the new label.
                    Webservicies_GrupoEvaluacion(item);

                    String abreNivel = "";
                    // The level suffix is added only when both carga horaria and plan are
                    // non-zero. It takes the second space-separated word of getNivel(), so nivel
                    // needs at least two words. "SECUNDARIA" in any case gives "de secundaria",
                    // and every other word gives "de primaria". For example, asignatura "Arte",
                    // gradosec "2 B" and nivel "X SECUNDARIA" give "Arte de 2 B de secundaria".
                    if(item.getCargahoraria() != 0 && item.getPlanestudio() != 0) {
                        abreNivel = item.getNivel().split(" ")[1];
                        abreNivel = abreNivel.equalsIgnoreCase("SECUNDARIA") ? "de secundaria" : "de primaria";
                    }
                    asignatura = item.getAsignatura()+" de "+item.getGradosec()+" "+abreNivel;
                }else{
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens DetalleNotas with no extras attached to the intent.
        btnCompletar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetalleNotas.class);
                startActivity(intent);
            }
        });

        return contenedor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The persona is read from the local last-login record only when a connection exists, and
        // the area load then starts in mode 1 with area id 0.
        if(constantes.EstadoConexionWifioDatos()) {
            persona = conexionBd.UltimoIngreso();
            Webservicies_DocenteAsignaturaGrado(1, 0, persona);
        }else{
            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }

    /**
     * Shows a one-button "AVISO" notice with the given message. The cancel button is hidden, and
     * OK only dismisses the dialog.
     */
    public void showDialogAviso(Activity context, String mensaje) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);

        tvTitulo.setText("AVISO");
        tvTitulo.setTextSize(15);

        tvMensaje.setText(mensaje);
        btnOk.setText(context.getString(R.string.Button_Cerrar));
        btnCancelar.setVisibility(View.GONE);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window's current attributes are copied first, so only the width and height change;
        // the dialog then spans the screen width and sizes its height to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
