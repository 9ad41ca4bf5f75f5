// Adapter: shrunk name for com.android.volley.Response (volley 1.2.1): its listener types, real errors handed on as the shrunk error classes.
package c.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class p {

    public interface a extends Response.ErrorListener {
        void onErrorResponse(u error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onErrorResponse(error instanceof TimeoutError ? new t(error)
                    : error instanceof NoConnectionError ? new l(error)
                    : error instanceof NetworkError ? new j(error)
                    : error instanceof AuthFailureError ? new c.a.a.a(error)
                    : error instanceof ServerError ? new s(error)
                    : error instanceof ParseError ? new m(error)
                    : new u(error));
        }
    }

    public interface b_2<T> extends Response.Listener<T> {
    }
}
