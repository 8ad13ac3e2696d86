/*
 * Logger with a tag and a minimum level, shared through one static instance under the Crashlytics
 * tag. Error and warn messages go to Android's Log when the level check passes; the debug, info
 * and verbose variants run the check but write nothing.
 */
package app.crashlytics;

import android.util.Log;

public class CrashlyticsLogger {
    private final String tag;
    private int level;

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
        // 4 equals Log.INFO, so INFO and higher levels pass without consulting Log.isLoggable.
        this.level = 4;
    }

    private boolean isLoggable(int level) {
        // A level passes if it is at or above the stored minimum, or if Android logging is enabled
        // for this tag at that level; for example, DEBUG (3) passes only through Log.isLoggable.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    public static CrashlyticsLogger getInstance() {
        return LOGGER;
    }

    public void debug(String msg) {
        debug(msg, null);
    }

    public void debug(String msg, Throwable tr) {
        isLoggable(Log.DEBUG);
    }

    public void error(String msg) {
        error(msg, null);
    }

    public void error(String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }

    public void info(String msg) {
        info(msg, null);
    }

    public void info(String msg, Throwable tr) {
        isLoggable(Log.INFO);
    }

    public void verbose(String msg) {
        verbose(msg, null);
    }

    public void verbose(String msg, Throwable tr) {
        isLoggable(Log.VERBOSE);
    }

    public void warn(String msg) {
        warn(msg, null);
    }

    public void warn(String msg, Throwable tr) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    static final CrashlyticsLogger LOGGER =
            new CrashlyticsLogger("FirebaseCrashlytics");
}
