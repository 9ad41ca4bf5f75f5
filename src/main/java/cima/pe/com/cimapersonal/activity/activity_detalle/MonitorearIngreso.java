/*
 * Shows a breakdown of amounts for one Tipo over a chosen date range, with a total, where the Tipo
 * arrives in the launch intent. onCreate binds the views, fills the two date fields from the Tipo,
 * builds the adapter over rvtipoList and calls wsListarTipos once. After that, the filter button
 * calls it again with whatever dates the fields hold, and each date field opens openDatePicker.
 * wsListarTipos posts the filter as JSON, and its response listener refills rvtipoList and monto.
 * A queue-finished listener then writes the total and switches between the list and the message
 * view. Leaving through back or up goes through terminar.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Tipo;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardMonitoreoIngreso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorearIngreso extends AppCompatActivity {

    //WebServices
    private WebServices webServices;
    /**
     * Created on the first wsListarTipos call and reused for every later filter request.
     */
    private RequestQueue colaPeticiones;
    //Clases
    private Tipo tipo;
    //Variables
    private Persona persona;
    /**
     * Sum of the total field over the rows of the last parsed response; reset to 0 when data is
     * present and on error.
     */
    private double monto = 0.0;
    /**
     * The list handed to the adapter in onCreate; wsListarTipos clears and refills this same
     * instance rather than assigning a new list.
     */
    private List<Tipo> rvtipoList = new ArrayList<Tipo>();
    //CardsView
    private CardMonitoreoIngreso cardMonitoreoIngreso;
    /**
     * Filled by ButterKnife.bind in onCreate through MonitorearIngreso_ViewBinding; these view
     * fields are null until then.
     */
    @BindView(R.id.etFechaInicio)
    EditText etFechaInicio;
    @BindView(R.id.etFechaFin)
    EditText etFechaFin;
    @BindView(R.id.ibFiltro)
    ImageButton ibFiltro;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvTotal)
    TextView tvTotal;

    private ConexionBd conexionBd;


    /**
     * Muestra un selector de fecha y escribe la fecha elegida (yyyy-MM-dd) en el campo dado.
     */
    private void openDatePicker(final EditText dateEditText) {
        // Used only to preselect today's date in the dialog.
        final Calendar calendar = Calendar.getInstance();

        // DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month 2 becomes 3 and is padded to 03; day
                // 7 is padded the same way to 07, giving year-03-07.
                month = month + 1;
                String newDate = year + "-" +
                        (month > 9 ? month : ("0" + month)) + "-" +
                        (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth));
                dateEditText.setText(newDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Blocks picking any date after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Posts the type, indicator and date range, then rebuilds the list from the reply. When _tipo
     * is 0, each row supplies its description and iddescrip. Any other value reads concepto and
     * reuses _tipo as the third constructor argument. Both dates are copied into every Tipo built.
     * The UI is only touched in the queue-finished listener, after the response or error handler
     * has updated rvtipoList and monto.
     */
    private void wsListarTipos(final int _tipo, final String _finicio, final String _ffin, final int indicador) {
        if (colaPeticiones == null) {
            colaPeticiones = Volley.newRequestQueue(this, new HurlStack());
        }
        RequestQueue requestQueue = colaPeticiones;
        // Notificación progress_bar
        final ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        // Shown before queuing; the finished listener refreshes the UI only while this dialog is
        // still showing.
        progressDialog.show();
        Request<JSONObject> jsonArrayRequest = null;

        JSONObject params = new JSONObject();
        try {
            // Numbers are sent as strings; a JSONException while building params is only logged.
            params.put("tipo", "" + _tipo);
            params.put("valor", "" + indicador);
            params.put("fechaInicio", _finicio);
            params.put("fechaFin", _ffin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 = POST
        jsonArrayRequest = new JsonObjectRequest(1, webServices.wsUrl(87), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A data value that reads as the text null, including JSON null, skips
                            // parsing and leaves the previous list and monto unchanged.
                            if (response.getString("data").compareTo("null") != 0) {
                                JSONArray jsonArray = response.getJSONArray("data");
                                // Cleared before ValidarJsonArray runs, so an array it rejects
                                // leaves an empty list and a total of 0.
                                rvtipoList.clear();
                                monto = 0.0;
                                if (webServices.ValidarJsonArray(jsonArray)) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject;
                                        jsonObject = jsonArray.getJSONObject(i);
                                        Tipo tipo = null;
                                        if (_tipo == 0) {
                                            tipo = new Tipo(jsonObject.getInt("idtipo"), jsonObject.getString("descripcion"), jsonObject.getInt("iddescrip"), jsonObject.getDouble("total"), _finicio, _ffin);
                                        } else {
                                            tipo = new Tipo(jsonObject.getInt("idtipo"), jsonObject.getString("concepto"), _tipo, jsonObject.getDouble("total"), _finicio, _ffin);
                                        }
                                        // Each row's total is summed as a double; rows of 10.5 and
                                        // 4.5 end as TOTAL: 15.0.
                                        monto += jsonObject.getDouble("total");
                                        rvtipoList.add(tipo);
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // On failure the list and total are emptied, so the finished listener
                        // shows the message view and TOTAL: 0.0.
                        rvtipoList.clear();
                        monto = 0.0;
                    }
                }
        );
        jsonArrayRequest.setRetryPolicy(webServices.Parametros());
        jsonArrayRequest.setShouldCache(false); // no usar cache.
        requestQueue.add(jsonArrayRequest);
        // Volley calls this after the success or error handler has run, so monto and rvtipoList
        // are settled by then.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // After the dismiss below, later finished events reaching this listener change
                // nothing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    tvTotal.setText("TOTAL: " + monto);
                    // If VerificarLista accepts the list the RecyclerView is shown; otherwise the
                    // not-found message set in onCreate is shown.
                    if (webServices.VerificarLista(rvtipoList)) {
                        cardMonitoreoIngreso.notifyDataSetChanged();
                        tvMensaje.setVisibility(View.GONE);
                        rvLista.setVisibility(View.VISIBLE);
                    } else {
                        rvLista.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }


    /**
     * Option 1 reopens MenuPrincipal with the monitoring item and the current person's id as
     * extras before finishing; any other value only finishes. Option 1 needs persona loaded in
     * onCreate.
     */
    private void terminar(int option) {
        if (option == 1) {
            Intent intent = new Intent(this, MenuPrincipal.class);
            intent.putExtra(getString(R.string.Enviar_Evento), getString(R.string.Item_Monitoreo_Ingreso));
            intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // terminar(0) already calls finish; the superclass then handles the back press as usual.
        terminar(0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoreo_detallado);

        // Must run before any bound view field is used below.
        ButterKnife.bind(this);


        webServices = new WebServices(this);
        conexionBd = new ConexionBd(this);

        if (this.getIntent().getExtras() != null) {
            // The launching screen passes the Tipo under the key tipo; its dates prefill the
            // filter fields and so become the first query range.
            tipo = (Tipo) this.getIntent().getExtras().getSerializable("tipo");
            etFechaInicio.setText(tipo.getFechai());
            etFechaFin.setText(tipo.getFechaf());
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(tipo.getDescripcion());
        }

        //DataBase
        persona = conexionBd.UltimoIngreso();


        //Ocultar RecyclerView
        rvLista.setVisibility(View.GONE);

        // The message view stays visible until a fetch produces rows.
        tvMensaje.setVisibility(View.VISIBLE);


        //Configuración del RecyclerView
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvLista.setLayoutManager(llm);
        tvMensaje.setText("No se encontraron los datos, vuelva a intentarlo.");


        // Adapter mode is 0 for a Tipo with id 0 and 1 for any other id, matching the two row
        // formats wsListarTipos reads; it receives the date strings read at this point.
        cardMonitoreoIngreso = new CardMonitoreoIngreso(this, rvtipoList, tipo.getIdTipo() == 0 ? 0 : 1, etFechaInicio.getText().toString(), etFechaFin.getText().toString());
        rvLista.setAdapter(cardMonitoreoIngreso);
        cardMonitoreoIngreso.notifyDataSetChanged();


        // Initial load with the prefilled range.
        wsListarTipos(tipo.getIdTipo(), etFechaInicio.getText().toString(), etFechaFin.getText().toString(), tipo.getIndicador());

        etFechaInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(etFechaInicio);
            }
        });


        etFechaFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(etFechaFin);
            }
        });


        ibFiltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-queries with the current field text, so dates chosen in the pickers take
                // effect only when this button is pressed.
                wsListarTipos(tipo.getIdTipo(), etFechaInicio.getText().toString(), etFechaFin.getText().toString(), tipo.getIndicador());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // terminar(0) finishes the activity before the superclass handles up navigation.
        terminar(0);
        return super.onSupportNavigateUp();
    }


}
