// Adapter: shrunk name for com.android.volley.RetryPolicy (volley 1.2.1).
package c.a.a;

import com.android.volley.RetryPolicy;

public interface r extends RetryPolicy {
}
