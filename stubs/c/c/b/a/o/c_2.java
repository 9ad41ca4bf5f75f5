// Stand-in for agendacalendarview 1.0.4's DayItem (not served): one day of the agenda.
package c.c.b.a.o;

import java.util.Date;

public class c_2 {
    private final Date date;

    public c_2(Date date) {
        this.date = date;
    }

    public Date a() {
        return date;
    }
}
