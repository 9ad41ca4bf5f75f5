// Stand-in for the calendar widget's EventAdapter (not served): the EventProvider a RadCalendarView owns, under the members the app calls.
package com.fenrato.widget.calendar.i0;

import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.events.CalendarEvent;
import com.fenrato.widget.calendar.events.EventDisplayMode;
import com.fenrato.widget.calendar.events.EventProvider;
import com.fenrato.widget.calendar.events.EventRenderer;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends EventProvider {
    public EventAdapter(RadCalendarView owner) {
        super(owner);
    }

    public void a(List<? extends CalendarEvent> events) {
        setEvents(events == null ? null : new ArrayList<CalendarEvent>(events));
    }

    public Renderer a() {
        return new Renderer(getRenderer());
    }

    public static class Renderer {
        private final EventRenderer renderer;

        Renderer(EventRenderer renderer) {
            this.renderer = renderer;
        }

        public void a(EventDisplayMode mode) {
            renderer.setDisplayMode(mode);
        }
    }
}
