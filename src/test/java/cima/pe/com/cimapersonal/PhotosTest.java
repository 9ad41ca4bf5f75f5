/*
 * Robolectric tests for the ID-card photo screen, run against the test server that the inherited
 * helpers fill with rows. Each test runs `search` first. It seeds two students, opens the screen,
 * picks a group in the spinner, types a name, and returns the single card the list shows. The test
 * then presses that card's buttons: `options` picks an entry of the options dialog, and
 * `tomarFoto` runs the camera and waits for the upload dialog. Results are checked in the toasts
 * and in the server tables `fotos`, `carnes`, `padres`, `usuarios` and `rfid_grabaciones`. The
 * `screen` field is set by `search` and then read by `card`, `tomarFoto` and the tests, so
 * `search` must come first.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static cima.pe.com.cimapersonal.AdmissionTest.option;
import static cima.pe.com.cimapersonal.AdmissionTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos for ID cards (tab 1: photo, same-photo and observation requests, RFID writers) and card delivery (tab 2). */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class PhotosTest extends AppTest {
    // Set by `search`; every later lookup of list, tab or field views goes through this fragment.
    private Fragment screen;

    private static <T extends View> T view(Fragment screen, int id) {
        // `getView` is null until the fragment has built its layout, so this only works after
        // `open` has returned a started screen.
        return screen.getView().findViewById(id);
    }

    /** Logs in, opens TomarFoto and searches a person of a group (0 academy, 1 school, 2 parents, 3 staff); returns the found card. */
    private View search(int grupo, String nombre) throws Exception {
        user(null, 216);
        // The academy student carries cycle and speciality fields and `tipoalum` 1; the school
        // student below carries grade and section fields and `tipoalum` 2. Which one a search can
        // find depends on the group chosen in the spinner.
        row("alumnos", "{idpersona:101,idalum:501,apellido:'GARCIA PEREZ',nombre:JUAN,telefonoper:'955111222',idespecialidad:1,idcicloacademico:10,"
                + "nombciclo:'PRECADETE 2026',nombespecialidad:EJERCITO,aula:A1,tipoespecialidad:1,url_imagen:'',observacion:'',puntmax:'18.5',"
                + "puntmin:'11.0',tipoalum:1,login:jgarcia,pass:'1111',teleapoderado:'955000111',idturno:1,turno:MAÑANA}");
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,telefonoper:'966111222',idgradoseccion:31,idannolectivo:2026,"
                + "periodo:'COLEGIO 2026',grado:'3RO SECUNDARIA',seccion:A,aula:'3A',url_imagen:'',observaciones:'',tipoalum:2,login:cramos,pass:'3333'}");
        // Camera access is granted before the screen opens, because the photo tests start the
        // camera from this screen.
        AdmissionTest.grantCamera();
        screen = open(login(), R.id.Item_TomarFoto);
        // The spinner's first selection report empties the search, so it must be drained here,
        // before our own selection and the typed name.
        settle();
        ((Spinner) view(screen, R.id.spTipo)).setSelection(grupo);
        // Settling again lets the list reload for the new group finish, so it cannot overwrite the
        // results of the name typed next.
        settle();
        ((EditText) view(screen, R.id.etTitulo)).setText(nombre);
        // `card` lower-cases the shown text before matching, so callers pass the name in lower
        // case, for example "ramos".
        return card(nombre);
    }

    /** Lets the spinner report its first selection (which empties the search) and that search's answer arrive. */
    private static void settle() throws InterruptedException {
        // First the main looper's clock is advanced, so that delayed posts run. The sleep then
        // lets the background request finish, and the final `idle` runs what it posted back.
        // Changing this order can leave the answer unprocessed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The only card the search shows, once it shows the name. */
    private View card(String nombre) {
        RecyclerView list = view(screen, R.id.rvListaDatos);
        // The list must be shown, hold exactly one item, and that item's document text must
        // contain the name. A search that matches two people never satisfies this.
        await(() -> list.isShown() && list.getAdapter().getItemCount() == 1
                && ((TextView) item(list, 0).findViewById(R.id.tvDocumento)).getText().toString().toLowerCase().contains(nombre));
        // The item is looked up again after the wait, so the returned view belongs to the list as
        // it finally stands.
        return item(list, 0);
    }

    /** Waits for the options dialog the app opens after asking the server. */
    private static void options(String text) {
        // Only a showing `AlertDialog` counts, so the custom photo and confirmation dialogs opened
        // later cannot satisfy this wait by mistake.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        option(text);
    }

    /** Chooses "Tomar Foto", plays the camera and waits for the photo dialog. */
    private void tomarFoto() throws Exception {
        options("Tomar Foto");
        AdmissionTest.camera(screen.getActivity());
        dialog(R.id.btnSubir);
    }

    private static Dialog dialog(int id) {
        // The dialog is identified by a view it contains, for example `btnSubir` for the photo
        // dialog or `btnOk` for the confirmation, not merely by being the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photoOfSchoolStudentThenCardDelivered() throws Exception {
        search(1, "ramos").findViewById(R.id.ibFoto).performClick();
        tomarFoto();
        AdmissionTest.upload(server);
        toast("Foto subida correctamente");
        // The photo row is keyed by the person id (201), while the card request below is keyed by
        // the student id (601) of the same person.
        JSONObject foto = server.find("fotos", "idpersona", 201);
        // The stored path must point to a file with content, which shows the camera image reached
        // the server.
        assertTrue(new File(foto.getString("ruta")).length() > 0);
        assertEquals("FOTO NUEVA", server.find("carnes", "idalumno", 601).getString("motivo"));

        ((TabHost) view(screen, R.id.tabOpciones)).setCurrentTab(1);
        // The second tab lists the cards waiting for delivery, and the photo taken above has
        // created exactly one.
        RecyclerView carnes = view(screen, R.id.rvLista);
        await(() -> carnes.getAdapter().getItemCount() == 1);
        assertEquals("RAMOS SILVA, CARLOS", ((TextView) item(carnes, 0).findViewById(R.id.tvDocumento)).getText().toString());
        item(carnes, 0).findViewById(R.id.ibLista).performClick();
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        toast("Se entrego correctamente");
        assertTrue(server.find("carnes", "idalumno", 601).getBoolean("entregado"));
        // After delivery the server marks the card `entregado`, and the item leaves the pending
        // list.
        assertEquals(0, carnes.getAdapter().getItemCount());
    }

    @Test
    public void samePhotoThenObservationRequest() throws Exception {
        // The list button, not the photo button, opens the card-request options.
        search(1, "ramos").findViewById(R.id.ibLista).performClick();
        options("Misma Foto");
        dialog(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        toast("Solicitud registrada");
        assertEquals("MISMA FOTO", server.find("carnes", "idalumno", 601).getString("motivo"));

        // A card is pending now: a second request needs a reason, and no new photo is taken.
        card("ramos").findViewById(R.id.ibLista).performClick();
        options("Misma Foto");
        // With a request already pending, this dialog shows an observation box, which is found
        // through `etObservacion`.
        Dialog solicitud = dialog(R.id.etObservacion);
        assertTrue(solicitud.findViewById(R.id.llObservacion).isShown());
        solicitud.findViewById(R.id.btnOk).performClick();
        // An empty observation is refused with an error on the field, and nothing is sent.
        assertEquals("Ingrese observación", ((EditText) solicitud.findViewById(R.id.etObservacion)).getError().toString());
        ((EditText) solicitud.findViewById(R.id.etObservacion)).setText("Foto borrosa");
        solicitud.findViewById(R.id.btnOk).performClick();
        toast("Solicitud registrada");
        // The repeated request is stored with reason "SOLICITUD" and carries the typed
        // observation.
        assertEquals("Foto borrosa", server.find("carnes", "motivo", "SOLICITUD").getString("observacion"));
        card("ramos").findViewById(R.id.ibFoto).performClick();
        // While that request is pending, the photo button is refused with a toast instead of
        // opening the camera.
        toast("YA TIENE UNA SOLICITUD");
    }

    @Test
    public void writeCardOnRfidReader() throws Exception {
        // The reader row is seeded before the search, so the reader dialog has exactly one entry
        // to pick.
        row("rfid_lectores", "{ip:'10.0.0.20',alias:'LECTOR PUERTA'}");
        search(1, "ramos").findViewById(R.id.ibLista).performClick();
        options("Grabar Carnet");
        RecyclerView lectores = dialog(R.id.rvReporte).findViewById(R.id.rvReporte);
        assertEquals("LECTOR PUERTA", ((TextView) item(lectores, 0).findViewById(R.id.tvGrupo)).getText().toString());
        item(lectores, 0).findViewById(R.id.tvGrupo).performClick();
        toast("Se entrego correctamente");
        // The written code is the student id 601 as text, paired with the address of the reader
        // that was tapped.
        assertEquals("601", server.table("rfid_grabaciones").getJSONObject(0).getString("codigo"));
        assertEquals("10.0.0.20", server.table("rfid_grabaciones").getJSONObject(0).getString("ip"));
    }

    @Test
    public void parentAndStaffMemberPhotographedAndARefusedUploadShowsTheFailure() throws Exception {
        // The same parent is seeded once for each of two children. `card` demands exactly one
        // item, so the search must show this parent only once.
        for (int hijo : new int[]{601, 602}) {
            row("padres", "{idperson:301,idalum:" + hijo + ",dni:'43000001',nombre:JORGE,apellidos:'RAMOS TELLO',perfil:PADRE,url_imagen:''}");
        }
        search(2, "tello").findViewById(R.id.ibFoto).performClick();
        tomarFoto();
        AdmissionTest.upload(server);
        toast("Foto subida correctamente");
        assertTrue(new File(server.find("padres", "idperson", 301).getString("url_imagen")).length() > 0);
        // A parent's card request is keyed by the parent's own id, 301, and names the parent as
        // "SURNAMES, NAME".
        assertEquals("RAMOS TELLO, JORGE", server.find("carnes", "idalumno", 301).getString("alumno"));

        // `row` returns the stored object, which is kept so the same row can be put back after the
        // failure below.
        JSONObject personal = row("usuarios", "{idusuario:8,login:lquispe,pass:x,nombre:'LUIS QUISPE MAMANI',foto:''}");
        ((Spinner) view(screen, R.id.spTipo)).setSelection(3);
        settle();
        ((EditText) view(screen, R.id.etTitulo)).setText("quispe");
        card("quispe").findViewById(R.id.ibFoto).performClick();
        tomarFoto();
        // The staff member's row was added last and is removed here, so the next upload is
        // refused.
        server.table("usuarios").remove(server.table("usuarios").length() - 1);
        AdmissionTest.upload(server);
        toast("Error en la subida.");
        // Restoring the same object lets the retried upload succeed without taking a new photo.
        server.table("usuarios").put(personal);
        AdmissionTest.upload(server);
        toast("Foto subida correctamente");
        // `personal` is the object held in the server table, so the `foto` path written by the
        // upload can be read from it directly.
        assertTrue(new File(personal.getString("foto")).length() > 0);
        // A staff member's card request is keyed by the user id, 8.
        assertEquals("FOTO NUEVA", server.find("carnes", "idalumno", 8).getString("motivo"));
    }

    @Test
    public void academyStudentHasNoCardOptionsAndUnknownNameFindsNothing() throws Exception {
        View card = search(0, "garcia");
        // Academy students show no card buttons at all.
        assertFalse(card.findViewById(R.id.llLista).isShown());
        ((EditText) view(screen, R.id.etTitulo)).setText("zzz");
        // A name that matches nobody shows the empty message instead of the list.
        await(() -> view(screen, R.id.tvMensajeDato).isShown());
        // Searching alone never creates card requests.
        assertEquals(0, server.table("carnes").length());
    }
}
