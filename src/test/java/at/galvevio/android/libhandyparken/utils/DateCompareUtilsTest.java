package at.galvevio.android.libhandyparken.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** The check behind the booking's analytics value for a start in advance. */
public class DateCompareUtilsTest {

    @Test
    public void aStartWithinTheMinutesCountsAndALaterOneDoesNot() {
        long now = System.currentTimeMillis();
        assertTrue(DateCompareUtils.isWithinMinutesFromNow(new Date(now + 10 * 60000L), 15));
        assertFalse(DateCompareUtils.isWithinMinutesFromNow(new Date(now + 60 * 60000L), 15));
    }
}
