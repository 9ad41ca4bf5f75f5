/*
 * Covers class attendance taken by grade-section and time slot. grados seeds the tables and grado
 * walks from the drawer through the campus and level spinners to a grade-section. That
 * grade-section starts DetalleGradoAsistencia, which is built from the started intent. lista, slot
 * and presente poll the student list and read each row's check box, and notice polls for the app's
 * message dialog. What was saved is read back from the server's asistencia_grado table.
 */
package cima.pe.com.cimapersonal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleGradoAsistencia;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistenciaGrado;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassAttendanceTest extends AppTest {
    /**
     * Today's date in the yyyy-MM-dd form the server stores and compares. It is taken once, when
     * the class loads.
     */
    private static final String HOY = LocalDate.now().toString();

    /** Grade-sections PRIMERO A and TERCERO A of GRAU given to the user, two students in TERCERO A, two slots for SECUNDARIA. */
    private void grados() throws Exception {
        // TERCERO A (idgs 31) is the section that has students and slots. PRIMERO A (idgs 11,
        // PRIMARIA) has neither, and both are linked to user 7 through docente_grados.
        row("gradosecciones", "{idgs:31,gs:'TERCERO A',idsede:1,sede:GRAU,idnivel:3,nivel:SECUNDARIA}");
        row("gradosecciones", "{idgs:11,gs:'PRIMERO A',idsede:1,sede:GRAU,idnivel:2,nivel:PRIMARIA}");
        row("docente_grados", "{idusuario:7,idgs:11}");
        row("docente_grados", "{idusuario:7,idgs:31}");
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,idgradoseccion:31,tipoalum:2}");
        row("alumnos", "{idpersona:202,idalum:602,apellido:'FLORES VEGA',nombre:LUCIA,idgradoseccion:31,tipoalum:2}");
        // Two consecutive SECUNDARIA slots; the second, starting at 08:30:00, is the one slot()
        // picks.
        row("horarios", "{nivel:SECUNDARIA,inicio:'07:45:00',fin:'08:30:00'}");
        row("horarios", "{nivel:SECUNDARIA,inicio:'08:30:00',fin:'09:15:00'}");
    }

    /** From the drawer: campus, level and grade-section picked; returns the attendance screen started. */
    private DetalleGradoAsistencia grado(int nivel, String gs) {
        MenuPrincipal menu = login();
        // The drawer must list the class-attendance entry before it is tapped; permission 280
        // grants it in these tests.
        assertTrue(GateAttendanceTest.shown(menu, R.id.Item_TomaAsistenciaGrado));
        Fragment screen = open(menu, R.id.Item_TomaAsistenciaGrado);
        assertTrue(screen instanceof FragmentTomarAsistenciaGrado);
        Spinner sedes = screen.getView().findViewById(R.id.spSede), niveles = screen.getView().findViewById(R.id.spNivel);
        await(() -> sedes.getAdapter() != null);
        // frames lets the spinner's initial selection be delivered after the adapter arrives, so
        // the selected campus can be read.
        frames();
        assertEquals("GRAU", sedes.getSelectedItem().toString());
        // Position 1 is what the tests pass to reach the SECUNDARIA list holding TERCERO A.
        niveles.setSelection(nivel);
        frames();
        RecyclerView grados = screen.getView().findViewById(R.id.rvLista);
        View item = item(grados, 0);
        assertEquals(gs, ((TextView) item.findViewById(R.id.titleTextView)).getText().toString());
        item.findViewById(R.id.titleTextView).performClick();
        Intent started = awaitStarted();
        // The activity is built from the started intent so that it gets the grade-section the list
        // put in it.
        return Robolectric.buildActivity(DetalleGradoAsistencia.class, started).setup().get();
    }

    private static RecyclerView lista(DetalleGradoAsistencia detalle, int alumnos) {
        RecyclerView lista = detalle.findViewById(R.id.rvLista);
        // Waits for the exact count, because an earlier or partial answer may leave a list of a
        // different size.
        await(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == alumnos);
        return lista;
    }

    @Test
    public void classAttendanceIsTakenForAGradeAndSlot() throws Exception {
        user(null, 280);
        grados();
        DetalleGradoAsistencia detalle = grado(1, "TERCERO A");
        assertEquals("ASISTENCIA TERCERO A", detalle.getSupportActionBar().getTitle().toString());
        RecyclerView lista = lista(detalle, 2);
        // A fresh slot with no stored marks starts with "all" and every row ticked.
        assertTrue(((CheckBox) detalle.findViewById(R.id.cbTodos)).isChecked());
        View carlos = item(lista, 0);
        assertEquals("RAMOS SILVA CARLOS", ((TextView) carlos.findViewById(R.id.tvDescripcion)).getText().toString());
        assertTrue(presente(lista, 0));
        // Unticks Carlos (idalumno 601) only, so the save must store him absent and Lucia present.
        carlos.findViewById(R.id.cbAsistencia).performClick();
        detalle.findViewById(R.id.btnGuardar).performClick();
        // A successful save finishes the screen, which is the signal that the server has answered.
        await(detalle::isFinishing);
        assertEquals("Asistencias registradas correctamente", ShadowToast.getTextOfLatestToast());
        // The slot spinner shows "inicio - fin"; the part before " - " must match the start time
        // stored with each mark.
        String inicio = ((Spinner) detalle.findViewById(R.id.spHorario)).getSelectedItem().toString().split(" - ")[0];
        JSONObject ramos = server.find("asistencia_grado", "idalumno", 601), flores = server.find("asistencia_grado", "idalumno", 602);
        assertEquals(0, ramos.getInt("asistio"));
        assertEquals(1, flores.getInt("asistio"));
        assertEquals(HOY, ramos.getString("fecha"));
        assertEquals(inicio, ramos.getString("inicio"));
    }

    @Test
    public void storedAttendanceIsShownPerSlotAndDateAndAllCanBeMarked() throws Exception {
        user(null, 280);
        grados();
        // Today's marks for the second slot: 601 absent and 602 present. A mark ten days back has
        // 601 present, so the two dates show different lists.
        row("asistencia_grado", "{idasistencia:1,idalumno:'601',fecha:'" + HOY + "',inicio:'08:30:00',fin:'09:15:00',asistio:0}");
        row("asistencia_grado", "{idasistencia:2,idalumno:'602',fecha:'" + HOY + "',inicio:'08:30:00',fin:'09:15:00',asistio:1}");
        LocalDate antes = LocalDate.now().minusDays(10);
        row("asistencia_grado", "{idasistencia:3,idalumno:'601',fecha:'" + antes + "',inicio:'08:30:00',fin:'09:15:00',asistio:1}");
        DetalleGradoAsistencia detalle = grado(1, "TERCERO A");
        RecyclerView lista = slot(detalle);
        assertFalse(presente(lista, 0));
        assertTrue(presente(lista, 1));

        // Ticking "all" must tick Carlos's row as well.
        detalle.findViewById(R.id.cbTodos).performClick();
        await(() -> presente(lista(detalle, 2), 0));
        detalle.findViewById(R.id.btnGuardar).performClick();
        await(detalle::isFinishing);
        // The save updates the stored record 1 in place to present, rather than the test finding
        // another row.
        assertEquals(1, server.find("asistencia_grado", "idasistencia", 1).getInt("asistio"));

        // A fresh screen from the same intent reloads from the server what the previous one saved.
        DetalleGradoAsistencia otro = Robolectric.buildActivity(DetalleGradoAsistencia.class, detalle.getIntent()).setup().get();
        slot(otro);
        // An ACTION_UP touch on the date field opens the app's DatePickerDialog.
        otro.findViewById(R.id.etFecha).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, hence the minus 1.
        picker.updateDate(antes.getYear(), antes.getMonthValue() - 1, antes.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the picked date as dd/MM/yyyy.
        assertEquals(String.format("%02d/%02d/%d", antes.getDayOfMonth(), antes.getMonthValue(), antes.getYear()), ((TextView) otro.findViewById(R.id.etFecha)).getText().toString());
        // Ten days back only Carlos has a mark (present), so Lucia's row must end up unticked.
        await(() -> !presente(lista(otro, 2), 1));
        assertTrue(presente(lista(otro, 2), 0));
    }

    @Test
    public void nothingAssignedOrNoSlotsShowsNotice() throws Exception {
        user(null, 280);
        // The grade-section is in JLO and not yet assigned to user 7, so the screen has no data
        // for any campus.
        row("gradosecciones", "{idgs:11,gs:'PRIMERO A',idsede:2,sede:JLO,idnivel:2,nivel:PRIMARIA}");
        Fragment screen = open(login(), R.id.Item_TomaAsistenciaGrado);
        notice("No hay datos para esta sede.");
        assertNull(((Spinner) screen.getView().findViewById(R.id.spSede)).getAdapter());

        // Assigning the section fills the campus spinner, but with no slots the detail screen must
        // not open.
        row("docente_grados", "{idusuario:7,idgs:11}");
        screen = open((MenuPrincipal) screen.getActivity(), R.id.Item_TomaAsistenciaGrado);
        Spinner sedes = screen.getView().findViewById(R.id.spSede);
        await(() -> sedes.getAdapter() != null);
        frames();
        View item = item(screen.getView().findViewById(R.id.rvLista), 0);
        // Clears the notice left from the first check, so the next notice() can only pass on a new
        // dialog.
        ShadowDialog.reset();
        item.findViewById(R.id.titleTextView).performClick();
        notice("No hay datos para esta sede.");
        assertNull(shadowOf(screen.getActivity()).getNextStartedActivity());
    }

    @Test
    public void savingOfflineShowsNoticeAndKeepsScreen() throws Exception {
        user(null, 280);
        grados();
        DetalleGradoAsistencia detalle = grado(1, "TERCERO A");
        lista(detalle, 2);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network so that the save is refused before any request is sent.
        shadowOf(network).setActiveNetworkInfo(null);
        detalle.findViewById(R.id.btnGuardar).performClick();
        notice("Sin conexión a internet.");
        assertFalse(detalle.isFinishing());
        // Nothing reached the server, and the screen stays open so the user can retry.
        assertEquals(0, server.table("asistencia_grado").length());
    }

    /** Waits for the first list, then picks the second time slot (08:30) and waits for its list (with stored marks, "all" unticked). */
    private static RecyclerView slot(DetalleGradoAsistencia detalle) throws InterruptedException {
        lista(detalle, 2);
        ((Spinner) detalle.findViewById(R.id.spHorario)).setSelection(1);
        frames();
        // Waits, then runs the looper again, so a late answer for the first slot cannot overwrite
        // the second slot's list after the test reads it.
        Thread.sleep(300); // the first slot's answer, asked for when the screen opened, may still be on its way
        frames();
        // "all" turning unticked shows that the stored marks for this slot have been applied.
        await(() -> !((CheckBox) detalle.findViewById(R.id.cbTodos)).isChecked());
        return lista(detalle, 2);
    }

    /** Whether the student's box in that row of the list is checked. */
    private static boolean presente(RecyclerView lista, int fila) {
        // Goes through the laying-out item() so the row's view holder exists before it is read.
        return ((CheckBox) item(lista, fila).findViewById(R.id.cbAsistencia)).isChecked();
    }

    /** Waits until the app's notice dialog shows this text. */
    private static void notice(String text) {
        // Passes only on a dialog that is still showing, whose tvMensaje is present and holds
        // exactly this text.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvMensaje) != null
                    && text.equals(((TextView) d.findViewById(R.id.tvMensaje)).getText().toString());
        });
    }
}
