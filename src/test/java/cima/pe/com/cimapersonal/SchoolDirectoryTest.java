/*
 * Robolectric tests of the school directory reached from the main menu's drawer item. Every test
 * seeds server tables through colegio and the alumno, asistencia and anecdota helpers, logs in,
 * opens the directory and taps cards. Each detail activity is built from the intent the previous
 * screen started, fetched with awaitStarted. Results are read as text by walking view trees:
 * conTexto finds a text view, item climbs to its RecyclerView row, and textos joins every text
 * with a newline. lista and alumnoEn chain these to reach a student's card, and the main looper is
 * idled or awaited after taps so queued and background work lands before each assertion.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleTopico;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Anecdotario;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Asistencia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_PersonalAlumno;

import com.fenrato.widget.calendar.DayCell;
import com.fenrato.widget.calendar.RadCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school directory (S10 filter, S8 download) with the student's list, profile and detail screens, from the launcher. */
public class SchoolDirectoryTest extends AppTest {
    @Test
    public void schoolDirectoryShowsStudentProfileWithParents() throws Exception {
        colegio(this, 106);
        // Student 501 sits in an older period, COLEGIO 2025, so the tab strip has two periods to
        // choose from.
        alumno(this, 501, "SOTO RIOS", "ANA", "COLEGIO 2025", "2DO SECUNDARIA", "A");
        // Parent record tied to student 601 through idalum, so CARLOS's profile has one parent to
        // list.
        row("padres", "{idperson:301,idalum:601,dni:'43000001',nombre:JORGE,apellidos:'RAMOS TELLO',direccion:'Av. Grau 210',"
                + "telefono:'977111222',perfil:PADRE,login:jramos,pass:'5555',apoderado:1,url_imagen:''}");
        Fragment screen = open(login(), R.id.Item_DirectorioColegio);
        View periodos = screen.getView().findViewById(R.id.PagerSlidingTabStrip_TipoAlumno);
        // The failure message is the tab strip's full text, which shows which periods did load.
        assertTrue(textos(periodos), textos(periodos).contains("COLEGIO 2025"));
        conTexto(periodos, "COLEGIO 2026").performClick();
        // Card texts join grade and section with no space: "3RO SECUNDARIA" plus "A" gives "3RO
        // SECUNDARIAA".
        Detalle_DirectorioPersonal lista = lista(screen, "3RO SECUNDARIAA");
        String visto = textos(lista.findViewById(R.id.RecyclerView_Directorio));
        // Section A holds only student 601; LUCIA FLORES (602) is in section B and must not
        // appear.
        assertTrue(visto, visto.contains("RAMOS SILVA CARLOS") && !visto.contains("FLORES"));
        alumnoEn(lista, "RAMOS SILVA CARLOS").performClick();
        // awaitStarted hands back the intent the tapped row started, so the profile is built as
        // the app would open it.
        Detalle_PersonalAlumno perfil = Robolectric.buildActivity(Detalle_PersonalAlumno.class, awaitStarted()).setup().get();
        // Parents load after the profile starts, so the test waits for them instead of asserting
        // at once.
        await(() -> textos(perfil.findViewById(R.id.RecyclerView_Padres)).contains("RAMOS TELLO"));
        assertEquals("RAMOS SILVA CARLOS", ((TextView) perfil.findViewById(R.id.TextView_Nombre)).getText().toString());
        // With one parent listed, the no-parents text stays hidden.
        assertEquals(View.GONE, perfil.findViewById(R.id.TextView_SinPadres).getVisibility());
    }

