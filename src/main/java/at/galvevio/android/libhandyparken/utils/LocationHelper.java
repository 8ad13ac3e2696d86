/*
 * Checks whether device location is switched on and, through Google Play services, asks the user
 * to enable location settings. requestEnableLocation builds and connects a temporary
 * GoogleApiClient and checks the settings for a default location request. When a resolution is
 * possible it starts the system dialog, whose answer comes back to the activity under the caller's
 * request code. The client is disconnected once the settings result arrives.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Static utils for location querying
 */
public class LocationHelper {
	public static final String TAG = LocationHelper.class.getSimpleName();
	private LocationHelper(){}

	/**
	 * Request code used only when a failed Play services connection is resolved; the activity gets
	 * that result under this value, apart from the caller's code.
	 */
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	/**
	 * Any mode other than off counts as enabled; a missing setting counts as disabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		try {
			final int locationMode = Settings.Secure.getInt(context.getContentResolver(),
					Settings.Secure.LOCATION_MODE);
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		} catch (Settings.SettingNotFoundException e) {
			// Logged under the context's class name, not this class's TAG.
			Log.w(context.getClass().getSimpleName(), "isWifiEnvironmentScanPossible: ", e);
			return false;
		}
	}

	public static void requestEnableLocation(final Activity act, final int activityRequestCode){
		GoogleApiClient googleApi = buildGoogleApiClientForLocation(act);
		googleApi.connect();
		LocationRequest request = LocationRequest.create();
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApi, builder.build());
		result.setResultCallback(locationSettingsResult -> {
			Status status = locationSettingsResult.getStatus();
			// Status codes other than these two, including success, need no action besides the
			// disconnect below.
			switch (status.getStatusCode()) {
				case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
					try {
						// Shows the system settings dialog; its outcome arrives in the activity's
						// onActivityResult with activityRequestCode.
						status.startResolutionForResult(act, activityRequestCode);
					} catch (IntentSender.SendIntentException th) {
						Log.w(TAG, "requestEnableLocation: status.startResolutionForResult failed!", th);
					}
					break;
				case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
					Log.i(TAG, "onResult: settings change unavailable");
					break;
			}
			// Runs for every status, so each call's client lives only until the settings answer
			// arrives.
			googleApi.disconnect();
		});
	}

	/**
	 * The connection callbacks only log; a failed connection that has a resolution starts the Play
	 * services fix-up flow under CONNECTION_FAILURE_RESOLUTION_REQUEST, otherwise its error code
	 * is logged.
	 */
	private static GoogleApiClient buildGoogleApiClientForLocation(final Activity act) {
		return new GoogleApiClient.Builder(act).
				addApi(LocationServices.API).
				addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle bundle) {
						Log.i(TAG, "Location services connected.");
					}

					@Override
					public void onConnectionSuspended(int i) {
						Log.i(TAG, "Location services connection suspended.");
					}
				}).
				addOnConnectionFailedListener(connectionResult -> {
					if (connectionResult.hasResolution()) {
						try {
							connectionResult.startResolutionForResult(act, CONNECTION_FAILURE_RESOLUTION_REQUEST);
						} catch (IntentSender.SendIntentException th) {
							Log.w(TAG, "requestEnableLocation: connectionResult.startResolutionForResult failed!", th);
						}
					} else {
						Log.i(TAG, "Location services connection failed with code " + connectionResult.getErrorCode());
					}
				}).build();
	}
}
