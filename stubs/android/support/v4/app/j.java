// Adapter: shrunk name for android.support.v4.app.FragmentManager (support-fragment 28.0.0); callers take the real FragmentManager.
package android.support.v4.app;

public abstract class j extends FragmentManager {
}
