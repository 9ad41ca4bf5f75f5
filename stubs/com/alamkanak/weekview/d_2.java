// Adapter: shrunk name for com.alamkanak.weekview.WeekViewEvent (android-week-view 1.2.6).
package com.alamkanak.weekview;

import java.util.Calendar;

public class d_2 extends WeekViewEvent {
    public d_2() {
    }

    public d_2(long id, String name, Calendar startTime, Calendar endTime) {
        super(id, name, startTime, endTime);
    }

    public void a(String name) {
        setName(name);
    }

    public void a(Calendar endTime) {
        setEndTime(endTime);
    }

    public void a(int color) {
        setColor(color);
    }

    public void b(Calendar startTime) {
        setStartTime(startTime);
    }
}
