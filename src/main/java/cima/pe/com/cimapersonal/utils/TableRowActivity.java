/*
 * Appends rows to a TableLayout given at construction, for four kinds of tables: specialty score
 * ranges, merit rankings, scores per subject area and vacancies. Each method inflates one row
 * layout, fills its TextViews and adds it to the end of the table. Rows appear in the order the
 * methods are called, so a header method must be called before the matching item methods. Header
 * texts come from string arrays read by fixed index, so each array needs at least as many entries
 * as the indices used.
 */
package cima.pe.com.cimapersonal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Primerospuestos;
import cima.pe.com.cimapersonal.beans.Puntajeporarea;
import cima.pe.com.cimapersonal.beans.Puntajespecialidad;
import cima.pe.com.cimapersonal.beans.ReporteVacante;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

public class TableRowActivity {

    /**
     * Table that every row is appended to; rows are only ever added, never removed, here.
     */
    private final TableLayout tabla;
    /**
     * Used only to resolve color resources into color values.
     */
    private final Constantes constantes;
    /**
     * Gives access to the string arrays that hold the header labels.
     */
    private final Resources rs;
    private LayoutInflater inflater;

    public TableRowActivity(Activity activity, TableLayout tabla) {
        this.tabla = tabla;
        constantes = new Constantes(activity);
        this.rs = activity.getResources();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Header for the specialty table; the array is read in reverse column order, so cab[0] goes to
     * the area column and cab[3] to the minimum score.
     */
    public void agregarCabeceraEspecilidad() {
        String[] cab = this.rs.getStringArray(R.array.cabecera_especialidad);
        // Because the root is null, the attachToRoot flag has no effect: the inflated row is
        // returned unattached and is then added with addView.
        View view = inflater.inflate(R.layout.item_especialidad, null, true);
        TextView TextView_PuntajeMin = (TextView) view.findViewById(R.id.TextView_PuntajeMin);
        TextView TextView_PuntajeMax = (TextView) view.findViewById(R.id.TextView_PuntajeMax);
        TextView TextView_Carrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextView TextView_Area = (TextView) view.findViewById(R.id.TextView_Area);

        TextView_PuntajeMin.setText(cab[3]);
        TextView_PuntajeMax.setText(cab[2]);
        TextView_Carrera.setText(cab[1]);
        TextView_Area.setText(cab[0]);

        // Only the header rows get the accent background; the specialty data rows keep the
        // layout's default background.
        view.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));
        tabla.addView(view);
    }

    /**
     * Merit header taking three labels: name, specialty and score, in array order.
     */
    public void agregarCabeceraMerito() {
        String[] cab = this.rs.getStringArray(R.array.cabecera_merito);
        View view = inflater.inflate(R.layout.item_merito, null, true);
        TextView TextView_PuntajeArea = (TextView) view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextView_Carrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextView TextView_NombreCompleto = (TextView) view.findViewById(R.id.TextView_NombreCompleto);

        TextView_NombreCompleto.setText(cab[0]);
        TextView_Carrera.setText(cab[1]);
        TextView_PuntajeArea.setText(cab[2]);

        view.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));
        tabla.addView(view);
    }

    /**
     * Header for the per-subject score table, which needs at least five labels; cab[0] is the
     * subject and cab[4] the score.
     */
    public void agregarCabeceraPuntajearea() {
        String[] cab = this.rs.getStringArray(R.array.cabecera_detallesimulacro);
        View view = inflater.inflate(R.layout.item_puntajearea, null, true);
        TextView TextView_PuntajeArea = (TextView) view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextView_PreguntaNoContestada = (TextView) view.findViewById(R.id.TextView_PreguntaNoConntestada);
        TextView TextView_MalContestada = (TextView) view.findViewById(R.id.TextView_MalContestada);
        TextView TextView_PreguntaContestada = (TextView) view.findViewById(R.id.TextView_PreguntaContestada);
        TextView TextView_Asignatura = (TextView) view.findViewById(R.id.TextView_Asignatura);

        TextView_PuntajeArea.setText(cab[4]);
        TextView_PreguntaNoContestada.setText(cab[3]);
        TextView_MalContestada.setText(cab[2]);
        TextView_PreguntaContestada.setText(cab[1]);
        TextView_Asignatura.setText(cab[0]);

        view.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));
        tabla.addView(view);
    }

    /**
     * Vacancy header styled in code: every cell is bold, centered and white. The first cell uses
     * bodes2 at size 16, and the other four use bodes4 at size 15.
     */
    public void agregarCabeceraVacante() {
        String[] cab = this.rs.getStringArray(R.array.cabecera_vacantes);
        View view = inflater.inflate(R.layout.item_vacante, null, true);
        TextView trGrado = (TextView) view.findViewById(R.id.trGrado);
        TextView trAulas = (TextView) view.findViewById(R.id.trAulas);
        TextView trVac = (TextView) view.findViewById(R.id.trVac);
        TextView trMat = (TextView) view.findViewById(R.id.trMat);
        TextView trDis = (TextView) view.findViewById(R.id.trDis);

        trGrado.setText(cab[0]);
        trGrado.setBackgroundResource(R.drawable.bodes2);
        trGrado.setGravity(Gravity.CENTER);
        trGrado.setTypeface(null, Typeface.BOLD);
        trGrado.setTextSize(16);
        trGrado.setTextColor(Color.WHITE);
        trAulas.setText(cab[1]);
        trAulas.setBackgroundResource(R.drawable.bodes4);
        trAulas.setGravity(Gravity.CENTER);
        trAulas.setTypeface(null, Typeface.BOLD);
        trAulas.setTextSize(15);
        trAulas.setTextColor(Color.WHITE);
        trVac.setText(cab[2]);
        trVac.setBackgroundResource(R.drawable.bodes4);
        trVac.setGravity(Gravity.CENTER);
        trVac.setTypeface(null, Typeface.BOLD);
        trVac.setTextSize(15);
        trVac.setTextColor(Color.WHITE);
        trMat.setText(cab[3]);
        trMat.setBackgroundResource(R.drawable.bodes4);
        trMat.setGravity(Gravity.CENTER);
        trMat.setTypeface(null, Typeface.BOLD);
        trMat.setTextSize(15);
        trMat.setTextColor(Color.WHITE);
        trDis.setText(cab[4]);
        trDis.setBackgroundResource(R.drawable.bodes4);
        trDis.setGravity(Gravity.CENTER);
        trDis.setTypeface(null, Typeface.BOLD);
        trDis.setTextSize(15);
        trDis.setTextColor(Color.WHITE);

        tabla.addView(view);
    }

    /**
     * One vacancy row filled from the ReporteVacante getters. Only the enrolled and available
     * cells get their own backgrounds, bodes2 and bodes3.
     */
    public void agregarItemVacante(ReporteVacante itemVacante) {
        View view = inflater.inflate(R.layout.item_vacante, null, true);
        TextView trGrado = (TextView) view.findViewById(R.id.trGrado);
        TextView trAulas = (TextView) view.findViewById(R.id.trAulas);
        TextView trVac = (TextView) view.findViewById(R.id.trVac);
        TextView trMat = (TextView) view.findViewById(R.id.trMat);
        TextView trDis = (TextView) view.findViewById(R.id.trDis);

        trGrado.setText(itemVacante.getGrado());
        trAulas.setText(itemVacante.getAula());
        trVac.setText(itemVacante.getVacan());
        trMat.setText(itemVacante.getTotal());
        trDis.setText(itemVacante.getDisp());

        trMat.setBackgroundResource(R.drawable.bodes2);
        trDis.setBackgroundResource(R.drawable.bodes3);
        tabla.addView(view);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void agregarMerito(Primerospuestos puntajesMeritos) {
        View view = inflater.inflate(R.layout.item_merito, null, true);
        TextView TextView_PuntajeArea = view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextView_Carrera = view.findViewById(R.id.TextView_Carrera);
        TextView TextView_NombreCompleto = view.findViewById(R.id.TextView_NombreCompleto);

        double dato = Double.parseDouble(puntajesMeritos.getPuntaje());

        // Concatenating with "" turns a null value into the text "null".
        TextView_NombreCompleto.setText(puntajesMeritos.getNombrecompleto() + "");
        TextView_Carrera.setText(puntajesMeritos.getNombespecialidad() + "");
        TextView_PuntajeArea.setText(String.format("%.2f", dato));
        tabla.addView(view);
    }

    @SuppressLint("SetTextI18n")
    public void agregarPunatjeArea(Puntajeporarea puntajesPuntajeporarea) {
        View view = inflater.inflate(R.layout.item_puntajearea, null, true);
        TextView TextView_PuntajeArea = (TextView) view.findViewById(R.id.TextView_PuntajeArea);
        TextView TextView_PreguntaNoContestada = (TextView) view.findViewById(R.id.TextView_PreguntaNoConntestada);
        TextView TextView_MalContestada = (TextView) view.findViewById(R.id.TextView_MalContestada);
        TextView TextView_PreguntaContestada = (TextView) view.findViewById(R.id.TextView_PreguntaContestada);
        TextView TextView_Asignatura = (TextView) view.findViewById(R.id.TextView_Asignatura);

        double dato = Double.parseDouble(puntajesPuntajeporarea.getPuntaje());

        if (dato < 0) {
            TextView_PuntajeArea.setBackgroundColor(constantes.getColorWrapper(R.color.md_red_600));
        }

        TextView_PuntajeArea.setText(puntajesPuntajeporarea.getPuntaje());
        TextView_PreguntaNoContestada.setText(puntajesPuntajeporarea.getSincontestar() + "");
        TextView_MalContestada.setText(puntajesPuntajeporarea.getMalas() + "");
        TextView_PreguntaContestada.setText(puntajesPuntajeporarea.getBuenas() + "");
        // The correct and wrong counts get green and red backgrounds on every row, whatever their
        // values.
        TextView_PreguntaContestada.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));
        TextView_MalContestada.setBackgroundColor(constantes.getColorWrapper(R.color.md_red_600));
        TextView_Asignatura.setText(puntajesPuntajeporarea.getDescripcion());
        tabla.addView(view);
    }

    /**
     * Specialty row with the minimum and maximum scores shown exactly as the getters return them,
     * with no formatting or coloring.
     */
    public void agregarPuntajeEspecilidad(Puntajespecialidad puntajesEspecialidad) {
        View view = inflater.inflate(R.layout.item_especialidad, null, true);
        TextView TextView_PuntajeMin = (TextView) view.findViewById(R.id.TextView_PuntajeMin);
        TextView TextView_PuntajeMax = (TextView) view.findViewById(R.id.TextView_PuntajeMax);
        TextView TextView_Carrera = (TextView) view.findViewById(R.id.TextView_Carrera);
        TextView TextView_Area = (TextView) view.findViewById(R.id.TextView_Area);

        TextView_PuntajeMin.setText(puntajesEspecialidad.getPuntmin());
        TextView_PuntajeMax.setText(puntajesEspecialidad.getPuntmax());
        TextView_Carrera.setText(puntajesEspecialidad.getNombespecialidad());
        TextView_Area.setText(puntajesEspecialidad.getAreaacademica());

        tabla.addView(view);
    }

    /**
     * Totals row labeled "Total". The parameter order differs from the column order:
     * total_matriculados goes to the enrolled cell and total_aulas to the classrooms cell. The
     * values are converted with String.valueOf so they are shown as numbers.
     */
    public void agregarTotalVacante(int total_matriculados, int total_aulas, int total_vacantes, int total_disponibles) {
        View view = inflater.inflate(R.layout.item_vacante, null, true);
        TextView trGrado = (TextView) view.findViewById(R.id.trGrado);
        TextView trAulas = (TextView) view.findViewById(R.id.trAulas);
        TextView trVac = (TextView) view.findViewById(R.id.trVac);
        TextView trMat = (TextView) view.findViewById(R.id.trMat);
        TextView trDis = (TextView) view.findViewById(R.id.trDis);

        trGrado.setText("Total");
        trAulas.setText(String.valueOf(total_aulas));
        trVac.setText(String.valueOf(total_vacantes));
        trMat.setText(String.valueOf(total_matriculados));
        trDis.setText(String.valueOf(total_disponibles));
        tabla.addView(view);
    }

}
