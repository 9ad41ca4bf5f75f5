// Stand-in for the calendar widget's Event (not served): the events package's CalendarEvent under the members the app calls.
package com.fenrato.widget.calendar.i0;

import com.fenrato.widget.calendar.events.CalendarEvent;

public class a extends CalendarEvent {
    public a(String title, long startDate, long endDate) {
        super(title, startDate, endDate);
    }

    public void a(boolean allDay) {
        setSelected(allDay);
    }

    public void a(int color) {
        setColor(color);
    }
}
