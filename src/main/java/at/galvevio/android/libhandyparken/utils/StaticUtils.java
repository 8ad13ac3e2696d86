/*
 * Static helpers for booking times and tickets: they turn "HH:mm" strings into dates, format
 * ticket durations with localized units, label dates as yesterday, today or tomorrow, parse dates
 * and hide the soft keyboard. The day checks compare Calendar fields in the default time zone, and
 * getDateSimpleString builds on them. The two duration formatters share the same day, hour and
 * minute split.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.Ticket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class StaticUtils
{
    /**
     * Parses "HH:mm" and returns that time today, or tomorrow if it has already passed; seconds
     * and milliseconds keep their current values. Input without a colon or with non-numeric parts
     * throws.
     */
    public static Date advanceBookingStringToDate(final String value)
    {
        if (value == null) return null;
        String[] time = value.split(":");

        int hours = Integer.parseInt(time[0]);
        int minutes = Integer.parseInt(time[1]);

        Calendar calendar = Calendar.getInstance();

        int nowInMinutes = timeToMinutes(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        int bookingInMinutes = timeToMinutes(hours, minutes);

        // Compares at minute precision: at 14:30, "09:15" gives 555 < 870 and moves to tomorrow,
        // while "14:30" itself stays today.
        if (nowInMinutes > bookingInMinutes)
        {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        else
        {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
        }
        return calendar.getTime();
    }

    /**
     * Same parsing, but the caller decides whether the time lands today or tomorrow instead of
     * comparing it with the current time.
     */
    public static Date advanceBookingStringToDate(final String value, final boolean isNextDay)
    {
        if (value == null) return null;
        String[] time = value.split(":");

        int hours = Integer.parseInt(time[0]);
        int minutes = Integer.parseInt(time[1]);

        Calendar calendar = Calendar.getInstance();

        if (isNextDay)
        {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        else
        {
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
        }
        return calendar.getTime();
    }

    /**
     * Formats the ticket's duration as days, hours and minutes with singular or plural resource
     * units; leftover seconds are dropped, zero parts are omitted, and a duration under one minute
     * or a negative one yields an empty string.
     */
    public static String getValidityString(final Context context, @NonNull Ticket ticket)
    {
        long activeFrom = TimeUnit.MILLISECONDS.toSeconds(ticket.getStartTime().getTime());
        long activeTo = TimeUnit.MILLISECONDS.toSeconds(ticket.getEndTime().getTime());
        int durationInSec = (int) (activeTo - activeFrom);

        // get the number of days, hours and minutes from seconds
        int days = durationInSec / (24 * 3600);
        // Worked example: 93900 s is 1 day, leaving 7500 s, which is 2 hours, leaving 300 s, which
        // is 5 minutes.
        durationInSec %= (24 * 3600);
        int hours = durationInSec / 3600;
        durationInSec %= 3600;
        int minutes = durationInSec / 60;

        String text = "";
        if (days > 0)
        {
            text += days + " " + context.getString(days == 1 ? R.string.bookingoption_unit_day : R.string.bookingoption_unit_daypl) + " ";
        }
        if (hours > 0)
        {
            text += hours + " " + context.getString(hours == 1 ? R.string.bookingoption_unit_hour : R.string.bookingoption_unit_hourpl) + " ";
        }
        if (minutes > 0)
        {
            text += minutes + " " + context.getString(minutes == 1 ? R.string.bookingoption_unit_minute : R.string.bookingoption_unit_minutepl);
        }

        return text;
    }

    /**
     * Like getValidityString, but when both days and hours are present the minutes are left out; 1
     * day 0 hours 5 minutes still shows the minutes.
     */
    public static String getValidityStringShort(final Context context, @NonNull Ticket ticket)
    {
        long activeFrom = TimeUnit.MILLISECONDS.toSeconds(ticket.getStartTime().getTime());
        long activeTo = TimeUnit.MILLISECONDS.toSeconds(ticket.getEndTime().getTime());
        int durationInSec = (int) (activeTo - activeFrom);

        // get the number of days, hours and minutes from seconds
        int days = durationInSec / (24 * 3600);
        durationInSec %= (24 * 3600);
        int hours = durationInSec / 3600;
        durationInSec %= 3600;
        int minutes = durationInSec / 60;

        String text = "";
        if (days > 0)
        {
            text += days + " " + context.getString(days == 1 ? R.string.bookingoption_unit_day : R.string.bookingoption_unit_daypl) + " ";
        }
        if (hours > 0)
        {
            text += hours + " " + context.getString(hours == 1 ? R.string.bookingoption_unit_hour : R.string.bookingoption_unit_hourpl) + " ";
            if (days > 0) return text;
        }
        if (minutes > 0)
        {
            text += minutes + " " + context.getString(minutes == 1 ? R.string.bookingoption_unit_minute : R.string.bookingoption_unit_minutepl);
        }

        return text;
    }

    /**
     * Parses value with the given SimpleDateFormat pattern in the default locale; when parsing
     * fails, the current time is returned instead, and a parsed date is also printed to standard
     * output.
     */
    public static Date stringToDate(final String value, final String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try
        {
            date = dateFormat.parse(value);
            System.out.println(date);
        }
        catch (ParseException e)
        {

        }
        return date;
    }

    /**
     * Minutes since midnight, e.g. 9:15 gives 555; there is no range check, so 25:00 gives 1500.
     */
    public static int timeToMinutes(final int hours, final int minutes)
    {
        int result = 60 * hours + minutes;
        return result;
    }

    /**
     * Does nothing if either argument is null; otherwise asks the input method manager to hide the
     * keyboard attached to the view's window.
     */
    public static void hideKeyboardFrom(@Nullable Context context, @Nullable View view)
    {
        if (null != context && null != view)
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when both dates fall on the same calendar date in the default time zone, whatever the
     * time of day.
     */
    private static boolean isSameDay(Date date1, Date date2)
    {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        final boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        final boolean sameMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        final boolean sameDay = calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

        return sameDay && sameMonth && sameYear;
    }

    /**
     * Moves the current time back one day and compares dates, so any time on yesterday's date
     * matches.
     */
    private static boolean isYesterday(Date date)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(date, calendar.getTime());
    }

    /**
     * Same as isYesterday, but one day ahead.
     */
    private static boolean isTomorrow(Date date)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return isSameDay(date, calendar.getTime());
    }

    private static boolean isToday(Date date)
    {
        return DateUtils.isToday(date.getTime());
    }

    /**
     * Return human readable date string
     */
    public static String getDateSimpleString(Date date)
    {
        // The three day checks cover different dates, so their order does not change the result;
        // all other dates fall through to the zero-padded day.month.year pattern.
        if (isYesterday(date))
        {
            return "Gestern";
        }
        if (isToday(date))
        {
            return "Heute";
        }
        if (isTomorrow(date))
        {
            return "Morgen";
        }
        String dateString = new SimpleDateFormat("dd.MM.yyyy").format(date);
        return dateString;
    }

}
