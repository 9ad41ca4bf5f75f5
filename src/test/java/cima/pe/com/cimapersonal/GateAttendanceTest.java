/*
 * Robolectric tests drive the attendance screens of the main menu: marking students at the gate,
 * listing and deleting today's marks, changing a student's grade or career, keeping marks offline
 * and uploading them later, and two other menu entries. Most tests seed a user and student rows
 * through the AppTest helpers, then log in and open a drawer item. They work the views and check
 * what lands in the server tables and in the local SugarRecord tables. The private helpers wrap
 * the steps the tests repeat: opening the screen, filtering the list, waiting for a dialog message
 * and driving the change dialog. Connectivity is switched off and on through the shadow
 * ConnectivityManager.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.fragmnet.DatosPersonales_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistencia;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_ListaSinCarnet;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Gradoseccion;

import com.orm.SugarRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GateAttendanceTest extends AppTest {
    /**
     * Computed once when the class loads, in ISO form (yyyy-MM-dd), so it can be matched against
     * the date prefix of horaregistro and against the date the screens display.
     */
    private static final String HOY = LocalDate.now().toString();

    /** The school student CARLOS RAMOS (601) and the academy student JUAN GARCIA (501). */
    private void alumnos() throws Exception {
        // tipoalum 2 is the school student, filed under a grade and section. The rows go in this
        // order, so the academy row ends up at index 1, which a later test removes.
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,idgradoseccion:31,idannolectivo:2026,periodo:'COLEGIO 2026',"
                + "grado:TERCERO,seccion:A,url_imagen:'',tipoalum:2}");
        row("alumnos", "{idpersona:101,idalum:501,apellido:'GARCIA PEREZ',nombre:JUAN,idespecialidad:1,idcicloacademico:10,nombciclo:'PRE-U 2026',"
                + "nombespecialidad:EJERCITO,url_imagen:'',tipoalum:1}");
    }

    /** Logs in with the gate attendance item and opens it. */
    private FragmentTomarAsistencia screen() {
        MenuPrincipal menu = login();
        assertTrue(shown(menu, R.id.Item_TomaAsistencia));
        Fragment screen = open(menu, R.id.Item_TomaAsistencia);
        frames();
        // The screen fills its list asynchronously; returning before the first non-empty load
        // would let a search run against an empty or stale adapter.
        await(() -> ((RecyclerView) screen.getView().findViewById(R.id.rvListaDatos)).getAdapter().getItemCount() > 0);
        return (FragmentTomarAsistencia) screen;
    }

    /** Whether the drawer shows the item. */
    static boolean shown(MenuPrincipal menu, int item) {
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(item).isVisible();
    }

    /** Types a search and waits until the list shows only that student; returns the student's item. */
    private static View search(Fragment screen, String text, String alumno) {
        ((EditText) screen.getView().findViewById(R.id.etTitulo)).setText(text);
        RecyclerView list = screen.getView().findViewById(R.id.rvListaDatos);
        // The name check ensures filtering has actually applied, because a stale single-item list
        // left by an earlier search would otherwise pass the count check alone.
        await(() -> list.getAdapter().getItemCount() == 1 && text(item(list, 0), R.id.TextView_NombreCompleto).equals("Alumno: " + alumno));
        return item(list, 0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the app's message dialog shows this text. */
    static void message(String text) {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog may be a progress dialog without the message view, so the view's
            // presence is checked before its text is read.
            return d != null && d.isShowing() && d.findViewById(R.id.TextView_Mensaje) != null && text.equals(text(d.getWindow().getDecorView(), R.id.TextView_Mensaje));
        });
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void gateAttendanceMarksSchoolStudentWithCarnetAndShowsDebts() throws Exception {
        user(null, 105);
        alumnos();
        row("deudas", "{idalum:601,montopagar:150.5,fechavencimiento:'2026-03-31'}");
        row("deudas", "{idalum:601,montopagar:80,fechavencimiento:'2026-04-30'}");
        FragmentTomarAsistencia screen = screen();
        // The type spinner starts on the school option, which is why a school student can be
        // searched without changing it.
        assertEquals("Colegio", ((Spinner) screen.getView().findViewById(R.id.spTipo)).getSelectedItem());
        View alumno = search(screen, "ramos", "RAMOS SILVA CARLOS");
        assertEquals("Alumno: RAMOS SILVA CARLOS", text(alumno, R.id.TextView_NombreCompleto));
        assertEquals("Grado : TERCERO A", text(alumno, R.id.TextView_Carrera));
        // Ticking the carnet box before marking is what makes the stored mark carry concarnet
        // true. The academy test leaves it unticked and gets false.
        screen.getView().findViewById(R.id.cbCarne).performClick();
        alumno.findViewById(R.id.ImageView_Asistencia).performClick();
        // The two debts add up to 150.5 + 80 = 230.5, and the message gives the due date of the
        // first debt, 2026-03-31, which is also the earlier one.
        message("El alumno RAMOS SILVA CARLOS tiene una deuda de S/ 230.5 con vencimiento el 2026-03-31.");
        JSONObject marca = server.find("marcas", "idalum", 601);
        assertTrue(marca.getBoolean("concarnet"));
        assertEquals("7", marca.getString("idusuario"));
        assertEquals("EVA PRUEBA SOTO", marca.getString("nombregistro"));
        assertTrue(marca.getString("horaregistro").startsWith(HOY + " "));
        // An online mark goes straight to the server, so nothing is queued locally.
        assertEquals(0, SugarRecord.count(Asistenciasql.class));
    }

    @Test
    public void markWithADebtLackingItsDueDateIsNotKeptOffline() throws Exception {
        user(null, 105);
        alumnos();
        row("deudas", "{idalum:601,montopagar:50}");
        FragmentTomarAsistencia screen = screen();
        search(screen, "ramos", "RAMOS SILVA CARLOS").findViewById(R.id.ImageView_Asistencia).performClick();
        // The progress dialog is captured right after the click because no result message is
        // asserted here, and waiting for it to close shows the request has finished.
        Dialog progreso = ShadowDialog.getLatestDialog();
        await(() -> !progreso.isShowing());
        // Exactly one server mark and no local row show that the missing due date neither blocked
        // the upload nor pushed the mark into the offline queue.
        assertEquals(1, server.where("marcas", "idalum", 601).length());
        assertEquals(0, SugarRecord.count(Asistenciasql.class));
    }

    @Test
    public void academyStudentWithoutDebtAndStudentGoneFromServer() throws Exception {
        user(null, 105);
        alumnos();
        FragmentTomarAsistencia screen = screen();
        ((Spinner) screen.getView().findViewById(R.id.spTipo)).setSelection(1);
        frames();
        View alumno = search(screen, "garcia", "GARCIA PEREZ JUAN");
        assertEquals("Carrera : EJERCITO", text(alumno, R.id.TextView_Carrera));
        alumno.findViewById(R.id.ImageView_Asistencia).performClick();
        message("GARCIA PEREZ JUAN no tiene deudas pendientes.");
        assertFalse(server.find("marcas", "idalum", 501).getBoolean("concarnet"));
        // Searching again yields a fresh item view for the same student after the first mark.
        alumno = search(screen, "garcia", "GARCIA PEREZ JUAN");
        // Index 1 is the academy row, the second one inserted by alumnos(), so the student
        // disappears server-side while still shown in the app.
        server.table("alumnos").remove(1);
        alumno.findViewById(R.id.ImageView_Asistencia).performClick();
        message("Asistencia no registrada.");
        // The failed attempt adds no second server mark and queues nothing locally.
        assertEquals(1, server.where("marcas", "idalum", 501).length());
        assertEquals(0, SugarRecord.count(Asistenciasql.class));
    }

    @Test
    public void todaysMarksAreListedAndOneIsDeleted() throws Exception {
        user(null, 105);
        alumnos();
        // This mark is from a past date and must not appear in today's list, which is why the
        // dialog shows a single item.
        row("marcas", "{id:1,idalum:'601',idcicloaca:'2026',horaregistro:'2020-01-10 07:40:00'}");
        row("marcas", "{id:2,idalum:'601',idcicloaca:'2026',horaregistro:'" + HOY + " 07:42:00'}");
        FragmentTomarAsistencia screen = screen();
        search(screen, "ramos", "RAMOS SILVA CARLOS").findViewById(R.id.ImageView_EliminarAsistencia).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView_Asistencia) != null);
        RecyclerView marcas = ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView_Asistencia);
        assertEquals(1, marcas.getAdapter().getItemCount());
        View marca = item(marcas, 0);
        assertEquals(HOY, text(marca, R.id.TextView_FechaMarcado));
        assertEquals("07:42:00", text(marca, R.id.TextView_HoraMarcado));
        marca.findViewById(R.id.ImageButton_EliminarAsistencia).performClick();
        message("se elimino la asistencia");
        assertEquals(View.GONE, marca.findViewById(R.id.ImageButton_EliminarAsistencia).getVisibility());
        // Only the mark for today, id 2, is deleted; the old mark with id 1 stays.
        assertEquals(1, server.table("marcas").length());
        assertEquals(1, server.table("marcas").getJSONObject(0).getInt("id"));
    }

    @Test
    public void careerAndGradeAreChanged() throws Exception {
        user(null, 105);
        alumnos();
        row("especialidades", "{id:1,descripcion:EJERCITO}");
        row("especialidades", "{id:2,descripcion:MEDICINA}");
        row("gradosecciones", "{idgs:31,gs:'TERCERO A'}");
        row("gradosecciones", "{idgs:32,gs:'TERCERO B'}");
        FragmentTomarAsistencia screen = screen();
        change(search(screen, "ramos", "RAMOS SILVA CARLOS"), "TERCERO B");
        // Picking the TERCERO B option updates the student on the server with grade-section id 32
        // and section B.
        assertEquals(32, server.find("alumnos", "idalum", 601).getInt("idgradoseccion"));
        assertEquals("B", server.find("alumnos", "idalum", 601).getString("seccion"));
        ((Spinner) screen.getView().findViewById(R.id.spTipo)).setSelection(1);
        frames();
        change(search(screen, "garcia", "GARCIA PEREZ JUAN"), "MEDICINA");
        assertEquals("MEDICINA", server.find("alumnos", "idalum", 501).getString("nombespecialidad"));
        search(screen, "garcia", "GARCIA PEREZ JUAN");
        RecyclerView list = screen.getView().findViewById(R.id.rvListaDatos);
        // The list reloads asynchronously after the change, so the new career label is awaited
        // rather than read at once.
        await(() -> text(item(list, 0), R.id.TextView_Carrera).equals("Carrera : MEDICINA"));
    }

    /** Opens the change dialog of a student, picks the option and saves. */
    private static void change(View alumno, String opcion) {
        alumno.findViewById(R.id.ImageView_Modificaciones).performClick();
        // The dialog's option list may still be empty while it loads, so the wait requires at
        // least one entry.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ListaCarrera) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListaCarrera)).getCount() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView opciones = dialog.findViewById(R.id.ListaCarrera);
        // Every entry whose text equals the option is clicked; if none matches, nothing is
        // selected before saving.
        for (int i = 0; i < opciones.getCount(); i++) {
            if (opciones.getItemAtPosition(i).toString().equals(opcion)) opciones.performItemClick(null, i, i);
        }
        // android.R.id.button1 is the positive button of the AlertDialog, which saves the choice.
        dialog.findViewById(android.R.id.button1).performClick();
        // The expected text starts with a space, as the app shows it.
        message(" Se Modificó correctamente");
    }

    @Test
    public void nothingFoundAndNoMarksToday() throws Exception {
        user(null, 105);
        alumnos();
        FragmentTomarAsistencia screen = screen();
        ((EditText) screen.getView().findViewById(R.id.etTitulo)).setText("zzz");
        RecyclerView list = screen.getView().findViewById(R.id.rvListaDatos);
        // An unmatched filter leaves the adapter empty, and the screen swaps the list for the
        // no-data message.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tvMensajeDato).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The student has no marks for today, so the delete action reports failure.
        search(screen, "ramos", "RAMOS SILVA CARLOS").findViewById(R.id.ImageView_EliminarAsistencia).performClick();
        message("no se elimino la asistencia del alumno");
    }

    @Test
    public void offlineMarksAreKeptAndUploadedFromToolbar() throws Exception {
        user(null, 105);
        alumnos();
        MenuPrincipal menu = login();
        Fragment screen = open(menu, R.id.Item_TomaAsistencia);
        frames();
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.Item_Update).isVisible());
        // With an empty offline queue, the update action only reports that there is nothing
        // stored.
        menu.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.Item_Update));
        message("No hay Datos almacenado en el sistema");

        View alumno = search(screen, "ramos", "RAMOS SILVA CARLOS");
        // The active network is kept so it can be restored later; setting it to null makes the app
        // see no connection.
        NetworkInfo wifi = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        screen.getView().findViewById(R.id.cbCarne).performClick();
        alumno.findViewById(R.id.ImageView_Asistencia).performClick();
        // Without a connection the mark is stored locally as one Asistenciasql row instead of
        // being sent.
        message("Asistencia guardada en el teléfono.");
        assertEquals(1, SugarRecord.count(Asistenciasql.class));
        menu.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.Item_Update));
        // Uploading while offline is refused, so the server gets no marks and the local row stays.
        message("Internet desactivado.");
        assertEquals(0, server.table("marcas").length());

        shadowOf(network()).setActiveNetworkInfo(wifi);
        menu.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.Item_Update));
        // After the network comes back, the upload empties the local queue and the server receives
        // the mark stamped with today's date.
        await(() -> SugarRecord.count(Asistenciasql.class) == 0);
        assertEquals("Asistencia Enviada", ShadowToast.getTextOfLatestToast());
        JSONObject marca = server.find("marcas", "idalum", 601);
        assertTrue(marca.getString("horaregistro").startsWith(HOY + " "));
        assertFalse(marca.getBoolean("concarnet"));
        assertEquals("7", marca.getString("idusuario"));
    }

    @Test
    public void studentsWithoutAttendanceFindNoGradeSectionsToAsk() throws Exception {
        user(null, 100);
        MenuPrincipal menu = login();
        assertTrue(shown(menu, R.id.Item_TomarAsistenciUl));
        // With user type 100 this drawer item opens a DatosPersonales_Fragment.
        assertTrue(open(menu, R.id.Item_TomarAsistenciUl) instanceof DatosPersonales_Fragment);
        // With no grade sections stored locally, nothing is asked of the server, so no dialog
        // stays open and no students without attendance are saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SugarRecord.count(Alumnosinasistencia.class));
        new Gradoseccion("7", "31", "TERCERO A", "2026").save();
        new Gradoseccion("7", "32", "TERCERO B", "2026").save();
        // With two grade sections saved locally, reopening the item starts a request, and its
        // dialog closes only after both sections have been answered.
        open(menu, R.id.Item_TomarAsistenciUl);
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // once both sections are answered
        shadowOf(network()).setActiveNetworkInfo(null);
        // Offline, the same entry reports that the internet is off instead of querying.
        open(menu, R.id.Item_TomarAsistenciUl);
        message("Internet desactivado.");
    }

    @Test
    public void withoutCarnetFilterOpensAndItsButtonOnlyLogs() throws Exception {
        user(null, 100);
        MenuPrincipal menu = login();
        assertTrue(shown(menu, R.id.Item_SinCarnet));
        Fragment screen = open(menu, R.id.Item_SinCarnet);
        assertTrue(screen instanceof Fragment_ListaSinCarnet);
        assertEquals(HOY, text(screen.getView(), R.id.TextView_FechaInicio));
        // The date-range fields stay hidden until the date checkbox is ticked, while the start
        // date already shows today.
        assertEquals(View.GONE, screen.getView().findViewById(R.id.LinearLayout_fecha).getVisibility());
        screen.getView().findViewById(R.id.CheckBox_Fecha).performClick();
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.LinearLayout_fecha).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        screen.getView().findViewById(R.id.Button_Filtro).performClick();
        // The filter button opens no new dialog and leaves the screen in place.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(screen.isVisible());
    }
}
