/*
 * Robolectric tests of kindergarten grading, where each indicator gets a letter and each student
 * an observation, and of indicator maintenance by area and bimester. inicial() seeds one grade,
 * one teacher load, one student and three indicators. registro() and indicadores() then walk from
 * the main menu to the detail activity each test checks. The dialog, item, lista and text helpers
 * come from GradesTest. Assertions read the views, the latest toast and the server tables after
 * each action. The h2000dp qualifier gives a very tall screen, so lists lay out more rows.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistarIndicadores;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroNotasInicial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static cima.pe.com.cimapersonal.GradesTest.dialog;
import static cima.pe.com.cimapersonal.GradesTest.item;
import static cima.pe.com.cimapersonal.GradesTest.lista;
import static cima.pe.com.cimapersonal.GradesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SistNotasInicial (a letter per indicator and an observation per student) and IndicadoresInicial. */
@Config(qualifiers = "h2000dp")
public class KindergartenTest extends AppTest {

    /** Teacher 7 teaches COMUNICACION in 3 AÑOS A (bimester 2 now) to SOFIA; two indicators this bimester, one the last. */
    private void inicial() throws Exception {
        // periodoactual '2' makes bimester 2 the current one for this grade.
        row("inicial_grados", "{id:1,descripcion:'3 AÑOS',idnivelcolegio:11,periodoactual:'2'}");
        // The load ties teacher 7 to grade-section 71 (3 AÑOS A) and area 8 (COMUNICACION).
        row("inicial_cargas", "{idcargahoraria:51,iddocente:7,idgrado:1,idgradoseccion:71,gradoseccion:'3 AÑOS A',idareacurricular:8,"
                + "areacurricular:COMUNICACION}");
        row("inicial_matriculas", "{idasignaturaalumno:201,idcargahoraria:51,idalumnocolegio:701,idpersona:801,nombre:SOFIA,apellido:'MEZA LUNA'}");
        // Indicators 1 and 2 belong to bimester 2 and indicator 3 to bimester 1, all for area 8
        // and grade 1.
        row("inicial_indicadores", "{idevaluacion:1,evaluacion:'Expresa sus ideas',idarea:8,idgrado:1,bimestre:2,usuario:7}");
        row("inicial_indicadores", "{idevaluacion:2,evaluacion:'Reconoce las vocales',idarea:8,idgrado:1,bimestre:2,usuario:7}");
        row("inicial_indicadores", "{idevaluacion:3,evaluacion:'Dice su nombre',idarea:8,idgrado:1,bimestre:1,usuario:7}");
        // Only indicator 2 already has a grade (B), so indicator 1 is the one left to grade.
        row("inicial_notas", "{idasignaturaalumno:201,idareaevaluacioninicial:2,nota:B}");
        // An existing, empty observation row for student 701. The third test removes it to check
        // that saving then fails.
        row("inicial_observaciones", "{idobservacioninicial:1,idalumnocolegio:701,observacion:''}");
    }

