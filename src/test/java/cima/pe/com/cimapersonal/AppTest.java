package cima.pe.com.cimapersonal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import cima.pe.com.cimapersonal.activity.activity.LoginActivity;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity.SplashActivity;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its launcher against the stand-in server, started in-process on data the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    /** Robolectric's own TabHost shadows find no TabWidget before the screen is attached: tabbed screens run the real one. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(new JSONObject()).start();
        // The app queues a request in doInBackground and listens for its end in onPostExecute: on a real network the
        // answer comes later; here it could come first, so background work runs at once on the caller, while the
        // server (which answers under its own lock) waits.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            synchronized (server) {
                task.run();
            }
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Adds a row to a table of the server. */
    protected JSONObject row(String table, String json) throws Exception {
        JSONObject row = new JSONObject(json);
        server.table(table).put(row);
        return row;
    }

    /** Adds the staff user "prueba" (password "clave", code "1111") with the given drawer permissions and main role. */
    protected void user(String rolprincipal, int... permisos) throws Exception {
        row("usuarios", "{idusuario:7,login:prueba,pass:clave,codigo:'1111',dni:'40000007',nombre:'EVA PRUEBA SOTO',"
                + "fechanacimiento:'1980-05-20',telefono:'999888777',direccion:'Av. Sol 1',correo:'eva@colegio.pe',foto:'',rol:DOCENTE,appversion:55}");
        for (int permiso : permisos) {
            row("permisos", "{idusuario:7,idmodulo:1,modulo:APP,funcion:f,permiso:true,idacceso:" + permiso + "}");
        }
        if (rolprincipal != null) {
            row("roles", "{idusuario:7,idrol:5,descripcion:'" + rolprincipal + " ROL',grupo:g,rolprincipal:'" + rolprincipal
                    + "',idrolprincipal:'3',contrato:true}");
        }
    }

    /** From the launcher: the login form, filled in and sent; returns the next screen started. */
    protected Intent loginForm(String usuario, String clave, String codigo) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash)).setup().get();
        ((EditText) login.findViewById(R.id.EditText_Usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.EditText_Paswword)).setText(clave);
        ((EditText) login.findViewById(R.id.etCodigo)).setText(codigo);
        login.findViewById(R.id.Button_Logearse).performClick();
        return awaitStarted();
    }

    /** Logs in as "prueba" from the launcher and opens the main menu. */
    protected MenuPrincipal login() {
        Intent menu = loginForm("prueba", "clave", "1111");
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        return Robolectric.buildActivity(MenuPrincipal.class, menu).setup().get();
    }

    /** Taps a drawer item of the main menu; returns the screen (fragment) it shows. */
    protected static Fragment open(MenuPrincipal menu, int item) {
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
    }

    /** Lets the main looper run the frames (layout, a spinner's selection) due within the next 100 ms. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The laid-out view of a list item. */
    protected static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the app started. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits, running the main looper, until the app starts another activity. */
    protected static Intent awaitStarted() {
        return awaitStarted(RuntimeEnvironment.getApplication());
    }

    protected static Intent awaitStarted(android.content.Context from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf((android.content.ContextWrapper) from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The request dispatcher threads of Volley still running. */
    protected static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    /** Runs the main looper until the condition holds (requests go over HTTP on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
