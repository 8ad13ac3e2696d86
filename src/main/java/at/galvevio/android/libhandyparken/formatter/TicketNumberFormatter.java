/*
 * Formats a ticket number as three groups of digits through a string resource.
 */
package at.galvevio.android.libhandyparken.formatter;

import android.content.Context;

import at.galvevio.android.libhandyparken.R;

public abstract class TicketNumberFormatter {
    public static String format(final Context ctx, long ticketNumber) {
        long value = ticketNumber;
        // Splits the number into millions, thousands and units: 12345678 gives 12, 345 and 678.
        // The first group is not limited to three digits.
        long value1 = value / 1000000;
        long value2 = (value / 1000) % 1000;
        long value3 = value % 1000;
        return ctx.getString(R.string.ticket_number_format, value1, value2, value3);
    }
}
