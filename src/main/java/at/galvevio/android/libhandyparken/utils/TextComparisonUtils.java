package at.galvevio.android.libhandyparken.utils;

/**
 * Textvergleich inkl. Prüfung auf <code>null</code>.
 *
 * In Java sind <code>null</code>-Werte ungleich einem leeren String. Dinge die in einer GUI nicht zusammen
 * interessant sind und wir meistens als *gleich* behandeln wollen, weil man aus der Applikation heraus nicht
 * in der Lage ist zu erkennen, ob es sich um <code>null</code> oder einen Leerstring handelt.
 *
 */
public abstract class TextComparisonUtils {
    /**
     * Überprüft die übergebenen Strings auf Gleichheit.
     *
     * <code>null</code> und leere Strings werden als ident angesehen!
     *
     * @param text The text to compare to {@code comparison}.
     * @param comparison The text to compare to {@code text}.
     * @return  {@code true} if the {@code text} is *identical* to {@code comparison}, {@code false} (i.e. {@code false}
     *          if different or only one of both is blank).
     */
    public static boolean equalsNonBlank(String text, String comparison) {
        // Null, empty and whitespace-only all count as blank, and two blank values are equal.
        if (text == null || text.trim().length() == 0) {
            return comparison == null || comparison.trim().length() == 0;
        }
        if (comparison == null || comparison.trim().length() == 0) {
            return false;
        }
        // Non-blank values are compared exactly, without trimming, so "a" and "a " differ.
        return text.equals(comparison);
    }
}
