// Adapter: shrunk name for android.support.v7.view.ContextThemeWrapper (appcompat-v7 28.0.0).
package b.b.i.g;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;

public class d_2 extends ContextThemeWrapper {
    public d_2(Context base, int themeResId) { super(base, themeResId); }
}
