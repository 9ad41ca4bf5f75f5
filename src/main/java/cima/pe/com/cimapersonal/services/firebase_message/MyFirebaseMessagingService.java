/*
 * Receives push messages and turns their payload into JSON. When a person is marked as logged in,
 * it stores the message as a Notificaciones row and shows a system notification that opens the
 * detail screen. onMessageReceived builds the JSON and hands it to handleDataMessage, which finds
 * the person through UltimoIngreso, prunes old rows, saves the new row and passes an intent to
 * NotificationUtils. Parsing and storage errors are logged and the message is dropped without a
 * notification.
 */
package cima.pe.com.cimapersonal.services.firebase_message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Notificaciones;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Persona;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.b_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Returns the first Persona whose estadoinicio column equals 1, or null when no row matches or
     * the query throws, so callers must check for null.
     */
    private Persona UltimoIngreso() {
        Persona persona = null;
        try {
            List<Persona> personas = SugarRecord.find(Persona.class, "estadoinicio = ? ", "1");
            if (personas != null && personas.size() > 0) {
                persona = personas.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return persona;
    }

    private void handleDataMessage(JSONObject json) {
        String title;
        String message;
        String timestamp;
        String plataforma;
        try {
            // The payload must contain a data object with string fields title, message, timestamp
            // and plataforma. Any missing key throws JSONException, which the catch below handles,
            // so nothing is saved or shown.
            JSONObject data = json.getJSONObject("data");
            title = data.getString("title");
            message = data.getString("message");
            timestamp = data.getString("timestamp");
            plataforma = data.getString("plataforma");
            Persona persona = UltimoIngreso();
            // Without a logged-in person, nothing is stored and no notification appears, even
            // though the message parsed correctly.
            if (persona != null) {

                // Conserva solo las 5 notificaciones más recientes
                SugarRecord.findWithQuery(Notificaciones.class, "delete from Notificaciones where id not in (select id from Notificaciones order by 1 desc limit 5)");
                // The row links the message to the person's user id, and the plataforma value
                // later selects the notification id in NotificationUtils.
                Notificaciones not = new Notificaciones(title, message, plataforma, timestamp, persona.getIdusuario());
                not.save();
                Intent resultIntent = new Intent(MyFirebaseMessagingService.this, Detalle_Notificaciones.class);
                // The extras carry a fixed label and the person's record id, under keys taken from
                // string resources.
                resultIntent.putExtra(getString(R.string.Enviar_Evento), "Datos Personales");
                resultIntent.putExtra(getString(R.string.Enviar_Persona), persona.getId());

                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                showNotificationMessage(getApplicationContext(), not, resultIntent);
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    private void showNotificationMessage(Context context, Notificaciones notificaciones, Intent intent) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // setFlags replaces every flag set earlier, including CLEAR_TOP from handleDataMessage.
        // NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(notificaciones, intent);
    }

    @Override
    public void onMessageReceived(b_2 remoteMessage) {
        // The body runs only when a() has entries; anything else is ignored silently.
        if (remoteMessage.a().size() > 0) {
            try {
                Log.e("json", remoteMessage.toString());
                // The JSON is parsed from the string form of a(), so a JSONException here skips
                // the message and only prints the stack trace.
                JSONObject json = new JSONObject(remoteMessage.a().toString());
                Log.e("json", json.toString());
                handleDataMessage(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
