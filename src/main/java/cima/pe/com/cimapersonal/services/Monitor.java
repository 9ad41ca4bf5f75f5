/*
 * Starts ServicioInterno with the application context whenever a broadcast this receiver is
 * registered for arrives; the intent's action is not examined.
 */
package cima.pe.com.cimapersonal.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Monitor extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent ServiceInt = new Intent(context.getApplicationContext(), ServicioInterno.class);
        context.startService(ServiceInt);
    }
}
