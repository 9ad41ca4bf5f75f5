/*
 * Lets a teacher pick one of their grade sections, then a student in it, and shows that student's
 * curricular areas as cards for initial grading. Three POST requests run as a chain driven by the
 * UI. Loading the fragment fetches the sections into the spinner, choosing a section fetches its
 * students into the autocomplete field, and picking a student fetches the areas into the
 * RecyclerView. All three requests share one lazily created Volley queue. Each fills a list field
 * in its response listener and touches the views only in a finished listener, once its progress
 * dialog is dismissed.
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

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.AsignaturaCompetencia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerAreaAdapter;
import cima.pe.com.cimapersonal.utils.Card.CardEvaluacionInicial;
import cima.pe.com.cimapersonal.utils.CustomSearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRegistroNotasInicial extends Fragment {
    private CustomSearchableSpinner spGrados;
    private AutoCompleteTextView acAlumno;
    private ImageButton ibLimpiar;
    private RecyclerView rvAreas;
    private TextView etMensaje;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    /**
     * Filled in place by the sections request and handed to the spinner adapter built after that
     * request finishes.
     */
    private List<AreaSeccion> areaSeccionList = new ArrayList<>();
    /**
     * Students of the chosen section, emptied by Limpiar(2) before a new section's students are
     * requested.
     */
    private List<Alumnosinasistencia> alumnosinasistenciaList = new ArrayList<>();
    /**
     * Areas fetched for the first student picked after a section change; while it is non-empty,
     * later student picks reuse it instead of calling the service again.
     */
    private List<AsignaturaCompetencia> asignaturaCompetenciaList = new ArrayList<>();
    private SpinnerAreaAdapter spinnerAreaAdapterGrado;
    /**
     * Name of the chosen section, compared case-insensitively on each spinner selection; because
     * it starts empty, the first selection with a non-empty name triggers a student download.
     */
    private String grado = "";
    /**
     * Id of the chosen section, sent as a string in the students request.
     */
    private int idgrado = 0;
    private Persona persona = null;
    /**
     * Rebuilt each time students arrive; the item click listener reads the picked student from it
     * by position.
     */
    ArrayAdapter<Alumnosinasistencia> adapter;
    /**
     * Student last picked in the autocomplete field, passed to each card adapter along with the
     * areas and the section name.
     */
    Alumnosinasistencia alumnosinasistencia = null;
    /**
     * Created on first use by obtenerCola and then reused by all three requests of this fragment.
     */
    private RequestQueue colaPeticiones;

    /**
     * Returns the shared queue, building it on the first call with Volley's
     * HttpURLConnection-based stack.
     */
    private RequestQueue obtenerCola() {
        if (colaPeticiones == null) {
            colaPeticiones = Volley.newRequestQueue(getActivity(), new HurlStack());
        }
        return colaPeticiones;
    }

    /**
     * Posts the teacher id and section id, and turns the "Data" array of the reply into the
     * student list behind the autocomplete field.
     */
    private void Webservicies_DocenteCargoAlumnos(int idDocente, String idGradoSeccion) {
        RequestQueue requestQueue = obtenerCola();
        // The dialog doubles as a success flag. The error listener dismisses it, so the finished
        // listener updates the views only when it is still showing, which happens only after
        // onResponse ran.
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_alumnos));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            // A JSONException here only prints its trace; the request is still sent with whatever
            // keys were added.
            parametros.put(getString(R.string.parametro_webservices_iddocente), idDocente);
            parametros.put(getString(R.string.parametro_webservices_idgradosec), idGradoSeccion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST; the endpoint comes from the service layer by index.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(39),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // When the array fails this check the list is not cleared, so it keeps
                            // the students it held before.
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                // Entries parsed before a JSONException in a later element stay in
                                // the list.
                                alumnosinasistenciaList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Alumnosinasistencia alumnosinasistencia = new Alumnosinasistencia(
                                            jsonObject.getInt("idalumnocolegio"),
                                            jsonObject.getInt("idpersona"),
                                            jsonObject.getString("nombre"),
                                            jsonObject.getString("apellido"),
                                            jsonObject.getInt("idgrado"));
                                    alumnosinasistenciaList.add(alumnosinasistencia);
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
                        // Dismissing here also keeps the finished listener from touching the views
                        // or showing a second notice for this request.
                        progressDialog.dismiss();
                        showDialogAviso(getActivity(), getActivity().getString(R.string.ErrorVoley));
                    }
                });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Each call registers one more listener on the shared queue, and the queue notifies every
        // listener for every finished request. The identity check keeps each listener to its own
        // request, and the cast to Object lets the references be compared across the mismatched
        // generic types.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> terminada) {
                if ((Object) terminada != request) return;
                // With the dialog still up, onResponse has run. For example, a reply with three
                // students fills the list and gets a new adapter below; if the list check fails,
                // the no-students notice is shown instead.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(alumnosinasistenciaList)) {
                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, alumnosinasistenciaList);
                        // Suggestions appear only after two characters have been typed.
                        acAlumno.setThreshold(2);
                        acAlumno.setAdapter(adapter);
                    } else {
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_alumnos));
                    }
                }
            }
        });
    }

    /**
     * Posts the teacher id and the picked student's id, then loads the curricular areas, each with
     * the ids and name the reply carries, into the list the cards are built from.
     */
    private void Webservicies_DocenteCargoCursos(int idDocente, int idAlum) {
        RequestQueue requestQueue = obtenerCola();
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_areas_evaluacion));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            parametros.put(getString(R.string.parametro_webservices_iddocente), idDocente);
            parametros.put(getString(R.string.parametro_webservices_idalum), idAlum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(40),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                asignaturaCompetenciaList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AsignaturaCompetencia asignaturaCompetencia = new AsignaturaCompetencia(
                                            jsonObject.getInt("idareacurricular"),
                                            jsonObject.getString("areacurricular"),
                                            jsonObject.getInt("idcargahoraria"));
                                    asignaturaCompetenciaList.add(asignaturaCompetencia);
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
                        progressDialog.dismiss();
                        showDialogAviso(getActivity(), getActivity().getString(R.string.ErrorVoley));
                    }
                });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> terminada) {
                // Same identity check as in the students request, needed because the queue is
                // shared.
                if ((Object) terminada != request) return;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // On success the placeholder message hides and the list shows one card per
                    // area for the current student and section name; otherwise the placeholder
                    // returns and a notice is shown.
                    if (constantes.VerificarLista(asignaturaCompetenciaList)) {
                        etMensaje.setVisibility(View.GONE);
                        rvAreas.setVisibility(View.VISIBLE);
                        rvAreas.setAdapter(new CardEvaluacionInicial(asignaturaCompetenciaList, getActivity(),
                                alumnosinasistencia,grado));
                    } else {
                        etMensaje.setVisibility(View.VISIBLE);
                        rvAreas.setVisibility(View.GONE);
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_areas));
                    }
                }
            }
        });
    }

    /**
     * Requests the sections assigned to the given teacher; each entry becomes an AreaSeccion whose
     * third field is fixed at 0.
     */
    private void Webservicies_DocenteCargoGrados(Persona persona) {
        RequestQueue requestQueue = obtenerCola();
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_grados));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            // Reads the id directly from persona, so the caller must pass a non-null value.
            parametros.put(getString(R.string.parametro_webservices_iddocente), persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(38),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                areaSeccionList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AreaSeccion areaSeccion = new AreaSeccion(
                                            jsonObject.getInt("idgrado"),
                                            jsonObject.getString("gradoseccion"),
                                            0);
                                    areaSeccionList.add(areaSeccion);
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
                        progressDialog.dismiss();
                        showDialogAviso(getActivity(), getActivity().getString(R.string.ErrorVoley));
                    }
                });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> terminada) {
                if ((Object) terminada != request) return;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(areaSeccionList)) {
                        // The item-selected listener later reads entries back from this adapter by
                        // position.
                        spinnerAreaAdapterGrado = new SpinnerAreaAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, areaSeccionList);
                        spGrados.setAdapter(spinnerAreaAdapterGrado);
                    } else {
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_grados));
                    }
                }
            }
        });
    }

    // tipo 1 solo borra el texto del alumno; tipo 2 reinicia alumnos y áreas
    public void Limpiar(int tipo) {
        // Any value other than 1 or 2 leaves the views unchanged.
        if (tipo == 1) {
            acAlumno.setText("");
        } else if (tipo == 2) {
            acAlumno.setText("");
            rvAreas.setAdapter(null);
            alumnosinasistenciaList.clear();
            // Emptying the area list is what makes the next student pick download the areas again.
            asignaturaCompetenciaList.clear();
            acAlumno.setAdapter(null);
            etMensaje.setVisibility(View.VISIBLE);
            rvAreas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Android runs onCreate, then onCreateView, then this method, so the service helpers and
        // views already exist before the first request. Without a connection nothing is requested
        // and the spinner stays empty.
        if(constantes.EstadoConexionWifioDatos()) {
            persona = conexionBd.UltimoIngreso();
            Webservicies_DocenteCargoGrados(persona);
        } else {
            showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each helper is taken from the one before it, and every request and connectivity check in
        // the fragment uses them.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_registro_notasinicial, container, false);
        spGrados = (CustomSearchableSpinner) view.findViewById(R.id.spGrados);
        spGrados.setTitle("Lista de Grados a Cargo");
        spGrados.setPositiveButton("OK");
        acAlumno = (AutoCompleteTextView) view.findViewById(R.id.acAlumno);
        ibLimpiar = (ImageButton) view.findViewById(R.id.ibLimpiar);
        rvAreas = (RecyclerView) view.findViewById(R.id.rvAreas);
        etMensaje = (TextView) view.findViewById(R.id.etMensaje);
        rvAreas.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAreas.setLayoutManager(layoutManager);
        spGrados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Connectivity is checked on each selection. An offline choice only shows a notice
                // and leaves grado unchanged, so choosing the same section later still triggers
                // the download.
                if(constantes.EstadoConexionWifioDatos()) {
                    AreaSeccion areaSeccion = spinnerAreaAdapterGrado.getItem(position);
                    // Reselecting a section with the same name does nothing. A different one
                    // resets student and area state through Limpiar(2) before fetching its
                    // students, so the area list is empty and the next student pick requests areas
                    // afresh.
                    if (!grado.equalsIgnoreCase(areaSeccion.getArea())) {
                        grado = areaSeccion.getArea();
                        idgrado = areaSeccion.getIdarea();
                        Limpiar(2);
                        Webservicies_DocenteCargoAlumnos(persona.getIdusuario(), String.valueOf(idgrado));
                    }
                } else {
                    showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        acAlumno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                // The position indexes the adapter's current, possibly filtered, items, which is
                // why the student is read from the adapter and not from the raw list.
                alumnosinasistencia = adapter.getItem(position);
                // Areas are downloaded only for the first student after a reset. Later picks
                // rebuild the cards from the stored list with the new student.
                if (asignaturaCompetenciaList.size() == 0) {
                    if(constantes.EstadoConexionWifioDatos()) {
                        Webservicies_DocenteCargoCursos(persona.getIdusuario(), alumnosinasistencia.getIdalum());
                    } else {
                        showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                    }
                } else {
                    rvAreas.setAdapter(new CardEvaluacionInicial(asignaturaCompetenciaList, getActivity(),
                            alumnosinasistencia,grado));
                }
            }
        });
        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full reset. grado stays set, so choosing the same section again in the spinner
                // will not reload its students.
                Limpiar(2);
            }
        });
        return  view;
    }

    /**
     * Shows a one-button notice built from the shared confirmation layout, with the cancel button
     * hidden and the OK button relabelled to close.
     */
    public void showDialogAviso(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        Button ibCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button ibOk = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        tvTitulo.setText("AVISO");
        tvTitulo.setTextSize(15f);
        tvMensaje.setText(msg);
        ibOk.setText(activity.getString(R.string.Button_Cerrar));
        ibCancelar.setVisibility(View.GONE);
        ibOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first keeps the other window settings while the dialog is
        // widened to the screen and its height sized to its content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
