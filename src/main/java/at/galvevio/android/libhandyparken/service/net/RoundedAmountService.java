/*
 * Asks the backend whether a given amount for a city counts as rounded and reports the answer
 * through local broadcasts. enqueue queues a "load" work item, onHandleWork passes its "city_id"
 * and "minutes" extras to fetchRoundedAmount, and that method sends either
 * "RoundingAmountCheckFinished" with the flag or "RoundingAmountCheckError". Authentication
 * failures are retried with a refreshed token and counted in a static field.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.RoundingAmount;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import okhttp3.OkHttpClient;

import app.prefs.AppPreferences;
import app.res.StringIds;

public class RoundedAmountService extends BenchmarkedService
{
	protected static final String TAG = RoundedAmountService.class.getSimpleName();
	protected OkHttpClient httpClient;
	protected LibHandyParkenApp app;
	protected AppPreferences prefs;

	/**
	 * Static, so the count of consecutive 401/403 responses carries over across recursive calls
	 * and across work items.
	 */
	private static int retryCount = 0;


	@Override
	public void onCreate()
	{
		super.onCreate();
		app = (LibHandyParkenApp) getApplication();
		httpClient = app.createHttpClient(4000);
		prefs = ((LibHandyParkenApp) getApplication()).getSettings();
	}

	/**
	 * Checks if selected amount is rounded or not and broadcasts the result.
	 *
	 * @param cityId     the id of the currently selected city.
	 * @param amountCent the currently selected amount.
	 * @return True if the rounding check succeeded, False otherwise.
	 */
	private boolean fetchRoundedAmount(int cityId, int amountCent)
	{
		if (!LibHandyParkenApp.hasStoredJwt())
		{
			Log.w(TAG, "Fetching transaction data not possible ... not authenticated");
			return false;
		}

		try
		{
			String url = LibHandyParkenApp.buildApiUrl(
					String.format(ApiPaths.INSTANCE.getTopupAmountPath(), cityId, amountCent)
			);
			ApiResponse apiResponse = new ApiRequest(httpClient)
							.setUrl(url)
							.addBearerIfLoggedIn()
							.execute();

			if (apiResponse != null)
			{
				int statusCode = apiResponse.getStatusCode();
				new StringBuilder().append("url: ").append(url).append(" - ").append(statusCode);

				// For example, the first and second 401/403 raise the count to 1 and 2, refresh
				// the token, wait 2 s and call again. The third raises it to 3, resets it and logs
				// out without sending any broadcast. If the refresh fails, control falls through
				// to the error broadcast below.
				if (statusCode == 401 || statusCode == 403)
				{
					retryCount++; //get new token and retry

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
							// The nested call sends its own broadcast; this call just returns
							// false.
							fetchRoundedAmount(cityId, amountCent);
							return false;
						}
					}
				}

				if (apiResponse.getStatusCode() == 200)
				{
					retryCount = 0;
					Moshi moshi = new Moshi.Builder()
					.build();
					JsonAdapter<RoundingAmount> jsonAdapter = moshi.adapter(RoundingAmount.class);

					// Moshi maps the body's JSON text onto RoundingAmount. A null result or a
					// missing status or content throws, and the generic handler turns that into
					// the error broadcast.
					RoundingAmount result = jsonAdapter.fromJson(apiResponse.getBody().toString());

					boolean isRounded;

					int sc = result.getStatus().getStatusCode();
					// A 200 reply can still carry a server error code in its status object; that
					// case is reported as an error and the rounding flag is not read.
					if(ApiResponse.isServerError(sc))
					{
						sendRoundingError(this.getString(StringIds.credit_information_loading_failed), false);
						return false;
					}

					isRounded = result.getContent().isRounded();

					sendRoundingResult(isRounded);

					return true;
				}
			}
			else
			{
				Log.w(TAG, "SelfCareData loading request failed (probably empty or invalid json response)");
			}
		}
		catch (IOException e)
		{
			Log.e(TAG, "An IOException occured while fetching the SelfCareData", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "An UNKNOWN error occured while fetching the SelfCareData", e);
		}

		// Reached for a null response, any status other than 200 once the auth cases are handled,
		// a failed token refresh, or any exception.
		sendRoundingError(this.getString(StringIds.credit_information_loading_failed), false);
		retryCount = 0;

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
			// A missing extra falls back to 0, and only the "load" action triggers a request.
			fetchRoundedAmount(intent.getIntExtra("city_id", 0), intent.getIntExtra("minutes", 0));
		}
		new StringBuilder().append("query time for ").append(intent.getAction()).append(": ").append(elapsedSinceStart() / 1000000).append("ms");
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void sendRoundingError(String errorMsg, boolean roundingResult)
	{
		// Each error sent by this class carries a fixed false flag along with the message.
		Intent intent = new Intent("RoundingAmountCheckError");
		intent.putExtra("error_message", errorMsg);
		intent.putExtra("is_rounded", roundingResult);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	protected void sendRoundingResult(boolean roundingResult)
	{
		Intent intent = new Intent("RoundingAmountCheckFinished");
		intent.putExtra("is_rounded", roundingResult);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public static void enqueue(Context c, int city_id, int minutes)
	{
		Intent svc = new Intent(c, RoundedAmountService.class);
		svc.setAction("load");
		svc.putExtra("city_id", city_id);
		svc.putExtra("minutes", minutes);
		JobIntentService.enqueueWork(c, RoundedAmountService.class, 1354, svc);
	}
}
