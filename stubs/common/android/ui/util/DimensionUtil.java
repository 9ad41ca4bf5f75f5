// Stand-in for the calendar widget's dimension helper (not served): a value in a TypedValue unit, in pixels of the system display.
package common.android.ui.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtil {
    public static float getDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
