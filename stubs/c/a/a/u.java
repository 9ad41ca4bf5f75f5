// Adapter: shrunk name for com.android.volley.VolleyError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class u extends VolleyError {

    public final NetworkResponse b;

    u(VolleyError error) {
        super(error.getMessage(), error);
        b = error.networkResponse;
    }
}
