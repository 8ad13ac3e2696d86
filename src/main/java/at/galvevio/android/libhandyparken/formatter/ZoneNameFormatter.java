/*
 * Splits a zone name of the form name (description) into its two parts, and returns null when the
 * name does not end in such a parenthesised part.
 */
package at.galvevio.android.libhandyparken.formatter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ZoneNameFormatter {
    public static class ZoneDisplayResult {
        public final String name;
        public final String description;

        private ZoneDisplayResult(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    /**
     * The first group is greedy, so only the last parenthesised part counts: A (B) (C) gives the
     * name A (B) and the description C. At least one whitespace character must come before the
     * opening parenthesis, and the closing parenthesis must end the string.
     */
    private static Pattern pattern = Pattern.compile("(.*)\\s+\\((.*)\\)");

    public static ZoneDisplayResult parseZoneName(String zoneName) {
        Matcher m = pattern.matcher(zoneName);
        ZoneDisplayResult res = null;
        if (m.matches()) {
            res = new ZoneDisplayResult(m.group(1), m.group(2));
        }
        return res;
    }
}
