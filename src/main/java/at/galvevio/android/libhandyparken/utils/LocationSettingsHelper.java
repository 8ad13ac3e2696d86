/*
 * Asks the user to turn on device location through the Google Play services settings check.
 * requestLocationEnable builds and connects its own GoogleApiClient, sends a settings check for a
 * default LocationRequest, and in the result callback lets handleSettingsResult open the system
 * dialog before disconnecting the client. Connection failures go to resolveConnectionError, which
 * starts Play services' own resolution flow. Both flows report back through the given activity's
 * onActivityResult, under different request codes.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public abstract class LocationSettingsHelper {

    public static final String TAG = "z";

    /**
     * The client is bound to the given activity, which later receives any resolution result. The
     * connection callbacks only log; the settings check does not wait for onConnected.
     */
    private static GoogleApiClient buildApiClient(final Activity activity) {
        return new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.d(TAG, "onConnected");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d(TAG, "onConnectionSuspended");
                    }
                })
                .addOnConnectionFailedListener(connectionResult -> resolveConnectionError(activity, connectionResult))
                .build();
    }

    /**
     * A resolvable failure is started with the fixed request code 9000, so the activity can tell
     * it apart from the caller's code for the settings dialog. An unresolvable failure only logs
     * its error code, and the user sees nothing.
     */
    private static void resolveConnectionError(Activity activity, ConnectionResult cr) {
        if (cr.hasResolution()) {
            try {

                cr.startResolutionForResult(activity,
                        9000);
            } catch (IntentSender.SendIntentException e) {
                Log.w(TAG, "requestEnableLocation: connectionResult.startResolutionForResult failed!", e);
            }
        } else {
            Log.w(TAG, "Location services connection failed with code " + cr.getErrorCode());
        }
    }

    /**
     * Only RESOLUTION_REQUIRED opens the settings dialog, answered with the caller's requestCode.
     * Every other status is dropped; a failure to start the dialog is only logged.
     */
    private static void handleSettingsResult(Activity activity, int requestCode,
                                             LocationSettingsResult result) {
        Status status = result.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                status.startResolutionForResult(activity, requestCode);
            } catch (IntentSender.SendIntentException e) {
                Log.w(TAG, "requestEnableLocation: status.startResolutionForResult failed!", e);
            }
        }
    }

    /**
     * Each call builds a separate client, so calls do not share connection state. The settings
     * check is issued right after connect() without waiting for the connection, and the callback
     * frees the client only after handling the result.
     */
    public static void requestLocationEnable(final Activity activity, final int requestCode) {
        GoogleApiClient apiClient = buildApiClient(activity);
        apiClient.connect();

        LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest
                .Builder().addLocationRequest(LocationRequest.create());
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsRequestBuilder
                .build());
        result.setResultCallback(settingsResult -> {
            handleSettingsResult(activity, requestCode, settingsResult);
            apiClient.disconnect();
        });
    }
}
