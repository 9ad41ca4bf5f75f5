/*
 * Posts a notification built from a title and a message, then wakes the screen for up to 15
 * seconds. showNotificationMessage drops empty messages, wraps the intent in a one-shot
 * PendingIntent and passes it to showSmallNotification. That method builds the notification and
 * sends it to showNotificationMessageOreo on Android O and later, or to
 * showNotificationMessageAcademia otherwise. Both paths post under id 0, so each new notification
 * replaces the previous one.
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
import android.text.TextUtils;

import cima.pe.com.cimapersonal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationUtilsOriginal {
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";
    public static final String ANDROID_CHANNEL_ID = "cima.pe.com.cimapersonal.ANDROID";
    private final Context mContext;



    public NotificationUtilsOriginal(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Parses text in yyyy-MM-dd HH:mm:ss form in the device's default time zone and returns epoch
     * milliseconds. Returns 0 when parsing fails.
     */
    private long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent) {
        // The big-text style lets a long message expand beyond one line.
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(message);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(mContext);
        // Priority 1 (high), vibration, lights and colour take effect on pre-O devices. On O and
        // later, the channel settings decide these instead.
        mBuilder1.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setSound(alarmSound)
                .setLargeIcon(bitmap)
                .setContentText(message)
                .setLights(0xFF493C7C, 1000, 1000)
                .setVibrate(new long[]{1000, 1000})
                .setColor(mContext.getResources().getColor(R.color.colorBtn))
                .setStyle(notificationStyle)
                .setBadgeIconType(R.drawable.ic_cima)
                .setSmallIcon(R.drawable.ic_cima)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(1)
                .setColorized(true)
                .setContentIntent(resultPendingIntent);
        // The finished builder goes to the path that matches the platform's channel requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            showNotificationMessageOreo(mBuilder1);
        }else{
            showNotificationMessageAcademia(mBuilder1);
        }

    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // A null or empty message posts nothing, and the intent is left untouched.
        if (TextUtils.isEmpty(message))
            return;

        // SINGLE_TOP with CLEAR_TOP reuses the target activity if it is already running, instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(mContext, 0, intent,PendingIntent.FLAG_ONE_SHOT);



        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

        showSmallNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent);


    }
    /**
     * Package-private entry point that forwards its arguments unchanged.
     */
    void showNotificationMessage1(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message,timeStamp,intent);
    }





    /**
     * Creates channel "10001" on every call. Re-creating an existing channel id does not reset
     * settings the user has changed.
     */
    public void showNotificationMessageOreo(NotificationCompat.Builder mBuilder)
    {
        String channelId = "10001";
        CharSequence channelName = ANDROID_CHANNEL_NAME;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        // Durations in milliseconds, alternating pause and vibration, starting with a pause.
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        NotificationManager notificationManager = (NotificationManager)mContext. getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        // recoverBuilder turns the built compat notification back into a platform builder, so the
        // channel id can be attached before posting.
        notificationManager.notify(0, Notification.Builder.recoverBuilder(mContext, mBuilder.build()).setChannelId(channelId).build());

        PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // Keeps the screen on for at most 15000 ms; the timeout releases the lock.
        wakeLock.acquire(15000);
    }




    public void showNotificationMessageAcademia(NotificationCompat.Builder mBuilder) {


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pre-O path: posts without a channel under id 0, then wakes the screen the same way as
        // the O path.
        notificationManager.notify(0, mBuilder.build());

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire(15000);
    }

}
