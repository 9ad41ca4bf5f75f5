/*
 * Shows the zero-grade records of the logged-in teacher in a list. onCreate sets up the list and,
 * when a connection is available, passes the user id of the last stored login to
 * Webservicies_ListarNotaCeroDocente. That request fills notaCeroList in its response handler, and
 * the finished callback then either binds the list or shows the message panel. Without a
 * connection only a notice dialog is shown and no request is made.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.NotaCero;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardNotaCeroDocente;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleNotas extends AppCompatActivity {
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    /**
     * Filled by the response handler and read by the finished callback; it is cleared only when a
     * valid array arrives.
     */
    private List<NotaCero> notaCeroList = new ArrayList<>();
    private Persona persona;
    private LinearLayout llLista, llMensaje;
    RecyclerView rvNotas;

    /**
     * The docente id is sent under the key held in the parametro_webservices_iddocente string
     * resource.
     */
    private void Webservicies_ListarNotaCeroDocente(int idDocente) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_nota_cero));
        progressDialog.show();

        JSONObject parametro = new JSONObject();
        try {
            parametro.put(getString(R.string.parametro_webservices_iddocente), idDocente);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObject = new JsonObjectRequest(1, webServices.Url(28), parametro, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects the records under Data; a missing key throws JSONException and
                    // leaves notaCeroList as it was.
                    JSONArray array = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(array)) {
                        notaCeroList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            // Each record needs all six keys; the first bad record ends the loop,
                            // keeping only the earlier records already added.
                            NotaCero notaCero = new NotaCero(
                                    jsonObject.getString("grado"),
                                    jsonObject.getString("alumno"),
                                    jsonObject.getString("asignatura"),
                                    jsonObject.getString("descripcionnota"),
                                    jsonObject.getString("nota"),
                                    jsonObject.getInt("idnota"));
                            notaCeroList.add(notaCero);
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

        jsonObject.setRetryPolicy(webServices.Parametros());
        jsonObject.setShouldCache(false);
        requestQueue.add(jsonObject);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The list or the message is updated only while the progress dialog is still
                // showing, and the dialog is dismissed in that same branch.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // On success only llMensaje is hidden; on an empty list llLista is hidden and
                    // llMensaje is shown.
                    if (constantes.VerificarLista(notaCeroList)) {
                        rvNotas.setAdapter(new CardNotaCeroDocente(notaCeroList, DetalleNotas.this));
                        llMensaje.setVisibility(View.GONE);
                    } else {
                        llLista.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallenota);

        webServices = new WebServices(this);
        // conexionBd and constantes are obtained through webServices and conexionBd instead of
        // being constructed here.
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        llLista = (LinearLayout) findViewById(R.id.llLista);
        llMensaje = (LinearLayout) findViewById(R.id.llMensaje);

        rvNotas = (RecyclerView) findViewById(R.id.rvNotas);

        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(this);
        rvNotas.setHasFixedSize(true);
        rvNotas.setLayoutManager(linearLayoutManagerVertical);
        rvNotas.setNestedScrollingEnabled(false);

        getIntent().getExtras();

        if (constantes.EstadoConexionWifioDatos()) {
            // persona is read only when connected; the user id from UltimoIngreso is what the
            // request sends as the docente id.
            persona = conexionBd.UltimoIngreso();
            Webservicies_ListarNotaCeroDocente(persona.getIdusuario());
        } else {
            constantes.showDialogAviso(this, getString(R.string.sms_internet));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Completar Nota 0 (CERO)");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen directly, unlike the attendance screen, which asks for confirmation
        // first.
        finish();
        return super.onSupportNavigateUp();
    }

}
