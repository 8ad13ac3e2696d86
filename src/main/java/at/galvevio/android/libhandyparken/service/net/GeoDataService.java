/*
 * Downloads gzip-compressed parking-zone and parking-stripe data for a list of cities, parses it,
 * writes it to app files and then broadcasts whether anything new was written. requestGeoData
 * enqueues a "loadGeoData" work item carrying the city ids and their count, and onHandleWork
 * copies both into the cityIds and cityCount fields that loadGeoData then walks. For each enabled
 * city whose stored preference value differs from its current URL, loadZippedGeoParkingData
 * fetches the data through downloadData, parses it with GeoParkingZoneJsonParser and saves it with
 * GeoParkingSerializer. A "DownloadingGeoParkingZones" broadcast comes before each download, and
 * one final Update broadcast follows the loop when it completes.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.exception.EntityException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import app.database.TicketDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import at.galvevio.android.libhandyparken.service.json.GeoParkingZoneJsonParser;
import app.prefs.AppPreferences;
import app.database.CityImageStore;

public class GeoDataService extends BenchmarkedService
{
	protected static final String TAG = GeoDataService.class.getSimpleName();

	protected LibHandyParkenApp app;
	protected AppPreferences prefs;
	/**
	 * Only the first cityCount entries are read, so cityCount must not exceed the array length.
	 */
	protected long[] cityIds;
	protected int cityCount;

	/**
	 * Holds the result of one GET: the HTTP status, the unzipped body text (null for any non-2xx
	 * status) and the Last-Modified header, or null when that header is absent.
	 */
	private static class HttpResult
	{
		public final int statusCode;
		public final String body;
		public final String lastModified;

		public HttpResult(int statusCode, String body, String lastModified)
		{
			this.statusCode = statusCode;
			this.body = body;
			this.lastModified = lastModified;
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		app = (LibHandyParkenApp) getApplication();
		prefs = app.getSettings();
		cityIds = new long[1];
	}

	@Override
	protected void onHandleWork(Intent intent)
	{
		super.onHandleWork(intent);
		// Missing extras give a null array and a count of 0, so the loop in loadGeoData runs zero
		// times and the no-download broadcast is still sent.
		cityIds = intent.getLongArrayExtra("CityIdListForUpdate");
		cityCount = intent.getIntExtra("numberOfCityIdsInList", 0);
		// onHandleWork already runs on a background thread; loading finishes before it returns.
		loadGeoData(intent);
	}

	private static void closeQuietly(InputStream in)
	{
		if (in != null)
		{
			try
			{
				in.close();
			}
			catch (IOException ignored)
			{
				//nothing to do
			}
		}
	}

	private static void closeQuietly(ByteArrayOutputStream in)
	{
		if (in != null)
		{
			try
			{
				in.close();
			}
			catch (IOException ignored)
			{
				//nothing to do
			}
		}
	}

	/**
	 * Performs a blocking GET with the app's shared client. For any 2xx status it treats the body
	 * as gzip data and inflates it fully into memory in 1024-byte chunks, then builds the text
	 * with the platform default charset. Non-2xx responses, including 304, return a null body but
	 * keep the Last-Modified header. IOExceptions from the call, the inflation or the close
	 * propagate to the caller.
	 */
	private HttpResult downloadData(String url) throws IOException
	{
		new StringBuilder().append("downloadParkingZones ").append(url);
		Request request = new Request.Builder()
				.url(url)
				.get()
				.build();

		Response response = null;
		GZIPInputStream in = null;
		ByteArrayOutputStream out = null;
		try
		{
			response = app.getHttpClient().newCall(request).execute();
			if (response.code() / 100 == 2)
			{
				// A body that is not in gzip format makes the GZIPInputStream constructor or read
				// throw an IOException.
				InputStream responseInputStream = response.body().byteStream();
				in = new GZIPInputStream(responseInputStream);
				//Read all bytes from the input stream to the output stream
				int read;
				byte[] buff = new byte[1024];
				out = new ByteArrayOutputStream(buff.length);
				while ((read = in.read(buff, 0, buff.length)) >= 0)
				{
					out.write(buff, 0, read);
				}

				String lastModified = null;
				if (response.header("Last-Modified") != null)
				{
					lastModified = response.header("Last-Modified");
				}

				return new HttpResult(response.code(), out.toString(), lastModified);
			}
			else
			{
				String lastModified = null;
				if (response.header("Last-Modified") != null)
				{
					lastModified = response.header("Last-Modified");
				}
				return new HttpResult(response.code(), null, lastModified);
			}
		}
		finally
		{
			// Closing the gzip stream also closes the response body stream it wraps.
			if (in != null)
			{
				in.close();
			}
			closeQuietly(out);
			if (response != null)
			{
				response.close();
			}
		}
	}

	/**
	 * Returns true when the data is unchanged (HTTP 304) or was freshly downloaded, parsed and
	 * saved. Any other status, including 2xx codes other than 200, a failure creating the file, or
	 * any exception yields false, so exceptions are logged here and never reach loadGeoData.
	 */
	private boolean loadZippedGeoParkingData(String url, String fileName, String lastModifiedFlag)
	{
		new StringBuilder().append("loadZippedGeoParkingData ").append(url).append(" ").append(fileName).append(" ").append(lastModifiedFlag);
		try
		{
			// The target file is created before the download, so a creation failure returns false
			// without any network request.
			CityImageStore.createFile(app, fileName);
		}
		catch (Exception e)
		{
			Log.e(TAG, "an UNKNOWN error occured while fetching the GeoParkingZone", e);
			return false;
		}

		try
		{
			// Opens and closes the file only as a probe; any failure here is ignored and the
			// download still goes ahead.
			final InputStream test = getBaseContext().openFileInput(fileName);
			closeQuietly(test);
		}
		catch (Exception e)
		{
			new StringBuilder().append("loadZippedGeoParkingData ").append(e);
		}

		try
		{
			HttpResult httpResult = downloadData(url);
			new StringBuilder().append("loadZippedGeoParkingData ").append(httpResult);
			String lastModified = httpResult.lastModified;
			// A 304 counts as success, so the caller records the current URL in preferences even
			// though nothing was written.
			if (httpResult.statusCode == 304)
			{
				return true;
			}
			else if (httpResult.statusCode == 200 && httpResult.body != null)
			{
				GeoParkingZoneJsonParser gpzParser = new GeoParkingZoneJsonParser();
				// Malformed JSON makes the JSONObject constructor or the parser throw, and the
				// generic catch turns that into false.
				List result = gpzParser.parseGeoParkingZone(new JSONObject(httpResult.body));
				boolean success = GeoParkingSerializer.saveZones(getBaseContext(), fileName, result);
				new StringBuilder().append("loadZippedGeoParkingData ").append(success);
				return success;
			}
			else
			{
				return false;
			}

		}
		catch (IOException e)
		{
			Log.e(TAG, "an IO error occured while fetching the GeoParkingZone", e);
			return false;
		}
		catch (Exception e)
		{
			Log.e(TAG, "an UNKNOWN error occured while fetching the GeoParkingZone", e);
			return false;
		}
	}

	/**
	 * The intent action must be non-null because equals is called on it; requestGeoData always
	 * sets it. Each enabled city is handled in two independent steps, parking zones and then
	 * parking stripes, and each step has its own preference key and file name.
	 */
	private void loadGeoData(Intent intent)
	{
		markStart();
		final String action = intent.getAction();

		if (action.equals("loadGeoData"))
		{
			LibHandyParkenApp app = LibHandyParkenApp.getInstance();
			TicketDatabase db = app.getDatabase();
			db.open();
			try
			{
				// Set to true once any city has had at least one successful download; it decides
				// which of the two final broadcasts is sent.
				boolean downloadOktForNearByOrFavButton = false;

				// loop through all cities that need to be updated
				for (int i = 0; i < cityCount; i++)
				{
					City city = db.getCity(cityIds[i], app.getFeatureManager().isTestUser());
					if (city != null && city.isEnabled())
					{
						boolean downloadOk = false;
						String prefValueAfterDownload;

						// no GeoData to download
						if (city.getParkingZone() == null || city.getParkingZone().isEmpty() || city.getParkingZone().equals("null"))
						{
							new StringBuilder().append("don't load zippedGeoParkingData/parkingZone - city.getParkingZone() == null").append(" (cityname=").append(city.getName()).append(") = parkingZone");
						}
						else
						{
							// Defaults to needing an update, so a city without a stored value is
							// always downloaded.
							boolean pzdataNeedUpdate = true;  // no stored pzDataInfo = noUrl => update needed
							String pzdataStr = prefs.getParkingZoneValue(city.getId());
							if (pzdataStr != null)
							{
								new StringBuilder().append("Url with timestamp of geoParkingZone for city = ").append(city.getName()).append(" found in sharedPrefs").append(" found");
								if (pzdataStr.equals(city.getParkingZone()))
								{
									pzdataNeedUpdate = false;   // timestamp and url matches
								}
							}
							else
							{
								new StringBuilder().append("No url with timestamp of geoParkingZone for city = ").append(city.getName()).append(" found in sharedPrefs found");
							}

							if (pzdataNeedUpdate)
							{
								new StringBuilder().append("loadZippedGeoParkingData for ").append(city.getParkingZone()).append(" (cityname=").append(city.getName()).append(") = parkingZone");
								LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DownloadingGeoParkingZones"));
								// The file name joins the city id with a fixed suffix, so for city
								// id 7 it is "7_ParkingZone_GEO-DATA", and zones and stripes for
								// one city never share a file.
								boolean downloadPzDataOk = loadZippedGeoParkingData(city.getParkingZone(), city.getId() + "_ParkingZone_GEO-DATA", "pz_last_modified");

								if (downloadPzDataOk)
								{
									new StringBuilder().append("geoData/parkingZone successfully downloaded for city = ").append(city.getName());
									// Written only after a successful load; for city id 7 and URL
									// u the stored value is "7^u". A failed download leaves the
									// earlier value untouched.
									prefValueAfterDownload = city.getId() + "^" + city.getParkingZone();
									prefs.storeParkingZoneTimestamp(prefValueAfterDownload, city.getId());

									downloadOk = true;
								}
								else
								{
									new StringBuilder().append("geoData/parkingZone download for city = ").append(city.getName()).append(" FAILED");
								}
							}
							else
							{
								new StringBuilder().append("ParkingZone data up to date no download of parkingZone for city = ").append(city.getName());
							}
						}

						boolean psdataNeedUpdate = true;    // no stored psDataInfo = noUrl => update needed
						if (city.getParkingStripe() == null || city.getParkingStripe().isEmpty() || city.getParkingStripe().equals("null"))
						{
							new StringBuilder().append("don't load zippedGeoParkingData/parkingStripe - city.getParkingZone() == null").append(" (cityname=").append(city.getName()).append(") = parkingZone");
						}
						else
						{
							// stored psDataInfo
							// timestamp and url matched => update not needed
							String psDataInfo = prefs.getParkingStripeValue(city.getId());
							if (psDataInfo != null)
							{
								if (psDataInfo.equals(city.getParkingStripe()))
								{
									psdataNeedUpdate = false;
								}
							}
							else
							{
								new StringBuilder().append("No url with timestamp of geoParkingStripe for city = ").append(city.getName()).append(" found in sharedPrefs found");
							}

							if (psdataNeedUpdate)
							{
								new StringBuilder().append("loadZippedGeoParkingData for ").append(city.getParkingStripe()).append(" (cityname=").append(city.getName()).append(") = parkingStripe");
								LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DownloadingGeoParkingZones"));

								// Follows the same flow as the zone step, using the stripe URL,
								// file suffix and preference setter; success in either step marks
								// the city as downloaded.
								boolean downloadPsDataOk = loadZippedGeoParkingData(city.getParkingStripe(), city.getId() + "_ParkingStripe_GEO-DATA", "ps_last_modified");

								if (downloadPsDataOk)
								{
									new StringBuilder().append("geoData/parkingStripe successfully downloaded for city = ").append(city.getName());
									prefValueAfterDownload = city.getId() + "^" + city.getParkingStripe();
									prefs.storeParkingStripeTimestamp(prefValueAfterDownload, city.getId());

									downloadOk = true;
								}
								else
								{
									new StringBuilder().append("geoData/parkingStripe download for city = ").append(city.getName()).append(" FAILED");
								}
							}
							else
							{
								new StringBuilder().append("ParkingStripe data up to date no download of parkingZone for city = ").append(city.getName());
							}
						}

						if (downloadOk)
						{
							downloadOktForNearByOrFavButton = true;
						}
					}
					else
					{
						if (city != null)
						{
							new StringBuilder().append("No download of parkingZone for DISABLED city = ").append(city.getName());
						}
					}
				}

				if (downloadOktForNearByOrFavButton)
				{
					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateGeoParkingZonesDownload"));
				}
				else
				{
					LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UpdateGeoParkingZonesNoDownload"));
				}
			}
			catch (EntityException e)
			{
				Log.e(TAG, "An error occured while decoding the stored geoData", e);
			}
			catch (JSONException e)
			{
				Log.e(TAG, "An error occured while decoding the stored geoData", e);
			}

		}
		else
		{
			Log.w(TAG, "called service without intent action! (doing nothing)");
		}
		new StringBuilder().append("query time for ").append(intent.getAction()).append(": ").append(elapsedSinceStart() / 1000000).append("ms");
	}

	/**
	 * Builds the "loadGeoData" work item with the id array and how many of its entries to process.
	 * The job id passed to enqueueWork must stay the same for every enqueue of this service class,
	 * as JobIntentService requires.
	 */
	public static void requestGeoData(Context context, long[] cityIdsToupdate, int numberOfIds)
	{
		System.gc();
		Intent intent = new Intent(context, GeoDataService.class);
		intent.setAction("loadGeoData");
		intent.putExtra("CityIdListForUpdate", cityIdsToupdate);
		intent.putExtra("numberOfCityIdsInList", numberOfIds);
		JobIntentService.enqueueWork(context, GeoDataService.class, 1239, intent);
	}
}
