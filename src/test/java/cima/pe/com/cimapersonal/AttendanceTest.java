/*
 * Drives the own-attendance, staff-attendance and staff-birthday calendar screens from login to
 * the drawn calendar. Each test seeds the server's tables through mark, staff and row, logs in,
 * opens a drawer item and polls the RadCalendarView's day cells until the server's answer has been
 * drawn. A day cell is found by reading the calendar's private "cells" list and matching the start
 * of that day in the device's time zone. Taps are real down and up touch events at the cell's
 * centre, so the widget's own hit-testing picks the day. A tap counts as having opened a dialog
 * only when the number of shown dialogs has grown.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Personal;
import cima.pe.com.cimapersonal.beans.Personal;

import com.fenrato.widget.calendar.DayCell;
import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.events.CalendarEvent;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own and staff attendance, and staff birthdays: the month calendar screens, with their toolbar download (S8). */
public class AttendanceTest extends AppTest {
    /**
     * The app queues a request in doInBackground and listens for its end in onPostExecute. Under load the answer could
     * still come first even with the task run on the caller, so the server answers only once the task has ended.
     */

    /** A day of the month shown (the current one), as the server writes dates. */
    static String day(int d) {
        // withDayOfMonth throws for a day past the month's end; the tests use days 2 to 20, which
        // every month has. The result is ISO yyyy-MM-dd, the form in which the server writes
        // dates.
        return LocalDate.now().withDayOfMonth(d).toString();
    }

    /** A staff member as the server stores it; born on day d of this month in 1985, or else (d = 0) on tomorrow's date. */
    static String staff(int id, String nombre, int d, String telefono) {
        // substring(4) keeps "-MM-dd", so only the year is replaced: d = 10 gives "1985" followed
        // by this month and day 10. With d = 0 the month and day are tomorrow's, which can fall in
        // the next month.
        String nacimiento = d > 0 ? "1985" + day(d).substring(4) : "1990" + LocalDate.now().plusDays(1).toString().substring(4);
        // The dni is "4000000" followed by the id, so id 3 gives "40000003" and address "Jr. Luna
        // 3", both of which the profile test looks for. An id of 10 or more would give a longer
        // dni.
        return "{idusuario:" + id + ",login:u" + id + ",pass:x,dni:'4000000" + id + "',nombre:'" + nombre + "',fechanacimiento:'"
                + nacimiento + "',telefono:'" + telefono + "',direccion:'Jr. Luna " + id + "',correo:'',foto:'',rol:DOCENTE}";
    }

    /**
     * Adds one mark for user idusuario on day d of this month. The first test expects estado "1",
     * "2" and "3" to be drawn green, yellow and red, and a "---" reason to be drawn not at all.
     */
    private void mark(int idusuario, int id, int d, String hora, String motivo, String estado) throws Exception {
        row("asistencias", "{idusuario:" + idusuario + ",idasistencia:" + id + ",fecha:'" + day(d) + "',hora:'" + hora
                + "',indicador:1,motivoasistencia:'" + motivo + "',estadoasistencia:'" + estado + "',turno:'Turno Mañana'}");
    }

    private static RadCalendarView calendar(Fragment screen) {
        return screen.getView().findViewById(R.id.RadCalendarView_Asistencia);
    }

    /** The events the calendar marks on a day of the shown month (null when none). */
    private static List<CalendarEvent> events(RadCalendarView calendar, int d) {
        // A null result means no event on that day. The tests poll for it turning non-null to know
        // the server's answer has been drawn.
        return cell(calendar, d).getEvents();
    }

    private static DayCell cell(RadCalendarView calendar, int d) {
        // The key is local midnight in epoch milliseconds. It must equal DayCell.getDate exactly,
        // or the loop finds nothing and the test fails with "no cell".
        long date = LocalDate.now().withDayOfMonth(d).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (DayCell cell : ReflectionHelpers.<List<DayCell>>getField(calendar, "cells")) {
            if (cell.getDate() == date) return cell;
        }
        throw new AssertionError("no cell " + d);
    }

