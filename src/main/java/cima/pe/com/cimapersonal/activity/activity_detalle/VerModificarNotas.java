/*
 * Lists the students of one evaluation group with their marks and totals, and can show the group's
 * evaluations in a dialog. onCreate takes the group and a tipo from the intent, empties the local
 * GuardarNotas table and calls Webservicies_AsignaturaAlumnos. That method posts the group's
 * idcarga and idgrupoevaluacion, folds the returned rows into one AsignaturaAlumno per person, and
 * fills the list or shows an empty message once the request finishes. The miVer menu item calls
 * Webservicies_AsignaturaEvaluacion, whose result feeds showDialogEliminarNota. Each download uses
 * its own queue, stopped after its single request, and a progress dialog whose state tells whether
 * the request failed.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AsignaturaAlumno;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAsignaturaEvaluacion;
import cima.pe.com.cimapersonal.utils.Card.CardVerModificarNotasAlumnos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerModificarNotas extends AppCompatActivity {
    RecyclerView rvAlumnos;
    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Filled by the student download and handed to the adapter once the request finishes; it is
     * cleared only when a new array passes constantes.ValidarJsonArray.
     */
    private List<AsignaturaAlumno> asignaturaAlumnoList = new ArrayList<>();
    /**
     * Evaluations of the group for the dialog. Like the student list, it is cleared only when a
     * new array passes validation; otherwise an earlier result stays.
     */
    private List<Evaluacion> evaluacionList = new ArrayList<>();
    private Constantes constantes;
    private GrupoEvaluacion gpEvaluacion;
    /**
     * Taken from the intent. A value of 2 hides the miVer menu item, and the value is also passed
     * to the student adapter.
     */
    private int tipo;
    TextView tvMensaje;
    LinearLayout llAlumnos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vermodificar_nota);

        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        llAlumnos = findViewById(R.id.llAlumnos);
        tvMensaje = findViewById(R.id.tvMensaje);
        rvAlumnos = findViewById(R.id.rvAlumnos);
        rvAlumnos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvAlumnos.setLayoutManager(llm);
        rvAlumnos.setNestedScrollingEnabled(false);
        if (getIntent().getExtras() != null) {
            gpEvaluacion = (GrupoEvaluacion) getIntent().getSerializableExtra("grupo");
            tipo = (Integer) getIntent().getSerializableExtra("tipo");
            // Empties the locally stored GuardarNotas table before the download, each time the
            // screen opens with extras.
            SugarRecord.deleteAll(GuardarNotas.class);
            Webservicies_AsignaturaAlumnos(gpEvaluacion);
        } else {
            gpEvaluacion = null;
            tipo = 0;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(gpEvaluacion.getDescripcion());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver, menu);
        // With tipo 2 the evaluation list cannot be opened from this screen.
        if (tipo == 2) {
            MenuItem menuItem = menu.findItem(R.id.miVer);
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.miVer) {
            Webservicies_AsignaturaEvaluacion(gpEvaluacion);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows the evaluations in a title-less dialog built from dialog_reporte, reusing its list and
     * title and hiding its date. The window is stretched to full width and content height, and its
     * background is made transparent so only the layout's own drawing is visible.
     */
    public void showDialogEliminarNota(Activity actividad, List<Evaluacion> objectList, GrupoEvaluacion g) {
        final Dialog dialog = new Dialog(actividad);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);
        RecyclerView rvReporte = dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        tvTitulo.setText("EVALUACIONES");
        tvFecha.setVisibility(View.GONE);
        rvReporte.setLayoutManager(new LinearLayoutManager(this));
        rvReporte.setAdapter(new CardAsignaturaEvaluacion(actividad, objectList, g));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes first, so only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    //region Webservicies
    private void Webservicies_AsignaturaAlumnos(final GrupoEvaluacion grupoEvaluacion) {
        // A fresh queue per call; the finished-listener stops it after its one request.
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_nota_alumno));
        progressDialog.show();
        JSONObject objectRequest = new JSONObject();
        try {
            objectRequest.put(getString(R.string.parametro_webservices_cargahoraria), grupoEvaluacion.getIdcarga());
            objectRequest.put(getString(R.string.parametro_webservices_idgrupoevaluacion), grupoEvaluacion.getIdgrupoevaluacion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(31), objectRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Rows arrive flat under "Data", one per person and mark; a missing key throws
                    // and is caught below.
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        asignaturaAlumnoList.clear();
                        int total = 0;
                        String id = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Starts a new student whenever idpersona differs from the previous
                            // group's id, so each run of consecutive rows with one idpersona
                            // yields one entry. id starts empty, so the first row always opens a
                            // group.
                            if (!id.equalsIgnoreCase(jsonObject.getString("idpersona"))) {
                                List<GuardarNotas> guardarNotasList = new ArrayList<>();
                                // Scans the whole array for this person's rows, skips those with
                                // idnota -1, and adds each nota to total.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                                    // Example: rows A(idnota 7, nota 15), A(idnota 8, nota 12) and
                                    // B(idnota -1) give A two marks and total 27, and give B no
                                    // marks and total 0.
                                    if (jsonObject.getInt("idpersona") == jsonObject1.getInt("idpersona") && jsonObject1.getInt("idnota") != -1) {
                                        GuardarNotas guardarNotas = new GuardarNotas(jsonObject1.getInt("idnota"), jsonObject1.getString("nota"), jsonObject1.getString("evaluacion"), jsonObject1.getString("idevaluacionasignatura"));
                                        guardarNotasList.add(guardarNotas);
                                        // nota is read as an int here. A value that cannot be
                                        // parsed throws JSONException, which ends the loop and
                                        // keeps the students built so far.
                                        total = total + jsonObject1.getInt("nota");
                                    }
                                }
                                AsignaturaAlumno asignaturaAlumno = new AsignaturaAlumno(0,
                                        jsonObject.getString("apellido"),
                                        jsonObject.getString("nombre"),
                                        jsonObject.getInt("idpersona"),
                                        jsonObject.getString("foto"),
                                        String.valueOf(total),
                                        jsonObject.getInt("idasignaturaalumno"), guardarNotasList);
                                // Reset so the next person's sum starts from zero.
                                total = 0;
                                id = jsonObject.getString("idpersona");
                                asignaturaAlumnoList.add(asignaturaAlumno);
                            }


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
                // The dialog is dismissed here, so the finished-listener, which runs after this,
                // sees it closed and leaves the list untouched.
                progressDialog.dismiss();
                Toast.makeText(VerModificarNotas.this, "Error al descargar los alumnos.", Toast.LENGTH_SHORT).show();

            }
        });


        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> tRequest) {
                requestQueue.stop();
                // Only a request that did not fail still has the dialog showing. In that case the
                // adapter gets the students, or with none the message is shown and the student
                // block is hidden.
                if (progressDialog.isShowing()) {
                    if (asignaturaAlumnoList.size() > 0) {
                        rvAlumnos.setAdapter(new CardVerModificarNotasAlumnos(asignaturaAlumnoList, VerModificarNotas.this, grupoEvaluacion, tipo));
                        tvMensaje.setVisibility(View.GONE);
                    } else {
                        tvMensaje.setVisibility(View.VISIBLE);
                        llAlumnos.setVisibility(View.GONE);
                    }
                    progressDialog.dismiss();
                }
            }
        });


    }

    private void Webservicies_AsignaturaEvaluacion(final GrupoEvaluacion g) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_evaluacion));
        progressDialog.show();
        JSONObject objectRequest = new JSONObject();
        try {
            objectRequest.put(getString(R.string.parametro_webservices_cargahoraria), g.getIdcarga());
            objectRequest.put(getString(R.string.parametro_webservices_idgrupoevaluacion), g.getIdgrupoevaluacion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST (method 1) to WebServices URL index 37 with the same two ids as the student
        // download.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(37), objectRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        evaluacionList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Evaluacion grupoCurso = new Evaluacion(jsonObject.getString("evaluacionasignatura"),
                                    jsonObject.getInt("numeracion"),
                                    jsonObject.getString("fecha"),
                                    jsonObject.getString("descripcion"),
                                    jsonObject.getString("evaluacion"),
                                    jsonObject.getInt("idgrupoevaluacion"));

                            evaluacionList.add(grupoCurso);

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
                progressDialog.dismiss();
                Toast.makeText(VerModificarNotas.this, "Error al descargar las evaluaciones.", Toast.LENGTH_SHORT).show();

            }
        });


        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> tRequest) {
                requestQueue.stop();
                // The dialog is still showing only if no error arrived. It is closed before the
                // evaluation dialog opens, which happens only when constantes.VerificarLista
                // accepts the list.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(evaluacionList)) {
                        showDialogEliminarNota(VerModificarNotas.this, evaluacionList, g);
                    } else {
                        Toast.makeText(VerModificarNotas.this, "No se encontraron evaluaciones.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    //endregion

}
