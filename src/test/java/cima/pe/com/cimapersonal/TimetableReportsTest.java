/*
 * Tests the timetable screens: the logged-in teacher's own timetable grouped by day, and the
 * search screen that looks up another teacher's timetable or, on a second tab, a grade-section or
 * workshop timetable. colegio() seeds teacher 8 and hours for both teachers on top of sede(),
 * which seeds the campus, level, school year and the two grade-sections. Rows of the expandable
 * lists are read by asking the adapter to draw them, and notices are read from the latest dialog.
 * The "detalle" buttons are checked by following the started intent into the app's WebView
 * activity and reading the address it loaded, built from REPORTE.
 */
package cima.pe.com.cimapersonal;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Own timetable (RepoAlumnos) and timetables by teacher, grade-section or workshop (BuscarDocente). */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class TimetableReportsTest extends AppTest {
    // The tests append the query: a teacher gives dato=2&vid=<teacher id>, a grade-section
    // dato=1&vid=<idgs>, and a workshop dato=3&vid=<idgs>&idtaller=<idannolectivo>, for example
    // dato=3&vid=33&idtaller=51.
    private static final String REPORTE = "https://intranet.colegio.example/v4/vista/colegio_rpt/rpt_hoprarios_url.php?";

    /** The campus below, teacher 8 besides the user 7, and their hours. */
    private void colegio() throws Exception {
        sede();
        row("usuarios", "{idusuario:8,login:jperez,pass:x,nombre:'JUAN PEREZ ROJAS',fechanacimiento:'1979-01-02',foto:''}");
        // Teacher 7's rows are seeded out of order (MARTES before LUNES, 09:00 before 08:00), so
        // the assertions show the timetable coming out ordered by day and by start time.
        row("horarios_docente", "{iddocente:7,iddia:2,dia:MARTES,idgs:31,curso:ARTE,horainicio:'10:00',horafin:'10:45',aula:'12',pabellon:B}");
        row("horarios_docente", "{iddocente:7,iddia:1,dia:LUNES,idgs:31,curso:MATEMATICA,horainicio:'09:00',horafin:'09:45',aula:'12',pabellon:B}");
        row("horarios_docente", "{iddocente:7,iddia:1,dia:LUNES,idgs:31,curso:COMUNICACION,horainicio:'08:00',horafin:'08:45',aula:'12',pabellon:B}");
        // Teacher 8 teaches only in the workshop, which makes it the only group once the workshop
        // is chosen.
        row("horarios_docente", "{iddocente:8,iddia:3,dia:MIERCOLES,idgs:33,curso:AJEDREZ,horainicio:'15:00',horafin:'16:00',aula:'5',pabellon:A}");
    }

    /** Campus GRAU with Primaria (school year 51): class PRIMERO A (31) and workshop TALLER AJEDREZ (33). */
    private void sede() throws Exception {
        row("anios_lectivos", "{idnivel:2,idannolectivo:51}");
        row("gradosecciones", "{idgs:31,gs:'PRIMERO A',idsede:1,sede:GRAU,idnivel:2,nivel:PRIMARIA}");
        // tipo 2 is what sets TALLER AJEDREZ apart from PRIMERO A; with it selected the report
        // address changes to dato=3 with idtaller.
        row("gradosecciones", "{idgs:33,gs:'TALLER AJEDREZ',idsede:1,sede:GRAU,idnivel:2,nivel:PRIMARIA,tipo:2}");
    }

    /** A row of an expandable list as its adapter draws it. */
    private static View child(ExpandableListView list, int group, int child) {
        // Children of an expandable list exist as views only when expanded, so the row is drawn
        // straight from the adapter with no view to reuse.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** The day heading of an expandable list as its adapter draws it. */
    private static String day(ExpandableListView list, int group) {
        return text(list.getExpandableListAdapter().getGroupView(group, true, null, list), R.id.tvDia);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the app's notice dialog and gives its message. */
    private static String aviso() {
        // Only a dialog that contains tvMensaje counts, so another dialog shown at that moment
        // does not end the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvMensaje) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMensaje)).getText().toString();
    }

    /** Opens the report the "detalle" button names and gives the address the WebView loads. */
    private String detalle(MenuPrincipal menu, View button) {
        button.performClick();
        // WebView here is the app's activity; the platform WebView inside it is named in full on
        // the next line to tell the two apart.
        WebView web = Robolectric.buildActivity(WebView.class, next(menu)).setup().get();
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void ownTimetableByDay() throws Exception {
        user(null, 184);
        colegio();
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_RepoAlumnos).getView();
        ExpandableListView list = screen.findViewById(R.id.elvHorarios);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        // Teacher 7 teaches on LUNES and MARTES, so there are two day groups, and LUNES holds two
        // classes.
        assertEquals(2, days.getGroupCount());
        assertEquals("LUNES", day(list, 0));
        assertEquals(2, days.getChildrenCount(0));
        View first = child(list, 0, 0);
        // COMUNICACION at 08:00 comes first even though it was seeded after MATEMATICA at 09:00.
        assertEquals("COMUNICACION", text(first, R.id.etCurso));
        assertEquals("08:00", text(first, R.id.etHInicio));
        assertEquals("PRIMERO A", text(first, R.id.etGrado));
        assertEquals("PRIMARIA", text(first, R.id.etNivel));
        assertEquals("12", text(first, R.id.etAula));
        assertEquals("ARTE", text(child(list, 1, 0), R.id.etCurso));
        assertEquals(View.GONE, screen.findViewById(R.id.llMensaje).getVisibility());
    }

    @Test
    public void ownTimetableEmptyShowsNotice() throws Exception {
        // No colegio() here, so the teacher has no hours at all.
        user(null, 184);
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_RepoAlumnos).getView();
        await(() -> screen.findViewById(R.id.llMensaje).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.llHorarioDetallado).getVisibility());
        assertEquals("No tiene horario asignado.", aviso());
    }

    @Test
    public void teacherSearchShowsTimetableAndReport() throws Exception {
        user(null, 165);
        colegio();
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_BuscarDocente).getView();
        AutoCompleteTextView search = screen.findViewById(R.id.acDocente);
        // A lowercase query matches the uppercase name, and only JUAN PEREZ ROJAS among the seeded
        // users contains it.
        search.setText("perez");
        await(() -> search.getAdapter() != null);
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("JUAN PEREZ ROJAS", search.getAdapter().getItem(0).toString());
        // The suggestion is chosen by calling the item listener directly with position 0, since
        // its parent and view are not needed.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ExpandableListView list = screen.findViewById(R.id.elvHorarios);
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals("MIERCOLES", day(list, 0));
        assertEquals("AJEDREZ", text(child(list, 0, 0), R.id.etCurso));
        assertEquals("TALLER AJEDREZ", text(child(list, 0, 0), R.id.etGrado));
        // The teacher report uses the chosen teacher's id, 8.
        assertEquals(REPORTE + "dato=2&vid=8", detalle(menu, screen.findViewById(R.id.btnDetalle)));
    }

    @Test
    public void teacherSearchWithoutMatchShowsNotice() throws Exception {
        user(null, 165);
        colegio();
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_BuscarDocente).getView();
        ((AutoCompleteTextView) screen.findViewById(R.id.acDocente)).setText("zzz");
        // No wait is needed first, since aviso() waits for the dialog itself.
        assertEquals("No hay docentes.", aviso());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMensaje).getVisibility());
    }

    @Test
    public void gradeSectionAndWorkshopTimetables() throws Exception {
        user(null, 165);
        colegio();
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_BuscarDocente).getView();
        ((TabHost) screen.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(1).performClick();
        Spinner grados = screen.findViewById(R.id.spGrado);
        ExpandableListView list = screen.findViewById(R.id.elvHorariosGrado);
        await(() -> list.getExpandableListAdapter() != null);
        // With one campus and one level seeded, both spinners settle on them without a choice
        // being made.
        assertEquals("GRAU", ((Spinner) screen.findViewById(R.id.spSede)).getSelectedItem().toString());
        assertEquals("PRIMARIA", ((Spinner) screen.findViewById(R.id.spNivel)).getSelectedItem().toString());
        assertEquals(2, grados.getCount());
        // PRIMERO A (31) carries only teacher 7's hours, so its groups are LUNES and MARTES, and
        // EVA PRUEBA SOTO is the teacher shown.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View first = child(list, 0, 0);
        assertEquals("COMUNICACION", text(first, R.id.etCurso));
        assertEquals("EVA PRUEBA SOTO", text(first, R.id.etDocente));
        assertEquals(REPORTE + "dato=1&vid=31", detalle(menu, screen.findViewById(R.id.btnDetalleGrado)));

        // Choosing another grade puts a new adapter on the list, so the wait compares against the
        // old adapter and not its contents.
        ExpandableListAdapter before = list.getExpandableListAdapter();
        grados.setSelection(1);
        await(() -> list.getExpandableListAdapter() != before);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("JUAN PEREZ ROJAS", text(child(list, 0, 0), R.id.etDocente));
        // Selecting the workshop switches the report to dato=3 and adds idtaller, whose 51 is the
        // seeded school year of level 2.
        assertEquals(REPORTE + "dato=3&vid=33&idtaller=51", detalle(menu, screen.findViewById(R.id.btnDetalleGrado)));
    }

    @Test
    public void gradeSectionWithoutHoursShowsNotice() throws Exception {
        user(null, 165);
        // Only the campus and grades are seeded, so the grade picked by default has no hours.
        sede();
        MenuPrincipal menu = login();
        View screen = open(menu, R.id.Item_BuscarDocente).getView();
        ((TabHost) screen.findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(1).performClick();
        await(() -> ((ExpandableListView) screen.findViewById(R.id.elvHorariosGrado)).getExpandableListAdapter() != null);
        assertEquals("No hay horario.", aviso());
        assertEquals("Elija un grado.", text(screen, R.id.tvMensajeGrado));
        // Without hours both a notice dialog and the in-screen prompt appear, and the timetable
        // block stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.llHorarioGrado).getVisibility());
    }
}
