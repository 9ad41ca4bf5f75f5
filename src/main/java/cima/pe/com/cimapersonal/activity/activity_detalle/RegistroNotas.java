/*
 * Lets a teacher enter grades for one evaluation group of a subject and post them to a web
 * service. On creation it clears the local GuardarNotas table. It then fetches the group's
 * competencies into a searchable spinner and the enrolled students into a RecyclerView, saving one
 * GuardarNotas row per student with the placeholder grade "-1". The save button requires an
 * observation and no remaining "-1" row before it asks for confirmation. Confirming joins every
 * row into comma lists and sends them with the selected competency's ids. Back and up navigation
 * ask first and, on accept, wipe the local rows and close.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AsignaturaAlumno;
import cima.pe.com.cimapersonal.beans.AsignaturaCompetencia;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerCompetenciaAdapter;
import cima.pe.com.cimapersonal.utils.Card.CardGrupoAlumnos;
import cima.pe.com.cimapersonal.utils.CustomSearchableSpinner;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistroNotas extends AppCompatActivity {

    /**
     * Filled from conexionBd.UltimoIngreso() when extras are present; its getIdusuario() is sent
     * as the user id when grades are saved.
     */
    Persona persona;
    EditText etObservacion;
    /**
     * Replaced with the competencies parsed from endpoint 24; the spinner adapter is built over
     * this same list.
     */
    private List<AsignaturaCompetencia> asignaturaCompetenciaList = new ArrayList<>();
    /**
     * Replaced with the students parsed from endpoint 25 and handed to CardGrupoAlumnos; an empty
     * list after the download triggers a notice dialog instead.
     */
    private List<AsignaturaAlumno> asignaturaAlumnoList = new ArrayList<>();
    private CustomSearchableSpinner spCompetencia;
    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Shared helper used here for the connectivity check, progress dialogs and the JSON array and
     * list checks.
     */
    private Constantes constantes;
    private SpinnerCompetenciaAdapter spinnerCompetenciaAdapter;
    RecyclerView rvAlumnos;
    private GrupoEvaluacion gpEvaluacion;
    private Button btnGuardar;
    /**
     * Both ids come from the competency chosen in the spinner and are posted with the grades; they
     * remain 0 until a selection event sets them.
     */
    private int cargahoraria = 0;
    private int areaevaluacion = 0;
    /**
     * Captured from etObservacion only when the save button finds it non-empty, so a later send
     * always carries a non-empty value.
     */
    private String observacion = "";
    private String asignatua;

    /**
     * Suffix of the notification text; for a group described "Examen" with weight 20 it reads "ha
     * subido notas de Examen 20%".
     */
    String tema ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_nota);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        spCompetencia = (CustomSearchableSpinner) findViewById(R.id.spCompetencia);
        spCompetencia.setTitle("Lista de Competencias");
        spCompetencia.setPositiveButton("OK");
        rvAlumnos = (RecyclerView) findViewById(R.id.rvAlumnos);
        btnGuardar = (Button) findViewById(R.id.btnGuardar);
        etObservacion = (EditText)findViewById(R.id.etObservacion);
        rvAlumnos.setHasFixedSize(true);
        LinearLayoutManager llm_2 = new LinearLayoutManager(RegistroNotas.this);
        rvAlumnos.setLayoutManager(llm_2);
        rvAlumnos.setNestedScrollingEnabled(false);
        // Everything that needs the group, including both downloads, runs only when the launching
        // intent carries extras with "grupo" and "asignatura".
        if (getIntent().getExtras() != null) {
            persona = conexionBd.UltimoIngreso();
            gpEvaluacion = (GrupoEvaluacion) getIntent().getSerializableExtra("grupo");
            tema = "ha subido notas de "+gpEvaluacion.getDescripcion()+" "+gpEvaluacion.getPeso()+"%";
            asignatua = (String) getIntent().getSerializableExtra("asignatura");
            // Save reads every GuardarNotas row, so rows left from an earlier session are removed
            // before new placeholders are written.
            SugarRecord.deleteAll(GuardarNotas.class);
            // The two downloads run at the same time, each on its own queue with its own progress
            // dialog, and may finish in either order.
            if (constantes.EstadoConexionWifioDatos()) {
                Webservicies_AsignaturaCompetencia(gpEvaluacion);
                Webservicies_AsignaturaAlumnos(gpEvaluacion);
            } else {
                // With no connection nothing is downloaded; selector 1 gives a dialog that can
                // only be closed.
                showDialogAviso(this, getString(R.string.sms_internet), 1);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Uses gpEvaluacion and asignatua, which are set only inside the extras branch above.
            getSupportActionBar().setTitle(gpEvaluacion.getDescripcion()+"-"+asignatua);
        }
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mensaje;
                // Starts at 1 so that a missing observation shows a close-only notice rather than
                // the confirm dialog.
                int selector = 1;
                if (etObservacion.getText().length()>0){
                    observacion = etObservacion.getText().toString();
                    // Any row still holding "-1" means at least one student has no grade yet,
                    // which blocks sending by showing the close-only dialog.
                    List<GuardarNotas> lista = Select.from(GuardarNotas.class).where(Condition.prop("nota").eq("-1")).list();
                    if (lista.size() > 0) {
                        selector=1;
                        mensaje = getString(R.string.Mensaje_Notas);
                    } else {
                        // Selector 2 shows both buttons, and its OK button is what starts the
                        // upload.
                        selector=2;
                        mensaje = "¿Desea registrar las notas?";
                    }
                }else {
                    mensaje = "Debe ingresar un instrumento de evaluación.";
                    etObservacion.requestFocus();
                }

                showDialogAviso(RegistroNotas.this, mensaje, selector);
            }
        });
        spCompetencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the item from the adapter by position, so the spinner's position must
                // match asignaturaCompetenciaList order.
                AsignaturaCompetencia competencia = spinnerCompetenciaAdapter.getItem(i);
                areaevaluacion = competencia.getIdareaevaluacion();
                cargahoraria = competencia.getIdcarga();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void Webservicies_AsignaturaAlumnos(final GrupoEvaluacion grupoEvaluacion) {
        // A new queue per request; the finish listener stops it once that single request is done.
        RequestQueue queue = Volley.newRequestQueue(RegistroNotas.this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_alumnos));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_cargahoraria), grupoEvaluacion.getIdcarga());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is POST in Volley's Request.Method; the body carries only the group's idcarga.
        Request request = new JsonObjectRequest(1, webServices.Url(25), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("Data");
                    // If the array fails validation the previous list is kept and no placeholder
                    // rows are written.
                    if (constantes.ValidarJsonArray(dataArray)) {
                        asignaturaAlumnoList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            AsignaturaAlumno alumno = new AsignaturaAlumno(object.getInt("idalumnocolegio"), object.getString("apellido"), object.getString("nombre"), object.getInt("idpersona"), object.getString("foto"), "", object.getInt("idasignaturaalumno"));
                            asignaturaAlumnoList.add(alumno);
                            // Writes one local row per student keyed by idasignaturaalumno with
                            // grade "-1"; these rows are later read back in table order to build
                            // the upload.
                            GuardarNotas guardarNotas = new GuardarNotas(object.getInt("idasignaturaalumno"), "-1");
                            guardarNotas.save();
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
        // Add the request to the RequestQueue.
        queue.add(request);
        // Runs after the response or error listener has been delivered. The isShowing check lets
        // the dismiss and the adapter or notice step run only while the dialog is still up.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // An empty student list shows a notice, and the grid is left without an
                    // adapter.
                    if (constantes.VerificarLista(asignaturaAlumnoList)) {
                        rvAlumnos.setAdapter(new CardGrupoAlumnos(asignaturaAlumnoList, RegistroNotas.this, grupoEvaluacion,persona,1));
                    } else {
                        showDialogAviso(RegistroNotas.this, getString(R.string.sms_indicaroeres), 1);
                    }
                }
            }
        });
    }

    private void Webservicies_AsignaturaCompetencia(final GrupoEvaluacion grupoEvaluacion) {
        RequestQueue queue = Volley.newRequestQueue(RegistroNotas.this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_alumnos));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_cargahoraria), grupoEvaluacion.getIdcarga());
            jsonObject.put(getString(R.string.parametro_webservices_idgrupoevaluacion), grupoEvaluacion.getIdgrupoevaluacion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new JsonObjectRequest(1, webServices.Url(24), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray dataArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(dataArray)) {
                        asignaturaCompetenciaList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            AsignaturaCompetencia competencia = new AsignaturaCompetencia(object.getInt("idevaluacion"),object.getString("descripcion"),object.getInt("idplaestudio"),object.getInt("idcargahoraria"),object.getInt("idgrupoevaluacion"),object.getInt("idareaevaluacion"));
                            asignaturaCompetenciaList.add(competencia);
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
                // Without competencies there is no area and load to send, so saving is disabled
                // and the user is told why.
                btnGuardar.setEnabled(false);
                showDialogAviso(RegistroNotas.this, "No se pudieron descargar las competencias.", 1);
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        // Add the request to the RequestQueue.
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The spinner gets an adapter only when at least one competency was parsed;
                    // otherwise it stays empty and both ids remain 0.
                    if (asignaturaCompetenciaList.size() > 0) {
                        spinnerCompetenciaAdapter = new SpinnerCompetenciaAdapter(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item, asignaturaCompetenciaList);
                        spCompetencia.setAdapter(spinnerCompetenciaAdapter);
                    }
                }
            }
        });
    }

    /**
     * Confirm-to-leave dialog used by back and up navigation. Aceptar deletes every GuardarNotas
     * row and finishes the activity, discarding the grades entered. Cancelar only closes the
     * dialog.
     */
    public void showDialogAlerta(final Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        // Feature id 1 is Window.FEATURE_NO_TITLE, so the custom layout shows without a title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirmacion);
        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
        TextView text = (TextView) dialog.findViewById(R.id.tvMensaje);
        text.setText(msg);
        btnCancelar.setText("Cancelar");
        btnOK.setText("Aceptar");
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SugarRecord.deleteAll(GuardarNotas.class);
                dialog.dismiss();
                finish();
            }
        });
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, stretching the dialog across
        // the screen. The transparent ColorDrawable(0) lets the layout's own background show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }


    /**
     * Notice or confirm dialog driven by selector. Value 1 hides OK and relabels Cancel as the
     * close button. Any other value keeps both buttons, and OK builds the upload from the local
     * table and calls Webservicies_RegistrarNotas.
     */
    public void showDialogAviso(final Activity activity, String msg, int selector) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirmacion);
        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
        TextView text = (TextView) dialog.findViewById(R.id.tvMensaje);
        text.setText(msg);
        // Only selector 1 changes the buttons; other values keep the layout's default labels and
        // both buttons visible.
        if (selector==1) {
            btnCancelar.setText(activity.getString(R.string.Button_Cerrar));
            btnOK.setVisibility(View.GONE);
        }
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All rows are read with no filter or ordering, so grades and ids are paired only
                // by position in this one list.
                List<GuardarNotas> lista = Select.from(GuardarNotas.class).list();
                String nota = "";
                String idasignaturaalumno = "";
                // Joins with commas and no trailing separator. Rows (101,"15") and (102,"18") give
                // nota "15,18" and idasignaturaalumno "101,102". An empty table gives two empty
                // strings.
                for (int i = 0; i < lista.size(); i++) {
                    if (i==lista.size()-1) {
                        nota = nota + lista.get(i).getNota();
                        idasignaturaalumno = idasignaturaalumno + lista.get(i).getIdasignaturaalumno();
                    }else {
                        nota = nota + lista.get(i).getNota() + ",";
                        idasignaturaalumno = idasignaturaalumno + lista.get(i).getIdasignaturaalumno() + ",";
                    }
                }
                Webservicies_RegistrarNotas(nota, idasignaturaalumno, persona.getIdusuario());
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    private void Webservicies_RegistrarNotas(String nota, String idasignaturaalumno, int idasiuario) {
        // One-element array so the anonymous response listener can set a flag that the finish
        // listener reads later; a plain local could not be reassigned from inside it.
        final int[] respuesta = new int[1];
        RequestQueue queue = Volley.newRequestQueue(RegistroNotas.this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_save_nota));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_vnota), nota);
            jsonObject.put(getString(R.string.parametro_webservices_vidasignaturaalumno), idasignaturaalumno);
            jsonObject.put(getString(R.string.parametro_webservices_cargahoraria), cargahoraria);
            jsonObject.put(getString(R.string.parametro_webservices_idasiuario), idasiuario);
            jsonObject.put(getString(R.string.parametro_webservices_vareaEvaluacion), areaevaluacion);
            jsonObject.put(getString(R.string.parametro_webservices_observacion), observacion);
            // The notification joins the subject name and tema, for example " El profesor de
            // Matemática ha subido notas de Examen 20%".
            jsonObject.put(getString(R.string.parametro_webservices_notificacion),  " El profesor de "+asignatua +" "+tema);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new JsonObjectRequest(1, webServices.Url(26), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Throws JSONException when "Data" is absent, which skips the error_code check
                    // and leaves the flag at 0.
                    response.getString("Data");
                    String error_code = response.getString("error_code");
                    // Only error_code 200 or 202 marks the upload as successful; any other code,
                    // or an error response, leaves respuesta[0] at 0.
                    if (Integer.parseInt(error_code) == 200 || Integer.parseInt(error_code) == 202) {
                        respuesta[0] = 1;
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
        // Add the request to the RequestQueue.
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // On success the activity closes. On failure it stays open with the local rows
                    // intact, so the user can try again.
                    if (respuesta[0]==1) {
                        Toast.makeText(RegistroNotas.this,getString(R.string.sms_succes),Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(RegistroNotas.this,getString(R.string.sms_failed),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }



    /**
     * Back is intercepted to show the leave confirmation instead of closing right away.
     */
    @Override
    public void onBackPressed() {
        showDialogAlerta(this, getString(R.string.sms_nota));
    }

    /**
     * Shows the same leave confirmation, then returns the superclass's navigate-up result, so the
     * base handling still runs too.
     */
    @Override
    public boolean onSupportNavigateUp() {
        showDialogAlerta(this, getString(R.string.sms_nota));
        return super.onSupportNavigateUp();
    }
}
