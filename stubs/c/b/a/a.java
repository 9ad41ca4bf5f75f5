// Adapter: shrunk name for com.bumptech.glide.BitmapRequestBuilder (glide 3.7.0), handing on to the real builder.
package c.b.a;

import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class a {

    private final BitmapRequestBuilder<?, ?> builder;

    a(BitmapRequestBuilder<?, ?> builder) {
        this.builder = builder;
    }

    public void a_4(float sizeMultiplier) {
        builder.thumbnail(sizeMultiplier);
    }

    public void a_12(boolean skip) {
        builder.skipMemoryCache(skip);
    }

    public void a_10(DiskCacheStrategy strategy) {
        builder.diskCacheStrategy(strategy);
    }

    public void a_5(int resourceId) {
        builder.error(resourceId);
    }

    public void b_5(int resourceId) {
        builder.placeholder(resourceId);
    }

    public void c_5() {
        builder.centerCrop();
    }

    public void a(ImageView view) {
        builder.into(view);
    }
}
