// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served), shrunk name: started with the kits, starts nothing and reaches no network.
package e.a.a.a;

import android.content.Context;

import com.crashlytics.android.a;

public class c_2 {

    public static c_2 a(Context context, a... kits) {
        return new c_2();
    }
}
