/*
 * Checks an event ticket typed into a single text field against a web service and reports the
 * outcome in a toast. Pressing the keyboard action on the field calls webservicesVerificarTicket,
 * which sends one GET request on its own Volley queue. The response and error listeners store a
 * code in the shared respuesta field. The queue's finished listener then reads that code, shows
 * the matching message, clears the field and resets the code to 0.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import org.json.JSONException;
import org.json.JSONObject;

public class AsistenciaEvento extends Fragment {

    /**
     * Assigned by the generated view binding when onCreateView calls ButterKnife.bind, and null
     * before then.
     */
    @BindView(R.id.etTicket) EditText etTicket;
    Constantes constantes;
    WebServices webServices;
    private Persona persona;
    // 0: ticket inexistente, 1: entrada registrada, 2: entrada ya registrada
    int respuesta=0;


    private TextView TextViewCorreo, TextViewApp;
    private TextView PaginaWeb;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built before the view exists because webservicesVerificarTicket needs
        // them for the progress dialog, the URL and the retry policy.
        constantes=new Constantes(getActivity());
        webServices = new WebServices(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_asistenciaevento, container, false);

        // Binding has to come before the listener setup below, because this call is what assigns
        // etTicket.
        ButterKnife.bind(this,view);

        etTicket.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends both a down and an up event, so ignoring everything
                // but ACTION_DOWN keeps one press from sending two requests. Soft-keyboard actions
                // pass a null event and go straight through.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return false;
                webservicesVerificarTicket(etTicket.getText().toString());
                // Returning false leaves the default editor-action handling in place.
                return false;
            }



        });

        return view;
    }



    /**
     * Results arrive later through Volley callbacks on the main thread, so this method returns
     * before respuesta is set.
     */
    public void webservicesVerificarTicket(String idTicket){
        // A fresh queue is made for each lookup and is stopped in the finished listener once this
        // single request completes.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_cita));
        progressDialog.show();
        String url = webServices.wsUrl(70) + idTicket;
        // Method 0 is Volley's GET, and no body is sent.
        Request<JSONObject> jsonObjReq = new JsonObjectRequest(0, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    if(response.getBoolean("success")) {

                        // Reading data with getString and parsing it again accepts the value
                        // whether the server nests an object or sends a JSON-encoded string.
                        JSONObject data = new JSONObject(response.getString("data"));
                        if(data.getBoolean("ingreso")) respuesta=1;
                        else respuesta=2;
                    } else {
                        // Code -1 sends the finished listener into its default branch, so the
                        // server's own message is the only toast shown.
                        respuesta=-1;
                        Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // On a parse failure respuesta keeps its reset value of 0, so the finished
                    // listener reports the ticket as not found.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // As with an unsuccessful reply, -1 prevents a second toast after the
                // connection-error message.
                respuesta=-1;
                Toast.makeText(getActivity(), "ERROR DE CONEXION", Toast.LENGTH_SHORT).show();
            }
        });
        // Timeout and retry settings come from the WebServices helper, and caching is off so every
        // check reaches the server.
        jsonObjReq.setRetryPolicy(webServices.Parametros());
        jsonObjReq.setShouldCache(false);
        requestQueue.add(jsonObjReq);
        // Volley runs this after the response or error listener, so respuesta already holds this
        // request's code when it is read here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {

            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The message and the field clearing happen only while the progress dialog is
                // still up.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    etTicket.setText("");

                    // Every branch resets respuesta to 0, so each lookup starts from the not-found
                    // default.
                    switch (respuesta){
                        case 0:
                            respuesta=0;
                            Toast.makeText(getActivity(), "EL NUMERO DE TICKET NO EXISTE", Toast.LENGTH_SHORT).show();

                            break;
                        case 1:
                            respuesta=0;
                            Toast.makeText(getActivity(), "SU ENTRADA SE REGISTRO CORRECTAMEMTE", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            respuesta=0;
                            Toast.makeText(getActivity(), "USTED YA REGISTRO SU ENTRADA", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            respuesta=0;
                            break;
                    }
                }
            }
        });
    }


}
