/*
 * Shows grade-change requests in a RecyclerView and lets the user filter them or answer all of
 * them at once. onCreate builds the service helpers and loads the last logged-in person.
 * onCreateView binds the views and attaches an adapter over solicitudesList, and onActivityCreated
 * then fetches that person's requests. Filtering first downloads the docente list and opens the
 * filter dialog only after that request ends; answering joins every listed request's tipo and
 * indicador into comma-separated strings and posts them after a confirmation dialog. Each network
 * call uses its own Volley queue and a progress dialog, fills shared fields in onResponse, and
 * updates the screen in a request-finished listener that stops the queue and acts only while the
 * progress dialog is still showing.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudCambiNota;
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudesNotasResponder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolicitudesNotasFragment extends Fragment {

    /*
    *===============================Variables globales================================*
    */
    public RecyclerView rvSolicitud;
    /**
     * Shared by the initial load, the filter search, the bulk answer and responderTodos; it is
     * refilled in place with clear and add, never reassigned, and the same reference is handed to
     * the adapter in onCreateView.
     */
    private List<Solicitudes> solicitudesList = new ArrayList<>();
    private Constantes constantes;
    private WebServices webServices;
    private TextView tvMensaje;
    private ConexionBd conexionBd;
    /**
     * Last logged-in person read in onCreate; when null, onActivityCreated sends no request and
     * shows the empty message instead.
     */
    private Persona persona = null;
    private Button btnTodos, btnFiltro;
    private TextView tvNivel, tvBimestre, tvEstado, tvDocentes;
    /**
     * Filled by Webservicies_ListarDocente and used as the autocomplete source in the filter
     * dialog.
     */
    public List<Docente> docenteList = new ArrayList<>();
    /**
     * Created in onCreateView; every request's finished listener calls it, so requests must start
     * only after the view exists.
     */
    CardSolicitudesNotasResponder solicitudesAdapter = null;
    public Docente docente = null;
    /**
     * Label texts chosen in the filter dialog; they reach tvNivel, tvBimestre and tvEstado only
     * after the filter request finishes, so the header changes only when a search completes.
     */
    private String nivel, bimestre, estado;
    private CardSolicitudCambiNota cardSolicitudCambiNota;

    /*-------------------------------------------------------------------------------------------
     * *
     ******************************************LISTAR DOCENTES****************************************************
     * *
     --------------------------------------------------------------------------------------------*/
    private void Webservicies_ListarDocente() {

        // A new queue is created per call and stopped in the finished listener, so no queue
        // outlives its request; the progress dialog doubles as the flag checked before the screen
        // is touched.
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        final ProgressDialog progressDialog;
        progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject map = new JSONObject();
        try {
            // The sistema parameter is sent as the fixed string "9".
            map.put(getString(R.string.parametro_webservices_sistema), "9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> service = new JsonObjectRequest(1, webServices.Url(46), map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _jsonObject) {
                        try {

                            // getJSONArray throws when the response has no "Data" array, which
                            // lands in the catch and leaves docenteList as it was; the list is
                            // cleared only when ValidarJsonArray accepts the array, and a
                            // JSONException partway through the loop keeps the entries parsed so
                            // far.
                            JSONArray array = _jsonObject.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(array)) {
                                docenteList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    Docente docente = new Docente(jsonObject.getInt("idusuario"),
                                            jsonObject.getString("nombredocente"));
                                    docenteList.add(docente);
                                }

                            }
                        } catch (JSONException _error) {
                            _error.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Caching is turned off so every call reaches the server instead of reusing an earlier
        // response.
        service.setRetryPolicy(webServices.Parametros());
        service.setShouldCache(false);
        queue.add(service);
        // Runs once the request ends, after either onResponse or onErrorResponse, so this is where
        // the progress dialog closes and the next step is chosen: the filter dialog opens only
        // when VerificarLista accepts docenteList, otherwise a notice is shown.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(docenteList)) {
                        // Reset so a docente picked in an earlier dialog does not carry into the
                        // new one.
                        docente = null;
                        showDialogFiltroSolicitud(getActivity(), 1);
                    } else {
                        constantes.showDialogAviso(getActivity(),
                                getActivity().getString(R.string.sms_docente));
                    }

                }
            }
        });

    }

    /*-------------------------------------------------------------------------------------------
     * *
     **************************************CARGAR LISTA DE SOLICITUDES*******************************************************
     * *
     --------------------------------------------------------------------------------------------*/

    private void Webservicies_SolicitudesDocente(int id) {

        // Loads the requests for the given user id, sent under the iddocente parameter, into
        // solicitudesList; onActivityCreated calls it with persona's id.
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        final ProgressDialog progressDialog;
        progressDialog = constantes.createProgressDialog(getString(R.string.descarga_solicitud_docente));
        progressDialog.show();
        JSONObject map = new JSONObject();
        try {
            map.put(getString(R.string.parametro_webservices_iddocente), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> service = new JsonObjectRequest(1
                , webServices.Url(35), map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _jsonObject) {
                        try {
                            JSONArray array = _jsonObject.getJSONArray("Data");
                            // Only a valid array clears and refills the list; a missing or
                            // rejected array keeps whatever was listed before, and VerificarLista
                            // then decides between the list and the empty message.
                            if (constantes.ValidarJsonArray(array)) {
                                solicitudesList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    Solicitudes solicitudes;
                                    solicitudes = new Solicitudes(
                                            jsonObject.getString("alumno"),
                                            jsonObject.getString("gradosec"),
                                            jsonObject.getString("descripcion"),
                                            jsonObject.getString("cambio"),
                                            jsonObject.getString("motivo"),
                                            jsonObject.getString("estadosolicitud"),
                                            jsonObject.getInt("idestadosolicitud"),
                                            jsonObject.getString("fechasolicitud"),
                                            jsonObject.getString("asignatura"),
                                            jsonObject.getString("docente"),
                                            jsonObject.getString("indicador"),
                                            jsonObject.getString("tipo"),
                                            jsonObject.getInt("bimestre"),
                                            jsonObject.getString("alias"),
                                            jsonObject.getString("abreviatura"));
                                    solicitudesList.add(solicitudes);

                                }

                            }
                        } catch (JSONException _error) {
                            _error.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        service.setRetryPolicy(webServices.Parametros());
        service.setShouldCache(false);
        queue.add(service);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // If the progress dialog is no longer showing, nothing on screen is updated.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(solicitudesList)) {
                        solicitudesAdapter.notifyDataSetChanged();
                        tvMensaje.setVisibility(View.GONE);
                        rvSolicitud.setVisibility(View.VISIBLE);

                    } else {
                        rvSolicitud.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    /*-------------------------------------------------------------------------------------------
     * *
     ********************************************CONSULTAR SOLICITUDES***************************************************
     * *
     --------------------------------------------------------------------------------------------*/
    private void Webservicies_SolicitudesFiltrado(final Dialog dialog, int id, String nv, int vEstado, int bim, int idDocente, int tipo) {

        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        final ProgressDialog progressDialog;
        progressDialog = constantes.createProgressDialog(getString(R.string.descarga_solicitud_docente));
        progressDialog.show();
        JSONObject map = new JSONObject();
        try {
            map.put(getString(R.string.parametro_webservices_idusuario), id);
            map.put("nivel", nv);
            map.put("estado", vEstado);
            map.put("bimestre", bim);
            map.put(getString(R.string.parametro_webservices_iddocente), idDocente);
            map.put(getString(R.string.parametro_webservices_tipo), tipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> service = new JsonObjectRequest(1
                , webServices.Url(55), map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _jsonObject) {
                        try {
                            // Unlike the initial load, the list is cleared before "Data" is read,
                            // so a failed or empty response leaves an empty list and the empty
                            // message rather than the previous results.
                            solicitudesList.clear();

                            JSONArray array = _jsonObject.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(array)) {

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    Solicitudes solicitudes;
                                    solicitudes = new Solicitudes(
                                            jsonObject.getString("alumno"),
                                            jsonObject.getString("gradosec"),
                                            jsonObject.getString("descripcion"),
                                            jsonObject.getString("cambio"),
                                            jsonObject.getString("motivo"),
                                            jsonObject.getString("estadosolicitud"),
                                            jsonObject.getInt("idestadosolicitud"),
                                            jsonObject.getString("fechasolicitud"),
                                            jsonObject.getString("asignatura"),
                                            jsonObject.getString("docente"),
                                            jsonObject.getString("indicador"),
                                            jsonObject.getString("tipo"),
                                            jsonObject.getInt("bimestre"),
                                            jsonObject.getString("alias"),
                                            jsonObject.getString("abreviatura"));
                                    solicitudesList.add(solicitudes);

                                }

                            }
                        } catch (JSONException _error) {
                            _error.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        service.setRetryPolicy(webServices.Parametros());
        service.setShouldCache(false);
        queue.add(service);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    tvNivel.setText(nivel);
                    tvBimestre.setText(bimestre);
                    tvEstado.setText(estado);
                    tvDocentes.setText((docente != null) ? docente.getDocente() : "TODOS LOS DOCENTES");

                    if (constantes.VerificarLista(solicitudesList)) {
                        solicitudesAdapter.notifyDataSetChanged();
                        tvMensaje.setVisibility(View.GONE);
                        rvSolicitud.setVisibility(View.VISIBLE);

                    } else {
                        rvSolicitud.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                        // Still needed on the empty branch because the list was cleared in
                        // onResponse and the adapter must drop the old rows.
                        solicitudesAdapter.notifyDataSetChanged();
                    }
                    btnTodos.setVisibility((vEstado != 0) ? View.GONE : View.VISIBLE);
                    // The filter dialog and the progress dialog both close here, after any outcome
                    // of the request, as long as the progress dialog was still showing.
                    dialog.dismiss();
                    progressDialog.dismiss();
                }
            }
        });

    }

    /*-------------------------------------------------------------------------------------------
     * *
     ********************************************RESPONDER SOLICITUDES**************************************************
     * *
     --------------------------------------------------------------------------------------------*/

    private void Webservicies_ResponderSolicitudesDocente(final Dialog dialog, String tipo, String indicador, int estado, Persona persona) {
        // A one-element array lets the anonymous listeners, which can only capture final locals,
        // pass the result from onResponse to the finished listener; it starts false, so an error
        // response or a parse failure is reported as failure.
        final boolean respuesta[] = new boolean[1];

        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        final ProgressDialog progressDialog;
        progressDialog = constantes.createProgressDialog(getActivity().getString(R.string.subiendo_save_solicitudes));
        progressDialog.show();
        JSONObject map = new JSONObject();
        try {
            // tipo and indicador are the comma-joined strings built by responderTodos, and estado
            // is the 1 or 2 that datos gives for the chosen answer.
            map.put(getActivity().getString(R.string.parametro_webservices_tipo), tipo);
            map.put(getActivity().getString(R.string.parametro_webservices_indicador), indicador);
            map.put(getActivity().getString(R.string.parametro_webservices_idasiuario), persona.getIdusuario());
            map.put(getActivity().getString(R.string.parametro_webservices_estado), estado);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> service = new JsonObjectRequest(1
                , webServices.Url(56), map,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _jsonObject) {
                        try {
                            // Logs the raw "Data" value, which is then read as an object holding
                            // the f_respondersolicitudgrupo boolean.
                            Log.e("error", _jsonObject.getString("Data"));
                            JSONObject jsonObject = _jsonObject.getJSONObject("Data");
                            respuesta[0] = jsonObject.getBoolean("f_respondersolicitudgrupo");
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
        service.setRetryPolicy(webServices.Parametros());
        service.setShouldCache(false);
        queue.add(service);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    // On success every listed request was just answered, so the list is cleared
                    // and the empty message shown; the confirmation dialog closes only on success,
                    // so after a failure the user can press OK again.
                    if (respuesta[0]) {
                        Toast.makeText(getActivity(), "Se registraron todas las solicitudes.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        solicitudesList.clear();
                        solicitudesAdapter.notifyDataSetChanged();
                        rvSolicitud.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "No se pudo registrar su respuesta.", Toast.LENGTH_SHORT).show();
                    }
                    // The progress dialog closes after both outcomes.
                    progressDialog.dismiss();
                }
            }
        });

    }

    /* METODOS DE VISTA PRINCIPALES - ONACTIVITYCREATED */


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreate and onCreateView, so persona, the views and the adapter already
        // exist when the request starts or the empty message is shown.
        super.onActivityCreated(savedInstanceState);
        if (persona != null) {
            Webservicies_SolicitudesDocente(persona.getIdusuario());
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
            rvSolicitud.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are chained: WebServices gives the ConexionBd, which gives Constantes, and
        // every request method relies on all three being set here.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        persona = conexionBd.UltimoIngreso();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_nota_solicitud, container, false);
        tvMensaje = (TextView) v.findViewById(R.id.tvMensaje);
        rvSolicitud = (RecyclerView) v.findViewById(R.id.rvSolicitud);
        rvSolicitud.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvSolicitud.setLayoutManager(llm);
        tvNivel = (TextView) v.findViewById(R.id.tvNivel);
        tvBimestre = (TextView) v.findViewById(R.id.tvBimestre);
        tvEstado = (TextView) v.findViewById(R.id.tvEstado);
        tvDocentes = (TextView) v.findViewById(R.id.tvDocentes);
        btnTodos = (Button) v.findViewById(R.id.btnTodos);
        btnFiltro = (Button) v.findViewById(R.id.btnFiltro);
        tvNivel.setText("TODOS");
        tvBimestre.setText("TODOS");
        tvEstado.setText("PENDIENTES");
        tvDocentes.setText("TODOS LOS DOCENTES");
        // Filtering takes two steps: docentes are downloaded first, and the dialog opens from that
        // request's finished listener.
        btnFiltro.setOnClickListener(view -> Webservicies_ListarDocente());

        btnTodos.setOnClickListener(v1 -> {
            // With an empty list responderTodos would have nothing to join, so only a toast is
            // shown.
            if (solicitudesList.size() > 0)
                showDialogFiltroSolicitud(getActivity(), 2);
            else Toast.makeText(getActivity(), "NO HAY NINGUNA SOLICITUD", Toast.LENGTH_SHORT).show();

        });
        // The adapter receives solicitudesList, persona and the RecyclerView; later requests
        // change the list in place and then call notifyDataSetChanged.
        solicitudesAdapter = new CardSolicitudesNotasResponder(solicitudesList, getActivity(), persona, rvSolicitud);
        rvSolicitud.setAdapter(solicitudesAdapter);
        solicitudesAdapter.notifyDataSetChanged();
        return v;
    }

    //**********************************************************************************************************/
    //**********************************************DIALOGO DE FILTRADO*****************************************************/
    public void showDialogFiltroSolicitud(Activity activity, int opcion) {
        // opcion 1 builds the filter form and any other value builds the answer-all form; both use
        // one layout, with llFiltro and llResponder shown or hidden.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_solicitud_nota);
        LinearLayout llFiltro = (LinearLayout) dialog.findViewById(R.id.llFiltro);
        LinearLayout llResponder = (LinearLayout) dialog.findViewById(R.id.llResponder);
        Dialog finalDialog;
        if (opcion == 1) {
            llFiltro.setVisibility(View.VISIBLE);
            llResponder.setVisibility(View.GONE);
            LinearLayout llDatos = (LinearLayout) dialog.findViewById(R.id.llDatos);
            CheckBox cbTodos = (CheckBox) dialog.findViewById(R.id.cbTodos);
            Spinner spNivel = (Spinner) dialog.findViewById(R.id.spNivel);
            Spinner spBimestre = (Spinner) dialog.findViewById(R.id.spBimestre);
            Spinner spEstado = (Spinner) dialog.findViewById(R.id.spEstados);
            AutoCompleteTextView acAlumno = (AutoCompleteTextView) dialog.findViewById(R.id.acAlumno);
            ImageButton ibLimpiar = (ImageButton) dialog.findViewById(R.id.ibLimpiar);
            Button btnFiltrar = (Button) dialog.findViewById(R.id.btnFiltrar);
            // Spinner texts are matched literally by validar and datos, so renaming an item
            // changes the value sent; "SELECCIONAR" at index 0 means no choice.
            String[] listItems = {"SELECCIONAR", "PENDIENTES", "APROBADOS", "RECHAZADOS"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, listItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEstado.setAdapter(adapter);
            // Index 1 preselects "PENDIENTES".
            spEstado.setSelection(1);
            String[] listBimestre = {"SELECCIONAR", "I", "II", "III", "IV"};
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, listBimestre);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spBimestre.setAdapter(adapter2);
            String[] listNivel = {"SELECCIONAR", "INICIAL", "PRIMARIA", "SECUNDARIA"};
            ArrayAdapter<String> adapter3 = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, listNivel);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spNivel.setAdapter(adapter3);
            ArrayAdapter<Docente> adapterAlumno = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, docenteList);
            // Suggestions appear once two characters are typed.
            acAlumno.setThreshold(2);
            acAlumno.setAdapter(adapterAlumno);
            // Inside this lambda the local int docente shadows the field, so the chosen Docente is
            // reached through this.docente.
            btnFiltrar.setOnClickListener(view -> {
                    String nv = "-";
                    int bim = 0;
                    int estado;
                    int id = 0;
                    int docente=0;
                    int tipo = 0;

                    // Each spinner must be moved off "SELECCIONAR", and the first one still on it
                    // stops the search with a toast. Example: PRIMARIA, "III" and "RECHAZADOS"
                    // give nv "PRIMARIA", bim 3, estado 2 and tipo 2.
                    if (!cbTodos.isChecked()) {
                        if (!validar(spNivel.getSelectedItem().toString())) {
                            Toast.makeText(activity, "SELECCIONE NIVEL", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!validar(spBimestre.getSelectedItem().toString())) {
                            Toast.makeText(activity, "SELECCIONE BIMESTRE", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!validar(spEstado.getSelectedItem().toString())) {
                            Toast.makeText(activity, "SELECCIONE ESTADO", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        nv = spNivel.getSelectedItem().toString().toUpperCase();
                        bim = datos(spBimestre.getSelectedItem().toString().toUpperCase());
                        estado = datos(spEstado.getSelectedItem().toString().toUpperCase());
                        nivel = spNivel.getSelectedItem().toString().toUpperCase();
                        bimestre = spBimestre.getSelectedItem().toString().toUpperCase();
                        this.estado = spEstado.getSelectedItem().toString().toUpperCase();
                        id = persona.getIdusuario();
                        docente = (this.docente != null) ? this.docente.getIddodcente() : 0;
                        tipo = 2;
                    } else {
                        // With the checkbox on, nv stays "-" and bim 0, estado is 0, and the
                        // labels return to the default header texts.
                        estado = 0;
                        nivel = "TODOS";
                        bimestre = "TODOS";
                        this.estado = "PENDIENTES";
                        id = persona.getIdusuario();
                        docente = (this.docente != null) ? this.docente.getIddodcente() : 0;
                        tipo = 1;

                    }
                    // The dialog is passed along so the request can close it once the search ends.
                    Webservicies_SolicitudesFiltrado(dialog, id, nv, estado, bim, docente, tipo);
            });
            cbTodos.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    llDatos.setVisibility(View.GONE);
                    docente = null;
                    acAlumno.setText("");
                } else {
                    llDatos.setVisibility(View.VISIBLE);
                }
            });
            // Stores the Docente object itself, taken from the adapter at the clicked position.
            acAlumno.setOnItemClickListener((parent, view, position, id) -> docente = (Docente) adapterAlumno.getItem(position));
            ibLimpiar.setOnClickListener(view -> {
                acAlumno.setText("");
                docente = null;
            });
            finalDialog = dialog;
        } else {
            // Answer-all form: validar rejects "SELECCIONAR", and datos turns "APROBAR" into 1 and
            // "RECHAZAR" into 2 before responderTodos runs.
            llFiltro.setVisibility(View.GONE);
            llResponder.setVisibility(View.VISIBLE);
            finalDialog = dialog;
            Spinner spEstado = (Spinner) dialog.findViewById(R.id.spEstado);
            Button btnResponder = (Button) dialog.findViewById(R.id.btnResponder);
            String[] listItems = {"SELECCIONAR", "APROBAR", "RECHAZAR"};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, listItems);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEstado.setAdapter(adapter);
            btnResponder.setOnClickListener(view -> {
                if (validar(spEstado.getSelectedItem().toString())) {
                    responderTodos(finalDialog, datos(spEstado.getSelectedItem().toString()));
                }
            });

        }
        // Copies the window's current attributes, widens the dialog to full width with height
        // fitted to its content, and makes the window background transparent so the layout's own
        // background is what shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = finalDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        finalDialog.show();
    }

    /**
     * Drops the last recorte characters, or returns an empty string when recorte exceeds the
     * length. Example: acortar("a,b,", 1) takes substring(0, 4 - 1), giving "a,b"; acortar("", 1)
     * has 1 > 0 and takes substring(0, 0), giving "".
     */
    public static String acortar(String shortname, int recorte) {
        return shortname.substring(0, (recorte <= shortname.length()) ? shortname.length() - recorte : 0);
    }

    /**
     * The comparison ignores case, so "seleccionar" also counts as no choice.
     */
    public boolean validar(String opcion) {
        return (opcion.equalsIgnoreCase("SELECCIONAR")) ? false : true;
    }

    //********************************************************************************************************************************//
    //********************************************************************************************************************************//
    //*************************************************MENSAJE DE CONFIRMACION***********************************************************//
    //********************************************************************************************************************************//
    //********************************************************************************************************************************//
    public void showDialogResponderSolicitud(String message, String tipo, String indica, int estado) {
        // Confirmation step for the bulk answer: OK sends the joined tipo and indicador strings
        // with estado, and this dialog is handed to the request, which closes it only on success.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        TextView tvTitulo, tvMensaje;
        Button btnCancelar, btnOk;
        tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        btnOk = (Button) dialog.findViewById(R.id.btnOk);
        //-----------------------------------------------------------------------------//
        tvTitulo.setText("RESPUESTA DE SOLICITUD");
        // message comes from responderTodos, so the question names the approve or reject action.
        tvMensaje.setText("¿Está seguro de " + message + "?");
        //--------------------------------------------------------------------------------//
        btnCancelar.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(view -> {
            if (persona != null) {
                // A person already loaded is read again from the last login record before sending,
                // so the id sent is the latest one stored.
                persona = conexionBd.UltimoIngreso();
            }
            Webservicies_ResponderSolicitudesDocente(dialog, tipo, indica, estado, persona);
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Joins every request's tipo and indicador, each followed by a comma, and acortar then drops
     * the final comma. Example: tipos "a" and "b" give "a,b,", trimmed to "a,b"; both strings
     * follow list order, so item i of each belongs to the same request.
     */
    private void responderTodos(Dialog dialog, int tipo) {
        String tip = "";
        String indica = "";
        for (int i = 0; i < solicitudesList.size(); i++) {
            tip += solicitudesList.get(i).getTipo() + ",";
            indica += solicitudesList.get(i).getIndicador() + ",";
        }
        // tipo 1 picks the approve wording; any other value, such as 2 from "RECHAZAR", picks the
        // reject wording.
        showDialogResponderSolicitud(
                (tipo == 1) ? " APROBAR todas las solicitudes " : "RECHAZAR todas las solicitudes"
                , acortar(tip, 1), acortar(indica, 1), tipo);
        // The answer-all dialog closes right away, before the user confirms.
        dialog.dismiss();

    }

    /**
     * Turns spinner text into the number sent: "SELECCIONAR" and "PENDIENTES" give 0, "APROBADOS"
     * and "APROBAR" give 1, "RECHAZADOS" and "RECHAZAR" give 2, and "I" to "IV" give 1 to 4.
     * Matching is case-sensitive, so any other text, including a lowercase name, falls through to
     * 0.
     */
    public int datos(String opcion) {
        int data = 0;
        switch (opcion) {
            case "SELECCIONAR":
                data = 0;
                break;
            case "PENDIENTES":
                data = 0;
                break;
            case "APROBADOS":
                data = 1;
                break;
            case "RECHAZADOS":
                data = 2;
                break;

            case "APROBAR":
                data = 1;
                break;
            case "RECHAZAR":
                data = 2;
                break;
            case "I":
                data = 1;
                break;
            case "II":
                data = 2;
                break;
            case "III":
                data = 3;
                break;
            case "IV":
                data = 4;
                break;
        }
        return data;
    }

}
