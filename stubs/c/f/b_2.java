// Adapter: shrunk name for com.orm.SugarContext (sugar 1.5).
package c.f;

import android.content.Context;

import com.orm.SugarContext;

public class b_2 {

    public static void a(Context context) {
        SugarContext.init(context);
    }
}
