/*
 * Lists the history entries of one student, who is sent in the intent under the key from
 * R.string.Enviar_Alumno. onCreate reads the student and starts a single Volley POST whose
 * response fills topicoList. Once that request ends, successfully or not, the queue is stopped and
 * the screen shows either a new CardTopicoHistorial over the list or the message text. The back
 * key and the up arrow both finish the activity.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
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

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Topico;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardTopicoHistorial;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleTopico extends AppCompatActivity {
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;

    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private Alumno alumno;
    /**
     * Filled by the response handler and read by the finish listener, both of which run on the
     * main thread.
     */
    private List<Topico> topicoList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_topico_detalle);
        ButterKnife.bind(this);

        webServices = new WebServices(this);
        conexionBd = new ConexionBd(this);
        constantes = new Constantes(this);
        // The extras must be present and must hold an Alumno under that key; otherwise this line
        // or the call below throws.
        alumno = (Alumno) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Alumno));

        constantes.initializarRecyclerView(rvLista);
        wsListarHistorial(alumno.getIdalum());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Detalle Tópico");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * The int parameter alumno hides the field of the same name, so DetalleTopico.this.alumno is
     * needed to read the student's type. The id itself is sent under the key "nombre".
     */
    private void wsListarHistorial(int alumno) {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", DetalleTopico.this.alumno.getTipoalum());
            jsonObject.put("nombre", alumno);
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Method code 1 is Volley's Request.Method.POST.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(103), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared only when a response arrives; a network error leaves earlier entries
                    // in place.
                    topicoList.clear();

                    // A missing "data" array or a missing key in any entry throws JSONException.
                    // The exception is only logged, and the entries parsed so far are kept.
                    JSONArray json = response.getJSONArray("data");
                    if (webServices.ValidarJsonArray(json)) {
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = json.getJSONObject(i);
                            Topico topico = new Topico(
                                    jsonObject.getInt("idhistorial"),
                                    jsonObject.getInt("idcliente"),
                                    jsonObject.getString("sintoma"),
                                    jsonObject.getString("tratamiento"),
                                    jsonObject.getString("horaentrada"),
                                    jsonObject.getString("horasalida"),
                                    jsonObject.getString("alias"),
                                    jsonObject.getString("alumno"),
                                    jsonObject.getString("foto"),
                                    jsonObject.getString("fecha"),
                                    jsonObject.getInt("idpapeleta"));
                            topicoList.add(topico);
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
        queue.add(jsonObjectRequest);
        // Volley calls this after the response or error callback, for either outcome, so the list
        // check sees every parsed entry. A new adapter is created each time rather than an
        // existing one being notified.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (webServices.VerificarLista(topicoList)) {
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                    rvLista.setAdapter(new CardTopicoHistorial(topicoList, DetalleTopico.this, 1, 0));
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The up arrow finishes the activity; any other item goes to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
