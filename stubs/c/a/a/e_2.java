// Adapter: shrunk name for com.android.volley.DefaultRetryPolicy (volley 1.2.1).
package c.a.a;

import com.android.volley.DefaultRetryPolicy;

public class e_2 extends DefaultRetryPolicy implements r {

    public e_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
