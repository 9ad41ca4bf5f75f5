/*
 * Lets the user search students by typing into an autocomplete field, and shows the photo of the
 * one picked. Each text change posts the typed text to the backend through one lazily created
 * Volley queue. The response and error callbacks refill or clear the shared alumnoList, and a
 * finished-request listener on that queue then rebuilds the field's adapter from that list.
 * Picking a suggestion loads that student's photo into the round image view. The recycler view is
 * configured but stays hidden behind the empty-list message.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistroEvaluacionPrecadete extends AppCompatActivity {

    @BindView(R.id.acPersona)
    AutoCompleteTextView acPersonal;
    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensaje;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvLista;
    /**
     * Read by the item-click handler; it is replaced each time the finished-request listener
     * builds a fresh adapter for the field.
     */
    private ArrayAdapter<Alumno> arrayAdapterAlumno;
    /**
     * Shared result list: the response callback clears and refills it, the error callback clears
     * it, and each new adapter wraps it.
     */
    private List<Alumno> alumnoList = new ArrayList<>();
    private WebServices webServices;
    private Alumno alumno;
    private Evaluacion evaluacion;
    private Constantes constantes;
    /**
     * Null until the first search; that null state is how the search method tells that it is on
     * its first call.
     */
    private RequestQueue requestQueue;

    /**
     * Sends one search for the given text, and on the first call only, hooks the listener that
     * pushes results into the field. For input "ab" the body is {tipo: "1", nombre: "cadete-ab"}.
     */
    private void webservicesListarAlumnos(String nombre) {
        boolean colaNueva = requestQueue == null;
        if (colaNueva) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", "1");
            jsonObject.put("nombre", "cadete-" + nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method code 1 is Volley's POST, so the JSON object above travels as the request body.
        Request<JSONObject> objectRequest = new JsonObjectRequest(1, webServices.wsUrl(61), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Clearing first makes each response replace the earlier results. If "data" is
                    // missing, the list stays empty; if a later row lacks a field, the rows parsed
                    // before it remain.
                    alumnoList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (webServices.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject info = jsonArray.getJSONObject(i);

                            Alumno alumno = new Alumno(
                                    info.getInt("id"),
                                    info.getInt("idalumno"),
                                    info.getString("apellido"),
                                    info.getString("nombre"),
                                    info.getString("foto")
                            );
                            alumnoList.add(alumno);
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
                // A failed search leaves no stale suggestions behind for the listener to show.
                alumnoList.clear();
                Toast.makeText(RegistroEvaluacionPrecadete.this, "No se pudo obtener la lista de alumnos", Toast.LENGTH_SHORT).show();
            }
        });
        objectRequest.setRetryPolicy(webServices.Parametros());
        // With caching off, each search is answered by the server rather than from a stored
        // response.
        objectRequest.setShouldCache(false);
        requestQueue.add(objectRequest);
        // The queue keeps this listener, so it is registered only once, yet it runs for every
        // later request finished on this queue. It runs after the response or error callback has
        // updated alumnoList.
        if (colaNueva) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    if (webServices.VerificarLista(alumnoList)) {
                        // A new adapter is built over the same list on every finished request,
                        // instead of notifying the existing one.
                        arrayAdapterAlumno = new ArrayAdapter<Alumno>(RegistroEvaluacionPrecadete.this, android.R.layout.simple_list_item_1, alumnoList);
                        acPersonal.setAdapter(arrayAdapterAlumno);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precadete_evaluacion);
        ButterKnife.bind(this);
        webServices = new WebServices(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The evaluation extra is optional; without extras, evaluacion stays null.
        if (getIntent().getExtras() != null) {
            evaluacion = (Evaluacion) getIntent().getExtras().getSerializable("evaluacion");
        }

        // Starts in the empty state, with the message shown and the list hidden; nothing in this
        // class switches it back.
        tvMensaje.setText("LA LISTA SE ENCUENTRA VACÍA");
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);


        //Configuración del recyclerView
        rvLista.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvLista.setLayoutManager(linearLayoutManager);

        // Suggestions drop down only from two characters on, though a search is sent for any
        // non-empty trimmed text.
        acPersonal.setThreshold(2);
        // This adapter is not attached to the field; the field gets its adapter only from the
        // finished-request listener.
        arrayAdapterAlumno = new ArrayAdapter<Alumno>(this, android.R.layout.simple_list_item_1, alumnoList);
        acPersonal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change fires a request, so typing five letters sends five searches.
                // Answers can finish in any order, and the adapter shows whichever list was
                // written last.
                String text = String.valueOf(acPersonal.getText().toString().trim());
                if (text.length() > 0) {
                    webservicesListarAlumnos(text.toString().trim());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        acPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                webServices.closeSoftKeyBoard();
                // position indexes the adapter the field is showing, which is the latest one
                // stored in arrayAdapterAlumno.
                Alumno alumnoAux = arrayAdapterAlumno.getItem(position);
                // Loads the picked student's image URL into the round photo view, and the toast
                // shows the surname.
                Constantes.GlideImagen(RegistroEvaluacionPrecadete.this, alumnoAux.getUrlimagen(), cvFoto);
                Toast.makeText(RegistroEvaluacionPrecadete.this, alumnoAux.getApellido(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow ends this activity, just as the back button does.
        finish();
        return super.onSupportNavigateUp();
    }
}
