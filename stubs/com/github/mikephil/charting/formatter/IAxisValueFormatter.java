// Stand-in for MPAndroidChart 3.0.3's IAxisValueFormatter (not served): writes the label for a value on an axis.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
