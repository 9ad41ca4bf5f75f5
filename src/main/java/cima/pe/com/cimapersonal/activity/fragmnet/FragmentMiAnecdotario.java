/*
 * Shows one person's evaluations and anecdote records in two tabs, NOTAS and ANECDOTARIO, each
 * filled from a web service call. onCreate picks the Persona whose id drives both requests, and
 * onCreateView builds the tabs and loads NOTAS right away. A tab switch reloads that tab's data
 * from the network. Each loader makes its own Volley queue, parses the response into a list held
 * in a field, and updates the views in the queue's finished listener. showDialogMensaje opens a
 * popup with the criteria of one Evaluacion.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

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
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotasDocente;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.AdaptadorDocenteExpandible;
import cima.pe.com.cimapersonal.utils.Card.CardDocenteEvaluacion;
import cima.pe.com.cimapersonal.utils.Card.CardFilelSupervisadosFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMiAnecdotario extends Fragment {

    /**
     * Set in onCreate and read by both loaders, the NOTAS button and the empty-data message, so it
     * must be non-null before onCreateView runs.
     */
    private Persona persona;
    private WebServices webServices;
    private Constantes constantes;
    /**
     * Both lists are reused across reloads: each response handler clears the list before refilling
     * it.
     */
    private List<Anecdotario> anecdotarioList = new ArrayList<>();
    private List<Evaluacion> evaluacionList = new ArrayList<>();


    @BindView(R.id.tabOpciones)
    TabHost tabhost;
    @BindView(R.id.btnNotas)
    Button btnNotas;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;
    @BindView(R.id.elvEvaluacion)
    ExpandableListView elvEvaluacion;

    public FragmentMiAnecdotario() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConexionBd conexionBd = new ConexionBd(getActivity());
        webServices = new WebServices(getActivity());
        constantes = new Constantes(getActivity());
        Intent i = getActivity().getIntent();
        // The extra must hold a Long id, or the cast throws ClassCastException; without the extra,
        // the person from ConexionBd.UltimoIngreso() is used.
        if (i.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            persona = SugarRecord.findById(Persona.class, ((Long) i.getSerializableExtra(getString(R.string.Enviar_Persona))));
        } else {
            persona = conexionBd.UltimoIngreso();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rooView = inflater.inflate(R.layout.fragment_docente_evaluado, container, false);
        ButterKnife.bind(this, rooView);

        // setup() must come before addTab when the TabHost is inflated from a layout, not hosted
        // by a TabActivity.
        tabhost.setup();
        TabHost.TabSpec spec = tabhost.newTabSpec("NOTAS");
        spec.setContent(R.id.tab1);
        spec.setIndicator("NOTAS");
        tabhost.addTab(spec);

        TabHost.TabSpec spec3 = tabhost.newTabSpec("ANECDOTARIO");
        spec3.setContent(R.id.tab2);
        spec3.setIndicator("ANECDOTARIO");
        tabhost.addTab(spec3);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        Constantes.setTabColor(getActivity(), tabhost);

        // Each tab switch queries the server again, so data is never kept between visits to a tab.
        tabhost.setOnTabChangedListener(tabId -> {
            Constantes.setTabColor(getActivity(), tabhost);
            if (tabId.equalsIgnoreCase("NOTAS")) {
                llenarNotas();
            } else if (tabId.equalsIgnoreCase("ANECDOTARIO")) {
                llenarAnecdotario();
            }
        });

        // Needed for the first load: the listener is registered after tab 0 is already current, so
        // it does not fire for the starting tab.
        llenarNotas();

        btnNotas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enviar = new Intent(getActivity(), DetalleNotasDocente.class);
                // The detail screen gets the same Persona chosen in onCreate, plus the fixed type
                // marker "1".
                enviar.putExtra("supervisado", persona);
                enviar.putExtra("tipoFragment", "1");
                startActivity(enviar);
            }
        });
        return rooView;
    }

    /**
     * Starts from the empty state (message shown, list hidden); the finished listener of the
     * request swaps these once results arrive.
     */
    private void llenarAnecdotario() {
        tvMensaje.setVisibility(View.VISIBLE);
        rvLista.setVisibility(View.GONE);
        rvLista.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(manager);
        webservicesListarAnecdotario(persona.getIdusuario());
    }

    private CardDocenteEvaluacion cardDocenteEvaluacion;

    /**
     * The placeholder text stays visible until wsListarEvaluacion either hides it or replaces it
     * with a per-person message.
     */
    private void llenarNotas() {
        tvMensajeDato.setText("No se encontraron datos del usuario");
        tvMensajeDato.setVisibility(View.VISIBLE);
        wsListarEvaluacion(persona.getIdusuario());
    }

    private void webservicesListarAnecdotario(int supervisorId) {
        // A new queue per call; it is stopped in the finished listener once its single request is
        // done.
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog dialog = constantes.createProgressDialog("Cargando información");
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // An id of 0 sends the key "idsupervisor" with the string "6" in place of "idusuario"
            // with the person's id.
            if (supervisorId == 0) {
                jsonObject.put("idsupervisor", "6");
            } else {
                jsonObject.put("idusuario", supervisorId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST request
        JsonObjectRequest mkjr = new JsonObjectRequest(1, webServices.wsUrl(67), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared only when a response arrives; if an item lacks a field, the
                    // JSONException ends the loop, so with a bad third item the first two stay in
                    // the list.
                    anecdotarioList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            Anecdotario ane = new Anecdotario(jsonData.getInt("idfile"), jsonData.getInt("puntaje"), jsonData.getString("descripcion"), jsonData.getString("incidencia"),
                                    jsonData.getString("afectado"), jsonData.getString("usuario"), jsonData.getInt("idafectado"), jsonData.getString("fecha"),
                                    jsonData.getString("foto"), jsonData.getBoolean("estado"));
                            anecdotarioList.add(ane);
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
        mkjr.setRetryPolicy(webServices.Parametros());
        mkjr.setShouldCache(false);
        queue.add(mkjr);
        // Volley calls this after success or error, so the dialog is dismissed and the views
        // updated either way; by then onResponse has already filled anecdotarioList on success.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // With a non-empty list, the adapter in mode 2 shows the records; with none, the
                // message is shown and a toast reports that there is no data.
                if (constantes.VerificarLista(anecdotarioList)) {
                    rvLista.setAdapter(new CardFilelSupervisadosFile(anecdotarioList, getActivity(), null, 2));
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "no hay datos", Toast.LENGTH_SHORT).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * The id is appended directly to the URL; the response's "data" holds evaluation types, each
     * with a "criterio" string that is itself a JSON array of criteria.
     */
    private void wsListarEvaluacion(int iddocente) {

        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        // GET request
        JsonObjectRequest mkjr = new JsonObjectRequest(0, webServices.wsUrl(96) + iddocente, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    evaluacionList.clear();
                    // getString returns the text "null" when "data" is JSON null, so this skips
                    // parsing rather than failing in getJSONArray.
                    if (response.getString("data").compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                List<Evaluacion> list = new ArrayList<Evaluacion>();
                                list.clear();
                                // "criterio" arrives as a string and is parsed a second time; the
                                // raw string is also kept in the Evaluacion so showDialogMensaje
                                // can parse it again.
                                JSONArray jsonArrayCriterio = new JSONArray(jsonData.getString("criterio"));
                                if (webServices.ValidarJsonArray(jsonArrayCriterio)) {
                                    for (int j = 0; j < jsonArrayCriterio.length(); j++) {
                                        JSONObject jsonCriterio = jsonArrayCriterio.getJSONObject(j);
                                        list.add(new Evaluacion(jsonCriterio.getInt("idcriterio"), jsonCriterio.getString("descripcion"),
                                                jsonCriterio.getString("nota"), jsonCriterio.getInt("cantidad"),
                                                jsonCriterio.getDouble("notapor")));
                                    }
                                }
                                // Each type keeps its average ("promedio") and its parsed criteria
                                // list, which the expandable adapter can show as children.
                                Evaluacion e = new Evaluacion(jsonData.getInt("idtipoevaluacion"), jsonData.getString("evaluacion"), jsonData.getString("criterio"), jsonData.getInt("tipo"),
                                        jsonData.getDouble("promedio"), list);
                                evaluacionList.add(e);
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

        mkjr.setRetryPolicy(webServices.Parametros());
        mkjr.setShouldCache(false);
        queue.add(mkjr);
        // Like the anecdote loader, this runs whether the request succeeded or failed.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (constantes.VerificarLista(evaluacionList)) {
                    tvMensajeDato.setVisibility(View.GONE);

                    cardDocenteEvaluacion = new CardDocenteEvaluacion(getActivity(), evaluacionList, FragmentMiAnecdotario.this, 2);
                    AdaptadorDocenteExpandible adaptadorDocenteExpandible = new AdaptadorDocenteExpandible(getActivity(), evaluacionList);
                    elvEvaluacion.setAdapter(adaptadorDocenteExpandible);
                    // Every group is expanded so all criteria are visible without tapping;
                    // getGroupCount comes from the adapter just set.
                    for (int i = 0; i < adaptadorDocenteExpandible.getGroupCount(); i++) {
                        elvEvaluacion.expandGroup(i);
                    }
                } else {
                    // The list is cleared again so the card built here always gets an empty list
                    // in this branch.
                    evaluacionList.clear();
                    cardDocenteEvaluacion = new CardDocenteEvaluacion(getActivity(), evaluacionList, FragmentMiAnecdotario.this, 2);

                    tvMensajeDato.setVisibility(View.VISIBLE);
                    // The message names the person through persona.getNombredocente().
                    tvMensajeDato.setText("No hay evaluaciones para " + persona.getNombredocente());
                }

            }
        });
    }

    @SuppressLint("NewApi")
    public void showDialogMensaje(Evaluacion data) {
        Dialog dialogCarga = new Dialog(getActivity());
        dialogCarga.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCarga.setContentView(R.layout.dialog_reporte);
        LinearLayout llCabezera = (LinearLayout) dialogCarga.findViewById(R.id.llCabezera);
        RecyclerView rvReporte = (RecyclerView) dialogCarga.findViewById(R.id.rvReporte);
        TextView tvFecha = (TextView) dialogCarga.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) dialogCarga.findViewById(R.id.tvTitulo);

        tvTitulo.setText(data.getDescripcion());
        tvFecha.setText("Promedio: " + data.getPromedio());
        rvReporte.setHasFixedSize(true);
        rvReporte.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Evaluacion> list = new ArrayList<>();

        // Any parse failure is swallowed, so the dialog still opens, showing the criteria read
        // before the error or an empty list.
        try {
            list.clear();
            JSONArray jsonArrayCriterio = new JSONArray(data.getEvaluacion());
            if (webServices.ValidarJsonArray(jsonArrayCriterio)) {
                for (int j = 0; j < jsonArrayCriterio.length(); j++) {
                    JSONObject jsonCriterio = jsonArrayCriterio.getJSONObject(j);
                    list.add(new Evaluacion(jsonCriterio.getInt("idcriterio"), jsonCriterio.getString("descripcion"),
                            jsonCriterio.getString("nota"), jsonCriterio.getInt("cantidad"),
                            jsonCriterio.getDouble("notapor")));
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
        rvReporte.setAdapter(new CardDocenteEvaluacion(getActivity(), list, null, 0));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = dialogCarga.getWindow();
        // Copying the current attributes first keeps the window's other settings; only the width
        // and height are overridden, to full width and content height.
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);
        // A transparent background replaces the default dialog frame, so only the inflated layout
        // is drawn.
        dialogCarga.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCarga.show();
    }
}
