/*
 * Tests the Token Digital screen, which lists pending token requests, filters them by student,
 * re-checks a request with the server on tap and opens ValidarToken to show its token. Each test
 * seeds solicitudes_token rows, opens the screen after login and waits for the list before acting.
 * Server rows are changed between steps so the app has to notice answered requests both on tap in
 * the list and while the token screen counts down. The token screen is built from the intent the
 * list started, and the tests compare what it shows with the token and validator stored on the
 * server.
 */
package cima.pe.com.cimapersonal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.ValidarToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static cima.pe.com.cimapersonal.StaffFileTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Token Digital: pending requests, filter by student, re-check on tap, and the token screen (ValidarToken), from the launcher. */
public class TokenTest extends AppTest {
    @Test
    public void tokenShowsServerTokenAndDropsAnsweredRequest() throws Exception {
        user(null, 236);
        row("solicitudes_token", "{idsolicitud:1,apellido:'RAMOS DIAZ',nombre:'LUIS',motivo:'Salida temprana',fechasolicita:'2026-05-12',alias:'Mamá',idusuario:'31',sol:'1',pendiente:true}");
        row("solicitudes_token", "{idsolicitud:2,apellido:'FLORES PAZ',nombre:'LUCIA',motivo:'Cita médica',fechasolicita:'2026-05-13',alias:'Papá',idusuario:'32',sol:'1',pendiente:true}");
        // pendiente false keeps request 3 off the list, which therefore shows only requests 1 and
        // 2.
        row("solicitudes_token", "{idsolicitud:3,apellido:'TORRES',nombre:'JOSE',motivo:'Viaje',fechasolicita:'2026-05-01',alias:'Tía',idusuario:'33',sol:'1',pendiente:false}");
        View pantalla = open(login(), R.id.Item_TokenDigital).getView();
        RecyclerView lista = pantalla.findViewById(R.id.rvListaDatos);
        await(() -> lista.getAdapter().getItemCount() == 2);
        ((EditText) pantalla.findViewById(R.id.etTitulo)).setText("flores");
        // The filter applies as soon as the text changes, with no server round trip, and matches
        // "flores" against FLORES PAZ regardless of case.
        assertEquals(1, lista.getAdapter().getItemCount());
        ((EditText) pantalla.findViewById(R.id.etTitulo)).setText("");

        server.find("solicitudes_token", "idsolicitud", 2).put("pendiente", false);
        // The request is answered on the server only after the list loaded; tapping it must
        // re-check, drop it and show a toast instead of opening the token screen.
        item(lista, 1).findViewById(R.id.llSolicitud).performClick();
        await(() -> lista.getAdapter().getItemCount() == 1);
        assertEquals("la solicitud ya ha sido respondida", ShadowToast.getTextOfLatestToast());

        item(lista, 0).findViewById(R.id.llSolicitud).performClick();
        ValidarToken token = Robolectric.buildActivity(ValidarToken.class, awaitStarted()).setup().get();
        TextView codigo = token.findViewById(R.id.tvToken);
        // The token appears only once the server has issued it; six characters means it is filled
        // in.
        await(() -> codigo.getText().length() == 6);
        JSONObject solicitud = server.find("solicitudes_token", "idsolicitud", 1);
        assertEquals(solicitud.getString("token"), codigo.getText().toString());
        // Opening the token screen records the logged-in user, id 7, as the request's validator.
        assertEquals(7, solicitud.getInt("idvalidador"));
        token.onBackPressed();
    }

    @Test
    public void tokenIsRenewedWhileWaitingAndScreenClosesOnceAnswered() throws Exception {
        user(null, 236);
        row("solicitudes_token", "{idsolicitud:4,apellido:'RAMOS DIAZ',nombre:'LUIS',motivo:'Salida temprana',fechasolicita:'2026-05-12',alias:'Mamá',idusuario:'31',sol:'1',pendiente:true}");
        View pantalla = open(login(), R.id.Item_TokenDigital).getView();
        RecyclerView lista = pantalla.findViewById(R.id.rvListaDatos);
        await(() -> lista.getAdapter().getItemCount() == 1);
        ((EditText) pantalla.findViewById(R.id.etTitulo)).setText("zz");
        // A filter that matches no request replaces the list with this message.
        assertEquals("No hay datos para vizualizar", ((TextView) pantalla.findViewById(R.id.tvMensajeDato)).getText().toString());
        ((EditText) pantalla.findViewById(R.id.etTitulo)).setText("");

        item(lista, 0).findViewById(R.id.llSolicitud).performClick();
        ValidarToken token = Robolectric.buildActivity(ValidarToken.class, awaitStarted()).setup().get();
        TextView codigo = token.findViewById(R.id.tvToken);
        await(() -> codigo.getText().length() == 6);
        String primero = codigo.getText().toString();
        JSONObject solicitud = server.find("solicitudes_token", "idsolicitud", 4);
        // the countdown reaches its last second: the screen asks for the token again
        ReflectionHelpers.setField(token, "pStatus", 58);
        // Waits until the server holds a new token and the screen shows that same new value.
        await(() -> !solicitud.optString("token").equals(primero) && codigo.getText().toString().equals(solicitud.optString("token")));

        solicitud.put("pendiente", false);
        // With the request now answered, the next end of the countdown closes the screen instead
        // of renewing the token.
        ReflectionHelpers.setField(token, "pStatus", 58);
        Intent menu = awaitStarted();
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        // The menu is reopened with an extra naming the Token Digital item, so it can return to
        // that screen.
        assertEquals(token.getString(R.string.Item_TokenDigital), menu.getStringExtra(token.getString(R.string.Enviar_Evento)));
        assertEquals("La solicitud ya ha sido respondida.", ShadowToast.getTextOfLatestToast());
        assertTrue(token.isFinishing());
    }

}
