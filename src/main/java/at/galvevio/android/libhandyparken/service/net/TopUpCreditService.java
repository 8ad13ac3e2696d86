/*
 * Asks the server to start a credit top-up for a city and duration read from the intent, and
 * reports the outcome through the app's pending-results queue. onHandleWork dispatches only the
 * "topupcredit" action to requestTopUp, which posts a fixed JSON body and branches on the HTTP
 * status. Each outcome puts a result on the queue, then sends the "TopUpCredit" local broadcast so
 * listeners know to read it. Failures are also sent as two analytics events. A static counter
 * shared by all instances limits auth-error retries; every completion broadcast resets it.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.pendingresults.CodeMessageResult;
import at.galvevio.android.libhandyparken.pendingresults.CodedResult;
import at.galvevio.android.libhandyparken.pendingresults.EmptyResult;
import at.galvevio.android.libhandyparken.service.json.Status;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;

import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.res.StringIds;

import app.prefs.AppPreferences;

/**
 * Requests a credit top-up. The details are read from the intent via
 * TopUpParams.
 *
 */
public class TopUpCreditService extends BenchmarkedService {
    public static final String LOG_TAG = TopUpCreditService.class.getSimpleName();

    /**
     * Created in onCreate; requestTopUp uses it for every request.
     */
    protected OkHttpClient httpClient;

    protected LibHandyParkenApp app;

    /**
     * Filled in onCreate from the app settings.
     */
    protected AppPreferences resultQueue;
    
    /**
     * Counts consecutive 401/403 responses across calls; broadcastCompletion and deliverResult set
     * it back to 0.
     */
    private static int retryCount = 0;
    
