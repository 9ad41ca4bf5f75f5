// Stand-in for the calendar widget's EventRenderMode (not served): its Shape value as the events package's EventDisplayMode.
package com.fenrato.widget.calendar.i0;

import com.fenrato.widget.calendar.events.EventDisplayMode;

public class c_2 {
    public static final EventDisplayMode Shape = EventDisplayMode.Shape;
}
