// Adapter: shrunk name for android.support.v4.content.ContextCompat (support-compat 28.0.0).
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {
    public static int a(Context context, int id) { return ContextCompat.getColor(context, id); }
    public static int a(Context context, String permission) { return ContextCompat.checkSelfPermission(context, permission); }
    public static Drawable c(Context context, int id) { return ContextCompat.getDrawable(context, id); }
}
