/*
 * Simple calendar event with a name, day of month, "HH:mm" start and end strings and a color
 * string. It converts itself into a WeekViewEvent placed in the current year and month. The
 * conversion keeps only the hour and minute from the time strings and takes the date from the
 * current clock plus the stored day.
 */
package cima.pe.com.cimapersonal.beans;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.alamkanak.weekview.WeekViewEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Event {
    private String mName;
    private int mDayOfMonth;
    private String mStartTime;
    private String mEndTime;
    private String mColor;

    public Event(String name, int dayOfMonth, String startTime, String endTime, String color) {
        mName = name;
        mDayOfMonth = dayOfMonth;
        mStartTime = startTime;
        mEndTime = endTime;
        mColor = color;
    }

    public String getColor() {
        return mColor;
    }

    public int getDayOfMonth() {
        return mDayOfMonth;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getName() {
        return mName;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setDayOfMonth(int dayOfMonth) {
        mDayOfMonth = dayOfMonth;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    /**
     * Builds the WeekViewEvent afresh on each call from the current field values, so setters
     * called earlier take effect.
     */
    @SuppressLint("SimpleDateFormat")
    public WeekViewEvent toWeekViewEvent() {
        // 24-hour pattern, so "14:30" parses to 14:30 and a value with seconds or AM/PM text would
        // not match.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");

        // If a parse fails, the stack trace is printed and the Date keeps the current instant, so
        // the event time comes from the clock.
        Date startTime = new Date();
        Date endTime = new Date();
        try {
            startTime = dateFormatter.parse(getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endTime = dateFormatter.parse(getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = (Calendar) calendar.clone();
        // The parsed Date lies on 1 January 1970 in the default zone, so only its hour and minute
        // survive the date fields set next.
        startCalendar.setTimeInMillis(startTime.getTime());
        startCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        startCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // Calendar is lenient by default, so a day past the month's end rolls over, e.g. 31 in a
        // 30-day month lands on the 1st of the next month.
        startCalendar.set(Calendar.DATE, getDayOfMonth());

        // End takes its date from the start, so "23:00" to "01:00" gives an end before the start
        // on the same day.
        Calendar endCalendar = (Calendar) startCalendar.clone();
        endCalendar.setTimeInMillis(endTime.getTime());
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
        endCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
        endCalendar.set(Calendar.DATE, startCalendar.get(Calendar.DATE));


        WeekViewEvent event = new WeekViewEvent();
        event.setName(getName());
        event.setStartTime(startCalendar);
        event.setEndTime(endCalendar);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot read.
        event.setColor(Color.parseColor(getColor()));
        return event;
    }
}
