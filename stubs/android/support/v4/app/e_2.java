// Adapter: shrunk name for android.support.v4.app.Fragment (support-fragment 28.0.0).
package android.support.v4.app;

public class e_2 extends Fragment {
}
