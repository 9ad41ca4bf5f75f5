// Adapter: shrunk name for com.android.volley.TimeoutError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class t extends u {

    t(VolleyError error) {
        super(error);
    }
}
