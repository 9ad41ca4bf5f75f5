/*
 * Finds which events touch a given day by scanning one replaceable list, and owns the
 * EventRenderer the calendar view draws with. setEvents swaps the list and asks the owning view to
 * refresh. Lookups for several dates fill a map and pass it to the callback before returning.
 */
package com.fenrato.widget.calendar.events;

import com.fenrato.widget.calendar.CalendarUtils;
import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.events.callbacks.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class EventProvider {
    protected final RadCalendarView owner;
    protected Calendar calendar;

    private List<CalendarEvent> events;
    private EventRenderer renderer;

    public EventProvider(RadCalendarView owner) {
        this(owner, null);
    }

    public EventProvider(RadCalendarView owner, List<CalendarEvent> events) {
        if (owner == null) {
            throw new NullPointerException("owner");
        }
        this.owner = owner;
        this.calendar = owner.getCalendar();
        this.events = events;
        renderer = new EventRenderer(owner.getContext());
    }

    public EventRenderer getRenderer() {
        return renderer;
    }

    /**
     * Returns null, not an empty list, when no list is set or nothing matches. The window runs
     * from the day start of date to one calendar day later, and null entries are skipped.
     */
    public List<CalendarEvent> getEventsForDate(long date) {
        List<CalendarEvent> result = null;
        if (events == null) {
            return result;
        }

        long tomorrow = CalendarUtils.getDayStart(date);
        calendar.setTimeInMillis(tomorrow);
        calendar.add(Calendar.DATE, 1);
        long today = calendar.getTimeInMillis();

        result = new ArrayList<>();
        for (CalendarEvent event : events) {
            if (event != null) {
                if (overlaps(event, tomorrow, today)) {
                    result.add(event);
                }
            }
        }

        if (result.size() > 0) {
            return result;
        }

        return null;
    }

    public void setEvents(List<CalendarEvent> events) {
        this.events = events;
        this.owner.onEventsChanged();
    }

    public void getEventsForDates(List<Long> dates, ResultCallback<HashMap<Long, List<CalendarEvent>>> callback) {
        HashMap<Long, List<CalendarEvent>> result = new HashMap<>();
        for (Long date : dates) {
            result.put(date, getEventsForDate(date));
        }
        callback.onResult(result);
    }

    /**
     * Both bounds are strict, so an event ending exactly at the window start is excluded. An event
     * from 23:00 to 01:00 matches both days.
     */
    protected boolean overlaps(CalendarEvent event, long tomorrow, long today) {
        return tomorrow < event.getEndDate() && today > event.getStartDate();
    }
}
