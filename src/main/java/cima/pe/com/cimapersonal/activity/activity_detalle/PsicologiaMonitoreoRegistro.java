/*
 * Schedules a psychology appointment for a student on a chosen date. Opening the screen, or
 * picking a new date, posts a tipo 1 query that fills the time-slot spinner. Each slot carries a
 * JSON text of psychologists, and selecting the slot parses that text into the psychologist
 * spinner. Typing in the student field posts tipo 2 queries that refill the autocomplete
 * suggestions. The chosen slot, psychologist and student (hora, psicologo, alumnoseleccionado)
 * must all be set before wsRegistroCita posts the appointment and maps the integer reply to a
 * message.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.Horacita;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PsicologiaMonitoreoRegistro extends AppCompatActivity {

    @BindView(R.id.etFecha)
    EditText etFecha;
    @BindView(R.id.spHora)
    Spinner spHora;
    @BindView(R.id.spPsicologo)
    Spinner spPsicologo;
    @BindView(R.id.acAlumno)
    AutoCompleteTextView acAlumno;
    @BindView(R.id.btnGuardar)
    Button btnGuardar;

    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Date text taken from the launching intent. It is shown in etFecha and sent as the "nombre"
     * of the first slot query, and stays null when the intent has no extras.
     */
    private String fechasolicitada;
    private ArrayAdapter<Horacita> horaSpinner;
    private List<Horacita> horaList = new ArrayList<>();
    /**
     * Slot currently picked in spHora. It stays null until a selection is made, and it is reset to
     * null when a slot query comes back empty, so validar then fails.
     */
    private Horacita hora = null;

    private ArrayAdapter<Docente> psicologoSpinner;
    private List<Docente> psicologoList = new ArrayList<>();
    private Docente psicologo = null;

    /**
     * Suggestion adapter for acAlumno. The tipo 2 reply handler replaces it with a new adapter
     * over alumnoList, and item clicks read the picked student from it.
     */
    private ArrayAdapter<Alumno> arrayAdapterAlumno;
    private List<Alumno> alumnoList = new ArrayList<>();
    /**
     * Student picked from the suggestions. Clearing the field through its left icon sets it back
     * to null.
     */
    private Alumno alumnoseleccionado = null;

    private Persona persona;
    /**
     * Result code of the last registration post. The finished listener maps 0 to full slots, 1 to
     * success, 2 to an existing appointment and 3 to failure.
     */
    private int respuesta = 3;

    @Override
    public void onBackPressed() {
        // Closes this screen so that going back never returns to a half-filled form.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psicologia_monitoreo_registro);
        ButterKnife.bind(this);
        webServices = new WebServices(this);
        conexionBd = new ConexionBd(this);

        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("PROGRAMAR CITA");
        }

        if(getIntent().getExtras() != null)
        {
            fechasolicitada = getIntent().getExtras().getString("fechasolicitada");
        }

        etFecha.setText(fechasolicitada);

        // ArrayAdapter keeps a reference to horaList, so clearing or filling that list in the
        // reply handler changes what this spinner shows once the adapter is set or notified again.
        horaSpinner = new ArrayAdapter<Horacita>(this, android.R.layout.simple_list_item_1,horaList);
        horaSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spHora.setAdapter(horaSpinner);
        spHora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each slot selection rebuilds the psychologist spinner from that slot's
                // description, which holds the JSON array of psychologists free in that slot.
                hora = horaSpinner.getItem(position);
                if(hora!=null){
                    llenarPsicologo(hora.getDescripcion());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPsicologo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                psicologo = psicologoSpinner.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the slots for the date passed in the intent before the user touches anything.
        wsConsultarDiaponibilidad(1,fechasolicitada);

        // The last logged-in person read from the local database. Its user id is sent with the
        // appointment, and its id is passed on to MenuPrincipal.
        persona = conexionBd.UltimoIngreso();

        acAlumno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves non-empty trimmed text posts a new tipo 2 search with
                // that text. Clearing the field gives length 0, so no request is sent.
                String selected = String.valueOf(acAlumno.getText().toString().trim());
                if(selected.length() > 0){
                    wsConsultarDiaponibilidad(2,selected);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        arrayAdapterAlumno = new ArrayAdapter<Alumno>(this,android.R.layout.simple_list_item_1,alumnoList);

        acAlumno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                webServices.closeSoftKeyBoard();
                alumnoseleccionado = arrayAdapterAlumno.getItem(position);
            }
        });
        // Index 0 of getCompoundDrawables is the left drawable. A touch whose x falls inside that
        // drawable's width clears the text and the picked student, and returning true consumes the
        // touch.
        acAlumno.setOnTouchListener((v, event) -> {
            final int DRAWABLE_LEFT = 0;
            if (event.getX() <= (acAlumno.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
                acAlumno.setText("");
                alumnoseleccionado = null;
                return true;
            }
            return false;
        });

        etFecha.setOnClickListener(v -> openDatePicker());

        btnGuardar.setOnClickListener(v -> {
            // validar needs a slot, a psychologist and a student, and only then is the
            // registration posted.
            if (validar()) {
                wsRegistroCita();
            } else {
                Toast.makeText(this, "DEBE SELECCIONAR UN ALUMNO", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the slot's psychologist text as a JSON array. The old list is cleared only when the
     * array passes ValidarJsonArray; otherwise the previous psychologists stay. A new adapter is
     * set each time, which fires a selection that fills psicologo. Text that is not valid JSON
     * leaves the spinner unchanged.
     */
    private void llenarPsicologo(String descripcion) {
        try {
            JSONArray array = new JSONArray(descripcion);
            if (webServices.ValidarJsonArray(array)) {
                psicologoList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Docente docente = new Docente(object.getInt("idpsicologo"),object.getString("psicologo"));
                    psicologoList.add(docente);
                }
            }
            psicologoSpinner = new ArrayAdapter<Docente>(this,android.R.layout.simple_list_item_1,psicologoList);
            psicologoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
            spPsicologo.setAdapter(psicologoSpinner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months start at 0, so month 0 becomes 1 and is padded to "01". A day
                // of 5 becomes "05", while 12 stays "12", which gives the year-MM-dd form the slot
                // query receives.
                month = month + 1;
                String monthNew, dayNew, fecha;
                if (month > 9)
                    monthNew = String.valueOf(month);
                else
                    monthNew = "0" + String.valueOf(month);

                if (day > 9)
                    dayNew = String.valueOf(day);
                else
                    dayNew = "0" + String.valueOf(day);

                fecha = year + "-" + monthNew + "-" + dayNew;
                etFecha.setText(fecha);

                wsConsultarDiaponibilidad(1, fecha);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked, and the dialog opens on today's date.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()); // elimina fecha menores para seleccionar
        datePickerDialog.show();
    }

    private boolean validar() {
        boolean dato = true;
        // Any of the three selections missing makes the save fail.
        if (alumnoseleccionado == null || hora == null || psicologo == null)
            dato = false;
        return dato;
    }

    private void wsConsultarDiaponibilidad(final int tipo, final String nombre)
    {
        // A new queue is created for every query. The finished listener below stops it once its
        // single request ends.
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        JSONObject jsonObjectBody = new JSONObject();
        try {
            // tipo 1 treats nombre as a date and returns slots. tipo 2 treats it as the search
            // text and returns students.
            jsonObjectBody.put("tipo",tipo);
            jsonObjectBody.put("nombre",nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // método 1: POST
        JsonObjectRequest request = new JsonObjectRequest(1, webServices.wsUrl(84), jsonObjectBody,

                new Response.Listener<JSONObject>() {
                    // The reply only updates the lists, and the finished listener refreshes the
                    // widgets afterwards. Volley delivers the response before it notifies finished
                    // listeners.
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray;
                            // A JSON null in "data" reads back as the text "null". In that case
                            // only the list for this tipo is cleared.
                            if(response.getString("data").compareTo("null") != 0) {
                                if (tipo == 1) {
                                    horaList.clear();
                                    jsonArray = response.getJSONArray("data");
                                    if (webServices.ValidarJsonArray(jsonArray)) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject object = jsonArray.getJSONObject(i);
                                            // The slot label joins the hour and the turn separated
                                            // by a space, and the third value is the raw
                                            // psychologist JSON text later read by
                                            // llenarPsicologo.
                                            Horacita horacita = new Horacita(object.getInt("idhoracita"), object.getString("hr") + " " + object.getString("idturnoo"), object.getString("psicologos"));
                                            horaList.add(horacita);
                                        }
                                    }
                                } else {
                                    jsonArray = response.getJSONArray("data");
                                    if (webServices.ValidarJsonArray(jsonArray)) {
                                        // Students are cleared only when the array passes
                                        // validation, so a reply with an empty or invalid array
                                        // keeps the previous suggestions.
                                        alumnoList.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject object = jsonArray.getJSONObject(i);
                                            Alumno alumno = new Alumno(object.getInt("id"), object.getString("apellido"), object.getString("nombre"));
                                            alumnoList.add(alumno);
                                        }
                                    }
                                }
                            }
                            else
                                if (tipo == 1) {
                                    horaList.clear();
                                }else {
                                    alumnoList.clear();
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Runs on completion, whether the request succeeded or failed, and stops this call's own
        // queue.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (tipo == 1) {
                    // Resetting the adapter on a non-empty list reloads the spinner and fires a
                    // selection, which in turn fills the psychologists.
                    if (webServices.VerificarLista(horaList)) {
                        spHora.setAdapter(horaSpinner);
                    } else {
                        Toast.makeText(PsicologiaMonitoreoRegistro.this, "No hay horario disponible", Toast.LENGTH_SHORT).show();
                        // With no slots, the spinner is emptied and the psychologist spinner and
                        // both selections are dropped, so a stale slot cannot be saved.
                        horaSpinner.notifyDataSetChanged();
                        psicologoList.clear();
                        spPsicologo.setAdapter(null);
                        hora = null;
                        psicologo = null;
                    }
                }
                else
                {
                    if (webServices.VerificarLista(alumnoList)) {
                        // A new adapter over the refreshed alumnoList is attached so the
                        // autocomplete filters the latest results.
                        arrayAdapterAlumno = new ArrayAdapter<Alumno>(PsicologiaMonitoreoRegistro.this,android.R.layout.simple_list_item_1,alumnoList);
                        acAlumno.setAdapter(arrayAdapterAlumno);
                    } else {
                        Toast.makeText(PsicologiaMonitoreoRegistro.this, "No hay alumnos", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void wsRegistroCita()
    {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        // The dialog doubles as a guard: the finished listener shows a message only while it is
        // still showing.
        final ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        progressDialog.show();
        // Reset so that a failed request, or a reply whose success flag is false, ends up in case
        // 3.
        respuesta = 3;

        JSONObject jsonObjectBody = new JSONObject();
        try {
            jsonObjectBody.put("fecha",etFecha.getText().toString());
            jsonObjectBody.put("tipo","1");
            // IDs are sent as strings, while the date is the text currently in etFecha.
            jsonObjectBody.put("idhoracita",""+hora.getId());
            jsonObjectBody.put("idpostulante",""+alumnoseleccionado.getIdpersona());
            jsonObjectBody.put("idusuario",""+persona.getIdusuario());
            jsonObjectBody.put("idpsicologa",""+psicologo.getIddodcente());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // método 1: POST
        JsonObjectRequest request = new JsonObjectRequest(1, webServices.wsUrl(85), jsonObjectBody,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The integer in "data" is used as the result code only when success
                            // is true.
                            if (response.getBoolean("success")) {
                                respuesta = response.getInt("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // A code outside 0 to 3 closes the dialog without any message.
                    switch (respuesta) {
                        case 0:
                            Toast.makeText(PsicologiaMonitoreoRegistro.this, "Cupos llenos para ese horario", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(PsicologiaMonitoreoRegistro.this, "Se registro correctamente", Toast.LENGTH_SHORT).show();
                            // After a successful save, MenuPrincipal opens on the psychology
                            // agenda event with the person's id, and this screen closes.
                            Intent intent = new Intent(PsicologiaMonitoreoRegistro.this, MenuPrincipal.class);
                            intent.putExtra(getString(R.string.Enviar_Evento), "Agenda Psicología");
                            intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                            startActivity(intent);
                            finish();
                            break;
                        case 2:
                            Toast.makeText(PsicologiaMonitoreoRegistro.this, "Ya cuenta con una cita psicologica", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(PsicologiaMonitoreoRegistro.this, "No se pudo registrar", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
    }
}
