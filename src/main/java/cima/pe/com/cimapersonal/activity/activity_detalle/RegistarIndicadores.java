/*
 * Screen that lists a grade's evaluation indicators for one area and bimester and lets the user
 * add, edit or delete them through POST calls. Each call runs on its own Volley queue; a finished
 * listener then stops the queue and updates the RecyclerView on the UI thread. Guardar builds the
 * JSON body for a change and passes it to wsAddIndicador. When the server confirms, that method
 * reloads, patches or shrinks grupoGradoList in place, and notifies the adapter. The adapter
 * shares that list with the activity, so it must be mutated, never replaced.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import cima.pe.com.cimapersonal.beans.AsignaturaGrado;
import cima.pe.com.cimapersonal.beans.Bimestre;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardIndicadoresInicial;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistarIndicadores extends AppCompatActivity {
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.btnAgregar)
    Button btnAgregar;

    private CardIndicadoresInicial adapterIndicador;
    private ConexionBd conexionBd;
    private Bimestre bimestre;
    private AsignaturaGrado asignaturaGrado;
    private Gradoseccion grado;
    private Persona persona;
    private WebServices webServices;
    /**
     * Shared by reference with adapterIndicador; every load and change edits this instance so the
     * adapter sees it.
     */
    private List<GrupoEvaluacion> grupoGradoList = new ArrayList<>();
    /**
     * Written by wsAddIndicador's response listener and read by its finished listener; it stays
     * false on a JSON or network error, so no local change is made then.
     */
    boolean respuesta = false;

    /**
     * Shows the list or the empty-list message, depending on what WebServices.VerificarLista says
     * about the current entries.
     */
    private void validarLista() {
        if (webServices.VerificarLista(grupoGradoList)) {
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
            tvMensaje.setVisibility(View.VISIBLE);
        }
    }

    /**
     * tipo selects the local follow-up once the server confirms: 1 reloads the whole list, 2
     * rewrites the entry at position, 3 removes it. dialog is dismissed only on confirmation, so
     * it stays open after a failure.
     */
    private void wsAddIndicador(final int tipo, final String evaluacion, final int position, JSONObject parametros, final Dialog dialog) {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(81), parametros, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    respuesta = response.getBoolean("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(RegistarIndicadores.this, "No se pudo guardar el indicador", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        queue.add(request);
        // Volley runs this after the response or error listener for the request, so respuesta
        // already holds the server's answer here.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (respuesta) {
                    // Reset before acting so a later request starts from false.
                    respuesta = false;
                    switch (tipo) {
                        case 1:
                            wsListarAreasIndicadores(3);
                            break;
                        case 2:
                            // The same object is changed and set back at its index, and only that
                            // row is redrawn.
                            GrupoEvaluacion aux = grupoGradoList.get(position);
                            aux.setDescripcion(evaluacion);
                            aux.setPeso(evaluacion);
                            grupoGradoList.set(position, aux);
                            adapterIndicador.notifyItemChanged(position);
                            break;
                        case 3:
                            grupoGradoList.remove(position);
                            // After removing index 1 of 4, the items formerly at 2 and 3 now sit
                            // at 1 and 2. The range change below rebinds them from the removed
                            // index onward.
                            adapterIndicador.notifyItemRemoved(position);
                            adapterIndicador.notifyItemRangeChanged(position, grupoGradoList.size());
                            validarLista();
                            break;
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the indicators for the current user, grade, bimester and area into grupoGradoList;
     * tipo goes in the request body and is 3 at every call here.
     */
    private void wsListarAreasIndicadores(int tipo) {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        JSONObject parametros = new JSONObject();
        try {
            parametros.put("tipo", tipo);
            parametros.put("idusuario", persona.getIdusuario());
            // Throws NumberFormatException if the grade id is not numeric. The id is sent as a
            // number here, but Guardar sends the raw string.
            parametros.put("idgrado", Integer.parseInt(grado.getIdgradoseccion()));
            parametros.put("bimestre", bimestre.getId());
            parametros.put("idarea", asignaturaGrado.getIdareacurricular());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(80), parametros, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray arrayJson = response.getJSONArray("data");
                    // The old entries are cleared only when the array passes ValidarJsonArray;
                    // otherwise they stay as they were.
                    if (webServices.ValidarJsonArray(arrayJson)) {
                        grupoGradoList.clear();
                        for (int i = 0; i < arrayJson.length(); i++) {
                            JSONObject objectJson = arrayJson.getJSONObject(i);
                            // The same id fills both numeric arguments of GrupoEvaluacion, and the
                            // same text fills both string arguments.
                            GrupoEvaluacion caracteristicaEmocional = new GrupoEvaluacion(objectJson.getInt("idevaluacion"), objectJson.getString("evaluacion"), objectJson.getString("evaluacion"), objectJson.getInt("idevaluacion"));
                            grupoGradoList.add(caracteristicaEmocional);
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
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // Runs even after an error, so the screen then shows the message or the previous
                // entries.
                if (webServices.VerificarLista(grupoGradoList)) {
                    adapterIndicador.notifyDataSetChanged();
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the request body for a change and sends it. Tipo 1 sends the new text with area,
     * grade and bimester. Tipo 2 sends text and id wrapped in braces. Tipo 3 sends the caller's
     * idaux unchanged. Any other tipo sends an empty body.
     */
    public void Guardar(String idaux, String evaluacion, final int tipo, final Dialog dialog, int position) {
        JSONObject parametros = new JSONObject();
        switch (tipo) {
            case 1:
                try {
                    parametros.put("tipo", tipo);
                    parametros.put("usuario", persona.getIdusuario());
                    parametros.put("evaluacion", evaluacion);
                    parametros.put("idarea", asignaturaGrado.getIdareacurricular());
                    parametros.put("idgrado", grado.getIdgradoseccion());
                    parametros.put("bimestre", bimestre.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    parametros.put("tipo", tipo);
                    parametros.put("usuario", persona.getIdusuario());
                    parametros.put("evaluacion", "{" + evaluacion + "}");
                    // The id comes from the list entry at position, not from idaux. For example,
                    // with idgrupo 7 and text "Lee textos", the body holds idevaluacion "{7}" and
                    // evaluacion "{Lee textos}".
                    idaux = "{" + grupoGradoList.get(position).getIdgrupo() + "}";
                    parametros.put("idevaluacion", idaux);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    parametros.put("tipo", tipo);
                    parametros.put("usuario", persona.getIdusuario());
                    parametros.put("idevaluacion", idaux);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        wsAddIndicador(tipo, evaluacion, position, parametros, dialog);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicial_indicadores);
        ButterKnife.bind(this);
        conexionBd = new ConexionBd(this);
        webServices = new WebServices(this);
        // Without extras, asignaturaGrado, grado and bimestre stay null, and the calls below that
        // read them would fail.
        if (getIntent().getExtras() != null) {
            asignaturaGrado = (AsignaturaGrado) getIntent().getExtras().getSerializable("asignatura");
            grado = (Gradoseccion) getIntent().getExtras().getSerializable("grado");
            bimestre = (Bimestre) getIntent().getExtras().getSerializable("bimestre");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("INDICADORES INICIAL");
        }
        rvLista.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvLista.setLayoutManager(layoutManager);
        // persona must be loaded before wsListarAreasIndicadores runs below, because every request
        // body reads its user id.
        persona = conexionBd.UltimoIngreso();
        adapterIndicador = new CardIndicadoresInicial(this, grupoGradoList, 2, grado, bimestre);
        rvLista.setAdapter(adapterIndicador);
        // The list is always empty at this point, so the message shows until the first load
        // returns.
        if (grupoGradoList.size() == 0) {
            tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
        }
        wsListarAreasIndicadores(3);
        // The add button appears only for the grade's current period. For example, bimester id 2
        // with periodo "2" shows it, and periodo "3" hides it.
        if (bimestre.getId()==Integer.parseInt(grado.getPeriodo())) {
            btnAgregar.setVisibility(View.VISIBLE);
        } else {
            btnAgregar.setVisibility(View.GONE);
        }
        btnAgregar.setOnClickListener(view -> {
            ShowDialog.showDialogIndicador(this, "REGISTRO DE INDICADOR", "", "", 1, 0);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
