/*
 * Wraps the status of a ticket confirmation response. The confirmation payload itself is always
 * null here. A separate success flag is set by callers after construction rather than parsed from
 * JSON.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketConfirmationResponse
{

    protected final Status status;
    protected final TicketConfirmation confirmation;
    /**
     * Starts false, and only setConfirmationSuccessful changes it.
     */
    private boolean confirmationSuccessful;

    public TicketConfirmationResponse(Status status, TicketConfirmation confirmation)
    {
        this.status = status;
        this.confirmation = confirmation;
    }

    public Status getStatus()
    {
        return status;
    }

    public TicketConfirmation getTicketConfirmation()
    {
        return confirmation;
    }

    public boolean isConfirmationSuccessful()
    {
        return confirmationSuccessful;
    }

    public void setConfirmationSuccessful(boolean confirmationSuccessful)
    {
        this.confirmationSuccessful = confirmationSuccessful;
    }

    /**
     * Declares no fields or methods.
     */
    public static class TicketConfirmation
    {
    }

    /**
     * Only "status" is read; it is required, and a missing key throws JSONException.
     */
    public static TicketConfirmationResponse fromJson(JSONObject json) throws JSONException
    {
        final Status status = Status.fromJson(json.getJSONObject("status"));
        // The confirmation is always null, so getTicketConfirmation returns null for every parsed
        // response.
        final TicketConfirmation confirmation = null;
        return new TicketConfirmationResponse(status, confirmation);
    }


}
