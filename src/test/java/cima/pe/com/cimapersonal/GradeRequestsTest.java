/*
 * Drives the two grade-request screens through the navigation menu against seeded request rows,
 * then checks both what the lists show and what the server tables hold afterwards. The teacher's
 * own list is checked for state labels, the old-to-new change and the long date form. The
 * approver's list is checked for which teachers' requests appear, for answering one request at a
 * time, and for answering all filtered ones at once. Each request is built by solicitud, and the
 * approver tests also use GradesTest's carga and docente so that an approval can change or delete
 * real grade rows.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static cima.pe.com.cimapersonal.GradesTest.carga;
import static cima.pe.com.cimapersonal.GradesTest.dialog;
import static cima.pe.com.cimapersonal.GradesTest.docente;
import static cima.pe.com.cimapersonal.GradesTest.item;
import static cima.pe.com.cimapersonal.GradesTest.lista;
import static cima.pe.com.cimapersonal.GradesTest.text;
import static org.junit.Assert.assertEquals;

/** Grade-change requests: Solicitudes_Usuario (a teacher's own) and ResponderSolicitudes (approve, reject, filter). */
@Config(qualifiers = "h2000dp")
public class GradeRequestsTest extends AppTest {

    /** A request of a teacher: tipo 1 changes grade 1 from 12 to 16, tipo 2 deletes evaluation 1. */
    private void solicitud(int id, int docente, String nivel, int estado, int tipo) throws Exception {
        // idnota is 2 - tipo, so a tipo 1 change points at grade 1 (the 12 that carga seeds) and a
        // tipo 2 deletion gets idnota 0, naming no single grade; each request still points at
        // evaluation 1.
        row("solicitudes_notas", "{idsolicitud:" + id + ",iddocente:" + docente + ",tiposolicitud:" + tipo + ",idnota:" + (2 - tipo)
                + ",idevaluacionasignatura:1,notaanterior:'12',notanueva:'16',motivo:'Error de digitación',idestadosolicitud:" + estado
                + ",fechasolicitud:'02/05/2026 - 10:30',fecharespuesta:'',alumno:'RAMOS SILVA, ANA',gradosec:'TERCERO A',"
                + "descripcion:'PRACTICA 1',asignatura:ALGEBRA,bimestre:2,nivel:" + nivel + ",abreviatura:SEC}");
    }

    @Test
    public void teacherSeesOwnRequestsAndTheirState() throws Exception {
        user(null, 188);
        // Two requests of teacher 7 and one of teacher 8; the list below must hold exactly two, so
        // the one of teacher 8 stays out.
        solicitud(1, 7, "SECUNDARIA", 0, 1);
        solicitud(2, 7, "SECUNDARIA", 1, 1);
        solicitud(3, 8, "SECUNDARIA", 0, 1);
        Fragment solicitudes = open(login(), R.id.Item_Solicitudes_Usuario);
        RecyclerView lista = lista(solicitudes.getView().findViewById(R.id.rvSolicitud), 2);
        // idestadosolicitud 0 is shown as PENDIENTE and 1 as APROBADO.
        assertEquals("PENDIENTE", text(item(lista, 0), R.id.etEstado));
        assertEquals("APROBADO", text(item(lista, 1), R.id.etEstado));
        // The change reads as notaanterior, then a, then notanueva.
        assertEquals("12 a 16", text(item(lista, 0), R.id.etCambio));
        // The stored day/month/year - hour text must come back in long Spanish form with the month
        // spelled out.
        assertEquals("02 de mayo del 2026, a las 10:30", text(item(lista, 0), R.id.tvFecha));
        // With rows present, the empty-list notice stays hidden.
        assertEquals(View.GONE, solicitudes.getView().findViewById(R.id.tvMensaje).getVisibility());
    }

