/*
 * Builds an SMS text by joining an interval string, an optional vignette code and license plate,
 * and a zone number.
 */
package at.galvevio.android.libhandyparken.utils;

import android.text.TextUtils;

public class SMSHelper
{
    public static String getSMSForZone(String licensePlate, int interval, String unit, String zoneNumber, String vignetteCode)
    {
        String interv = DateTimeFormatter.getIntervalSMSFormat(interval, unit);
        String lp = getNotNullValue(licensePlate);
        String vc = getNotNullValue(vignetteCode);

        return interv + vc + lp + "*" + zoneNumber;
    }

    public static String getNotNullValue(String value)
    {
        // Null, empty or the literal "null" give ""; anything else gets a leading space, so "W123"
        // becomes " W123".
        return TextUtils.isEmpty(value) || "null".equals(value) ? "" : " " + value;
    }
}
