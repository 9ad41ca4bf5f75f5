// Stand-in for the calendar widget's CalendarDayCell under its shrunk name (not served): the day cell the click listener receives.
package com.fenrato.widget.calendar;

import com.fenrato.widget.calendar.events.CalendarEvent;

import java.util.List;

public class e_2 extends DayCell {
    e_2(long date) {
        super(date);
    }

    public List<CalendarEvent> E() {
        return getEvents();
    }
}
