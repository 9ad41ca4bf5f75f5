// Stand-in for MPAndroidChart 3.0.3's XAxis (not served): where the x labels go, how they are turned and the formatter that writes them.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends c.c.a.a.c.a {
    /**
     * Holds only BOTTOM of MPAndroidChart's x label positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    protected XAxisPosition position = XAxisPosition.BOTTOM;
    protected boolean drawAxisLine = true, drawLabels = true, avoidFirstLastClipping;
    protected int gridColor = 0xffcccccc;
    protected float labelRotationAngle;
    protected IAxisValueFormatter valueFormatter;

    public void a(XAxisPosition position) {
        this.position = position;
    }

    public void a(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void c(int gridColor) {
        this.gridColor = gridColor;
    }

    public void d(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void e(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }

    public void i(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    /**
     * Gives null when no formatter was set, unlike MPAndroidChart, which then supplies a default
     * formatter.
     */
    public IAxisValueFormatter q() {
        return valueFormatter;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
