/*
 * Lets a logged-in user review and record a student's evaluation marks for one subject, and edit
 * one free-text observation for that student. On opening, the local GuardarNotas table is cleared
 * and refilled from a web service. The same rows are shown in the RecyclerView through
 * CardIndicadorEvaluacion. Saving reads back the rows whose registro is "0", joins them into
 * comma-separated strings and posts them. Leaving by back or up asks for confirmation and wipes
 * the table. Each network call builds its own Volley queue and progress dialog, lets the response
 * listener record the outcome in shared state, and acts on that outcome in the queue's
 * request-finished listener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.AsignaturaCompetencia;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.beans.Observacion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardIndicadorEvaluacion;
import com.orm.query.Condition;
import com.orm.query.Select;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistroNotasInicial extends AppCompatActivity {

    RecyclerView rvAlumnos;
    List<GrupoEvaluacion> grupoEvaluacionList = new ArrayList<>();
    TextView etAsignatura;
    TextView etNombre;
    CircleImageView cvAlumno;
    Button btnGuardar;
    AsignaturaCompetencia asignaturaCompetencia;
    Alumnosinasistencia alumnosinasistencia;
    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Filled once by the indicator download and handed to the card adapter; the same objects are
     * also saved to the GuardarNotas table, which the save flow queries instead of this list.
     */
    private List<GuardarNotas> guardarNotasList = new ArrayList<>();
    /**
     * Last logged-in user, read from the local database in onCreate; its id is sent as the teacher
     * id when downloading marks and as the user id when uploading them.
     */
    Persona persona = null;
    private WebServices webServices;
    /**
     * Grade label taken from the intent and shown as the action bar title; it stays null when the
     * activity is started without extras.
     */
    String grado;
    /**
     * Rebuilt by each observation download from the menu and passed to the observation dialog,
     * which only ever uses its first element.
     */
    private List<Observacion> observacionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_nota_inicial);

        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        etAsignatura = (EditText) findViewById(R.id.etAsignatura);
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        rvAlumnos = (RecyclerView) findViewById(R.id.rvAlumnos);
        cvAlumno = (CircleImageView) findViewById(R.id.cvAlumno);
        etNombre = (EditText) findViewById(R.id.etNombre);

        rvAlumnos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvAlumnos.setLayoutManager(llm);
        rvAlumnos.setNestedScrollingEnabled(false);

        // Read before the extras block because the download started there needs this user's id.
        persona = conexionBd.UltimoIngreso();

        // Everything that depends on the passed subject and student runs only when extras exist;
        // without them the list stays empty and the save button only queries whatever rows the
        // table already holds.
        if (getIntent().getExtras() != null) {
            asignaturaCompetencia = (AsignaturaCompetencia) getIntent().getSerializableExtra("asignatura");
            alumnosinasistencia = (Alumnosinasistencia) getIntent().getSerializableExtra("alumno");
            grado = (String) getIntent().getSerializableExtra("grado");

            // Empties the local table before anything is downloaded, so the pending-row queries
            // behind the save button and the upload only see this student's rows from this load.
            GuardarNotas.deleteAll(GuardarNotas.class);
            etAsignatura.setText(asignaturaCompetencia.getDescripcion());

            constantes.GlideImagen(alumnosinasistencia.getApellido(), cvAlumno);
            etNombre.setText(alumnosinasistencia.getNombre());

            // Without a connection nothing is fetched and a close-only notice (mode 1) is shown
            // instead, leaving the list empty.
            if (constantes.EstadoConexionWifioDatos()) {
                Webservicies_AsignaturaIndicadores(persona.getIdusuario(), alumnosinasistencia.getIdalum(), asignaturaCompetencia.getIdevaluacion());
            } else {
                showDialogAviso(this, getString(R.string.sms_internet), 1);
            }
        }


        // grado is assigned inside the extras block above, so the title has to be set after it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(grado);
        }

        // Picks the dialog mode from the local table. With no pending rows it shows mode 1, a
        // close-only notice; with at least one row whose registro is "0" it shows mode 2, whose
        // accept button uploads them. For example, three rows none of which has registro "0" give
        // the notice, while a single row still at "0" gives the upload prompt.
        btnGuardar.setOnClickListener(v -> {

            int dato = 1;
            String mensaje = "Usted ya ingreso todas sus notas";
            List<GuardarNotas> notasList;

            // notas pendientes de registrar (registro = "0")
            Select consulta = Select.from(GuardarNotas.class);
            Condition condicion = Condition.prop("registro");
            condicion.eq("0");
            consulta.where(new Condition[]{condicion});
            notasList = consulta.list();

            if (notasList.size() > 0) {
                mensaje = "¿Desea registrar las notas?";
                dato = 2;
            }

            showDialogAviso(this, mensaje, dato);

        });

    }

    /**
     * Posts the user id, the student id and the evaluation id (sent under the area key), then
     * turns each element of the "Data" array into a GuardarNotas row. It is only called from
     * onCreate, so guardarNotasList is empty when it starts.
     */
    private void Webservicies_AsignaturaIndicadores(int valor, int idalum, int area) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_indicadores));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_iddocente), valor);
            jsonObject.put(getString(R.string.parametro_webservices_idalum), idalum);
            jsonObject.put(getString(R.string.parametro_webservices_idarea), area);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is Volley's POST; index 41 selects the endpoint URL built by WebServices.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(41), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            // When the array fails this check nothing is added, and the finished
                            // listener then shows the no-data notice.
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                JSONObject object;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    object = jsonArray.getJSONObject(i);
                                    GuardarNotas guardarNotas;
                                    // The last constructor argument is 0 when the server's nota is
                                    // "-" and 1 for any other value; for example, "-" gives 0 and
                                    // "A" gives 1.
                                    int dato = 0;

                                    if (!object.getString("nota").equalsIgnoreCase("-")) {
                                        dato = 1;
                                    }

                                    guardarNotas = new GuardarNotas(object.getInt("idasignaturaalumno"), object.getString("nota"),
                                            object.getInt("idareaevaluacioninicial"), object.getString("evaluacion"), dato);
                                    // Saving each row is what lets the save button and the upload
                                    // find it later in the local table, while the list entry is
                                    // what the adapter displays.
                                    guardarNotas.save();
                                    guardarNotasList.add(guardarNotas);
                                }
                            }

                        } catch (JSONException e) {
                            // A missing key stops the loop; rows saved before the failing element
                            // stay in both the table and the list.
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
        // Caching is off, so every opening fetches fresh marks instead of replaying a stored
        // response.
        request.setShouldCache(false);
        requestQueue.add(request);

        // Runs when the request ends, after either the response or the error listener. Volley
        // posts these callbacks to the main thread, so registering this listener after add still
        // happens before it fires. The queue is created per call and is stopped here. The adapter
        // depends on the list filled by onResponse; after an error the list stays empty and the
        // no-data notice appears.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(guardarNotasList)) {
                        rvAlumnos.setAdapter(new CardIndicadorEvaluacion(guardarNotasList, RegistroNotasInicial.this, asignaturaCompetencia.getIdcarga()));
                    } else {
                        showDialogAviso(RegistroNotasInicial.this, getString(R.string.sms_datos), 1);
                    }

                }
            }
        });
    }

    /**
     * Confirmation used by back and up navigation. Cancel only closes the dialog; accept deletes
     * every GuardarNotas row and finishes, so marks that were not uploaded are discarded.
     */
    public void showDialogAlerta(Activity activity, String msg) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        Button dialogButtonNegative = (Button) dialog.findViewById(R.id.btnCancelar);
        Button dialogButtoPositive = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);

        tvMensaje.setText(msg);
        dialogButtonNegative.setText("Cancelar");
        dialogButtoPositive.setText("Aceptar");

        dialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtoPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before finish leaves no pending rows behind; onCreate also clears the
                // table on the next opening.
                GuardarNotas.deleteAll(GuardarNotas.class);
                dialog.dismiss();
                finish();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Mode 1 is an information-only notice: the negative button is relabelled to close and the
     * accept button is hidden, so the upload listener below cannot be reached. Any other mode
     * keeps both buttons, and accept uploads the pending marks while this dialog stays open.
     */
    public void showDialogAviso(Activity activity, String msg, final int dato) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        Button dialogButtonNegative = (Button) dialog.findViewById(R.id.btnCancelar);
        Button dialogButtoPositive = (Button) dialog.findViewById(R.id.btnOk);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);

        tvMensaje.setText(msg);
        if (dato == 1) {
            dialogButtonNegative.setText(activity.getString(R.string.Button_Cerrar));
            dialogButtoPositive.setVisibility(View.GONE);
        }

        dialogButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtoPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the pending rows at click time and joins them into three parallel
                // comma-separated strings whose positions line up. With rows (nota "A", id 10,
                // area 3) and (nota "B", id 11, area 4), notas becomes "A,B", idsAlumnos "10,11"
                // and idsArea "3,4".
                List<GuardarNotas> notasList;

                Select consulta = Select.from(GuardarNotas.class);
                Condition condicion = Condition.prop("registro");
                condicion.eq("0");
                consulta.where(new Condition[]{condicion});
                notasList = consulta.list();
                String notas = "";
                String idsAlumnos = "";
                String idsArea = "";
                for (int i = 0; i < notasList.size(); i++) {

                    // The comma is left off only after the last row, so no trailing separator is
                    // sent; an empty result gives three empty strings.
                    if (i == notasList.size() - 1) {
                        notas = notas + notasList.get(i).getNota();
                        idsAlumnos = idsAlumnos + notasList.get(i).getIdasignaturaalumno();
                        idsArea = idsArea + notasList.get(i).getIdareaevaluacion();
                    } else {
                        notas = notas + notasList.get(i).getNota() + ",";
                        idsAlumnos = idsAlumnos + notasList.get(i).getIdasignaturaalumno() + ",";
                        idsArea = idsArea + notasList.get(i).getIdareaevaluacion() + ",";
                    }

                }

                Webservicies_RegistrarNotasInicial(notas, idsAlumnos, idsArea, persona.getIdusuario());
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Posts the joined marks together with the subject's load id and the user id. The one-element
     * info array acts as a flag that the anonymous listeners can write, because captured locals
     * must be effectively final. It stays 0 unless the server answers with error_code 200 or 202.
     */
    private void Webservicies_RegistrarNotasInicial(String notas, String idalumnos, String idsArea, int idPersona) {

        int[] info = new int[1];

        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_save_nota));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_vnota), notas);
            jsonObject.put(getString(R.string.parametro_webservices_vidasignaturaalumno), idalumnos);
            jsonObject.put(getString(R.string.parametro_webservices_vareaEvaluacion), idsArea);
            jsonObject.put(getString(R.string.parametro_webservices_cargahoraria), asignaturaCompetencia.getIdcarga());
            jsonObject.put(getString(R.string.parametro_webservices_idasiuario), idPersona);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(42), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The value is discarded, but getString throws when "Data" is absent,
                            // which skips the flag and reports failure.
                            response.getString("Data");
                            String error = response.getString("error_code");

                            if (Integer.parseInt(error) == 200 || Integer.parseInt(error) == 202) {
                                info[0] = 1;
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
        requestQueue.add(request);

        // On success the activity finishes with the local rows still in place, and the next
        // opening clears them in onCreate. On failure a toast is shown and the user stays on the
        // screen to retry through the save button.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (info[0] == 1) {
                        Toast.makeText(RegistroNotasInicial.this, getString(R.string.sms_succes), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(RegistroNotasInicial.this, getString(R.string.sms_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ver, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.miVer) {
            Webservicies_ListarObservacion();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showDialogAlerta(this, getString(R.string.sms_nota));
    }

    @Override
    public boolean onSupportNavigateUp() {
        showDialogAlerta(this, getString(R.string.sms_nota));
        return super.onSupportNavigateUp();
    }

    /**
     * Posts only the student id and rebuilds observacionList from the "Data" array, each element
     * giving the student-school id, the observation id and the text. The dialog opens once the
     * request ends, whether or not it succeeded. After an error or an invalid array the previous
     * list contents are kept.
     */
    private void Webservicies_ListarObservacion() {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), alumnosinasistencia.getIdalum());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(43), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");

                            if (constantes.ValidarJsonArray(jsonArray)) {
                                // Cleared only once a valid array arrives, so repeated menu taps
                                // replace the observations instead of appending to them.
                                observacionList.clear();
                                JSONObject object;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    object = jsonArray.getJSONObject(i);
                                    Observacion observacion = new Observacion(object.getInt("idalumnocolegio"),
                                            object.getInt("idobservacioninicial"), object.getString("observacion"));

                                    observacionList.add(observacion);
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
        requestQueue.add(request);

        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    showDialogObservacion(RegistroNotasInicial.this, observacionList);
                }
            }
        });
    }

    /**
     * Edits only the first observation: its text pre-fills the field, and saving sends that
     * observation's ids with the new text. With an empty list there is no id to update, so saving
     * shows the failure toast. An empty field sets an error on the input instead of posting.
     */
    public void showDialogObservacion(Activity activity, final List<Observacion> observacionList) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_observacion);
        EditText etObservacion = (EditText) dialog.findViewById(R.id.etObservacion);
        Button btnGuardar = (Button) dialog.findViewById(R.id.btnGuardar);

        etObservacion.setText(observacionList.size() > 0 ? observacionList.get(0).getObservacion() : "");

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (observacionList.isEmpty()) {
                    Toast.makeText(RegistroNotasInicial.this, getString(R.string.sms_failed), Toast.LENGTH_SHORT).show();
                } else if (etObservacion.getText().length() > 0) {

                    Webservicies_RegistrarObservacionInicial(dialog, observacionList.get(0), etObservacion.getText().toString());
                    // Clears any earlier error once non-empty text has been sent.
                    etObservacion.setError(null);
                } else {
                    etObservacion.setError("Debe ingresar la observacion");
                }

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Sends the student id, the observation id and the new text, using the same 200/202 success
     * rule and the same one-element flag as the marks upload. Success dismisses the observation
     * dialog but keeps the activity open. Failure shows a toast and leaves the dialog up, so the
     * text can be sent again.
     */
    private void Webservicies_RegistrarObservacionInicial(Dialog dialog, Observacion observacion, String observaciontext) {

        int[] info = new int[1];

        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), observacion.getIdalumno());
            jsonObject.put(getString(R.string.parametro_webservices_idobservacion), observacion.getIdobservacion());
            jsonObject.put(getString(R.string.parametro_webservices_observacion), observaciontext);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(44), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // As in the marks upload, the value is unused, but a missing "Data"
                            // key throws before the flag is set and the save counts as failed.
                            response.getString("Data");
                            String error = response.getString("error_code");

                            if (Integer.parseInt(error) == 200 || Integer.parseInt(error) == 202) {
                                info[0] = 1;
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
        requestQueue.add(request);

        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (info[0] == 1) {
                        Toast.makeText(RegistroNotasInicial.this, getString(R.string.sms_succes), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    } else {
                        Toast.makeText(RegistroNotasInicial.this, getString(R.string.sms_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
