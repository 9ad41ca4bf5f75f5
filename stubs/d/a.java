// Adapter: shrunk name for dagger.MembersInjector (com.google.dagger:dagger 2.20+).
package d;

import dagger.MembersInjector;

public interface a<T> extends MembersInjector<T> {
}
