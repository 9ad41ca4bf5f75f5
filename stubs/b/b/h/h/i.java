// Adapter: shrunk name for android.support.v4.view.MenuItemCompat (support-compat 28.0.0).
package b.b.h.h;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

public class i {
    public static MenuItem a(MenuItem item, int resId) { return MenuItemCompat.setActionView(item, resId); }
    public static View a(MenuItem item) { return MenuItemCompat.getActionView(item); }
}
