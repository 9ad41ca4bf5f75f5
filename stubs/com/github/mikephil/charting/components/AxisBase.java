// Stand-in for MPAndroidChart 3.0.3's AxisBase (not served): grid, granularity and the limit lines of an axis.
package com.github.mikephil.charting.components;

import c.c.a.a.c.g_2;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected float granularity = 1f;
    protected final List<g_2> limitLines = new ArrayList<>();

    public void a(g_2 limitLine) {
        limitLines.add(limitLine);
    }

    public void c(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void f(float granularity) {
        this.granularity = granularity;
    }

    public List<g_2> getLimitLines() {
        return limitLines;
    }

    public void y() {
        limitLines.clear();
    }
}
