// Adapter: shrunk name for android.support.v4.app.ActivityCompat (support-compat 28.0.0).
package android.support.v4.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
