// Stand-in for agendacalendarview 1.0.4's AgendaCalendarView (not served): lists every day from the first to the last date with its events, and reports a tapped event or day and the day scrolled to.
package c.c.b.a;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import c.c.b.a.o.b_2;
import c.c.b.a.o.c_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's view, which pairs a week calendar header with its agenda list, this stub is
 * only a ListView of text rows, one per event or per day without events.
 */
public class AgendaCalendarView extends ListView {
    private final List<Object> rows = new ArrayList<>();

    public AgendaCalendarView(Context context) {
        super(context);
    }

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One row per event on the day it starts, and one row for each day without events; the list opens on today. */
    public void init(List<b_2> eventList, Calendar minDate, Calendar maxDate, Locale locale, final h_2 calendarPickerController) {
        rows.clear();
        List<String> texts = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d 'de' MMMM yyyy", locale);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
        Calendar day = (Calendar) minDate.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        int todayRow = 0;
        while (!day.after(maxDate)) {
            c_2 dayItem = new c_2(day.getTime());
            String dayText = dayFormat.format(day.getTime());
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                todayRow = rows.size();
            }
            int before = rows.size();
            // An event is listed only under the day it starts, and the event object itself takes
            // that day reference; the library lists a copy of an event under each day it spans.
            for (b_2 event : eventList) {
                Calendar start = event.getStartTime();
                if (start.get(Calendar.YEAR) == day.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    event.setDayReference(dayItem);
                    rows.add(event);
                    texts.add(dayText + "\n" + event.getTitle() + "\n" + event.getDescription() + " · " + event.getLocation()
                            + (event.isAllDay() ? "" : "\n" + timeFormat.format(start.getTime()) + " - " + timeFormat.format(event.getEndTime().getTime())));
                }
            }
            if (rows.size() == before) {
                rows.add(dayItem);
                texts.add(dayText + "\nSin eventos");
            }
            day.add(Calendar.DATE, 1);
        }

        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(rows.get(position) instanceof b_2 ? ((b_2) rows.get(position)).getColor() : Color.TRANSPARENT);
                return view;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (rows.get(position) instanceof b_2) {
                calendarPickerController.onEventSelected((b_2) rows.get(position));
            } else {
                calendarPickerController.onDaySelected((c_2) rows.get(position));
            }
        });
        setOnScrollListener(new OnScrollListener() {
            private int firstRow = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != firstRow && firstVisibleItem < rows.size()) {
                    firstRow = firstVisibleItem;
                    Object row = rows.get(firstVisibleItem);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime((row instanceof b_2 ? ((b_2) row).d() : (c_2) row).a());
                    calendarPickerController.onScrollToDate(calendar);
                }
            }
        });
        setSelection(todayRow);
    }
}
