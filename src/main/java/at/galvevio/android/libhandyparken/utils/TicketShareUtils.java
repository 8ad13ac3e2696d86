/*
 * Turns a ticket into plain text to share. buildShareText builds lines for the ticket number,
 * city, optional zone, validity, parking period and licence plate. createShareIntent puts that
 * text and the getShareSubject line into an ACTION_SEND intent. Validity arrives in minutes and
 * formatValidity splits it into days, hours and minutes. The period end is shown as a time alone
 * when it falls on the start's calendar day; otherwise it includes the date.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.Intent;

import app.res.StringIds;

import at.galvevio.android.libhandyparken.entities.Ticket;

import at.galvevio.android.libhandyparken.formatter.TicketNumberFormatter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dient zum Teilen eines Parkscheins.
 */
public abstract class TicketShareUtils {

    private static final DateFormat timeFormat = DateFormat.getTimeInstance(
            DateFormat.SHORT);

    private static Date addMinutes(Date date, Integer minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, minutes);

        return c.getTime();
    }

    /**
     * Example: 1565 minutes gives days 1565/24/60 = 1, hours (1565/60)%24 = 26%24 = 2, minutes
     * 1565%60 = 5, so "1 day, 2 hours, 5 minutes" in the localised unit words. 0 gives an empty
     * string.
     */
    private static String formatValidity(Context context, int validity) {
        StringBuilder sb = new StringBuilder();

        int days = (validity / 24) / 60;
        if (days > 0) {
            sb.append(days);
            sb.append(" ");
            if (days == 1) {
                sb.append(context.getString(StringIds.bookingoption_unit_day));
            } else {
                sb.append(context.getString(StringIds.bookingoption_unit_daypl));
            }
        }
        int hours = (validity / 60) % 24;
        if (hours > 0) {
            // The comma separator is added only when an earlier part was written, so 120 minutes
            // gives just "2 hours".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(hours);
            sb.append(" ");
            if (hours == 1) {
                sb.append(context.getString(StringIds.bookingoption_unit_one_hour));
            } else {
                sb.append(context.getString(StringIds.bookingoption_unit_hours));
            }
        }
        int minutes = (validity % 60);
        if (minutes > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(minutes);
            sb.append(" ");
            if (minutes == 1) {
                sb.append(context.getString(StringIds.bookingoption_unit_one_minute));
            } else {
                sb.append(context.getString(StringIds.bookingoption_unit_minuten));
            }
        }

        return sb.toString();
    }

    /**
     * The day check uses the default time zone. 20:00 to 22:00 on the same day gives "22:00"; an
     * end after midnight gets the full date and time from DateTimeUtils2.
     */
    private static String formatEndTime(Date start, Date end) {
        if (end == null) {
            return "";
        }

        Calendar cStart = Calendar.getInstance();
        cStart.setTime(start);

        Calendar cEnd = Calendar.getInstance();
        cEnd.setTime(end);

        if (cStart.get(Calendar.YEAR) == cEnd.get(Calendar.YEAR)
                && cStart.get(Calendar.MONTH) == cEnd.get(Calendar.MONTH)
                && cStart.get(Calendar.DAY_OF_MONTH) == cEnd.get(Calendar.DAY_OF_MONTH)) {
            return timeFormat.format(end);
        } else {
            return DateTimeUtils2.formatDateTime(end);
        }
    }

    public static Intent createShareIntent(Context context, Ticket ticket, String zoneNumber) {
        String shareContent = buildShareText(context, ticket, zoneNumber);

        Intent shareIntent = new Intent();
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getShareSubject(context, ticket));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
        shareIntent.setType("text/plain");

        return shareIntent;
    }

    /**
     * Erstellt eine Betreffzeile eines gültigem Parktickets.
     *
     * @param context
     * @param ticket
     * @return
     */
    public static String getShareSubject(Context context, Ticket ticket) {
        // The subject uses the same number formatter as the first line of the share text.
        return "Parkschein-Nr " + TicketNumberFormatter.format(context, ticket.getTicketId());
    }

    /**
     * Erzeugt einen gültigen String, welcher alle Informationen zu einem bestimmten Parkschein beinhaltet.
     *
     * @param context
     * @param ticket
     * @param zoneNumber
     * @return
     */
    public static String buildShareText(Context context, Ticket ticket, String zoneNumber) {
        StringBuilder sb = new StringBuilder();

        sb.append("PS-Nr.: ");
        sb.append(TicketNumberFormatter.format(context, ticket.getTicketId()));
        sb.append("\n");

        sb.append("Stadt: ");
        sb.append(ticket.getCityName());
        sb.append("\n");

        // The zone line is left out for a null or empty zone number.
        if (zoneNumber != null && !zoneNumber.isEmpty()) {
            sb.append("Zone: ");
            sb.append(zoneNumber);
            sb.append("\n");
        }

        int validity = ticket.getValidity();

        sb.append("Gültigkeitsdauer: ");
        sb.append(formatValidity(context, validity));
        sb.append("\n");

        Date start = ticket.getStartTime();
        Date end = ticket.getEndTime();
        // A missing end is derived as start plus validity, so 10:00 with 90 minutes gives 11:30.
        // Calendar carries the result over day boundaries.
        if (end == null) {
            end = addMinutes(start, validity);
        }

        String parkingTimeFrom = DateTimeUtils2.formatDateTime(start);
        String parkingTimeTo = formatEndTime(start, end);

        if (parkingTimeTo.isEmpty()) {
            sb.append("Parkzeit: ");
            sb.append(parkingTimeFrom);
            sb.append("\n");
        } else {
            sb.append("Parkzeit: ");
            sb.append(parkingTimeFrom);
            sb.append(" bis ");
            sb.append(parkingTimeTo);
            sb.append("\n");
        }

        sb.append("Kennzeichen: ");
        sb.append(ticket.getLicensePlate());
        sb.append("\n");

        return sb.toString();
    }
}
