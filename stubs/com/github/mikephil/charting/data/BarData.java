// Stand-in for MPAndroidChart 3.0.3's BarData (not served): the data sets of a bar chart, their bar width and value range.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    protected final List<BarDataSet> dataSets;
    protected float barWidth = 0.85f, valueTextSize = 10f;
    protected int valueTextColor = 0xff000000;
    protected float xMin, xMax, yMin, yMax;

    public BarData(List<BarDataSet> dataSets) {
        this.dataSets = dataSets;
        i();
    }

    public BarDataSet a(int index) {
        return dataSets.get(index);
    }

    public void a(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int b() {
        return dataSets.size();
    }

    public void b(float barWidth) {
        this.barWidth = barWidth;
    }

    public void b(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    /** Finds the x and y range over all bars again, after the entries changed. */
    public void i() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.d());
                xMax = Math.max(xMax, entry.d());
                yMin = Math.min(yMin, entry.c());
                yMax = Math.max(yMax, entry.c());
            }
        }
    }
}
