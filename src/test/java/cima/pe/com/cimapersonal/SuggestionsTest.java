/*
 * Tests the suggestions screen, where staff read the pending suggestions of a channel chosen in a
 * spinner and either answer them or mark them seen. sugerencias() seeds the server, abrir() logs
 * in and opens the screen, canal() switches channel, dialogo() taps an item button and returns the
 * dialog it opened, and responder() fills and sends the answer dialog. Each action is checked both
 * on screen (list size, toast, dialog state) and on the server row, which holds the suggestion's
 * estado and any answer.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sugerencia: the suggestions of a channel, answered or marked seen (the server keeps the answer). */
public class SuggestionsTest extends AppTest {
    /** Pending suggestions: two of the school (2), one of PRE-U (6); one of the school already answered. */
    private void sugerencias() throws Exception {
        user(null, 203);
        // The rows use org.json's lenient syntax (unquoted keys, single-quoted strings); tipo
        // selects the channel each suggestion belongs to.
        row("sugerencias", "{idsugerencia:1,idcliente:601,tipo:2,mensaje:'Más áreas verdes en el patio',fecha:'2025-04-10 09:15',token:'tk601',usuario:'RAMOS SILVA, CARLOS'}");
        row("sugerencias", "{idsugerencia:2,idcliente:602,tipo:2,mensaje:'Cambiar el horario del quiosco',fecha:'2025-04-11 10:00',token:'tk602',usuario:'FLORES VEGA, LUCIA'}");
        row("sugerencias", "{idsugerencia:3,idcliente:501,tipo:6,mensaje:'Más simulacros',fecha:'2025-04-12 11:30',token:'tk501',usuario:'GARCIA PEREZ, JUAN'}");
        // estado 2 marks this one as already answered, so the school channel lists only
        // suggestions 1 and 2.
        row("sugerencias", "{idsugerencia:4,idcliente:603,tipo:2,mensaje:'Ya atendida',fecha:'2025-04-01 08:00',token:'tk603',usuario:'PAZ LUNA, ANA',estado:2}");
    }

    private Fragment abrir() {
        return open(login(), R.id.Item_Sugerencia);
    }

    private static RecyclerView lista(Fragment screen) {
        return screen.getView().findViewById(R.id.rvListaSugerencia);
    }

    /** Picks a channel and waits for its list (or for the empty message). */
    private static void canal(Fragment screen, int posicion, int filas) {
        ((Spinner) screen.getView().findViewById(R.id.spTipo)).setSelection(posicion, false);
        // For an empty channel the adapter may never get rows, so the wait is on the message view
        // instead of an item count.
        await(() -> filas == 0 ? screen.getView().findViewById(R.id.tvMensaje).getVisibility() == View.VISIBLE
                : lista(screen).getAdapter() != null && lista(screen).getAdapter().getItemCount() == filas);
    }

