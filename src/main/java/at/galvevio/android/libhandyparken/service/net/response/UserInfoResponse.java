/*
 * Parses a user info response into a Status and an optional UserInfo object.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import android.util.Log;

import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse
{
    public final Status status;
    public final UserInfo userInfo;

    public UserInfoResponse(Status status, UserInfo userInfo)
    {
        this.status = status;
        this.userInfo = userInfo;
    }

    public static UserInfoResponse fromJson(JSONObject json) throws JSONException
    {
        try
        {
            final Status status = Status.fromJson(json.getJSONObject("status"));
            // An absent or JSON-null "content" leaves userInfo null; a required "status" is still
            // parsed.
            final UserInfo userInfo = (json.has("content") && !json.isNull("content")) ? UserInfo.fromJson(json.getJSONObject("content")) : null;
            return new UserInfoResponse(status, userInfo);

        } catch (JSONException jsonException)
        {
            // Logs the failure, then rethrows the same exception so callers still see the parse
            // error.
            Log.e("UserInfoResponse", String.format("Parsing userInfoRequest failed"));
            throw jsonException;
        }
    }
}
