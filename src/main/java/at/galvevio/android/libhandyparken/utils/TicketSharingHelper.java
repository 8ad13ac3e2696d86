/*
 * Builds plain-text share content for a parking ticket, and getSharingIntent wraps it as an
 * ACTION_SEND intent of type text/plain. The subject carries the formatted ticket number. The body
 * has one line each for ticket number, city, an optional zone, the validity spelled out as days,
 * hours and minutes, the parking period and the license plate. When the ticket has no end time,
 * the end is derived by adding the validity minutes to the start time. The end is shown as a time
 * only when it falls on the same calendar day as the start, and as a full date-time otherwise.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.Intent;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.formatter.TicketNumberFormatter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class TicketSharingHelper {

    /**
     * Short, time-only style in the default locale; used for the end of a parking period that ends
     * on the day it started.
     */
    private static final DateFormat DATE_FORMAT_FOR_END_DATE =
        DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Subject and body are produced by the two public getters, so the intent carries exactly the
     * text those methods return.
     */
    public static Intent getSharingIntent(Context context, Ticket ticket, String zoneName) {
        String text = getSharingText(context, ticket, zoneName);

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getSharingSubject(context, ticket));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");

        return intent;
    }

    public static String getSharingSubject(Context context, Ticket ticket) {
        return "Parkschein-Nr " + TicketNumberFormatter.format(context, ticket.getTicketId());
    }

    /**
     * Every line, including the last, ends with a newline, and the body is built in a fixed order.
     */
    public static String getSharingText(Context context, Ticket ticket, String zoneName) {
        StringBuilder s = new StringBuilder();

        s.append("PS-Nr.: ").append(TicketNumberFormatter.format(context, ticket.getTicketId()))
            .append("\n");
        s.append("Stadt: ").append(ticket.getCityName()).append("\n");

        // Both a null and an empty zone name drop the whole zone line, rather than printing an
        // empty value.
        if (zoneName != null && !zoneName.isEmpty()) {
            s.append("Zone: ").append(zoneName).append("\n");
        }

        // Validity is treated as minutes throughout: calculateEndDate adds it with
        // Calendar.MINUTE, and getFormattedDuration splits it by 60 and 24.
        int validity = ticket.getValidity();
        s.append("Gültigkeitsdauer: ").append(getFormattedDuration(context, validity)).append("\n");

        Date startTime = ticket.getStartTime();
        Date endTime = ticket.getEndTime();

        // A stored end time takes precedence, and only a missing one is computed from start plus
        // validity.
        if (endTime == null) {
            endTime = calculateEndDate(startTime, validity);
        }

        String start = DateTimeFormatter.getDateTime(startTime);
        String end = getFormattedEndDate(startTime, endTime);

        if (end.isEmpty()) {
            s.append("Parkzeit: ").append(start).append("\n");
        } else {
            s.append("Parkzeit: ").append(start).append(" bis ").append(end).append("\n");
        }

        s.append("Kennzeichen: ").append(ticket.getLicensePlate()).append("\n");

        return s.toString();
    }

    /**
     * Calendar carries over into the next hour or day, so a start of 23:30 with 60 minutes of
     * validity gives 00:30 on the next day.
     */
    private static Date calculateEndDate(Date startDate, Integer validityInMinutes) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(startDate);
        calendar.add(Calendar.MINUTE, validityInMinutes);

        return calendar.getTime();
    }

    /**
     * For 1530 minutes this gives day = 1530/1440 = 1, hour = 25 % 24 = 1 and minute = 1530 % 60 =
     * 30, so the text reads "1 <day>, 1 <hour>, 30 <minutes>", with the singular or plural unit
     * strings taken from resources; a validity of 0 yields an empty string.
     */
    private static String getFormattedDuration(Context context, int validity) {
        StringBuilder text = new StringBuilder();

        int day = validity / 24 / 60;
        if (day > 0) {
            text.append(day).append(" ");
            if (day == 1) {
                text.append(context.getString(R.string.bookingoption_unit_day));
            } else {
                text.append(context.getString(R.string.bookingoption_unit_daypl));
            }
        }

        // The modulo by 24 drops the hours already counted as whole days.
        int hour = validity / 60 % 24;
        if (hour > 0) {
            // A comma separator is added only when an earlier part exists, so zero-valued parts
            // leave no stray commas.
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(hour).append(" ");
            if (hour == 1) {
                text.append(context.getString(R.string.bookingoption_unit_one_hour));
            } else {
                text.append(context.getString(R.string.bookingoption_unit_hours));
            }
        }

        int minute = validity % 60;
        if (minute > 0) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(minute).append(" ");
            if (minute == 1) {
                text.append(context.getString(R.string.bookingoption_unit_one_minute));
            } else {
                text.append(context.getString(R.string.bookingoption_unit_minuten));
            }
        }

        return text.toString();
    }

    /**
     * The year, month and day fields are compared in the default time zone, so a period from 23:00
     * to 01:00 the next day shows the full date-time for the end.
     */
    private static String getFormattedEndDate(Date startDate, Date endDate) {
        if (endDate == null) {
            return "";
        }

        Calendar start = Calendar.getInstance();

        start.setTime(startDate);

        Calendar end = Calendar.getInstance();

        end.setTime(endDate);

        if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
            && start.get(Calendar.MONTH) == end.get(Calendar.MONTH)
            && start.get(Calendar.DAY_OF_MONTH) == end.get(Calendar.DAY_OF_MONTH))
        {
            return DATE_FORMAT_FOR_END_DATE.format(endDate);
        } else {
            return DateTimeFormatter.getDateTime(endDate);
        }
    }

}
