/*
 * Helpers that turn "HH:mm" strings into dates on today or tomorrow, label dates relative to the
 * current day, parse dates by pattern, and hide the soft keyboard. All calendar work uses
 * Calendar.getInstance(), so results follow the device's default time zone and the current clock.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateTimeUtils {

    /**
     * Example: toMinutes(2, 30) gives 150; no range check is made.
     */
    public static int toMinutes(int hours, int mins) {
        return hours * 60 + mins;
    }

    /**
     * Returns the next time the clock reads the given hour and minute, or null for null input. The
     * input needs a colon with numeric parts on both sides: "9" throws
     * ArrayIndexOutOfBoundsException and "ab:cd" throws NumberFormatException.
     */
    public static Date parseNextOccurrence(String time) {
        Calendar now;
        int targetHour;
        int targetMinute;
        Calendar startTimeForRestrictionsCalendar;

        if (time == null) {
            return null;
        }
        String[] timeSplit = time.split(":");
        targetHour = Integer.parseInt(timeSplit[0]);
        targetMinute = Integer.parseInt(timeSplit[1]);
        now = Calendar.getInstance();

        int currentMinute = toMinutes(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        int targetTimeMinute = toMinutes(targetHour, targetMinute);

        // Example: at 14:30 (870 minutes), "09:15" (555) has passed, so the result is tomorrow at
        // 09:15. "14:30" itself counts as not passed and stays today. Seconds and milliseconds are
        // kept from the current time.
        if (currentMinute > targetTimeMinute) {
            // increment day
            startTimeForRestrictionsCalendar = (Calendar) now.clone();
            startTimeForRestrictionsCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            startTimeForRestrictionsCalendar.set(Calendar.MINUTE, targetMinute);
            startTimeForRestrictionsCalendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            startTimeForRestrictionsCalendar = (Calendar) now.clone();
            startTimeForRestrictionsCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            startTimeForRestrictionsCalendar.set(Calendar.MINUTE, targetMinute);
        }

        return startTimeForRestrictionsCalendar.getTime();
    }

    /**
     * Parses like parseNextOccurrence, but the caller chooses the day: incrementDay true always
     * moves to tomorrow, whether or not the time has passed.
     */
    public static Date parseTime(String time, boolean incrementDay) {
        if (time == null) {
            return null;
        }
        String[] timeSplit = time.split(":");
        int targetHour = Integer.parseInt(timeSplit[0]);
        int targetMinute = Integer.parseInt(timeSplit[1]);

        Calendar now = Calendar.getInstance();

        Calendar startTimeForRestrictionsCalendar;

        if (incrementDay) {
            startTimeForRestrictionsCalendar = (Calendar) now.clone();
            startTimeForRestrictionsCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            startTimeForRestrictionsCalendar.set(Calendar.MINUTE, targetMinute);
            startTimeForRestrictionsCalendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            startTimeForRestrictionsCalendar = (Calendar) now.clone();
            startTimeForRestrictionsCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            startTimeForRestrictionsCalendar.set(Calendar.MINUTE, targetMinute);
        }

        return startTimeForRestrictionsCalendar.getTime();
    }

    /**
     * Checks yesterday, today and tomorrow in that order and returns a fixed German label for
     * each. Any other date is formatted as dd.MM.yyyy.
     */
    public static String formatRelativeDay(Date date) {
        if (isYesterday(date)) {
            return "Gestern";
        }

        if (isToday(date)) {
            return "Heute";
        }

        if (isTomorrow(date)) {
            return "Morgen";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return dateFormat.format(date);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compares year, month and day of month in the default time zone and ignores the time of day.
     */
    private static boolean isSameDay(Date date, Date compareDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTime(compareDate);
        boolean isSameYear = calendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR);
        boolean isSameMonth = calendar.get(Calendar.MONTH) == compareCalendar.get(Calendar.MONTH);
        boolean isSameDay = calendar.get(Calendar.DAY_OF_MONTH) == compareCalendar.get(Calendar.DAY_OF_MONTH);
        return isSameDay && isSameMonth && isSameYear;
    }

    private static boolean isToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    private static boolean isTomorrow(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a month is
        // followed by the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return isSameDay(date, calendar.getTime());
    }

    private static boolean isYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(date, calendar.getTime());
    }

    /**
     * On a ParseException the result is the current time from new Date() instead of a parsed
     * value. A successful result is also printed to standard output.
     */
    public static java.util.Date parseDate(String date, String parsePattern){
        DateFormat format = new SimpleDateFormat(parsePattern);
        java.util.Date d  = new Date();
        try {
            d = format.parse(date);
            System.out.println(d);
        } catch (ParseException e) {
        }

        return d;
    }

}