    /** Taps one of an item's buttons; returns the dialog it opened. */
    private static Dialog dialogo(Fragment screen, int posicion, int boton) {
        EventsTest.item(lista(screen), posicion).findViewById(boton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void responder(Dialog dialog, String titulo, String mensaje) {
        ((EditText) dialog.findViewById(R.id.etTitulo)).setText(titulo);
        ((EditText) dialog.findViewById(R.id.etMensaje)).setText(mensaje);
        dialog.findViewById(R.id.btnSolicitar).performClick();
    }

    @Test
    public void suggestionsOfEachChannelAnsweredOrMarkedSeen() throws Exception {
        sugerencias();
        Fragment screen = abrir();
        assertEquals(2, EventsTest.count(lista(screen)));
        assertEquals("RAMOS SILVA, CARLOS", EventsTest.text(EventsTest.item(lista(screen), 0), R.id.etUsuario));
        // The stored '2025-04-10 09:15' is shown as a long Spanish date with no time.
        assertEquals("10 de abril del 2025", EventsTest.text(EventsTest.item(lista(screen), 0), R.id.tvFecha));
        // Position 1 of the spinner is the tipo 6 channel, which holds only suggestion 3; position
        // 0 goes back to the two school suggestions.
        canal(screen, 1, 1);
        assertEquals("Más simulacros", EventsTest.text(EventsTest.item(lista(screen), 0), R.id.etMensaje));
        canal(screen, 0, 2);

        Dialog ver = dialogo(screen, 0, R.id.btnVer);
        assertEquals("Más áreas verdes en el patio", EventsTest.text(ver.getWindow().getDecorView(), R.id.tvObservacion));
        ver.dismiss();
        Dialog respuesta = dialogo(screen, 0, R.id.btnResponder);
        assertEquals("RAMOS SILVA, CARLOS", EventsTest.text(respuesta.getWindow().getDecorView(), R.id.tvUsuario));
        responder(respuesta, "Gracias", "Lo veremos en la reunión de marzo");
        // An answered suggestion leaves the list at once, so 2 items become 1.
        await(() -> lista(screen).getAdapter().getItemCount() == 1);
        assertEquals(screen.getString(R.string.sms_succes), ShadowToast.getTextOfLatestToast());
        assertFalse(respuesta.isShowing());
        JSONObject respondida = server.find("sugerencias", "idsugerencia", 1);
        // Answering sets estado to 2 and stores the title and text; idrespuesta 7 is the id of the
        // logged-in user row.
        assertEquals(2, respondida.getInt("estado"));
        assertEquals(7, respondida.getInt("idrespuesta"));
        assertEquals("Gracias", respondida.getString("respuesta_titulo"));
        assertEquals("Lo veremos en la reunión de marzo", respondida.getString("respuesta"));

        // After the answer, position 0 holds suggestion 2, and the seen button first opens a
        // confirmation dialog naming its sender.
        Dialog visto = dialogo(screen, 0, R.id.btnVisto);
        assertEquals("Responder a FLORES VEGA, LUCIA", EventsTest.text(visto.getWindow().getDecorView(), R.id.tvMensaje));
        visto.findViewById(R.id.btnOcultar).performClick();
        await(() -> lista(screen).getAdapter().getItemCount() == 0);
        // Marking seen sets estado 1 and stores no answer, unlike answering, which sets estado 2.
        assertEquals(1, server.find("sugerencias", "idsugerencia", 2).getInt("estado"));
        assertFalse(server.find("sugerencias", "idsugerencia", 2).has("respuesta"));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tvMensaje).getVisibility());
    }

    @Test
    public void emptyAnswerIsNotSentAndEmptyChannelShowsMessage() throws Exception {
        sugerencias();
        Fragment screen = abrir();
        EventsTest.count(lista(screen));
        Dialog respuesta = dialogo(screen, 0, R.id.btnResponder);
        // Empty title and message must be refused before anything is sent.
        responder(respuesta, "", "");
        assertEquals("no validado", ShadowToast.getTextOfLatestToast());
        assertEquals("Ingrese titulo", ((EditText) respuesta.findViewById(R.id.etTitulo)).getError().toString());
        // The server row keeps no estado at all, which shows the answer never reached the server.
        assertFalse(server.find("sugerencias", "idsugerencia", 1).has("estado"));

        // Position 2 is a channel with no pending suggestions, so the list is hidden and the
        // message shown.
        canal(screen, 2, 0);
        assertEquals(View.GONE, lista(screen).getVisibility());
    }

    @Test
    public void suggestionAlreadyHandledElsewhereIsRefused() throws Exception {
        sugerencias();
        Fragment screen = abrir();
        assertEquals(2, EventsTest.count(lista(screen)));
        // The server row is marked seen behind the app's back, so the app's own seen request for
        // the same suggestion must fail.
        server.find("sugerencias", "idsugerencia", 1).put("estado", 1);
        dialogo(screen, 0, R.id.btnVisto).findViewById(R.id.btnOcultar).performClick();
        await(() -> screen.getString(R.string.sms_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the list still holds both items and the server keeps the estado it
        // already had.
        assertEquals(2, lista(screen).getAdapter().getItemCount());
        assertEquals(1, server.find("sugerencias", "idsugerencia", 1).getInt("estado"));
    }
}
