/*
 * Exercises the Eventos screen: its calendar and list tabs, the dialog of a tapped day, the
 * participant list and delete. It also fills in the two-step RegistrarEvento form and checks what
 * reaches the server. The @Config swaps in the real TabHost and TabSpec behaviour declared in
 * AppTest, since the screen uses tabs. eventos seeds four events of today with different
 * audiences, each audience row stored as tipo/subtipo/indicador in "invitados". The form helpers
 * pick, agregar, buscar and guardar each wait for the form's reaction before the next step.
 * invitados() flattens what was saved into one string for comparison.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.ParticipantesEvento;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistrarEvento;
import cima.pe.com.cimapersonal.beans.Evento;

import com.fenrato.widget.calendar.DayCell;
import com.fenrato.widget.calendar.RadCalendarView;
import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Eventos: the calendar and list of the events a user may see, a day's events, participants, delete, and new events (RegistrarEvento). */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class EventsTest extends AppTest {
    // Taken once, when the class loads. MANANA serves as the future day whose dialog offers the
    // add button.
    private static final LocalDate HOY = LocalDate.now(), MANANA = HOY.plusDays(1);

    /** User 7 (role 5) and the creator 2; events of today: for all staff, for area 5, own, and not for user 7. */
    private void eventos(int... permisos) throws Exception {
        // Role COLEGIO, whose role id is 5, which the area audience of event 2 targets.
        user("COLEGIO", permisos);
        row("usuarios", "{idusuario:2,login:luis,pass:x,codigo:'1',dni:'41234567',nombre:'LUIS QUISPE MAMANI',fechanacimiento:'1990-07-02',"
                + "telefono:'912345678',direccion:'Jr. Arequipa 45',correo:'',foto:'',rol:DOCENTE}");
        row("asignaciones", "{tipo:10,id:5,descrip:'MATEMATICA'}");
        row("asignaciones", "{tipo:10,id:6,descrip:'COMUNICACION'}");
        // Event 1 is for all staff (subtipo 12) and user 2; event 2 is for area 5; event 3 is user
        // 7's own hidden event. Event 4 invites only user 3, so user 7 should see three events.
        evento(1, "Reunión de padres", 2, 1, "{subtipo:12,indicador:0}", "{subtipo:11,indicador:2}");
        evento(2, "Consejo de área", 2, 1, "{subtipo:10,indicador:5}");
        evento(3, "Simulacro de sismo", 7, 0, "{subtipo:11,indicador:7}");
        evento(4, "Reunión privada", 2, 1, "{subtipo:11,indicador:3}");
    }

    private void evento(int id, String titulo, int creador, int visible, String... invitados) throws Exception {
        row("eventos", "{id:" + id + ",titulo:'" + titulo + "',descripcion:'Detalle de " + titulo + "',fecha:'" + HOY + "',hora:'10:00 AM',idusuario:"
                + creador + ",fecharegistro:'2025-03-01',tipo:1,visible:" + visible + "}");
        // Each audience row gets the event's id and tipo 4.
        for (String invitado : invitados) row("invitados", new JSONObject(invitado).put("idevento", id).put("tipo", 4).toString());
    }

    /** Logs in and opens Eventos; waits until the calendar marks today's events. */
    private Fragment abrir() {
        Fragment screen = open(login(), R.id.Item_Eventos);
        // The calendar marking today shows that the events answer has arrived.
        await(() -> cell(calendar(screen), HOY).getEvents() != null);
        return screen;
    }

    private static RadCalendarView calendar(Fragment screen) {
        return screen.getView().findViewById(R.id.rcEventos);
    }

    private static DayCell cell(RadCalendarView calendar, LocalDate day) {
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Same lookup as AttendanceTest.cell, but by date. It fails with "no cell" when no cell's
        // start of day matches.
        for (DayCell cell : ReflectionHelpers.<List<DayCell>>getField(calendar, "cells")) if (cell.getDate() == start) return cell;
        throw new AssertionError("no cell " + day);
    }

    /** Taps a day of the calendar as the user does; returns the dialog it opened, or null. */
    private static Dialog tap(Fragment screen, LocalDate day) {
        // Same tap as in AttendanceTest: the dialog count is taken before and after a down and up
        // touch at the cell's centre.
        int shown = ShadowDialog.getShownDialogs().size();
        DayCell cell = cell(calendar(screen), day);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        calendar(screen).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar(screen).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> true);
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    /** Taps a day, then the "ver" button of one of its events; returns ParticipantesEvento as it opens. */
    private static ParticipantesEvento participantes(Fragment screen, LocalDate day, String titulo) {
        RecyclerView delDia = tap(screen, day).findViewById(R.id.rvReporte);
        for (int i = 0; i < count(delDia); i++) {
            // Clicks the view button of every row whose title matches. The participant screen is
            // then built from the next intent its activity started.
            if (text(item(delDia, i), R.id.etTitulo).equals(titulo)) item(delDia, i).findViewById(R.id.ibVer).performClick();
        }
        return Robolectric.buildActivity(ParticipantesEvento.class, next(screen.getActivity())).setup().get();
    }

    /** An item of a list, scrolled into view. */
    protected static View item(RecyclerView list, int position) {
        // RecyclerView binds holders only near the visible range, so it scrolls first. This static
        // method hides AppTest.item for every call made in this class.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of items a list holds, once it holds some. */
    static int count(RecyclerView list) {
        // Waits for a non-empty adapter, so a count of 0 is never returned.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the notice dialog shown last. */
    static String aviso() {
        // Reads the message from the latest dialog's decor view, whichever dialog that is.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMensaje);
    }

    /** Picks an option of one of the form's spinners and waits until the form has reacted (the two-argument
     * setSelection is Android's own; Robolectric's one-argument shadow reports the pick twice). */
    private static void pick(RegistrarEvento form, int spinner, int position, String boton) {
        ((Spinner) form.findViewById(spinner)).setSelection(position, false);
        // The add button's label changes with the chosen audience type, so it serves as the sign
        // that the form has reacted.
        await(() -> boton.equals(((Button) form.findViewById(R.id.btnAgregar)).getText().toString()));
    }

    /** Picks an entry of the options the server sent (levels, grades, sections, areas) and adds it. */
    private static void agregar(RegistrarEvento form, String opcion) {
        Spinner opciones = form.findViewById(R.id.spOpcion);
        await(() -> {
            // Selects the matching entry on each poll, because the options may still be loading.
            // The wait ends when the selected view shows that text.
            for (int i = 0; opciones.getAdapter() != null && i < opciones.getAdapter().getCount(); i++) {
                if (opciones.getAdapter().getItem(i).toString().equals(opcion)) opciones.setSelection(i, false);
            }
            return opciones.getSelectedView() != null && ((TextView) opciones.getSelectedView()).getText().toString().equals(opcion);
        });
        // One more looper pass lets the selection listener run before the add button is pressed.
        await(() -> true);
        form.findViewById(R.id.btnAgregar).performClick();
    }

    /** Types in one of the form's search boxes (staff or students), taps the first suggestion and adds it. */
    private static void buscar(RegistrarEvento form, int caja, String texto) {
        AutoCompleteTextView box = form.findViewById(caja);
        box.setText(texto);
        await(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        // Calls the item click listener directly for position 0 with a null parent, standing for a
        // tap on the first suggestion.
        box.getOnItemClickListener().onItemClick(null, box, 0, 0);
        form.findViewById(R.id.btnAgregar).performClick();
    }

    /** Goes on to the second step and fills it in (the time through the field's own picker), then saves. */
    private static void guardar(RegistrarEvento form, String titulo, String descripcion) {
        // The first press moves to the second step; the one at the end of this method sends the
        // event.
        form.findViewById(R.id.btnCompletar).performClick();
        ((EditText) form.findViewById(R.id.etTitulo)).setText(titulo);
        ((EditText) form.findViewById(R.id.etDescripcion)).setText(descripcion);
        // An ACTION_UP touch on the time field opens its TimePickerDialog.
        form.findViewById(R.id.etHora).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 16:30 is stored as "04:30 PM", as the new-event test checks.
        picker.updateTime(16, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) form.findViewById(R.id.cbEvento)).setChecked(true);
        form.findViewById(R.id.btnCompletar).performClick();
    }

    /** The form RegistrarEvento opened from the "agregar" button of a free future day. */
    private RegistrarEvento formulario(Fragment screen) {
        // Tomorrow has no events and is in the future, so its dialog offers the add button. The
        // intent carries the day as the "fecha" extra.
        Dialog dia = tap(screen, MANANA);
        dia.findViewById(R.id.btnAgregar).performClick();
        Intent intent = next(screen.getActivity());
        assertEquals(MANANA.toString(), intent.getStringExtra("fecha"));
        RegistrarEvento form = Robolectric.buildActivity(RegistrarEvento.class, intent).setup().get();
        await(() -> "AGREGAR TODOS".equals(((Button) form.findViewById(R.id.btnAgregar)).getText().toString()));
        return form;
    }

    private static String invitados(JSONArray rows) throws Exception {
        StringBuilder audiencia = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Each row becomes "tipo/subtipo/indicador", joined by spaces in the server's row
            // order. For example, all staff plus area 6 gives "4/12/0 4/10/6".
            audiencia.append(row.getInt("tipo")).append('/').append(row.getInt("subtipo")).append('/').append(row.getInt("indicador")).append(' ');
        }
        return audiencia.toString().trim();
    }

    @Test
    public void eventsListedSearchedAndShownByDayWithParticipants() throws Exception {
        // Only 198 here; the tests that create events add 197, and without it the add button stays
        // hidden.
        eventos(198);
        Fragment screen = abrir();
        // Three events are stored locally, since event 4 is not for user 7.
        assertEquals(3, SugarRecord.count(Evento.class));

        ((TabHost) screen.getView().findViewById(R.id.tabOpciones)).setCurrentTab(1);
        RecyclerView lista = screen.getView().findViewById(R.id.rvListaDatos);
        assertEquals(3, count(lista));
        EditText buscar = screen.getView().findViewById(R.id.etTitulo);
        // "reun" must match only "REUNIÓN DE PADRES", since "Reunión privada" is not among user
        // 7's events; titles are shown upper-cased.
        buscar.setText("reun");
        await(() -> lista.getAdapter().getItemCount() == 1);
        assertEquals("REUNIÓN DE PADRES", text(item(lista, 0), R.id.etTitulo));
        assertEquals("LUIS QUISPE MAMANI", text(item(lista, 0), R.id.etMensaje));
        buscar.setText("zz");
        // With no match the list is hidden and the empty-data message is shown in its place.
        assertEquals(View.GONE, lista.getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tvMensajeDato).getVisibility());

        Dialog dia = tap(screen, HOY);
        RecyclerView delDia = dia.findViewById(R.id.rvReporte);
        assertEquals(3, count(delDia));
        // Today is not a future day, so its dialog has no add button.
        assertEquals(View.GONE, dia.findViewById(R.id.btnAgregar).getVisibility());
        for (int i = 0; i < 3; i++) {
            boolean propio = text(item(delDia, i), R.id.etTitulo).equals("SIMULACRO DE SISMO");
            // Only event 3, created by user 7, offers delete.
            assertEquals(propio ? View.VISIBLE : View.GONE, item(delDia, i).findViewById(R.id.ibEliminar).getVisibility());
        }
        dia.dismiss();

        ParticipantesEvento participantes = participantes(screen, HOY, "REUNIÓN DE PADRES");
        assertEquals("REUNIÓN DE PADRES", text(participantes.getWindow().getDecorView(), R.id.tvTitulo));
        RecyclerView invitados = participantes.findViewById(R.id.rvListaAsignados);
        // Event 1 has two audience rows: all staff first, then user 2 by name.
        assertEquals(2, count(invitados));
        assertEquals("TODO EL PERSONAL", text(item(invitados, 0), R.id.tvGrupo));
        assertEquals("LUIS QUISPE MAMANI", text(item(invitados, 1), R.id.tvGrupo));
    }

    @Test
    public void ownEventDeletedFromItsDay() throws Exception {
        eventos(198);
        Fragment screen = abrir();
        RecyclerView delDia = tap(screen, HOY).findViewById(R.id.rvReporte);
        assertEquals(3, count(delDia));
        View propio = null;
        for (int i = 0; i < 3; i++) if (text(item(delDia, i), R.id.etTitulo).equals("SIMULACRO DE SISMO")) propio = item(delDia, i);
        assertEquals(View.VISIBLE, propio.findViewById(R.id.ibEliminar).getVisibility());
        propio.findViewById(R.id.ibEliminar).performClick();

        // A successful delete starts the main menu with the Enviar_Evento extra set to "Eventos",
        // as checked at the end.
        Intent menu = awaitStarted();
        assertEquals("Se elimino correctamente.", ShadowToast.getTextOfLatestToast());
        // The event and its audience rows are gone from the server, and its local copy is gone
        // too.
        assertNull(server.find("eventos", "id", 3));
        assertEquals(0, server.where("invitados", "idevento", 3).length());
        assertEquals(0, SugarRecord.count(Evento.class, "idevento = 3", null));
        assertEquals("Eventos", menu.getStringExtra(screen.getString(R.string.Enviar_Evento)));
    }

    @Test
    public void deleteOfAnEventGoneFromTheServerFails() throws Exception {
        eventos(198);
        Fragment screen = abrir();
        // Index 2 is event 3, the third one added, so the delete request fails and the local copy
        // must remain.
        server.table("eventos").remove(2);
        RecyclerView delDia = tap(screen, HOY).findViewById(R.id.rvReporte);
        assertEquals(3, count(delDia));
        for (int i = 0; i < 3; i++) {
            if (text(item(delDia, i), R.id.etTitulo).equals("SIMULACRO DE SISMO")) item(delDia, i).findViewById(R.id.ibEliminar).performClick();
        }
        await(() -> "No se pudo eliminar el evento.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SugarRecord.count(Evento.class, "idevento = 3", null));
    }

    @Test
    public void newEventForAllStaffAnAreaAndAUserIsSavedAndListed() throws Exception {
        eventos(198, 197);
        RegistrarEvento form = formulario(abrir());
        form.findViewById(R.id.btnAgregar).performClick();
        // Personal option 2 adds areas and option 1 adds a user found by name.
        pick(form, R.id.spOpcionPersonal, 2, "AGREGAR AREA");
        agregar(form, "COMUNICACION");
        pick(form, R.id.spOpcionPersonal, 1, "AGREGAR USUARIO");
        buscar(form, R.id.acPersonal, "quispe");
        RecyclerView asignados = form.findViewById(R.id.rvListaAsignados);
        // The assigned list follows the order of adding: all staff, the area, then the user.
        assertEquals(3, count(asignados));
        assertEquals("COMUNICACION", text(item(asignados, 1), R.id.tvGrupo));
        assertEquals("LUIS QUISPE MAMANI", text(item(asignados, 2), R.id.tvGrupo));
        guardar(form, "Día del logro", "Exposición de proyectos");

        Intent menu = awaitStarted();
        assertEquals(form.getString(R.string.sms_succes), ShadowToast.getTextOfLatestToast());
        JSONObject evento = server.find("eventos", "titulo", "Día del logro");
        assertEquals(MANANA.toString(), evento.getString("fecha"));
        assertEquals("04:30 PM", evento.getString("hora"));
        assertEquals("Exposición de proyectos", evento.getString("descripcion"));
        assertEquals(1, evento.getInt("visible"));
        // Besides all staff, COMUNICACION (area 6) and LUIS (user 2), the creator (user 7) is
        // saved as an invitee though never picked in the form.
        assertEquals("4/12/0 4/10/6 4/11/2 4/11/7", invitados(server.where("invitados", "idevento", evento.getInt("id"))));

        assertEquals("Eventos", menu.getStringExtra(form.getString(R.string.Enviar_Evento)));
        MenuPrincipal otra = Robolectric.buildActivity(MenuPrincipal.class, menu).setup().get();
        // The new menu screen reloads events, so the new title must reach the local store and
        // tomorrow's cell.
        await(() -> SugarRecord.count(Evento.class, "titulo = ?", new String[]{"Día del logro"}) == 1);
        Fragment screen = otra.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
        await(() -> cell(calendar(screen), MANANA).getEvents() != null);
    }

    @Test
    public void areaAndUserWithTheSameIdAreBothInvited() throws Exception {
        eventos(198, 197);
        // An area whose id, 2, equals LUIS QUISPE's user id.
        row("asignaciones", "{tipo:10,id:2,descrip:'CIENCIAS'}");
        RegistrarEvento form = formulario(abrir());
        pick(form, R.id.spOpcionPersonal, 2, "AGREGAR AREA");
        agregar(form, "CIENCIAS");
        // The area's id is also LUIS QUISPE's user id: he is another invitee, not a duplicate.
        pick(form, R.id.spOpcionPersonal, 1, "AGREGAR USUARIO");
        buscar(form, R.id.acPersonal, "quispe");
        RecyclerView asignados = form.findViewById(R.id.rvListaAsignados);
        assertEquals(2, count(asignados));
        assertEquals("CIENCIAS", text(item(asignados, 0), R.id.tvGrupo));
        assertEquals("LUIS QUISPE MAMANI", text(item(asignados, 1), R.id.tvGrupo));
        guardar(form, "Feria de ciencias", "Stands por aula");

        awaitStarted();
        JSONObject evento = server.find("eventos", "titulo", "Feria de ciencias");
        // The two are told apart by subtipo (10 for area, 11 for user), so both rows are saved.
        assertEquals("4/10/2 4/11/2 4/11/7", invitados(server.where("invitados", "idevento", evento.getInt("id"))));
    }

    @Test
    public void schoolAudienceOfLevelGradeSectionAndStudent() throws Exception {
        eventos(198, 197);
        // School audiences of tipo 1, 2 and 3 become subtipo 1, 2 and 3 under audience tipo 3, and
        // the student becomes subtipo 4 with idalum 601.
        row("asignaciones", "{tipo:1,id:2,descrip:'PRIMARIA'}");
        row("asignaciones", "{tipo:2,id:31,descrip:'3RO PRIMARIA'}");
        row("asignaciones", "{tipo:3,id:41,descrip:'3RO PRIMARIA A'}");
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,telefonoper:'',idgradoseccion:41,idannolectivo:2026,"
                + "periodo:'COLEGIO 2026',grado:'3RO PRIMARIA',seccion:A,aula:'12',url_imagen:'',observaciones:'',tipoalum:2,login:cramos,pass:'1'}");
        RegistrarEvento form = formulario(abrir());
        // Type position 1 switches the form to school audiences; school option positions 1 to 3
        // then select grade, section and student.
        pick(form, R.id.spTipo, 1, "AGREGAR NIVEL");
        agregar(form, "PRIMARIA");
        pick(form, R.id.spOpcionColegio, 1, "AGREGAR GRADO");
        agregar(form, "3RO PRIMARIA");
        pick(form, R.id.spOpcionColegio, 2, "AGREGAR SECCION");
        agregar(form, "3RO PRIMARIA A");
        pick(form, R.id.spOpcionColegio, 3, "AGREGAR ALUMNO");
        buscar(form, R.id.acAlumno, "carlos");
        guardar(form, "Paseo", "Salida al museo");

        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class, awaitStarted()).setup().get();
        JSONObject evento = server.find("eventos", "titulo", "Paseo");
        assertEquals("3/1/2 3/2/31 3/3/41 3/4/601 4/11/7", invitados(server.where("invitados", "idevento", evento.getInt("id"))));
        Fragment screen = menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
        await(() -> cell(calendar(screen), MANANA).getEvents() != null);
        ParticipantesEvento participantes = participantes(screen, MANANA, "PASEO");
        RecyclerView invitados = participantes.findViewById(R.id.rvListaAsignados);
        assertEquals(5, count(invitados));
        // The participant list shows a student as "APELLIDO, NOMBRE", followed by the creator.
        assertEquals("RAMOS SILVA, CARLOS", text(item(invitados, 3), R.id.tvGrupo));
        assertEquals("EVA PRUEBA SOTO", text(item(invitados, 4), R.id.tvGrupo));
    }

    @Test
    public void addButtonOnlyWithPermissionAndOnFutureDays() throws Exception {
        eventos(198);
        Fragment screen = abrir();
        // With permission 198 alone, even a future day's dialog hides the add button.
        assertEquals(View.GONE, tap(screen, MANANA).findViewById(R.id.btnAgregar).getVisibility());
        // Yesterday falls in the shown month only when today is not the 1st. A past day with no
        // events shows a toast and no dialog.
        if (HOY.getDayOfMonth() > 1) {
            assertNull(tap(screen, HOY.minusDays(1)));
            assertEquals("No hay eventos", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eventFormMistakesAreStopped() throws Exception {
        eventos(198, 197);
        Fragment screen = abrir();
        RegistrarEvento form = formulario(screen);
        // Going on without any invitee shows the sms_evento notice.
        form.findViewById(R.id.btnCompletar).performClick();
        assertEquals(form.getString(R.string.sms_evento), aviso());

        form.findViewById(R.id.btnAgregar).performClick();
        // An empty title is flagged on its field, and the server's count stays at the four seeded
        // events.
        guardar(form, "", "Sin título");
        assertEquals("Ingrese título", ((EditText) form.findViewById(R.id.etTitulo)).getError().toString());
        assertEquals(4, server.table("eventos").length());

        // From the round button no day is chosen: the date must be picked before the event is sent.
        screen.getView().findViewById(R.id.fbEvento).performClick();
        // The round button opens the form without a "fecha" extra.
        RegistrarEvento sinFecha = Robolectric.buildActivity(RegistrarEvento.class, next(screen.getActivity())).setup().get();
        await(() -> "AGREGAR TODOS".equals(((Button) sinFecha.findViewById(R.id.btnAgregar)).getText().toString()));
        sinFecha.findViewById(R.id.btnAgregar).performClick();
        guardar(sinFecha, "Sin fecha", "Falta el día");
        // Without a picked date the send is refused on the date field, and the server still holds
        // four events.
        assertEquals("Ingrese una fecha", ((EditText) sinFecha.findViewById(R.id.etFecha)).getError().toString());
        assertEquals(4, server.table("eventos").length());
    }
}
