/*
 * Treats null, whitespace-only text and the literal word "null" as missing and returns the default
 * for them.
 */
package at.galvevio.android.libhandyparken.utils;

/**
 * Nicht Apache StringUtils.
 *
 */
public abstract class StringUtils2 {
    public static boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    public static String valueOrDefault(String s, String dflt) {
        return isBlank(s) ? dflt : (s.equals("null") ? dflt : s);
    }
}