    @Test
    public void approverApprovesAGradeChangeAndAnEvaluationDeletion() throws Exception {
        user(null, 186);
        docente(this);
        carga(this, 8, true);
        // Makes user 7 the supervisor of teacher 8, which is what lets the approver see teacher
        // 8's requests; teacher 9 has no such row.
        row("docentes_cargo", "{idsupervisor:7,idusuario:8}");
        solicitud(1, 8, "SECUNDARIA", 0, 1);
        solicitud(2, 8, "SECUNDARIA", 0, 2);
        solicitud(3, 9, "SECUNDARIA", 0, 1); // a teacher not in the approver's charge
        Fragment responder = open(login(), R.id.Item_ResponderSolicitudes);
        // Two rows, not three: the request of teacher 9 is left out.
        RecyclerView lista = lista(responder.getView().findViewById(R.id.rvSolicitud), 2);
        assertEquals("LUIS QUISPE MAMANI", text(item(lista, 0), R.id.tvDocente));
        assertEquals("TERCERO A - SEC", text(item(lista, 0), R.id.tvGrado));
        assertEquals("ELIMINAR EVALUACIÓN", text(item(lista, 1), R.id.tvCambio));
        // Sending before choosing an answer in spEstados only warns and changes nothing.
        item(lista, 0).findViewById(R.id.btnEnviar).performClick();
        assertEquals("Usted debe seleccionar una opción ", ShadowToast.getTextOfLatestToast());
        aprobar(lista);
        // The answered request leaves the list, so one remains: the deletion request, now at
        // position 0.
        lista(lista, 1);
        assertEquals("Se registro  su respuesta a la solicitud.", ShadowToast.getTextOfLatestToast());
        // Approval sets state 1, records the approver as idrespondio 7 and writes notanueva 16
        // into grade 1.
        assertEquals(1, server.find("solicitudes_notas", "idsolicitud", 1).getInt("idestadosolicitud"));
        assertEquals(7, server.find("solicitudes_notas", "idsolicitud", 1).getInt("idrespondio"));
        assertEquals("16", server.find("notas_alumnos", "idnota", 1).getString("nota"));
        // The second call approves the deletion request, now the first and only row.
        aprobar(lista);
        // An empty list brings the notice back.
        await(() -> responder.getView().findViewById(R.id.tvMensaje).getVisibility() == View.VISIBLE);
        assertEquals(1, server.find("solicitudes_notas", "idsolicitud", 2).getInt("idestadosolicitud"));
        // Deleting evaluation 1 removes the evaluation and both of its grades, ids 1 and 2, so
        // both tables end up empty.
        assertEquals(0, server.table("evaluaciones_asignatura").length());
        assertEquals(0, server.table("notas_alumnos").length());
    }

    /** Chooses "Aprobar" on the first request, sends it and confirms. */
    private static void aprobar(RecyclerView lista) {
        ((Spinner) item(lista, 0).findViewById(R.id.spEstados)).setSelection(1);
        await(() -> true);
        item(lista, 0).findViewById(R.id.btnEnviar).performClick();
        // The confirmation dialog must be accepted before the answer is sent.
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void approverFiltersAndRejectsAllShown() throws Exception {
        user(null, 186);
        docente(this);
        carga(this, 8, true);
        row("docentes_cargo", "{idsupervisor:7,idusuario:8}");
        solicitud(1, 8, "SECUNDARIA", 0, 1);
        // Same teacher on two levels, so the level filter has something to narrow.
        solicitud(2, 8, "PRIMARIA", 0, 1);
        Fragment responder = open(login(), R.id.Item_ResponderSolicitudes);
        RecyclerView lista = lista(responder.getView().findViewById(R.id.rvSolicitud), 2);
        responder.getView().findViewById(R.id.btnFiltro).performClick();
        View filtro = dialog(R.id.btnFiltrar);
        filtro.findViewById(R.id.btnFiltrar).performClick();
        // Filtering with no level chosen only shows a toast.
        assertEquals("SELECCIONE NIVEL", ShadowToast.getTextOfLatestToast());
        ((Spinner) filtro.findViewById(R.id.spNivel)).setSelection(3);
        ((Spinner) filtro.findViewById(R.id.spBimestre)).setSelection(2);
        // With the spinners at these positions only the SECUNDARIA request is left, as the header
        // checked below confirms.
        filtro.findViewById(R.id.btnFiltrar).performClick();
        await(() -> lista.getAdapter().getItemCount() == 1);
        assertEquals("SECUNDARIA", text(responder.getView(), R.id.tvNivel));
        // Answering all only touches the requests still shown after filtering.
        responder.getView().findViewById(R.id.btnTodos).performClick();
        View todas = dialog(R.id.btnResponder);
        ((Spinner) todas.findViewById(R.id.spEstado)).setSelection(2);
        todas.findViewById(R.id.btnResponder).performClick();
        // Option 2 of spEstado is the reject choice, as the wording of the confirmation shows.
        assertEquals("¿Está seguro de RECHAZAR todas las solicitudes?", text(dialog(R.id.tvMensaje), R.id.tvMensaje));
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        await(() -> "Se registraron todas las solicitudes.".equals(ShadowToast.getTextOfLatestToast()));
        // Request 1 is rejected (state 2), while the PRIMARIA request hidden by the filter stays
        // pending at 0, and grade 1 keeps its 12 because a rejection applies nothing.
        assertEquals(2, server.find("solicitudes_notas", "idsolicitud", 1).getInt("idestadosolicitud"));
        assertEquals(0, server.find("solicitudes_notas", "idsolicitud", 2).getInt("idestadosolicitud"));
        assertEquals("12", server.find("notas_alumnos", "idnota", 1).getString("nota"));
    }
}
