/*
 * Drives the academy screens end to end under Robolectric. Each test seeds rows on the server held
 * by the base class, logs in and opens a menu item. It then walks from a tab to a card, to the
 * student list and on to detail screens, asserting on the text gathered from their views. The
 * field lista keeps the student list that alumnos opened last, so a test can still reach that
 * list's search box after moving on. The helpers tab, alumnos and tocarBarra do the view work the
 * tests repeat: paging the ViewPager, tapping a card, and tapping a chart bar with a synthetic
 * touch.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleTopico;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_AlumnoAcademia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Asistencia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_MeritoAcademia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Punatje;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_PunatjeArea;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_RespuestaSimulacro;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro_Alumno;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_Simulacro;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_Puntaje_Especialidad;

import com.fenrato.widget.calendar.RadCalendarView;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Academy students with their scores, attendance and infirmary visits, top places and admission scores, from the launcher. */
public class AcademyTest extends AcademyData {
    /** The list of students shown last. */
    private Detalle_DirectorioPersonal lista;

    /**
     * Follows one student of a cycle through profile, scores chart, per-area scores and the answer
     * sheet of an exam.
     */
    @Test
    public void academyStudentOfACycleShowsProfileScoresAreasAndAnswers() throws Exception {
        academia(107);
        // Login, then the academy item, then tab 0 (cycle), then a tap on the "PRE-U 2026" card,
        // which yields the student list that card opens.
        RecyclerView alumnos = alumnos(tab(open(login(), R.id.Item_Academia), 0), "PRE-U 2026");
        String visto = textos(alumnos);
        // GARCIA must be absent, so the list holds only the students of the tapped cycle and not
        // every seeded student.
        assertTrue(visto, visto.contains("LOPEZ DIAZ MARIA") && visto.contains("ZEVALLOS ROJAS ANA") && !visto.contains("GARCIA"));
        tocar(alumnos, "LOPEZ DIAZ MARIA");
        visto = textos(abrir(Detalle_AlumnoAcademia.class).findViewById(android.R.id.content));
        // The profile screen must show the specialty and the contact values seeded for this
        // student, not just the name.
        assertTrue(visto, visto.contains("LOPEZ DIAZ MARIA") && visto.contains("MEDICINA") && visto.contains("a502") && visto.contains("955000502"));

        // In a student row, the ImageButton_Anecdotario button is the one that opens the scores
        // screen, as the next line expects.
        fila(alumnos, "LOPEZ DIAZ MARIA").findViewById(R.id.ImageButton_Anecdotario).performClick();
        Detalle_Punatje puntajes = abrir(Detalle_Punatje.class);
        visto = textos(puntajes.findViewById(android.R.id.content));
        assertTrue(visto, visto.contains("Puntaje máximo: 19.0") && visto.contains("Puntaje mínimo: 14.0"));
        // A share of 0.95 lands on the last bar of the chart, which opens the per-area scores of
        // that exam.
        tocarBarra(puntajes.findViewById(R.id.BarChart_Estadistica), 0.95f);
        Detalle_PunatjeArea areas = abrir(Detalle_PunatjeArea.class);
        visto = textos(areas.findViewById(R.id.TableLayout_Cliente));
        assertTrue(visto, visto.contains("MATEMATICA") && visto.contains("7.5") && visto.contains("LENGUAJE") && visto.contains("10.0"));
        areas.findViewById(R.id.Button_VisualizarRespuesta).performClick();
        ListView lineas = abrir(Detalle_RespuestaSimulacro.class).findViewById(R.id.ListView_RespuestaExam);
        // The answer list has four rows. Row 1 renders three texts, and the expected string shows
        // that textos ends each text with a newline.
        assertEquals(4, lineas.getAdapter().getCount());
        assertEquals("2\nE\nA\n", textos(lineas.getAdapter().getView(1, null, lineas)));
    }

