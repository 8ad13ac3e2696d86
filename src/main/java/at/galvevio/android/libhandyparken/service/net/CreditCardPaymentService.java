/*
 * Runs credit card top-up requests as queued background work. startCreditCardPayment enqueues a
 * "cc_init" intent, and a "cc_transmit_result" intent carries the payment provider's callback
 * data. onHandleWork sends each action to initCreditCardPayment or transmitResult, and each of
 * these posts JSON through ApiRequest with the bearer token. Each outcome is reported twice: as a
 * PendingResult added to the application's PendingResultQueue and as a local broadcast built by
 * LocalBroadcasts. onCreate takes the app, HTTP client, settings and queue from the application,
 * so they exist before any work is handled. Failed transmissions are also sent to analytics.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.CreditCardPaymentInitializationParameters;
import at.galvevio.android.libhandyparken.pendingresults.PendingResultQueue;
import at.galvevio.android.libhandyparken.service.json.Status;
import at.galvevio.android.libhandyparken.service.net.response.CreditCardPaymentInitializationResponse;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import at.galvevio.android.libhandyparken.broadcast.LocalBroadcasts;
import app.prefs.AppPreferences;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link android.app.Service} which performs all credit card payment requests. It sends
 * broadcasts with its results. See the {@link InitSuccessEvent},
 * {@link InitErrorEvent} and {@link TransmitResultEvent}.
 * 
 * The actual values of the errors and results can be obtained by the
 * corresponding getters.
 */
public class CreditCardPaymentService extends BenchmarkedService {
    protected static final String TAG = CreditCardPaymentService.class.getSimpleName();

    protected LibHandyParkenApp app;
    /**
     * Shared by both request methods; created once in onCreate and reused for every handled
     * intent.
     */
    protected OkHttpClient httpClient;
    protected AppPreferences settings;
    /**
     * The application's shared result queue; every send helper below adds its event here before
     * broadcasting.
     */
    protected PendingResultQueue pendingResults;

    /**
     * This method posts a credit card payment initialization request to the server.
     *
     * @param cityId The ID of the city for which the balance should be topped up.
     * @param amount The top-up amount
     * @return Whether the initialization succeeded
     */
    private boolean initCreditCardPayment(int cityId, int amount) {
        String tag = TAG;
        // Without a stored token the method returns false without queuing or broadcasting
        // anything, unlike the other failure paths, which end in sendInitError.
        if (!LibHandyParkenApp.hasStoredJwt()) {
            return false;
        }

        // Set only when the server's status code counts as a server error; it is the text passed
        // to sendInitError, and every other failure passes null.
        String errorMessage = null;

        try {

            // The top-up path is a format string filled with the city id first and the amount
            // second, so its placeholders must keep that order.
            String url = LibHandyParkenApp.buildApiUrl(String.format(ApiPaths.INSTANCE.getTopupInitPath(), cityId, amount));

            JSONObject json = new JSONObject();
            json.put("paymentMethod", "creditcard");
            json.put("returnURL", "https://payment-return.example/");
            json.put("channel", "App");


            // execute() may return null, which is handled below as a failed request.
            ApiResponse res = new ApiRequest(httpClient)
                    .postJson(url, json)
                    .addBearerIfLoggedIn()
                    .withApp(app)
                    .execute();

            if (res == null) {
                Log.w(tag, "CreditCardPaymentInitialization request failed (probably empty or invalid json response)");
            } else if (res.getStatusCode() == HttpStatus.SC_FORBIDDEN || res.getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                LibHandyParkenApp.getInstance().logout();
                return false;
            } else if (res.getStatusCode() == HttpStatus.SC_OK) {
                try {
                    CreditCardPaymentInitializationResponse response = CreditCardPaymentInitializationResponse.fromJson(res.getBody());
                    // Status code 0 means the server accepted the initialization; only then are
                    // the parameters queued and broadcast.
                    if (response.getStatus().getStatusCode() == 0) {
                        Log.d(TAG, "CREDIT - response.getStatus().getStatusCode() = " + response.getStatus().getStatusCode());
                        sendInitSuccess(response.getCreditCardPaymentInitializationParameters(), response.getStatus().getStatusCode(), response.getStatus().getErrorMessage());
                        return true;
                    } else {
                        // Non-zero codes are turned into exceptions so that they reach the generic
                        // catch below and end in sendInitError; only server errors carry a
                        // readable message.
                        if (ApiResponse.isServerError(response.getStatus().getStatusCode())) {
                            errorMessage = ApiResponse.getErrorText(this, response.getStatus());
                            throw new Exception(errorMessage);
                        } else {
                            throw new Exception("");
                        }
                    }
                } catch (JSONException e) {
                    // A body that fails to parse falls through to sendInitError with a null
                    // message.
                    Log.e(TAG, "CreditCardPaymentInitialization JSON parsing failed", e);
                }
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "A ClientProtocolException occured while fetching the CreditCardPaymentInitialization", e);
        } catch (IOException e) {
            Log.e(TAG, "An IOException occured while fetching the CreditCardPaymentInitialization", e);
        } catch (Exception e) {
            Log.e(TAG, "An UNKNOWN error occured while fetching the CreditCardPaymentInitialization", e);
        }
        // Every path that did not return ends here: a null response, a status other than 200, 401
        // or 403, parse failures, non-zero status codes and exceptions.
        sendInitError(errorMessage);
        return false;
    }

