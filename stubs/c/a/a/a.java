// Adapter: shrunk name for com.android.volley.AuthFailureError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class a extends u {

    a(VolleyError error) {
        super(error);
    }
}
