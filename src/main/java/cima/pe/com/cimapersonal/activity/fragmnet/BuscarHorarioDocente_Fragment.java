/*
 * Shows class schedules in two tabs: one finds a teacher by typed name, the other narrows down
 * campus, level and grade-section through chained spinners. Each network lookup posts a JSON body
 * to a WebServices endpoint through a fresh Volley queue and parses the reply into one of the
 * shared lists (docenteList, sedeList, gradoseccionList or diaList). A request-finished listener
 * then binds that list to an adapter. Choosing a campus fills the levels locally from JSON stored
 * in the campus; a level then requests grade-sections, and a grade-section requests the schedule.
 * The fields tipo, identificador and idtaller follow the current selection and are passed to the
 * detail screen.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.WebView;
import cima.pe.com.cimapersonal.beans.Dia;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Horario;
import cima.pe.com.cimapersonal.beans.Nivel;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Sede;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.AdaptadorHorariosExpandible;
import cima.pe.com.cimapersonal.utils.Adaptador.AdapterHorarioGradoExpandible;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerGradoSeccionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscarHorarioDocente_Fragment extends Fragment {

    /**
     * Helpers are created in onCreate, which runs before onCreateView, so every listener wired
     * there can use them.
     */
    private ConexionBd conexionBd;
    private Constantes constantes;
    private Persona persona;
    private WebServices webServices;
    /**
     * Days of the most recently loaded schedule, each holding its Horario entries; both tabs fill
     * this same list, so each lookup replaces the days of the previous one.
     */
    private List<Dia> diaList = new ArrayList<>();
    /**
     * Suggestion adapter for acDocente; rebuilt after every teacher search and read by the
     * item-click listener to get the chosen Docente.
     */
    ArrayAdapter<Docente> adapter;
    /**
     * Teacher picked from the suggestions; null until a pick and after Limpiar, which is why the
     * tab listener checks it before reading its id.
     */
    private Docente docente;
    private List<Docente> docenteList = new ArrayList<>();
    private Sede sede;
    private List<Sede> sedeList = new ArrayList<>();
    /**
     * Spinner adapters for campus, level and grade-section; each is replaced when its list reloads
     * and is read by the matching selection listener to turn a position into an item.
     */
    ArrayAdapter<Sede> sedeSpinner;
    private Nivel nivel;
    private List<Nivel> nivelList = new ArrayList<>();
    ArrayAdapter<Nivel> nivelSpinner;
    private Gradoseccion gradoseccion;
    private List<Gradoseccion> gradoseccionList = new ArrayList<>();
    ArrayAdapter<Gradoseccion> gradoSpinner;
    SpinnerGradoSeccionAdapter spinnerGradoAdapter;
    /**
     * Value sent as "tipo" to the detail screen: 2 while the teacher tab is active, 1 while the
     * grade-section tab is active; it uses different codes from the tipo parameter of
     * wsListarHorarios.
     */
    private int tipo = 2; // 1 grado sección // 2 personal
    /**
     * Id sent to the detail screen: the chosen teacher id on the teacher tab or the parsed
     * grade-section id on the other tab; 0 until something is chosen.
     */
    private int identificador = 0;
    /**
     * Extra id sent to the detail screen; non-zero only after choosing a grade-section whose tipo
     * is not 1, when it holds the level's school-year id.
     */
    private int idtaller = 0;
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @BindView(R.id.tabhost) TabHost tabhost;
    //tab_1
    @BindView(R.id.llCoordinador) LinearLayout llCoordinador;
    @BindView(R.id.ac_docente) AutoCompleteTextView acDocente;
    @BindView(R.id.ibLimpiar) ImageButton ibLimpiar;
    @BindView(R.id.tvMensaje) TextView tvMensaje;
    @BindView(R.id.llMensaje) LinearLayout llMensaje;
    @BindView(R.id.llHorarioDetallado) LinearLayout llHorarioDetallado;
    @BindView(R.id.elvHorarios) ExpandableListView elvHorarios;
    @BindView(R.id.btnDetalle) Button btnDetalle;
    //tab_2
    @BindView(R.id.spSede) Spinner spSede;
    @BindView(R.id.spNivel) Spinner spNivel;
    @BindView(R.id.spGrado) Spinner spGrado;
    @BindView(R.id.tvMensajeGrado) TextView tvMensajeGrado;
    @BindView(R.id.llMensajeGrado) LinearLayout llMensajeGrado;
    @BindView(R.id.llHorarioGrado) LinearLayout llHorarioGrado;
    @BindView(R.id.elvHorariosGrado) ExpandableListView elvHorariosGrado;
    @BindView(R.id.btnDetalleGrado) Button btnDetalleGrado;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_horarios_colegio, container, false);
        // Binding has to come before every view access that follows, including the tab setup and
        // the listener wiring in initialView and secundareView.
        ButterKnife.bind(this, view);

        // A TabHost found by id must be set up before tabs are added. The tag strings given to
        // newTabSpec are the ones the tab-change listener compares, so renaming a tag means
        // changing both places.
        tabhost.setup();
        TabHost.TabSpec tabSpec = tabhost.newTabSpec("DOCENTE");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator("DOCENTE");
        tabhost.addTab(tabSpec);

        tabSpec = tabhost.newTabSpec("GRADO SECCI\u00d3N");
        tabSpec.setContent(R.id.tab2);
        tabSpec.setIndicator("GRADO SECCI\u00d3N");
        tabhost.addTab(tabSpec);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        // Tab colors are applied here for the initial tab and again on every switch in the
        // listener below.
        Constantes.setTabColor(getActivity(), tabhost);

        // Switching tabs sets tipo for the detail buttons and resets idtaller. Going back to the
        // teacher tab restores identificador from the selected teacher, or 0 if none. Entering the
        // grade-section tab reloads the campus list each time, which restarts the spinner chain
        // from campus.
        tabhost.setOnTabChangedListener(tabId -> {
            Constantes.setTabColor(getActivity(), tabhost);
            if (tabId.equalsIgnoreCase("DOCENTE")) {
                tipo = 2;
                idtaller = 0;
                identificador = docente != null ? docente.getIddodcente() : 0;
            } else if (tabId.equalsIgnoreCase("GRADO SECCI\u00d3N")) {
                tipo = 1;
                idtaller = 0;
                wsListarSede();

            }
        });


        // Wiring for both tabs runs only after binding and after the tabs exist.
        initialView();
        secundareView();

        // Both detail buttons send the current shared fields, not values tied to their own tab, so
        // the last selection and the visible tab decide what the detail screen receives.
        btnDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebView.class);
                intent.putExtra("tipo", tipo);
                intent.putExtra("identificador", identificador);
                intent.putExtra("idtaller", idtaller);
                startActivity(intent);
            }
        });

        btnDetalleGrado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebView.class);
                intent.putExtra("tipo", tipo);
                intent.putExtra("identificador", identificador);
                intent.putExtra("idtaller", idtaller);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        final Intent intent = getActivity().getIntent();

        // If the launching intent carries a Persona extra, that value is cast to Long and used as
        // the id for SugarRecord.findById. Otherwise the last login from ConexionBd is used. Any
        // extra that is not a Long throws ClassCastException here.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null ?
                SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))) : conexionBd.UltimoIngreso();

        if (constantes.EstadoConexionWifioDatos() && persona != null) {
            persona = conexionBd.UltimoIngreso();
        }

    }

    /**
     * The teacher panel starts hidden, with the "choose" message shown until a schedule loads.
     */
    private void initialView() {
        llHorarioDetallado.setVisibility(View.GONE);
        llMensaje.setVisibility(View.VISIBLE);
        tvMensaje.setText(getString(R.string.sms_elegir));

        // Each text change that leaves non-blank text starts its own wsListarDocente request, and
        // each reply rebuilds the suggestions in the order the replies finish.
        acDocente.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank or whitespace-only text sends nothing, so Limpiar's setText("") does not
                // trigger a search.
                String filtro = String.valueOf(acDocente.getText().toString().trim());
                if (filtro.length() > 0){
                    wsListarDocente(filtro.trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Picking a suggestion hides the keyboard, stores the teacher and, when a connection is
        // available, requests its schedule with request type 1. identificador is updated only when
        // that request is actually sent.
        acDocente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                constantes.closeSoftKeyBoard();
                docente = adapter.getItem(i);
                if (constantes.EstadoConexionWifioDatos()) {
                    wsListarHorarios(1, docente.getIddodcente(),0);
                    identificador = docente.getIddodcente();
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                }
            }
        });

        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Limpiar();
            }
        });

    }

    /**
     * A campus choice rebuilds the levels locally, a level choice requests grade-sections, and a
     * grade-section choice requests the schedule. Setting a new adapter on a Spinner normally
     * causes a selection callback for its first item, so loading campuses can run the whole chain
     * down to a schedule without user input.
     */
    private void secundareView() {
        spSede.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sede = sedeSpinner.getItem(i);
                // Levels come from the JSON string held by the campus, not from a network call.
                listarNiveles(sede);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        
        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen level is kept in the field because the grade-section listener later
                // reads its school-year id.
                nivel = nivelSpinner.getItem(i);
                wsListarGradoSeccion(nivel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spGrado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gradoseccion = gradoSpinner.getItem(i);
                // The id arrives as a string, and Integer.parseInt throws NumberFormatException if
                // it is not numeric.
                identificador = Integer.parseInt(gradoseccion.getIdgradoseccion());

                // Example: a grade-section with id "15" and tipo 1 calls wsListarHorarios(2, 15,
                // 0) and leaves idtaller at 0. With tipo 2 and a level whose school-year id is 7,
                // it calls wsListarHorarios(3, 15, 7) and stores idtaller = 7 for the detail
                // button.
                if (gradoseccion.getTipo() == 1){
                    idtaller = 0;
                    wsListarHorarios(2, Integer.parseInt(gradoseccion.getIdgradoseccion()), 0);
                } else {
                    wsListarHorarios(3, Integer.parseInt(gradoseccion.getIdgradoseccion()), nivel.getIdAnnoelectivo());
                    idtaller = nivel.getIdAnnoelectivo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        
    }

    /**
     * Returns the teacher tab to its initial state: clears the query (a blank query sends no
     * search), drops the selected teacher, detaches the schedule adapter and shows the choose
     * message again. Clearing diaList also empties the data the grade-section tab uses.
     */
    private void Limpiar() {
        acDocente.setText("");
        docente = null;
        elvHorarios.setAdapter((ExpandableListAdapter) null);

        llHorarioDetallado.setVisibility(View.GONE);
        llMensaje.setVisibility(View.VISIBLE);
        tvMensaje.setText(getString(R.string.sms_elegir));

        diaList.clear();
    }

    private void Webservicies_DocenteHorarios(final Docente docentes){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_grados));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_iddocente), docentes.getIddodcente());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(45), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                diaList.clear();
                                String nombre = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    List<Horario> horarioList = new ArrayList<>();
                                    // Agrupa en un solo día todos los horarios con el mismo nombre de día
                                    if (!nombre.equalsIgnoreCase(object.getString("dia"))) {
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject horario = jsonArray.getJSONObject(j);
                                            if (object.getString("dia").equalsIgnoreCase(horario.getString("dia"))){
                                                horarioList.add(new Horario(horario.getString("gradosec"),
                                                        horario.getString("curso"), horario.getString("horainicio"),
                                                        horario.getString("horafin"), horario.getInt("iddia"),
                                                        horario.getString("nivel"), horario.getString("numero"),
                                                        horario.getString("pabellon"), ""));
                                            }
                                        }
                                        nombre = object.getString("dia");
                                        Dia dia = new Dia(object.getInt("iddia"), object.getString("dia"), horarioList);
                                        diaList.add(dia);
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
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(diaList)) {
                        llHorarioDetallado.setVisibility(View.VISIBLE);
                        llMensaje.setVisibility(View.GONE);

                        AdaptadorHorariosExpandible adaptador = new AdaptadorHorariosExpandible(getActivity(), diaList);
                        elvHorarios.setAdapter(adaptador);

                    } else {
                        llHorarioDetallado.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.VISIBLE);
                        tvMensaje.setText(getString(R.string.sms_elegir));

                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_mensaje));
                    }
                }
            }
        });
    }

    private void Webservicies_Docentecargo(){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_sistema), "9");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(46), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                docenteList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Docente docentes = new Docente(object.getInt("idusuario"),
                                            object.getString("nombredocente"));

                                    docenteList.add(docentes);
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
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(docenteList)) {
                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, docenteList);

                        acDocente.setThreshold(2);
                        acDocente.setAdapter(adapter);

                    } else {
                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_docente));
                    }
                }
            }
        });
    }

    /**
     * Parses the campus's niveles string as a JSON array of objects with idnivelcolegio,
     * idannolectivo and nivel. Each Nivel is tagged with the campus id so wsListarGradoSeccion can
     * send both ids. A parse failure is caught and leaves nivelList empty or partly filled; the
     * adapter is rebuilt either way, so the spinner shows whatever was parsed.
     */
    private void listarNiveles(Sede sedes) {
        try {
            // The list is cleared first so the previous campus's levels never mix with the new
            // ones.
            nivelList.clear();
            JSONArray jsonArray = new JSONArray(sedes.getNiveles());
            if (constantes.ValidarJsonArray(jsonArray)){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject niveles = jsonArray.getJSONObject(i);
                    // Example: niveles [{"idnivelcolegio":3,"idannolectivo":7,"nivel":"Primaria"}]
                    // on campus 2 yields one Nivel(3, 7, "Primaria", 2).
                    Nivel nivel = new Nivel(niveles.getInt("idnivelcolegio"), niveles.getInt("idannolectivo"),
                            niveles.getString("nivel"), sedes.getIdsede());

                    nivelList.add(nivel);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        nivelSpinner = new ArrayAdapter<Nivel>(getActivity(), android.R.layout.simple_list_item_1, nivelList);
        nivelSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivel.setAdapter(nivelSpinner);

    }

    /**
     * Searches teachers by name by posting tipo "1" and the filter to endpoint 99; the reply's
     * data array holds objects with id and docente. Method code 1 is Volley's POST. No progress
     * dialog is shown, so typing is not interrupted.
     */
    private void wsListarDocente(String filtro){
        // Each call creates its own queue and stops it in the finished listener, so the worker
        // threads last only until that one request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", "1");
            jsonObject.put("nombre", filtro);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(99), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                // docenteList is cleared only when the reply passes
                                // ValidarJsonArray; otherwise the earlier suggestions remain in
                                // the list and are bound again below.
                                docenteList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Docente docentes = new Docente(object.getInt("id"), object.getString("docente"));

                                    docenteList.add(docentes);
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
        // Disabling the cache makes every search reach the server instead of reusing an earlier
        // reply for the same body.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Volley calls finished listeners on the main thread after the response or error has been
        // delivered to the listeners above, so docenteList is already updated here. The
        // getActivity check skips UI work when the fragment was detached while the request was in
        // flight.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                // An empty list shows a notice instead of suggestions.
                if (constantes.VerificarLista(docenteList)) {
                    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, docenteList);
                    acDocente.setAdapter(adapter);
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_docente));
                }
            }
        });
    }

    /**
     * Posts the level's school-year id and campus id to endpoint 100. Each data item becomes a
     * Gradoseccion with its id kept as a string and an integer tipo that later picks the schedule
     * request type.
     */
    private void wsListarGradoSeccion(Nivel nivels){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idannolectivo", nivels.getIdAnnoelectivo());
            jsonObject.put("idsede", nivels.getIdSede());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(100), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The list is cleared before reading data. A successful reply whose
                            // data is missing or fails the check therefore leaves it empty and
                            // shows the notice, while a failed request never reaches this line and
                            // keeps the earlier entries.
                            gradoseccionList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Gradoseccion gradoseccion = new Gradoseccion(object.getString("idgradoseccion"),
                                            object.getString("seccion"), object.getInt("tipo"));

                                    gradoseccionList.add(gradoseccion);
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
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                // A non-empty list replaces the grade spinner's adapter, which leads to the
                // schedule request through the spGrado listener.
                if (constantes.VerificarLista(gradoseccionList)) {
                    gradoSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, gradoseccionList);
                    gradoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spGrado.setAdapter(gradoSpinner);
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_sede));
                }
            }
        });

    }

    /**
     * Loads campuses through the same endpoint as the teacher search, told apart by tipo "2". Each
     * item carries its id, its description and its levels as a JSON string that listarNiveles
     * parses later.
     */
    private void wsListarSede(){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(99), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                // As in the teacher search, the list is cleared only when the
                                // array passes validation, so a rejected reply keeps the earlier
                                // campuses.
                                sedeList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Sede sedes = new Sede(object.getInt("idsede"), object.getString("descripcion"),
                                            object.getString("niveles"));

                                    sedeList.add(sedes);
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
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                // Binding the campus adapter starts the spinner chain set up in secundareView.
                if (constantes.VerificarLista(sedeList)) {
                    sedeSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, sedeList);
                    sedeSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spSede.setAdapter(sedeSpinner);
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_sede));
                }
            }
        });
    }

    /**
     * Fetches a schedule from endpoint 101. The tipo parameter hides the field of the same name
     * and uses its own codes: 1 for a teacher id, 2 for a grade-section, and 3 for a grade-section
     * plus a school-year id sent as idtaller. The reply's data array holds days, each with its own
     * horario array.
     */
    private void wsListarHorarios(final int tipo, int identificador, int idtaller){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", tipo);
            jsonObject.put("identificador", identificador);
            jsonObject.put("idtaller", idtaller);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(101), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // diaList is cleared at the start of every reply and in the error
                            // listener, so a failed lookup or a reply without data does not show
                            // the previous days.
                            diaList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    JSONArray jsonArray_horario = object.getJSONArray("horario");
                                    List<Horario> horarioList = new ArrayList<>();
                                    if (constantes.ValidarJsonArray(jsonArray_horario)){
                                        for (int j = 0; j < jsonArray_horario.length(); j++) {
                                            JSONObject horario = jsonArray_horario.getJSONObject(j);

                                            // Each entry takes iddia from its enclosing day
                                            // object, not from the entry itself.
                                            horarioList.add(new Horario(horario.getString("seccion"),
                                                    horario.getString("asignatura"), horario.getString("horainicio"),
                                                    horario.getString("horafin"), object.getInt("iddia"),
                                                    horario.getString("anno"), horario.getString("aula"),
                                                    horario.getString("pabellon"), horario.getString("foto")));
                                        }
                                    }
                                    // A day is added even when its horario array is empty or fails
                                    // validation, so such a day still appears with an empty list
                                    // of entries.
                                    Dia dia = new Dia(object.getInt("iddia"), object.getString("dia"), horarioList);

                                    diaList.add(dia);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                diaList.clear();
                error.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (getActivity() == null) {
                    return;
                }
                // The panel is chosen by request type: type 1 updates the teacher tab, and types 2
                // and 3 update the grade-section tab.
                if (constantes.VerificarLista(diaList)) {

                    if (tipo == 1) {
                        llHorarioDetallado.setVisibility(View.VISIBLE);
                        llMensaje.setVisibility(View.GONE);

                        AdaptadorHorariosExpandible adaptador = new AdaptadorHorariosExpandible(getActivity(), diaList);
                        elvHorarios.setAdapter(adaptador);
                    } else {
                        llHorarioGrado.setVisibility(View.VISIBLE);
                        llMensajeGrado.setVisibility(View.GONE);

                        AdapterHorarioGradoExpandible adaptador = new AdapterHorarioGradoExpandible(getActivity(), diaList);
                        elvHorariosGrado.setAdapter(adaptador);
                    }

                } else {

                    // On an empty result the adapter is still replaced with the empty list so the
                    // previous schedule is not left attached; then the panel is hidden and a
                    // notice is shown.
                    if (tipo == 1) {
                        AdaptadorHorariosExpandible adaptador = new AdaptadorHorariosExpandible(getActivity(), diaList);
                        elvHorarios.setAdapter(adaptador);

                        llHorarioDetallado.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.VISIBLE);
                        tvMensaje.setText(getString(R.string.sms_elegir));
                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_mensaje));
                    } else {
                        // The grade-section tab shows its own prompt text, different from the
                        // teacher tab's, before the same notice dialog.
                        llHorarioGrado.setVisibility(View.GONE);
                        llMensajeGrado.setVisibility(View.VISIBLE);
                        tvMensajeGrado.setText(getString(R.string.sms_elegir_grado));
                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_mensaje));

                        AdapterHorarioGradoExpandible adaptador = new AdapterHorarioGradoExpandible(getActivity(), diaList);
                        elvHorariosGrado.setAdapter(adaptador);
                    }
                }
            }
        });
    }


}
