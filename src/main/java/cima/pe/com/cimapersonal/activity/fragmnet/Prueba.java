/*
 * Hosts a WeekView calendar and an Agenda view in one fragment and acts as the listener for both.
 * onCreate builds the Constantes and WebServices helpers. onCreateView binds the two views with
 * ButterKnife and registers this fragment as WeekView's click, month and long-press listener.
 * onActivityCreated runs once the views exist; it hands the agenda its event list, a date range
 * and this fragment as callback, then installs WeekView's date and time labels. WeekView asks
 * onMonthChange for each month's events, and the click and long-press handlers only show toasts.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.c.b.a.h_2;
import c.c.b.a.o.a;
import c.c.b.a.o.c_2;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Agenda;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekViewEvent;
import com.alamkanak.weekview.WeekViewEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Prueba extends Fragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, h_2 {

    Constantes constantes;
    WebServices webServices;
    /**
     * The list handed to the agenda in onActivityCreated.
     */
    private List<c.c.b.a.o.b_2> eventList = new ArrayList<>();

    @BindView(R.id.weekView) WeekView mWeekView;



    @BindView(R.id.agenda_calendar_view) Agenda agenda_calendar_view;

    private void mockList(List<c.c.b.a.o.b_2> eventList) {
        Calendar startTime = Calendar.getInstance();
        for (int i = 0; i < 20; i++) {
            startTime = Calendar.getInstance();
            startTime.add(Calendar.DATE, i);

            Calendar endTime = Calendar.getInstance();
            endTime.add(Calendar.DATE, i );
            a event = new a("Visit to Dalv\u00edk", "A beautiful small town", "Dalv\u00edk", android.support.v4.content.ContextCompat.getColor(getActivity(),R.color.md_yellow_600), startTime, endTime,true);
            eventList.add(event);
        }
        for (int i = 0; i < 20; i++) {
            startTime = Calendar.getInstance();
            startTime.add(Calendar.DATE, i);

            Calendar endTime = Calendar.getInstance();
            endTime.add(Calendar.DATE, i );
            a event = new a("Visit to Dalv\u00edk", "A beautiful small town", "Dalv\u00edk", android.support.v4.content.ContextCompat.getColor(getActivity(),R.color.md_green_600), startTime, endTime,true);
            eventList.add(event);
        }
    }



    /**
     * shortDate picks a one-letter weekday: in an English locale, Monday 5 March reads "M 3/5"
     * with it and "MON 3/5" without it.
     */
    private void setupDateTimeInterpreter(boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new com.alamkanak.weekview.DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                String weekday = new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime());
                String format = " M/d";
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

                return (shortDate ? String.valueOf(weekday.charAt(0)) : weekday).toUpperCase() + sdf.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // 12-hour labels: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and 15 gives
                // "3 PM".
                return hour > 11 ? (hour == 12 ? 12 : hour - 12) + " PM" : (hour == 0 ? "12 AM" : hour + " AM");
            }
        });
    }

    /**
     * Calendar months are zero-based, hence the +1: 09:05 on 7 March gives "Event of 09:05 3/7".
     */
    protected String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    public WeekView getWeekView() {
        return mWeekView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);


        Calendar maxDat = Calendar.getInstance(); // Today
        Calendar minDate = Calendar.getInstance();

        // The range starts on the first day of the month two months back and ends one year from
        // now; from a day in May, it runs from 1 March to the same day in May of the next year.
        minDate.add(Calendar.MONTH, -2);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        maxDat.add(Calendar.YEAR, 1);

        // This runs here rather than in onCreate because ButterKnife binds agenda_calendar_view in
        // onCreateView, which comes before onActivityCreated.
        agenda_calendar_view.inist(eventList, minDate, maxDat, Locale.getDefault(),this);
        setupDateTimeInterpreter(false);

    }
    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(getActivity(), "Clicked " + event.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(getActivity(), "Long pressed event: " + event.getName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns one event for each requested month: one hour from 12:00 on today's day of the month,
     * titled by getEventTitle and colored Amarillo.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        // Populate the week view with some events.
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 12);
        startTime.set(Calendar.MINUTE, 0);
        // newMonth is treated as one-based, so newMonth 3 sets MONTH to 2, which is March. If
        // today's day doesn't exist in that month, the lenient Calendar rolls forward; day 31 in a
        // 30-day month lands on the 1st of the next month.
        startTime.set(Calendar.MONTH, newMonth - 1);
        startTime.set(Calendar.YEAR, newYear);
        Calendar endTime = (Calendar) startTime.clone();
        endTime.add(Calendar.HOUR, 1);
        endTime.set(Calendar.MONTH, newMonth - 1);



        java.util.List<WeekViewEvent> acumuladores= new ArrayList<WeekViewEvent>();
        WeekViewEvent acumulador;
        acumulador = new WeekViewEvent(1L, getEventTitle(startTime), startTime, endTime);
        acumulador.setColor(getResources().getColor(R.color.Amarillo));
        acumuladores.add(acumulador);

        return acumuladores;
    }

    @Override
    public void onDaySelected(c_2 day) {

    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {
        Toast.makeText(getActivity(), "Empty view long pressed: " + getEventTitle(time), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventSelected(c.c.b.a.o.b_2 event) {

    }

    @Override
    public void onScrollToDate(Calendar calendar) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.aaf_prueba, container, false);
        // ButterKnife.bind fills mWeekView and agenda_calendar_view through Prueba_ViewBinding;
        // the listener calls below need mWeekView set.
        ButterKnife.bind(this, view);

        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        mWeekView.goToHour(10);



        return view;



    }
}
