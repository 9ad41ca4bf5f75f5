// Adapter: shrunk name for com.bumptech.glide.load.engine.DiskCacheStrategy (glide 3.7.0), the one constant the code uses.
package c.b.a.n.i;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class b_2 {

    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
}
