// Adapter: shrunk name for com.android.volley.toolbox.Volley (volley 1.2.1).
package c.a.a.w;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import c.a.a.o;

public class n {

    public static o a(Context context, j stack) {
        return new o(Volley.newRequestQueue(context, stack));
    }

    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }
}
