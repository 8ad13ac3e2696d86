/*
 * Wraps the reply to a user-info request as a Status plus an optional UserInfo parsed from
 * "content". On any JSON parsing failure it logs an error under the class's simple name and
 * rethrows the same exception.
 */
package app.service.response;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for the response of a "user info" request.
 */
public class UserInfoResponse {

    public final Status status;
    public final UserInfo userInfo;

    public UserInfoResponse(@NonNull final Status status, @Nullable final UserInfo userInfo) {
        this.status = status;
        this.userInfo = userInfo;
    }

    /**
     * "status" is required; a missing or null "content" yields a null userInfo instead of an
     * error.
     */
    public static UserInfoResponse fromJson(@NonNull final JSONObject jsonObject) throws JSONException {
        try {
            return new UserInfoResponse(
                    Status.fromJson(jsonObject.getJSONObject("status")),
                    !(jsonObject.has("content") && !jsonObject.isNull("content")) ? null : UserInfo.fromJson(jsonObject.getJSONObject("content")));
        } catch (JSONException jx) {
            // The log line holds only a fixed message, not the exception; rethrowing jx keeps the
            // original cause and stack for the caller.
            Log.e(UserInfoResponse.class.getSimpleName(), String.format("Parsing userInfoRequest failed"));
            throw jx;
        }
    }
}
