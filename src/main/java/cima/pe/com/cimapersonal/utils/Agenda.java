package cima.pe.com.cimapersonal.utils;

import android.content.Context;
import android.util.AttributeSet;

import c.c.b.a.AgendaCalendarView;
import c.c.b.a.h_2;
import c.c.b.a.o.b_2;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*
 * The app's agenda of the psychologists' appointments: the layouts place it under the id
 * agenda_calendar_view. FragmentPsicologiaMonitoreo fills it through init, Prueba through inist.
 */
public class Agenda extends AgendaCalendarView {

    public Agenda(Context context) {
        super(context);
    }

    public Agenda(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inist(List<b_2> eventList, Calendar minDate, Calendar maxDate, Locale locale, h_2 calendarPickerController) {
        init(eventList, minDate, maxDate, locale, calendarPickerController);
    }
}
