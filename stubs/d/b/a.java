// Adapter: shrunk name for dagger.internal.DoubleCheck (com.google.dagger:dagger 2.20+).
package d.b;

import dagger.internal.DoubleCheck;

public class a {
    public static <T> f.a.a<T> a(f.a.a<T> delegate) { return DoubleCheck.provider(delegate)::get; }
}
