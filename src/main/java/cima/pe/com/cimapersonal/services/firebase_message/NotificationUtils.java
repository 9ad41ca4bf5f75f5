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
import android.support.v4.content.ContextCompat;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Notificaciones;

public class NotificationUtils {
    private final Context mContext;
    private NotificationManager notifManager;
    private int codigo = 1251;
    private NotificationChannel mChannel;


    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }




    private void showSmallNotification(Notificaciones not, PendingIntent resultPendingIntent){
    }
    public void pantalla(){
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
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

            w.b_2 notificationStyle = new w.b_2();
            notificationStyle.a(not.getDescripcion());
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            long[] pattern = {1000, 1000};
            Bitmap bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (mChannel == null) {
                    mChannel = new NotificationChannel("0", not.getPlataforma(), NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription(not.getDescripcion());
                    mChannel.setShowBadge(false);
                    if (notifManager == null) {
                        notifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notifManager.createNotificationChannel(mChannel);
                    }

                }
                w.c_2 builder = new w.c_2(mContext, "0");

                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, codigo, intent,PendingIntent.FLAG_ONE_SHOT);



                builder.b(not.getTitulo())
                        .e(R.drawable.ic_cima)
                        .a(not.getDescripcion())
                        .c(Notification.DEFAULT_ALL)
                        .a(true)
                        .a(bitmap1)
                        .a(notificationStyle)
                        .a(R.drawable.ic_cima)
                        .a(resultPendingIntent)
                        .a(alarmSound);
                Notification notification = builder.a();
                notifManager.notify(codigo, notification);

            }else {

                PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 1251, intent,PendingIntent.FLAG_ONE_SHOT);

                w.c_2 mBuilder = new w.c_2(mContext);

                mBuilder.b(not.getTitulo())
                        .a(not.getDescripcion())
                        .a(true)
                        .b(ContextCompat.getColor(mContext, R.color.colorBtn))
                        .a(alarmSound)
                        .a(bitmap1)
                        .e(R.drawable.ic_cima)
                        .a(resultPendingIntent)
                        .a(0xFF493C7C, 1000, 1000)
                        .a(pattern)
                        .a(R.drawable.ic_cima)
                        .c(Notification.DEFAULT_ALL)
                        .d(1)
                        .b(true)
                        .a(notificationStyle);
                NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(codigo, mBuilder.a());

            }


            pantalla();
    }
}
