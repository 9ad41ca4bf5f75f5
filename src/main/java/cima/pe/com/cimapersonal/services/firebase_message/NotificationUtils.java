/*
 * Builds and posts a system notification for a stored Notificaciones entry, then wakes the screen
 * for up to 15 seconds. showNotificationMessage picks a notification id from the plataforma value,
 * so each known category replaces only its own earlier notification. On Android O and later it
 * builds the notification through a channel; on older versions it uses the builder without a
 * channel. The instance keeps the channel and the manager between calls, so a reused instance
 * creates the channel only once.
 */
package cima.pe.com.cimapersonal.services.firebase_message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Notificaciones;

public class NotificationUtils {
    private final Context mContext;
    private NotificationManager notifManager;
    /**
     * Serves as both the notification id and the PendingIntent request code. It starts at 1251 and
     * is reassigned on every showNotificationMessage call.
     */
    private int codigo = 1251;
    /**
     * Created on the first call on O or later, using that message's plataforma as the visible
     * channel name. Later calls reuse it, so the name never follows later categories.
     */
    private NotificationChannel mChannel;


    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }




    private void showSmallNotification(Notificaciones not, PendingIntent resultPendingIntent){
    }
    public void pantalla(){
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, not just the CPU.
        PowerManager.WakeLock wakeLock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // The timeout releases the lock after 15000 ms; nothing else here releases it.
        wakeLock.acquire(15000);
    }

    public void showNotificationMessag1e(final Notificaciones not, final Intent intent){
        if (not != null)
            return;
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, codigo, intent,PendingIntent.FLAG_ONE_SHOT);
        showSmallNotification(not,resultPendingIntent);
    }



    public void showNotificationMessage(final Notificaciones not, final Intent intent) {
        if (not==null)
            return;

            // For example, "Eventos" gives id 1253, and an unlisted value such as "Noticias" falls
            // back to 1251. A null plataforma makes the string switch throw NullPointerException
            // before anything is posted.
            switch (not.getPlataforma()){
                case "Cumpleaños":
                    codigo=1252;
                    break;
                case "Eventos":
                    codigo=1253;
                    break;
                case "Sugerencia":
                    codigo=1254;
                    break;
                default:
                    codigo=1251;
            }

            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            notificationStyle.bigText(not.getDescripcion());
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Used only in the pre-O branch: wait 1000 ms, then vibrate 1000 ms.
            long[] pattern = {1000, 1000};
            Bitmap bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

            // From Android O, every notification needs a channel. Channel id "0" is shared by all
            // categories.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (mChannel == null) {
                    mChannel = new NotificationChannel("0", not.getPlataforma(), NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription(not.getDescripcion());
                    mChannel.setShowBadge(false);
                    // notifManager is assigned only here, when the channel is created, and notify
                    // below relies on that assignment from the first call.
                    if (notifManager == null) {
                        notifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notifManager.createNotificationChannel(mChannel);
                    }

                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "0");

                // The request code follows codigo, so each category gets a separate PendingIntent.
                // FLAG_ONE_SHOT lets it fire only once.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, codigo, intent,PendingIntent.FLAG_ONE_SHOT);



                builder.setContentTitle(not.getTitulo())
                        .setSmallIcon(R.drawable.ic_cima)
                        .setContentText(not.getDescripcion())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap1)
                        .setStyle(notificationStyle)
                        .setBadgeIconType(R.drawable.ic_cima)
                        .setContentIntent(resultPendingIntent)
                        .setSound(alarmSound);
                Notification notification = builder.build();
                // Posting with the same codigo replaces the earlier notification of that category.
                notifManager.notify(codigo, notification);

            }else {

                // Here the request code is fixed at 1251, whatever the category, while notify
                // below still uses codigo.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 1251, intent,PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

                mBuilder.setContentTitle(not.getTitulo())
                        .setContentText(not.getDescripcion())
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(mContext, R.color.colorBtn))
                        .setSound(alarmSound)
                        .setLargeIcon(bitmap1)
                        .setSmallIcon(R.drawable.ic_cima)
                        .setContentIntent(resultPendingIntent)
                        .setLights(0xFF493C7C, 1000, 1000)
                        .setVibrate(pattern)
                        .setBadgeIconType(R.drawable.ic_cima)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(1)
                        .setColorized(true)
                        .setStyle(notificationStyle);
                NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(codigo, mBuilder.build());

            }


            // The screen is woken after posting, in both branches.
            pantalla();
    }
}
