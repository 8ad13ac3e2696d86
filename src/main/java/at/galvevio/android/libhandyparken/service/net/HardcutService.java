/*
 * Checks, as queued background work, whether the app's "hardcut" flag is enabled on the server.
 * onHandleWork calls loadHardcutData. It fetches the hardcut URL with a 3-second call timeout,
 * retries after re-authenticating on 401 or 403, and parses a 200 body with Moshi. Every outcome
 * except a final authorization failure is reported as a local "HardcutLoadingFinished" broadcast
 * with a boolean extra; network errors and unexpected responses report false. A static counter
 * shared by all instances limits the re-authentication attempts.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.HardcutResponse;
import at.galvevio.android.libhandyparken.persistence.HardcutStore;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HardcutService extends BenchmarkedService {

    protected static final String TAG = "HardcutService";

    protected OkHttpClient httpClient;
    protected HardcutStore hardcutStore;
    protected LibHandyParkenApp app;

    /**
     * Counts consecutive 401/403 answers across service instances; it is reset when the limit is
     * reached and by every broadcast.
     */
    private static int retryCount = 0;

    public static void enqueueHardcutWork(final Context context) {
        // Every call uses the same job ID, which JobIntentService expects to stay constant for one
        // service class.
        JobIntentService.enqueueWork(context, HardcutService.class, 1743, new Intent(context, HardcutService.class));
    }

    @Override
    protected void onHandleWork(final Intent intent) {

        super.onHandleWork(intent);

        markStart();

        loadHardcutData();
    }

    protected void broadcastLoadingFinished(final boolean hardcut) {
        // Resetting here gives each completed load a fresh retry budget.
        retryCount = 0;

        Intent intent = new Intent("HardcutLoadingFinished");
        intent.putExtra("HardcutLoadingFinishedExtra", hardcut);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * Returns false on every path; callers learn the result only from the broadcast.
     */
    public boolean loadHardcutData() {

        log("[HardcutService:loadHardcutData()] start");

        try {
            String urlString = LibHandyParkenApp.getHardcutUrl();

            log(
                    "[HardcutService:loadHardcutData()] url: " +
                            urlString
            );

            ApiRequest httpRequestBuilder = new ApiRequest(
                    this.httpClient.newBuilder().callTimeout(3000, TimeUnit.MILLISECONDS).build())
                    .setUrl(
                            urlString
                    )
                    .withApp(app);

            ApiResponse httpResponse = httpRequestBuilder.execute();

            if (httpResponse != null) {



                int httpCode = httpResponse.getStatusCode();

                log("[HardcutService:loadHardcutData()] http code: " + httpCode);

                Log.d("!!!", "url: " + urlString + " - " + httpCode);

                // Trace: the first 401 sets the counter to 1, refreshes and retries; the second
                // sets it to 2 and retries; the third makes it 3, which is over 2, so the counter
                // is reset and onAuthorizationFailed runs without any broadcast.
                if (httpCode == 401 || httpCode == 403) { // unauthorized

                    retryCount++;

                    if (retryCount > 2) {
                        retryCount = 0;
                        LibHandyParkenApp.getInstance().onAuthorizationFailed();
                        return false;
                    } else {

                        if (LibHandyParkenApp.getInstance()
                                .refreshAuthentication()) {
                            // Waits two seconds, then retries recursively; nesting ends because
                            // each retry either broadcasts or raises the counter toward its limit.
                            Thread.sleep(2000);

                            loadHardcutData();
                        } else {
                            // If authentication cannot be refreshed, the load ends as "not
                            // enabled" without retrying.
                            broadcastLoadingFinished(false);
                        }

                        return false;
                    }

                } else if (httpCode == 200) {

                    ApiResponse response = httpResponse;

                    // The response body is parsed into a HardcutResponse; its content's hardcut
                    // flag becomes the broadcast value.
                    HardcutResponse hardcutResponse = new Moshi.Builder()
                            .build()
                            .adapter(
                                    HardcutResponse.class
                            )
                            .fromJson(
                                    response.getBody()
                                            .toString()
                            );

                    log("[HardcutService:loadHardcutData()] status code: " + hardcutResponse.getStatus()
                            .getStatusCode());
                    log("[HardcutService:loadHardcutData()] hardcut: " + hardcutResponse.getContent()
                            .getHardcut()
                            .getEnabled());

                    broadcastLoadingFinished(
                            hardcutResponse.getContent()
                                    .getHardcut()
                                    .getEnabled()
                    );

                    return false;
                }
            }

            // Reached for a null response or any status other than 200, 401 or 403.
            log("[HardcutService:loadHardcutData()] hardcut: false");
            broadcastLoadingFinished(false);

        } catch (IOException e) {
            // A network failure or timeout is reported as "not enabled".
            log("[HardcutService:loadHardcutData()] hardcut: false");
            broadcastLoadingFinished(false);
        } catch (InterruptedException e) {
            // An interrupted retry sleep is also reported as "not enabled".
            log("[HardcutService:loadHardcutData()] hardcut: false");
            broadcastLoadingFinished(false);
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before onHandleWork, so the app, HTTP client and store are set before any load.
        this.app = (LibHandyParkenApp) getApplication();
        this.httpClient = app.getHttpClient();
        this.hardcutStore = ((LibHandyParkenApp) getApplication()).getHardcutStore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
