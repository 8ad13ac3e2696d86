/*
 * Turns parking data into display text: a booking option into a value and unit pair, a parking
 * period into one date range string, and a price in cents into a euro string. The booking option
 * text comes from its label when one is set, otherwise from its type and duration, and the
 * TextView overload just writes that pair into two views. The price chosen depends on whether the
 * app's service-fee-free feature is active. Dates use fixed patterns in the default locale,
 * captured when the class is loaded.
 */
package at.galvevio.android.libhandyparken.formatter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class ParkingFormatter {
    protected final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat( "EEEE, dd. MM. yyyy", Locale.getDefault() );
    protected final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat( "EEEE, dd. MM. yyyy, HH:mm", Locale.getDefault() );
    protected final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat( "HH:mm", Locale.getDefault() );

    /**
     * Immutable pair of the main text and its unit text; unit is empty when the value stands
     * alone.
     */
    public static class BookingOptionTextualization {
        public final String value;
        public final String unit;

        public BookingOptionTextualization(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }

    public static void formatBookingOption(final Context ctx, final BookingOption bo, final TextView value, final TextView unit) {
        BookingOptionTextualization bot = formatBookingOption(ctx, bo);
        value.setText(bot.value);
        unit.setText(bot.unit);
    }

    public static BookingOptionTextualization formatBookingOption(final Context ctx, final BookingOption bo) {
        BookingOptionTextualization retVal;
        // A label overrides the type-based text unless it is null, empty or the literal text null.
        if (bo.getLabel() != null && !bo.getLabel().isEmpty() && !bo.getLabel().equals("null")) {
            retVal = new BookingOptionTextualization(bo.getLabel(), "");
        } else {
            String boType = bo.getType();
            // MINUTE and HOUR use a single unit text whatever the duration. DAY, WEEK and MONTH
            // pick the singular text only when the duration is exactly 1.
            if (boType.equals("MINUTE")) {
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration()), ctx.getString(R.string.bookingoption_unit_minute));
            } else if (boType.equals("HOUR")) {
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration()), ctx.getString(R.string.bookingoption_unit_hour));
            } else if (boType.equals("DAY")) {
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration()), (bo.getDuration() == 1) ?
                        ctx.getString(R.string.bookingoption_unit_day) : ctx.getString(R.string.bookingoption_unit_daypl));
            } else if (boType.equals("WEEK")) {
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration()), (bo.getDuration() == 1) ?
                        ctx.getString(R.string.bookingoption_unit_week) : ctx.getString(R.string.bookingoption_unit_weekpl));
            } else if (boType.equals("MONTH")) {
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration()), (bo.getDuration() == 1) ?
                        ctx.getString(R.string.bookingoption_unit_month) : ctx.getString(R.string.bookingoption_unit_monthpl));
            } else if (boType.equals("H24")) {
                // The duration counts 24-hour blocks and is shown in hours, so a duration of 2
                // displays 48.
                retVal = new BookingOptionTextualization(String.valueOf(bo.getDuration() * 24), ctx.getString(R.string.bookingoption_unit_h24));
            } else if (boType.equals("STARTSTOP")) {
                retVal = new BookingOptionTextualization(ctx.getString(R.string.bookingoption_startstop), "");
            } else {
                // Unrecognised types show a dash for both value and unit, and the type is logged.
                retVal = new BookingOptionTextualization("-", "-");
                Log.e("ParkingFormatter.formatBookingOption", "Unknown booking option type! " + boType);
            }
        }
        return retVal;
    }

    public static String formatDateTime(final Context ctx, Date dateFrom, Date dateTo) {
        String parkingPeriodString;
        Calendar cFrom = Calendar.getInstance();
        cFrom.setTime( dateFrom );
        Calendar cTo = Calendar.getInstance();
        cTo.setTime( dateTo );

        // Compares calendar day, month and year in the default time zone.
        if (cFrom.get( Calendar.DAY_OF_MONTH ) == cTo.get( Calendar.DAY_OF_MONTH ) &&
                cFrom.get( Calendar.MONTH ) == cTo.get( Calendar.MONTH ) &&
                cFrom.get( Calendar.YEAR ) == cTo.get( Calendar.YEAR )) {
            // On the same day the end shows only its time. A period from 10:00 to 12:30 becomes
            // the full start date and time followed by - 12:30. When the period crosses midnight,
            // both ends get date and time.
            parkingPeriodString = DATETIME_FORMAT.format( dateFrom ) + " - " + TIME_FORMAT.format( dateTo );
        } else {
            parkingPeriodString = DATETIME_FORMAT.format( dateFrom ) + " - " + DATETIME_FORMAT.format( dateTo );
        }
        return parkingPeriodString;
    }

    public static String formatPrice(final LibHandyParkenApp app, BookingOption bo) {
        BookingOptionPrice price;
        // When the service-fee-free feature is active, the price without the service fee is shown.
        if (app.getFeatureManager().isServiceFeeFreeActive()) {
            price = bo.getPriceExclusiveServiceFee();
        } else {
            price = bo.getPriceInclusiveServiceFee();
        }

        boolean isStartStop = bo.getType().equals("STARTSTOP");
        // Start-stop bookings show their minimum total price, and every other type shows its total
        // price. Amounts are in cents: 250 becomes 2.5 before the string resource formats it.
        int totalPrice = isStartStop ? price.getMinPriceTotal() : price.getTotalPrice();
        double priceEUR = totalPrice / 100.0;

        return app.getString( R.string.parkingformatter_price, priceEUR );
    }

    public static float centToEur(int cents) {
        // Float division keeps the fraction: 199 cents gives 1.99.
        return cents / 100f;
    }
}
