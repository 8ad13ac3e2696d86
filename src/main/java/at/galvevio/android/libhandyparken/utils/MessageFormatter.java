package at.galvevio.android.libhandyparken.utils;

import android.util.Log;

/**
 * Formats a message shown to the user (PremiumDetailActivity's purchase failure): logs it under
 * the tag of the screen that shows it and returns it unchanged.
 */
public abstract class MessageFormatter {

    public static String format(String tag, String message) {
        Log.i(tag, message);
        return message;
    }
}