    /**
     * Every path that returns or falls through queues at least one result and broadcasts
     * completion, except a successful token refresh, which leaves both to the recursive call.
     */
    private void requestTopUp(Intent intent) {
        CodeMessageResult errorResult = null;
        
        TopUpParams params = TopUpParams.fromIntent(intent);
        try {
            JSONObject body = new JSONObject();
            body.put("paymentMethod", "paybox");
            body.put("callbackType", "JWT");
            body.put("channel", "App");
            long reqTime = SystemClock.elapsedRealtime();
            // The path template takes the city id and then the duration, in that order.
            String url = LibHandyParkenApp.buildApiUrl(String.format(ApiPaths.INSTANCE.getTopupInitPath(), params.getCityId(), params.getDuration()));
            ApiRequest request = new ApiRequest(httpClient).postJson(url, body).addBearerIfLoggedIn().withApp(app);
            ApiResponse response = request.execute();
            
            // A null response skips every branch, so errorResult stays null and the catch-all
            // message is queued at the end.
            if (response != null) {
            	int statusCode = response.getStatusCode();
            	// debug message, not logged
            	new StringBuilder().append("url: ").append(url).append(" - ").append(statusCode);
                
                // After the third consecutive 401/403 the count resets and the user is logged out,
                // yet a refresh is still tried. A successful refresh retries recursively after 2
                // s and leaves the result to that call; otherwise this call reaches the catch-all
                // result at the end.
                if (statusCode == 401 || statusCode == 403) {
                    retryCount++;
            		if (retryCount > 2) {
            			retryCount = 0;
            			LibHandyParkenApp.getInstance().logout();
            		}
            		if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        Thread.sleep(2000);
            			requestTopUp(intent);
            			return;
            		}
                }
                else if (statusCode == 200) {
                	// see if the JSON is an error response
                	JSONObject resJson = response.getBody();
                    // An HTTP 200 can still carry an error: a nonzero code in the "status" object
                    // means the top-up failed.
                    Status status = Status.fromJson(resJson.getJSONObject("status"));
                    if (status.getStatusCode() != 0)
                    {
                        errorResult = new CodeMessageResult(status.getStatusCode(), 
                        		ApiResponse.getErrorText(this, status));
                        ((LibHandyParkenApp)this.getApplication()).getPendingResults().addResult(errorResult);
                        broadcastCompletion();
                        trackFailure(status.getStatusCode() + ": " + status.getErrorMessage());
                        return;
                    }
                    else {
                        // wait at least 1 second for showing success window
                        long achievedMillis = SystemClock.elapsedRealtime() - reqTime;
                        // Example: if the request took 300 ms, this sleeps another 700 ms, so
                        // success is reported no sooner than 1 second after the request started.
                        if (achievedMillis < 1000) {
                            try {
                                Thread.sleep(1000 - achievedMillis);
                            } catch (InterruptedException e) {
                                // then just go on
                            }
                        }
                        
                        app.getAnalytics().sendEvent(GA.createEvent("Guthaben", "Aufladen erfolgreich"), 
                    			GA.TrackerName.LOCAL_TRACKER);
                        
                        ((LibHandyParkenApp)this.getApplication()).getPendingResults().addResult(
                                new EmptyResult());
                        broadcastCompletion();
                        return;
                    }
                }
                else {
                    // HTTP error
                    String errorMsg =
                            String.format(Locale.ENGLISH, "HTTP response failed: %d: %s",
                                    response.getStatusCode(), response.getStatusMessage());
                    // For a non-200, non-auth status two results are queued: a CodedResult with
                    // the HTTP status and then, through deliverResult, a network-error message.
                    // Completion is broadcast once.
                    Log.w(LOG_TAG, errorMsg);
                    ((LibHandyParkenApp)this.getApplication()).getPendingResults().addResult(
                            new CodedResult(response.getStatusCode(), response.getStatusMessage(), response.getStatusCode()));
                    deliverResult(new CodeMessageResult(
                            0,
                            getString(StringIds.topup_error_network)));
                    trackFailure(errorMsg);
                    return;
                }
            }
        }
        catch (JSONException e) {
            // All three exception types end with the same network-error message, which is queued
            // after the try block.
            Log.e(LOG_TAG, "topUpCredit failed", e);
            errorResult = new CodeMessageResult(0, getString(StringIds.topup_error_network));
        } catch (IOException e) {
            Log.e(LOG_TAG, "topUpCredit failed", e);
            errorResult = new CodeMessageResult(0, getString(StringIds.topup_error_network));
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, "topUpCredit failed", e);
            errorResult = new CodeMessageResult(0, getString(StringIds.topup_error_network));
        }

        // Reached with a null errorResult on a null response or on an auth error whose refresh
        // failed; these get the catch-all order error.
        if(errorResult == null)
            errorResult = new CodeMessageResult(0, getString(StringIds.order_error_catchall));
        ((LibHandyParkenApp)this.getApplication()).getPendingResults().addResult(
                errorResult);
        trackFailure(errorResult.getMessage());

        // Broadcasts completion after the result queued above.
        broadcastCompletion();
    }

    /**
     * Timing starts after the superclass call, so elapsedSinceStart covers only the dispatch and
     * the request.
     */
    @Override
    protected void onHandleWork(Intent intent) {
    	super.onHandleWork(intent);
    	markStart();
    	
        // Any other non-null action is only logged, and no result or broadcast is produced.
        if (intent.getAction().equals("topupcredit"))
            requestTopUp(intent);
        else
            Log.w(LOG_TAG, "called TopUpCreditService without intent action! (doing nothing)");
        
        // debug message, not logged
        new StringBuilder().append("query time for ").append(intent.getAction()).append(": ")
                .append(elapsedSinceStart() / 1000000).append("ms");
    }
    
    /** Publishes the result with a processed message and broadcasts completion. */
    protected void deliverResult(CodeMessageResult r) {
    	retryCount = 0;
        // The message passes through RequestThrottle.dedupeMessage under this service's log tag
        // before it is queued.
        CodeMessageResult out =
                new CodeMessageResult(r.getCode(), RequestThrottle.dedupeMessage(
                        LOG_TAG, r.getMessage()));
        ((LibHandyParkenApp)this.getApplication()).getPendingResults().addResult(out);
        broadcastCompletion();
    }
    
    /**
     * Sends the same label twice: once in the "Guthaben" category and once in "Error", both to the
     * local tracker.
     */
    protected void trackFailure(String label)
    {
    	GA analytics = app.getAnalytics();
    	analytics.sendEvent(
    			GA.createEventWithLabel("Guthaben", "Aufladen nicht erfolgreich", label), 
    			GA.TrackerName.LOCAL_TRACKER);
    	app.getAnalytics().sendEvent(
    			GA.createEventWithLabel("Error", "Aufladen nicht erfolgreich", label), 
    			GA.TrackerName.LOCAL_TRACKER);
    }

    /**
     * The broadcast has no extras; listeners have to read the outcome from the pending-results
     * queue, which is why every path queues first.
     */
    protected void broadcastCompletion() {
    	retryCount = 0;
        Intent broadcasted = new Intent("TopUpCredit");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcasted);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        app = (LibHandyParkenApp)this.getApplication();
        // One client per service instance, built with the value 60000 given to createHttpClient.
        httpClient = app.createHttpClient(60000);
        resultQueue = ((LibHandyParkenApp)this.getApplication()).getSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
