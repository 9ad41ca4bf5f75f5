/*
 * Holds one calendar event: a title, start and end times in milliseconds, a fill color, and a
 * selection flag that the renderer reads to choose how the event is drawn.
 */
package com.fenrato.widget.calendar.events;

import android.graphics.Color;

public class CalendarEvent {

    private static final int DEFAULT_COLOR = Color.parseColor("#B233B5E5");

    private long startDate;
    private long endDate;
    private String title;
    private int color;
    private boolean selected;

    /**
     * Equal start and end times are accepted; only an end before the start throws. New events
     * start unselected with the default color.
     */
    public CalendarEvent(String title, long startDate, long endDate) {
        if (startDate > endDate) {
            throw new IllegalArgumentException("endDate should be after startDate.");
        }

        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.color = DEFAULT_COLOR;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
