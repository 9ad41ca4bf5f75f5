// Adapter: shrunk name for dagger.internal.Factory (com.google.dagger:dagger 2.20+), also an f.a.a (javax.inject.Provider).
package d.b;

import dagger.internal.Factory;

public interface b_2<T> extends Factory<T>, f.a.a<T> {
}
