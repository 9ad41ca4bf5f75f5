// Adapter: shrunk name for com.android.volley.NoConnectionError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class l extends j {

    l(VolleyError error) {
        super(error);
    }
}
