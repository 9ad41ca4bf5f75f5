// Stand-in for MPAndroidChart 3.0.3's Legend (not served): where the legend goes and how its entries look.
package com.github.mikephil.charting.components;

/**
 * The enums hold only some of MPAndroidChart's values, and the stub chart never draws a legend, so
 * these setters only store what they get.
 */
public class Legend extends ComponentBase {
    public enum LegendForm {
        SQUARE
    }

    public enum LegendHorizontalAlignment {
        LEFT, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    protected LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    protected LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    protected LegendForm form = LegendForm.SQUARE;
    protected boolean drawInside;
    protected float formSize = 8f, xEntrySpace = 6f, yEntrySpace, xOffset = 5f, yOffset = 3f;

    public void a(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void a(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void a(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void a(LegendForm form) {
        this.form = form;
    }

    public void b(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void b(float xOffset) {
        this.xOffset = xOffset;
    }

    public void c(float yOffset) {
        this.yOffset = yOffset;
    }

    public void d(float formSize) {
        this.formSize = formSize;
    }

    public void e(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void f(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    /** Drops custom legend entries; this stand-in keeps none, so there is nothing to drop. */
    public void j() {
    }
}
