// Adapter: shrunk name for dagger.internal.Preconditions (com.google.dagger:dagger 2.20+).
package d.b;

import dagger.internal.Preconditions;

public class c_2 {
    public static <T> T a(T reference) { return Preconditions.checkNotNull(reference); }
    public static <T> T a(T reference, String errorMessage) { return Preconditions.checkNotNull(reference, errorMessage); }
    public static <T> void a(T requirement, Class<T> clazz) { Preconditions.checkBuilderRequirement(requirement, clazz); }
}
