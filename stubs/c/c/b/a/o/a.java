// Stand-in for agendacalendarview 1.0.4's BaseCalendarEvent (not served): an event with its texts, colour and times.
package c.c.b.a.o;

import java.util.Calendar;

public class a implements b_2 {
    private final String title, description, location;
    private final int color;
    private final Calendar startTime, endTime;
    private final boolean allDay;
    /**
     * One day reference per object, replaced on each set; the library gives each listed day its
     * own copy of the event.
     */
    private c_2 dayReference;

    public a(String title, String description, String location, int color, Calendar startTime, Calendar endTime, boolean allDay) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.color = color;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
    }

    @Override
    public c_2 d() {
        return dayReference;
    }

    @Override
    public void setDayReference(c_2 day) {
        dayReference = day;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isAllDay() {
        return allDay;
    }
}
