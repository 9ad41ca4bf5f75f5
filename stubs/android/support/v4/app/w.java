// Adapter: shrunk name for android.support.v4.app.NotificationCompat (support-compat 28.0.0): its BigTextStyle and Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class w {

    public static class b_2 extends NotificationCompat.BigTextStyle {
        public b_2 a(CharSequence cs) { bigText(cs); return this; }
    }

    public static class c_2 extends NotificationCompat.Builder {
        public c_2(Context context) { super(context); }
        public c_2(Context context, String channelId) { super(context, channelId); }
        public Notification a() { return build(); }
        public c_2 a(CharSequence text) { setContentText(text); return this; }
        public c_2 b(CharSequence title) { setContentTitle(title); return this; }
        public c_2 a(Uri sound) { setSound(sound); return this; }
        public c_2 a(Bitmap icon) { setLargeIcon(icon); return this; }
        public c_2 a(PendingIntent intent) { setContentIntent(intent); return this; }
        public c_2 a(NotificationCompat.Style style) { setStyle(style); return this; }
        public c_2 a(int argb, int onMs, int offMs) { setLights(argb, onMs, offMs); return this; }
        public c_2 a(long[] pattern) { setVibrate(pattern); return this; }
        public c_2 a(int icon) { setBadgeIconType(icon); return this; }
        public c_2 b(int argb) { setColor(argb); return this; }
        public c_2 c(int defaults) { setDefaults(defaults); return this; }
        public c_2 d(int pri) { setPriority(pri); return this; }
        public c_2 e(int icon) { setSmallIcon(icon); return this; }
        public c_2 a(boolean autoCancel) { setAutoCancel(autoCancel); return this; }
        public c_2 b(boolean colorize) { setColorized(colorize); return this; }
    }
}
