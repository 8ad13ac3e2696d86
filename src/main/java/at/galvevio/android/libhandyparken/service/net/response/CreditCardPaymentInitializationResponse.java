/*
 * Turns a JSON reply into an immutable pair of a status and optional card-payment setup
 * parameters; fromJson is the only parser, and the getters hand back what it built.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.entities.CreditCardPaymentInitializationParameters;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CreditCardPaymentInitializationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Status status;
    private final CreditCardPaymentInitializationParameters parameters;

    public CreditCardPaymentInitializationResponse(Status status, CreditCardPaymentInitializationParameters parameters) {
        this.status = status;
        this.parameters = parameters;
    }

    public CreditCardPaymentInitializationParameters getCreditCardPaymentInitializationParameters() {
        return parameters;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * A missing "status" object makes getJSONObject throw JSONException. A "content" that is JSON
     * null or absent gives null parameters, so callers must null-check
     * getCreditCardPaymentInitializationParameters.
     */
    public static CreditCardPaymentInitializationResponse fromJson(JSONObject response) throws JSONException {
        return new CreditCardPaymentInitializationResponse(
                    Status.fromJson(response.getJSONObject("status")),
                    (response.isNull("content")) ?
                            null : CreditCardPaymentInitializationParameters.Companion.fromJson(response.getJSONObject("content"))
        );
    }

}
