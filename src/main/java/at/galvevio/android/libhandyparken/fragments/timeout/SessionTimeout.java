package at.galvevio.android.libhandyparken.fragments.timeout;

import android.os.SystemClock;

/**
 * Session timeout that a screen starts when it is left (its only caller is
 * CityManagementActivity.onPause: start(60000, false)). What the app did when it ran out is not in
 * the tree, so this keeps the deadline and the caller's flag; nothing reads them yet.
 */
public final class SessionTimeout {

    private static long deadline;
    private static boolean flag;

    private SessionTimeout() {
    }

    public static synchronized void start(long timeoutMillis, boolean flag) {
        SessionTimeout.deadline = SystemClock.elapsedRealtime() + timeoutMillis;
        SessionTimeout.flag = flag;
    }
}
