/*
 * Lets a supervisor pick one of the teachers in their charge, then one of that teacher's
 * curricular areas, then a subject and section, and shows that subject's evaluation groups as
 * cards. Each step sends its own Volley POST, and the response fills a member list. A
 * finished-request listener then closes the progress dialog and binds that list to the next
 * widget, or shows a warning dialog when the list is empty. Selection listeners chain the steps: a
 * teacher loads areas, an area loads subjects and grades, and a subject loads evaluation groups.
 * Limpiar resets the dependent widgets whenever the teacher changes or the text is cleared. Every
 * request is replaced by a no-connection warning when neither Wi-Fi nor mobile data is available.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.AsignaturaGrado;
import cima.pe.com.cimapersonal.beans.Docente;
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

public class SupervisarNotasFragment extends Fragment {

    /**
     * Helpers built in onCreate, each from the one before: webServices supplies the endpoint URLs
     * and the retry policy, and the database connection and the constants helper come from it.
     */
    private WebServices webServices;
    private Constantes constantes;
    private ConexionBd conexionBd;
    /**
     * The last logged-in user, read in onActivityCreated; its idusuario is sent to list the
     * teachers in that user's charge.
     */
    Persona persona;

    /**
     * Filled by Webservicies_Docentecargo and shown as suggestions in acDocente; the adapter is
     * rebuilt once the list has loaded.
     */
    private List<Docente> docenteList = new ArrayList<>();
    ArrayAdapter<Docente> adapter;
    /**
     * The teacher last picked from the suggestions, sent with both the area request and the
     * subject request; it stays null until a suggestion is clicked.
     */
    private Docente docente;

    /**
     * Areas from the tipo 1 response, shown in spAsignatura.
     */
    private List<AreaSeccion> areaSeccionList = new ArrayList<>();
    private SpinnerAreaAdapter spinnerAreaAdapter;
    /**
     * Subject and section rows from the tipo 2 response, shown in spGrados.
     */
    private List<AsignaturaGrado> asignaturaGradoList = new ArrayList<>();
    private SpinnerGradoAdapter spinnerAreaAdapterGrado;
    /**
     * Evaluation groups for the chosen study plan, shown as cards in rvTipoEvaluacion.
     */
    private List<GrupoEvaluacion> grupoEvaluacionList = new ArrayList<>();


    private AutoCompleteTextView acDocente;
    private ImageButton ibLimpiar;
    private CustomSearchableSpinner spAsignatura;
    private CustomSearchableSpinner spGrados;
    private RecyclerView rvTipoEvaluacion;
    /**
     * Card label in the form "subject / level". It is set just after its request is queued, and
     * the Volley callback runs later on the main thread, so the label is already in place when the
     * cards are built.
     */
    private String asignatura = "";

    public SupervisarNotasFragment() {
    }

    //Permite controlar La creacion del fragment
    //Se lanza despues del OnCreate.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreate having already built conexionBd; the fragment lifecycle always runs
        // onCreate before onActivityCreated.
        persona = conexionBd.UltimoIngreso();

        if (constantes.EstadoConexionWifioDatos()) {
            Webservicies_Docentecargo(persona);
        } else {
            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }

    //Es llamado previamente al onStart
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: conexionBd is taken from webServices, and constantes is taken from
        // conexionBd.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework attaches the returned view to the container.
        View row = inflater.inflate(R.layout.fragment_ver_notas, container, false);

        acDocente = (AutoCompleteTextView) row.findViewById(R.id.acDocente);
        ibLimpiar = (ImageButton) row.findViewById(R.id.ibLimpiar);

        spAsignatura = (CustomSearchableSpinner) row.findViewById(R.id.spAsignatura);
        spAsignatura.setTitle("Lista de \u00c1reas");
        spAsignatura.setPositiveButton("OK");
        spAsignatura.setFocusable(false);

        spGrados = (CustomSearchableSpinner) row.findViewById(R.id.spGrados);
        spGrados.setTitle("Lista de Cursos");
        spGrados.setPositiveButton("OK");
        spGrados.setFocusable(false);

        rvTipoEvaluacion = (RecyclerView) row.findViewById(R.id.rvTipoEvaluacion);
        rvTipoEvaluacion.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTipoEvaluacion.setLayoutManager(linearLayoutManager);

        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the lists and also empties the text field; the empty text then fires
                // afterTextChanged, which calls Limpiar(2) a second time.
                Limpiar(1);
            }
        });

        spAsignatura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (constantes.EstadoConexionWifioDatos()) {
                    // Resets the static open-dialog flag shared by CustomSearchableSpinner once a
                    // choice has arrived.
                    CustomSearchableSpinner.isSpinnerDialogOpen = false;
                    AreaSeccion areaSeccion = spinnerAreaAdapter.getItem(position);
                    // An entry whose id is 0 sends no request, so picking it leaves the subject
                    // list as it was.
                    if (areaSeccion.getIdarea() != 0) {
                        // tipo 2 with the area id asks for the subject and section rows of that
                        // area.
                        Webservicies_DocenteAsignaturaGrado(docente, 2, areaSeccion.getIdarea());
                    }
                } else {
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spGrados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (constantes.EstadoConexionWifioDatos()) {

                    AsignaturaGrado asignaturaGrado = spinnerAreaAdapterGrado.getItem(position);
                    // Both the area id and the teacher id must be nonzero before the evaluation
                    // groups are requested.
                    if (asignaturaGrado.getIdareacurricular() != 0 && asignaturaGrado.getIddocente() != 0) {
                        Webservicies_GrupoEvaluacion(asignaturaGrado);
                        asignatura = asignaturaGrado.getAsignatura() + " / " + asignaturaGrado.getNivel();
                    }
                } else {
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, docenteList);
        acDocente.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs when the user deletes the whole name or when Limpiar(1) empties it, so the
                // dependent lists never outlive the chosen teacher.
                if (String.valueOf(acDocente.getText()).length() == 0) {
                    Limpiar(2);
                }
            }
        });

        acDocente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                // The previous teacher's areas, subjects and cards are cleared before the new
                // teacher's areas are requested with tipo 1 and area 0.
                docente = adapter.getItem(position);
                Limpiar(2);

                if (constantes.EstadoConexionWifioDatos()) {
                    Webservicies_DocenteAsignaturaGrado(docente, 1, 0);
                } else {
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }

        });
        return row;
    }

    /**
     * tipo 1 also empties the teacher field; any other value clears only the lists. For example,
     * with 3 areas and 4 subject rows loaded, the area spinner loses its adapter and the subject
     * adapter is emptied and set again. With one area or fewer, the area spinner keeps its
     * adapter.
     */
    public void Limpiar(int tipo) {
        if (areaSeccionList.size() > 1)
            spAsignatura.setAdapter(null);
        if (asignaturaGradoList.size() > 1) {
            spinnerAreaAdapterGrado.clear();
            spGrados.setAdapter(spinnerAreaAdapterGrado);
        }

        // The evaluation cards are removed on every call, whatever the list sizes.
        rvTipoEvaluacion.setAdapter(null);

        if (tipo == 1)
            acDocente.setText("");
    }

    //Listar todos los docentes a cargo del usuario actual
    private void Webservicies_Docentecargo(Persona _persona) {
        // A new queue is made for each call and stopped by the finish listener, so each queue
        // serves one request only.
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put(getString(R.string.parametro_webservices_iddocente), _persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST, and the URL is entry 34 of webServices.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(
                1,
                webServices.Url(34),
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Wipes all stored Docente rows before parsing. The table is left
                            // empty even if "Data" is then missing and parsing throws.
                            SugarRecord.deleteAll(Docente.class);
                            JSONArray data = response.getJSONArray("Data");

                            // The list is replaced only when ValidarJsonArray accepts the array;
                            // otherwise the previous teachers stay in it.
                            if (constantes.ValidarJsonArray(data)) {
                                docenteList.clear();
                                for (int i = 0; i < data.length(); ++i) {
                                    JSONObject rec = data.getJSONObject(i);
                                    Docente docente = new Docente(rec.getInt("idusuario"), rec.getString("docente"));
                                    // Each teacher is saved to the local database and added to the
                                    // in-memory list.
                                    docente.save();
                                    docenteList.add(docente);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }

        });

        jsObjRequest.setRetryPolicy(webServices.Parametros());
        // With caching off, every call goes to the server.
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);
        // Registered after add but still in time, because Volley delivers results later on the
        // main thread; it runs after success and after error alike.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // The widgets are updated only while the progress dialog is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(docenteList)) {
                        adapter = new ArrayAdapter<Docente>(getActivity(), android.R.layout.simple_list_item_1, docenteList);
                        // Suggestions appear only after the user has typed two characters.
                        acDocente.setThreshold(2);
                        acDocente.setAdapter(adapter);
                    } else
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_docente));
                }
            }
        });
    }

    //Listar las asignaturas de un docente segun su tipo
    //Atributos
    //iddocente : id del docente
    //tipo: 1. Area curricular, 2. Asignatura y grado
    //idareacurricular : id de area o grupo de Area
    private void Webservicies_DocenteAsignaturaGrado(Docente _docente, final int tipo, int idAreaCurricular) {
        // One endpoint, entry 22, serves both steps. tipo decides whether the response fills
        // areaSeccionList (1) or asignaturaGradoList (2), and the finish listener binds the
        // matching spinner.
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject obj = new JSONObject();
        try {
            obj.put(getString(R.string.parametro_webservices_iddocente), _docente.getIddodcente());
            obj.put(getString(R.string.parametro_webservices_tipo), tipo);
            obj.put(getString(R.string.parametro_webservices_curricular), idAreaCurricular);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(
                1,
                webServices.Url(22),
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The area list is cleared before parsing, so a bad response leaves no
                            // stale areas. The subject list is cleared only once valid data
                            // arrives.
                            if (tipo == 1)
                                areaSeccionList.clear();
                            JSONArray data = response.getJSONArray("Data");

                            if (constantes.ValidarJsonArray(data)) {
                                if (tipo == 1)//Cargar Area Curricular
                                {
                                    areaSeccionList.clear();
                                    for (int i = 0; i < data.length(); ++i) {
                                        JSONObject rec = data.getJSONObject(i);
                                        AreaSeccion areaSeccion = new AreaSeccion(rec.getInt("idareacurricular"), rec.getString("descripcion"), 0);
                                        areaSeccionList.add(areaSeccion);
                                    }
                                } else {//Cargar Asignatura y Grados
                                    asignaturaGradoList.clear();
                                    for (int i = 0; i < data.length(); ++i) {
                                        JSONObject rec = data.getJSONObject(i);
                                        // Grade and section are joined with a space, so "3" and
                                        // "B" become "3 B".
                                        AsignaturaGrado asignaturaGrado = new AsignaturaGrado(rec.getInt("idareacurricular"), rec.getString("descripcion"),
                                                rec.getInt("iddocente"), rec.getInt("idasignatura"), rec.getString("asignatura")
                                                , rec.getString("grado") + " " + rec.getString("seccion"), rec.getString("annolectivo"), rec.getInt("idcargahoraria")
                                                , rec.getInt("idplanestudio"));
                                        asignaturaGradoList.add(asignaturaGrado);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Emptying the areas on error makes the finish listener remove the spinner adapter
                // and show the "no areas" warning.
                if (tipo == 1)
                    areaSeccionList.clear();
            }

        });

        jsObjRequest.setRetryPolicy(webServices.Parametros());
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (tipo == 1) {
                        if (constantes.VerificarLista(areaSeccionList)) {
                            // A new adapter is built on each load, so the spinner always shows the
                            // latest list.
                            spinnerAreaAdapter = new SpinnerAreaAdapter(getActivity(), android.R.layout.simple_expandable_list_item_1, areaSeccionList);
                            spAsignatura.setAdapter(spinnerAreaAdapter);
                        } else {
                            spAsignatura.setAdapter(null);
                            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_areas));
                        }

                    } else {
                        if (constantes.VerificarLista(asignaturaGradoList)) {
                            spinnerAreaAdapterGrado = new SpinnerGradoAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, asignaturaGradoList);
                            spGrados.setAdapter(spinnerAreaAdapterGrado);
                        } else
                            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_asignatura));
                    }
                }
            }
        });
    }

    //listar los Grupos de Evaluacion según su Plan de Estudio
    private void Webservicies_GrupoEvaluacion(final AsignaturaGrado asignaturaGrado) {
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject obj = new JSONObject();
        try {
            // Only the study plan id is sent.
            obj.put(getString(R.string.parametro_webservices_planestudio), asignaturaGrado.getPlanestudio());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsObjRequest = new JsonObjectRequest(
                1,
                webServices.Url(23),
                obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared before parsing, so an empty or bad response leads to the
                            // warning and not to the previous subject's cards.
                            grupoEvaluacionList.clear();
                            JSONArray data = response.getJSONArray("Data");

                            if (constantes.ValidarJsonArray(data)) {
                                grupoEvaluacionList.clear();
                                for (int i = 0; i < data.length(); ++i) {
                                    JSONObject rec = data.getJSONObject(i);
                                    // The course load id comes from the selected subject row, not
                                    // from the response.
                                    GrupoEvaluacion grupoEvaluacion = new GrupoEvaluacion(rec.getInt("id"), rec.getString("descripcion"), rec.getString("peso")
                                            , rec.getInt("idplanestudio"), asignaturaGrado.getCargahoraria(), rec.getInt("idgrupoevaluacion"));
                                    grupoEvaluacionList.add(grupoEvaluacion);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                grupoEvaluacionList.clear();
            }

        });

        jsObjRequest.setRetryPolicy(webServices.Parametros());
        jsObjRequest.setShouldCache(false);
        queue.add(jsObjRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // getActivity() is null once the fragment has been detached during the
                    // request, and no card or dialog can be built without it.
                    if (getActivity() == null)
                        return;
                    if (constantes.VerificarLista(grupoEvaluacionList)) {
                        rvTipoEvaluacion.setAdapter(new CardGrupoEvaluacion(grupoEvaluacionList, getActivity(), 2, asignatura));
                    } else {
                        rvTipoEvaluacion.setAdapter(null);
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_grupo));
                    }
                }
            }
        });
    }

    /**
     * Shows a notice with one Close button, using the confirmation layout with its cancel button
     * hidden.
     */
    public void showDialogAviso(final Activity activity, String _mensaje) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        final Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        final TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        final TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);

        tvTitulo.setText("AVISO");
        tvTitulo.setTextSize(15);
        tvMensaje.setText(_mensaje);
        btnOk.setText(activity.getString(R.string.Button_Cerrar));
        btnCancelar.setVisibility(View.GONE);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height fits the content, while the width fills the screen as set above.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Removes the window's default background, so only the layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
