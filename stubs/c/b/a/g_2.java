// Adapter: shrunk name for com.bumptech.glide.Glide (glide 3.7.0), with the RequestManager and DrawableTypeRequest steps the code chains.
package c.b.a;

import android.app.Activity;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class g_2 {

    public static Manager a(Activity activity) {
        return new Manager(Glide.with(activity));
    }

    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public DrawableRequest a(String url) {
            return new DrawableRequest(manager.load(url));
        }

        public <T> DrawableRequest a(T model) {
            return new DrawableRequest(manager.load(model));
        }
    }

    public static class DrawableRequest {
        private final DrawableTypeRequest<?> request;

        DrawableRequest(DrawableTypeRequest<?> request) {
            this.request = request;
        }

        public a g() {
            return new a(request.asBitmap());
        }
    }
}
