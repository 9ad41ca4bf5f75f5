/*
 * Shows a vacancy table for one school year. onCreate reads the year id, sets the header label,
 * wraps the TableLayout in TableRowActivity and starts the request. The request method POSTs the
 * year id and, for each Data row, derives retained students, total students, classrooms and free
 * places. It builds a ReporteVacante from each row and adds to four running totals. When Volley
 * reports the request finished, the queue is stopped and the dialog dismissed, and if any rows
 * were parsed the table gets a header, one row per entry and a totals row.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TableLayout;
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
import cima.pe.com.cimapersonal.beans.ReporteVacante;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.TableRowActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reporte_VacantesColegio extends AppCompatActivity {


    /*Clase de Webservices*/
    WebServices webServices;
    /*Clase Constantes*/
    ConexionBd conexionBd;
    Constantes constantes;
    /*Diseno*/
    TextView tvNivel;
    TextView tvTotal;
    TableRowActivity tLVacantes;
    RecyclerView rvReporte;

    /**
     * Year id read from the intent extra "idannio" and sent as the only request parameter.
     */
    int integer;
    int total=0;
    /**
     * Running totals over all rows for total students, classrooms, vacancies and free places,
     * passed to the totals row; the JSONException branch is the only place that sets them back to
     * zero.
     */
    int vTotal=0;
    int vAula=0;
    int vVacante=0;
    int vDisp=0;

    private List<ReporteVacante> reporteVacanteList = new ArrayList<>();

    /**
     * Uses one queue per call, and that queue is stopped by its own finished listener once the
     * single request completes.
     */
    private void Webservicies_ReporteAlumnoGrado(int idAnnio) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put(getString(R.string.parametro_webservices_idaniolectivo), idAnnio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is a POST, and its body holds the year id under a parameter name from string
        // resources.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(33), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)){
                        reporteVacanteList.clear();
                        for (int i = 0 ; i < jsonArray.length() ; i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Example: cantantiguos 30 and nocontinua 5 give retenidos 25; with
                            // nuevos 10, totalAlumnos is 35.
                            int retenidos = jsonObject.getInt("cantantiguos") - jsonObject.getInt("nocontinua");
                            int totalAlumnos = jsonObject.getInt("nuevos") + jsonObject.getInt("cantantiguos") - jsonObject.getInt("nocontinua");
                            // Integer division, guarded so a capacidad of 0 gives 0 classrooms
                            // instead of an ArithmeticException; for example, vacante 70 with
                            // capacidad 30 gives 2.
                            int aulas = jsonObject.getInt("capacidad")>0 ? jsonObject.getInt("vacante")/jsonObject.getInt("capacidad") : 0;
                            // Free places are the vacancies minus new and retained students.
                            // Continuing the example, vacante 60 - (10 + 25) = 25; the result is
                            // negative when students exceed vacancies.
                            int disponibles = jsonObject.getInt("vacante") - (jsonObject.getInt("nuevos")+retenidos);

                            vTotal = vTotal + totalAlumnos;
                            vAula = vAula + aulas;
                            vDisp = vDisp + disponibles;
                            vVacante = vVacante + jsonObject.getInt("vacante");
                            // The other columns pass through as strings from the response in the
                            // constructor's fixed order; the four computed values are converted
                            // with String.valueOf.
                            ReporteVacante reporteVacante = new ReporteVacante(jsonObject.getString("descripcion")
                                    ,jsonObject.getString("atendidos")
                                    ,jsonObject.getString("reservados")
                                    ,jsonObject.getString("nu_matriculados")
                                    ,jsonObject.getString("espera")
                                    ,jsonObject.getString("devolucion")
                                    ,jsonObject.getString("nuevos")
                                    ,jsonObject.getString("ratificado")
                                    ,jsonObject.getString("xratificar")
                                    ,jsonObject.getString("matriculados")
                                    ,jsonObject.getString("nocontinua")
                                    ,String.valueOf(retenidos)
                                    ,jsonObject.getString("economico")
                                    ,String.valueOf(totalAlumnos)
                                    ,String.valueOf(aulas)
                                    ,jsonObject.getString("vacante")
                                    ,String.valueOf(disponibles));
                            reporteVacanteList.add(reporteVacante);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or null Data field also reaches this branch through getJSONArray;
                    // then nothing is cleared and no message appears. When Data is present but a
                    // row is malformed, the rows already added and all totals are discarded and a
                    // message is shown.
                    if (!response.isNull("Data")) {
                        reporteVacanteList.clear();
                        vTotal = 0;
                        vAula = 0;
                        vVacante = 0;
                        vDisp = 0;
                        Toast.makeText(Reporte_VacantesColegio.this, "Error al obtener el reporte", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(Reporte_VacantesColegio.this, "Error al obtener el reporte", Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Volley calls this after the response or error listener, so the list and totals are final
        // here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The header goes in first, then one row per entry, then the totals row, so
                    // the table reads top to bottom in that order.
                    if (constantes.VerificarLista(reporteVacanteList)){
                        tLVacantes.agregarCabeceraVacante();
                        for (ReporteVacante reporteVacante : reporteVacanteList) tLVacantes.agregarItemVacante(reporteVacante);
                        tLVacantes.agregarTotalVacante(vTotal,vAula,vVacante,vDisp);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_vacantes);
        integer = getIntent().getExtras().getInt("idannio");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Reporte de Alumnos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webServices = new WebServices(this);
        constantes = new Constantes(this);
        conexionBd = new ConexionBd(this);
        tvNivel = findViewById(R.id.tvNivel);
        tvTotal = findViewById(R.id.tvTotal);
        // Only the ids 11, 8 and 1 set a label; any other id leaves tvNivel with its layout text.
        if (integer==11) tvNivel.setText("2018 INICIAL");
        else if (integer==8) tvNivel.setText("2018 PRIMARIA");
        else if (integer==1) tvNivel.setText("2018 SECUNDARIA");
        rvReporte = findViewById(R.id.rvReporte);
        rvReporte.setHasFixedSize(true);
        // TableRowActivity is given the activity and the layout's TableLayout, and every table row
        // is added through it.
        tLVacantes = new TableRowActivity(this, (TableLayout) findViewById(R.id.tlVacantes));
        LinearLayoutManager llmDistrito = new LinearLayoutManager(this);
        rvReporte.setLayoutManager(llmDistrito);
        // Called last, because the callbacks use constantes and tLVacantes, which are created
        // above.
        Webservicies_ReporteAlumnoGrado(integer);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
