/*
 * Robolectric tests of login, session and account screens: a login stores the user as Persona and
 * Personal records through SugarRecord, and drawer items follow server permissions. Other tests
 * cover refused input, the splash screen skipping login with a stored session, logout sending the
 * next start to login, personal-data edits reaching the server, and the about screen's mail and
 * web links. Every test seeds a user through AppTest's user, and all but the wrong-password test
 * go through login() before driving the drawer or the default fragment.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.LoginActivity;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity.SplashActivity;
import cima.pe.com.cimapersonal.activity.fragmnet.AcercaApp;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;

import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTest {
    private static Menu drawer(MenuPrincipal menu) {
        // Drawer items are read from the NavigationView's menu so tests can check their
        // visibility.
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
    }

    /** The text of the message dialog the app shows last. */
    private static String message() {
        // The message dialog may appear only after a request finishes, so the wait needs both a
        // dialog and its message view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.TextView_Mensaje) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.TextView_Mensaje)).getText().toString();
    }

    @Test
    public void loginStoresUserAndShowsPermittedItems() throws Exception {
        user(null, 100, 103);
        MenuPrincipal menu = login();
        // With the seeded permissions, Directorio is shown and Asistencia hidden.
        assertTrue(drawer(menu).findItem(R.id.Item_Directorio).isVisible());
        assertFalse(drawer(menu).findItem(R.id.Item_Asistencia).isVisible());
        // The login stores one Persona, whose teacher name is the seeded user's full name, and
        // exactly one Personal row.
        assertEquals("EVA PRUEBA SOTO", SugarRecord.first(Persona.class).getNombredocente());
        assertEquals(1, SugarRecord.count(Personal.class));
    }

    @Test
    public void wrongPasswordShowsErrorAndEmptyFieldIsRefused() throws Exception {
        user(null, 100);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash)).setup().get();
        EditText usuario = login.findViewById(R.id.EditText_Usuario);
        login.findViewById(R.id.Button_Logearse).performClick();
        // An empty user field gets the invalid-field error set on it.
        assertEquals(login.getString(R.string.error_invalid_email), usuario.getError().toString());

        usuario.setText("prueba");
        ((EditText) login.findViewById(R.id.EditText_Paswword)).setText("otra");
        login.findViewById(R.id.Button_Logearse).performClick();
        // A wrong password gives the Error_Login message and stores no Persona.
        assertEquals(login.getString(R.string.Error_Login), message());
        assertEquals(0, SugarRecord.count(Persona.class));
    }

    @Test
    public void splashLogsInAgainSilentlyWithStoredUser() throws Exception {
        user(null, 100);
        login();
        // With a session stored by login(), the splash screen goes straight to the main menu.
        Intent menu = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void permissionsButtonFollowsServerPermissions() throws Exception {
        user(null, 100);
        MenuPrincipal menu = login();
        assertFalse(drawer(menu).findItem(R.id.Item_Asistencia).isVisible());
        // A permission row for user 7 with idacceso 101 is added after login; the drawer changes
        // after the header's permissions button is pressed.
        row("permisos", "{idusuario:7,idmodulo:1,modulo:APP,funcion:f,permiso:true,idacceso:101}");
        ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btnPermisos).performClick();
        await(() -> drawer(menu).findItem(R.id.Item_Asistencia).isVisible());
    }

    @Test
    public void logoutShowsLoginAndNextStartToo() throws Exception {
        user(null, 100);
        MenuPrincipal menu = login();
        menu.onNavigationItemSelected(drawer(menu).findItem(R.id.Item_Salir));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 is the dialog's negative-slot button; here it is the one that logs out.
        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // A fresh splash start also goes to login, showing the stored session is gone.
        Intent start = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void personalDataShowsUserAndSavesPhoneAndAddress() throws Exception {
        user("COLEGIO", 100);
        server.table("alumnos");
        MenuPrincipal menu = login();
        // Right after login the frame holds the personal-data fragment.
        Fragment datos = menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
        assertEquals("EVA PRUEBA SOTO", ((TextView) datos.getView().findViewById(R.id.TextView_Nombre)).getText().toString());
        assertEquals("COLEGIO ROL", ((TextView) datos.getView().findViewById(R.id.tvAsignacion)).getText().toString());
        datos.getView().findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditText_Telefono)).setText("911222333");
        ((EditText) dialog.findViewById(R.id.EditText_Direccion)).setText("Jr. Nuevo 9");
        // button1, the positive slot, saves; the server's usuarios row for user 7 must then hold
        // both new values.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals("Datos actualizados", message());
        assertEquals("911222333", server.find("usuarios", "idusuario", 7).getString("telefono"));
        assertEquals("Jr. Nuevo 9", server.find("usuarios", "idusuario", 7).getString("direccion"));
    }

    @Test
    public void aboutShowsMailAndWebRows() throws Exception {
        user(null, 100);
        Fragment about = open(login(), R.id.Item_AcercaApp);
        assertTrue(about instanceof AcercaApp);
        TextView correo = about.getView().findViewById(R.id.TextView_Correo);
        TextView web = about.getView().findViewById(R.id.PaginaWeb);
        correo.performClick();
        // The mail tap starts a chooser whose EXTRA_INTENT carries the mail intent with the shown
        // address.
        Intent mail = next(about.getActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(correo.getText().toString(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The web text holds exactly one link span.
        assertEquals(1, web.getUrls().length);
    }
}
