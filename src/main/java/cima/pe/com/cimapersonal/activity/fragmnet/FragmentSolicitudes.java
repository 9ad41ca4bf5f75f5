/*
 * Downloads the requests tied to the user of the last stored login, with their student, section,
 * status, dates and reasons, and lists them as cards. onActivityCreated reads the stored user and,
 * if there is one, calls the single request method. Its response listener parses the "Data" array
 * into solicitudesList, and a finished listener dismisses the progress dialog and then either
 * attaches the card adapter or hides the list. Each call builds its own Volley queue and stops it
 * once the request has finished.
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
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudCambiNota;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSolicitudes extends Fragment {
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    private TextView tvMensaje;
    private CardSolicitudCambiNota cardSolicitudCambiNota;
    /**
     * Filled only by the response listener, and emptied when parsing throws.
     */
    private List<Solicitudes> solicitudesList = new ArrayList<>();
    private Persona persona = null;
    private RecyclerView rvSolicitud;

    private void Webservicies_SolicitudesDocente(int idUsuario) {
        // Each call gets a fresh queue, so its finished listener only ever sees this one request
        // and can stop the queue without checking which request ended.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // The error listener leaves this dialog open. On failure the finished listener still finds
        // it showing, dismisses it and takes the empty-list branch when nothing was loaded.
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_solicitud));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            parametros.put(getString(R.string.parametro_webservices_idusuario), idUsuario);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST; the body carries only the user id.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(27),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // A failed check leaves the list as it was.
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                solicitudesList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Solicitudes industria = new Solicitudes(
                                            jsonObject.getString("alumno"),
                                            jsonObject.getString("gradosec"),
                                            jsonObject.getString("descripcion"),
                                            jsonObject.getString("cambio"),
                                            jsonObject.getString("motivo"),
                                            jsonObject.getString("estadosolicitud"),
                                            jsonObject.getInt("idestadosolicitud"),
                                            jsonObject.getString("fechasolicitud"),
                                            jsonObject.getInt("bimestre"),
                                            jsonObject.getString("fecharespuesta"),
                                            jsonObject.getString("asignatura"));
                                    solicitudesList.add(industria);
                                }
                            }
                        } catch (JSONException e) {
                            // Clearing on any parse error means a half-read array shows no cards
                            // instead of a partial list.
                            solicitudesList.clear();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {error.printStackTrace();}
                });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stopping the queue ends its dispatcher threads; this queue is not used again
                // after this request.
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // With entries, the cards are attached and the placeholder hidden. Otherwise
                    // the list is hidden and the placeholder keeps whatever visibility the layout
                    // gave it.
                    if (constantes.VerificarLista(solicitudesList)) {
                        rvSolicitud.setAdapter(new CardSolicitudCambiNota(solicitudesList, getActivity()));
                        tvMensaje.setVisibility(View.GONE);
                    } else {
                        rvSolicitud.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a stored login no request is made, and only the placeholder is shown.
        persona = conexionBd.UltimoIngreso();
        if(persona!=null) {
            Webservicies_SolicitudesDocente(persona.getIdusuario());
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
            rvSolicitud.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_solicitudes_notas, container, false);
        rvSolicitud = (RecyclerView) view.findViewById(R.id.rvSolicitud);
        tvMensaje = (TextView) view.findViewById(R.id.tvMensaje);
        rvSolicitud.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvSolicitud.setLayoutManager(layoutManager);
        return  view;
    }
}
