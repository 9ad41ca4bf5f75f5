/*
 * Exercises the staff directory screen, the staff profile it opens and the birthday reminder
 * started at boot, all under Robolectric against rows placed on the test server with row(...).
 * Each test seeds rows, logs in, opens a menu item and then waits on the RecyclerView's counts
 * before touching cards, because the lists fill in asynchronously. The directory tests go from
 * search to card buttons to the profile activity by handing each started intent to the next built
 * activity. The reminder tests need boot() to run the broadcast, the service it starts and that
 * service's background loop, in that order, before inspecting stored and shown notifications.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Personal;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.ServicioInterno;

import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static cima.pe.com.cimapersonal.AttendanceTest.staff;
import static cima.pe.com.cimapersonal.AttendanceTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff directory with the staff profile (Detalle_Personal), and the daily birthday reminder (S7). */
public class StaffTest extends AppTest {

    private static RecyclerView list(Fragment screen) {
        return screen.getView().findViewById(R.id.rvLista);
    }

    /** Types a name in the directory's search box and waits until the list holds that many cards. */
    private static RecyclerView search(Fragment screen, String nombre, int cards) {
        ((AutoCompleteTextView) screen.getView().findViewById(R.id.acPersona)).setText(nombre);
        // Both counts are awaited: the adapter may already hold the cards before the RecyclerView
        // has laid them out, and callers read getChildAt(0), which needs a laid-out child.
        await(() -> list(screen).getAdapter().getItemCount() == cards && list(screen).getChildCount() == cards);
        return list(screen);
    }

    @Test
    public void directoryPagesByTwentyFindsByNameAndOpensAProfileToCall() throws Exception {
        user(null, 103);
        // Seeds 24 staff rows (ids 10 to 33); with row 2 and the one row already present (the next
        // test adds one row and counts 2), the full directory holds 26.
        for (int id = 10; id < 34; id++) row("usuarios", staff(id, "DOCENTE NUMERO " + id, 0, "90000" + id));
        row("usuarios", staff(2, "LUIS QUISPE MAMANI", 0, "912345678"));
        Fragment screen = open(login(), R.id.Item_Directorio);
        RecyclerView list = list(screen);
        // Only the first page of 20 loads at first; scrolling to position 19, the last loaded
        // card, makes the screen fetch the remaining 6 (26 - 20).
        await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 26);

        // The lowercase query still finds the uppercase name, so the directory search ignores
        // case.
        View card = search(screen, "quispe", 1).getChildAt(0);
        assertTrue(texts(card).containsAll(List.of("LUIS QUISPE MAMANI", "DOCENTE")));
        // The phone button starts a dial intent carrying the card's number, not a direct call.
        card.findViewById(R.id.btnVer).performClick();
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:912345678", call.getDataString());