    /**
     * Starts the credit card payment initialization.
     * 
     * @param context
     *            As usual
     * @param cityId
     *            The id of the city of which parking zone can be used with the
     *            payed credits
     * @param amount
     *            The top-up amount
     */
    public static void startCreditCardPayment(Context context, int cityId, int amount) {
        Intent intent = new Intent(context, CreditCardPaymentService.class);
        intent.setAction("cc_init");
        intent.putExtra("city_id", cityId);
        // The amount travels under the "minutes" extra, and onHandleWork reads it back from the
        // same key, so the two names must change together.
        intent.putExtra("minutes", amount);
        JobIntentService.enqueueWork(context, CreditCardPaymentService.class, 1238, intent);
    }

    /**
     * broadcasts and enqueues an InitErrorEvent
     *
     * @param errorMessage
     *          The errorMessage that occured
     */
    private void sendInitError(String errorMessage) {
        // Each result is both queued and broadcast, so it can be read from the queue as well as by
        // receivers registered at the time of the broadcast.
        pendingResults.addResult(new InitErrorEvent(errorMessage));
        LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getCreditCardPaymentParameterFailureIntent(errorMessage));
    }

    /**
     * broadcasts and enqueues an InitSuccessEvent
     *
     * @param creditCardPaymentInitializationParameters The parameters that are returned from the server
     * @param statusCode The status code of the response
     * @param errorMessage The error message, if present
     */
    private void sendInitSuccess(CreditCardPaymentInitializationParameters creditCardPaymentInitializationParameters,
                                 int statusCode, String errorMessage) {
        pendingResults.addResult(new InitSuccessEvent(creditCardPaymentInitializationParameters, statusCode, errorMessage));
        LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getCreditCardPaymentParameterSuccessIntent(creditCardPaymentInitializationParameters));
    }

    /**
     * broadcasts a transmit error and enqueues an InitErrorEvent
     *
     * @param errorMessage The error message which occured
     */
    private void sendTransmitError(String errorMessage) {
        // Transmit failures are queued as InitErrorEvent, whose action is
        // "CreditCardInitializationError", while the broadcast uses the transmit failure intent.
        pendingResults.addResult(new InitErrorEvent(errorMessage));
        LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getCreditCardPaymentTransmitFailureIntent(errorMessage));
    }

    /**
     * broadcasts and enqueues a TransmitResultEvent
     */
    private void sendTransmitSuccess() {
        pendingResults.addResult(new TransmitResultEvent());
        LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getCreditCardPaymentTransmitSuccessIntent());
    }

    /**
     * Transmits the data received from the payment provider to the server,
     * which then handles the payment, and sends local broadcasts with the
     * success or error result.
     * 
     * @param authUri
     *            the url on the server te post the callback data to
     * @param jsonPostData
     *            The data that will be transmitted to the server
     * @return Whether the server accepted the result
     */
    private boolean transmitResult(String authUri, String jsonPostData) {
        if (!LibHandyParkenApp.hasStoredJwt()) {
            Log.w(TAG, "transmitCreditCardTransactionResult not possible, not authenticated");
            return false;
        }

        // only set when the server reports an error status
        String serverErrorMessage = null;
        // errorMessage records whatever went wrong and goes only to analytics; serverErrorMessage
        // alone reaches listeners, so they receive null for network, HTTP and parse failures.
        String errorMessage = null;

        try {
            String url = LibHandyParkenApp.buildApiUrl(authUri.substring(authUri.indexOf("private/")));

            // jsonPostData must be the text of a JSON object; a malformed string throws
            // JSONException here, which the outer generic catch handles.
            JSONObject json = new JSONObject(jsonPostData);

            ApiResponse res = new ApiRequest(httpClient)
                    .postJson(url, json)
                    .addBearerIfLoggedIn()
                    .withApp(app)
                    .execute();

            if (res == null) {
                Log.w(TAG, "transmitCreditCardTransactionResult request failed (probably empty or invalid json response)");
                errorMessage = "response body is null";
            } else if (res.getStatusCode() == HttpStatus.SC_OK) {
                try {
                    // The body must contain a "status" object; a missing one throws JSONException,
                    // which is handled just below.
                    Status status = Status.fromJson(res.getBody().getJSONObject("status"));
                    if (status.getStatusCode() == 0) {
                        // The success result is queued and broadcast before the analytics event
                        // and before the method returns.
                        sendTransmitSuccess();
                        app.getAnalytics().sendEvent(GA.createEvent(
                                "Guthaben", "Aufladen erfolgreich"),
                                GA.TrackerName.LOCAL_TRACKER);
                        return true;
                    } else {
                        Log.w(TAG, "Service returned a "
                                + status.getStatusCode() + ": "
                                + status.getErrorMessage());
                        serverErrorMessage = status.getErrorMessage();
                        errorMessage = status.getErrorMessage();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "transmitCreditCardTransactionResult JSON parsing failed", e);
                    errorMessage = e.getMessage();
                }
            } else {
                // Any code other than 200, including 401 and 403, counts as a plain failure here
                // and does not log the user out.
                errorMessage = res.getStatusMessage();
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "A ClientProtocolException occured while fetching the transmitCreditCardTransactionResult", e);
            errorMessage = e.getMessage();
        } catch (IOException e) {
            Log.e(TAG, "An IOException occured while fetching the transmitCreditCardTransactionResult", e);
            errorMessage = e.getMessage();
        } catch (Exception e) {
            Log.e(TAG, "An UNKNOWN error occured while fetching the transmitCreditCardTransactionResult", e);
            errorMessage = e.getMessage();
        }
        // Every failure path ends here once the try block is left.
        sendTransmitError(serverErrorMessage);
        trackPaymentError(errorMessage);
        return false;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        super.onHandleWork(intent);

        markStart();

        // getAction() is compared without a null check, so every enqueued intent needs an action.
        if (intent.getAction().equals("cc_init")) {
            // Missing extras default to 0 and are sent to the server unchanged.
            int cityId = intent.getIntExtra("city_id", 0);
            int amount = intent.getIntExtra("minutes", 0);
            initCreditCardPayment(cityId, amount);
        } else if (intent.getAction().equals("cc_transmit_result")) {
            // A missing extra gives null; a null redirect URL throws inside transmitResult's try,
            // which reports a transmit error.
            String redirectUrl = intent.getStringExtra("target_address");
            String postData = intent.getStringExtra("form_encoded_payload");

            transmitResult(redirectUrl, postData);
        } else {
            Log.e(TAG, "Service started without a recognized action intent.");
        }

        // The value of elapsedSinceStart() since markStart() above is divided by 1,000,000 before
        // it is logged.
        Log.v(TAG,
                "query time for " + intent.getAction() + ": "
                        + ((elapsedSinceStart()) / 1000000) + "ms");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (LibHandyParkenApp) getApplication();
        httpClient = app.createHttpClient(28000);
        settings = ((LibHandyParkenApp) getApplication()).getSettings();
        pendingResults = app.getPendingResults();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The same message is sent twice to the local tracker, once under the "Guthaben" category and
     * once under "Error"; message may be null.
     */
    protected void trackPaymentError(String message) {
        GA analytics = app.getAnalytics();
        analytics.sendEvent(GA.createEventWithLabel(
                "Guthaben", "Aufladen nicht erfolgreich", message),
                GA.TrackerName.LOCAL_TRACKER);
        app.getAnalytics().sendEvent(GA.createEventWithLabel("Error",
                        "Aufladen nicht erfolgreich", message), GA.TrackerName.LOCAL_TRACKER);
    }

    // Pending Result types follow.
    public static class InitSuccessEvent implements PendingResultQueue.PendingResult {
        private final CreditCardPaymentInitializationParameters parameters;
        private final int statusCode;
        private final String errorMessage;

        public InitSuccessEvent(CreditCardPaymentInitializationParameters parameters, int statusCode, String errorMessage) {
            this.parameters = parameters;
            this.statusCode = statusCode;
            this.errorMessage = errorMessage;
        }

        /**
         * @return the parameters
         */
        public CreditCardPaymentInitializationParameters getParameters() {
            return parameters;
        }

        /**
         * @return the statusCode
         */
        public int getStatusCode() {
            return statusCode;
        }

        /**
         * Returns the same "cc_init" string as the request intent's action, so queue consumers can
         * match the result to the request.
         */
        @Override
        public String getAction() {
            return "cc_init";
        }
    }

    /**
     * Queued for both initialization and transmit failures; errorMessage may be null.
     */
    public static class InitErrorEvent implements PendingResultQueue.PendingResult {
        private final String errorMessage;

        public InitErrorEvent(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * @return the errorMessage
         */
        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public String getAction() {
            return "CreditCardInitializationError";
        }
    }

    /**
     * Carries no data; its presence in the queue alone signals that the server accepted the
     * transmitted result.
     */
    public static class TransmitResultEvent implements PendingResultQueue.PendingResult {
        @Override
        public String getAction() {
            return "cc_transmit_result";
        }
    }
}
