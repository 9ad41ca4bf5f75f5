/*
 * Shows, for a chosen date, each psychologist with the students booked with them. The screen posts
 * a tipo 3 query to the same endpoint the scheduling screen uses. The reply handler builds Docente
 * objects, each holding its own Alumno list, in psicologoList. The finished listener then shows
 * that list in an expandable list with every group opened. Picking another date in the dialog
 * repeats the query.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.AdaptadorPsicologosExpandible;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PsicologiaMonitoreoVizualizar extends AppCompatActivity {

    @BindView(R.id.etFecha)
    EditText etFecha;
    @BindView(R.id.elvLista)
    ExpandableListView elvLista;

    private WebServices webServices;
    private ConexionBd conexionBd;
    private String fechasolicitada;
    /**
     * Filled only by the reply handlers. It is cleared at the start of each reply and on errors,
     * so an empty list after a query means nothing to show.
     */
    private List<Docente> psicologoList = new ArrayList<>();
    /**
     * Created once and reused for every query, and it is never stopped here.
     */
    private RequestQueue requestQueue;
    private Persona persona;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psicologia_monitoreo_vizualizar);
        ButterKnife.bind(this);
        webServices = new WebServices(this);
        conexionBd = new ConexionBd(this);

        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("DETALLE CITAS");
        }

        if(getIntent().getExtras() != null)
        {
            fechasolicitada = getIntent().getExtras().getString("fechasolicitada");
        }

        persona = conexionBd.UltimoIngreso();

        // Loads the appointments for the date from the intent as soon as the screen opens.
        wsConsultarDiaponibilidad(3,fechasolicitada);

        etFecha.setText(fechasolicitada);

        etFecha.setOnClickListener(v -> openDatePicker());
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

                wsConsultarDiaponibilidad(3, fecha);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Only today and later dates can be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis()); // elimina fecha menores para seleccionar
        datePickerDialog.show();
    }

    private void wsConsultarDiaponibilidad(final int tipo, final String nombre)
    {
        // The queue is built lazily on the first query.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this, new HurlStack());

        final ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        progressDialog.show();

        JSONObject jsonObjectBody = new JSONObject();
        try {
            jsonObjectBody.put("tipo",tipo);
            jsonObjectBody.put("nombre",nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // método 1: POST
        JsonObjectRequest request = new JsonObjectRequest(1, webServices.wsUrl(84), jsonObjectBody,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared before parsing so that results from an earlier date never
                            // mix with the new ones.
                            psicologoList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (webServices.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject object = jsonArray.getJSONObject(i);
                                    JSONArray jsonArrayAlumnos = object.getJSONArray("alumnos");
                                    List<Alumno> alumnoList = new ArrayList<>();
                                    if (webServices.ValidarJsonArray(jsonArrayAlumnos)) {
                                        for (int j = 0; j < jsonArrayAlumnos.length(); j++) {
                                            final JSONObject object1 = jsonArrayAlumnos.getJSONObject(j);
                                            // Each booked student carries name, level, campus and
                                            // hour. A psychologist whose "alumnos" array fails
                                            // validation gets an empty list.
                                            Alumno alumno = new Alumno(object1.getString("alumno"),object1.getString("nivel"),object1.getString("sede"),object1.getString("hora"));
                                            alumnoList.add(alumno);
                                        }
                                    }
                                    Docente docente = new Docente(object.getInt("id"),object.getString("psicologo"),object.getString("foto"),object.getString("fecha"),alumnoList);
                                    psicologoList.add(docente);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clearing on failure makes the finished listener show the empty message
                        // instead of old data.
                        psicologoList.clear();
                        error.printStackTrace();
                    }
                }
        );
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Listeners from earlier queries stay registered on the shared queue. Each one checks only
        // its own dialog, which is already dismissed, so older listeners do nothing.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (webServices.VerificarLista(psicologoList)) {
                        AdaptadorPsicologosExpandible adapter = new AdaptadorPsicologosExpandible(PsicologiaMonitoreoVizualizar.this, psicologoList);
                        elvLista.setAdapter(adapter);
                        // Every group is expanded so that all students show without tapping each
                        // psychologist.
                        for (int i = 0; i < elvLista.getExpandableListAdapter().getGroupCount(); i++)
                            elvLista.expandGroup(i);
                    }
                    else
                    {
                        // The cast picks the ExpandableListAdapter overload of setAdapter, which
                        // removes the previous list.
                        elvLista.setAdapter((ExpandableListAdapter) null);
                        Toast.makeText(PsicologiaMonitoreoVizualizar.this, "No hay horario disponible", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
