// Stand-in for MPAndroidChart 3.0.3's Legend under its shrunk name (not served), with the values of its nested enums.
package c.c.a.a.c;

import com.github.mikephil.charting.components.Legend;

public class e_2 extends Legend {
    public static final class c_2 {
        public static final LegendForm SQUARE = LegendForm.SQUARE;
    }

    public static final class d_2 {
        public static final LegendHorizontalAlignment LEFT = LegendHorizontalAlignment.LEFT;
    }

    public static final class e_3 {
        public static final LegendOrientation HORIZONTAL = LegendOrientation.HORIZONTAL;
    }

    public static final class g_2 {
        public static final LegendVerticalAlignment BOTTOM = LegendVerticalAlignment.BOTTOM;
    }
}
