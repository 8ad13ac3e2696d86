package at.galvevio.android.libhandyparken.utils;

import java.util.Calendar;
import java.util.Date;

public abstract class DateCompareUtils {
    /**
     * @return true if date lies before now plus the given minutes else false
     */
    public static boolean isWithinMinutesFromNow(Date date, int minutes) {
        final Calendar calc = Calendar.getInstance();
        calc.add(Calendar.MINUTE, minutes);

        final Calendar then = Calendar.getInstance();
        then.setTime(date);

        // True only when the date lies strictly before now plus the minutes.
        return then.compareTo(calc) == -1;
    }
}