        card.findViewById(R.id.llData).performClick();
        // The intent the card started is passed to buildActivity so the profile receives the same
        // extras the app put in it.
        Detalle_Personal profile = Robolectric.buildActivity(Detalle_Personal.class, awaitStarted()).setup().get();
        // The profile shows fields the card does not, here values the row for id 2 carries besides
        // its name and phone.
        assertTrue(texts(profile.getWindow().getDecorView()).containsAll(List.of("LUIS QUISPE MAMANI", "40000002", "Jr. Luna 2")));
        profile.findViewById(R.id.TextView_Telefono).performClick();
        assertEquals("tel:912345678", awaitStarted(profile).getDataString());
    }

    @Test
    public void directoryTellsWhenNobodyIsFoundOrAPhoneIsMissing() throws Exception {
        user(null, 103);
        // An empty phone number drives both missing-phone branches checked below.
        row("usuarios", staff(4, "JUAN PEREZ DIAZ", 0, ""));
        Fragment screen = open(login(), R.id.Item_Directorio);
        await(() -> list(screen).getAdapter().getItemCount() == 2);
        ((AutoCompleteTextView) screen.getView().findViewById(R.id.acPersona)).setText("ZZZ");
        // "ZZZ" matches nobody, so the screen swaps the hidden list for its message view.
        await(() -> screen.getView().findViewById(R.id.tvMensaje).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(screen).getVisibility());
        assertTrue(texts(screen.getView()).contains("Busque un personal."));

        View card = search(screen, "PEREZ", 1).getChildAt(0);
        card.findViewById(R.id.btnVer).performClick();
        // With no number, tapping the phone button shows a toast instead of starting a dial
        // intent.
        assertEquals("No se puede realizar la llamada.", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.llData).performClick();
        Detalle_Personal profile = Robolectric.buildActivity(Detalle_Personal.class, awaitStarted()).setup().get();
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Sin teléfono"));
    }

    @Test
    public void toolbarDownloadReloadsTheDirectoryAndOfflineItSearchesTheStoredStaff() throws Exception {
        user(null, 103);
        MenuPrincipal menu = login();
        Fragment screen = open(menu, R.id.Item_Directorio);
        // At first only the one pre-existing row is listed; row 2 is added afterwards so that only
        // a reload can show it.
        await(() -> list(screen).getAdapter().getItemCount() == 1);
        row("usuarios", staff(2, "LUIS QUISPE MAMANI", 0, "912345678"));
        AttendanceTest.download(menu);
        // The download replaces the directory fragment, so the test waits until a different
        // fragment sits in the frame and reads the list from that one.
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) != screen);
        Fragment reloaded = menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
        await(() -> list(reloaded).getAdapter().getItemCount() == 2);
        // Besides reloading, the download stores every listed staff member in the local Personal
        // table, which the offline part below depends on.
        assertEquals(2, SugarRecord.count(Personal.class));

        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Fragment offline = open(menu, R.id.Item_Directorio);
        assertTrue(texts(menu.getWindow().getDecorView()).contains(menu.getString(R.string.sms_internet_tres)));
        // Offline, the directory is filled from the two stored Personal records and search still
        // works on them.
        assertEquals(2, list(offline).getAdapter().getItemCount());
        assertTrue(texts(search(offline, "QUISPE", 1)).contains("LUIS QUISPE MAMANI"));
    }

    /** The boot broadcast as the system sends it; the reminder service it starts runs until its first check is done. */
    private void boot() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> true);
        // The boot receiver is expected to have started ServicioInterno; its intent is reused
        // below to build the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServicioInterno.class.getName(), started.getComponent().getClassName());
        List<Thread> loop = new ArrayList<>();
        // AsyncTask work is moved to daemon threads so a task that loops forever runs in the
        // background without holding up the test or the JVM at exit; the threads are kept so the
        // test can watch the first one.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            loop.add(thread);
            thread.start();
        });
        // Creates the service from the intent the boot receiver sent and delivers one start
        // command (flags 0, start id 1).
        Robolectric.buildService(ServicioInterno.class, started).create().startCommand(0, 1);
        await(() -> loop.get(0).getState() == Thread.State.TIMED_WAITING); // the day's check is posted, the loop sleeps
        await(() -> true);
    }

    @Test
    public void bootStartsTheReminderThatNotifiesTodaysBirthdays() throws Exception {
        // Only the day of the month is used; it feeds the staff row marked as having today's
        // birthday and the logged-in user's birth date.
        int today = LocalDate.now().getDayOfMonth();
        user(null, 100);
        // Gives user 7 a birth date in 1980 whose month and day come from day(today): substring(4)
        // drops the first four characters, the year, and keeps the rest.
        server.find("usuarios", "idusuario", 7).put("fechanacimiento", "1980" + AttendanceTest.day(today).substring(4));
        row("usuarios", staff(3, "ROSA CHAVEZ LEON", today, "934567812"));
        // Day 0 keeps this row off today's birthdays, so it must produce no notification.
        row("usuarios", staff(2, "LUIS QUISPE MAMANI", 0, "912345678"));
        login();
        boot();
        List<String> inbox = new ArrayList<>();
        for (Notificaciones n : SugarRecord.listAll(Notificaciones.class)) inbox.add(n.getTitulo() + ": " + n.getDescripcion());
        // Two reminders are stored: the logged-in user gets a greeting worded to them, any other
        // staff member a prompt to greet the person; the order is asserted too.
        assertEquals(List.of("Cumpleaños de EVA PRUEBA SOTO: ¡Feliz cumpleaños!",
                "Cumpleaños de ROSA CHAVEZ LEON: Hoy es el cumpleaños de ROSA CHAVEZ LEON. ¡Salúdalo!"), inbox);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is ROSA CHAVEZ LEON's; the user's own greeting is not
        // expected at index 0.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Cumpleaños de ROSA CHAVEZ LEON", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hoy es el cumpleaños de ROSA CHAVEZ LEON. ¡Salúdalo!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noReminderWhenNobodyHasABirthdayToday() throws Exception {
        user(null, 100);
        row("usuarios", staff(2, "LUIS QUISPE MAMANI", 0, "912345678"));
        login();
        boot();
        // With no birthday today the service stores no Notificaciones and posts nothing.
        assertEquals(0, SugarRecord.count(Notificaciones.class));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
