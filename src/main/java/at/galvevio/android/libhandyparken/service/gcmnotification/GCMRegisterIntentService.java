package at.galvevio.android.libhandyparken.service.gcmnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.service.net.ApiPaths;
import at.galvevio.android.libhandyparken.utils.StreamUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import at.galvevio.android.libhandyparken.broadcast.LocalBroadcasts;

/**
 * Registers the device for GCM and sends the registration ID to the MANS backend.
 */
public class GCMRegisterIntentService extends JobIntentService {
	public final static String TAG = GCMRegisterIntentService.class.getSimpleName();
	protected LibHandyParkenApp app;
	protected GoogleCloudMessaging gcmClient;
	protected OkHttpClient httpClient;

	private final static MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

	/**
	 * Gets the application version code from the package manager.
	 */
	private static int getAppVersionCode(Context context) {
		// Wraps the checked exception so callers need not handle it. The lookup is for the app's
		// own package name.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Gets the SharedPreferences used to store the GCM state.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("GCMRegister", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the registration ID from the SharedPreferences or an empty string if not yet registered.
	 *
	 * @return registration id or an empty string
	 */
	private String getStoredRegistrationId(Context context) {
		// Returns "" when nothing is stored and also when the stored id came from another app
		// version. Either case forces a new registration.
		final SharedPreferences prefs = getPrefs(context);
		String registrationId = prefs.getString("gcmRegId", "");
		if (registrationId.isEmpty()) {
			Log.e(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = getAppVersionCode(context);
		// The Integer.MIN_VALUE default makes a missing stored version differ from the current
		// version code.
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	private String getAndroidId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Registers with GCM, sends the registration ID to the MANS backend and stores it.
	 */
	private String registerGcm(Context context) throws Exception {
		// The backend is contacted before the id is stored. A backend failure does not stop the
		// storing; it only leaves mans_reg_successful at 0 for a later resend. The returned
		// message is never empty, so success here means no IOException was thrown.
		String message = "";
		try {
			if (gcmClient == null) {
				gcmClient = GoogleCloudMessaging.getInstance(context);
			}

			String regid = gcmClient.register("YOUR_GCM_SENDER_ID");
			message = "Device registered, registration ID=" + regid;

			sendRegistrationToBackend(regid);

			// Persist the regID - no need to register again.
			storeRegistration(context, regid);
		} catch (IOException ex) {
			// Rethrown as a plain Exception, which onHandleWork catches to clear the stored
			// registration.
			message = "Error :" + ex.getMessage();
			throw new Exception(message);
		}
		return message;
	}

	/**
	 * Sends the registration ID to the MANS backend
	 *
	 * @param registrationId Regstration ID to be registered
	 * @return True if successful, false if not
	 */
	private boolean sendRegistrationToBackend(String registrationId) {
		// Only HTTP 200 counts as success. Any other code, including other 2xx codes, takes the
		// failure path and sets mans_reg_successful to 0.
		try {
			String applicationVersion = app.getVersionCode();
			String applicationBuildNumber = app.getVersionName();
			String deviceId = getAndroidId();

			String urlStr = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getMansRegisterPath());
			JSONObject body = new JSONObject();
			body.put("applicationVersion", applicationVersion);
			body.put("applicationBuildNumber", applicationBuildNumber);
			body.put("deviceUUID", deviceId);
			body.put("type", "GCM");
			body.put("token", registrationId);

			RequestBody postBody = RequestBody.create(body.toString(), JSON_MEDIA_TYPE);

			Request request = new Request.Builder()
				.url(urlStr)
				.post(postBody)
				.addHeader("Accept", "application/json")
				.addHeader("Content-Type", "application/json").build();

			try (Response response = httpClient.newCall(request).execute()) {
				if (response.code() != 200) {
					Log.e(TAG, "Registration failed. URL=" + urlStr);
					StreamUtils.readStreamToString(response.body().byteStream());
					throw new Exception("HTTP request failed: " + response.code());
				}
			}

			saveRegistrationState(true);
			app.putIntValue("mans_reg_successful", 1);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "An error occured when sending the registration ID to the MANS backend.", e);
			app.putIntValue("mans_reg_successful", 0);
			saveRegistrationState(false);
			return false;
		}
	}

	/**
	 * Saves the MANS registration state.
	 *
	 * @param success If true, MANS is successfully registered
	 * @return true if the preferences were written successfully
	 */
	private boolean saveRegistrationState(boolean success) {
		// commit writes synchronously and reports whether the write succeeded.
		SharedPreferences.Editor editor = getPrefs(this).edit();
		editor.putBoolean("mansRegistrationSuccessful", success);
		return editor.commit();
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId   registration ID
	 */
	private void storeRegistration(Context context, String regId) {
		// Storing the version with the id lets getStoredRegistrationId discard ids from other app
		// versions.
		final SharedPreferences prefs = getPrefs(context);
		int appVersion = getAppVersionCode(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gcmRegId", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	@Override
	protected void onHandleWork(Intent intent) {
		// skip if the MANS registration already succeeded
		this.app = (LibHandyParkenApp) this.getApplication();
		// Once the backend registration is recorded as successful, the job returns without any
		// broadcast.
		if (app.getIntValue("mans_reg_successful") == 1) {
			return;
		}

		httpClient = app.getHttpClient();
		try {
			boolean gcm_registered = ensureRegistered();
			Context context = this.getApplicationContext();
			if (gcm_registered) {
				// Ensure that MANS registration was successful
				if (app.getIntValue("mans_reg_successful") == 0) {
					// Only a stored 0 triggers a resend with the stored registration id.
					boolean mans_registered = sendRegistrationToBackend(getStoredRegistrationId(context));

					if (gcm_registered && mans_registered) {
						LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getMANSRegisterResultIntent(true));

						return;
					}
				} else if (app.getIntValue("mans_reg_successful") == 1) {
					LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getMANSRegisterResultIntent(true));

					return;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "An exception was thrown while registering for GCM", e);
			// Storing an empty id makes the next run register with GCM again.
			storeRegistration(app, "");
			saveRegistrationState(false);
			app.putIntValue("mans_reg_successful", 0);
		}

		// Reached on every path that did not return above, including after an exception.
		LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getMANSRegisterResultIntent(false));
	}

	/**
	 * Returns true when an id for the current app version is stored or a new registration
	 * succeeded. A failed registration throws instead.
	 */
	protected boolean ensureRegistered() throws Exception {
		gcmClient = GoogleCloudMessaging.getInstance(this);
		Context context = getApplicationContext();
		String regid = getStoredRegistrationId(context);

		if (regid.isEmpty()) {
			final String message = registerGcm(context);
			return !message.isEmpty();
		}
		return true;
	}
}