    @Test
    public void studentCardOpensAttendanceAndInfirmaryHistory() throws Exception {
        colegio(this, 106);
        // Three marks for CARLOS: day 3 in school year 2026, day 4 in 2025, and day 5 in 2026 with
        // an empty "00:00"/"---" mark.
        asistencia(601, 2026, 3, "07:40", "Ingreso");
        asistencia(601, 2025, 4, "07:45", "Ingreso");
        asistencia(601, 2026, 5, "00:00", "---");
        // One infirmary visit for client 601, so CARLOS has a history and LUCIA (602) has none.
        row("topicos", "{idhistorial:1,idcliente:601,tipo:'2',sintoma:'Dolor de cabeza',tratamiento:'Reposo',horaentrada:'10:20 AM',"
                + "horasalida:'10:45 AM',idusuario:8,alias:'ROSA CHAVEZ LEON',alumno:'RAMOS SILVA, CARLOS',foto:'',fecha:'2026-03-02',idpapeleta:0}");
        Detalle_DirectorioPersonal lista = lista(open(login(), R.id.Item_DirectorioColegio), "Todos");
        alumnoEn(lista, "RAMOS SILVA CARLOS").findViewById(R.id.ImageButton_Asistencia).performClick();
        Detalle_Asistencia asistencia = Robolectric.buildActivity(Detalle_Asistencia.class, awaitStarted()).setup().get();
        RadCalendarView calendario = asistencia.findViewById(R.id.RadCalendarView_Asistencia);
        // Marks arrive after the screen starts; the wait ends once day 3 carries events.
        await(() -> celda(calendario, 3).getEvents() != null);
        // Day 4's mark belongs to school year 2025, so it shows no event in the 2026 calendar.
        assertNull(celda(calendario, 4).getEvents());
        // The day-5 mark with hour "00:00" and motive "---" gives no event either.
        assertNull(celda(calendario, 5).getEvents());
        DayCell dia = celda(calendario, 3);
        // The tap is sent as a single ACTION_UP one pixel inside day 3's top-left corner; the
        // dialog it opens lists that day's marks.
        calendario.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dia.getLeft() + 1, dia.getTop() + 1, 0));
        View marcas = ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte);
        // The motive is expected in capitals, "INGRESO", though seeded as "Ingreso".
        await(() -> textos(marcas).contains("INGRESO") && textos(marcas).contains("07:40"));

        alumnoEn(lista, "RAMOS SILVA CARLOS").findViewById(R.id.ImageButton_Topico).performClick();
        DetalleTopico topico = Robolectric.buildActivity(DetalleTopico.class, awaitStarted()).setup().get();
        await(() -> textos(topico.findViewById(R.id.rvLista)).contains("Dolor de cabeza"));
        // LUCIA has no infirmary record, so her history screen shows its message view instead of a
        // list.
        alumnoEn(lista, "FLORES VEGA LUCIA").findViewById(R.id.ImageButton_Topico).performClick();
        DetalleTopico vacio = Robolectric.buildActivity(DetalleTopico.class, awaitStarted()).setup().get();
        await(() -> vacio.findViewById(R.id.tvMensaje).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anecdotePointsAreCountedPerBimester() throws Exception {
        colegio(this, 106);
        // Bimester 1 gets +3 and +2, bimester 2 gets -5 and -4; all four share one registration
        // date inside bimester 1's range, so the split under test comes from the bimestre field.
        anecdota(601, 3, "1", "Primer puesto en matemática");
        anecdota(601, 2, "1", "Ayudó en la feria");
        anecdota(601, -5, "2", "Pelea en el recreo");
        anecdota(601, -4, "2", "Faltó sin aviso");
        Detalle_DirectorioPersonal lista = lista(open(login(), R.id.Item_DirectorioColegio), "Todos");
        alumnoEn(lista, "RAMOS SILVA CARLOS").findViewById(R.id.ImageButton_Anecdotario).performClick();
        Detalle_Anecdotario detalle = Robolectric.buildActivity(Detalle_Anecdotario.class, awaitStarted()).setup().get();
        // Runs the list's loading work queued on the main thread before the points are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView puntos = detalle.findViewById(R.id.TextView_Puntos);
        // Bimester 1 is selected first: only its anecdotes are listed and the points read 20.
        assertEquals("Puntos : 20", puntos.getText().toString());
        String visto = textos(detalle.findViewById(R.id.RecyclerView_Anecdotario));
        assertTrue(visto, visto.contains("Primer puesto en matemática") && !visto.contains("Pelea"));
        ((Spinner) detalle.findViewById(R.id.Spinner_Bimestre)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the bimester spinner is bimester 2, whose total reads 9 and is drawn in
        // the Red color.
        assertEquals("Puntos : 9", puntos.getText().toString());
        assertEquals(detalle.getColor(R.color.Red), puntos.getCurrentTextColor());
        ((Spinner) detalle.findViewById(R.id.Spinner_Bimestre)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 has no anecdotes seeded; the message names the student by first name, CARLOS.
        assertEquals("CARLOS no tiene anotaciones en el anecdotario.",
                ((TextView) detalle.findViewById(R.id.textView_MensajeAnecdotario)).getText().toString());
    }

    @Test
    public void filterShowsCardsPerGradeOrPerGradeAndSection() throws Exception {
        colegio(this, 106);
        MenuPrincipal menu = login();
        Fragment screen = open(menu, R.id.Item_DirectorioColegio);
        assertTrue(accion(menu, R.id.Item_Filtro).isVisible());
        // By default each card is one grade and section, so its text carries the section letter.
        assertTrue(tarjetas(screen).contains("3RO SECUNDARIAA"));
        menu.onOptionsItemSelected(accion(menu, R.id.Item_Filtro));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the filter dialog unchanged stores ACTIVO true in the Filtro preferences, the
        // per-section mode.
        assertTrue(menu.getSharedPreferences("Filtro", 0).getBoolean("ACTIVO", false));
        menu.onOptionsItemSelected(accion(menu, R.id.Item_Filtro));
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing per-grade and accepting stores ACTIVO false.
        dialogo.findViewById(R.id.RadioButton_PorGrado).performClick();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.getSharedPreferences("Filtro", 0).getBoolean("ACTIVO", true));
        // Applying the filter may replace the directory fragment, so it is fetched again from the
        // frame.
        screen = menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
        String visto = tarjetas(screen);
        // textos ends each text with a newline, so "3RO SECUNDARIA\n" matches only a card with no
        // section letter after the grade.
        assertTrue(visto, visto.contains("3RO SECUNDARIA\n") && !visto.contains("SECUNDARIAA"));
        String alumnos = textos(lista(screen, "3RO SECUNDARIA").findViewById(R.id.RecyclerView_Directorio));
        // A per-grade card lists the students of both sections.
        assertTrue(alumnos, alumnos.contains("RAMOS SILVA CARLOS") && alumnos.contains("FLORES VEGA LUCIA"));
    }

    @Test
    public void toolbarDownloadRefreshesTheSchoolStudents() throws Exception {
        colegio(this, 104, 106);
        MenuPrincipal menu = login();
        open(menu, R.id.Item_DirectorioColegio);
        // The server changes after the first load: student 603 is appended in 1RO SECUNDARIA A,
        // and remove(1) drops the second seeded row, LUCIA (602), since colegio adds 601 before
        // 602.
        alumno(this, 603, "PEREZ LUNA", "MATEO", "COLEGIO 2026", "1RO SECUNDARIA", "A");
        server.table("alumnos").remove(1);
        assertTrue(accion(menu, R.id.Item_Descarga).isVisible());
        menu.onOptionsItemSelected(accion(menu, R.id.Item_Descarga));
        // After the download the new grade-section card appears, and section B's card is gone
        // along with its only student.
        await(() -> tarjetas(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal)).contains("1RO SECUNDARIAA"));
        assertFalse(tarjetas(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal)).contains("3RO SECUNDARIAB"));

        View form = open(menu, R.id.Item_Anecdotario).getView();
        // remove(0) now drops CARLOS (601), leaving only 603.
        server.table("alumnos").remove(0);
        menu.onOptionsItemSelected(accion(menu, R.id.Item_Descarga));
        // The download rebuilds the screen in the frame, so the wait ends when the frame's view is
        // no longer the old form.
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal).getView() != form);
        View nuevo = menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal).getView();
        AutoCompleteTextView buscar = nuevo.findViewById(R.id.AutoCompleteTextView_Alumnos);
        buscar.setText("RAMOS");
        // With CARLOS gone, typing "RAMOS" leaves the search box with no adapter.
        assertNull(buscar.getAdapter());
        AnecdoteTest.elegirAlumno(nuevo, "PEREZ");
        assertEquals("PEREZ LUNA MATEO", ((TextView) nuevo.findViewById(R.id.TextView_NombreCompleto)).getText().toString());
    }

    @Test
    public void studentSearchInTheListAndStudentWithoutParents() throws Exception {
        colegio(this, 106);
        Detalle_DirectorioPersonal lista = lista(open(login(), R.id.Item_DirectorioColegio), "Todos");
        ((EditText) lista.findViewById(R.id.EditText_Buscar)).setText("LUCIA");
        // Idling lets the search text filter the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String visto = textos(lista.findViewById(R.id.ViewPager_Persona));
        assertTrue(visto, visto.contains("FLORES VEGA LUCIA") && !visto.contains("RAMOS"));
        alumnoEn(lista, "FLORES VEGA LUCIA").performClick();
        Detalle_PersonalAlumno perfil = Robolectric.buildActivity(Detalle_PersonalAlumno.class, awaitStarted()).setup().get();
        // LUCIA has no parent rows, so her profile shows the no-parents text.
        await(() -> perfil.findViewById(R.id.TextView_SinPadres).getVisibility() == View.VISIBLE);
        ((EditText) lista.findViewById(R.id.EditText_Buscar)).setText("ZZZ");
        shadowOf(Looper.getMainLooper()).idle();
        // No student matches "ZZZ", and textos of a pager with no text views is the empty string.
        assertEquals("", textos(lista.findViewById(R.id.ViewPager_Persona)));
    }

    /** The user "prueba" with the COLEGIO role and the given drawer items, staff, school students and merit rules. */
    static void colegio(AppTest test, int... permisos) throws Exception {
        // The user gets the COLEGIO role and the permission numbers passed in.
        test.user("COLEGIO", permisos);
        // Staff user 8 is the ROSA CHAVEZ LEON named as reporter in anecdota and as alias in the
        // infirmary record.
        test.row("usuarios", "{idusuario:8,login:rosa,pass:x,nombre:'ROSA CHAVEZ LEON',fechanacimiento:'1988-12-25',rol:AUXILIAR}");
        // Two students of 3RO SECUNDARIA in COLEGIO 2026: 601 in section A, 602 in B; tests refer
        // to them by these ids and by their row order.
        alumno(test, 601, "RAMOS SILVA", "CARLOS", "COLEGIO 2026", "3RO SECUNDARIA", "A");
        alumno(test, 602, "FLORES VEGA", "LUCIA", "COLEGIO 2026", "3RO SECUNDARIA", "B");
        // Pairs of idmerito and points, covering points -5 through 3.
        int[][] meritos = {{58, -5}, {57, -4}, {56, -3}, {55, -2}, {54, -1}, {65, 0}, {61, 1}, {62, 2}, {64, 3}};
        for (int[] m : meritos) test.row("meritos", "{idmerito:" + m[0] + ",puntos:" + m[1] + "}");
        // Two consecutive bimester ranges; every anecdote the tests seed falls inside the first.
        test.row("bimestres", "{bimestre:'1',inicio:'2026-03-01',fin:'2026-05-15'}");
        test.row("bimestres", "{bimestre:'2',inicio:'2026-05-16',fin:'2026-07-31'}");
    }

    private static void alumno(AppTest test, int idalum, String apellido, String nombre, String periodo, String grado, String seccion)
            throws Exception {
        // Derived ids: idpersona = idalum − 400 (601 → 201); idgradoseccion = 31 plus the section
        // letter's offset from 'A' (A → 31, B → 32); idannolectivo is the period's second word
        // ("COLEGIO 2026" → 2026), so periodo needs a space. The login is "a" plus idalum.
        test.row("alumnos", "{idpersona:" + (idalum - 400) + ",idalum:" + idalum + ",apellido:'" + apellido + "',nombre:'" + nombre
                + "',telefonoper:'966111222',idgradoseccion:" + (seccion.charAt(0) - 'A' + 31) + ",idannolectivo:"
                + periodo.split(" ")[1] + ",periodo:'" + periodo + "',grado:'" + grado + "',seccion:'" + seccion
                + "',aula:'" + seccion + "',url_imagen:'',observaciones:'',tipoalum:2,login:'a" + idalum + "',pass:'1234'}");
    }

    /** A student's attendance mark on a day of this month, in a school year. */
    private void asistencia(int idalum, int anio, int dia, String hora, String motivo) throws Exception {
        // idasistencia is the table's current length plus one, so marks get ids 1, 2, 3 in
        // insertion order. The date is today with its day of month replaced, so the mark falls in
        // the current month; withDayOfMonth throws for a day that month lacks.
        row("asistenciasalumnos", "{idasistencia:" + (server.table("asistenciasalumnos").length() + 1) + ",idalum:" + idalum
                + ",idcicloaca:" + anio + ",fecha:'" + LocalDate.now().withDayOfMonth(dia) + "',hora:'" + hora + "',indicador:1,"
                + "motivoasistencia:'" + motivo + "',estadoasistencia:'1',turno:'Turno Mañana',justificacion:''}");
    }

    private void anecdota(int idalum, int puntos, String bimestre, String observacion) throws Exception {
        // Same id scheme as asistencia, table length plus one; the date and reporter are fixed, so
        // only the argument sets the bimester.
        row("anecdotarios", "{idanecdotario:" + (server.table("anecdotarios").length() + 1) + ",idcliente:" + idalum + ",puntos:"
                + puntos + ",bimestre:'" + bimestre + "',observacion:'" + observacion + "',reportadopor:'ROSA CHAVEZ LEON',"
                + "fecha:'2026-04-10 10:15',fecharegistro:'2026-04-10 10:15:00'}");
    }

    /** Taps a card of the school directory; returns the student list it opens. */
    private static Detalle_DirectorioPersonal lista(Fragment screen, String tarjeta) {
        // Idling first makes sure the directory's cards exist before one is searched.
        shadowOf(Looper.getMainLooper()).idle();
        item(screen.getView(), tarjeta).performClick();
        // The list activity is built from the intent the card tap started.
        Detalle_DirectorioPersonal lista = Robolectric.buildActivity(Detalle_DirectorioPersonal.class, awaitStarted()).setup().get();
        // Lets the list's loading run before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return lista;
    }

    /** The card of a student in the list. */
    private static View alumnoEn(Detalle_DirectorioPersonal lista, String nombre) {
        // Student cards live under the list's ViewPager_Persona, not under the directory's card
        // pager.
        return item(lista.findViewById(R.id.ViewPager_Persona), nombre);
    }

    /** The texts of the directory's cards. */
    private static String tarjetas(Fragment screen) {
        return textos(screen.getView().findViewById(R.id.ViewPager_Alumnos));
    }

    /** An action of the main menu's toolbar. */
    private static MenuItem accion(MenuPrincipal menu, int id) {
        // Toolbar items are read straight from its menu so tests can check visibility and pass the
        // item to onOptionsItemSelected.
        return ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** A day of the month the calendar shows. */
    private static DayCell celda(RadCalendarView calendario, int dia) {
        // The cells come from the calendar's private field "cells", read by reflection.
        List<DayCell> dias = ReflectionHelpers.getField(calendario, "cells");
        for (DayCell celda : dias) {
            // A day number can occur twice in the cell list; for 15 or less only the first 15
            // cells count, so day 3 near the start is taken and a later cell "3" (say at index 38)
            // is skipped. Larger days are taken at their first match.
            if (celda.getText().equals(String.valueOf(dia)) && (dia > 15 || dias.indexOf(celda) < 15)) return celda;
        }
        throw new AssertionError("no day " + dia);
    }

    /** The list item (a child of a RecyclerView) that shows the text. */
    private static View item(View root, String texto) {
        View vista = conTexto(root, texto);
        while (vista != null && !(vista.getParent() instanceof RecyclerView)) vista = (View) vista.getParent();
        // Null means no text matched or no RecyclerView row held it; the message lists every text
        // under root.
        if (vista == null) throw new AssertionError(texto + " not in " + textos(root));
        return vista;
    }

    /** The first text view under the root that shows the text, or null. */
    private static View conTexto(View root, String texto) {
        // Matching is by substring, checking the root before its children, depth first in child
        // order.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(texto)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View vista = conTexto(((ViewGroup) root).getChildAt(i), texto);
            if (vista != null) return vista;
        }
        return null;
    }

    /** All texts shown in a view and its children. */
    static String textos(View view) {
        // A text view adds its text and a newline; a null view or any other leaf adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texto = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texto.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return texto.toString();
    }
}
