/*
 * Lazily created single logger for the FirebasePerformance tag; error and warn go to Android's
 * Log, while verbose and debug do nothing.
 */
package app.performance;

import android.util.Log;

class PerformanceLogger {
    void verbose(String message) {
    }

    void debug(String message) {
    }

    void error(String message) {
        Log.e("FirebasePerformance", message);
    }

    void warn(String message) {
        Log.w("FirebasePerformance", message);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PerformanceLogger getInstance() {
        if (instance == null)
            instance = new PerformanceLogger();
        return instance;
    }

    private static PerformanceLogger instance;

    private PerformanceLogger() {
    }
}
