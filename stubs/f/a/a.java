// Adapter: shrunk name for javax.inject.Provider (javax.inject:javax.inject 1).
package f.a;

import javax.inject.Provider;

public interface a<T> extends Provider<T> {
}
