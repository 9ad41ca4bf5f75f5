// Adapter: shrunk name for com.android.volley.RequestQueue (volley 1.2.1), handing on to the real queue.
package c.a.a;

import com.android.volley.RequestQueue;

public class o {

    public interface a<T> extends RequestQueue.RequestFinishedListener<T> {
        void onRequestFinished(n<T> request);

        @Override
        default void onRequestFinished(com.android.volley.Request<T> request) {
            onRequestFinished((n<T>) request);
        }
    }

    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> n<T> a(n<T> request) {
        return (n<T>) queue.add(request);
    }

    public <T> void a(a<T> listener) {
        queue.addRequestFinishedListener(listener);
    }
}
