/*
 * Lets the user pick a grade-section and a bimester, then lists the curricular areas that a web
 * service returns for that pair. onCreate resolves the Persona. onCreateView binds the views and
 * calls llenarDatos, which wires both spinners and sends a tipo 1 request to fill gradoList.
 * Picking a grade attaches the bimester adapter and preselects the grade's current period. Picking
 * a bimester sends a tipo 2 request whose results fill asignaturaGradoList and a RecyclerView
 * adapter. The lists and the grado, bimestre and persona fields are shared between the spinner
 * listeners and the network callbacks.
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
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import cima.pe.com.cimapersonal.beans.AsignaturaGrado;
import cima.pe.com.cimapersonal.beans.Bimestre;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardIndicadoresInicial;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentIndicadoresInicial extends Fragment {
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.spGrado)
    Spinner spGrado;
    @BindView(R.id.spBimestre)
    Spinner spBimestre;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    /**
     * Refilled by each tipo 2 response and handed to the card adapter.
     */
    private List<AsignaturaGrado> asignaturaGradoList = new ArrayList<>();
    /**
     * Backing list of gradoSpinner, refilled in place so that notifyDataSetChanged is enough to
     * show new grades.
     */
    private List<Gradoseccion> gradoList = new ArrayList<>();
    private ArrayAdapter<Gradoseccion> gradoSpinner;
    private Persona persona;
    int gradosec=1;
    private WebServices webServices;
    /**
     * Stays null until a grade is picked; the bimester listener checks it before requesting areas.
     */
    private Gradoseccion grado=null;
    private List<Bimestre> bimestreList = new ArrayList<>();
    private Bimestre bimestre;
    private ArrayAdapter<Bimestre> bimestreSpinner;
    /**
     * Must run after ButterKnife binding, since it touches the spinners, and it ends by requesting
     * the grade list.
     */
    private void llenarDatos(){
        bimestreList.clear();
        // Four fixed entries with ids 1 to 4, so position i holds id i+1, which the grade
        // listener's position mapping relies on.
        bimestreList.add(new Bimestre(1," BIMESTRE"));
        bimestreList.add(new Bimestre(2," BIMESTRE"));
        bimestreList.add(new Bimestre(3," BIMESTRE"));
        bimestreList.add(new Bimestre(4," BIMESTRE"));

        bimestreSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bimestreList);
        bimestreSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);

        gradoSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, gradoList);
        gradoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spGrado.setAdapter(gradoSpinner);


        spGrado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                grado = gradoSpinner.getItem(position);
                // The bimester adapter is attached only here, after grado is set, so bimester
                // selections come only once a grade exists.
                spBimestre.setAdapter(bimestreSpinner);
                // The grade's current period picks the bimester: periodo "3" gives position 2, the
                // entry with id 3. The value must parse as an integer from 1 to 4, and the
                // resulting selection drives the bimester listener, which loads the areas.
                spBimestre.setSelection(Integer.parseInt(grado.getPeriodo())-1, false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spBimestre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bimestre = bimestreSpinner.getItem(position);
                // The area request reads grado, so nothing is sent before a grade is known.
                if(grado!=null) {
                    webservicesListarAreas(2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills gradoList; spGrado refreshes when this request finishes.
        webservicesListarAreas(1);
    }
    // tipo 1 carga los grados; otro valor carga las áreas del grado y bimestre elegidos
    private void webservicesListarAreas(final int tipo) {
        // A fresh queue is made for each call and stopped in the finished listener below.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            if (tipo==1){
                jsonObject.put("tipo", tipo);
            }else{
                jsonObject.put("tipo", tipo);
                // Tipo 2 needs persona, grado and bimestre set, and idgradoseccion must be a
                // numeric string.
                jsonObject.put("idusuario", persona.getIdusuario());
                jsonObject.put("idgrado", Integer.parseInt(grado.getIdgradoseccion()));
                jsonObject.put("bimestre", bimestre.getId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST, with jsonObject as the body.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(80), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            (tipo == 1 ? gradoList : asignaturaGradoList).clear();

                            JSONArray jsonArray = response.getJSONArray("data");
                            // Items are added only when ValidarJsonArray accepts the array;
                            // otherwise the cleared list stays empty.
                            if (webServices.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SugarRecord item;
                                    List list;
                                    if (tipo == 1) {
                                        // Built from the level id, grade-section id, description
                                        // and current period, which later drives the bimester
                                        // preselection.
                                        item = new Gradoseccion(
                                                jsonObject.getString("idnivelcolegio"),
                                                jsonObject.getString("id"),
                                                jsonObject.getString("descripcion"), jsonObject.getString("periodoactual"));
                                        list = gradoList;
                                    } else {
                                        item = new AsignaturaGrado(
                                                jsonObject.getInt("idareacurricular"),
                                                jsonObject.getString("areacurricular"));
                                        list = asignaturaGradoList;
                                    }
                                    list.add(item);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the finished listener still runs afterwards with the
                // lists as they were.
                error.printStackTrace();
            }
        });
        // The retry policy comes from WebServices, and caching is off so every selection reaches
        // the server.
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The queue serves only this one request, so it is stopped once that request
                // finishes.
                requestQueue.stop();
                // The fragment may be detached by the time the reply arrives, and getString and
                // the view updates need an activity.
                if (getActivity() == null) {
                    return;
                }
                if (tipo == 1) {
                    if (webServices.VerificarLista(gradoList)) {
                        // gradoSpinner wraps gradoList itself, so notifying it shows the new
                        // grades and lets a first grade selection start the bimester setup.
                        gradoSpinner.notifyDataSetChanged();
                    }
                }else{
                    // The progress bar is hidden only after area requests.
                    pbLoading.setVisibility(View.GONE);
                    if(webServices.VerificarLista(asignaturaGradoList)) {
                        // A new adapter is built for each reply, carrying the chosen grado and
                        // bimestre along with the areas.
                        rvLista.setAdapter(new CardIndicadoresInicial(getActivity(),asignaturaGradoList,1,grado,bimestre));
                        rvLista.setVisibility(View.VISIBLE);
                        tvMensaje.setVisibility(View.GONE);
                    }else{
                        // An empty or rejected list hides the RecyclerView and shows the message
                        // instead.
                        rvLista.setVisibility(View.GONE);
                        tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
                        tvMensaje.setVisibility(View.VISIBLE);
                    }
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
        ConexionBd conexionBd = new ConexionBd(getActivity());
        webServices = new WebServices(getActivity());
        Intent intent = getActivity().getIntent();
        // An intent extra holding the person's id takes priority and is looked up through Sugar
        // ORM; without it, the last login stored through ConexionBd is used.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            persona = SugarRecord.findById(Persona.class, (Long) (intent.getSerializableExtra(getString(R.string.Enviar_Persona))));
        } else {
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_inicial_indicadores, container, false);
        ButterKnife.bind(this, view);
        // The view starts with the message shown and the list hidden until areas arrive.
        tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));

        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);

        rvLista.setHasFixedSize(true);
        LinearLayoutManager llmColores = new LinearLayoutManager(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llmColores);
        // Called after binding because it uses the views and starts the first request.
        llenarDatos();
        return view;
    }
}