    /** Taps a day of the calendar as the user does; returns the dialog it opened, or null. */
    private static Dialog tap(RadCalendarView calendar, int d) {
        // The count taken before the tap keeps a dialog left open by an earlier tap from being
        // taken for a new one.
        int shown = ShadowDialog.getShownDialogs().size();
        DayCell cell = cell(calendar, d);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same time, so the widget sees a plain tap rather than a long
        // press.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that is already true runs the main looper once, so the click handler and any
        // dialog show run before the count is read again.
        await(() -> true);
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    /** The texts shown under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Walks depth first and adds a view's own text before its children's, so the list follows
        // the view tree's order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the toolbar's download action, which the screen on top shows. */
    static void download(MenuPrincipal menu) {
        Menu actions = ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu();
        // The download action is added and made visible by the screen on top, so it is polled
        // until it is present and shown.
        await(() -> actions.findItem(R.id.Item_Descarga) != null && actions.findItem(R.id.Item_Descarga).isVisible());
        actions.performIdentifierAction(R.id.Item_Descarga, 0);
    }

    private static int color(int id) {
        // Resolves the colour resource to its ARGB int, which is what CalendarEvent.getColor is
        // compared against.
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void ownAttendanceIsColouredByStateAndATappedDayListsItsMarks() throws Exception {
        // No role row is added. Permission 101 is what this test pairs with the Item_Asistencia
        // drawer entry.
        user(null, 101);
        mark(7, 1, 2, "07:40", "Ingreso", "1");
        mark(7, 2, 3, "08:20", "Tardanza", "2");
        mark(7, 3, 4, "00:00", "Falta", "3");
        mark(7, 4, 5, "07:30", "---", "1");
        // Day 6 belongs to user 8. It must stay empty on user 7's own calendar, and so must day 5
        // with its "---" reason.
        mark(8, 5, 6, "07:30", "Ingreso", "1");
        RadCalendarView calendar = calendar(open(login(), R.id.Item_Asistencia));
        await(() -> events(calendar, 2) != null);
        assertEquals(color(R.color.md_green_600), events(calendar, 2).get(0).getColor());
        assertEquals(color(R.color.md_yellow_600), events(calendar, 3).get(0).getColor());
        assertEquals(color(R.color.md_red_600), events(calendar, 4).get(0).getColor());
        assertNull(events(calendar, 5));
        assertNull(events(calendar, 6));

        // Day 3's dialog shows the ISO date in its header, and the reason upper-cased next to the
        // time.
        Dialog marks = tap(calendar, 3);
        assertEquals(day(3), ((TextView) marks.findViewById(R.id.tvFecha)).getText().toString());
        assertTrue(texts(marks.findViewById(R.id.rvReporte)).containsAll(List.of("TARDANZA", "08:20")));
        // Day 7 has no mark, so the tap must open no dialog.
        assertNull(tap(calendar, 7));
    }

    @Test
    public void staffAttendanceIsFoundByNameAndShownOnTheCalendar() throws Exception {
        user(null, 102);
        row("usuarios", staff(2, "LUIS QUISPE MAMANI", 0, "912345678"));
        mark(2, 1, 6, "07:50", "Ingreso", "1");
        Fragment screen = open(login(), R.id.Item_AsistenciaPersonal);
        RadCalendarView calendar = calendar(screen);
        // Until someone is picked, no staff member's marks are loaded, so day 6 opens no dialog.
        assertNull(tap(calendar, 6));
        AutoCompleteTextView search = screen.getView().findViewById(R.id.AutoCompleteTextView_BuscarPersonal);
        // Counts the live Volley dispatcher threads before typing, so the check after the search
        // can tell that no queue was left running.
        long colas = dispatchers();
        search.setText("Q");
        search.setText("QU");
        // Two keystrokes send two searches; the wait holds until the adapter holds exactly the one
        // match.
        await(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        await(() -> dispatchers() <= colas); // each keystroke's request queue is stopped once its request is done
        search.showDropDown(); // the widget shows its list itself only in a visible window, which Robolectric never makes
        // The suggestion list lives in AutoCompleteTextView's private mPopup field.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        await(() -> suggestions.getChildCount() == 1);
        // performItemClick runs the item click listener, which fills in the full name and loads
        // that person's marks.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        TextView nombre = screen.getView().findViewById(R.id.TextView_NombreCompleto);
        assertEquals("LUIS QUISPE MAMANI", nombre.getText().toString());
        await(() -> events(calendar, 6) != null);
        assertTrue(texts(tap(calendar, 6).findViewById(R.id.rvReporte)).contains("INGRESO"));

        // Clearing the filter must empty the name and take the marks off the calendar.
        screen.getView().findViewById(R.id.ImageButton_LimpiarFiltro).performClick();
        assertEquals("", nombre.getText().toString());
        assertNull(events(calendar, 6));
    }

    @Test
    public void birthdaysShowOnTheCalendarAndOpenTheStaffProfile() throws Exception {
        user(null, 108);
        row("usuarios", staff(3, "ROSA CHAVEZ LEON", 10, "934567812"));
        row("usuarios", staff(4, "JUAN PEREZ DIAZ", 11, ""));
        RadCalendarView calendar = calendar(open(login(), R.id.Item_Cumpleanos));
        await(() -> events(calendar, 10) != null);
        assertEquals("Cumpleaños: ROSA CHAVEZ LEON", events(calendar, 10).get(0).getTitle());
        // Day 12 has no birthday, so the tap opens no dialog.
        assertNull(tap(calendar, 12));

        Dialog list = tap(calendar, 10);
        assertTrue(texts(list.findViewById(R.id.rvReporte)).containsAll(List.of("ROSA CHAVEZ LEON", "934567812", "DOCENTE")));
        ((RecyclerView) list.findViewById(R.id.rvReporte)).getChildAt(0).findViewById(R.id.lnAdicional).performClick();
        // Tapping the extra section of Rosa's row starts Detalle_Personal, which awaitStarted
        // picks up from the application.
        Intent profile = awaitStarted();
        assertEquals(Detalle_Personal.class.getName(), profile.getComponent().getClassName());
        Detalle_Personal detalle = Robolectric.buildActivity(Detalle_Personal.class, profile).setup().get();
        assertTrue(texts(detalle.getWindow().getDecorView()).containsAll(List.of("ROSA CHAVEZ LEON", "40000003", "934567812", "Jr. Luna 3")));
    }

    @Test
    public void toolbarDownloadReloadsTheCalendarsFromTheServer() throws Exception {
        // Grants both 101 and 108 so that one login can open both calendar screens.
        user(null, 101, 108);
        // Moves user 7's birthday to day 20 of this month, so the birthday calendar has something
        // to wait for before the download.
        server.find("usuarios", "idusuario", 7).put("fechanacimiento", "1980" + day(20).substring(4));
        MenuPrincipal menu = login();
        open(menu, R.id.Item_Asistencia);
        // The mark is added after the screen has loaded, so only the toolbar download can bring
        // day 8 onto the calendar.
        mark(7, 1, 8, "07:40", "Ingreso", "1");
        download(menu);
        // The fragment is looked up again on every poll, because the download may put a new one in
        // the frame.
        await(() -> events(calendar(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal)), 8) != null);

        Fragment birthdays = open(menu, R.id.Item_Cumpleanos);
        await(() -> events(calendar(birthdays), 20) != null);
        row("usuarios", staff(3, "ROSA CHAVEZ LEON", 9, "934567812"));
        download(menu);
        // On the birthday screen the download replaces the fragment, so the test waits for a
        // different instance before it reads the calendar.
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) != birthdays);
        RadCalendarView calendar = calendar(menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal));
        await(() -> events(calendar, 9) != null);
        // The local store ends with two Personal rows, as many as the server's usuarios table then
        // holds (users 7 and 3).
        assertEquals(2, SugarRecord.count(Personal.class));
    }

    @Test
    public void offlineBirthdaysComeFromTheStaffStoredAtLogin() throws Exception {
        user(null, 108);
        row("usuarios", staff(3, "ROSA CHAVEZ LEON", 10, "934567812"));
        MenuPrincipal menu = login();
        // Connectivity is cut only after login, so the staff list saved locally at login is
        // already there.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Index 1 is Rosa's row, added after user 7, so the server can no longer supply her. Her
        // birthday must come from the local copy.
        server.table("usuarios").remove(1);
        RadCalendarView calendar = calendar(open(menu, R.id.Item_Cumpleanos));
        assertTrue(texts(menu.getWindow().getDecorView()).contains(menu.getString(R.string.sms_internet_tres)));
        await(() -> events(calendar, 10) != null);
        assertTrue(texts(tap(calendar, 10).findViewById(R.id.rvReporte)).contains("ROSA CHAVEZ LEON"));
    }
}
