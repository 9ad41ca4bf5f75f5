/*
 * Lets the user pick one of three suggestion types from a searchable spinner and lists the
 * suggestions the web service returns for that type. onCreate takes ConexionBd and Constantes from
 * a WebServices instance and loads the Persona returned by UltimoIngreso. In onCreateView, the
 * spinner's selection listener checks connectivity and calls Webservicies_ListarEventos with the
 * type id. That method posts the id and fills sugerenciaList in the response callback, or clears
 * it on error. Once the request finishes, it shows the list through CardSugerencias or shows the
 * tvMensaje placeholder instead.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.DetalleEvento;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Sugerencia;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerEventoAdapter;
import cima.pe.com.cimapersonal.utils.Card.CardSugerencias;
import cima.pe.com.cimapersonal.utils.CustomSearchableSpinner;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Sugerencias extends Fragment {

    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Passed to each CardSugerencias adapter built after a successful fetch.
     */
    private Persona persona;

    /**
     * Backing list of the spinner adapter, filled by llenarCombox before the adapter is created.
     */
    private List<DetalleEvento> tipoList = new ArrayList<>();
    /**
     * Shared by the Volley callbacks: the response or error listener writes it, and the
     * request-finished listener reads it to choose what to display.
     */
    private List<Sugerencia> sugerenciaList = new ArrayList<>();

    CustomSearchableSpinner spTipo;
    SpinnerEventoAdapter spETipo;
    RecyclerView rvListaSugerencia;
    TextView tvMensaje;

    /**
     * Holds the id of the last type selected while online; only ids 2, 5 and 6 change it, and
     * those are the only ids llenarCombox offers.
     */
    private int tipoOpcion = 2;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        persona = conexionBd.UltimoIngreso();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sugerencias, container, false);

        spTipo = view.findViewById(R.id.spTipo);
        rvListaSugerencia = view.findViewById(R.id.rvListaSugerencia);
        tvMensaje = view.findViewById(R.id.tvMensaje);

        spTipo.setTitle("LISTA DE TIPOS");
        spTipo.setPositiveButton("OK");
        // Must come after the findViewById calls, because llenarCombox configures
        // rvListaSugerencia. It must also come before the adapter is built, so the three types are
        // already in tipoList.
        llenarCombox();
        spETipo = new SpinnerEventoAdapter(getActivity().getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, tipoList);
        spTipo.setAdapter(spETipo);
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection starts a new download for that type; when offline, only a notice
                // is shown and the list on screen stays as it was.
                final DetalleEvento detalleEvento = spETipo.getItem(position);
                if (constantes.EstadoConexionWifioDatos()) {
                    Webservicies_ListarEventos(detalleEvento.getIddescripcion());
                    // For example, choosing SUGERENCIAS PREU sends 6 to the service and sets
                    // tipoOpcion to 6.
                    switch (detalleEvento.getIddescripcion()) {
                        case 2:
                            tipoOpcion = 2;
                            break;
                        case 5:
                            tipoOpcion = 5;
                            break;
                        case 6:
                            tipoOpcion = 6;
                            break;
                    }
                } else {
                    ShowDialog showDialog = new ShowDialog();
                    showDialog.showDialogAviso(getActivity(), getActivity().getString(R.string.TextView_InternetDesabilitado));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Gives the RecyclerView its vertical layout manager and adds the three fixed types; their ids
     * 2, 6 and 5 are the values sent to the service as the type parameter.
     */
    public void llenarCombox() {
        rvListaSugerencia.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvListaSugerencia.setLayoutManager(llm);

        tipoList.add(new DetalleEvento(2, "SUGERENCIAS COLEGIO"));
        tipoList.add(new DetalleEvento(6, "SUGERENCIAS PREU"));
        tipoList.add(new DetalleEvento(5, "SUGERENCIAS PRECADETE"));
    }

    private void Webservicies_ListarEventos(int idTipo) {
        // A new queue is created on every call and stopped in the finished listener, so each queue
        // serves exactly one request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando Eventos");
        progressDialog.show();

        JSONObject parametros_eliminar = new JSONObject();
        try {
            // The body has a single field, keyed by a string resource, that carries the type id; a
            // JSONException here is only logged and the request is still sent.
            parametros_eliminar.put(getString(R.string.parametro_webservices_sistema), idTipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // petición POST
        Request<JSONObject> peticionListar = new JsonObjectRequest(1, webServices.Url(52), parametros_eliminar,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared first so suggestions from a previously selected type never
                            // mix with the new ones. If a row lacks a field, getInt or getString
                            // throws and the rows parsed so far stay in the list.
                            sugerenciaList.clear();
                            JSONArray data = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(data)) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    Sugerencia sugerencia = new Sugerencia(
                                            jsonObject.getInt("idsugerencia"),
                                            jsonObject.getInt("idcliente"),
                                            jsonObject.getInt("tipo"),
                                            jsonObject.getString("mensaje"),
                                            jsonObject.getString("fecha"),
                                            jsonObject.getString("token"),
                                            jsonObject.getString("usuario")
                                    );
                                    sugerenciaList.add(sugerencia);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                sugerenciaList.clear();
                error.printStackTrace();
            }
        });

        // Timeouts and retries come from webServices.Parametros(), and caching is turned off so
        // every selection reaches the server.
        peticionListar.setRetryPolicy(webServices.Parametros());
        peticionListar.setShouldCache(false);
        requestQueue.add(peticionListar);

        // Volley calls the response or error listener before this one, so sugerenciaList is
        // already rebuilt or cleared when it runs.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stopping the queue ends its worker threads now that its only request is done.
                requestQueue.stop();
                // The UI is updated only while the progress dialog is still showing; if it was
                // already dismissed, the result stays in sugerenciaList without being displayed.
                if (progressDialog.isShowing()) {
                    boolean isEmptySugerencia = constantes.VerificarLista(sugerenciaList);
                    // When VerificarLista accepts the list, cards are shown and the placeholder is
                    // hidden. Otherwise the adapter is removed, so cards from an earlier type
                    // disappear, and tvMensaje is shown.
                    if (isEmptySugerencia) {
                        rvListaSugerencia.setAdapter(new CardSugerencias(sugerenciaList, getActivity(), persona));
                        rvListaSugerencia.setVisibility(View.VISIBLE);
                        tvMensaje.setVisibility(View.GONE);
                    } else {
                        rvListaSugerencia.setAdapter(null);
                        rvListaSugerencia.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }
            }
        });

    }
}