    /**
     * Checks tabs 1 (specialty) and 2 (classroom), then the name search inside the opened list.
     */
    @Test
    public void specialtyAndClassroomTabsAndTheNameSearchFilterTheStudents() throws Exception {
        academia(107);
        Fragment screen = open(login(), R.id.Item_Academia);
        String visto = textos(alumnos(tab(screen, 1), "MEDICINA"));
        assertTrue(visto, visto.contains("LOPEZ DIAZ MARIA") && !visto.contains("ZEVALLOS"));
        visto = textos(alumnos(tab(screen, 2), "102-TARDE"));
        assertTrue(visto, visto.contains("LOPEZ DIAZ MARIA") && visto.contains("ZEVALLOS ROJAS ANA") && !visto.contains("GARCIA"));
        ((EditText) lista.findViewById(R.id.EditText_Buscar)).setText("zeva");
        // Idling the main looper lets any work posted by the text change run before the list is
        // read again.
        shadowOf(Looper.getMainLooper()).idle();
        visto = textos(lista.findViewById(R.id.RecyclerView_Directorio));
        // The lowercase query "zeva" still matches "ZEVALLOS", so the search ignores case.
        assertTrue(visto, visto.contains("ZEVALLOS ROJAS ANA") && !visto.contains("LOPEZ"));
    }

    @Test
    public void scoresWarnWhenTheStudentHasNoneOrMissedTheExam() throws Exception {
        academia(107);
        // Dropping the first seeded exam result sets up the two warnings this test expects.
        server.table("simulacro_resultados").remove(0);
        RecyclerView alumnos = alumnos(tab(open(login(), R.id.Item_Academia), 0), "TODOS");
        fila(alumnos, "GARCIA PEREZ JUAN").findViewById(R.id.ImageButton_Anecdotario).performClick();
        // The warning names the student by first name only.
        await(() -> mensaje().equals("JUAN no tiene puntajes registrados."));

        fila(alumnos, "LOPEZ DIAZ MARIA").findViewById(R.id.ImageButton_Anecdotario).performClick();
        Detalle_Punatje puntajes = abrir(Detalle_Punatje.class);
        // A share of 0.05 taps the first bar, the exam this student did not sit.
        tocarBarra(puntajes.findViewById(R.id.BarChart_Estadistica), 0.05f);
        assertEquals("No rindió el examen: SIMULACRO 0-PRE-U", mensaje());
        // A missed exam only shows the message; no activity may be started.
        assertNull(shadowOf(puntajes).getNextStartedActivity());
    }

