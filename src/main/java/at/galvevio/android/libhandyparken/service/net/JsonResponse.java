/*
 * Holds the status code, status text, headers and parsed JSON body of one HTTP response as
 * produced by JsonRequest. It also maps server errors to a message for the user.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.text.TextUtils;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.service.json.Status;

import okhttp3.Headers;

import org.json.JSONObject;

public class JsonResponse {
    public static final String KEY_STATUS_MESSAGE = "ksm";

    public static final String TAG = JsonResponse.class.getSimpleName();

    protected final Headers headers;
    protected final JSONObject body;
    private final String status;
    private int code;


    public JsonResponse(int code, String status, Headers headers, JSONObject body) {
        this.code = code;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public int getHttpCode() {
        return code;
    }

    public String getHttpStatus() {
        return status;
    }

    public Headers getHeaders() {
        return headers;
    }

    public JSONObject getBody() {
        return body;
    }

    /**
     * A status from 500 to 599 with an empty server message falls back to the localized
     * loading-failed string. Otherwise the server's message is returned as is, even if it is
     * empty.
     */
    public static String getStatusCode500ErrorMessage(Context context, Status status) {
        TextUtils.isEmpty(status.getErrorMessage());
        String errorMessage;
        if (isStatusCode500(status.getStatusCode()) && TextUtils.isEmpty(status.getErrorMessage())) {
            errorMessage = context.getString(R.string.selfcare_loading_failed);
        } else{
            errorMessage = status.getErrorMessage();
        }
        return errorMessage;
    }

    public static boolean isStatusCode500(int statusCode) {
        // The range is half-open, so 500 and 599 match but 600 does not.
        return statusCode >= 500 && statusCode < 600;
    }
}
