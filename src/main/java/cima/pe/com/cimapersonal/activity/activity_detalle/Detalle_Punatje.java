/*
 * Shows one student's simulated-exam scores as a bar chart and opens the per-area detail of a
 * score when its bar is tapped. onCreate looks up the student by an id taken from the intent
 * extra, or from shared preferences when the extra is absent. It then builds the chart through
 * CuadroEstadisticos and fills the career and max/min score texts. Tapping a bar looks the score
 * up again by the bar's description. Unless that exam was not taken, the score id is written to
 * preferences and also passed as an extra to Detalle_PunatjeArea.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import c.c.a.a.c.g_2;
import c.c.a.a.c.h_2;
import c.c.a.a.c.i;
import c.c.a.a.d.j;
import c.c.a.a.h.d_2;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Puntaje;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;
import com.orm.SugarRecord;

public class Detalle_Punatje extends AppCompatActivity {

    /**
     * Set in onCreate before CuadroEstadisticos runs; the axis formatter and the tap listener
     * created there keep using these fields after setup.
     */
    private Constantes constantes;
    private ConexionBd conexionBd;


    /**
     * Configures and fills the chart from the student's stored scores, and hides the chart when
     * the score list fails the list check. It must run after conexionBd and constantes are
     * assigned, because it reads both.
     */
    private void CuadroEstadisticos(final Alumno alumno, final BarChart BarChart_Estadistica) {

        BarChart_Estadistica.setDrawBarShadow(false);
        BarChart_Estadistica.setDrawValueAboveBar(true);

        BarChart_Estadistica.getDescription().a(false);

        BarChart_Estadistica.setPinchZoom(false);
        BarChart_Estadistica.setDoubleTapToZoomEnabled(false);
        BarChart_Estadistica.setDrawGridBackground(false);
        BarChart_Estadistica.setScaleEnabled(false);

        BarChart_Estadistica.a(2000, 2000);

        // Final because the x-axis formatter below indexes into this same list to label each bar
        // with its date.
        final List<Puntaje> puntajeList = conexionBd.ListarPuntajeGraficos(alumno);
        if (constantes.VerificarLista(puntajeList)) {

            BarChart_Estadistica.setVisibility(View.VISIBLE);

            ArrayList<c.c.a.a.d.c_2> entries = new ArrayList<>();

            //obteniendo los datos sin formato
            for (int i = 0; i < puntajeList.size(); i++) {
                // The stored score text is parsed as a float, so a non-numeric score throws
                // NumberFormatException here and the rest of the chart setup does not run.
                Float valor = Float.parseFloat(puntajeList.get(i).getPuntaje());
                // Bars are placed from x = 1, so the third score sits at x = 3; the formatter
                // subtracts 1 to get back to index 2. The description is attached to the entry so
                // the tap listener can read it back.
                entries.add(new c.c.a.a.d.c_2((float) (i + 1), valor, puntajeList.get(i).getDescripcion()));
            }

            ArrayList dataSets = new ArrayList<>();
            // When the chart already holds a data set, the new entries replace those of its first
            // set and the chart is refreshed. Otherwise a new set labelled "Puntajes Simulacros"
            // is created and installed.
            if (BarChart_Estadistica.getData() != null &&
                    ((c.c.a.a.d.a) BarChart_Estadistica.getData()).b() > 0) {
                c.c.a.a.d.b_2 set1 = (c.c.a.a.d.b_2) ((c.c.a.a.d.a) BarChart_Estadistica.getData()).a(0);
                set1.a(entries);
                ((c.c.a.a.d.a) BarChart_Estadistica.getData()).i();
                BarChart_Estadistica.l();
            } else {

                c.c.a.a.d.b_2 set1 = new c.c.a.a.d.b_2(entries, "Puntajes Simulacros");
                set1.a(c.c.a.a.j.a.a);
                dataSets.add(set1);
                c.c.a.a.d.a data = new c.c.a.a.d.a(dataSets);
                data.a(10f);
                data.b(0.9f);
                data.a(9f);
                data.b(constantes.getColorWrapper(R.color.md_black));
                BarChart_Estadistica.setData(data);
            }
            i leftAxis = BarChart_Estadistica.getAxisLeft();
            // The value passed is the student's maximum score plus a margin of 200 when the
            // specialty type is 1, and plus 10 otherwise. For example, a puntmax of 1800 gives
            // 2000, while 18 with another type gives 28.
            if (alumno.getTipoespecialidad() == 1) {
                leftAxis.d((float) (Double.parseDouble(alumno.getPuntmax()) + 200));

            } else {
                leftAxis.d((float) (Double.parseDouble(alumno.getPuntmax()) + 10));

            }

            leftAxis.e(0f);
            leftAxis.c(true);
            leftAxis.a(constantes.getColorWrapper(R.color.Red));

            i rightAxis = BarChart_Estadistica.getAxisRight();
            rightAxis.a(false);
            rightAxis.c(false);
            rightAxis.a(constantes.getColorWrapper(R.color.fondo));


            h_2 xAxis = BarChart_Estadistica.getXAxis();
            xAxis.d(true);
            xAxis.a(constantes.getColorWrapper(R.color.md_black));
            xAxis.a(h_2.a.BOTTOM);
            xAxis.a(10f);
            xAxis.c(false);

            /**
             * cambiar texto de positiva de la grilla
             */

            xAxis.a(new c.c.a.a.e.c_2() {
                @Override
                public String getFormattedValue(float value, c.c.a.a.c.a axis) {
                    // Turns an axis position back into a date label: the value 2.0 becomes index
                    // 1, so the label is the second score's date rendered in style 2. The int cast
                    // truncates fractional positions.
                    return constantes.SacarFechaEstilo(puntajeList.
                            get((int) value - 1).getFecha(), 2);
                }
            });

            c.c.a.a.c.e_2 legend = BarChart_Estadistica.getLegend();
            legend.a(c.c.a.a.c.e_2.g_2.BOTTOM);
            legend.a(c.c.a.a.c.e_2.d_2.LEFT);
            legend.a(c.c.a.a.c.e_2.e_3.HORIZONTAL);
            legend.b(false);
            legend.a(c.c.a.a.c.e_2.c_2.SQUARE);
            legend.d(9f);
            legend.a(11f);
            legend.e(4f);

            // Reference line drawn at the student's maximum score, labelled with the maximum-score
            // text followed by that value. The + "" turns the value into text before it is parsed
            // as a float.
            g_2 destacadoMaximo = new g_2(
                    Float.parseFloat(alumno.getPuntmax() + ""),
                    getString(R.string.TextView_PuntajeMaximo) + alumno.getPuntmax());
            destacadoMaximo.d(3f);
            destacadoMaximo.a(12f);
            destacadoMaximo.a(Typeface.DEFAULT_BOLD);
            destacadoMaximo.a(constantes.getColorWrapper(R.color.md_green_600));

            // Same as the maximum line, but at the minimum score and in the red colour resource.
            g_2 destacadoMinimo = new g_2(
                    Float.parseFloat(alumno.getPuntmin() + ""),
                    getString(R.string.TextView_PuntajeMinimo) + alumno.getPuntmin());
            destacadoMinimo.d(3f);
            destacadoMinimo.a(12f);
            destacadoMinimo.a(Typeface.DEFAULT_BOLD);
            destacadoMinimo.a(constantes.getColorWrapper(R.color.md_red_600));

            // This is the same left axis that leftAxis refers to, so both reference lines end up
            // on it.
            c.c.a.a.c.a izquierdaxis = BarChart_Estadistica.getAxisLeft();
            izquierdaxis.y();
            izquierdaxis.a(destacadoMaximo);
            izquierdaxis.a(destacadoMinimo);

            BarChart_Estadistica.setOnChartValueSelectedListener(new d_2() {
                @Override
                public void onValueSelected(j e, c.c.a.a.f.c_2 h) {


                    Log.e("json", e.a().toString().trim());//descripcio

                    // The trimmed bar description and the student id are the lookup key. When no
                    // score is found, the tap does nothing.
                    Puntaje puntaje = conexionBd.BuscarPuntaje(e.a().toString().trim(), alumno.getIdalum());

                    if (puntaje != null) {

                        // A compareTo result of 0 means the reason is exactly "No rindio examen".
                        // Such scores only show a message built from the description, and no
                        // detail screen opens.
                        if (puntaje.getMotivoexam().compareTo("No rindio examen") != 0) {
                            // The id is stored in preferences under the same key as the extra.
                            // Detalle_PunatjeArea falls back to this stored value when it receives
                            // no extra.
                            SharedPreferences.Editor settings = getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE).edit();
                            settings.putLong(getString(R.string.EnviarPuntaje), puntaje.getId());
                            settings.apply();

                            Intent MyIntent = new Intent(Detalle_Punatje.this, Detalle_PunatjeArea.class);
                            MyIntent.putExtra(getString(R.string.EnviarPuntaje), puntaje.getId());
                            startActivity(MyIntent);

                        } else {
                            constantes.Mensaje(getString(R.string.TextView_NoRindioExam) + e.a().toString().trim());
                        }
                    }
                }

                @Override
                public void onNothingSelected() {
                }
            });

            BarChart_Estadistica.setFitBars(true);
            BarChart_Estadistica.invalidate();
        } else {

            // Without any scores the chart takes no space in the layout.
            BarChart_Estadistica.setVisibility(View.GONE);
        }


    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_puntajealumno);

        final BarChart BarChart_Estadistica = (BarChart) findViewById(R.id.BarChart_Estadistica);
        final TextView TextView_Puntaje = (TextView) findViewById(R.id.TextView_Puntaje);
        final TextView TextView_Carrera = (TextView) findViewById(R.id.TextView_Carrera);


        conexionBd = new ConexionBd(this);
        constantes = conexionBd.getConstantes();
        SharedPreferences settings = getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();

        // The extra wins when it is present; otherwise the id saved in preferences is used,
        // defaulting to 0.
        Long alumnoId = extras != null && extras.getSerializable(getString(R.string.Enviar_Alumno)) != null ?
                (Long) extras.getSerializable(getString(R.string.Enviar_Alumno)) :
                settings.getLong(getString(R.string.Enviar_Alumno), 0);

        // Every text below, and the chart, reads from this loaded student.
        Alumno alumno = SugarRecord.findById(Alumno.class, alumnoId);

        CuadroEstadisticos(alumno, BarChart_Estadistica);

        TextView_Carrera.setText(getString(R.string.TextView_Carrera) + " " + alumno.getNombespecialidadgrado());

        TextView_Puntaje.setText(
                getString(R.string.TextView_PuntajeCarrera) + "\n" +
                        getString(R.string.TextView_PuntajeMaximo) + alumno.getPuntmax() + "\n" +
                        getString(R.string.TextView_PuntajeMinimo) + alumno.getPuntmin());


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Puntaje Evaluacion");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return (super.onOptionsItemSelected(item));
    }
}
