// Stand-in for MPAndroidChart 3.0.3's BarEntry (not served): the value of one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends c.c.a.a.d.j {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
