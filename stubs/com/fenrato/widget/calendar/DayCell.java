// Stand-in for the calendar widget's CalendarDayCell (not served): one day of the month grid, its bounds, its date text and its events.
package com.fenrato.widget.calendar;

import android.graphics.Paint;

import com.fenrato.widget.calendar.events.CalendarEvent;

import java.util.List;

public class DayCell extends c_2 {
    int left, top, width, height, padding, textPaddingHorizontal, textPaddingVertical;
    boolean enabled;
    String text;
    Paint textPaint;
    List<CalendarEvent> events;

    DayCell(long date) {
        super(date);
    }

    boolean contains(float x, float y) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    public long getDate() {
        return A();
    }

    public List<CalendarEvent> getEvents() {
        return events;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getPadding() {
        return padding;
    }

    public String getText() {
        return text;
    }

    public int getTextPaddingHorizontal() {
        return textPaddingHorizontal;
    }

    public int getTextPaddingVertical() {
        return textPaddingVertical;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }
}
