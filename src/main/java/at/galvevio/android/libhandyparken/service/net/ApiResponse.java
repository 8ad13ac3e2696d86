/*
 * Holds the status code, status message, headers and parsed JSON body of one HTTP reply, with
 * static helpers that classify server errors and pick an error text for a Status.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.text.TextUtils;

import at.galvevio.android.libhandyparken.service.json.Status;

import app.res.StringIds;

import okhttp3.Headers;

import org.json.JSONObject;

public class ApiResponse {

    private final String statusMessage;

    protected final Headers headers;
    protected final JSONObject body;
    private int statusCode;

    public ApiResponse(int sc, String sm, Headers headers, JSONObject body) {
        this.statusCode = sc;
        this.statusMessage = sm;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Check if an error text is available. Otherwise extract according to status code.
     */
    public static String getErrorText(Context context, Status status) {
        boolean hasErrorText = !TextUtils.isEmpty(status.getErrorMessage());

        if (isServerError(status.getStatusCode())) {
            if (TextUtils.isEmpty(status.getErrorMessage())) {
                return context.getString(StringIds.selfcare_loading_failed);
            }
        }
        return status.getErrorMessage();
    }

    /**
     * Covers 500 through 599 inclusive.
     */
    public static boolean isServerError(int responseCode) {
        return responseCode >= 500 && responseCode < 600;
    }

    public JSONObject getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
