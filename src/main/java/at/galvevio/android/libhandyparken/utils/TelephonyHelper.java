/*
 * Reports whether the device has telephony and a SIM in the READY state.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class TelephonyHelper
{
    public static boolean isSIMPresent(final Context context)
    {
        boolean telephonyEnabled = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        if (!telephonyEnabled) return false;

        // Other SIM states, such as absent or PIN-locked, count as not present.
        boolean isSimPresent = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;

        return isSimPresent;
    }
}
