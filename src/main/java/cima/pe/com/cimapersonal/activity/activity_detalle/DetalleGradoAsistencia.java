/*
 * Lets a user review and record attendance for one grade section on a chosen date and schedule
 * slot. onCreate reads the schedule list and the section from the launching intent, then
 * initialView wires the schedule spinner, the date field and the select-all checkbox. Both a
 * spinner selection and a picked date call wsListarAsistencia, which replaces the stored
 * AsistenaGrado rows with the server's rows and shows them in the list. The checkbox rewrites the
 * asistio flag of every stored row, and guardar reads the stored rows back and sends them through
 * wsInsertarAsistencia, which closes the screen when the server reports success. The stored
 * AsistenaGrado rows are the state shared by loading, toggling and saving.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AsistenaGrado;
import cima.pe.com.cimapersonal.beans.Disponibilidad;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAsistenciaGrado;
import cima.pe.com.cimapersonal.utils.ShowDialog;
import com.orm.query.Condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleGradoAsistencia extends AppCompatActivity implements Serializable {

    @BindView(R.id.etFecha)
    EditText etFecha;
    @BindView(R.id.spHorario)
    Spinner spHorario;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.cbTodos)
    CheckBox cbTodos;

    private Constantes constantes;
    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Section being shown, taken from the "gs" intent extra; its getIdgradoseccion value is sent
     * as idgs when loading.
     */
    public Gradoseccion gs;
    ArrayAdapter<Disponibilidad> horarioAdapter;
    /**
     * wsListarAsistencia appends the received rows here, and its finished callback then replaces
     * the list with every stored row before building the adapter.
     */
    private List<AsistenaGrado> asistenaGradoList = new ArrayList<>();
    /**
     * Written by the save request's response handler from the success key and read by that
     * request's finished callback to decide whether to close the screen.
     */
    private boolean respuesta = false;
    /**
     * Currently selected schedule slot; its inicio and fin go into both requests, so a slot must
     * be selected before either request runs.
     */
    private Disponibilidad horario;
    private List<Disponibilidad> horarioList = new ArrayList<>();

    /**
     * Captured when the activity is created and used as the date picker's maximum, so no date
     * after that moment can be picked.
     */
    private Calendar calendar=Calendar.getInstance();
    private String[] dia;
    /**
     * Seed values for the date picker: month_x holds the zero-based Calendar month when the picker
     * is opened, but the one-based month after a date has been set.
     */
    private int year_x,month_x,day_x, hour_x, minute_x;
    private static final int DIALOG_ID=0;

    /**
     * Must run after onCreate has replaced horarioList with the intent extra, because the adapter
     * is built over that list object.
     */
    private void initialView() {

        horarioAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, horarioList);
        horarioAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spHorario.setAdapter(horarioAdapter);

        // Preselects the first slot whose getElegir is 1; if none matches, the spinner stays at
        // position 0.
        for (int i = 0; i < horarioList.size(); i++) {
            if (horarioList.get(i).getElegir() == 1) {
                spHorario.setSelection(i);
                horarioAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Android also reports the initial selection to this listener, so the first attendance
        // load starts here without a separate call.
        spHorario.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                horario = horarioAdapter.getItem(i);

                // Without a connection the stored rows are cleared, so the list of the previous
                // slot is not left on screen.
                if (constantes.EstadoConexionWifioDatos()) {
                    wsListarAsistencia(gs.getIdgradoseccion());
                } else {
                    limpiar();
                    constantes.showDialogAviso(DetalleGradoAsistencia.this, getString(R.string.sms_internet));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        rvLista.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvLista.setLayoutManager(manager);

        // Starts at constantes.FechaActual(), which is sent as fecha until a date is picked.
        etFecha.setText(constantes.FechaActual());

        etFecha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Acts only on ACTION_UP, so one tap opens one picker; the keyboard is hidden
                // first because the field is filled from the picker rather than typed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(DetalleGradoAsistencia.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    DetalleGradoAsistencia.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    final Calendar calendar = Calendar.getInstance();
                    year_x = calendar.get(Calendar.YEAR);
                    month_x = calendar.get(Calendar.MONTH);
                    day_x = calendar.get(Calendar.DAY_OF_MONTH);
                    // Android calls onCreateDialog only the first time this id is shown and reuses
                    // that dialog afterwards, so the values set here seed only the first opening.
                    DetalleGradoAsistencia.this.showDialog(DIALOG_ID);

                }
                // Returning false leaves the touch to the field's normal handling.
                return false;
            }
        });

        // Sets asistio on every stored row to match the checkbox, then reloads all rows and
        // rebuilds the adapter with validador 1; an exception from the update is printed and the
        // reload still runs.
        cbTodos.setOnClickListener(v -> {
            boolean checked = cbTodos.isChecked();

            try {
                if (checked) {
                    SugarRecord.findWithQuery(AsistenaGrado.class, "Update  ASISTENA_GRADO set asistio=1");
                } else {
                    SugarRecord.findWithQuery(AsistenaGrado.class, "Update  ASISTENA_GRADO set asistio=0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            asistenaGradoList = Select.from(AsistenaGrado.class).list();
            rvLista.setAdapter(new CardAsistenciaGrado(this, asistenaGradoList, 1));

        });

    }

    /**
     * Deletes every stored attendance row and shows the empty-state message; used when there is no
     * connection.
     */
    private void limpiar() {
        SugarRecord.deleteAll(AsistenaGrado.class);
        asistenaGradoList = new ArrayList<>();
        rvLista.setAdapter(null);
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);
        Toast.makeText(this, "No hay data", Toast.LENGTH_SHORT).show();
    }

    /**
     * ids and estados are the comma-joined strings built by guardar, sent as asistencia and falta
     * together with the current fecha and the selected slot's inicio and fin.
     */
    private void wsInsertarAsistencia(String ids, String estados) {

        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog("Guardando");
        progressDialog.show();

        JSONObject parametro = new JSONObject();
        try {

            parametro.put("asistencia", ids);
            parametro.put("falta", estados);
            parametro.put("fecha", etFecha.getText().toString());
            parametro.put("inicio", horario.getInicio());
            parametro.put("fin", horario.getFin());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response handler only records success; all screen updates wait for the finished
        // callback, so the progress dialog closes whether the request succeeded or failed.
        Request<JSONObject> jsonObject = new JsonObjectRequest(1, webServices.wsUrl(123), parametro, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    respuesta = response.getBoolean("success");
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

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // When success is false or the request failed, the dialog closes and the screen
                // stays open with no message.
                if (respuesta == true) {
                    Toast.makeText(DetalleGradoAsistencia.this, "Asistencias registradas correctamente",
                            Toast.LENGTH_SHORT).show();
                    DetalleGradoAsistencia.this.finish();
                }

            }
        });
    }

    /**
     * Loaded rows are written to storage so that the checkbox and guardar work from the same data
     * the list shows.
     */
    private void wsListarAsistencia(String idgradoseccion) {

        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog("Cargando asistencias");
        progressDialog.show();

        JSONObject parametro = new JSONObject();
        try {
            parametro.put("idgs", idgradoseccion);
            parametro.put("fecha", etFecha.getText().toString());
            parametro.put("inicio", horario.getInicio());
            parametro.put("fin", horario.getFin());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObject = new JsonObjectRequest(1, webServices.wsUrl(122), parametro, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Stored rows are cleared only once a response arrives; after a failed request
                    // the rows of the previous load stay in storage.
                    SugarRecord.deleteAll(AsistenaGrado.class);
                    asistenaGradoList = new ArrayList<>();
                    JSONArray array = response.getJSONArray("data");

                    if (constantes.ValidarJsonArray(array)) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            // A missing key or a wrongly typed value throws JSONException, which
                            // ends the loop, keeping only the rows already saved.
                            AsistenaGrado asistenaGrado = new AsistenaGrado(
                                    jsonObject.getInt("idasistencia"),
                                    jsonObject.getInt("id"),
                                    jsonObject.getString("alumno"),
                                    jsonObject.getInt("asistio"));
                            asistenaGrado.save();
                            asistenaGradoList.add(asistenaGrado);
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

                progressDialog.dismiss();

                if (constantes.VerificarLista(asistenaGradoList)) {

                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);

                    int validador = 0;

                    // Records of students marked as present
                    Select consulta = Select.from(AsistenaGrado.class);
                    Condition condicion = Condition.prop("asistio");
                    condicion.eq(1);
                    consulta.where(new Condition[]{condicion});
                    // When no stored row has asistio 1, conexionBd.AsistenciaCero() runs and the
                    // checkbox is checked with validador 0; otherwise the box is unchecked and
                    // validador becomes 1, and validador is passed on to CardAsistenciaGrado.
                    if (consulta.list().size() == 0) {
                        conexionBd.AsistenciaCero();
                        cbTodos.setChecked(true);
                    } else {
                        cbTodos.setChecked(false);
                        validador = 1;
                    }

                    // Rebuilt from storage so that the adapter sees every row, including any
                    // change made by AsistenciaCero.
                    asistenaGradoList = Select.from(AsistenaGrado.class).list();
                    rvLista.setAdapter(new CardAsistenciaGrado(DetalleGradoAsistencia.this, asistenaGradoList, validador));
                } else {

                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                    Toast.makeText(DetalleGradoAsistencia.this, "No hay data", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Stores the picked date and reloads for it; the picker's month is zero-based, so day 5 with
     * month index 2 is shown as 05/03 followed by the year, the same day/month/year text that is
     * sent as fecha.
     */
    private DatePickerDialog.OnDateSetListener dpickerListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            year_x=year;
            month_x=month+1;
            day_x=day;
            etFecha.setText(String.format("%02d",day_x) + "/" + String.format("%02d",month_x) + "/" + year_x);

            if (constantes.EstadoConexionWifioDatos()) {
                wsListarAsistencia(gs.getIdgradoseccion());
            } else {
                limpiar();
                constantes.showDialogAviso(DetalleGradoAsistencia.this, getString(R.string.sms_internet));
            }

        }
    };

    @OnClick(R.id.btnGuardar)
    public void guardar() {

        // Builds parallel strings from every stored row: rows with idalumno 7 and asistio 1 and
        // with idalumno 9 and asistio 0 give ids "7,9" and estados "true,false"; any nonzero
        // asistio counts as true.
        String ids = "", estados = "";
        List<AsistenaGrado> asistenaGrados = Select.from(AsistenaGrado.class).list();
        for (int i = 0; i < asistenaGrados.size(); i++) {
            ids += asistenaGrados.get(i).getIdalumno() + ",";
            estados += (asistenaGrados.get(i).getAsistio() == 0 ? "false," : "true,");
        }

        // Drops the trailing comma; with no stored rows both strings stay empty and are still
        // sent.
        if (ids.length() > 0) ids = ids.substring(0, ids.length() - 1);
        if (estados.length() > 0) estados = estados.substring(0, estados.length() - 1);

        if (constantes.EstadoConexionWifioDatos()) {
            wsInsertarAsistencia(ids, estados);
        } else {
            constantes.showDialogAviso(this, getString(R.string.sms_internet));
        }

    }

    /**
     * Shows a confirmation dialog instead of calling super, so this method never closes the screen
     * itself.
     */
    @Override
    public void onBackPressed() {
        String titulo = "IMPORTANTE";
        String mensaje = getString(R.string.sms_salir_evento);
        ShowDialog.showDialogConfirmacion(this, titulo, mensaje);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_grado_asistencia);

        ButterKnife.bind(this);

        constantes=new Constantes(this);
        webServices=new WebServices(this);
        conexionBd=new ConexionBd(this);

        Intent intent=getIntent();
        // The intent extra replaces the initial empty list; initialView runs after this so the
        // spinner adapter is built over it.
        horarioList = (ArrayList<Disponibilidad>) intent.getSerializableExtra("horarios");
        gs=(Gradoseccion)intent.getSerializableExtra("gs");

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ASISTENCIA "+gs.getGradoseccion());
        }

        initialView();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        if (id==DIALOG_ID){
            // month_x holds the zero-based month set by the touch listener, which is the form
            // DatePickerDialog expects.
            DatePickerDialog dpDialog=new DatePickerDialog(this,R.style.CustomDatePickerDialogTheme,dpickerListener,year_x,month_x,day_x);
            dpDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            return dpDialog;
        }
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        String titulo = "IMPORTANTE";
        String mensaje = getString(R.string.sms_salir_evento);
        ShowDialog.showDialogConfirmacion(this, titulo, mensaje);
        // Shows the same confirmation as back, then returns the superclass result.
        return super.onSupportNavigateUp();
    }
}