    @Test
    public void teacherGradesEachIndicatorWithALetter() throws Exception {
        user(null, 190);
        inicial();
        RegistroNotasInicial registro = registro(login());
        // lista waits for the indicator list of the bimester 2 indicators to hold two rows.
        RecyclerView indicadores = lista(registro.findViewById(R.id.rvAlumnos), 2);
        assertEquals("Expresa sus ideas", text(item(indicadores, 0), R.id.tvIndicdor));
        assertEquals("B", text(item(indicadores, 1), R.id.tvNota));
        // An indicator that already has a grade shows the letter and hides its spinner.
        assertEquals(View.GONE, item(indicadores, 1).findViewById(R.id.spNota).getVisibility());
        ((Spinner) item(indicadores, 0).findViewById(R.id.spNota)).setSelection(1);
        await(() -> true);
        registro.findViewById(R.id.btnGuardar).performClick();
        assertEquals("¿Desea registrar las notas?", text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        // A confirmed save closes the activity, and the success toast appears.
        await(registro::isFinishing);
        assertEquals(registro.getString(R.string.sms_succes), ShadowToast.getTextOfLatestToast());
        assertEquals("A", server.find("inicial_notas", "idareaevaluacioninicial", 1).getString("nota"));
        // The existing B grade stays unchanged alongside the new A.
        assertEquals("B", server.find("inicial_notas", "idareaevaluacioninicial", 2).getString("nota"));
    }

    @Test
    public void observationIsSavedAndAFullyGradedAreaIsNotResent() throws Exception {
        user(null, 190);
        inicial();
        // This second grade row completes the area for student 201.
        row("inicial_notas", "{idasignaturaalumno:201,idareaevaluacioninicial:1,nota:A}");
        RegistroNotasInicial registro = registro(login());
        lista(registro.findViewById(R.id.rvAlumnos), 2);
        registro.findViewById(R.id.btnGuardar).performClick();
        View aviso = dialog(R.id.tvMensaje);
        assertEquals("Usted ya ingreso todas sus notas", text(aviso, R.id.tvMensaje));
        // The "all grades entered" notice hides OK, so only Cancel remains.
        assertEquals(View.GONE, aviso.findViewById(R.id.btnOk).getVisibility());
        aviso.findViewById(R.id.btnCancelar).performClick();
        // A PopupMenu supplies a real Menu that the activity inflates its options into, so miVer
        // can be selected directly.
        Menu opciones = new PopupMenu(registro, registro.findViewById(R.id.btnGuardar)).getMenu();
        registro.onCreateOptionsMenu(opciones);
        registro.onOptionsItemSelected(opciones.findItem(R.id.miVer));
        View observacion = dialog(R.id.etObservacion);
        EditText texto = observacion.findViewById(R.id.etObservacion);
        observacion.findViewById(R.id.btnGuardar).performClick();
        // An empty observation is refused with a field error before anything is sent.
        assertEquals("Debe ingresar la observacion", texto.getError().toString());
        texto.setText("Participa con entusiasmo");
        observacion.findViewById(R.id.btnGuardar).performClick();
        await(() -> registro.getString(R.string.sms_succes).equals(ShadowToast.getTextOfLatestToast()));
        // The text is written into the existing observation row of student 701.
        assertEquals("Participa con entusiasmo", server.find("inicial_observaciones", "idalumnocolegio", 701).getString("observacion"));
    }

    @Test
    public void observationOfAStudentWithoutOneIsRefusedWithoutCrashing() throws Exception {
        user(null, 190);
        inicial();
        // Removing the only observation row leaves student 701 with none.
        server.table("inicial_observaciones").remove(0);
        RegistroNotasInicial registro = registro(login());
        lista(registro.findViewById(R.id.rvAlumnos), 2);
        Menu opciones = new PopupMenu(registro, registro.findViewById(R.id.btnGuardar)).getMenu();
        registro.onCreateOptionsMenu(opciones);
        registro.onOptionsItemSelected(opciones.findItem(R.id.miVer));
        View observacion = dialog(R.id.etObservacion);
        ((EditText) observacion.findViewById(R.id.etObservacion)).setText("Participa con entusiasmo");
        observacion.findViewById(R.id.btnGuardar).performClick();
        // Without an existing row the save reports failure, and the activity stays up.
        assertEquals(registro.getString(R.string.sms_failed), ShadowToast.getTextOfLatestToast());
        // The failed save did not create a row either.
        assertEquals(0, server.table("inicial_observaciones").length());
    }

    @Test
    public void coordinatorAddsEditsAndDeletesIndicators() throws Exception {
        // User 235 reaches IndicadoresInicial. -1 keeps the current bimester 2, whose two
        // indicators are listed.
        user(null, 235);
        inicial();
        RegistarIndicadores registro = indicadores(login(), -1);
        RecyclerView lista = lista(registro.findViewById(R.id.rvLista), 2);
        assertEquals("Expresa sus ideas", text(item(lista, 0), R.id.tvNombre));
        registro.findViewById(R.id.btnAgregar).performClick();
        View nuevo = dialog(R.id.etObservacion);
        nuevo.findViewById(R.id.btnGuardar).performClick();
        // Saving an empty indicator is ignored; the table still holds the three seeded rows.
        assertEquals(3, server.table("inicial_indicadores").length());
        ((EditText) nuevo.findViewById(R.id.etObservacion)).setText("Cuenta hasta diez");
        nuevo.findViewById(R.id.btnGuardar).performClick();
        // The new indicator appears as the third row.
        lista(lista, 3);
        assertEquals("Cuenta hasta diez", text(item(lista, 2), R.id.tvNombre));
        // The new row gets id 4 and the current bimester 2.
        assertEquals(2, server.find("inicial_indicadores", "idevaluacion", 4).getInt("bimestre"));
        item(lista, 2).findViewById(R.id.ibUpdate).performClick();
        View edicion = dialog(R.id.etObservacion);
        ((EditText) edicion.findViewById(R.id.etObservacion)).setText("Cuenta hasta veinte");
        edicion.findViewById(R.id.btnGuardar).performClick();
        // The list row refreshes with the edited text, so the test waits for it.
        await(() -> "Cuenta hasta veinte".equals(text(item(lista, 2), R.id.tvNombre)));
        assertEquals("Cuenta hasta veinte", server.find("inicial_indicadores", "idevaluacion", 4).getString("evaluacion"));
        item(lista, 0).findViewById(R.id.ibEliminar).performClick();
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        lista(lista, 2);
        // Deleting row 0, after confirming, removes indicator 1 on the server.
        assertNull(server.find("inicial_indicadores", "idevaluacion", 1));
    }

    @Test
    public void indicatorsOfAPastBimesterAreReadOnly() throws Exception {
        user(null, 235);
        inicial();
        RegistarIndicadores registro = indicadores(login(), 0);
        RecyclerView lista = lista(registro.findViewById(R.id.rvLista), 1);
        assertEquals("Dice su nombre", text(item(lista, 0), R.id.tvDetalle));
        assertEquals(View.GONE, item(lista, 0).findViewById(R.id.llEditar).getVisibility());
        assertEquals(View.GONE, registro.findViewById(R.id.btnAgregar).getVisibility());
    }

    @Test
    public void areasAnsweredAfterTheIndicatorsScreenWasLeftAreIgnored() throws Exception {
        user(null, 235);
        inicial();
        MenuPrincipal menu = login();
        Fragment fragment = open(menu, R.id.Item_IndicadoresInicial);
        lista(fragment.getView().findViewById(R.id.rvLista), 1);
        // With the load removed, any later reply differs from the loaded list.
        server.table("inicial_cargas").remove(0);
        Spinner bimestres = fragment.getView().findViewById(R.id.spBimestre);
        // The current dispatcher count is the baseline that the wait below returns to.
        long colas = dispatchers();
        // While this lock on server is held, the request started by the bimester selection gets no
        // answer, so it is still pending when back is pressed.
        synchronized (server) { // no answer before the screen is left
            bimestres.getOnItemSelectedListener().onItemSelected(bimestres, null, 0, 0);
            menu.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the wait lasts until the extra queue work has drained, so the
        // late reply has been handled.
        await(() -> dispatchers() <= colas);
        // The fragment is detached. Reaching this line means the late reply was handled without a
        // crash.
        assertNull(fragment.getActivity());
    }

    /** SistNotasInicial: the first grade-section, its first student, the first area. */
    private RegistroNotasInicial registro(MenuPrincipal menu) {
        Fragment notas = open(menu, R.id.Item_SistNotasInicial);
        AutoCompleteTextView alumno = notas.getView().findViewById(R.id.acAlumno);
        // Student suggestions load without any typing; only SOFIA is enrolled in the load.
        await(() -> alumno.getAdapter() != null && alumno.getAdapter().getCount() == 1);
        assertEquals("SOFIA", alumno.getAdapter().getItem(0).toString());
        // The click listener is called with null parent and view, at position 0.
        alumno.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView areas = lista(notas.getView().findViewById(R.id.rvAreas), 1);
        assertEquals("COMUNICACION", text(item(areas, 0), R.id.tvGrupo));
        // Tapping the area's tvGrupo starts RegistroNotasInicial, built here from the started
        // intent.
        item(areas, 0).findViewById(R.id.tvGrupo).performClick();
        return Robolectric.buildActivity(RegistroNotasInicial.class, awaitStarted()).setup().get();
    }

    /** IndicadoresInicial: the first grade, the bimester at that position (-1 = the current one), the first area. */
    private RegistarIndicadores indicadores(MenuPrincipal menu, int bimestre) {
        Fragment fragment = open(menu, R.id.Item_IndicadoresInicial);
        RecyclerView areas = fragment.getView().findViewById(R.id.rvLista);
        lista(areas, 1);
        // A negative position leaves the spinner on the bimester the screen opened with.
        if (bimestre >= 0) {
            // The old adapter is kept so the wait can tell when the list has been rebuilt for the
            // new bimester.
            RecyclerView.Adapter<?> antes = areas.getAdapter();
            ((Spinner) fragment.getView().findViewById(R.id.spBimestre)).setSelection(bimestre);
            await(() -> areas.getAdapter() != antes && areas.getChildCount() == 1);
        }
        assertEquals("COMUNICACION", text(item(areas, 0), R.id.tvDetalle));
        item(areas, 0).findViewById(R.id.llDetalle).performClick();
        return Robolectric.buildActivity(RegistarIndicadores.class, awaitStarted()).setup().get();
    }
}
