// Stand-in for the calendar widget's cell decorator (not served): frames the selected day cell.
package com.fenrato.widget.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CellDecorator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CellDecorator() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    public void d(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    void draw(Canvas canvas, DayCell cell, int color) {
        paint.setColor(color);
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(cell.left + inset, cell.top + inset, cell.left + cell.width - inset, cell.top + cell.height - inset, paint);
    }
}
