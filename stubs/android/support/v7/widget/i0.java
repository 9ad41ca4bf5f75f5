// Adapter: shrunk name for android.support.v7.widget.DefaultItemAnimator (recyclerview-v7 28.0.0).
package android.support.v7.widget;

public class i0 extends DefaultItemAnimator {
}
