// Adapter: shrunk name for com.android.volley.ServerError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class s extends u {

    s(VolleyError error) {
        super(error);
    }
}
