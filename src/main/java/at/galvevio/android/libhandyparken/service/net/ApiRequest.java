/*
 * Builds and runs one HTTP call through an OkHttp client and turns the reply into an ApiResponse
 * holding status, headers and a parsed JSON object. A caller first picks the method and URL with
 * setUrl, postJson or putJson, each of which replaces requestBuilder. It then adds extra headers
 * and finally calls execute. Extra headers live in a map that execute copies onto the builder and
 * clears when it ends, so they apply to a single call. Failures along the way are reported as
 * analytics error events before being rethrown or returned.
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

public class ApiRequest {

    public static final String TAG = "e";
    /**
     * Extra headers queued for the next execute; putting the same key twice keeps only the later
     * value, and the map is emptied when execute ends, whether it returns or throws.
     */
    private HashMap headers = new HashMap();
    protected OkHttpClient client;
    protected int retryCount = 0;
    /**
     * Assigned only by setUrl, postJson or putJson; execute builds from it directly, so one of
     * those must run before execute.
     */
    protected Request.Builder requestBuilder;

    public ApiRequest(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Reports an error event under the category "Error" to the local and global trackers, and does
     * nothing when no application instance exists.
     */
    private void trackError(String category, String action) {
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        if (app != null) {
            app.getAnalytics().sendEvent(GA.createEventWithLabel("Error", category, action),
                    GA.TrackerName.LOCAL_TRACKER, GA.TrackerName.GLOBAL_TRACKER);
        }
    }

    public ApiRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Adds the Authorization header only when an access token is stored; otherwise the request
     * goes out without one.
     */
    public ApiRequest addBearerIfLoggedIn() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        if (prefs.getAccessToken() != null) {
            addHeader("Authorization", "Bearer " + prefs.getAccessToken().toString());
        }
        return this;
    }

    /**
     * A null value leaves any If-Modified-Since already in the map as it was.
     */
    public ApiRequest setIfModifiedSince(String ifModifiedSince) {
        if (ifModifiedSince != null) {
            headers.put("If-Modified-Since", ifModifiedSince);
        }
        return this;
    }

    public ApiRequest withApp(LibHandyParkenApp app) {
        return this;
    }

    /**
     * Uses the stored refresh token, where addBearerIfLoggedIn uses the access token.
     */
    public ApiRequest addBearerToken() {
        addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getRefreshToken().toString());
        return this;
    }

    public ApiResponse execute() throws IOException {

        InputStream responseBodyIn = null;
        try {
            // Missing connectivity is only reported here; the call is still attempted below.
            if (!LibHandyParkenApp.getInstance().isNetworkAvailable()) {
                trackError("no internet connectivity", null);
            }

            // These are added with addHeader, so they join the defaults set by setUrl, postJson or
            // putJson rather than replacing them.
            for (Object o : headers.entrySet()) {
                Map.Entry kv = (Map.Entry) o;
                requestBuilder.addHeader((String) kv.getKey(), (String) kv.getValue());
            }

            Request request = requestBuilder.build();

            Response response = null;
            try {
                response = client.newCall(request).execute();
            }
            catch (SocketTimeoutException ste) {
                trackError("timeout", request.url().toString());
                throw ste;
            }
            catch (IOException ioe) {
                trackError("mCommerce not reachable", request.url().toString());
                throw ioe;
            }

            // A 401 is only reported; the body is still read and returned like any other status.
            if (response.code() == 401) {
                trackError("timestamp out of range", request.url().toString());
            }

            // With no body there is nothing to parse, so the response carries null JSON.
            if (response.body() == null) {
                return new ApiResponse(response.code(), response.message(), response.headers(), null);
            }

            responseBodyIn = response.body().byteStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(responseBodyIn, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so a body sent as {"a": and 1} on two lines becomes
            // {"a":1} before parsing.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            String responseBody = sb.toString();
            JSONObject jsonResponse = null;
            try {
                // A blank or whitespace-only body leaves jsonResponse null instead of reaching the
                // parser.
                if (!responseBody.trim().equals("")) {
                    jsonResponse = new JSONObject(responseBody);
                }
            }
            catch (JSONException jex) {
                trackError("unexpected_data", request.url().toString());
                Log.w(TAG, String.format(
                        "an error occured during the parsing of " +
                                "the response body which should be valid json:\n%s", responseBody), jex);
                return new ApiResponse(response.code(), response.message(), response.headers(), null);
            }
            return new ApiResponse(response.code(), response.message(), response.headers(), jsonResponse);
        }
        finally {
            if (responseBodyIn != null) {
                responseBodyIn.close();
            }
            headers.clear();
        }
    }

    /**
     * Starts a fresh GET builder, discarding any earlier one, with JSON Accept and Content-type
     * headers.
     */
    public ApiRequest setUrl(String url) {
        requestBuilder = new Request.Builder()
                .url(url)
                .get().
                        addHeader("Accept", "application/json")
                .addHeader("Content-type",
                        "application/json; charset=UTF-8");
        return this;
    }

    /**
     * A null object sends an empty body; otherwise the JSON is printed with two-space indentation.
     */
    public ApiRequest postJson(String url, JSONObject o) {
        try {
            MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=UTF-8");
            RequestBody body = RequestBody.create(o != null ? o.toString(2) : "",
                    MEDIA_TYPE_JSON);
            requestBuilder = new Request.Builder().url(url).post(body)
                    .addHeader("Accept", "application/json;charset=UTF-8")
                    .addHeader("Accept-Charset", "UTF-8")
                    .addHeader("Content-type", "application/json; charset=UTF-8");
            return this;
        }
        catch (JSONException jex) {
            // The JSONException that toString(2) may throw is rethrown unchecked, so callers need
            // no catch clause.
            throw sneakyThrow(jex);
        }
    }

    /**
     * Same as postJson except the builder uses PUT.
     */
    public ApiRequest putJson(String url, JSONObject o) {
        try {
            MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=UTF-8");
            RequestBody body = RequestBody.create(o != null ? o.toString(2) : "",
                    MEDIA_TYPE_JSON);
            requestBuilder = new Request.Builder().url(url).put(body)
                    .addHeader("Accept", "application/json;charset=UTF-8")
                    .addHeader("Accept-Charset", "UTF-8")
                    .addHeader("Content-type", "application/json; charset=UTF-8");
            return this;
        }
        catch (JSONException jex) {
            throw sneakyThrow(jex);
        }
    }

    // Rethrows a checked exception without declaring it in the caller's signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
