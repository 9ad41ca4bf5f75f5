/*
 * Robolectric tests of push messages handled by MyFirebaseMessagingService, the Notificaciones
 * rows it saves through Sugar ORM, the system notifications it raises and the
 * Detalle_Notificaciones inbox. push() starts the service with a data payload. The tests then
 * check the saved rows, the shadow NotificationManager and the screens reached from a
 * notification, the toolbar badge or an inbox row. A message is kept only when a user is logged in
 * and every field is present. Opening the inbox marks saved rows as read and clears the shown
 * notifications.
 */
package cima.pe.com.cimapersonal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Notificaciones;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_Sugerencias;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.services.firebase_message.MyFirebaseMessagingService;

import com.orm.SugarRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S5 push messages (delivered to the app's messaging service) and S6 the notification inbox. */
public class NotificationsTest extends AppTest {
    /** Delivers a data message to MyFirebaseMessagingService as the messaging service does: the payload under "data". */
    private static void push(String titulo, String mensaje, String fecha, String plataforma) throws Exception {
        // The payload keys are title, message and timestamp, plus plataforma when it is given.
        JSONObject data = new JSONObject().put("title", titulo).put("message", mensaje).put("timestamp", fecha);
        // A null platform leaves the key out entirely, which produces an incomplete message.
        if (plataforma != null) data.put("plataforma", plataforma);
        // The whole payload travels as one JSON string under the "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class).putExtra("data", data.toString());
        // The service is created, then given a start command with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<String> titulos() {
        List<String> titulos = new ArrayList<>();
        for (Notificaciones n : SugarRecord.listAll(Notificaciones.class)) titulos.add(n.getTitulo());
        return titulos;
    }

    private static long noLeidas() {
        // estado = 1 counts unread rows; opening the inbox brings this count to 0.
        return SugarRecord.count(Notificaciones.class, "estado = 1", null);
    }

    /** The toolbar's notification item of the main menu. */
    private static MenuItem campana(MenuPrincipal menu) {
        return ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.Item_Notification);
    }

    private static Detalle_Notificaciones bandeja(Intent intent) {
        // Fails early if the intent targets another screen, before the inbox is built from it.
        assertEquals(Detalle_Notificaciones.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Detalle_Notificaciones.class, intent).setup().get();
    }

    @Test
    public void pushMessageIsKeptUnreadAndRaisesNotificationOpeningTheInbox() throws Exception {
        user(null, 100);
        login();
        push("Nuevo evento", "Reunión de padres el lunes", "2025-05-02 08:00", "Eventos");

        List<Notificaciones> guardadas = SugarRecord.listAll(Notificaciones.class);
        assertEquals(1, guardadas.size());
        assertEquals("Reunión de padres el lunes", guardadas.get(0).getDescripcion());
        assertEquals("Eventos", guardadas.get(0).getPlataforma());
        // The saved row is unread and attached to idalum 7.
        assertEquals(1, SugarRecord.count(Notificaciones.class, "estado = 1 and idalum = 7", null));

        // An Eventos message is posted under notification id 1253.
        Notification aviso = shadowOf(manager()).getNotification(1253);
        assertEquals("Nuevo evento", aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Reunión de padres el lunes", aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent abre = shadowOf(aviso.contentIntent).getSavedIntent();
        // The notification's intent carries "Datos Personales" as its Enviar_Evento extra, and it
        // opens the inbox.
        assertEquals("Datos Personales", abre.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.Enviar_Evento)));

        Detalle_Notificaciones bandeja = bandeja(abre);
        // Opening the inbox cancels every shown notification.
        assertEquals(0, shadowOf(manager()).size());
        RecyclerView lista = bandeja.findViewById(R.id.RecyclerView_Notificaciones);
        assertEquals(1, EventsTest.count(lista));
        assertEquals("Título : Nuevo evento", EventsTest.text(EventsTest.item(lista, 0), R.id.TextView_Titulo));
        // Listing the messages marks them as read.
        assertEquals(0, noLeidas());
    }

    @Test
    public void onlyTheFiveNewestAreKeptBesidesTheNewOne() throws Exception {
        user(null, 100);
        login();
        // Seven pushes, dated 2025-05-01 to 2025-05-07 in order.
        for (int i = 1; i <= 7; i++) push("Aviso " + i, "Texto " + i, "2025-05-0" + i + " 08:00", "Cumpleaños");
        // Only six rows remain: the oldest, "Aviso 1", was dropped.
        assertEquals(List.of("Aviso 2", "Aviso 3", "Aviso 4", "Aviso 5", "Aviso 6", "Aviso 7"), titulos());
        // Each push replaces the one notification with id 1252, used here for Cumpleaños, so only
        // the latest shows.
        assertEquals(1, shadowOf(manager()).size());
        assertEquals("Aviso 7", shadowOf(manager()).getNotification(1252).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void messagesWithoutUserOrWithMissingFieldsAreDropped() throws Exception {
        // Sent before any user exists, so this message is dropped.
        push("Sin sesión", "Nadie ingresó", "2025-05-02 08:00", "Eventos");
        user(null, 100);
        login();
        push("Incompleto", "Falta la plataforma", "2025-05-02 08:00", null);
        // Neither message was saved, and no notification was raised.
        assertEquals(0, SugarRecord.count(Notificaciones.class));
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void badgeCountsUnreadAndInboxOpensTheNamedScreen() throws Exception {
        // The login form is used here instead of login(), so the messages arrive before
        // MenuPrincipal is built from the returned intent.
        user(null, 100, 203);
        Intent inicio = loginForm("prueba", "clave", "1111");
        push("Nueva sugerencia", "Un padre escribió", "2025-05-02 08:00", "Sugerencia");
        push("Nuevo evento", "Reunión de padres", "2025-05-03 09:00", "Eventos");
        MenuPrincipal menu = Robolectric.buildActivity(MenuPrincipal.class, inicio).setup().get();
        View badge = campana(menu).getActionView();
        // The badge counts both unread rows.
        assertEquals("2", EventsTest.text(badge, R.id.TextView_Notificacion));

        badge.findViewById(R.id.Button_Notificacion).performClick();
        Detalle_Notificaciones bandeja = bandeja(next(menu));
        // Opening the inbox from the badge finishes the main menu.
        assertTrue(menu.isFinishing());
        RecyclerView lista = bandeja.findViewById(R.id.RecyclerView_Notificaciones);
        assertEquals(2, EventsTest.count(lista));
        // Rows are newest first: the event of 2025-05-03 comes before the suggestion of
        // 2025-05-02.
        assertEquals("Título : Nuevo evento", EventsTest.text(EventsTest.item(lista, 0), R.id.TextView_Titulo));
        View sugerencia = EventsTest.item(lista, 1);
        assertEquals("Un padre escribió", EventsTest.text(sugerencia, R.id.TextView_Descripcion));
        assertEquals(0, noLeidas());

        sugerencia.performClick();
        Intent vuelta = next(bandeja);
        // Tapping a row goes back to the main menu with that row's plataforma as the screen to
        // show.
        assertEquals("Sugerencia", vuelta.getStringExtra(bandeja.getString(R.string.Enviar_Evento)));
        MenuPrincipal otro = Robolectric.buildActivity(MenuPrincipal.class, vuelta).setup().get();
        assertTrue(otro.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) instanceof Fragment_Sugerencias);
        // In the main menu reopened on Sugerencias, the bell item has no action view.
        assertNull(campana(otro).getActionView());
    }

    @Test
    public void updateNoticeOpensTheStoreAndBackReturnsToTheScreen() throws Exception {
        user(null, 100);
        MenuPrincipal menu = login();
        menu.onOptionsItemSelected(campana(menu));
        Detalle_Notificaciones vacia = bandeja(next(menu));
        // An empty inbox hides its list.
        assertEquals(View.GONE, vacia.findViewById(R.id.RecyclerView_Notificaciones).getVisibility());
        vacia.onBackPressed();
        // Back from the inbox returns to the main menu on "Datos Personales".
        assertEquals("Datos Personales", next(vacia).getStringExtra(vacia.getString(R.string.Enviar_Evento)));

        push("Nueva versión", "Actualice la aplicación", "2025-05-02 08:00", "Actualizacion");
        // An Actualizacion message is posted under id 1251; its intent opens the inbox.
        Detalle_Notificaciones bandeja = bandeja(shadowOf(shadowOf(manager()).getNotification(1251).contentIntent).getSavedIntent());
        EventsTest.item(bandeja.findViewById(R.id.RecyclerView_Notificaciones), 0).performClick();
        Intent tienda = next(bandeja);
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        // Tapping the update row opens the app's store listing with ACTION_VIEW.
        assertEquals("market://details?id=cima.pe.com.cimapersonal", tienda.getDataString());
    }
}
