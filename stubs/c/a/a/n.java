// Adapter: shrunk name for com.android.volley.Request (volley 1.2.1).
package c.a.a;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class n<T> extends Request<T> {

    public n(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    public n<?> a(r retryPolicy) {
        return (n<?>) setRetryPolicy(retryPolicy);
    }

    public n<?> a(boolean shouldCache) {
        return (n<?>) setShouldCache(shouldCache);
    }
}
