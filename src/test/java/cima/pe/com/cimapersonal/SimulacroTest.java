/*
 * Drives the simulated-exam reports end to end through the launcher. Each test seeds the academy's
 * data, logs in and opens the simulacros screen, then uses the reporte helper to pick a cycle, a
 * report type and an exam. It then checks the report activity's rows, dialogs or printed PDF. The
 * shared helpers wait on asynchronous loads with await. They also run the main looper whenever a
 * view change must settle before it is read. sinRespuesta makes one endpoint fail to show that
 * only the progress dialog comes and goes. pdf reads the written file back through PdfReader to
 * compare its text.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro_Alumno;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro_Reporte;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_Simulacro;
import cima.pe.com.cimapersonal.beans.Asignatura;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Simulated exam reports of an academy cycle (ranking, merit, base, effectiveness) and the ranking PDF, from the launcher. */
public class SimulacroTest extends AcademyData {

    /** The support FileProvider keeps each authority's folders for the whole run; each test has a new storage folder. */
    @Before
    public void olvidarCarpetas() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The rows the ranking list shows; -1 while its page is not built yet. */
    private static int filas(Detalle_Simulacro_Alumno detalle) {
        // findViewById gives null until the activity has set its content, which is why the caller
        // gets -1 instead of an exception.
        RecyclerView lista = detalle.findViewById(R.id.RecyclerView_Simulacro);
        return lista == null ? -1 : lista.getChildCount();
    }

