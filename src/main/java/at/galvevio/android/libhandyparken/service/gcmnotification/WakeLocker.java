/*
 * Keeps at most one screen-waking wake lock in a static field, which every caller in the process
 * shares.
 */
package at.galvevio.android.libhandyparken.service.gcmnotification;

import android.content.Context;
import android.os.PowerManager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

@Deprecated
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(final Context context) {
        // Releasing the old lock first means repeated acquire calls never stack locks; only the
        // newest one is held.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, LibHandyParkenApp.TAG);
        wakeLock.acquire();
    }

    public static void release() {
        // Clearing the field makes a second release a no-op.
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
