package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.utils.CityCrestUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.service.response.CitiesResponse;
import app.database.TicketDatabase;
import app.prefs.AppPreferences;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpStatus;

/**
 * A {@link android.app.Service} to download cities, zones and city crests.
 * Broadcasts a {@link CityConfigService.CityConfigBroadcasts#broadcastCityConfigUpdate(android.content.Context)} when updates occured.
 */
public class CityConfigService extends BenchmarkedService {
	protected static final String TAG = CityConfigService.class.getSimpleName();

	protected LibHandyParkenApp app;
	protected OkHttpClient httpClient;
	protected AppPreferences settings;

	/**
	 * Locale.US keeps the English day and month names that HTTP dates need, whatever the device
	 * language is.
	 */
	protected final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	{
		httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}


	/**
	 * Downloads the crest of every city in the database into the given directory.
	 *
	 * @param fileDir The directory where downloaded city crest files will be put
	 * @return Whether no crest download failed
	 */
	private boolean downloadCityCrests(File fileDir) throws at.galvevio.android.libhandyparken.exception.EntityException, org.json.JSONException {
		final TicketDatabase db = ((LibHandyParkenApp)getApplication()).getDatabase();
		db.open();
		LibHandyParkenApp app = this.app;

		// When app is still null, false is passed as the test-user flag.
		List<City> cityList = db.getCities(app != null &&
										   app.getFeatureManager().isTestUser());

		boolean success = true;

		// The directory has to exist before the per-city files below are opened for writing.
		if(!fileDir.exists())
			fileDir.mkdirs();

		for (City c : cityList) {
			// One file per city id, e.g. city 12 maps to "12.png".
			File destinationFile = new File(fileDir, c.getId()+".png");

			// Remove invalid crest files before downloading again
			if(!CityCrestUtils.isValidImage(destinationFile)) {
				// Once the file is gone, downloadCityCrest sends no If-Modified-Since and so
				// forces a full download.
				destinationFile.delete();
			}

			// A failure for one city does not stop the loop: the other crests are still tried and
			// only the result turns false.
			try {
				downloadCityCrest(this, destinationFile, c);
			}
			catch (IOException e) {
				// This drops a partial or stale file so its timestamp is not sent as
				// If-Modified-Since on the next run.
				destinationFile.delete();
				success = false;
				Log.w(TAG, "File re-download for "+c.getName()+" from "+c.getImageUrl()+" failed.", e);
			}
		}
		return success;
	}

