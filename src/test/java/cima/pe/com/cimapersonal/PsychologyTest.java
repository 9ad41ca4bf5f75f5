/*
 * Robolectric tests for three psychology screens: the daily quota settings (ConfigurarPsicologia),
 * the applicants' interview schedule (HorarioCitas) and the psychologists' agenda. `data` seeds
 * two shifts, two levels and two hour slots, 09:00 (id 1) and 10:00 (id 2), for a user with the
 * given permissions. Each group of tests adds its own applicants, psychologists, students or
 * appointments on top. Calendar days are found through the calendar widget's private cell list and
 * tapped with synthetic touch events. Date pickers are driven through the dialog shown last.
 * Detail and form activities are built from the captured intents. Dates are computed from today,
 * so seeded rows and taps refer to the same days, except in the week-view test, which uses a fixed
 * month.
 */
package cima.pe.com.cimapersonal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaDetalleCita;
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaMonitoreoRegistro;
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaMonitoreoVizualizar;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroConfiguracionPsicologica;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentPsicologia;
import cima.pe.com.cimapersonal.utils.Agenda;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.fenrato.widget.calendar.DayCell;
import com.fenrato.widget.calendar.RadCalendarView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Psychology: configured slots per day (ConfigurarPsicologia), applicants' interviews (HorarioCitas), the psychologists' agenda. */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class PsychologyTest extends AppTest {
    // Both dates are computed once, when the class loads, and then shared by every test. `MANANA`
    // always falls on the calendar day after `HOY`, even across a month end.
    private static final LocalDate HOY = LocalDate.now(), MANANA = HOY.plusDays(1);

    /** Shifts, levels and hour slots of the psychology office. */
    private void data(int... permisos) throws Exception {
        // The permission ids are passed on unchanged, so each test decides what the logged-in user
        // may see.
        user(null, permisos);
        row("psicologia_turnos", "{id:1,turno:'MAÑANA',hora:'8:00'}");
        row("psicologia_turnos", "{id:2,turno:'TARDE',hora:'13:00'}");
        row("psicologia_niveles", "{id:11,nivel:'INICIAL',hora:'08:00'}");
        row("psicologia_niveles", "{id:8,nivel:'PRIMARIA',hora:'13:00'}");
        // Both slots are in the morning shift. When 09:00 is taken on a day, only 10:00 is offered
        // as free.
        row("psicologia_horas", "{id:1,hora:'09:00',turno:'MAÑANA'}");
        row("psicologia_horas", "{id:2,hora:'10:00',turno:'MAÑANA'}");
    }

    private static DayCell cell(RadCalendarView calendar, LocalDate day) {
        // Cells are matched by exact equality of epoch milliseconds at local midnight, so a cell
        // whose date carries any time of day is never matched.
        long date = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // `cells` is a private field of the calendar widget, read by reflection. It holds only the
        // cells of the month on display.
        for (DayCell cell : ReflectionHelpers.<List<DayCell>>getField(calendar, "cells")) {
            if (cell.getDate() == date) return cell;
        }
        // Asking for a day outside the displayed month fails the test here, rather than tapping
        // the wrong spot.
        throw new AssertionError("no cell " + day);
    }

    /** Taps a day of the calendar as the user does. */
    private static void tap(RadCalendarView calendar, LocalDate day) {
        DayCell cell = cell(calendar, day);
        // The cell's centre, in the calendar's own coordinates, which is the frame of reference
        // that `dispatchTouchEvent` expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a plain tap, with no movement that
        // could be read as a swipe.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> true);
    }

    /** The texts shown under a view. */
    private static List<String> texts(View view) {
        // The search goes depth first, so texts come in layout order. Views that are neither
        // `TextView` nor `ViewGroup` add nothing.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Picks a date in the date picker the app shows last and confirms it. */
    private static void pick(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0, so March becomes 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming fires the app's date listener, as a real press would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String dmy(LocalDate day) {
        // No zero padding is used, so the fifth of March 2026 reads "5/3/2026".
        return day.getDayOfMonth() + "/" + day.getMonthValue() + "/" + day.getYear();
    }

    // ---- ConfigurarPsicologia

    /** From the drawer: the slots calendar, today tapped, CONFIGURAR; returns the form started. */
    private RegistroConfiguracionPsicologica configurar(int radio, String titulo) {
        Fragment screen = open(login(), R.id.Item_ConfigurarPsicologia);
        assertTrue(screen instanceof FragmentPsicologia);
        // A radio id of 0 keeps the screen's default choice.
        if (radio != 0) screen.getView().findViewById(radio).performClick();
        RadCalendarView calendar = screen.getView().findViewById(R.id.rcEventos);
        // The day's events are loaded asynchronously; tapping before they arrive would not open
        // the day dialog.
        await(() -> cell(calendar, HOY).getEvents() != null);
        // The tap is repeated on every check until a dialog with a title appears, so a tap that
        // opens nothing is simply retried.
        await(() -> {
            tap(calendar, HOY);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitulo) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(titulo, ((TextView) dialog.findViewById(R.id.tvTitulo)).getText().toString());
        dialog.findViewById(R.id.btnAgregar).performClick();
        // The form is built from the intent captured when `btnAgregar` was pressed.
        RegistroConfiguracionPsicologica form = Robolectric.buildActivity(RegistroConfiguracionPsicologica.class, awaitStarted()).setup().get();
        frames();
        return form;
    }

    @Test
    public void aDayGetsAQuotaForTheAfternoonShift() throws Exception {
        data(228, 227);
        // The morning shift already has quota 5 today, and it must survive the save below
        // untouched.
        row("psicologia_configuracion", "{id:1,tipo:1,dia:'" + HOY + "',nivel:'psicología',turno:'MAÑANA',hora:'8:00',cantidad:5}");
        RegistroConfiguracionPsicologica form = configurar(0, "CITA PSICOLOGICA");
        // The form shows the day zero-padded as dd/MM/yyyy, unlike `dmy`.
        assertEquals(String.format("%02d/%02d/%d", HOY.getDayOfMonth(), HOY.getMonthValue(), HOY.getYear()),
                ((TextView) form.findViewById(R.id.tvFecha)).getText().toString());
        RecyclerView lista = form.findViewById(R.id.rvLista);
        assertEquals("MAÑANA", ((TextView) item(lista, 0).findViewById(R.id.tvTurno)).getText().toString());

        form.findViewById(R.id.btnGuardar).performClick();
        // The shift spinner starts with no shift chosen, so saving at once is refused.
        assertEquals("Seleccionar turno", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spTurno)).setSelection(2);
        frames();
        ((EditText) form.findViewById(R.id.etCantidad)).setText("4");
        form.findViewById(R.id.btnGuardar).performClick();
        await(() -> "Registrado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // The saved quota is appended as a second list row beside the existing morning one.
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("4", ((TextView) item(lista, 1).findViewById(R.id.tvCantidad)).getText().toString());
        assertEquals(4, server.find("psicologia_configuracion", "turno", "TARDE").getInt("cantidad"));
        assertEquals(5, server.find("psicologia_configuracion", "turno", "MAÑANA").getInt("cantidad"));
    }

    @Test
    public void knowledgeExamsNeedALevelAndKeepOneRowPerLevel() throws Exception {
        data(228, 227);
        // Knowledge-exam rows keep one row per level and store their shifts as a JSON array in
        // `turno`, each with its own total.
        row("psicologia_configuracion", "{id:1,tipo:2,dia:'" + HOY + "',nivel:'PRIMARIA',turno:'[{\"turno\":\"MAÑANA\",\"total\":6}]',hora:'13:00',cantidad:0}");
        RegistroConfiguracionPsicologica form = configurar(R.id.rbConocimientos, "EVALUACIÓN CONOCIMIENTOS");
        assertEquals(View.VISIBLE, form.findViewById(R.id.llNivel).getVisibility());
        ((Spinner) form.findViewById(R.id.spTurno)).setSelection(2);
        ((EditText) form.findViewById(R.id.etCantidad)).setText("8");
        frames();
        form.findViewById(R.id.btnGuardar).performClick();
        assertEquals("Seleccionar nivel", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spNivel)).setSelection(2);
        frames();
        form.findViewById(R.id.btnGuardar).performClick();
        await(() -> "Registrado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("psicologia_configuracion").length());
        JSONArray turnos = new JSONArray(server.find("psicologia_configuracion", "nivel", "PRIMARIA").getString("turno"));
        // The existing morning entry stays first, and the new afternoon entry with total 8 is
        // appended second.
        assertEquals(2, turnos.length());
        assertEquals(8, turnos.getJSONObject(1).getInt("total"));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rvLista)).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheAppointmentsPermissionOnlyKnowledgeExamsShow() throws Exception {
        data(227);
        Fragment screen = open(login(), R.id.Item_ConfigurarPsicologia);
        RadioButton citas = screen.getView().findViewById(R.id.rbCitas);
        // With only this permission the appointments choice is hidden, and the knowledge option is
        // preselected instead.
        assertEquals(View.GONE, citas.getVisibility());
        assertTrue(((RadioButton) screen.getView().findViewById(R.id.rbConocimientos)).isChecked());
    }

    // ---- HorarioCitas

    private void postulante(int pcid, String apellido, LocalDate dia, int idhoracita) throws Exception {
        // `idhoracita` refers to an hour-slot id, so 1 shows as "09:00". The school-applicant id
        // is derived as `pcid` + 100.
        row("postulantes_psicologia", "{pcid:" + pcid + ",tipo:1,apellido:'" + apellido + "',nombre:'LUIS',descripcion:'PRIMARIA',nivel:'3',ffecha:'" + dia
                + "',telefono:'944555666',idhoracita:" + idhoracita + ",mate:'15',comu:'14',idpostulantecolegio:" + (pcid + 100) + "}");
    }

    @Test
    public void anInterviewIsMovedToAFreeHourOfAnotherDay() throws Exception {
        data();
        postulante(40, "MENDOZA RIOS", HOY, 1);
        // The second applicant takes tomorrow's 09:00, leaving only 10:00 free for the interview
        // being moved.
        postulante(41, "CRUZ LEON", MANANA, 1);
        Fragment screen = open(login(), R.id.Item_HorarioCitas);
        RadCalendarView calendar = screen.getView().findViewById(R.id.rcEventos);
        await(() -> cell(calendar, HOY).getEvents() != null);
        // Tapping a day that has interviews starts the detail activity, which is then built from
        // the captured intent.
        tap(calendar, HOY);
        PsicologiaDetalleCita detalle = Robolectric.buildActivity(PsicologiaDetalleCita.class, awaitStarted()).setup().get();
        RecyclerView lista = detalle.findViewById(R.id.rvListaDatos);
        View cita = item(lista, 0);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("MENDOZA RIOS LUIS", ((TextView) cita.findViewById(R.id.tvNombre)).getText().toString());
        assertEquals("09:00", ((TextView) cita.findViewById(R.id.tvHora)).getText().toString());

        cita.findViewById(R.id.llPsicologia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.etFecha).performClick();
        pick(MANANA);
        Spinner horas = dialog.findViewById(R.id.spMerito);
        // Only one hour is free tomorrow, so the spinner holds a single entry, 10:00.
        await(() -> horas.getAdapter() != null && horas.getAdapter().getCount() == 1);
        frames();
        assertEquals("10:00", horas.getSelectedItem().toString());
        dialog.findViewById(R.id.btnAceptar).performClick();
        await(() -> "Se registro correctamente".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MANANA.toString(), server.find("postulantes_psicologia", "pcid", 40).getString("ffecha"));
        // The move is saved as the new day plus hour-slot id 2.
        assertEquals(2, server.find("postulantes_psicologia", "pcid", 40).getInt("idhoracita"));
    }

    @Test
    public void listIsSearchedByNameAndDaysWithoutInterviewsOrFreeHoursSaySo() throws Exception {
        data();
        postulante(40, "MENDOZA RIOS", HOY, 1);
        postulante(41, "CRUZ LEON", MANANA, 1);
        // A third applicant takes tomorrow's 10:00, so every hour of tomorrow is booked.
        postulante(42, "PAZ SOTO", MANANA, 2);
        Fragment screen = open(login(), R.id.Item_HorarioCitas);
        RadCalendarView calendar = screen.getView().findViewById(R.id.rcEventos);
        await(() -> cell(calendar, HOY).getEvents() != null);
        ((TabHost) screen.getView().findViewById(R.id.tabOpciones)).setCurrentTab(1);
        RecyclerView lista = screen.getView().findViewById(R.id.rvListaDatos);
        assertEquals(3, lista.getAdapter().getItemCount());
        ((EditText) screen.getView().findViewById(R.id.etTitulo)).setText("cruz");
        // The filter runs as the text changes, so no wait is needed before counting.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("CRUZ LEON LUIS", ((TextView) item(lista, 0).findViewById(R.id.tvNombre)).getText().toString());

        item(lista, 0).findViewById(R.id.llPsicologia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.etFecha).performClick();
        pick(MANANA);
        // With no hour free, a message dialog replaces the hour choice; it is found by its
        // `btnOk`.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No hay horarios disponibles"));

        // The first of the month is used, or the 28th when today is the 1st. Either way the day
        // lies in the displayed month and differs from both `HOY` and `MANANA`, so it has no
        // interviews.
        LocalDate libre = HOY.getDayOfMonth() > 1 ? HOY.withDayOfMonth(1) : HOY.withDayOfMonth(28);
        ((TabHost) screen.getView().findViewById(R.id.tabOpciones)).setCurrentTab(0);
        tap(calendar, libre);
        assertEquals("No hay citas para esta fecha", ShadowToast.getTextOfLatestToast());
    }

    // ---- Agenda_Psicologia

    private void agenda() throws Exception {
        data();
        // The psychologist has a quota of 2 appointments.
        row("psicologos", "{id:3,alias:'PS. LOPEZ',foto:'',cupo:2}");
        row("alumnos", "{idpersona:21,idalum:31,apellido:'QUISPE ROJAS',nombre:'ANA',tipoalum:2,grado:'3RO PRIMARIA',sede:'GRAU'}");
        row("alumnos", "{idpersona:22,idalum:32,apellido:'TORRES VEGA',nombre:'JOSE',tipoalum:2,grado:'1RO SECUNDARIA',sede:'GRAU'}");
        // Student 22 already has tomorrow's 09:00 with this psychologist. This blocks that hour
        // and makes that student ineligible for a new booking.
        row("psicologia_citas", "{id:1,fecha:'" + MANANA + "',idhoracita:1,idpostulante:22,idpsicologa:3,idusuario:7}");
    }

    /** Types in the student search of the new-appointment form and picks the only student offered. */
    private static void alumno(PsicologiaMonitoreoRegistro form, String text) {
        AutoCompleteTextView search = form.findViewById(R.id.acAlumno);
        search.setText(text);
        // The student lookup is asynchronous, so the test waits for exactly one suggestion.
        await(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        search.showDropDown();
        // The suggestion list sits in the private `mPopup` field, so it is read by reflection, and
        // `frames` lays out its first row before the click.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        frames();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
    }

    @Test
    public void weekViewShowsAnAppointmentOnceOnItsOwnDay() throws Exception {
        agenda();
        // Moving the appointment to a fixed date makes the month checks independent of today's
        // date.
        server.find("psicologia_citas", "id", 1).put("fecha", "2027-06-15");
        Fragment screen = open(login(), R.id.Item_Agenda_Psicologia);
        Spinner psicologos = screen.getView().findViewById(R.id.spPsicologo);
        // The spinner holds two entries, and position 1 is the seeded psychologist.
        await(() -> psicologos.getAdapter().getCount() == 2);
        psicologos.setSelection(1);
        frames();
        MonthLoader.MonthChangeListener semana = ((WeekView) screen.getView().findViewById(R.id.weekView)).getMonthChangeListener();
        // Month numbers here start at 1, since the June appointment is found under 6. The call is
        // repeated until the loaded appointments arrive.
        await(() -> semana.onMonthChange(2027, 6).size() == 1);
        // `%tF %<tH` formats the start as date and hour from a single argument, and hour slot 1
        // gives 09.
        assertEquals("2027-06-15 09", String.format("%tF %<tH", semana.onMonthChange(2027, 6).get(0).getStartTime()));
        // The neighbouring months return nothing, so the appointment appears only once.
        assertEquals(0, semana.onMonthChange(2027, 5).size() + semana.onMonthChange(2027, 7).size());
    }

    @Test
    public void aNewAppointmentIsBookedWithAFreePsychologist() throws Exception {
        agenda();
        Fragment screen = open(login(), R.id.Item_Agenda_Psicologia);
        Spinner psicologos = screen.getView().findViewById(R.id.spPsicologo);
        await(() -> psicologos.getAdapter().getCount() == 2);
        psicologos.setSelection(1);
        frames();
        Calendar dia = Calendar.getInstance();
        // `Calendar` months start at 0, so the click asks for 09:00 tomorrow.
        dia.set(MANANA.getYear(), MANANA.getMonthValue() - 1, MANANA.getDayOfMonth(), 9, 0);
        ((WeekView) screen.getView().findViewById(R.id.weekView)).getEmptyViewClickListener().onEmptyViewClicked(dia);
        PsicologiaMonitoreoRegistro form = Robolectric.buildActivity(PsicologiaMonitoreoRegistro.class, awaitStarted()).setup().get();
        assertEquals(MANANA.toString(), ((EditText) form.findViewById(R.id.etFecha)).getText().toString());
        Spinner horas = form.findViewById(R.id.spHora);
        await(() -> horas.getAdapter().getCount() == 1);
        frames();
        // 09:00 tomorrow is taken, so the only hour offered is 10:00.
        assertEquals("10:00 MAÑANA", horas.getSelectedItem().toString());
        frames();
        assertEquals("PS. LOPEZ", ((Spinner) form.findViewById(R.id.spPsicologo)).getSelectedItem().toString());

        form.findViewById(R.id.btnGuardar).performClick();
        // Saving without a student is refused before any request is sent.
        assertEquals("DEBE SELECCIONAR UN ALUMNO", ShadowToast.getTextOfLatestToast());
        alumno(form, "QUISPE");
        form.findViewById(R.id.btnGuardar).performClick();
        // A successful save starts the main menu.
        Intent menu = awaitStarted();
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        assertEquals("Se registro correctamente", ShadowToast.getTextOfLatestToast());
        // The new appointment for student 21 takes the free hour-slot id 2.
        assertEquals(2, server.find("psicologia_citas", "idpostulante", 21).getInt("idhoracita"));
        assertEquals(MANANA.toString(), server.find("psicologia_citas", "idpostulante", 21).getString("fecha"));
    }

    @Test
    public void aStudentWithAnAppointmentIsRefused() throws Exception {
        agenda();
        Intent intent = new Intent().putExtra("fechasolicitada", MANANA.toString());
        login();
        // The form is built directly, with only the requested date as an extra, once the user is
        // logged in.
        PsicologiaMonitoreoRegistro form = Robolectric.buildActivity(PsicologiaMonitoreoRegistro.class, intent).setup().get();
        Spinner horas = form.findViewById(R.id.spHora);
        await(() -> horas.getAdapter().getCount() == 1);
        frames();
        frames();
        alumno(form, "TORRES");
        form.findViewById(R.id.btnGuardar).performClick();
        await(() -> "Ya cuenta con una cita psicologica".equals(ShadowToast.getTextOfLatestToast()));
        // Student 22 already has an appointment, so the save is refused and the table keeps its
        // single row.
        assertEquals(1, server.table("psicologia_citas").length());
    }

    @Test
    public void theAgendaShowsEachPsychologistsDayAndItsDetail() throws Exception {
        agenda();
        Fragment screen = open(login(), R.id.Item_Agenda_Psicologia);
        ((TabHost) screen.getView().findViewById(R.id.tabOpciones)).setCurrentTab(1);
        Agenda agenda = screen.getView().findViewById(R.id.agenda_calendar_view);
        await(() -> agenda.getAdapter() != null);
        ListAdapter rows = agenda.getAdapter();
        int fila = -1;
        // Rows are matched through their `toString` text, and the last row naming the psychologist
        // wins.
        for (int i = 0; i < rows.getCount(); i++) if (rows.getItem(i).toString().contains("PS. LOPEZ")) fila = i;
        // The psychologist's row counts the one appointment seeded for tomorrow.
        assertTrue(rows.getItem(fila).toString().contains("Cantidad: 1"));
        // A null view is passed, so the click depends only on the position.
        agenda.performItemClick(null, fila, fila);
        Intent started = awaitStarted();
        // The detail screen is asked for the appointment's day, tomorrow.
        assertEquals(MANANA.toString(), started.getStringExtra("fechasolicitada"));
        PsicologiaMonitoreoVizualizar detalle = Robolectric.buildActivity(PsicologiaMonitoreoVizualizar.class, started).setup().get();
        ExpandableListView lista = detalle.findViewById(R.id.elvLista);
        await(() -> lista.getExpandableListAdapter() != null);
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        // A child view is built straight from the adapter, so its texts can be read without
        // expanding the group on screen.
        View alumno = lista.getExpandableListAdapter().getChildView(0, 0, true, null, lista);
        assertTrue(texts(alumno).contains("TORRES VEGA JOSE"));
        assertTrue(texts(alumno).contains("09:00"));

        PsicologiaMonitoreoVizualizar vacio = Robolectric.buildActivity(PsicologiaMonitoreoVizualizar.class,
                new Intent().putExtra("fechasolicitada", HOY.toString())).setup().get();
        await(() -> "No hay horario disponible".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((ExpandableListView) vacio.findViewById(R.id.elvLista)).getExpandableListAdapter() != null);
    }
}
