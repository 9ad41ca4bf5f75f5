// Stand-in for the calendar widget's CalendarCell (not served): a cell of the calendar and the day it stands for.
package com.fenrato.widget.calendar;

public class c_2 {
    private final long date;

    c_2(long date) {
        this.date = date;
    }

    public long A() {
        return date;
    }
}
