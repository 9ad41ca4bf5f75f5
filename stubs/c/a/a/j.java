// Adapter: shrunk name for com.android.volley.NetworkError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class j extends u {

    j(VolleyError error) {
        super(error);
    }
}