    /**
     * Visits the scores, area, ranking and cycle-exam screens once through normal taps. It then
     * rebuilds each screen with no Intent and expects the content of that earlier visit.
     */
    @Test
    public void scoreExamAndRankingScreensReopenedWithoutExtrasShowTheSavedOnes() throws Exception {
        academia(107, 165);
        MenuPrincipal menu = login();
        fila(alumnos(tab(open(menu, R.id.Item_Academia), 0), "PRE-U 2026"), "LOPEZ DIAZ MARIA").findViewById(R.id.ImageButton_Anecdotario).performClick();
        tocarBarra(abrir(Detalle_Punatje.class).findViewById(R.id.BarChart_Estadistica), 0.95f);
        awaitStarted();
        fila(open(menu, R.id.Item_PrimerosPuesto).getView().findViewById(R.id.RecyclerView_Directorio), "PRE-U 2026").findViewById(R.id.titleTextView).performClick();
        awaitStarted();
        tocar(open(menu, R.id.Item_SimulacroAcademia).getView().findViewById(R.id.RecyclerView_Directorio), "PRE-U 2026");
        // The llSimulacros option of the dialog that the cycle card shows opens the exam report.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSimulacros).performClick();
        Reporte_Simulacro examenes = abrir(Reporte_Simulacro.class);
        await(() -> examenes.findViewById(R.id.RecyclerView_Directorio) != null);
        fila(examenes.findViewById(R.id.RecyclerView_Directorio), "SIMULACRO 1-PRE-U").findViewById(R.id.llSimulacro).performClick();
        RecyclerView ranking = abrir(Detalle_Simulacro_Alumno.class).findViewById(R.id.RecyclerView_Simulacro);
        // The ranking of "SIMULACRO 1-PRE-U" is expected to list two students.
        await(() -> ranking.getChildCount() == 2);

        // buildActivity without an Intent gives the activity no extras, so anything it shows must
        // come from what the earlier visits stored.
        String visto = textos(Robolectric.buildActivity(Detalle_Punatje.class).setup().get().findViewById(android.R.id.content));
        assertTrue(visto, visto.contains("MEDICINA") && visto.contains("Puntaje máximo: 19.0"));
        visto = textos(Robolectric.buildActivity(Detalle_PunatjeArea.class).setup().get().findViewById(R.id.TableLayout_Cliente));
        assertTrue(visto, visto.contains("MATEMATICA") && visto.contains("7.5") && visto.contains("10.0"));
        visto = textos(Robolectric.buildActivity(Detalle_Simulacro_Alumno.class).setup().get().findViewById(R.id.RecyclerView_Simulacro));
        assertTrue(visto, visto.contains("ZEVALLOS ROJAS ANA") && visto.contains("LOPEZ DIAZ MARIA"));
        Detalle_Simulacro ciclo = Robolectric.buildActivity(Detalle_Simulacro.class).setup().get();
        await(() -> textos(ciclo.findViewById(R.id.RecyclerView_Simulacro)).contains("SIMULACRO 1-PRE-U"));
        // Even the action bar title of the cycle screen comes back from the saved state.
        assertEquals("PRE-U 2026", ciclo.getSupportActionBar().getTitle());
    }