	/**
	 * Downloads a city crest to the specified file (existing file data is discarded).
	 * Also sets the last modification timestamp of the file, which is sent as
	 * "If-Modified-Since" header on later downloads.
	 *
	 * @param context The service, used to get the HTTP client
	 * @param destinationFile The file where the crest will be stored (discarding previous contents)
	 * @param city The city whose crest should be downloaded
	 * @return The amount of data read from the server, 0 if the crest was not modified
	 * @throws IOException if the download fails
	 */
	private int downloadCityCrest(Context context, File destinationFile, City city) throws IOException {
		final String url = city.getImageUrl();
		long ifModifiedSince = 0;

		if (destinationFile.exists()) {
			// The local file time, set after each successful download, is the reference for the
			// conditional request. It stays 0 when there is no file.
			ifModifiedSince = destinationFile.lastModified();
		}

		byte[] buffer = new byte[1024];
		int read, sum = 0;

		// The context must be a CityConfigService, or this cast throws.
		OkHttpClient client = ((LibHandyParkenApp) ((CityConfigService)context).getApplication()).getHttpClient();
		BufferedInputStream responseContentStream = null;
		BufferedOutputStream fileWriteStream = null;

		try {
			Request.Builder rb = new Request.Builder().url(url).get();

			// The header is only sent when an earlier file exists.
			if (ifModifiedSince > 0) {
				rb.addHeader("If-Modified-Since", httpDateFormat.format(new Date(ifModifiedSince)));
			}

			Response response = client.newCall(rb.build()).execute();

			int statusCode = response.code();

			if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
				// On 304 the existing file and its timestamp stay untouched.
				response.close();
				return 0;
			} else if (statusCode == HttpURLConnection.HTTP_OK) {
				// Opening the stream truncates the file, so this happens only after a 200. Other
				// statuses leave the old crest in place until the caller deletes it.
				fileWriteStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
				responseContentStream = new BufferedInputStream(response.body().byteStream());

				// force in-depth copy from downloadstream into filestream
				while ((read = responseContentStream.read(buffer)) != -1) {
					fileWriteStream.write(buffer, 0, read);
					sum += read;
				}

				// Closing first ensures the data is written before the file is stamped. The second
				// close in finally then acts on a closed stream.
				fileWriteStream.close();
				// The local clock is used, not the server's Last-Modified, so the next
				// If-Modified-Since is the local download time.
				destinationFile.setLastModified(System.currentTimeMillis());
			} else {
				// Any other status becomes an IOException, so the caller deletes the file and
				// reports a failure.
				response.close();
				throw new IOException("Unhandled status code: " + statusCode);
			}

			return sum;
		} finally {
			if (responseContentStream != null) responseContentStream.close();
			if (fileWriteStream != null) fileWriteStream.close();
		}
	}

	private String getLastModifiedHeader(Headers headers) {
		// This is null when the header is absent.
		return headers.get("Last-Modified");
	}

	/**
	 * Fetches the city configuration, decodes a {@link CitiesResponse} from the
	 * response and stores its cities in the database.
	 *
	 * @return {@link RequestStatus#SUCCESS} if the cities were stored,
	 *         {@link RequestStatus#UNCHANGED} if the server reported no
	 *         modification, {@link RequestStatus#FAILURE} otherwise
	 */
	private RequestStatus fetchCityConfig() {
		ApiResponse res;
		try {
			String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getCityPath());
			res = new ApiRequest(httpClient)
					.setUrl(url)
					.setIfModifiedSince(null)
					.execute();

			if (res == null) {
				Log.e(TAG, "CityConfig response object is null.");
			} else if (res.getStatusCode() == HttpStatus.SC_OK) {
				try {
					TicketDatabase db = ((LibHandyParkenApp) getApplication()).getDatabase();
					db.open();
					CitiesResponse citiesResponse = CitiesResponse.fromJson(this, res.getBody());
					// Overrides are applied before storing, so the database already holds the
					// enabled flags.
					applyTestUserOverrides(citiesResponse);

					// modification date of the response, stored in the settings
					String lastModified = getLastModifiedHeader(res.headers);

					db.insertCities(Arrays.asList(citiesResponse.cities));

					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateCities"));
					((LibHandyParkenApp)getApplication()).getSettings().setCcLastModified(lastModified);

					// Force city crest refresh.
					settings.putBooleanSetting("flag_persistent_checkcrests", true);

					return RequestStatus.SUCCESS;
				} catch (Exception e) {
					Log.e(TAG, "an error occured while fetching the CityConfig", e);
				}
			} else if (res.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
				return RequestStatus.UNCHANGED;
			} else {
				String msg = "CityConfig response code is " + res.getStatusCode() + " " + res.getStatusMessage();
			}
		} catch (IOException e) {
			Log.e(TAG, "an error occured while fetching the CityConfig", e);
		} catch (Exception e) {
			Log.e(TAG, "an UNKNOWN error occured while fetching the CityConfig", e);
		}
		// This is reached on a null response, a non-200/304 status or any exception.
		Log.w(TAG, "Die CityConfig wurde wegen eines Fehlers nicht aktualisiert.");
		return RequestStatus.FAILURE;
	}

	/**
	 * Loads the city config if "ignore_cache" is set or the last update is too
	 * old, then downloads the city crests if required. Sends a city config
	 * update broadcast after a successful load.
	 *
	 * @param intent The intent to be handled
	 */
	private void handleLoadIntent(Intent intent) {
		// This sets the start point for the elapsed time logged at the end.
		markStart();

		// The intent must carry an action. Only "loadCityConfig" does any work.
		if (intent.getAction().equals("loadCityConfig")) {
			boolean ignoreCache = intent.getBooleanExtra("ignore_cache", false);

			String tag = TAG;
			Log.d(tag, "Forcing CityConfig refresh: "+ignoreCache);

			long currentTime = System.currentTimeMillis();
			RequestStatus status = RequestStatus.UNCHANGED;
			// A refetch happens when forced, or when the stored timestamp is older than the limit
			// passed as 6 * 60 * 60 = 21600.
			if (ignoreCache
				|| settings.isTimeoutExceeded("ts_cityconfigupdate",
											  currentTime,
											  6  * 60 * 60
				)) {
				status = fetchCityConfig();

				if (status == RequestStatus.FAILURE) {
					Log.w(tag, "loading the cityconfig failed.");
				} else if (status == RequestStatus.SUCCESS) {
					CityConfigBroadcasts.broadcastCityConfigUpdate(this);
				}

				// UNCHANGED also renews the timestamp. Only a failure clears it.
				if (status != RequestStatus.FAILURE) {
					settings.setLongSetting("ts_cityconfigupdate",
											currentTime);
				} else {
					Log.w(tag, "loading failed");
					settings.resetLongSetting("ts_cityconfigupdate");
				}
			}

			// city crest download requires a working city configuration as
			// a reference for which crests to download
			if (settings.getBooleanSettingOrDefault("flag_persistent_checkcrests", true)) {
				try {
					// a failed city crest download keeps the persistent flag set
					// for the next service invocation
					if (downloadCityCrests(new File(getFilesDir(), "citycrestimages"))) {
						settings.putBooleanSetting("flag_persistent_checkcrests", false);
					} else {
						Log.w(tag, "city crest download failed for at least some files");
						settings.putBooleanSetting("flag_persistent_checkcrests", true);
					}
				} catch (Exception e) {
					settings.putBooleanSetting("flag_persistent_checkcrests", true);
					Log.e(TAG, "An exception was thrown during the checkCityCrestDownloads", e);
				}

				// notify again after the crests of the new config were downloaded
				if (status == RequestStatus.SUCCESS) {
					CityConfigBroadcasts.broadcastCityConfigUpdate(this);
				}
			}
		} else {
			Log.w(TAG, "called service without intent action! (doing nothing)");
		}

		// The elapsed value is divided by 1000000 to log milliseconds, e.g. 2500000 gives 2.
		Log.v(TAG,"query time for "+intent.getAction()+": "+((elapsedSinceStart())/1000000)+"ms");	
	}
	
	/**
	 * This is a helper class for broadcasts which are sent by this service.
	 */
	public abstract static class CityConfigBroadcasts {
		/**
		 * Determines whether the given {@link Intent} is actually a city update
		 * {@link Intent} broadcasted from this service.
		 * 
		 * @param broadcastIntent
		 *          The intent which is checked to be a city update
		 * @return <code>true</code> if the action of the intent is
		 *         "CityConfigUpdate"
		 */
		public static boolean isCityConfigUpdate(Intent broadcastIntent) {
			// A missing action yields false instead of throwing.
			return broadcastIntent.getAction() != null &&
					broadcastIntent.getAction().equals("CityConfigUpdate");
		}

		/**
		 * Broadcasts an {@link Intent} and announces a city config update on the
		 * {@link LocalBroadcasts} manager.
		 * 
		 * @param context
		 *          The calling context
		 * @see #isCityConfigUpdate(Intent)
		 */
		public static void broadcastCityConfigUpdate(Context context) {
			LocalBroadcastManager.getInstance(context)
					.sendBroadcast(new Intent("CityConfigUpdate"));
		}
	}

	/**
	 * Enables all cities and zones of the given response for test users, so
	 * that they can test all cities/zones despite them being marked as
	 * disabled.
	 * 
	 * @param response
	 *          The CitiesResponse as it is passed from the CityConfigService
	 */
	protected void applyTestUserOverrides(CitiesResponse response) {
		// app is set in onCreate.
		if (app.getFeatureManager().isTestUser()) {
			for (City city : response.cities) {
				if (!city.isEnabled()) {
					Log.v(TAG, "Enabling city: " + city.getName());
					city._setIsEnabled(true);
				}

				// Zones may be null and are then skipped.
				if (city.getZones() != null) {
					for (Zone zone : city.getZones()) {
						if (!zone.isEnabled()) {
							Log.v(TAG, "Enabling zone: " + zone.getName());
							zone._setIsEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Starts a city config load, including the download of city crests.
	 *
	 * @param context The calling context
	 * @param ignoreCache Whether the config is loaded regardless of the time of the last update
	 */
	public static void loadCityConfig(Context context, boolean ignoreCache) {
		System.gc();
		Intent intent = new Intent(context, CityConfigService.class);
		intent.setAction("loadCityConfig");
		intent.putExtra("ignore_cache", ignoreCache);
		// All work for this class is enqueued under job id 1237. CreditCardPaymentService uses
		// 1238.
		JobIntentService.enqueueWork(context, CityConfigService.class, 1237, intent);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		super.onHandleWork(intent);
		// onHandleWork already runs on a background thread, so the load runs here and
		// completes before onHandleWork returns.
		handleLoadIntent(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (LibHandyParkenApp) getApplication();
		settings = app.getSettings();
		httpClient = app.createHttpClient(5000);
	}
}
