package at.galvevio.android.libhandyparken.utils;

import java.util.Calendar;
import java.util.Date;

public abstract class DateCompareUtils {
    /**
     * @return true if date lies after now else false
     */
    public static boolean isWithinMinutesFromNow(Date date, int minutes) {
        final Calendar calc = Calendar.getInstance();
        calc.add(Calendar.MINUTE, minutes);

        final Calendar now = Calendar.getInstance();
        calc.setTime(date);

        // True only when now lies strictly before the compared time.
        return now.compareTo(calc) == -1;
    }
}
