/*
 * Shows income monitoring for one type over a date range. It posts the type id and the start and
 * end dates to a web service, parses the returned rows into Tipo objects and a running total, and
 * shows them as a RecyclerView list, a TOTAL label and a bar chart. wsListarTipos is the one
 * network path: onCreate, the spinner and the filter button all call it, and its finished listener
 * updates the views. The response handlers and the views share sptipoList, rvtipoList and monto,
 * so the adapters and esye read whatever the last finished request left there. Two tabs switch
 * between the general list panel and the report panel, and opening the report panel rebuilds the
 * chart.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Tipo;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardMonitoreoIngreso;

import com.github.mikephil.charting.charts.BarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMonitoreoIngreso extends Fragment {
    /**
     * Backs the tipoSpinner adapter; it is refilled only by responses handled with valor 0.
     */
    private List<Tipo> sptipoList = new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    private CardMonitoreoIngreso cardMonitoreoIngreso;
    private Tipo tipo;
    private WebServices webServices;
    public static int valor = 1;
    private ArrayAdapter<Tipo> tipoSpinner;
    private Persona persona;
    /**
     * Sum of the "total" fields of the last report response; it is reset before each parse and on
     * error.
     */
    private double monto = 0;
    /**
     * Pattern "0.00" always gives two decimals, so 14.75 prints as "14.75" and 0 prints as "0.00".
     */
    private DecimalFormat formato = new DecimalFormat("0.00");
    /**
     * Backs both the RecyclerView adapter and the chart entries built in esye.
     */
    private List<Tipo> rvtipoList = new ArrayList<>();
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.etFechaInicio)
    EditText etFechaInicio;
    @BindView(R.id.etFechaFin)
    EditText etFechaFin;
    @BindView(R.id.ibFiltro)
    ImageButton ibFiltro;
    @BindView(R.id.spTipo)
    Spinner spTipo;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;

    @BindView(R.id.tvGeneral)
    TextView tvGeneral;
    @BindView(R.id.llGeneral)
    LinearLayout llGeneral;
    @BindView(R.id.lltGeneral)
    LinearLayout lltGeneral;
    @BindView(R.id.tvReporte)
    TextView tvReporte;
    @BindView(R.id.llReporte)
    LinearLayout llReporte;
    @BindView(R.id.lltReporte)
    LinearLayout lltReporte;
    @BindView(R.id.chart)
    BarChart chart;

    public FragmentMonitoreoIngreso() {
    }

    /**
     * Builds today's date as yyyy-MM-dd from the field calendar. Calendar.MONTH is zero-based, so
     * 1 is added first; month index 2 becomes "03" and day 7 becomes "07".
     */
    private String fecha() {
        return calendar.get(Calendar.YEAR) + "-" + ((calendar.get(Calendar.MONTH) + 1 < 10) ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1) + "-" + ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Shows a date dialog that opens on today's date, not on the field's current text, and writes
     * the picked date into editText as yyyy-MM-dd.
     */
    private void openDatePicker( final EditText editText) {
        final Calendar cal = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based; add one before padding, so a picked index 0
                // gives "01".
                month = month + 1;
                String date = year + "-" + (month > 9 ? month : "0" + month) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
                editText.setText(date);
            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // Stops dates after the current moment from being picked, so the end of a range can't lie
        // in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
    /**
     * Posts one query and routes the reply by the parameter valor, which shadows the static field
     * of the same name, so the field plays no part here. Each call builds its own RequestQueue and
     * progress dialog; the queue is stopped once the request ends. Views are updated only in the
     * finished listener, after the success or error handler has filled or cleared the shared
     * lists.
     */
    private void wsListarTipos(final int _tipo, final String _finicio, final String _ffin, final int valor) {
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // The type id is sent as a string, so 3 goes out as "3".
            jsonObject.put("tipo", _tipo + "");
            jsonObject.put("fechaInicio", _finicio);
            jsonObject.put("fechaFin", _ffin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, webServices.wsUrl(86), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // When "data" holds the literal string null, nothing is parsed and the shared
                    // lists and monto keep their previous contents.
                    if (response.getString("data").compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // valor 0 fills the type spinner, any other value fills the report list
                        if (valor == 0) {
                            sptipoList.clear();

                            if (webServices.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    Tipo tipo = new Tipo(jsonObj.getInt("idtipo"),
                                            jsonObj.getString("tipo"));
                                    sptipoList.add(tipo);
                                }

                            }
                        } else {
                            monto = 0;
                            rvtipoList.clear();
                            if (webServices.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    // Each row becomes a Tipo carrying the requested type id and
                                    // dates, so a row holds the range it was loaded for. With two
                                    // rows whose totals are 10.5 and 4.25, monto ends as 14.75.
                                    Tipo tipo = new Tipo(_tipo, jsonObj.getString("descripcion"),
                                            jsonObj.getInt("iddescrip"), jsonObj.getDouble("total"),
                                            _finicio, _ffin);
                                    monto += jsonObj.getDouble("total");
                                    rvtipoList.add(tipo);
                                }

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
                // For a report request, a failure empties the list and zeroes the total, so the
                // finished listener shows "TOTAL: 0.00" and the message instead of stale rows.
                if (valor != 0) {
                    monto = 0;
                    rvtipoList.clear();
                }
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The queue is private to this call, so stopping it here releases it after its
                // only request.
                requestQueue.stop();
                // The views are touched only while the dialog still shows, so a dialog that is
                // already closed means no view update.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    if (valor == 0) {
                        if (webServices.VerificarLista(sptipoList)) {
                            tipoSpinner.notifyDataSetChanged();
                        }
                    } else {
                        // The total is written even when the list is empty, so an empty reply
                        // shows "TOTAL: 0.00".
                        tvTotal.setText("TOTAL: " + formato.format(monto));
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
            }
        });
    }
    /**
     * Sets the chart so it can't be zoomed, scaled or double-tapped, draws values above the bars
     * with no shadow or grid background, then fills it through esye. It runs each time the report
     * tab is opened, so the chart reflects rvtipoList at that moment.
     */
    public void cccc(){
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().a(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        chart.a(100, 1000);
        esye();
    }
    /**
     * Turns rvtipoList into bar entries: the list index is the x value and getMonto the bar
     * height. xValues keeps the descriptions in the same order so the axis formatter can map an x
     * value back to a label.
     */
    public void esye() {
        final ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < rvtipoList.size(); i++) {
            yVals1.add(new BarEntry(i, (float) rvtipoList.get(i).getMonto(),rvtipoList.get(i).getDescripcion()));
            xValues.add(rvtipoList.get(i).getDescripcion());
        }


        BarDataSet set1;

        // When the chart already holds data that passes this check, the set returned for index 0
        // is reused and given the new entries; otherwise a new set labelled INGRESOS is built and
        // set on the chart.
        if (chart.getData() != null &&
                chart.getData().b() > 0) {
            set1 = (BarDataSet) ((BarData) chart.getData()).a(0);
            set1.a(yVals1);
            set1.a(c.c.a.a.j.a.a);
            set1.c(0.5f);
            set1.b(13f);
            chart.getData().i();
            chart.l();
        } else {
            set1 = new BarDataSet(yVals1, "INGRESOS");
            set1.a(c.c.a.a.j.a.a);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.a(10f);
            data.b(.9f);
            data.a(9f);
            chart.setData(data);
        }

        Legend l = chart.getLegend();
        l.j();
        l.a(Legend.LegendVerticalAlignment.TOP);

        l.a(Legend.LegendHorizontalAlignment.RIGHT);

        l.a(Legend.LegendOrientation.HORIZONTAL);
        l.b(true);
        l.c(20f);

        l.b(0f);
        l.f(0f);
        l.a(8f);


        XAxis xAxis = chart.getXAxis();
        xAxis.b(true);
        xAxis.c(false);

        xAxis.e(true);
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.c(false);
        xAxis.f(1f);
        xAxis.a(Color.BLACK);
        xAxis.a(8f);
        xAxis.c(Color.WHITE);
        xAxis.i(-90f);
        // The cast truncates, so with three descriptions a value of 1.7 labels as xValues[1], a
        // value of 3 gives an empty label and a negative value gives null.
        xAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value >= 0) {
                    if (value <= xValues.size() - 1) {

                        return xValues.get((int) value) + "";
                    } else {
                        return "";
                    }

                } else {
                    return null;
                }
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.a(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.a(Color.BLACK);
        yAxis.a(10f);
        yAxis.c(false);
        yAxis.f(2f);
        yAxis.a(8, true);

        yAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        webServices = new WebServices(getActivity());
        // The Persona id comes from the launching intent's extra and is read through SugarRecord.
        // Without that extra, the value from conexionBd.UltimoIngreso is used.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null ? SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))) : conexionBd.UltimoIngreso();
        fecha();
        fecha();

        // The first load uses type 0 and today as both start and end; valor 1 sends the reply
        // through the report-list branch.
        wsListarTipos(0, fecha(), fecha(), 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_monitoreo_ingreso, container, false);
        ButterKnife.bind(this, root);


        // The adapter is given sptipoList, the list the response handler clears and refills before
        // calling notifyDataSetChanged.
        tipoSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, sptipoList);
        tipoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipo.setAdapter(tipoSpinner);
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, including the spinner's first automatic one, reloads the report
                // with the chosen type id and the dates currently in the fields.
                tipo = tipoSpinner.getItem(position);
                wsListarTipos(tipo.getIdTipo(), etFechaInicio.getText().toString(), etFechaFin.getText().toString(), 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The message shows and the list stays hidden until a request finishes with rows.
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llm);
        tvMensaje.setText("No se encontraron los datos, vuelva a intentarlo.");

        etFechaInicio.setText(fecha());
        etFechaFin.setText(fecha());

        // The adapter gets rvtipoList and the start and end dates as they stand when the view is
        // built.
        cardMonitoreoIngreso = new CardMonitoreoIngreso(getActivity(), rvtipoList, 0, etFechaInicio.getText().toString(), etFechaFin.getText().toString());
        rvLista.setAdapter(cardMonitoreoIngreso);
        cardMonitoreoIngreso.notifyDataSetChanged();

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.i("Entry selected", e.toString());
                chart.getXAxis().q().getFormattedValue(e.d(), chart.getXAxis());
                // Shows the tapped bar's values in a short toast.
                Toast.makeText(getActivity(), "Seleccionando :" + e.a() + " -  " + e.c(), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNothingSelected() {
            }
        });

        // The general panel is shown first; each tab click swaps which panel is visible and which
        // tab gets the primary color.
        llGeneral.setVisibility(View.VISIBLE);
        llReporte.setVisibility(View.GONE);
        lltGeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGeneral.setVisibility(View.VISIBLE);
                llReporte.setVisibility(View.GONE);
                lltGeneral.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                lltReporte.setBackgroundColor(getResources().getColor(R.color.colorBtn));

            }
        });
        lltReporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGeneral.setVisibility(View.GONE);
                llReporte.setVisibility(View.VISIBLE);
                lltGeneral.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                lltReporte.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                cccc();
            }
        });
        etFechaInicio.setOnClickListener(v -> openDatePicker(etFechaInicio));
        etFechaFin.setOnClickListener(v -> openDatePicker(etFechaFin));
        // Filters with the selected type's id, or 0 when nothing has been selected yet, and the
        // dates typed or picked in the two fields.
        ibFiltro.setOnClickListener(v -> wsListarTipos(tipo != null ? tipo.getIdTipo() : 0, etFechaInicio.getText().toString(), etFechaFin.getText().toString(), 1));
        return root;
    }
}
