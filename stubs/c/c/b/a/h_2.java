// Stand-in for agendacalendarview 1.0.4's CalendarPickerController (not served): told which day or event was picked and which day the agenda scrolled to.
package c.c.b.a;

import c.c.b.a.o.b_2;
import c.c.b.a.o.c_2;

import java.util.Calendar;

public interface h_2 {
    void onDaySelected(c_2 dayItem);

    void onEventSelected(b_2 event);

    void onScrollToDate(Calendar calendar);
}
