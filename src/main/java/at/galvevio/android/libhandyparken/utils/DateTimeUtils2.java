package at.galvevio.android.libhandyparken.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dient zum Formatieren von Datums- und Zeitangaben.
 *
 */
public abstract class DateTimeUtils2 {
    /**
     * Medium date plus short time in the default locale. The locale is fixed when the class is
     * loaded.
     */
    private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
            DateFormat.SHORT);

    /**
     * Liefert den übergebenen Zeitpunkt formatiert als String zurück.
     *
     * @param dt
     *            - Zeitpunkt
     * @return Formatierter String mit Datum und Uhrzeit
     */
    public static String formatDateTime(Date dt) {
        return dateFormat.format(dt);
    }

    /**
     * Liefert die übergebene Gültigkeitsdauer in Minuten, unabhängig von der übergebenen Einheit.
     *
     * @param validity
     * @param unit
     * @return Gültigkeitsdauer in Minuten
     */
    public static int validityToMinutes(int validity, String unit) {
        // A null unit yields 0. Any unit not listed below returns validity unchanged, so it is
        // treated as minutes.
        if (unit == null)
            return 0;
        else if (unit.equals("HOUR")) {
            return validity * 60;
        }
        else if (unit.equals("DAY") || unit.equals("H24")) {
            // DAY and H24 are both 24 hours, e.g. 2 becomes 2 * 1440 = 2880 minutes.
            return validity * 60 * 24;
        }
        else if (unit.equals("WEEK")) {
            return validity * 60 * 24 * 7;
        }
        else if (unit.equals("MONTH")) {
            return validity * 60 * 24 * 30;
        }
        return validity;
    }

    /**
     * Liefert einen lesbaren Zeitlabel.
     *
     * @param validity
     * @param unit
     * @return Lesbarer Label in Minuten oder Start
     */
    public static String validityLabel(int validity, String unit) {
        // STARTSTOP has no fixed duration, so the label is "Start" instead of a minute count.
        if (unit != null && unit.equals("STARTSTOP")) {
            return "Start";
        }
        return String.valueOf(validityToMinutes(validity, unit));
    }
}
