/*
 * Maps the Google Play services availability code for a context to one of three outcomes the
 * caller can act on.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class PlayServiceChecker
{
    public enum Result
    {
        READY, NOT_SUPPORTED, USER_RECOVERABLE
    }

    public Result checkPlayServices(Context context)
    {
        GoogleApiAvailability gmsAvailability = GoogleApiAvailability.getInstance();
        int resultCode = gmsAvailability.isGooglePlayServicesAvailable(context);
        // Any non-success code is split by whether the user can resolve it, for example by
        // updating or enabling Play services, into USER_RECOVERABLE or NOT_SUPPORTED.
        if (resultCode != ConnectionResult.SUCCESS)
        {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode))
            {
                return Result.USER_RECOVERABLE;
            }
            else
            {
                return Result.NOT_SUPPORTED;
            }
        }
        return Result.READY;
    }
}
