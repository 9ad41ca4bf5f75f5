// Stand-in for the calendar widget's CalendarAdapter (not served): the style and the title settings a RadCalendarView draws with.
package com.fenrato.widget.calendar;

import android.graphics.Typeface;

public class a {
    o style = new o();
    float titleTextSize;
    Typeface titleTypeFace;
    int titleTextPosition;

    public void b(o style) {
        this.style = style;
        titleTextSize = style.H;
        titleTypeFace = style.I;
        titleTextPosition = style.K;
    }

    public void g(float size) {
        titleTextSize = size;
    }

    public void g(Typeface typeFace) {
        titleTypeFace = typeFace;
    }

    public void p(int position) {
        titleTextPosition = position;
    }
}
