// Stand-in for MPAndroidChart 3.0.3's Entry (not served): one value of a chart at an x position, with the object it stands for.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public Object a() {
        return data;
    }

    public float c() {
        return y;
    }

    public float d() {
        return x;
    }

    @Override
    public String toString() {
        return "Entry x: " + x + " y: " + y;
    }
}
