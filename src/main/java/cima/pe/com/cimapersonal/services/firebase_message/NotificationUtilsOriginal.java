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
import android.support.v4.app.w;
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

    private void showSmallNotification(w.c_2 mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent) {
        w.b_2 notificationStyle = new w.b_2();
        notificationStyle.a(message);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        w.c_2 mBuilder1 = new w.c_2(mContext);
        mBuilder1.e(R.mipmap.ic_launcher)
                .b(title)
                .a(alarmSound)
                .a(bitmap)
                .a(message)
                .a(0xFF493C7C, 1000, 1000)
                .a(new long[]{1000, 1000})
                .b(mContext.getResources().getColor(R.color.colorBtn))
                .a(notificationStyle)
                .a(R.drawable.ic_cima)
                .e(R.drawable.ic_cima)
                .c(Notification.DEFAULT_ALL)
                .d(1)
                .b(true)
                .a(resultPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            showNotificationMessageOreo(mBuilder1);
        }else{
            showNotificationMessageAcademia(mBuilder1);
        }

    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        if (TextUtils.isEmpty(message))
            return;

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(mContext, 0, intent,PendingIntent.FLAG_ONE_SHOT);



        final w.c_2 mBuilder = new w.c_2(mContext);

        showSmallNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent);


    }
    void showNotificationMessage1(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message,timeStamp,intent);
    }





    public void showNotificationMessageOreo(w.c_2 mBuilder)
    {
        String channelId = "10001";
        CharSequence channelName = ANDROID_CHANNEL_NAME;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        NotificationManager notificationManager = (NotificationManager)mContext. getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.notify(0, Notification.Builder.recoverBuilder(mContext, mBuilder.a()).setChannelId(channelId).build());

        PowerManager powerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire(15000);
    }




    public void showNotificationMessageAcademia(w.c_2 mBuilder) {


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, mBuilder.a());

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wakeLock.acquire(15000);
    }

}
