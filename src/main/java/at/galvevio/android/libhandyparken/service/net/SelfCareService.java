/*
 * Loads and saves the user's self-care data on one API path, using a GET to load and a JSON POST
 * to save, and reports each outcome by local broadcast. enqueueLoad and enqueueSave queue "load"
 * and "save" work items, and onHandleWork dispatches them to fetchSelfCare or saveSelfCare. Both
 * methods refresh the token and retry on 401/403, each with its own static counter, so failing
 * saves never use up the load's attempts. Error messages pass through
 * RequestThrottle.dedupeMessage under a distinct key for load failure, invalid values and save
 * failure.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.SelfCare;
import at.galvevio.android.libhandyparken.service.json.Status;
import at.galvevio.android.libhandyparken.service.net.response.SelfCareResponse;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPreferences;
import app.res.StringIds;

public class SelfCareService extends BenchmarkedService
{
	protected static final String TAG = SelfCareService.class.getSimpleName();
	protected OkHttpClient httpClient;
	protected LibHandyParkenApp app;
	protected AppPreferences prefs;

	/**
	 * Counts consecutive 401/403 responses for loads; the third one logs the user out.
	 */
	private static int retryCount = 0;
	/**
	 * Counts the same way for saves, kept apart from retryCount.
	 */
	private static int saveRetryCount = 0;


	@Override
	public void onCreate()
	{
		super.onCreate();
		app = (LibHandyParkenApp) getApplication();
		httpClient = app.getHttpClient();
		prefs = ((LibHandyParkenApp) getApplication()).getSettings();
	}

	private boolean fetchSelfCare()
	{
		if (!LibHandyParkenApp.hasStoredJwt())
		{
			Log.w(TAG, "Fetching SelfCareData not possible, not authenticated");
			return false;
		}

		try
		{
			String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getSelfCarePath());
			ApiResponse apiResponse = new ApiRequest(httpClient)
					.setUrl(url)
					.addBearerIfLoggedIn()
					.withApp(app)
					.execute();

			if (apiResponse != null)
			{
				int statusCode = apiResponse.getStatusCode();
				new StringBuilder().append("url: ").append(url).append(" - ").append(statusCode);

				// On each of the first two 401/403 responses the token is refreshed, the method
				// waits 2 s and calls itself again, and the nested call sends its own broadcast.
				// The third resets the count and logs out without sending any broadcast.
				if (statusCode == 401 || statusCode == 403)
				{
					retryCount++; //increment, get new token and retry

					if (retryCount > 2)
					{
						retryCount = 0;
						LibHandyParkenApp.getInstance().logout();
						return false;
					}
					else
					{
						if (LibHandyParkenApp.getInstance().refreshAccessToken())
						{
							Thread.sleep(2000);
							fetchSelfCare();
							return false;
						}
					}

				}

				if (apiResponse.getStatusCode() == 200)
				{
					retryCount = 0;
					try
					{
						// This is the only path that reports a load as successful; a JSONException
						// from parsing falls through to the error broadcast below.
						final SelfCareResponse selfCare =
								SelfCareResponse.fromJson(apiResponse.getBody());
						sendLoadResult(selfCare);
						return true;
					}
					catch (JSONException e)
					{
						Log.e(TAG, "SelfCareDatax JSON parsing failed", e);
					}
				}
			}
			else
			{
				Log.w(TAG, "SelfCareData loading request failed (probably empty or invalid json response)");
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "An IOException occurred while fetching the SelfCareData", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "An UNKNOWN error occurred while fetching the SelfCareData", e);
		}

		// Reached for a null response, a non-200 status, a failed token refresh, a parse failure,
		// or any exception.
		retryCount = 0;
		sendLoadError(RequestThrottle.dedupeMessage(TAG, this.getString(StringIds.selfcare_loading_failed)));

		return false;
	}

	private boolean saveSelfCare(SelfCare selfCare)
	{
		if (!LibHandyParkenApp.hasStoredJwt())
		{
			Log.w(TAG, "Saving SelfCareData not possible, not authenticated");
			return false;
		}

		try
		{
			String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getSelfCarePath());
			// Serialising inside the try means a toJSON failure, including a null selfCare, is
			// caught and reported as a save error.
			JSONObject json = selfCare.toJSON();
			ApiResponse apiResponse = new ApiRequest(httpClient)
					.postJson(url, json)
					.addBearerIfLoggedIn()
					.withApp(app)
					.execute();

			if (apiResponse != null)
			{
				int statusCode = apiResponse.getStatusCode();
				new StringBuilder().append("url: ").append(url).append(" - ").append(statusCode);

				if (statusCode == 401 || statusCode == 403)
				{
					saveRetryCount++; //get new token and retry

					if (saveRetryCount > 2)
					{
						saveRetryCount = 0;
						LibHandyParkenApp.getInstance().logout();
						return false;
					}
					else
					{
						if (LibHandyParkenApp.getInstance().refreshAccessToken())
						{
							Thread.sleep(2000);
							saveSelfCare(selfCare);
							return false;
						}
					}
				}

				if (apiResponse.getStatusCode() == 200)
				{
					saveRetryCount = 0;
					try
					{
						JSONObject responseBody = apiResponse.getBody();
						Status status = Status.fromJson(responseBody.getJSONObject("status"));

						// HTTP 200 alone is not success: the body's status object must carry code
						// 0. Any other code sends the separate invalid-values message.
						if (status.getStatusCode() == 0)
						{
							sendSaveResult();
							return true;
						}
						else
						{
							final String msg = this.getString(StringIds.selfcare_invalid_values);
							// The keys TAG+"1" here and TAG+"2" for the generic save failure keep
							// the two save errors under different dedupeMessage keys.
							sendSaveError(RequestThrottle.dedupeMessage(TAG + "1", msg));
							return false;
						}
					}
					catch (JSONException e)
					{
						Log.e(TAG, "SelfCareDatax JSON parsing failed", e);
					}
				}
			}
			else
			{
				Log.w(TAG, "SelfCareData loading request failed (probably empty or invalid json response)");
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "An IOException occurred while fetching the SelfCareData", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "An UNKNOWN error occurred while fetching the SelfCareData", e);
		}

		saveRetryCount = 0;
		sendSaveError(RequestThrottle.dedupeMessage(TAG + "2", this.getString(StringIds.selfcare_saving_failed)));
		return false;
	}

	@Override
	protected void onHandleWork(Intent intent)
	{
		super.onHandleWork(intent);
		markStart();
		final String action = intent.getAction();

		if (action.equals("load"))
		{
			fetchSelfCare();
		}
		else if (action.equals("save"))
		{
			// enqueueSave always puts the SelfCare under "save_data"; a missing value reaches
			// saveSelfCare as null and ends in a save error.
			saveSelfCare((SelfCare) intent.getExtras().getSerializable("save_data"));
		}
		new StringBuilder().append("query time for ").append(intent.getAction()).append(": ").append(elapsedSinceStart() / 1000000).append("ms");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void sendLoadError(String errorMsg)
	{
		final Intent intent = new Intent("LoadSelfCareError");
		intent.putExtra("error_message", errorMsg);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected void sendLoadResult(SelfCareResponse selfCare)
	{
		final Intent intent = new Intent("LoadSelfCare");
		// The response travels inside the intent, so SelfCareResponse must be a type that putExtra
		// accepts, such as Parcelable or Serializable.
		intent.putExtra("load_data", selfCare);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected void sendSaveResult()
	{
		final Intent intent = new Intent("SaveSelfCare");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected void sendSaveError(String errorMsg)
	{
		final Intent intent = new Intent("SaveSelfCareError");
		intent.putExtra("error_message", errorMsg);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public static void enqueueLoad(Context c)
	{
		Intent svc = new Intent(c, SelfCareService.class);
		svc.setAction("load");
		// Both enqueue methods use the same job id, as JobIntentService requires for one service
		// class, so loads and saves run one at a time in queue order.
		JobIntentService.enqueueWork(c, SelfCareService.class, 1240, svc);
	}

	public static void enqueueSave(Context c, SelfCare selfcareData)
	{
		Intent svc = new Intent(c, SelfCareService.class);
		svc.setAction("save");
		svc.putExtra("save_data", selfcareData);
		JobIntentService.enqueueWork(c, SelfCareService.class, 1240, svc);
	}
}
