/*
 * Holds the parsed status of a server reply, which subclasses can read through the protected field
 * or the getter. fromJson builds an instance from only the "status" object of a reply.
 */
package app.service.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for message responses
 */
public class BaseResponse {

    protected final Status status;

    private boolean flag;

    public BaseResponse(@NonNull final Status status, @Nullable final ResponseBody body) {
        this.status = status;
    }

    /**
     * Parses only the "status" object and passes a null body; getJSONObject throws JSONException
     * when "status" is missing or is not an object.
     */
    public static BaseResponse fromJson(@NonNull final JSONObject jsonObject) throws JSONException {
        return new BaseResponse(
                Status.fromJson(jsonObject.getJSONObject("status")),
                null
        );
    }

    public Status getStatus() {
        return status;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Empty abstract nested type that serves only as the declared type of the constructor's body
     * parameter.
     */
    public abstract static class ResponseBody {}
}
