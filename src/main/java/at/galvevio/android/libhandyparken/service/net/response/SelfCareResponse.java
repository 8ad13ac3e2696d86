/*
 * Parses a JSON reply into a public, final status plus optional SelfCare content, and logs parse
 * failures before passing them on.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import android.util.Log;

import at.galvevio.android.libhandyparken.entities.SelfCare;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfCareResponse implements Serializable {

	// Serializable
	private static final long serialVersionUID = 1L;


    public final Status status;
    public final SelfCare selfCare;


	public SelfCareResponse(Status status, SelfCare selfCare) {
		this.status = status;
		this.selfCare = selfCare;
	}

	/**
	 * Content is null when the key is absent or JSON null. Any JSONException is logged under the
	 * class name with a fixed message and then rethrown, so callers still receive it.
	 */
	public static SelfCareResponse fromJson(JSONObject jsonObject) throws JSONException {
		try {
			final SelfCareResponse response = new SelfCareResponse(
					Status.fromJson(jsonObject.getJSONObject("status")),
					jsonObject.has("content") && !jsonObject.isNull("content")
							? SelfCare.fromJSON(jsonObject.getJSONObject("content"))
							: null
			);
			return response;
		} catch (JSONException e) {
			Log.e(SelfCareResponse.class.getSimpleName(), String.format("Parsing SelfCareRequest failed"));
			throw e;
		}
	}

}
