// Stand-in for the calendar vendor's common dimension helper (not served): a value in a TypedValue unit, in pixels.
package c.g.a.a;

import common.android.ui.util.DimensionUtil;

public class c_2 {
    public static float a(int unit, float value) {
        return DimensionUtil.getDimension(unit, value);
    }
}
