/*
 * Lets the user pick a site and then a level from two spinners, and shows that level's grade
 * sections as a card list. On startup, if a connection is available, it fetches the sites for the
 * last stored user over HTTP. Each site carries its levels as a JSON string, and each level
 * carries its grade sections, so the later steps parse embedded JSON locally with no further
 * requests. Choosing a site rebuilds the level spinner, and choosing a level rebuilds the card
 * list. verHorario sends a second request for schedule slots and, when some come back, opens the
 * detail screen with the slots and the chosen section.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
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
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleGradoAsistencia;
import cima.pe.com.cimapersonal.beans.Disponibilidad;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Nivel;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Sede;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardGrados;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTomarAsistenciaGrado extends Fragment {

    /**
     * These helpers are created in onCreate with the host activity, and every later method uses
     * them, so they must exist before the view and activity callbacks run.
     */
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    /**
     * Set in onActivityCreated from the last stored login; only its user id is used, to build the
     * site request.
     */
    private Persona persona;
    /**
     * Hold the last site and level chosen in the spinners; each new selection overwrites them.
     */
    private Sede sede;
    private Nivel nivel;
    private Gradoseccion gradoseccion;
    /**
     * These lists back the adapters and the request callbacks; each is cleared and refilled in
     * place rather than replaced.
     */
    private List<Sede> sedeList = new ArrayList<>();
    private List<Nivel> nivelList = new ArrayList<>();
    private List<Gradoseccion> gradoseccionList = new ArrayList<>();
    private List<Disponibilidad> horarioList = new ArrayList<>();

    /**
     * Kept in fields so the selection listeners can turn a spinner position back into the Sede or
     * Nivel object.
     */
    ArrayAdapter<Sede> sedeSpinner;
    ArrayAdapter<Nivel> nivelSpinner;

    /**
     * The platform calls this empty public constructor when it re-creates the fragment.
     */
    public FragmentTomarAsistenciaGrado() {
    }

    /**
     * ButterKnife.bind fills these in onCreateView; they are null until then.
     */
    @BindView(R.id.spSede)
    Spinner spSede;
    @BindView(R.id.spNivel)
    Spinner spNivel;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;

    /**
     * Wires the cascade: a site selection feeds listarNiveles, which installs a new level adapter,
     * and a level selection feeds listarGrados. It runs right after binding and before any adapter
     * exists, so the listeners are in place when the site adapter arrives.
     */
    private void initialView(){
        spSede.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sedeSpinner, which wraps sedeList, so it maps straight to
                // the chosen Sede.
                sede = sedeSpinner.getItem(position);
                listarNiveles(sede);
            }

            // With nothing selected, the current level list is left as it is.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nivel = nivelSpinner.getItem(position);
                listarGrados(nivel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Rows do not change the RecyclerView's own size, so fixed size skips re-measuring it; the
        // linear manager shows one card per row.
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llm);
    }

    /**
     * Parses the level's grados string into gradoseccionList as an array of objects with idgs and
     * gs keys. Example: a string holding two objects gives two Gradoseccion entries and two cards.
     * An unparsable string is caught and logged, leaves the list empty and shows the empty
     * message.
     */
    private void listarGrados(Nivel nivel){
        CardGrados grados;

        try {
            // Cleared first so one level's sections never mix into another's; entries added before
            // a parse error part-way through the array still remain.
            gradoseccionList.clear();
            JSONArray json = new JSONArray(nivel.getGrados());

            if (constantes.ValidarJsonArray(json)){
                for (int i = 0; i < json.length(); i ++){
                    JSONObject jsonObj = json.getJSONObject(i);
                    Gradoseccion gradoseccion = new Gradoseccion(jsonObj.getString("idgs"),jsonObj.getString("gs"));
                    gradoseccionList.add(gradoseccion);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (webServices.VerificarLista(gradoseccionList)) {
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
            // CardGrados receives this fragment along with the list and the level.
            grados = new CardGrados(this, gradoseccionList, nivel);
            rvLista.setAdapter(grados);
        }else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
            tvMensaje.setText("No hay datos para mostrar.");
        }
    }

    /**
     * Turns the site's niveles string into Nivel objects with idnivel, nivel and grados; grados is
     * kept as raw text for listarGrados. The adapter is installed even when the list is empty or
     * parsing failed, which empties the level spinner.
     */
    private void listarNiveles(Sede sede){
        try {
            nivelList.clear();
            JSONArray json = new JSONArray(sede.getNiveles());

            if (constantes.ValidarJsonArray(json)){
                for (int i = 0; i < json.length(); i ++){
                    JSONObject jsonObj = json.getJSONObject(i);
                    Nivel nivel = new Nivel(jsonObj.getInt("idnivel"), jsonObj.getString("nivel"), jsonObj.getString("grados"));
                    nivelList.add(nivel);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new adapter on a non-empty list makes the spinner select its first item, which fires
        // the level listener and so listarGrados.
        nivelSpinner = new ArrayAdapter<Nivel>(getActivity(), android.R.layout.simple_list_item_1, nivelList);
        nivelSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivel.setAdapter(nivelSpinner);
    }

    /**
     * Runs after onCreate and onCreateView, so the helpers and bound views are ready. Without a
     * connection it shows only a notice and the empty message, and no site request is made.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        if (constantes.EstadoConexionWifioDatos()){
            persona = conexionBd.UltimoIngreso();
            wsListarSede(persona.getIdusuario());
        }else {
            constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
            tvMensaje.setText("No hay datos para mostrar.");
        }
    }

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
        View view = inflater.inflate(R.layout.fragment_tomar_asistencia_grado, container, false);
        // Binding must come before initialView, which dereferences the spinners and the list.
        ButterKnife.bind(this, view);
        initialView();
        return view;
    }

    /**
     * Sends a GET (method 0) to wsUrl(120) with the user id appended, then parses the data array
     * into sedeList. A new queue is made for each call and stopped when its request ends.
     */
    private void wsListarSede(int idusuario){
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());

        final Request<JSONObject> request = new JsonObjectRequest(0, webServices.wsUrl(120) + idusuario, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // Each element needs idsede, sede and niveles, and niveles stays a string.
                    // sedeList is cleared only when the array passes ValidarJsonArray, so a
                    // rejected array leaves any earlier sites in place.
                    JSONArray json = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(json)){
                        sedeList.clear();
                        for (int i=0; i < json.length(); i++){
                            JSONObject jsonObject = json.getJSONObject(i);
                            Sede sede = new Sede(jsonObject.getInt("idsede"), jsonObject.getString("sede"), jsonObject.getString("niveles"));
                            sedeList.add(sede);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the finished listener still runs and, if sedeList is
                // still empty, shows the no-site notice.
                error.printStackTrace();
            }
        });

        // Retry and timeout settings come from WebServices; caching is off so each load asks the
        // server.
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);

        queue.add(request);

        // This listener fires after either the success or the error callback, so the UI step here
        // sees sedeList in its final state whatever the outcome.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (constantes.VerificarLista(sedeList)){
                    // Setting this adapter starts the cascade: the spinner selects the first site
                    // and the site listener calls listarNiveles.
                    sedeSpinner = new ArrayAdapter<Sede>(getActivity(), android.R.layout.simple_list_item_1, sedeList);
                    sedeSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spSede.setAdapter(sedeSpinner);
                }else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_sede));
                }
            }
        });
    }

    /**
     * Requests schedule slots by appending hora1 to wsUrl(121), with a progress dialog shown
     * meanwhile. Each element needs inicio, fin and elegir. When the request finishes, a non-empty
     * horarioList opens DetalleGradoAsistencia; otherwise a notice is shown.
     */
    private void wsListarNivelHorario(String hora1, final Gradoseccion gsFinal){
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // Emptied before sending so a failed request cannot reuse slots left from an earlier
        // section.
        horarioList.clear();
        final ProgressDialog progressDialog = constantes.createProgressDialog("Verificando datos");
        progressDialog.show();

        final Request<JSONObject> request = new JsonObjectRequest(0, webServices.wsUrl(121) + hora1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // The stored Disponibilidad rows are deleted before parsing, so the table is
                    // emptied even when the data array is invalid or malformed.
                    SugarRecord.deleteAll(Disponibilidad.class);
                    JSONArray json = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(json)){
                        horarioList.clear();
                        for (int i=0; i < json.length(); i++){
                            JSONObject jsonObject = json.getJSONObject(i);
                            Disponibilidad disponibilidad = new Disponibilidad(jsonObject.getString("inicio"), jsonObject.getString("fin"), jsonObject.getInt("elegir"));
                            horarioList.add(disponibilidad);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);

        queue.add(request);

        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The dialog closes on success and on error alike, because this listener runs in
                // both cases.
                queue.stop();
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (constantes.VerificarLista(horarioList)){
                    Intent intent = new Intent(getActivity(), DetalleGradoAsistencia.class);
                    // horarioList is an ArrayList, which is Serializable, so the cast holds.
                    intent.putExtra("horarios", (Serializable) horarioList);
                    intent.putExtra("gs",gsFinal);
                    startActivity(intent);
                }else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_sede));
                }
            }
        });
    }

    /**
     * Public entry point for the schedule lookup of a section; without a connection it shows the
     * internet notice and sends nothing.
     */
    public void verHorario(String hora1, Gradoseccion gs){
        if (constantes.EstadoConexionWifioDatos()){
            wsListarNivelHorario(hora1, gs);
        }else {
            constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }
}
