/*
 * Exercises the grade screens from login onward: opening the grades fragment, picking its
 * evaluation group and following the chosen option into the register or view activity, along with
 * the supervisor and zero-grade paths beside them. The static helpers carga and docente seed
 * linked rows, while lista, item, text and dialog wait for and read RecyclerView rows and shown
 * dialogs; GradeRequestsTest imports these too. Each test seeds rows, drives the widgets as a user
 * would, waits on conditions through await, then checks the widgets and the rows the server holds.
 * The h2000dp qualifier gives a tall screen, so every row of these short lists can be laid out as
 * a child, which lista waits for.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotas;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroNotas;
import cima.pe.com.cimapersonal.activity.activity_detalle.VerModificarNotas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SistNotas (register, see and request a change, complete zero grades) and SupervisarNotas. */
@Config(qualifiers = "h2000dp")
public class GradesTest extends AppTest {

    /** A teacher with one subject in 3rd A of secundaria, two students and, if asked, an evaluation graded 12 and 0. */
    static void carga(AppTest test, int docente, boolean evaluada) throws Exception {
        // Carga 11 ties the rest together: its students reference idcargahoraria 11, and its
        // idplanestudio 5 is shared by the group and competence rows, which also share
        // idgrupoevaluacion 21.
        test.row("cargas_horarias", "{idcargahoraria:11,iddocente:" + docente + ",idareacurricular:3,descripcion:MATEMATICA,"
                + "idasignatura:31,asignatura:ALGEBRA,abreviatura:SEC,grado:TERCERO,seccion:A,annolectivo:'COLEGIO SECUNDARIA',"
                + "idplanestudio:5,bimestre:2}");
        // peso '60' is shown as EVALUACION CONTINUA (60%), as grupo checks.
        test.row("grupos_evaluacion", "{id:1,descripcion:'EVALUACION CONTINUA',peso:'60',idplanestudio:5,idgrupoevaluacion:21}");
        // idareaevaluacion 41 is carried by the evaluation that registration creates, and
        // teacherRegistersGradesOfAnEvaluation looks the evaluation up by it.
        test.row("competencias", "{idevaluacion:1,descripcion:'RESUELVE PROBLEMAS',idplaestudio:5,idgrupoevaluacion:21,idareaevaluacion:41}");
        // Students 101 and 102 appear in the lists in this order, as RAMOS SILVA and TELLO CRUZ.
        test.row("asignaturas_alumnos", "{idasignaturaalumno:101,idcargahoraria:11,idalumnocolegio:601,idpersona:901,"
                + "apellido:'RAMOS SILVA',nombre:ANA,foto:''}");
        test.row("asignaturas_alumnos", "{idasignaturaalumno:102,idcargahoraria:11,idalumnocolegio:602,idpersona:902,"
                + "apellido:'TELLO CRUZ',nombre:LUIS,foto:''}");
        // Without the evaluation the teacher has nothing graded yet, which the register tests
        // need; with it, grade 1 is 12 and grade 2 is the 0 that teacherCompletesAZeroGrade
        // completes.
        if (evaluada) {
            test.row("evaluaciones_asignatura", "{idevaluacionasignatura:1,idcargahoraria:11,idgrupoevaluacion:21,idareaevaluacion:41,"
                    + "evaluacion:'RESUELVE PROBLEMAS',descripcion:'PRACTICA 1',numeracion:1,fecha:'2026-05-02 10:00:00'}");
            test.row("notas_alumnos", "{idnota:1,idevaluacionasignatura:1,idasignaturaalumno:101,nota:'12'}");
            test.row("notas_alumnos", "{idnota:2,idevaluacionasignatura:1,idasignaturaalumno:102,nota:'0'}");
        }
    }

    /** Another teacher, LUIS QUISPE MAMANI (user 8). */
    static void docente(AppTest test) throws Exception {
        // Only the approver and supervisor tests need user 8 as a named person; its nombre is the
        // text their lists show.
        test.row("usuarios", "{idusuario:8,login:lquispe,pass:x,nombre:'LUIS QUISPE MAMANI',fechanacimiento:'1990-07-02'}");
    }

