// Stand-in for MPAndroidChart 3.0.3's XAxis under its shrunk name (not served), with its XAxisPosition values.
package c.c.a.a.c;

import com.github.mikephil.charting.components.XAxis;

public class h_2 extends XAxis {
    public static final class a {
        public static final XAxisPosition BOTTOM = XAxisPosition.BOTTOM;
    }
}
