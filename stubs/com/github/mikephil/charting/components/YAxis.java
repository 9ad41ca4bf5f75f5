// Stand-in for MPAndroidChart 3.0.3's YAxis (not served): the value range the bars are scaled to, and its labels.
package com.github.mikephil.charting.components;

public class YAxis extends c.c.a.a.c.a {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    protected Float axisMaximum, axisMinimum;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void a(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void a(YAxisLabelPosition position) {
        this.position = position;
    }

    public void d(float max) {
        axisMaximum = max;
    }

    public void e(float min) {
        axisMinimum = min;
    }

    /** The maximum set through d(float), or null to follow the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /** The minimum set through e(float), or null to follow the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
