// Stand-in for MPAndroidChart 3.0.3's ComponentBase (not served): what every chart part shares: shown or not, text colour and size.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xff000000;
    protected float textSize = 10f;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(int color) {
        textColor = color;
    }

    public void a(float size) {
        textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
