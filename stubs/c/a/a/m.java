// Adapter: shrunk name for com.android.volley.ParseError (volley 1.2.1), made from the real error Volley delivers.
package c.a.a;

import com.android.volley.VolleyError;

public class m extends u {

    m(VolleyError error) {
        super(error);
    }
}
