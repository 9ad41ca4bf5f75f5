/*
 * Robolectric tests of the school report screens opened from the RepoColegio drawer item. Each
 * test seeds server tables, taps a report button (answering the campus dialog where one appears),
 * builds the report activity from the intent the menu started, and waits for its progress dialog
 * to close. Counts are then read by id from RecyclerView rows or TableLayout rows; the helpers
 * read text by id, wait on the dialog and add bare student rows per grade-section.
 */
package cima.pe.com.cimapersonal;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_AlumnoGrado;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_VacantesColegio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** School reports (RepoColegio): students per grade and section by level and campus, vacancies per grade. */
public class SchoolReportsTest extends AppTest {
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's download ends (its progress dialog closes). */
    private static void loaded() {
        // Both checks are needed: the latest dialog must be the progress dialog, so an earlier
        // closed dialog does not end the wait, and it must no longer be showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shown row of a list. */
    protected static View item(RecyclerView list, int position) {
        // getChildAt counts attached rows, not adapter positions; it matches only while every row
        // is laid out, as with these short lists.
        return list.getChildAt(position);
    }

    private void alumnos(int idgradoseccion, int cuantos) throws Exception {
        // Each row carries only tipoalum and idgradoseccion, enough for counts per grade-section.
        for (int i = 0; i < cuantos; i++) row("alumnos", "{tipoalum:2,idgradoseccion:" + idgradoseccion + "}");
    }

    @Test
    public void studentsPerGradeAndSection() throws Exception {
        user(null, 185);
        row("anios_lectivos", "{idnivel:1,idannolectivo:50}");
        row("anios_lectivos", "{idnivel:2,idannolectivo:51}");
        // Section names end in their letter; four inicial sections, three at campus GRAU (idsede
        // 1) and one at JLO (idsede 2).
        row("gradosecciones", "{idgs:13,gs:'3 AÑOS A',idsede:1,sede:GRAU,idnivel:1,nivel:INICIAL}");
        row("gradosecciones", "{idgs:11,gs:'4 AÑOS A',idsede:1,sede:GRAU,idnivel:1,nivel:INICIAL}");
        row("gradosecciones", "{idgs:12,gs:'3 AÑOS B',idsede:1,sede:GRAU,idnivel:1,nivel:INICIAL}");
        row("gradosecciones", "{idgs:14,gs:'3 AÑOS A',idsede:2,sede:JLO,idnivel:1,nivel:INICIAL}");
        row("gradosecciones", "{idgs:21,gs:'PRIMERO A',idsede:2,sede:JLO,idnivel:2,nivel:PRIMARIA}");
        alumnos(11, 1);
        alumnos(12, 1);
        alumnos(13, 2);
        alumnos(14, 5);
        alumnos(21, 3);
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_RepoColegio).getView();
        screen.findViewById(R.id.distribucionIni).performClick();
        Reporte_AlumnoGrado inicial = Robolectric.buildActivity(Reporte_AlumnoGrado.class, next(menu)).setup().get();
        loaded();
        // Inicial opens without a campus choice and counts GRAU only: 1 + 1 + 2 = 4; the 5
        // students of idgs 14 at JLO are left out.
        assertEquals("Total de Alumnos: 4", text(inicial.findViewById(android.R.id.content), R.id.tvTotal));
        RecyclerView grados = inicial.findViewById(R.id.rvReporte);
        assertEquals(2, grados.getAdapter().getItemCount());
        // "3 AÑOS" joins section A (idgs 13, 2 students) and B (idgs 12, 1 student) for a total of
        // 3; "4 AÑOS" comes second.
        assertEquals("3 AÑOS", text(item(grados, 0), R.id.tvGrado));
        assertEquals("3", text(item(grados, 0), R.id.tvTotal));
        assertEquals("A: 2", text(item(grados, 0), R.id.tvA));
        assertEquals("B: 1", text(item(grados, 0), R.id.tvB));
        assertEquals("4 AÑOS", text(item(grados, 1), R.id.tvGrado));

        screen.findViewById(R.id.distribucionPrima).performClick();
        ListView campus = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the campus list gives the report of idgs 21, the only primaria section:
        // total 3, all in A.
        campus.performItemClick(null, 1, 1);
        Reporte_AlumnoGrado primaria = Robolectric.buildActivity(Reporte_AlumnoGrado.class, next(menu)).setup().get();
        loaded();
        assertEquals("Total de Alumnos: 3", text(primaria.findViewById(android.R.id.content), R.id.tvTotal));
        assertEquals("A: 3", text(item(primaria.findViewById(R.id.rvReporte), 0), R.id.tvA));
    }

