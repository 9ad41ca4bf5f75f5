/*
 * Shows a per-grade student count report. onCreate reads the year id and campus from the launching
 * intent, sets the header label, prepares the RecyclerView and starts the request. The request
 * method POSTs both values as JSON and groups the returned Data rows by descripcion into
 * GradoReporte entries. Each entry holds its section items and a summed count, and every group's
 * sum is added into a running total. Once Volley reports the request finished, the queue is
 * stopped and the progress dialog dismissed, and if any groups were built the adapter and the
 * total text are set.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cima.pe.com.cimapersonal.beans.GradoReporte;
import cima.pe.com.cimapersonal.beans.itemGrado;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardReporteAlumnoGrado;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reporte_AlumnoGrado extends AppCompatActivity {


    /*Clase de Webservices*/
    WebServices webServices;
    /*Clase Constantes*/
    ConexionBd conexionBd;
    Constantes constantes;
    /*Diseno*/
    TextView tvNivel;
    TextView tvTotal;
    RecyclerView rvReporte;

    /**
     * Year id taken from the intent extra "idannio"; it is sent to the server and also passed to
     * the card adapter.
     */
    int integer;
    /**
     * Campus code. The default of 1 is overwritten in onCreate from the "sede" extra, and it picks
     * the label suffix: 1 gives SEDE GRAU, any other value gives SEDE JLO.
     */
    int sede=1;
    /**
     * Sum of cantidad over every grouped row, built up in onResponse and shown once the request
     * finishes.
     */
    int total=0;

    private List<GradoReporte> gradoReporteList = new ArrayList<>();

    /**
     * Builds a fresh queue on each call, and that queue's finished listener stops it again, so
     * nothing keeps running after the single request.
     */
    private void Webservicies_ReporteAlumnoGrado(int idAnnio,int sede) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put(getString(R.string.parametro_webservices_idaniolectivo), idAnnio);
            object.put(getString(R.string.parametro_webservices_sede), sede);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is a POST, and its JSON body carries the year id and campus under parameter
        // names taken from string resources.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(30), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)){
                        gradoReporteList.clear();
                        String grado = "";
                        // Grouping works like this: grado holds the label of the last group built.
                        // A row whose descripcion matches it (ignoring case) is skipped, because
                        // the inner scan already gathered it; otherwise the inner loop sweeps the
                        // whole array for every row with that label. Example: rows (1ro,A,20),
                        // (1ro,B,18), (2do,A,25) give group 1ro with two sections totalling 38,
                        // group 2do totalling 25, and total becomes 63.
                        for (int i = 0 ; i < jsonArray.length() ; i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("descripcion").equalsIgnoreCase(grado) == false){
                                List<itemGrado> itemGradoList = new ArrayList<>();
                                int totalShow=0;
                                for (int x = 0 ; x < jsonArray.length() ; x++){
                                    JSONObject aux = jsonArray.getJSONObject(x);
                                    if (jsonObject.getString("descripcion").equalsIgnoreCase(aux.getString("descripcion"))==true){
                                        itemGrado item = new itemGrado(aux.getString("seccion"), aux.getString("cantidad"));
                                        itemGradoList.add(item);
                                        // cantidad is read twice, as a string for display and as
                                        // an int for the sum. A non-numeric value throws
                                        // JSONException, which stops parsing and keeps the groups
                                        // already added.
                                        totalShow = totalShow + aux.getInt("cantidad");
                                    }
                                }
                                total = total + totalShow;
                                grado = jsonObject.getString("descripcion");
                                GradoReporte gradoReporte = new GradoReporte(grado, String.valueOf(totalShow), itemGradoList);
                                gradoReporteList.add(gradoReporte);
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
                // The list is left as it was, so on a first load the finished listener finds it
                // empty and shows nothing.
                error.printStackTrace();
                Toast.makeText(Reporte_AlumnoGrado.this, "No se pudo obtener el reporte", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Volley calls this after the response or error listener has run, so gradoReporteList is
        // already filled here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The views are updated only while the dialog is still showing, so a dialog that
                // was already dismissed skips the update.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(gradoReporteList)){
                        rvReporte.setAdapter(new CardReporteAlumnoGrado(gradoReporteList,Reporte_AlumnoGrado.this,integer));
                        tvTotal.setText("Total de Alumnos: "+total);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_alumnos);
        // getExtras() must be non-null; if either extra is absent, getInt gives 0.
        integer = getIntent().getExtras().getInt("idannio");
        sede = getIntent().getExtras().getInt("sede");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Reporte de Alumnos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        webServices = new WebServices(this);
        constantes = new Constantes(this);
        conexionBd = new ConexionBd(this);
        tvNivel = findViewById(R.id.tvNivel);
        tvTotal = findViewById(R.id.tvTotal);
        // Only the ids 47, 48 and 49 set a label; any other id leaves tvNivel with its layout
        // text.
        if (integer==47) tvNivel.setText("2019 INICIAL" + (sede!=1 ? " SEDE JLO" : " SEDE GRAU"));
        else if (integer==48) tvNivel.setText("2019 PRIMARIA" + (sede!=1 ? " SEDE JLO" : " SEDE GRAU"));
        else if (integer==49) tvNivel.setText("2019 SECUNDARIA" + (sede!=1 ? " SEDE JLO" : " SEDE GRAU"));
        rvReporte = findViewById(R.id.rvReporte);
        rvReporte.setHasFixedSize(true);
        LinearLayoutManager llmDistrito = new LinearLayoutManager(this);
        rvReporte.setLayoutManager(llmDistrito);
        // Started last, because the callbacks use constantes, rvReporte and tvTotal, which must
        // exist by then.
        Webservicies_ReporteAlumnoGrado(integer,sede);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
