// Stand-in for MPAndroidChart 3.0.3's LimitLine (not served): a labelled line across the chart at one value.
package c.c.a.a.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class g_2 {
    private final float limit;
    private final String label;
    private float lineWidth = 2f, textSize = 10f;
    private Typeface typeface;
    private int color = 0xffed5b5b;

    public g_2(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public void a(int color) {
        this.color = color;
    }

    public void d(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLimit() {
        return limit;
    }

    /** Draws the line from left to right at height y, in its colour, with its label just above its right end; sizes are in dp. */
    public void draw(Canvas canvas, Paint paint, float density, float left, float right, float y) {
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawLine(left, y, right, y, paint);
        paint.setTextSize(textSize * density);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(label, right, y - lineWidth * density, paint);
    }
}
