/*
 * Fetches request records for the last logged-in user from a web service and shows them as cards
 * in a RecyclerView, or shows a message when there are none. onCreate gets WebServices along with
 * its ConexionBd and Constantes, onCreateView prepares the list, and onActivityCreated reads the
 * stored user and, if there is one, calls Webservicies_SolicitudesDocente. That method posts the
 * user id, the response listener fills solicitudesList, and a request-finished listener then
 * closes the progress dialog and chooses between the adapter and the message. solicitudesList and
 * persona are fields shared by these callbacks.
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
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudesResponder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponderSolicitudesFragment extends Fragment {
    private RecyclerView rvSolicitud;
    private CardSolicitudCambiNota cardSolicitudCambiNota;

    /**
     * This list is written by the response listener and read by the request-finished listener, and
     * it is cleared only when the returned array passes validation.
     */
    private List<Solicitudes> solicitudesList=new ArrayList<Solicitudes>();

    private ConexionBd conexionBd;
    private WebServices webServices;
    private Constantes constantes;
    /**
     * persona is set in onActivityCreated and passed to the card adapter.
     */
    private Persona persona=null;
    private TextView tvMensaje;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // conexionBd and constantes are derived from webServices, so this order must hold, and
        // they must be ready before onActivityCreated uses them.
        webServices=new WebServices(getActivity());
        conexionBd=webServices.getConexionBd();
        constantes=conexionBd.getConstantes();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View vista = inflater.inflate(R.layout.fragment_solicitudes_notas, container, false);
        rvSolicitud=(RecyclerView) vista.findViewById(R.id.rvSolicitud);
        tvMensaje=vista.findViewById(R.id.tvMensaje);
        // setHasFixedSize(true) tells the RecyclerView that adapter changes do not alter its own
        // size, so it can skip a relayout.
        rvSolicitud.setHasFixedSize(true);
        LinearLayoutManager llm=new LinearLayoutManager(getActivity());
        rvSolicitud.setLayoutManager(llm);
        return vista;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no stored user is returned, no request is made and only the message is shown.
        persona=conexionBd.UltimoIngreso();
        if(persona!=null)
        {
            Webservicies_SolicitudesDocente(persona.getIdusuario());

        }else
        {
            tvMensaje.setVisibility(View.VISIBLE);
            rvSolicitud.setVisibility(View.GONE);
        }
    }

    private void Webservicies_SolicitudesDocente(int idpersonadocente)
    {
        // A new queue is created on each call, and it is stopped again in the request-finished
        // listener.
        RequestQueue requestQueue= Volley.newRequestQueue(getActivity(),new HurlStack());
        // The dialog stays open until the request finishes, and its showing state also gates the
        // list update below.
        final ProgressDialog progressDialog=constantes.createProgressDialog(getString(R.string.descarga_solicitud_docente));
        progressDialog.show();
        JSONObject nuevoParams=new JSONObject();
        try
        {
            nuevoParams.put(getString(R.string.parametro_webservices_iddocente),idpersonadocente);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A method value of 1 is Volley's POST, with nuevoParams as the JSON body and the endpoint
        // URL resolved by webServices.Url(35).
        Request<JSONObject> jsonObjectRequest=new JsonObjectRequest(1, webServices.Url(35), nuevoParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // A missing "Data" key throws JSONException, which is caught below, and the
                    // list keeps its previous contents.
                    JSONArray jsonArray=response.getJSONArray("Data");
                    // If ValidarJsonArray rejects the array, the list is not cleared, so a second
                    // call that returns an invalid array leaves the items from the first call in
                    // place.
                    if(constantes.ValidarJsonArray(jsonArray))
                    {
                        solicitudesList.clear();
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);


                            // Every key is read strictly, so a missing key or a non-numeric
                            // idestadosolicitud or bimestre throws, which ends the loop and keeps
                            // only the items added before it; with 5 entries and a bad third one,
                            // 2 cards remain.
                            Solicitudes seleccionada=new Solicitudes(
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


                            solicitudesList.add(seleccionada);

                        }
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }}, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                //noinspection ThrowablePrintedToSystemOut
                error.printStackTrace();

            }
        });

        // The retry policy comes from webServices, and caching is turned off so that each call
        // reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        // Volley runs this after the response or error listener has been delivered, so on success
        // solicitudesList is already filled when it is read here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>()
        {
            @Override
            public void onRequestFinished(Request<String> request)
            {
                requestQueue.stop();
                // The list is rendered only while the dialog is still showing; if the dialog was
                // closed some other way, neither the adapter nor the message is updated.
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                    // On an error response the list is untouched, so on a first load
                    // VerificarLista decides on the empty list and the message path is taken.
                    if(constantes.VerificarLista(solicitudesList))
                    {
                        rvSolicitud.setAdapter(new CardSolicitudesResponder(solicitudesList, getActivity(),persona));
                        tvMensaje.setVisibility(View.GONE);
                    }else
                    {
                        rvSolicitud.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

}
