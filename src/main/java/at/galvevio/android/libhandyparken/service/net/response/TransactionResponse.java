/*
 * Builds a status plus a list of transactions from a JSON reply; fromJson reads "status" first,
 * then reads "content" as an array.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.entities.Transaction;
import at.galvevio.android.libhandyparken.service.json.Status;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class TransactionResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Status status;
    private List<Transaction> transactions;

    public TransactionResponse(Status status, List<Transaction> transactions) {
        this.status = status;
        this.transactions = transactions;
    }

    /**
     * "status" must be present or JSONException is thrown. An absent or JSON-null "content" yields
     * a new empty list rather than null, and a "content" that is not an array also throws.
     */
    public static TransactionResponse fromJson(JSONObject jsonObject) throws JSONException {
        final List<Transaction> emptyList = new ArrayList<>();

        final JSONObject statusJson = jsonObject.getJSONObject("status");
        final Status status = Status.fromJson(statusJson);

        final TransactionResponse response = new TransactionResponse(
                status,
                (!jsonObject.isNull("content")) ?
                        Transaction.listFromJSON(jsonObject.getJSONArray("content")) : emptyList
        );

        return response;
    }

    public Status getStatus() {
        return status;
    }

    public List<Transaction> getTransactions() {
        return this.transactions;
    }

}