    /**
     * Seeds one attendance row and two infirmary visits dated today, then checks that the student
     * card opens only that student's records.
     */
    @Test
    public void academyStudentCardOpensItsOwnAttendanceAndInfirmaryHistory() throws Exception {
        academia(107);
        LocalDate hoy = LocalDate.now();
        // The hora '14:05' must match the time used below to look up the calendar event.
        row("asistenciasalumnos", "{idasistencia:1,idalum:502,idcicloaca:'11',fecha:'" + hoy + "',hora:'14:05',indicador:1,"
                + "motivoasistencia:Ingreso,estadoasistencia:'1',turno:'Turno Tarde',justificacion:''}");
        row("topicos", "{idhistorial:1,idcliente:502,tipo:'1',sintoma:'Mareo',tratamiento:'Reposo',horaentrada:'03:00 PM',horasalida:'03:20 PM',"
                + "idusuario:7,alias:'EVA PRUEBA SOTO',alumno:'LOPEZ DIAZ, MARIA',foto:'',fecha:'" + hoy + "',idpapeleta:0}");
        // This visit also carries idcliente 502 but a different tipo and alumno. The test expects
        // it to stay hidden, so the screen must tell the two apart by a field other than
        // idcliente.
        row("topicos", "{idhistorial:2,idcliente:502,tipo:'2',sintoma:'Fiebre',tratamiento:'Reposo',horaentrada:'09:00 AM',horasalida:'09:30 AM',"
                + "idusuario:7,alias:'EVA PRUEBA SOTO',alumno:'RAMOS SILVA, CARLOS',foto:'',fecha:'" + hoy + "',idpapeleta:0}");
        RecyclerView alumnos = alumnos(tab(open(login(), R.id.Item_Academia), 0), "PRE-U 2026");
        fila(alumnos, "LOPEZ DIAZ MARIA").findViewById(R.id.ImageButton_Asistencia).performClick();
        RadCalendarView calendario = abrir(Detalle_Asistencia.class).findViewById(R.id.RadCalendarView_Asistencia);
        // The calendar is queried by epoch milliseconds: today at 14:05 in the JVM's default zone,
        // the same instant the seeded hora describes.
        long dia = hoy.atTime(14, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The events load asynchronously, and getEventsForDate stays null until they arrive.
        await(() -> calendario.getEventAdapter().getEventsForDate(dia) != null);
        assertEquals("Ingreso", calendario.getEventAdapter().getEventsForDate(dia).get(0).getTitle());

        fila(alumnos, "LOPEZ DIAZ MARIA").findViewById(R.id.ImageButton_Topico).performClick();
        View visitas = abrir(DetalleTopico.class).findViewById(R.id.rvLista);
        await(() -> textos(visitas).contains("Mareo"));
        assertTrue(!textos(visitas).contains("Fiebre"));
    }

    /**
     * A student added on the server after the screen has loaded must appear only after the toolbar
     * download.
     */
    @Test
    public void toolbarDownloadOnAcademyBringsTheServersNewStudents() throws Exception {
        academia(107);
        MenuPrincipal menu = login();
        Fragment screen = open(menu, R.id.Item_Academia);
        alumno(504, "TORRES VERA", "LUIS", 12, "PRE-U 2027", 2, "MEDICINA", "201", 1, "MAÑANA");
        // The new cycle must not show yet: the open screen still reflects data read before the row
        // was added.
        assertTrue(!textos(tab(screen, 0)).contains("PRE-U 2027"));
        shadowOf(menu).clickMenuItem(R.id.Item_Descarga);
        // The download replaces the fragment in FrameLayout_Principal, so the test waits for a
        // different instance before reading it.
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) != screen);
        RecyclerView alumnos = alumnos(tab(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal), 0), "PRE-U 2027");
        assertTrue(textos(alumnos).contains("TORRES VERA LUIS"));
    }

    /**
     * Top places of a cycle come from its latest exam; a cycle with no exam hides the score
     * section.
     */
    @Test
    public void topPlacesOfACycleComeFromItsLatestExamRightAfterLogin() throws Exception {
        academia(165);
        // Dropping the first seeded exam leaves PRE-U 2026 with a later one and, as the end of
        // this test expects, PRECADETE 2026 with none.
        server.table("simulacros").remove(0);
        MenuPrincipal menu = login();
        RecyclerView ciclos = open(menu, R.id.Item_PrimerosPuesto).getView().findViewById(R.id.RecyclerView_Directorio);
        // The cycle list fills through posted work, so the looper is idled before looking for a
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        fila(ciclos, "PRE-U 2026").findViewById(R.id.titleTextView).performClick();
        Detalle_MeritoAcademia merito = abrir(Detalle_MeritoAcademia.class);
        ListView puestos = merito.findViewById(R.id.Listaprimerospuestos);
        await(() -> puestos.getAdapter() != null);
        assertEquals(2, puestos.getAdapter().getCount());
        assertTrue(textos(puestos.getAdapter().getView(0, null, puestos)).contains("ZEVALLOS ROJAS ANA"));
        // The second place must show 8.75, the score of that student in the exam used.
        assertTrue(textos(puestos.getAdapter().getView(1, null, puestos)).contains("8.75"));
        assertTrue(((TextView) merito.findViewById(R.id.TextView_Descripcion)).getText().toString().contains("2026"));

        fila(ciclos, "PRECADETE 2026").findViewById(R.id.titleTextView).performClick();
        Detalle_MeritoAcademia sinExamen = abrir(Detalle_MeritoAcademia.class);
        // A cycle with no exam hides LinearLayout_Puntaje instead of showing empty places.
        await(() -> sinExamen.findViewById(R.id.LinearLayout_Puntaje).getVisibility() == View.GONE);
    }

    @Test
    public void admissionScoresMissingOnTheServerAreDownloadedOnceAndShownEmpty() throws Exception {
        academia();
        // The seed holds three admission score rows (the next test counts three), so removing
        // three leaves the server table empty.
        for (int i = 0; i < 3; i++) server.table("puntajes").remove(0);
        MenuPrincipal menu = login();
        open(menu, R.id.Item_PuntajeAcademia);
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) instanceof Fragment_Puntaje_Especialidad);
        // An empty download still opens the fragment, but its list gets no adapter.
        assertNull(((ListView) menu.findViewById(R.id.ListView_Carreras)).getAdapter());
    }

    /**
     * Scores are fetched on first open, served from what was saved on later opens, and fetched
     * again only through the toolbar download.
     */
    @Test
    public void admissionScoresAreDownloadedOnFirstOpenAndRefreshedFromTheToolbar() throws Exception {
        academia();
        MenuPrincipal menu = login();
        open(menu, R.id.Item_PuntajeAcademia);
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) instanceof Fragment_Puntaje_Especialidad);
        ListView carreras = menu.findViewById(R.id.ListView_Carreras);
        assertEquals(3, carreras.getAdapter().getCount());
        // Row 1 shows area, specialty, maximum and minimum score, each followed by a newline from
        // textos.
        assertEquals("BIOMEDICAS\nMEDICINA\n19.0\n14.0\n", textos(carreras.getAdapter().getView(1, null, carreras)));

        // Changes the minimum of specialty 2 on the server only; the app cannot see the change
        // until it downloads again.
        server.find("puntajes", "idespecilidad", 2).put("puntmin", "15.5");
        Fragment guardadas = open(menu, R.id.Item_PuntajeAcademia);
        ListView otraVez = guardadas.getView().findViewById(R.id.ListView_Carreras);
        // Reopening still shows 14.0, which proves the second open reads the saved copy rather
        // than the server.
        assertTrue(textos(otraVez.getAdapter().getView(1, null, otraVez)).contains("14.0"));
        shadowOf(menu).clickMenuItem(R.id.Item_Descarga);
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) != guardadas);
        ListView nuevas = menu.findViewById(R.id.ListView_Carreras);
        // After the download the new minimum 15.5 replaces 14.0.
        assertTrue(textos(nuevas.getAdapter().getView(1, null, nuevas)).contains("15.5"));
    }

    /** The list of a tab (0 ciclo, 1 especialidad, 2 aulas) of the academy screen. */
    private static RecyclerView tab(Fragment screen, int index) {
        // The pages are support fragments inside the ViewPager of the platform fragment screen.
        ViewPager pager = screen.getView().findViewById(R.id.ViewPager_Alumnos);
        // Pages are created on demand, so the wanted index is selected and the looper idled before
        // searching for its fragment.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Maps the index to the "position" argument of its page: 1 gives "ESPECIALIDAD". Any index
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        String nombre = new String[]{"CICLO ACADEMICO", "ESPECIALIDAD", "AULAS"}[index];
        // The activity's support fragment manager can hold pages of other screens. A page counts
        // only if its view sits directly in this pager and its "position" argument names the tab.
        for (android.support.v4.app.Fragment page : ((MenuPrincipal) screen.getActivity()).getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().getParent() == pager && nombre.equals(page.getArguments().getString("position")))
                return page.getView().findViewById(R.id.RecyclerView_Directorio);
        }
        // Fails the test when no page for the tab is attached to this pager.
        throw new AssertionError("no tab " + nombre);
    }

    /** Taps a card of a tab; returns the list of students it opens. */
    private RecyclerView alumnos(RecyclerView tab, String tarjeta) {
        tocar(tab, tarjeta);
        // Keeps the opened list activity so that a test can later use its search field.
        lista = abrir(Detalle_DirectorioPersonal.class);
        return lista.findViewById(R.id.RecyclerView_Directorio);
    }

    /** Taps a bar of the chart at a share of its width (near 0 the first bar, near 1 the last). */
    private static void tocarBarra(BarChart chart, float donde) {
        // Gives the chart a fixed 1000 by 600 size, so x = 1000 × donde: 0.95 touches x 950 and
        // 0.05 touches x 50, both at height 300.
        chart.layout(0, 0, 1000, 600);
        long now = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000 * donde, 300, 0));
        // The chart's tap handling may post work, which must run before the caller reads the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
