// Stand-in for the calendar widget's gesture manager (not served): switches for gestures that change the display mode; this stand-in shows only the month, so nothing reads them.
package com.fenrato.widget.calendar;

public class CalendarGestureManager {
    boolean doubleTapToChangeDisplayMode = true, pinchOpenToChangeDisplayMode = true, pinchCloseToChangeDisplayMode = true;

    public void a(boolean enabled) {
        doubleTapToChangeDisplayMode = enabled;
    }

    public void b(boolean enabled) {
        pinchCloseToChangeDisplayMode = enabled;
    }

    public void c(boolean enabled) {
        pinchOpenToChangeDisplayMode = enabled;
    }
}
