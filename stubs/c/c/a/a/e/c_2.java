// Stand-in for MPAndroidChart 3.0.3's IAxisValueFormatter under its shrunk name (not served): the real-named call reaches the shrunk one.
package c.c.a.a.e;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public interface c_2 extends IAxisValueFormatter {
    String getFormattedValue(float value, c.c.a.a.c.a axis);

    @Override
    default String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value, (c.c.a.a.c.a) axis);
    }
}
