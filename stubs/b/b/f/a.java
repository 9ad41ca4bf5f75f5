// Adapter: shrunk name for android.support.multidex.MultiDex (multidex 1.0.3).
package b.b.f;

import android.content.Context;
import android.support.multidex.MultiDex;

public class a {
    public static void c(Context context) { MultiDex.install(context); }
}
