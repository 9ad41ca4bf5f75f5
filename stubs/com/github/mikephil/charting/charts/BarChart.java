// Stand-in for MPAndroidChart 3.0.3's BarChart (not served): plain bars of its data scaled to the left axis, with the x labels and the left axis' limit lines; a tapped bar goes to the listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import c.c.a.a.c.e_2;
import c.c.a.a.c.g_2;
import c.c.a.a.c.h_2;
import c.c.a.a.c.i;
import c.c.a.a.f.c_2;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final Description description = new Description();
    private final i axisLeft = new i(), axisRight = new i();
    private final h_2 xAxis = new h_2();
    private final e_2 legend = new e_2();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;
    private boolean fitBars;
    private float phase = 1f;
    private float left, right, top, bottom, labelHeight, xFrom, xTo, yFrom, yTo;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the bars grow to their values over the longer of the two durations. */
    public void a(int durationX, int durationY) {
        // One phase from zero to one runs for the longer duration and only scales bar heights,
        // unlike MPAndroidChart, which animates the x and y phases separately.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void l() {
        invalidate();
    }

    public i getAxisLeft() {
        return axisLeft;
    }

    public i getAxisRight() {
        return axisRight;
    }

    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public e_2 getLegend() {
        return legend;
    }

    public h_2 getXAxis() {
        return xAxis;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    // This stand-in draws no shadows, values or grid background and neither zooms nor scales, so these have nothing to switch.
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    private String label(float x) {
        return xAxis.q() != null ? xAxis.q().getFormattedValue(x, xAxis) : String.valueOf((int) x);
    }

    /** Works out the drawing area, keeping room for the x labels, and the value ranges it shows. */
    private void layoutChart() {
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(xAxis.getTextSize() * density);
        labelHeight = 0;
        if (xAxis.isDrawLabelsEnabled()) {
            for (BarEntry entry : data.a(0).getValues()) {
                String text = label(entry.d());
                float size = xAxis.getLabelRotationAngle() != 0 && text != null ? paint.measureText(text) : paint.getTextSize();
                labelHeight = Math.max(labelHeight, size + 4 * density);
            }
        }
        left = 8 * density;
        right = getWidth() - 8 * density;
        top = 8 * density;
        bottom = getHeight() - 8 * density - labelHeight;
        float half = fitBars ? data.getBarWidth() / 2 : 0;
        xFrom = data.getXMin() - half;
        xTo = data.getXMax() + half;
        if (xTo <= xFrom) {
            xFrom -= 0.5f;
            xTo += 0.5f;
        }
        yFrom = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0, data.getYMin());
        yTo = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : Math.max(0, data.getYMax());
        if (yTo <= yFrom) {
            yTo = yFrom + 1;
        }
    }

    private float px(float x) {
        return left + (x - xFrom) / (xTo - xFrom) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yFrom) / (yTo - yFrom) * (bottom - top);
    }

    /**
     * Draws only the bars, the x labels and the left axis' limit lines in range; MPAndroidChart
     * also draws y labels, grid lines, the legend and the description, which this stub leaves out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.b() == 0) {
            return;
        }
        layoutChart();
        float density = getResources().getDisplayMetrics().density;
        float halfWidth = data.getBarWidth() / 2 * (right - left) / (xTo - xFrom);
        float base = Math.max(yFrom, Math.min(0, yTo));
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            for (int k = 0; k < set.getValues().size(); k++) {
                BarEntry entry = set.getValues().get(k);
                float value = py(base + (entry.c() - base) * phase);
                paint.setColor(set.getColor(k));
                canvas.drawRect(px(entry.d()) - halfWidth, Math.min(value, py(base)), px(entry.d()) + halfWidth, Math.max(value, py(base)), paint);
            }
        }
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTypeface(null);
        for (BarEntry entry : data.a(0).getValues()) {
            String text = labelHeight > 0 ? label(entry.d()) : null;
            if (text == null) {
                continue;
            }
            if (xAxis.getLabelRotationAngle() == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, px(entry.d()), bottom + paint.getTextSize(), paint);
            } else {
                float x = px(entry.d()) + paint.getTextSize() / 3, y = bottom + labelHeight;
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(text, x, y, paint);
                canvas.restore();
            }
        }
        for (g_2 limitLine : axisLeft.getLimitLines()) {
            if (limitLine.getLimit() >= yFrom && limitLine.getLimit() <= yTo) {
                limitLine.draw(canvas, paint, density, left, right, py(limitLine.getLimit()));
            }
        }
    }

    /** A tap inside a bar's column selects that bar; a tap anywhere else selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap selects only if it lands within a bar's width, checked on release; MPAndroidChart
        // highlights the entry nearest the tap and draws that highlight, which this stub never
        // draws.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || data == null || data.b() == 0) {
            return true;
        }
        layoutChart();
        float halfWidth = data.getBarWidth() / 2 * (right - left) / (xTo - xFrom);
        for (int s = 0; s < data.b(); s++) {
            for (BarEntry entry : data.a(s).getValues()) {
                if (Math.abs(event.getX() - px(entry.d())) <= halfWidth) {
                    listener.onValueSelected(entry, new c_2(entry.d(), entry.c(), s));
                    return true;
                }
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
