/*
 * Maps the "content" object of a purchase reply to up to five optional Purchase entries, each
 * picked by a fixed "HP_" key, alongside the reply's Status. fromJson reads each key
 * independently, so any subset may be present. The constructor and fromJson print the raw content
 * and some entries to standard output as they parse.
 */
package app.service.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.galvevio.android.libhandyparken.entities.Purchase;
import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseResponse {

    /**
     * Unlike the other fields, the status is public; the purchases are reached only through the
     * getters and toString.
     */
    public final Status status;
    private final Purchase premium;
    private final Purchase serviceFee;
    private final Purchase testUser;
    private final Purchase parkbob;
    private final Purchase inAppReview;

    /**
     * Only status is expected to be non-null; each purchase is null when its key was absent from
     * the reply.
     */
    public PurchaseResponse(@NonNull final Status status, @Nullable final Purchase premium,
                            @Nullable final Purchase serviceFee, @Nullable final Purchase testUser,
                            @Nullable final Purchase parkbob, @Nullable final Purchase inAppReview) {
        this.status = status;
        this.premium = premium;
        this.serviceFee = serviceFee;
        System.out.println("ctor PurchaseResponse " + testUser);
        this.testUser = testUser;
        System.out.println("ctor PurchaseResponse " + parkbob);
        this.parkbob = parkbob;
        this.inAppReview = inAppReview;
    }

    /**
     * "content" and "status" are required objects. has() is true even for a JSON null value, in
     * which case getJSONObject throws JSONException, so a present key must hold an object.
     */
    public static PurchaseResponse fromJson(@NonNull final JSONObject jsonObject) throws JSONException {
        final JSONObject jsonObjectContent = jsonObject.getJSONObject("content");
        // Writes the whole content object and the presence of the test-user key to standard output
        // before parsing.
        System.out.println(jsonObjectContent.toString());
        System.out.println(jsonObjectContent.has("HP_TESTUSER"));
        return new PurchaseResponse(
                Status.fromJson(jsonObject.getJSONObject("status")),
                jsonObjectContent.has("HP_PREMIUM") ? Purchase.fromJSON(jsonObjectContent.getJSONObject("HP_PREMIUM")) : null,
                jsonObjectContent.has("HP_SERVICE_FEE") ? Purchase.fromJSON(jsonObjectContent.getJSONObject("HP_SERVICE_FEE")) : null,
                jsonObjectContent.has("HP_TESTUSER") ? Purchase.fromJSON(jsonObjectContent.getJSONObject("HP_TESTUSER")) : null,
                jsonObjectContent.has("HP_PARKBOB") ? Purchase.fromJSON(jsonObjectContent.getJSONObject("HP_PARKBOB")) : null,
                jsonObjectContent.has("HP_INAPP_REVIEW") ? Purchase.fromJSON(jsonObjectContent.getJSONObject("HP_INAPP_REVIEW")) : null
        );
    }

    @Nullable
    public Purchase getInAppReview() {
        return inAppReview;
    }

    @Nullable
    public Purchase getParkbob() {return parkbob;}

    @Nullable
    public Purchase getServiceFee() {
        return serviceFee;
    }

    @Nullable
    public Purchase getTestUser() {
        return testUser;
    }

    /**
     * Lists every field including premium, printing "null" for any absent purchase.
     */
    @Override
    public String toString() {
        return "PurchaseResponse{" +
                "status=" + status +
                ", premium=" + premium +
                ", serviceFee=" + serviceFee +
                ", testUser=" + testUser +
                ", parkbob=" + parkbob +
                ", inAppReview=" + inAppReview +
                "}";
    }
}
