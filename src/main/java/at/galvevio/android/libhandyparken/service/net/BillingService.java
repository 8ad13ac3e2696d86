/*
 * Fetches the user's activated features from the purchase endpoint and copies them into the
 * application's feature manager. Callers use enqueueActivatedFeaturesRequest, which queues work
 * with the "requestActivatedFeatures" action, and onHandleWork routes only that action to
 * queryServer. Completion is reported by local broadcast: "requestActivatedFeaturesFinished" after
 * the features are stored, and "requestActivatedFeaturesFailed" on any exception.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.OkHttpClient;

import app.prefs.AppPreferences;

import app.service.response.PurchaseResponse;

public class BillingService extends BenchmarkedService {
    protected static final String TAG = BillingService.class.getSimpleName();
    protected LibHandyParkenApp app;
    protected OkHttpClient httpClient;
    protected AppPreferences settings;

    private void queryServer() {
        log("querying server");
        String url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getPurchasePath());

        try {
            ApiResponse response = new ApiRequest(httpClient)
               .setUrl(url)
               .addBearerIfLoggedIn()
               .withApp(app)
               .execute();

            // A null response ends the request without sending either the finished or the failed
            // broadcast.
            if (response == null)
                return;

            int httpCode = response.getStatusCode();

            log("url: " + url);
            log("httpCode: " + httpCode);

            // Same retry scheme as the location service but with its own counter: two refreshes,
            // each with a two-second wait and a new queryServer call, then a logout on the third
            // 401 or 403.
            if (httpCode == 401 || httpCode == 403) {

                // jwt not valid, refreshing
                if (++retryCount > 2) {
                    retryCount = 0;
                    LibHandyParkenApp.getInstance().logout();
                    return;
                } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                    Thread.sleep(2000);
                    queryServer();
                    return;
                }
            }

            // Reached after any other status or after a failed refresh, so the counter is cleared;
            // a failed refresh then fails the non-200 check below and broadcasts failure.
            retryCount = 0;

            if (response.getStatusCode() != 200) {
                Log.e(TAG, "Bad Response: " + response.getStatusCode() + " " + response.getStatusMessage());
                throw new Exception(response.getStatusMessage());
            }

            PurchaseResponse purchaseResponse = PurchaseResponse.fromJson(response.getBody());
            log("statusCode: " + purchaseResponse.status.getStatusCode());

            // A 200 response can still fail, because a nonzero service status code becomes an
            // exception whose message comes from ApiResponse.getErrorText.
            if (purchaseResponse.status.getStatusCode() != 0) {
                Log.e(TAG, "Service error: " + purchaseResponse.status.getErrorMessage());
                throw new Exception(ApiResponse.getErrorText(this, purchaseResponse.status));
            }

            app.getFeatureManager().setServiceFeePurchase(purchaseResponse.getServiceFee());
            app.getFeatureManager().setTestUser(purchaseResponse.getTestUser());
            app.getFeatureManager().setParkbob(purchaseResponse.getParkbob());
            app.getFeatureManager().setInAppReview(purchaseResponse.getInAppReview());

            log("send broadcast: ");
            broadcastFinished();
        } catch (Exception e) {
            Log.e(TAG, "exception thrown during queryServer", e);
            broadcastFailure(e.getMessage());
        }
    }

    /**
     * Static and separate from the location service's counter, so billing and location retries do
     * not count against each other's limit.
     */
    private static int retryCount = 0;

    private void fetchActivatedFeatures() {
        queryServer();
    }

    public static void enqueueActivatedFeaturesRequest(Context context) {
        Intent intent = new Intent(context, BillingService.class);
        intent.setAction("requestActivatedFeatures");
        // enqueueWork needs the same job id every time it is used for this service class.
        JobIntentService.enqueueWork(context, BillingService.class, 1236, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);
        markStart();
        if (intent.getAction().equals("requestActivatedFeatures")) {
            fetchActivatedFeatures();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (LibHandyParkenApp) this.getApplication();
        // Uses its own client from createHttpClient rather than the application's shared one.
        httpClient = app.createHttpClient(3000);
        settings = ((LibHandyParkenApp) this.getApplication()).getSettings();
    }

    protected void broadcastFailure(String message) {
        Intent intent = new Intent("requestActivatedFeaturesFailed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void broadcastFinished() {
        Intent intent = new Intent("requestActivatedFeaturesFinished");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
