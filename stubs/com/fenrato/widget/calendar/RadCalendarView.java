// Stand-in for the renamed calendar widget's RadCalendarView (not served): one month as a grid of day cells, days with events marked through EventProvider and EventRenderer, a tapped day reported to the OnCellClickListener.
package com.fenrato.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenrato.widget.calendar.i0.EventAdapter;

import common.android.ui.util.DimensionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RadCalendarView extends View {

    public interface o {
        void onCellClick(c_2 cell);
    }

    private final Calendar calendar = Calendar.getInstance();
    private final a adapter = new a();
    private final EventAdapter eventAdapter;
    private final CalendarGestureManager gestureManager = new CalendarGestureManager();
    private final CellDecorator cellDecorator = new CellDecorator();
    private final List<e_2> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long displayDate = System.currentTimeMillis();
    private long selectedDate = -1;
    private int titleHeight = (int) DimensionUtil.getDimension(TypedValue.COMPLEX_UNIT_DIP, 48);
    private boolean drawingVerticalGridLines;
    private c.g.a.a.a<Long, Integer> dateToColor, dayNameToColor;
    private n selectionMode;
    private o onCellClickListener;

    public RadCalendarView(Context context) {
        this(context, null);
    }

    public RadCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventAdapter = new EventAdapter(this);
        dateTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public a getAdapter() {
        return adapter;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public EventAdapter getEventAdapter() {
        return eventAdapter;
    }

    public CalendarGestureManager getGestureManager() {
        return gestureManager;
    }

    public CellDecorator l() {
        return cellDecorator;
    }

    public void j() {
        buildCells();
        invalidate();
    }

    public void onEventsChanged() {
        j();
    }

    public void setDateToColor(c.g.a.a.a<Long, Integer> dateToColor) {
        this.dateToColor = dateToColor;
        invalidate();
    }

    public void setDayNameToColor(c.g.a.a.a<Long, Integer> dayNameToColor) {
        this.dayNameToColor = dayNameToColor;
        invalidate();
    }

    public void setDisplayDate(long displayDate) {
        this.displayDate = displayDate;
        j();
    }

    public void setDrawingVerticalGridLines(boolean drawingVerticalGridLines) {
        this.drawingVerticalGridLines = drawingVerticalGridLines;
        invalidate();
    }

    public void setOnCellClickListener(o onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
    }

    public void setSelectionMode(n selectionMode) {
        this.selectionMode = selectionMode;
        invalidate();
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        j();
    }

    private int dayNamesHeight() {
        return (int) (adapter.style.A * 2);
    }

    /** Lays out six weeks from the week holding the first of the displayed month and looks up each day's events. */
    private void buildCells() {
        // Always lays out a six-week month grid; the library's view can also show a week or a
        // year, which this stub never does.
        cells.clear();
        int top = titleHeight + dayNamesHeight();
        int cellWidth = getWidth() / 7;
        int cellHeight = (getHeight() - top) / 6;
        int padding = (int) DimensionUtil.getDimension(TypedValue.COMPLEX_UNIT_DIP, 4);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(CalendarUtils.getDayStart(displayDate));
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        for (int i = 0; i < 42; i++) {
            e_2 cell = new e_2(day.getTimeInMillis());
            cell.left = (i % 7) * cellWidth;
            cell.top = top + (i / 7) * cellHeight;
            cell.width = cellWidth;
            cell.height = cellHeight;
            cell.padding = padding;
            cell.textPaddingHorizontal = padding;
            cell.textPaddingVertical = padding;
            cell.enabled = day.get(Calendar.MONTH) == month;
            cell.text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
            cell.textPaint = dateTextPaint;
            cell.events = eventAdapter.getEventsForDate(cell.A());
            cells.add(cell);
            day.add(Calendar.DATE, 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildCells();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        com.fenrato.widget.calendar.o style = adapter.style;
        int width = getWidth();

        paint.setColor(style.L);
        canvas.drawRect(0, 0, width, titleHeight, paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(adapter.titleTextSize);
        textPaint.setTypeface(adapter.titleTypeFace);
        textPaint.setColor(style.J);
        float baseline = (titleHeight - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText("<", width / 6f, baseline, textPaint);
        canvas.drawText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(displayDate), width / 2f, baseline, textPaint);
        canvas.drawText(">", width * 5 / 6f, baseline, textPaint);

        int namesHeight = dayNamesHeight();
        paint.setColor(style.k);
        canvas.drawRect(0, titleHeight, width, titleHeight + namesHeight, paint);
        textPaint.setTextSize(style.A);
        textPaint.setTypeface(null);
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        baseline = titleHeight + (namesHeight - textPaint.ascent() - textPaint.descent()) / 2;
        for (int i = 0; i < 7 && i < cells.size(); i++) {
            long date = cells.get(i).A();
            textPaint.setColor(dayNameToColor != null ? dayNameToColor.apply(date) : Color.BLACK);
            canvas.drawText(dayName.format(date), cells.get(i).left + cells.get(i).width / 2f, baseline, textPaint);
        }

        dateTextPaint.setTextSize(style.a);
        dateTextPaint.setTypeface(style.r);
        for (e_2 cell : cells) {
            // Any non-null selection mode marks just the single last-tapped date; the library's
            // single, multiple and range modes are not told apart here.
            boolean selected = selectionMode != null && cell.A() == selectedDate;
            paint.setColor(selected ? style.N : cell.enabled ? style.g : style.h);
            canvas.drawRect(cell.left, cell.top, cell.left + cell.width, cell.top + cell.height, paint);
            dateTextPaint.setColor(!cell.enabled ? style.f : dateToColor != null ? dateToColor.apply(cell.A()) : style.e);
            canvas.drawText(cell.text, cell.left + cell.width - cell.textPaddingHorizontal, cell.top + cell.textPaddingVertical - dateTextPaint.ascent(), dateTextPaint);
            if (cell.events != null) {
                eventAdapter.getRenderer().draw(canvas, cell);
            }
            if (selected) {
                cellDecorator.draw(canvas, cell, style.J);
            }
        }

        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < cells.size(); i += 7) {
            canvas.drawLine(0, cells.get(i).top, width, cells.get(i).top, paint);
        }
        if (drawingVerticalGridLines) {
            for (int i = 1; i < 7 && i < cells.size(); i++) {
                canvas.drawLine(cells.get(i).left, cells.get(i).top, cells.get(i).left, getHeight(), paint);
            }
        }
    }

    /** A tap on the title's left or right third moves one month back or forward; a tap on a day selects it and reports it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        // Tapping a third of the title is the only way to change month here; the library's view
        // also moves between months by swiping.
        if (event.getY() < titleHeight) {
            int step = event.getX() < getWidth() / 3f ? -1 : event.getX() > getWidth() * 2 / 3f ? 1 : 0;
            if (step != 0) {
                Calendar month = Calendar.getInstance();
                month.setTimeInMillis(displayDate);
                month.add(Calendar.MONTH, step);
                setDisplayDate(month.getTimeInMillis());
            }
            return true;
        }
        for (e_2 cell : cells) {
            if (cell.contains(event.getX(), event.getY())) {
                selectedDate = cell.A();
                invalidate();
                if (onCellClickListener != null) {
                    onCellClickListener.onCellClick(cell);
                }
                break;
            }
        }
        return true;
    }
}
