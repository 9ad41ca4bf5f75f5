/*
 * Shows the evaluations of a chosen academic cycle and modality as a list of cards. onCreate picks
 * the person from the launching intent or the last login and sends a POST that fetches the cycles,
 * and onCreateView binds the views and attaches the two spinners through llenarDatos. When the
 * request finishes, the cycle adapter is refreshed and two fixed modalities are added to the
 * second spinner. A selection in either spinner calls listarEvaluaciones, which parses the cycle's
 * stored evaluations JSON, keeps the entries whose idmodalida matches the modality, and shows them
 * or an empty message. The two lists and the selected ciclo and modalidad are shared between the
 * network callbacks and the spinner listeners.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardPrecadeteEvaluacion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEvaluarResultadosPreca extends Fragment {


    /**
     * Despite the name, this spinner's adapter holds CicloAcademico items, so its selection sets
     * ciclo.
     */
    @BindView(R.id.spNivelExamen)
    Spinner spNivel;

    @BindView(R.id.spModalidadExamen)
    Spinner spModalidad;

    @BindView(R.id.tvMensaje)
    TextView tvMensaje;

    @BindView(R.id.rvLista)
    RecyclerView rvLista;


    /**
     * Loaded in onCreate, either by record id from the intent or from ConexionBd.UltimoIngreso.
     */
    private Persona persona;

    private WebServices webServices;

    private ArrayAdapter<CicloAcademico> cicloSpinner;
    /**
     * Backing list of cicloSpinner, refilled in place by the response so the adapter shows it
     * after notifyDataSetChanged.
     */
    private List<CicloAcademico> cicloAcademicoList = new ArrayList<>();

    private ArrayAdapter<Modalidad> modalidadSpinner;
    /**
     * Backing list of modalidadSpinner; stays empty until the cycle request finishes with a
     * non-empty list.
     */
    private List<Modalidad> modalidadList = new ArrayList<>();

    /**
     * Both stay null until their spinner reports a selection and are passed as they are to
     * listarEvaluaciones.
     */
    private CicloAcademico ciclo = null;
    private Modalidad modalidad = null;
    /**
     * Stays 1 unless the intent carries a person, in which case it takes the Enviar_Tipo extra; it
     * is handed to the card adapter.
     */
    private int metodo =1;

    public FragmentEvaluarResultadosPreca() {
        // Required empty public constructor
    }

    /**
     * Builds a fresh list on each call, so a selection never shows items from an earlier one. Any
     * exception, including a null ciclo or modalidad, is caught. If it happens mid-loop, the items
     * added before it are still shown.
     */
    private void listarEvaluaciones(CicloAcademico ciclo, Modalidad modalidad) {
        List<Evaluacion> evaluacionList = new ArrayList<>();
        try{
            evaluacionList.clear();
            // The evaluations arrive as a JSON string inside each cycle and are only parsed here,
            // once per selection.
            JSONArray jsonArray = new JSONArray(ciclo.getEvaluacioens());
            if (webServices.ValidarJsonArray(jsonArray)){
                for (int i =0; i<jsonArray.length(); i++){
                    JSONObject objEvacluar = jsonArray.getJSONObject(i);
                    // Example: with modality 18 selected, an element with idmodalida 19 is skipped
                    // and one with 18 becomes an Evaluacion.
                    if (objEvacluar.getInt("idmodalida") == modalidad.getIdmodalidad()){
                        Evaluacion evaluacion = new Evaluacion(objEvacluar.getString("id"),
                                objEvacluar.getInt("item"),
                                objEvacluar.getString("fecha"),
                                objEvacluar.getString("descripcion"),
                                objEvacluar.getString("evaluacion"),
                                objEvacluar.getInt("idmodalida"));
                        evaluacionList.add(evaluacion);
                    }
                }//end for
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no matching evaluations the list is hidden and the same message set in onCreateView
        // is shown again.
        if (evaluacionList.size()>0){
            CardPrecadeteEvaluacion cardAdapter = new CardPrecadeteEvaluacion(getActivity(), evaluacionList,1,metodo);
            rvLista.setAdapter(cardAdapter);
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        }else{
            rvLista.setVisibility(View.GONE);
            tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
            tvMensaje.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Both adapters wrap the shared lists, which are still empty here; the finish listener of the
     * network request fills and refreshes them. The spinners must already be bound, so this runs
     * from onCreateView after ButterKnife.bind.
     */
    private void llenarDatos(){
        //Creaction el spinner evaluaciones
        cicloSpinner = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, cicloAcademicoList);
        cicloSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivel.setAdapter(cicloSpinner);
        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Each spinner passes its new item together with the other spinner's current
                // value, which may still be null.
                ciclo = cicloSpinner.getItem(i);
                listarEvaluaciones(ciclo, modalidad);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Llenar el spinner de las modalidades
        modalidadSpinner = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, modalidadList);
        modalidadSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spModalidad.setAdapter(modalidadSpinner);
        spModalidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same as the cycle spinner, with the roles reversed.
                modalidad = modalidadSpinner.getItem(i);
                listarEvaluaciones(ciclo, modalidad);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends opcion as the "tipo" field to the endpoint given by wsUrl(76), and fills
     * cicloAcademicoList from the "data" array of the reply. onCreate calls it with 0.
     */
    private void webservicesListarCiclo_Evaluaciones(final int opcion) {
        // A new queue is created per call and stopped in the finish listener below once this
        // single request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("tipo", opcion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 = POST
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(1, webServices.wsUrl(76), jsonRequest,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Cleared before refilling so a repeated response does not
                                    // duplicate cycles; on an error response the list keeps its
                                    // old contents.
                                    cicloAcademicoList.clear();
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (webServices.ValidarJsonArray(jsonArray)){
                                        for (int i =0; i<jsonArray.length(); i++){
                                            JSONObject objCiclo = jsonArray.getJSONObject(i);
                                            // Every element needs idciclo, ciclo and evaluaciones.
                                            // A missing key throws, ends the loop and keeps the
                                            // cycles added so far.
                                            CicloAcademico academico = new CicloAcademico(objCiclo.getInt("idciclo"),
                                                    objCiclo.getString("ciclo"),
                                                    objCiclo.getString("evaluaciones"));
                                            cicloAcademicoList.add(academico);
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
                        // The fragment may have been detached by the time the error arrives, so
                        // the toast is shown only while an activity is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "No se pudo cargar los ciclos y evaluaciones", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // Retries and timeout come from webServices.Parametros, and with caching off each call
        // goes to the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Runs after both success and error, so the UI is refreshed only from here and only when
        // VerificarLista accepts the cycle list.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (webServices.VerificarLista(cicloAcademicoList)) {
                    cicloSpinner.notifyDataSetChanged();
                    //definir las modalidades de evaluacion
                    modalidadList.add(new Modalidad(18, "ENTREVISTA PERSONAL", 2));
                    modalidadList.add(new Modalidad(19, "ESFUERZO FÍSICO", 2));
                    modalidadSpinner.notifyDataSetChanged();
                }
            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only for the fallback below, when no person id is passed in the intent.
        ConexionBd conexionBd = new ConexionBd(getActivity());
        webServices = new WebServices(getActivity());

        Intent intent = getActivity().getIntent();
        // The extra holds a Long record id looked up through SugarRecord; the type extra is read
        // only in this branch, so otherwise metodo keeps its default of 1.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null){
            persona = SugarRecord.findById(Persona.class,(Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
            metodo = intent.getExtras().getInt(getString(R.string.Enviar_Tipo));
        }else{
            persona = conexionBd.UltimoIngreso();
        }
        //traer ciclos y evaluaciones del webservice
        webservicesListarCiclo_Evaluaciones(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_precadete_evaluar, container, false);
        ButterKnife.bind(this, v);

        // Starts with the empty message showing and the list hidden until a selection yields
        // evaluations.
        tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);

        rvLista.setHasFixedSize(true); //Controlar cantidad determinada
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        LinearLayoutManager gmlm = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llm);

        // Must follow ButterKnife.bind, since it sets adapters and listeners on the bound
        // spinners.
        llenarDatos();
        return v;
    }

}
