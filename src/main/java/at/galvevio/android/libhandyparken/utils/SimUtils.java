package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Dient zum Prüfung eines vorhanden SIM-Karteneintrages.
 *
 */
public abstract class SimUtils {
    /**
     * Liefert true nur dann wenn, eine voll funktionstüchtige SIM-Karte eingelegt ist, ansonsten false.
     * ( nicht durch PIN gesperrt )
     *
     * @param context
     *            - der AppContext
     * @return true = SIM-Karte ist vorhanden und voll betriebsbereit, sonst false
     */
    public static boolean hasActiveSim(Context context) {
        // Devices without telephony support return false before TelephonyManager is queried.
        final boolean hasTelephonyfeature = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_TELEPHONY);
        if (!hasTelephonyfeature)
            return false;
        final TelephonyManager telephoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. Absent, PIN- or PUK-locked and unknown states all give
        // false.
        return (telephoneManager.getSimState() == TelephonyManager.SIM_STATE_READY);
    }
}
