// Stand-in for agendacalendarview 1.0.4's CalendarEvent (not served): an event of the agenda and the day it is listed under.
package c.c.b.a.o;

import java.util.Calendar;

public interface b_2 {
    c_2 d();

    void setDayReference(c_2 day);

    String getTitle();

    String getDescription();

    String getLocation();

    Calendar getStartTime();

    Calendar getEndTime();

    int getColor();

    boolean isAllDay();
}
