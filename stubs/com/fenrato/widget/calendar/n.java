// Stand-in for the calendar widget's CalendarSelectionMode (not served): Single marks the tapped day.
package com.fenrato.widget.calendar;

public enum n {
    Single
}
