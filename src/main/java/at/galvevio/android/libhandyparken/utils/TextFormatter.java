/*
 * Builds short display strings by joining parts, each preceded by a single space.
 */
package at.galvevio.android.libhandyparken.utils;

import android.text.TextUtils;

public abstract class TextFormatter {

    public static String withLeadingSpace(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            return "";
        }
        return " " + text;
    }

    /**
     * Example: entity "Zone A", a null postpendix and plate "W1" give the validity label followed
     * by " Zone A*W1".
     */
    public static String formatEntry(String postpendix, int hours, String durationSuffix, String licensePlate, String entityName) {
        postpendix = withLeadingSpace(postpendix);
        String spaceEntityName = withLeadingSpace(entityName);
        return DateTimeUtils2.validityLabel(hours, durationSuffix) + spaceEntityName + postpendix + "*" + licensePlate;
    }

}
