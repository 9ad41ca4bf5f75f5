/*
 * Covers the admission screen: choosing a process and applicant, searching a file by code, listing
 * its persons, their required documents and photo uploads, and the applicant's appointment. data()
 * seeds a process, an applicant with file code F-040 and id 40, two persons of different profiles,
 * one requirement per profile and one appointment. The static helpers play the user and the
 * system: they pick dialog options, grant permissions and stand in for the camera app by writing a
 * JPEG where the app asked. They also run the upload task with the AsyncTask executor switched for
 * just that tap. Tests call grantCamera before the photo tap, and camera before upload, because
 * upload needs the photo dialog that the returned picture leaves showing.
 */
package cima.pe.com.cimapersonal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleDocumentosAdmision;
import cima.pe.com.cimapersonal.beans.VerificarDocumento;

import com.orm.SugarRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admission: processes, applicants, the persons of a file, required documents and uploads, psychology appointment. */
public class AdmissionTest extends AppTest {
    /** Taps an option of the options dialog the app shows. */
    static void option(String text) {
        // Reads the latest dialog shown; it must be an AlertDialog with a list, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Clicks every row whose text equals the option; a null view is enough for the
            // dialog's item listener here.
            if (dialog.getListView().getItemAtPosition(i).toString().equals(text)) dialog.getListView().performItemClick(null, i, i);
        }
    }

    /** Plays the camera the app started from an activity: writes a JPEG where the app asked for it and answers the intent. */
    static void camera(Activity activity) throws Exception {
        ShadowActivity.IntentForResult shot;
        // Other activities may have been started for result first, so pending intents are taken in
        // order until the image capture one.
        do shot = shadowOf(activity).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider uri is mapped back to a real file by its last path segment in the
        // external cache folder misImagenesApp/imagenes.
        File photo = new File(activity.getExternalCacheDir(), "misImagenesApp/imagenes/" + output.getLastPathSegment());
        // Writes a 120 by 160 all-black RGB JPEG so that the later upload has a non-empty file to
        // send.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Answers RESULT_OK with null data, since the app reads the picture from the file it
        // named, not from the result Intent.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** The user has allowed the camera; FileProvider forgets the folders of an earlier test run in this JVM. */
    static void grantCamera() {
        // Grants camera and storage permissions to the application. It then empties FileProvider's
        // static sCache, so path configurations cached by an earlier test in this JVM do not carry
        // over.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Taps the upload button of the photo dialog still showing. Its task sends the file itself in doInBackground and waits for the
     * answer, so it runs without the server's lock that the other tasks run under.
     */
    static void upload(StandInServer server) {
        // A direct executor runs the task on the calling thread, inside performClick, without the
        // server lock.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Dialog media = null;
        // Takes the last dialog that is still showing and has btnSubir. With none, media stays
        // null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.btnSubir) != null) media = shown;
        media.findViewById(R.id.btnSubir).performClick();
        // Restores the default for later tasks: each runs while holding the server's monitor.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            synchronized (server) {
                task.run();
            }
        });
    }

    static void toast(String text) {
        // Waits until the latest toast has exactly this text, since toasts from background tasks
        // appear later.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void data() throws Exception {
        user(null, 217);
        row("admisiones", "{id:1,descripcion:'ADMISION 2027'}");
        // Applicant id 40 has file code F-040, so the tests can find it by either value.
        row("postulantes", "{idpostulante:40,idadmision:1,ficha:'F-040',reserva:false,matriculado:true,observado:false}");
        row("admision_personas", "{idpersona:401,idpostulante:40,dni:'71112223',nombre:LUIS,apellido:'MENDOZA RIOS',telefono:'944555666',foto:'',"
                + "tipopersona:POSTULANTE,perfil:2,nivel:3,idsbs:0,sbs:''}");
        row("admision_personas", "{idpersona:402,idpostulante:40,dni:'41112224',nombre:PEDRO,apellido:'MENDOZA SOTO',telefono:'944555667',foto:'',"
                + "tipopersona:PADRE,perfil:1,nivel:0,idsbs:5,sbs:'SBS-5'}");
        // The applicant has perfil 2 and the father perfil 1. Each requirement matches one
        // profile, so the applicant's documents screen lists only document 1.
        row("admision_requisitos", "{iddocumento:1,documento:'PARTIDA DE NACIMIENTO',caracteristica:Copia,obligatorio:true,perfil:2}");
        row("admision_requisitos", "{iddocumento:2,documento:'CONSTANCIA DE TRABAJO',caracteristica:Original,obligatorio:false,perfil:1}");
        // The only appointment, for applicant 40; one test removes it to reach the no-appointment
        // message.
        row("admision_citas", "{id:9,idpostulante:40,tipo:1,fecha:'2026-04-10',hora:'10:00',zona:'CONSULTORIO 2'}");
    }

    /**
     * Lookup in the fragment's view, with the result type inferred from the assignment target.
     */
    private static <T extends View> T view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * Picks the applicant through the process filter, opens the applicant's documents and uploads
     * a photo of the one required document.
     */
    @Test
    public void applicantDocumentUpload() throws Exception {
        data();
        grantCamera();
        Fragment screen = open(login(), R.id.Item_Admision);
        Spinner procesos = view(screen, R.id.spTipo);
        // The process spinner fills asynchronously, and the filter needs a selected process.
        await(() -> procesos.getAdapter() != null && procesos.getSelectedItem() != null);
        view(screen, R.id.btnFiltro).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvPostulante) != null);
        Dialog postulantes = ShadowDialog.getLatestDialog();
        View postulante = item(postulantes.findViewById(R.id.rvPostulante), 0);
        assertEquals("MENDOZA RIOS", ((TextView) postulante.findViewById(R.id.tvApellido)).getText().toString());
        postulante.findViewById(R.id.llPostulante).performClick();
        RecyclerView personas = view(screen, R.id.rvLista);
        // Choosing an applicant must load both persons of the file and close the chooser dialog.
        await(() -> personas.getAdapter().getItemCount() == 2 && !postulantes.isShowing());
        // The search field then holds the applicant id "40", not the file code.
        assertEquals("40", ((EditText) view(screen, R.id.etTitulo)).getText().toString());
        item(personas, 0).findViewById(R.id.btnDocumentos).performClick();

        // The Intent that the documents button started is handed to buildActivity, so the screen
        // gets its extras.
        DetalleDocumentosAdmision detalle = Robolectric.buildActivity(DetalleDocumentosAdmision.class, awaitStarted()).setup().get();
        RecyclerView documentos = detalle.findViewById(R.id.rvLista);
        // Only one document shows: the perfil 2 requirement matching the applicant, as seeded in
        // data().
        assertEquals(1, documentos.getAdapter().getItemCount());
        item(documentos, 0).findViewById(R.id.ibFoto).performClick();
        option("Tomar Foto");
        camera(detalle);
        upload(server);
        toast("Foto subida correctamente");
        // The server stored the upload under the applicant's person id and the document's id.
        JSONObject archivo = server.find("admision_archivos", "idpersona", 401);
        assertEquals(1, archivo.getInt("iddocumento"));
        assertTrue(new File(archivo.getString("ruta")).length() > 0);
        // The local Sugar record must hold the same route as the server row.
        assertEquals(archivo.getString("ruta"), SugarRecord.first(VerificarDocumento.class).getRuta());
    }

    /**
     * Searches by file code, takes the father's profile photo and opens the applicant's
     * appointment.
     */
    @Test
    public void searchFileTakeProfilePhotoAndSeeAppointment() throws Exception {
        data();
        grantCamera();
        Fragment screen = open(login(), R.id.Item_Admision);
        ((EditText) view(screen, R.id.etTitulo)).setText("F-040");
        view(screen, R.id.ibBuscar).performClick();
        RecyclerView personas = view(screen, R.id.rvLista);
        await(() -> personas.getAdapter().getItemCount() == 2);
        // Row 1 is the father, the second person seeded.
        View padre = item(personas, 1);
        assertEquals("SBS-5", ((TextView) padre.findViewById(R.id.tvidsbs)).getText().toString());
        // The father's row hides the appointment button.
        assertEquals(View.GONE, padre.findViewById(R.id.btnCita).getVisibility());
        padre.findViewById(R.id.btnFoto).performClick();
        option("Tomar Foto");
        // The camera was started from the host activity, so its result is delivered there.
        camera(screen.getActivity());
        upload(server);
        toast("Foto subida correctamente");
        // The upload sets the father's foto on the server to the path of a non-empty file.
        assertTrue(new File(server.find("admision_personas", "idpersona", 402).getString("foto")).length() > 0);

        item(personas, 0).findViewById(R.id.btnCita).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte) != null);
        RecyclerView citas = ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte);
        assertEquals(1, citas.getAdapter().getItemCount());
    }

    /**
     * Checks the messages for an empty code, an unknown code and an applicant with no appointment.
     */
    @Test
    public void emptyOrUnknownCodeAndNoAppointment() throws Exception {
        data();
        server.table("admision_citas").remove(0);
        Fragment screen = open(login(), R.id.Item_Admision);
        view(screen, R.id.ibBuscar).performClick();
        // The empty-field check runs at once without a server call, so the toast can be read
        // directly.
        assertEquals("Ingrese el código de la ficha", ShadowToast.getTextOfLatestToast());
        ((EditText) view(screen, R.id.etTitulo)).setText("F-999");
        view(screen, R.id.ibBuscar).performClick();
        toast("No se encontró la ficha F-999");
        // An unknown code also shows the tvMensaje text on screen.
        assertEquals(View.VISIBLE, view(screen, R.id.tvMensaje).getVisibility());
        ((EditText) view(screen, R.id.etTitulo)).setText("40");
        view(screen, R.id.ibBuscar).performClick();
        RecyclerView personas = view(screen, R.id.rvLista);
        await(() -> personas.getAdapter().getItemCount() == 2);
        item(personas, 0).findViewById(R.id.btnCita).performClick();
        // With the appointment row removed, the appointment button gives only a toast.
        toast("AÚN NO SE LE PROGRAMÓ UNA CITA");
    }
}