    @Test
    public void teacherRegistersGradesOfAnEvaluation() throws Exception {
        user(null, 187);
        carga(this, 7, false);
        // grupo opens the group dialog, taps its register option and returns the Intent the app
        // started, from which the activity is built.
        RegistroNotas registro = Robolectric.buildActivity(RegistroNotas.class, grupo(login(), R.id.llRegistrar)).setup().get();
        // Two rows, one per student of carga 11.
        RecyclerView alumnos = lista(registro.findViewById(R.id.rvAlumnos), 2);
        assertEquals("RAMOS SILVA", text(item(alumnos, 0), R.id.tvApellido));
        ((EditText) item(alumnos, 0).findViewById(R.id.etNota)).setText("15");
        ((EditText) item(alumnos, 1).findViewById(R.id.etNota)).setText("09");
        ((EditText) registro.findViewById(R.id.etObservacion)).setText("PRACTICA CALIFICADA");
        // Saving first asks for confirmation; nothing is written until OK is tapped.
        registro.findViewById(R.id.btnGuardar).performClick();
        assertEquals("¿Desea registrar las notas?", text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        // The activity closes itself once the save is answered.
        await(registro::isFinishing);
        assertEquals(registro.getString(R.string.sms_succes), ShadowToast.getTextOfLatestToast());
        // The instrument typed in etObservacion becomes the evaluation's descripcion, and grades
        // keep the typed text, so 09 keeps its leading zero.
        assertEquals("PRACTICA CALIFICADA", server.find("evaluaciones_asignatura", "idareaevaluacion", 41).getString("descripcion"));
        assertEquals("15", server.find("notas_alumnos", "idasignaturaalumno", 101).getString("nota"));
        assertEquals("09", server.find("notas_alumnos", "idasignaturaalumno", 102).getString("nota"));
    }

    @Test
    public void registerNeedsTheInstrumentAndAValidGradeForEveryone() throws Exception {
        user(null, 187);
        carga(this, 7, false);
        RegistroNotas registro = Robolectric.buildActivity(RegistroNotas.class, grupo(login(), R.id.llRegistrar)).setup().get();
        RecyclerView alumnos = lista(registro.findViewById(R.id.rvAlumnos), 2);
        // Saving with an empty instrument field stops at a message.
        registro.findViewById(R.id.btnGuardar).performClick();
        assertEquals("Debe ingresar un instrumento de evaluación.", text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        dialog(R.id.btnCancelar).findViewById(R.id.btnCancelar).performClick();
        ((EditText) registro.findViewById(R.id.etObservacion)).setText("PRACTICA CALIFICADA");
        EditText nota = item(alumnos, 0).findViewById(R.id.etNota);
        // The error appears as soon as the text is set, before any save: 3 is under the lower
        // bound of 05.
        nota.setText("3");
        assertEquals("La nota debe ser de 05 a 20", nota.getError().toString());
        ((EditText) item(alumnos, 1).findViewById(R.id.etNota)).setText("14");
        // One grade is still invalid, so the save shows Mensaje_Notas with no OK button and no
        // evaluation reaches the server.
        registro.findViewById(R.id.btnGuardar).performClick();
        View aviso = dialog(R.id.tvMensaje);
        assertEquals(registro.getString(R.string.Mensaje_Notas), text(aviso, R.id.tvMensaje));
        assertEquals(View.GONE, aviso.findViewById(R.id.btnOk).getVisibility());
        assertEquals(0, server.table("evaluaciones_asignatura").length());
    }

    @Test
    public void teacherSeesGradesAndRequestsAChange() throws Exception {
        user(null, 187);
        carga(this, 7, true);
        VerModificarNotas ver = Robolectric.buildActivity(VerModificarNotas.class, grupo(login(), R.id.llVer)).setup().get();
        RecyclerView alumnos = lista(ver.findViewById(R.id.rvAlumnos), 2);
        assertEquals("RAMOS SILVA, ANA", text(item(alumnos, 0), R.id.tvApellido));
        // The average of the single grade 12 is printed as 12.0.
        assertEquals("12.0", text(item(alumnos, 0), R.id.tvPromedio));
        // The grade view of a row is looked up by id 1 and shows its numbering and value.
        assertEquals("1. Nota: 12", text(item(alumnos, 0), 1));
        // Tapping the grade opens the change-request dialog.
        item(alumnos, 0).findViewById(1).performClick();
        View cambio = dialog(R.id.btnSolicitar);
        ((EditText) cambio.findViewById(R.id.etNota)).setText("16");
        // Without a reason the request is refused with an error on etMotivo.
        cambio.findViewById(R.id.btnSolicitar).performClick();
        assertEquals("Ingrese motivo", ((EditText) cambio.findViewById(R.id.etMotivo)).getError().toString());
        ((EditText) cambio.findViewById(R.id.etMotivo)).setText("Error de digitación");
        cambio.findViewById(R.id.btnSolicitar).performClick();
        await(() -> "Se registro la solicitud correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // The request keeps the old and new grades and starts pending, at state 0.
        assertEquals("12", server.find("solicitudes_notas", "idnota", 1).getString("notaanterior"));
        assertEquals("16", server.find("solicitudes_notas", "iddocente", 7).getString("notanueva"));
        assertEquals(0, server.find("solicitudes_notas", "idnota", 1).getInt("idestadosolicitud"));
        // A second request on the same grade waits for the first to be answered.
        item(alumnos, 0).findViewById(1).performClick();
        View otra = dialog(R.id.btnSolicitar);
        ((EditText) otra.findViewById(R.id.etNota)).setText("18");
        ((EditText) otra.findViewById(R.id.etMotivo)).setText("Otra vez");
        // A second request on grade 1 is refused with a toast, and no row is added.
        otra.findViewById(R.id.btnSolicitar).performClick();
        await(() -> "Usted tiene solicitudes sin confirmar".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("solicitudes_notas").length());
    }

    @Test
    public void teacherRequestsDeletingAnEvaluationUnderOwnId() throws Exception {
        user(null, 187);
        carga(this, 7, true);
        VerModificarNotas ver = Robolectric.buildActivity(VerModificarNotas.class, grupo(login(), R.id.llVer)).setup().get();
        lista(ver.findViewById(R.id.rvAlumnos), 2);
        // The miVer menu item lists the evaluations in a dialog; carga seeds one.
        shadowOf(ver).clickMenuItem(R.id.miVer);
        RecyclerView evaluaciones = lista(dialog(R.id.rvReporte).findViewById(R.id.rvReporte), 1);
        item(evaluaciones, 0).findViewById(R.id.llcEvaluaciones).performClick();
        View eliminar = dialog(R.id.btnSolicitar);
        ((EditText) eliminar.findViewById(R.id.etMotivo)).setText("Evaluación duplicada");
        eliminar.findViewById(R.id.btnSolicitar).performClick();
        await(() -> "Se registro la solicitud correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // The deletion is stored as tiposolicitud 2 under the requesting teacher, 7.
        assertEquals(7, server.find("solicitudes_notas", "tiposolicitud", 2).getInt("iddocente"));
    }

    @Test
    public void teacherCompletesAZeroGrade() throws Exception {
        user(null, 187);
        carga(this, 7, true);
        // The complete button starts DetalleNotas, whose Intent is built into the activity below.
        open(login(), R.id.Item_SistNotas).getView().findViewById(R.id.btnCompletar).performClick();
        Intent intent = awaitStarted();
        assertEquals(DetalleNotas.class.getName(), intent.getComponent().getClassName());
        DetalleNotas detalle = Robolectric.buildActivity(DetalleNotas.class, intent).setup().get();
        // Only grade 2, the 0 of TELLO CRUZ, is listed; the 12 of RAMOS SILVA is not.
        RecyclerView ceros = lista(detalle.findViewById(R.id.rvNotas), 1);
        // Surname and name are joined by a newline and a space.
        assertEquals("TELLO CRUZ\n LUIS", text(item(ceros, 0), R.id.tvAlumno));
        assertEquals("PRACTICA 1", text(item(ceros, 0), R.id.tvMotivo));
        EditText nota = item(ceros, 0).findViewById(R.id.etNota);
        nota.setText("0");
        item(ceros, 0).findViewById(R.id.ibGuardar).performClick();
        // 0 is refused by the same 05 to 20 range as registration, so a zero cannot be completed
        // with another zero.
        assertEquals("La nota debe ser de 05 a 20", nota.getError().toString());
        nota.setText("14");
        item(ceros, 0).findViewById(R.id.ibGuardar).performClick();
        // A saved row leaves the list.
        await(() -> ceros.getAdapter().getItemCount() == 0);
        assertEquals("Se registro correctamente", ShadowToast.getTextOfLatestToast());
        assertEquals("14", server.find("notas_alumnos", "idnota", 2).getString("nota"));
    }

    @Test
    public void supervisorSeesATeachersGradesReadOnly() throws Exception {
        user(null, 183);
        docente(this);
        carga(this, 8, true);
        // User 7 supervises teacher 8, who is then the only teacher offered.
        row("docentes_cargo", "{idsupervisor:7,idusuario:8}");
        Fragment supervisar = open(login(), R.id.Item_SupervisarNotas);
        AutoCompleteTextView docentes = supervisar.getView().findViewById(R.id.acDocente);
        await(() -> docentes.getAdapter() != null && docentes.getAdapter().getCount() == 1);
        assertEquals("LUIS QUISPE MAMANI", docentes.getAdapter().getItem(0).toString());
        // Invokes the listener directly for position 0, passing no views, to pick that teacher.
        docentes.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView grupos = lista(supervisar.getView().findViewById(R.id.rvTipoEvaluacion), 1);
        item(grupos, 0).findViewById(R.id.llGrupo).performClick();
        Intent intent = awaitStarted();
        // The group opens VerModificarNotas with tipo 2; the checks below show that in this mode
        // grades take no clicks and miVer is hidden.
        assertEquals(2, intent.getIntExtra("tipo", 0));
        VerModificarNotas ver = Robolectric.buildActivity(VerModificarNotas.class, intent).setup().get();
        RecyclerView alumnos = lista(ver.findViewById(R.id.rvAlumnos), 2);
        assertEquals("1. Nota: 12", text(item(alumnos, 0), 1));
        assertFalse(item(alumnos, 0).findViewById(1).hasOnClickListeners());
        // A PopupMenu supplies a Menu, so onCreateOptionsMenu can be called directly and its item
        // visibility read.
        Menu opciones = new PopupMenu(ver, alumnos).getMenu();
        ver.onCreateOptionsMenu(opciones);
        assertFalse(opciones.findItem(R.id.miVer).isVisible());
    }

    @Test
    public void emptyListsAreReported() throws Exception {
        // No rows are seeded, so every list comes back empty.
        user(null, 183, 187, 188);
        MenuPrincipal menu = login();
        Fragment solicitudes = open(menu, R.id.Item_Solicitudes_Usuario);
        // The request list is hidden and the notice is shown in its place.
        await(() -> solicitudes.getView().findViewById(R.id.rvSolicitud).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, solicitudes.getView().findViewById(R.id.tvMensaje).getVisibility());
        open(menu, R.id.Item_SupervisarNotas);
        // The supervisor screen finds no teacher and says so in a dialog, which is dismissed
        // before moving on.
        assertEquals(menu.getString(R.string.sms_docente), text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        Fragment notas = open(menu, R.id.Item_SistNotas);
        // The grades screen finds no area; the complete button still starts DetalleNotas, which
        // shows its own empty notice.
        assertEquals(menu.getString(R.string.sms_areas), text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        notas.getView().findViewById(R.id.btnCompletar).performClick();
        DetalleNotas detalle = Robolectric.buildActivity(DetalleNotas.class, awaitStarted()).setup().get();
        await(() -> detalle.findViewById(R.id.llMensaje).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSubjectWithoutGroupsOrAnAreaWithoutSubjectsKeepsNoneOfThePreviousOnes() throws Exception {
        user(null, 187);
        carga(this, 7, false);
        // A second carga in area 4 with plan 6, for which no group or competence exists.
        row("cargas_horarias", "{idcargahoraria:12,iddocente:7,idareacurricular:4,descripcion:COMUNICACION,idasignatura:32,asignatura:LENGUAJE,"
                + "abreviatura:SEC,grado:TERCERO,seccion:A,annolectivo:'COLEGIO SECUNDARIA',idplanestudio:6,bimestre:2}");
        MenuPrincipal menu = login();
        View notas = open(menu, R.id.Item_SistNotas).getView();
        // The first entry's group list, with one row, before the change.
        RecyclerView grupos = lista(notas.findViewById(R.id.rvTipoEvaluacion), 1);
        ((Spinner) notas.findViewById(R.id.spAsignatura)).setSelection(1);
        frames();
        // Selecting entry 1 of spAsignatura, the carga without groups, shows sms_grupo and leaves
        // the group list with no adapter, so the earlier group row is not kept.
        assertEquals(menu.getString(R.string.sms_grupo), text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        assertNull(grupos.getAdapter());
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();

        // Removes the first cargas_horarias row, carga 11, so reselecting entry 0 finds no
        // subject.
        server.table("cargas_horarias").remove(0);
        ((Spinner) notas.findViewById(R.id.spAsignatura)).setSelection(0);
        frames();
        // With no subject, sms_asignatura shows and spGrados is left with no adapter rather than
        // the earlier grades.
        assertEquals(menu.getString(R.string.sms_asignatura), text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        assertNull(((Spinner) notas.findViewById(R.id.spGrados)).getAdapter());
    }

    @Test
    public void subjectsAnsweredAfterTheScreenWasRebuiltAreIgnored() throws Exception {
        user(null, 187);
        carga(this, 7, false);
        // The controller is kept so the activity can be recreated while a request is pending.
        ActivityController<MenuPrincipal> menu = Robolectric.buildActivity(MenuPrincipal.class, loginForm("prueba", "clave", "1111")).setup();
        Fragment notas = open(menu.get(), R.id.Item_SistNotas);
        lista(notas.getView().findViewById(R.id.rvTipoEvaluacion), 1);
        Spinner areas = notas.getView().findViewById(R.id.spAsignatura);
        // Count of queued work before the selection, which the test later waits to fall back to.
        long colas = dispatchers();
        synchronized (server) { // no answer before the screen is rebuilt, as on turning the device
            // Calls the selection listener directly, so the subject request starts while the
            // server is held.
            areas.getOnItemSelectedListener().onItemSelected(areas, null, 0, 0);
            menu.recreate();
        }
        // Once the queued work drains, the answer has reached a fragment that no longer has an
        // activity.
        await(() -> dispatchers() <= colas);
        assertNull(notas.getActivity());
    }

    /** Opens SistNotas, waits for the first area, subject and group, taps the group and picks an option of its dialog. */
    private Intent grupo(MenuPrincipal menu, int opcion) {
        Fragment notas = open(menu, R.id.Item_SistNotas);
        RecyclerView grupos = lista(notas.getView().findViewById(R.id.rvTipoEvaluacion), 1);
        // Checks the group label, with peso shown as a percentage, before tapping the group.
        assertEquals("EVALUACION CONTINUA (60%)", text(item(grupos, 0), R.id.tvGrupo));
        item(grupos, 0).findViewById(R.id.llGrupo).performClick();
        // opcion is both the id to wait for and the view to tap, such as llRegistrar or llVer.
        dialog(opcion).findViewById(opcion).performClick();
        return awaitStarted();
    }

    /** Waits until the list shows that many items. */
    static RecyclerView lista(RecyclerView list, int items) {
        // Both the adapter count and the laid-out child count must match, so item finds a bound
        // holder at every position; for example, lista(x, 2) keeps waiting past an adapter of 2
        // whose rows are not yet laid out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items && list.getChildCount() == items);
        return list;
    }

    protected static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so call
        // this only after lista.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        // The cast needs the id to name a TextView or a subclass such as EditText.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The content of the last dialog still showing that holds the view. */
    static View dialog(int id) {
        // A one-element array, so the lambda can store the match.
        View[] found = new View[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Later matches overwrite earlier ones, so the last shown dialog holding the id
                // wins, and dismissed dialogs are skipped.
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.getWindow().getDecorView();
            }
            return found[0] != null;
        });
        // The decor view lets callers find any view of that dialog, not only the one with this id.
        return found[0];
    }
}