    @Test
    public void gradeReportOfEmptyCampusShowsNoList() throws Exception {
        user(null, 185);
        MenuPrincipal menu = login();
        open(menu, R.id.Item_RepoColegio).getView().findViewById(R.id.distribucionSec).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Reporte_AlumnoGrado report = Robolectric.buildActivity(Reporte_AlumnoGrado.class, next(menu)).setup().get();
        loaded();
        // With no sections seeded the list gets no adapter and the total stays empty.
        assertEquals(null, ((RecyclerView) report.findViewById(R.id.rvReporte)).getAdapter());
        assertEquals("", text(report.findViewById(android.R.id.content), R.id.tvTotal));
    }

    @Test
    public void vacanciesPerGradeWithTotals() throws Exception {
        user(null, 185);
        // The two rows under idaniolectivo 1 are secundaria grades; the third, under 8, is a
        // primaria grade.
        row("vacantes", "{idaniolectivo:1,descripcion:'1° SEC',cantantiguos:50,nocontinua:5,nuevos:10,capacidad:30,vacante:90,atendidos:12,"
                + "reservados:3,nu_matriculados:8,espera:1,devolucion:0,ratificado:40,xratificar:5,matriculados:48,economico:2}");
        row("vacantes", "{idaniolectivo:1,descripcion:'2° SEC',cantantiguos:40,nocontinua:0,nuevos:20,capacidad:35,vacante:70,atendidos:25,"
                + "reservados:0,nu_matriculados:20,espera:0,devolucion:1,ratificado:38,xratificar:2,matriculados:58,economico:0}");
        row("vacantes", "{idaniolectivo:8,descripcion:'1° PRI',cantantiguos:9,nocontinua:0,nuevos:9,capacidad:30,vacante:30,atendidos:0,"
                + "reservados:0,nu_matriculados:0,espera:0,devolucion:0,ratificado:0,xratificar:0,matriculados:0,economico:0}");
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_RepoColegio).getView();
        screen.findViewById(R.id.vacanteSec).performClick();
        Reporte_VacantesColegio report = Robolectric.buildActivity(Reporte_VacantesColegio.class, next(menu)).setup().get();
        loaded();
        TableLayout table = report.findViewById(R.id.tlVacantes);
        assertEquals("2018 SECUNDARIA", text(report.findViewById(android.R.id.content), R.id.tvNivel));
        // Header, the two SEC grades, and the Total row.
        assertEquals(4, table.getChildCount());
        assertEquals("Aulas", text(table.getChildAt(0), R.id.trAulas));
        // The expected numbers fit aulas = vacante / capacidad (90 / 30 = 3, 70 / 35 = 2),
        // disponibles = vacantes − matriculados (90 − 55 = 35), and a Total row summing the grades
        // (3 + 2 = 5, 90 + 70 = 160, 55 + 60 = 115, 35 + 10 = 45).
        String[] first = {"1° SEC", "3", "90", "55", "35"}, total = {"Total", "5", "160", "115", "45"};
        int[] cells = {R.id.trGrado, R.id.trAulas, R.id.trVac, R.id.trMat, R.id.trDis};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(first[i], text(table.getChildAt(1), cells[i]));
            assertEquals(total[i], text(table.getChildAt(3), cells[i]));
        }

        screen.findViewById(R.id.vacanteIni).performClick();
        Reporte_VacantesColegio inicial = Robolectric.buildActivity(Reporte_VacantesColegio.class, next(menu)).setup().get();
        loaded();
        // No vacancy row for inicial is seeded, so the table stays empty, header included.
        assertEquals(0, ((TableLayout) inicial.findViewById(R.id.tlVacantes)).getChildCount());
    }
}
