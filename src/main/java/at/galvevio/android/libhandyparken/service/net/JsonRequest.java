/*
 * Builds and sends one JSON HTTP request at a time over a supplied OkHttpClient and wraps the
 * outcome in a JsonResponse. A caller first picks the method with get, post or put, which replaces
 * the request builder. Headers are then added through the apply calls and addHeader, and execute
 * sends the request. Headers wait in a map that execute copies onto the builder and then clears,
 * so they apply only to the next execute and survive a later get, post or put. Failures are
 * reported as analytics events through the app singleton.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.util.Log;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest {

    public static final String TAG = JsonRequest.class.getSimpleName();

    protected OkHttpClient client;
    protected Request.Builder requestBuilder;
    protected int timeoutMs = 0;
    /**
     * Keyed by header name, so adding the same name twice keeps only the last value;
     * applyJWTHeader followed by applyRefreshHeader sends the refresh token.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    public JsonRequest(OkHttpClient client) {
        this.client = client;
    }

    public JsonRequest get(final String url) throws IOException {
        this.requestBuilder = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Accept", "application/json")
                .addHeader("Content-type", "application/json; charset=UTF-8");

        return this;
    }

    /**
     * Sends "If-Modified-Since" header if <code>lastModifiedDate</code>
     * is not <code>null</code>
     */
    public JsonRequest applyLastModifiedHeader(String lastModifiedDate) {
        if (lastModifiedDate != null) {
            this.headers.put("If-Modified-Since", lastModifiedDate);
        }
        return this;
    }

    public JsonRequest post(final String url, final JSONObject postData) throws IOException, JSONException {
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        // toString(2) sends the JSON indented by two spaces; a null postData yields an empty body.
        final RequestBody body = RequestBody.create(postData != null ? postData.toString(2) : "", mediaType);
        this.requestBuilder = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Accept", "application/json;charset=UTF-8")
                .addHeader("Accept-Charset", "UTF-8")
                .addHeader("Content-type", "application/json; charset=UTF-8");

        return this;
    }

    public JsonRequest put(final String url, final JSONObject postData) throws IOException, JSONException {
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        final RequestBody body = RequestBody.create(postData != null ? postData.toString(2) : "", mediaType);
        this.requestBuilder = new Request.Builder()
                .url(url)
                .put(body)
                .addHeader("Accept", "application/json;charset=UTF-8")
                .addHeader("Accept-Charset", "UTF-8")
                .addHeader("Content-type", "application/json; charset=UTF-8");

        return this;
    }

    public JsonRequest applyPurchaseInformation(LibHandyParkenApp app) {
        return this;
    }


    public JsonRequest applyJWTHeader(){
        // With no stored access token, no Authorization header is added and the request goes out
        // without one.
        if(AppPreferences.INSTANCE.getAccessToken() != null){
            this.addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getAccessToken().toString());
        }
        return this;
    }

    public JsonRequest applyRefreshHeader(){
        this.addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getRefreshToken().toString());

        return this;
    }

    public JsonRequest addHeader(final String key, final String value){
        headers.put(key, value);
        return this;
    }

    private void setPurchaseHeader(final String cityID, final String zoneID){
        final String option_sf = String.format("%s,%s", cityID, zoneID);
        headers.put("HP-OPTION-SF", option_sf);
    }

    public JsonResponse execute() throws IOException {
        InputStream is = null;
        try {
            // A missing network is only reported to analytics; the call is still attempted below.
            if (!LibHandyParkenApp.getInstance().isNetworkEnabled()) {
                gaError("no internet connectivity", null);
            }

            //add headers
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // get, post or put must have run first, because otherwise requestBuilder is null
                // here.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            final Request request = requestBuilder.build();

            final Response response;
            // SocketTimeoutException is an IOException, so it is caught first to be reported as a
            // timeout; both kinds are rethrown after reporting.
            try {
                response = client.newCall(request).execute();
            } catch (SocketTimeoutException e1) {
                //report the error to analytics
                gaError("timeout", request.url().toString());
                throw e1;
            } catch (IOException e2) {
                //report the error to analytics
                gaError("mCommerce not reachable", request.url().toString());
                throw e2;
            }

            JSONObject body;
            String bodyRawContent = null;
            // A 401 is only reported; the response is still parsed and returned so the caller can
            // react to the status.
            if(response.code() == 401){
                gaError("timestamp out of range", request.url().toString());
            }
            // With no body the result carries a null JSON object, so callers must check getBody
            // for null.
            if (response.body() == null) {
                //response without a body
                return new JsonResponse(response.code(), response.message(), response.headers(), null);
            }

            is = response.body().byteStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            StringBuilder total = new StringBuilder();
            // Lines are joined without their line breaks, which keeps JSON intact but changes any
            // text that relies on them.
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line);
            }

            bodyRawContent = total.toString();
            try {
                // A blank or whitespace-only body gives a null body, just as a body that fails to
                // parse does below.
                body = (!bodyRawContent.trim().equals("")) ? new JSONObject(bodyRawContent) : null;
            } catch (JSONException e) {
                //report the error to analytics
                gaError("unexpected_data", request.url().toString());
                //something went wrong during parsing - so we log the content.
                Log.w(TAG, String.format("an error occured during the parsing of the response body which should be valid json:\n%s", bodyRawContent), e);
                // On invalid JSON the raw text is logged, and the status and headers are still
                // returned with a null body.
                return new JsonResponse(response.code(), response.message(), response.headers(), null);
            }

            return new JsonResponse(response.code(), response.message(), response.headers(), body);
        } finally {
            if (is != null) {
                is.close();
            }
            // Runs even when an exception is thrown, so headers from a failed call do not carry
            // over to the next request.
            headers.clear();
        }
    }

    private void gaError(String action, String label) {
        // If the app instance is not available, the event is dropped without error.
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        if (app != null) {
            app.getAnalytics().sendTrackerEvent(GA.createEvent("Error", action, label), GA.TrackerName.LOCAL_TRACKER, GA.TrackerName.GLOBAL_TRACKER);
        }
    }


}
