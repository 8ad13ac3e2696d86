package at.galvevio.android.libhandyparken.utils;

import java.util.Calendar;

/**
 * Berechnet die Differenz zwischen dem übergebenen Monat und dem aktuellen in Monaten.
 *
 */
public abstract class MonthDiffUtils {
    /**
     * @param year
     * @param month
     * @return 0. if now is April 2012 and the argument year is 2012 and the argument month is 4<br>
     * 1. if now is May 2012 and the argument year is 2012 and the argument month is 4<br>
     * 2. if now is June 2012 and the argument year is 2012 and the argument month is 4<br>
     * 12. if now is April 2013 and the argument year is 2012 and the argument month is 4<br>
     * 13. if now is April 2013 of the argument year is 2012 and the argument month is 3!!!<br>
     *
     */
    public static int monthsSince(int year, int month) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, so `month` is expected as 1 to 12. Both
        // dates become absolute month counts. For now = April 2013 and 2012/3: 2013*12+4 = 24160,
        // 2012*12+3 = 24147, result 13. Future months give negative values.
        return now.get(Calendar.YEAR) * 12 + (now.get(Calendar.MONTH) + 1) - ((year * 12 + month));
    }
}
