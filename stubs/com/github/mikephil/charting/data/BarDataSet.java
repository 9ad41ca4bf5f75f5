// Stand-in for MPAndroidChart 3.0.3's BarDataSet (not served): a labelled list of bars and the colours they are drawn in.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    protected final String label;
    protected List<BarEntry> values = new ArrayList<>();
    protected int[] colors = {0xff8ceaff};
    protected float barBorderWidth, valueTextSize = 17f;

    public BarDataSet(List<? extends BarEntry> values, String label) {
        this.label = label;
        a(values);
    }

    public void a(List<? extends BarEntry> values) {
        // Copies the list, unlike MPAndroidChart, which keeps the caller's list itself.
        this.values = new ArrayList<>(values);
    }

    public void a(int[] colors) {
        this.colors = colors;
    }

    public void b(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void c(float barBorderWidth) {
        this.barBorderWidth = barBorderWidth;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
