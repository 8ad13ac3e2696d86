/*
 * Checks the German unit texts for a month option in three forms: the bare unit for a count of 1,
 * the long form with a count of 3 in the plural, and the short form with a count of 1 in the
 * singular.
 */
package at.galvevio.android.libhandyparken.entities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;

/** The unit texts that the ticket screens show for a booking option. */
@RunWith(AppTestRunner.class)
public class BookingOptionTest {

    @Test
    public void aMonthOptionReadsInMonths() {
        Context context = LibHandyParkenApp.getInstance();
        assertEquals("Monat", BookingOption.typeToUiString(context, 1, BookingOption.TYPE_MONTH));
        assertEquals("3 Monate", BookingOption.typeToUiStringLong(context, 3, BookingOption.TYPE_MONTH));
        assertEquals("1 Monat", BookingOption.typeToUiStringShort(context, 1, BookingOption.TYPE_MONTH));
    }
}
