/*
 * Sends the location carried in a work intent to the location endpoint and keeps the outcome in
 * the "auto_location_prefs" preferences: the response text on success, an empty string otherwise.
 * A successful call also stores the last location, broadcasts "AutoLocationSuccess" locally and
 * pushes the result to connected wearables through the Wearable data API. An expired-token
 * response triggers a token refresh and a new call to fetchLocation, limited by retryCount.
 * onCreate must run first, because it creates the HTTP and Google API clients these steps use.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.PutDataRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import app.prefs.AppPreferences;

import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

public class AutoLocationService extends BenchmarkedService {
    protected static final String TAG = AutoLocationService.class.getSimpleName();
    /**
     * Static, so it records the time of the latest attempt across instances; it is set before the
     * request is sent, even when that request then fails.
     */
    protected static transient long lastRequestTime = -1;
    protected LibHandyParkenApp app;
    protected OkHttpClient httpClient;
    protected AppPreferences settings;
    private GoogleApiClient apiClient;

    final long timeoutMillis = 60000;

    /**
     * Coordinates are stored as decimal strings because SharedPreferences has no double type.
     */
    public static void saveLastLocation(Location location) {
        SharedPreferences p = LibHandyParkenApp.getInstance().getSharedPreferences("auto_location_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = p.edit();

        ed.putString("last_location_lat", Double.toString(location.getLatitude()));
        ed.putString("last_location_lon", Double.toString(location.getLongitude()));

        ed.apply();
    }

    /**
     * Shared by all instances and calls. It is reset after a successful response and when the
     * limit is reached.
     */
    private static int retryCount = 0;

    private void publishResultToWear(String result, String message) {
        PutDataMapRequest mapRequest = PutDataMapRequest.create("/autolocationResult");
        DataMap putDataMapReq = mapRequest.getDataMap();
        putDataMapReq.clear();
        putDataMapReq.putString("AUTOLOCATION_RESULT", result);
        putDataMapReq.putString("AUTOLOCATION_RESULT_MESSAGE", message);
        // The timestamp makes each data item differ from the previous one even when the result and
        // message repeat.
        putDataMapReq.putLong("TIMESTAMP", System.currentTimeMillis());
        int length = putDataMapReq.toByteArray().length;

        final PutDataRequest request = mapRequest.asPutDataRequest();
        request.setUrgent();

        // blockingConnect must not run on the main thread, so connecting and sending happen on a
        // new thread, and the client is disconnected in the result callback once the put
        // completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (apiClient != null) {
                    if (!apiClient.isConnected()) {
                        apiClient.blockingConnect(5000, TimeUnit.MILLISECONDS);
                    }

                    Wearable.DataApi.putDataItem(apiClient, request).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                        @Override
                        public void onResult(DataApi.DataItemResult dataItemResult) {
                            dataItemResult.getDataItem().getUri();
                            apiClient.disconnect();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        markStart();

        fetchLocation(intent);

        long time = elapsedSinceStart();
        String queryTimeMessage = "query time for " + intent.getAction() + ": " + time / 1000000 + "ms";
    }

    /**
     * synchronized serializes requests on this instance, and the retry call below re-enters the
     * same lock, which Java allows.
     */
    protected synchronized void fetchLocation(Intent intent) {
        if (!LibHandyParkenApp.hasStoredJwt()) {
            Log.e(TAG, "loading userInfo failed.. not authenticated");
            return;
        }

        try {
            long currentTime = System.currentTimeMillis();
            String timesMessage = "times: " + lastRequestTime + " " + currentTime;
            lastRequestTime = currentTime;

            AutoLocationData autoLocationData = AutoLocationData.fromIntent(intent);
            String locationMessage = "  " + autoLocationData.getLocation();
            // A location with both coordinates exactly 90 is never sent; the stored response is
            // cleared instead.
            if (autoLocationData.getLocation().getLongitude() == 90 && autoLocationData.getLocation().getLatitude() == 90) {
                saveResponse("");
                return;
            }

            JSONObject body = autoLocationData.toJson();
            String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getLocationPath());
            ApiResponse response = new ApiRequest(httpClient)
               .postJson(url, body)
               .addBearerIfLoggedIn()
               .withApp(app)
               .execute();

            String responseMessage = "fetchLocation, " + response;
            int httpCode = response.getStatusCode();

            String urlMessage = "url: " + url + " - " + httpCode;

            // Trace: the first and second 401 or 403 raise retryCount to 1 and 2, refresh the
            // token, wait two seconds and call fetchLocation again; the third raises it to 3,
            // resets it and logs the user out. If a refresh fails, the response falls through to
            // the status check below and is stored as empty.
            if (httpCode == 401 || httpCode == 403) {
                // jwt not valid, refreshing
                if (++retryCount > 2) {
                    retryCount = 0;
                    LibHandyParkenApp.getInstance().logout();
                    return;
                } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                    Thread.sleep(2000);
                    fetchLocation(intent);
                    return;
                }
            }

            if (httpCode < 200 || httpCode >= 300) {
                Log.e(TAG, "fetchLocation failed with http code " + httpCode);
                saveResponse("");
                return;
            }
            // Reached only with a 2xx response, so a successful call ends any retry sequence.
            retryCount = 0;

            String text = response.getBody().toString();

            saveResponse(text);
            saveLastLocation(autoLocationData.getLocation());

            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(new Intent("AutoLocationSuccess"));
            publishResultToWear(text, "success");

        } catch (Exception e) {
            saveResponse("");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (LibHandyParkenApp) this.getApplication();
        // Builds its own client through createHttpClient instead of using the application's shared
        // getHttpClient.
        httpClient = app.createHttpClient(30000);
        settings = ((LibHandyParkenApp) this.getApplication()).getSettings();

        // The client is only built here; publishResultToWear connects it when needed.
        apiClient = new GoogleApiClient.Builder(this)
           .addApi(Wearable.API)
           .build();
    }

    public void saveResponse(String text) {
        SharedPreferences p = LibHandyParkenApp.getInstance().getSharedPreferences("auto_location_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = p.edit();

        ed.putString("response", text);

        ed.apply();
    }
}