    @Test
    public void reportsRankTheStudentsByScoreWithTheirMeritPlaces() throws Exception {
        academia(165);
        Fragment simulacros = open(login(), R.id.Item_SimulacroAcademia);
        reporte(simulacros, "PRE-U 2026", R.id.llSimulacros, "SIMULACRO 1-PRE-U");
        Detalle_Simulacro_Alumno ranking = abrir(Detalle_Simulacro_Alumno.class);
        // The ranking loads asynchronously, so the test waits for both seeded students' rows
        // before reading them.
        await(() -> filas(ranking) == 2);
        RecyclerView filas = ranking.findViewById(R.id.RecyclerView_Simulacro);
        assertTrue(textos(filas.getChildAt(0)).startsWith("1ª\nZEVALLOS ROJAS ANA\nINGENIERIA\nPTJ  : 20.0\nPRT %: 100.0"));
        // In the plain ranking report the merit panel of each row stays hidden; the merit report
        // opened below is the one that fills the GEN, AREA and ESPC places.
        assertEquals(View.GONE, filas.getChildAt(1).findViewById(R.id.llMerito).getVisibility());

        // The same simulacros fragment is reused, so a second report can be opened without logging
        // in again.
        reporte(simulacros, "PRE-U 2026", R.id.llMerito, "SIMULACRO 1-PRE-U");
        Detalle_Simulacro_Alumno merito = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(merito) == 2);
        String visto = textos(((RecyclerView) merito.findViewById(R.id.RecyclerView_Simulacro)).getChildAt(1));
        assertTrue(visto, visto.contains("LOPEZ DIAZ MARIA") && visto.contains("PTJ  : 8.75") && visto.contains("GEN:  2")
                && visto.contains("AREA: 1") && visto.contains("ESPC:  1"));
        ((EditText) merito.findViewById(R.id.EditText_Buscar)).setText("lopez");
        // Running the main looper lets the search box's filter replace the list before it is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up again so the count reflects the filtered adapter.
        RecyclerView buscados = merito.findViewById(R.id.RecyclerView_Simulacro);
        // Lower-case "lopez" still matches the upper-case name, and the other student drops out of
        // the list.
        assertEquals(1, buscados.getChildCount());
        assertTrue(textos(buscados).contains("LOPEZ DIAZ MARIA"));
    }

    @Test
    public void schoolCycleReportRanksItsSchoolStudents() throws Exception {
        academia(165);
        // User 7 gets a role whose main role is COLEGIO, alongside the academy roles.
        row("roles", "{idusuario:7,idrol:6,descripcion:'COLEGIO ROL',grupo:g,rolprincipal:COLEGIO,idrolprincipal:'3',contrato:false}");
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,telefonoper:'966111222',idgradoseccion:31,idannolectivo:2026,"
                + "periodo:'COLEGIO 2026',grado:'3RO SECUNDARIA',seccion:A,aula:'3A',url_imagen:'',observaciones:'',tipoalum:2,login:cramos,pass:'3333'}");
        examen(5, 2026, "SIMULACRO 1-COLEGIO", "2026-05-10", "AB");
        // The exam's tipoalumno is set to 2 to match the tipoalum of the school student seeded
        // above.
        server.find("simulacros", "idsimulacro", 5).put("tipoalumno", 2);
        row("simulacro_resultados", "{idsimulacroalumno:6,idsimulacro:5,idalum:601,respuestas:'A-'}");
        reporte(open(login(), R.id.Item_SimulacroAcademia), "COLEGIO 2026", R.id.llSimulacros, "SIMULACRO 1-COLEGIO");
        Detalle_Simulacro_Alumno colegio = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(colegio) == 1);
        String visto = textos(colegio.findViewById(R.id.RecyclerView_Simulacro));
        // For a school student the row shows the grade, 3RO SECUNDARIA, where academy rows show
        // the career.
        assertTrue(visto, visto.startsWith("1ª\nRAMOS SILVA CARLOS\n3RO SECUNDARIA\nPTJ  : 10.0"));
    }

    @Test
    public void baseReportShowsEachCourseMarksAndAStudentsRightAndWrongAnswers() throws Exception {
        academia(165);
        reporte(open(login(), R.id.Item_SimulacroAcademia), "PRE-U 2026", R.id.llBase, "SIMULACRO 1-PRE-U");
        Detalle_Simulacro_Reporte base = abrir(Detalle_Simulacro_Reporte.class);
        ExpandableListView cursos = base.findViewById(R.id.elvAreas);
        // The expandable list is filled asynchronously, so the test waits until the adapter exists
        // and holds both courses.
        await(() -> cursos.getExpandableListAdapter() != null && cursos.getExpandableListAdapter().getGroupCount() == 2);
        // The loaded adapter is kept so the search button's reload can be recognised by identity.
        Object cargada = cursos.getExpandableListAdapter();
        base.findViewById(R.id.btnBuscar).performClick();
        // The reload is complete once the list holds a different adapter object.
        await(() -> cursos.getExpandableListAdapter() != cargada);
        assertEquals(2, cursos.getExpandableListAdapter().getGroupCount());
        Spinner areas = base.findViewById(R.id.spAreas);
        // Position 2 of the area spinner is LETRAS. The areas test below shows LETRAS moving to
        // position 1 when another area's entry is dropped.
        assertEquals("LETRAS", areas.getItemAtPosition(2));
        areas.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Filtering by LETRAS leaves one course, LENGUAJE.
        assertEquals(1, cursos.getExpandableListAdapter().getGroupCount());
        assertEquals("LENGUAJE", ((Asignatura) cursos.getExpandableListAdapter().getGroup(0)).getAsignatura());
        // Position 0 brings back both courses, so child 1 of group 1 is the second student under
        // the second course.
        areas.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View nota = cursos.getExpandableListAdapter().getChildView(1, 1, false, null, cursos);
        assertTrue(textos(nota), textos(nota).startsWith("LOPEZ DIAZ MARIA\nMEDICINA\nLENGUAJE\n10.0\n"));
        // Tapping the results area downloads the student's answers and shows them in a dialog. The
        // test waits until its counters exist.
        nota.findViewById(R.id.llResultados).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvBuenas) != null);
        Dialog respuestas = ShadowDialog.getLatestDialog();
        assertEquals("LENGUAJE", ((TextView) respuestas.findViewById(R.id.tvTitulo)).getText().toString());
        // The dialog shows one right answer and one blank for LENGUAJE.
        assertEquals("1", ((TextView) respuestas.findViewById(R.id.tvBuenas)).getText().toString());
        assertEquals("1", ((TextView) respuestas.findViewById(R.id.tvBlanco)).getText().toString());
        respuestas.dismiss();
        // With the same endpoint failing, a second tap must not open the answers dialog.
        sinRespuesta("url_areas_alumno_respuesta", nota.findViewById(R.id.llResultados));
    }

    @Test
    public void areasWithShortNamesAreLeftOutOfTheFilter() throws Exception {
        academia(165);
        // Area 1 is renamed to a two-letter name before the report loads.
        server.find("simulacro_areas", "id", 1).put("descripcion", "CT");
        reporte(open(login(), R.id.Item_SimulacroAcademia), "PRE-U 2026", R.id.llBase, "SIMULACRO 1-PRE-U");
        Spinner areas = abrir(Detalle_Simulacro_Reporte.class).findViewById(R.id.spAreas);
        await(() -> areas.getAdapter() != null);
        // The spinner then holds two entries and LETRAS sits at position 1, one place earlier than
        // in the base-report test.
        assertEquals(2, areas.getCount());
        assertEquals("LETRAS", areas.getItemAtPosition(1));
    }

    @Test
    public void effectivenessReportShowsTopicsQuestionsAndWhoChoseAnAnswer() throws Exception {
        academia(165);
        reporte(open(login(), R.id.Item_SimulacroAcademia), "PRE-U 2026", R.id.llEfectividad, "SIMULACRO 1-PRE-U");
        RecyclerView temas = abrir(Detalle_Simulacro_Reporte.class).findViewById(R.id.rvEfectividad);
        // Both topics must be bound as rows before the first row's figures are read.
        await(() -> temas.getChildCount() == 2);
        assertEquals("ORTOGRAFIA\n75.000\n0.000\n25.000\n75.000\n", textos(temas.getChildAt(0)));
        fila(temas, "ECUACIONES").findViewById(R.id.llEfectividad).performClick();
        // The first dialog carrying a report list is the one listing the topic's questions, so
        // there is no earlier list to skip.
        RecyclerView preguntas = dialogoNuevo(null);
        View pregunta = fila(preguntas, "Pregunta N° 2");
        // Question 2 drew two answers, one A and one E. With key E that gives an effectiveness of
        // 50.000.
        assertEquals("Pregunta N° 2\nEfectividad de: 50.000\nA: 1\nB: 0\nC: 0\nD: 0\nE: 1\n?: 0\n", textos(pregunta));
        // Rebinding question 1's holder (key D) to question 2's position (key E) checks that a
        // reused row drops the old highlight. The highlight must move to the new key.
        RecyclerView.ViewHolder reusada = preguntas.getChildViewHolder(fila(preguntas, "Pregunta N° 1")); // key D
        ((RecyclerView.Adapter) preguntas.getAdapter()).bindViewHolder(reusada, preguntas.getChildAdapterPosition(pregunta)); // key E
        assertNull(reusada.itemView.findViewById(R.id.tvD).getBackground());
        assertNotNull(reusada.itemView.findViewById(R.id.tvE).getBackground());
        pregunta.findViewById(R.id.tvA).performClick();
        // Tapping an alternative opens a second dialog. Passing the questions list makes the wait
        // skip the dialog already open.
        RecyclerView quienes = dialogoNuevo(preguntas);
        assertEquals("Pregunta N°2 Alternativa: A", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvFecha)).getText().toString());
        assertEquals("502\nLOPEZ DIAZ MARIA\nMEDICINA\n102\n", textos(quienes));
        // With the student endpoint failing, tapping alternative E only shows and closes the
        // download's progress dialog.
        sinRespuesta("url_simulacro_efectividad_tema_alumno", pregunta.findViewById(R.id.tvE));
    }

    @Test
    public void rankingPdfHoldsTheRowsShownByScoreOrByNameRightAfterLogin() throws Exception {
        academia(165);
        Fragment ciclos = open(login(), R.id.Item_SimulacroAcademia);
        reporte(ciclos, "PRE-U 2026", R.id.llSimulacros, "SIMULACRO 1-PRE-U");
        Detalle_Simulacro_Alumno preu = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(preu) == 2);
        // The expected rows are written without spaces because pdf strips every whitespace
        // character from the extracted text.
        String primera = "503ZEVALLOSROJASANAINGENIERIA20.00100.00", segunda = "502LOPEZDIAZMARIAMEDICINA8.7550.00";
        String texto = pdf(preu, false, "2026-04-19_2puntaje.pdf");
        // Printed by score, the higher score comes first and the page opens with the academy's
        // heading.
        assertTrue(texto, texto.startsWith("ACADEMIAPREUNIVERSITARIACIMA") && texto.endsWith(primera + segunda));
        texto = pdf(preu, true, "2026-04-19_2apellido.pdf");
        // Printed by name, LOPEZ comes before ZEVALLOS, so the two rows swap places.
        assertTrue(texto, texto.endsWith(segunda + primera));

        // A second cycle is opened from the same fragment, and its PDF must carry a different
        // heading and file name.
        reporte(ciclos, "PRECADETE 2026", R.id.llSimulacros, "SIMULACRO 1-PRECADETE");
        Detalle_Simulacro_Alumno precadete = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(precadete) == 1);
        texto = pdf(precadete, false, "2026-04-12_1puntaje.pdf");
        assertTrue(texto, texto.startsWith("ACADEMIAPRECADETECIMA") && texto.endsWith("501GARCIAPEREZJUAN15.0"));
    }

    @Test
    public void rankingPrintedByNameThenFilteredAgainAsShownIsByScore() throws Exception {
        academia(165);
        reporte(open(login(), R.id.Item_SimulacroAcademia), "PRE-U 2026", R.id.llSimulacros, "SIMULACRO 1-PRE-U");
        Detalle_Simulacro_Alumno preu = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(preu) == 2);
        // The by-name print comes first. The by-score print that follows must still order by
        // score, so the first choice must not carry over.
        pdf(preu, true, "2026-04-19_2apellido.pdf");
        String texto = pdf(preu, false, "2026-04-19_2puntaje.pdf");
        assertTrue(texto, texto.endsWith("503ZEVALLOSROJASANAINGENIERIA20.00100.00" + "502LOPEZDIAZMARIAMEDICINA8.7550.00"));
    }

    @Test
    public void cycleWithoutExamsSaysSoAndVacationCyclesGetNoPdf() throws Exception {
        academia(165);
        alumno(504, "TORRES VERA", "LUIS", 12, "VACACIONAL 2026", 2, "MEDICINA", "201", 1, "MAÑANA");
        examen(4, 12, "SIMULACRO 1-VACACIONAL", "2026-02-10", "AB");
        row("simulacro_resultados", "{idsimulacroalumno:6,idsimulacro:4,idalum:504,respuestas:'AB'}");
        // Removing the first exam row leaves PRECADETE 2026 without exams, as the assertions below
        // expect.
        server.table("simulacros").remove(0);
        Fragment ciclos = simulacrosDescargados(login());
        tocar(ciclos.getView().findViewById(R.id.RecyclerView_Directorio), "PRECADETE 2026");
        ShadowDialog.getLatestDialog().findViewById(R.id.llSimulacros).performClick();
        Reporte_Simulacro vacio = abrir(Reporte_Simulacro.class);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMensaje) != null);
        // A cycle without exams gets a dialog saying so in place of the exam list.
        assertEquals("No hay datos.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMensaje)).getText().toString());
        // No exam list is built in the report activity in that case.
        assertNull(vacio.findViewById(R.id.RecyclerView_Directorio));

        reporte(ciclos, "VACACIONAL 2026", R.id.llSimulacros, "SIMULACRO 1-VACACIONAL");
        Detalle_Simulacro_Alumno vacacional = abrir(Detalle_Simulacro_Alumno.class);
        await(() -> filas(vacacional) == 1);
        shadowOf(vacacional).clickMenuItem(R.id.Item_Imprimir);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> mensaje().equals("Solo se genera para los de la academia."));
        // The file that a print for this exam would write does not exist.
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "Dir/2026-02-10_4puntaje.pdf").exists());
    }

    /** Taps the view while the endpoint fails: the download's progress closes and no dialog of earlier answers opens. */
    private void sinRespuesta(String endpoint, View vista) {
        // Every request to the endpoint throws, so the app's download fails.
        server.on(endpoint, r -> {
            throw new Exception("sin conexión");
        });
        vista.performClick();
        // The dialog open right after the tap is the download's progress dialog.
        Dialog progreso = ShadowDialog.getLatestDialog();
        await(() -> !progreso.isShowing());
        // The progress dialog is still the latest one once it closes, so the failure opened no
        // other dialog.
        assertEquals(progreso, ShadowDialog.getLatestDialog());
    }

    /** From the simulacros screen: taps the cycle, the report type and, in the list of the cycle's exams, the exam. */
    private static void reporte(Fragment simulacros, String ciclo, int tipo, String examen) {
        // Tapping the cycle opens a dialog offering the report types, and tipo is the id of the
        // option to tap.
        tocar(simulacros.getView().findViewById(R.id.RecyclerView_Directorio), ciclo);
        ShadowDialog.getLatestDialog().findViewById(tipo).performClick();
        Reporte_Simulacro lista = abrir(Reporte_Simulacro.class);
        // The exam list is loaded asynchronously, so the wait ends only once it has at least one
        // row to search.
        await(() -> lista.findViewById(R.id.RecyclerView_Directorio) != null
                && ((RecyclerView) lista.findViewById(R.id.RecyclerView_Directorio)).getChildCount() > 0);
        // The exam is found by the text of its row, and its llSimulacro area is what opens the
        // report.
        fila(lista.findViewById(R.id.RecyclerView_Directorio), examen).findViewById(R.id.llSimulacro).performClick();
    }

    /** Waits for a dialog with a list other than the one given; returns its list. */
    private static RecyclerView dialogoNuevo(RecyclerView anterior) {
        // The new dialog is told apart by its list object. Any dialog still showing anterior is
        // skipped.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte) != anterior);
        // Running the main looper lets the new list lay out its rows before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte);
    }

    /** Prints the ranking (by score, or by name), checks it is opened as a PDF and returns the file's text without spaces. */
    private static String pdf(Detalle_Simulacro_Alumno ranking, boolean porNombre, String archivo) throws Exception {
        shadowOf(ranking).clickMenuItem(R.id.Item_Imprimir);
        AlertDialog filtro = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) filtro.findViewById(R.id.RadioButton_PorGradoSecion)).setChecked(porNombre);
        filtro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the print must start an activity that views the file.
        Intent ver = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        assertEquals("application/pdf", ver.getType());
        // The file is shared through the app's FileProvider as a content URI under the external
        // Dir folder.
        assertEquals("content://cima.pe.com.cimapersonal/external/Dir/" + archivo, ver.getData().toString());
        PdfReader lector = new PdfReader(new File(Environment.getExternalStorageDirectory(), "Dir/" + archivo).getPath());
        // Only page 1 is read. Removing all whitespace makes the comparison ignore how the PDF
        // lays out its text.
        return new PdfTextExtractor(lector).getTextFromPage(1).replaceAll("\\s", "");
    }
}
