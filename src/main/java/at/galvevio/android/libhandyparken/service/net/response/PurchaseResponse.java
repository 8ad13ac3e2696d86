/*
 * Parses a purchase response into a Status plus up to five optional Purchase entries. Each entry
 * is looked up by a fixed key inside "content". An entry is parsed only when its key is present,
 * and is otherwise left null for callers to check through the getters.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.entities.Purchase;
import at.galvevio.android.libhandyparken.service.json.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseResponse
{

    /**
     * Key names inside the "content" object; fromJSON looks each one up.
     */
    public static final String KEY_PREMIUM = "HP_PREMIUM";
    public static final String KEY_SERVICEFEE = "HP_SERVICE_FEE";
    public static final String KEY_TESTUSER = "HP_TESTUSER";
    public static final String KEY_INAPP_REVIEW = "HP_INAPP_REVIEW";
    public static final String KEY_PARKBOB = "HP_PARKBOB";

    public final Status status;

    /**
     * Each Purchase field is null when its key was absent from the response.
     */
    private final Purchase premium;

    private final Purchase serviceFee;

    private final Purchase testUser;

    private final Purchase parkbob;

    private final Purchase inAppReview;

    public PurchaseResponse(Status status, Purchase premium, Purchase serviceFee, Purchase testUser, Purchase parkbob, Purchase inAppReview)
    {
        this.status = status;
        this.premium = premium;
        this.serviceFee = serviceFee;
        // Writes the testUser and parkbob values to standard output during construction.
        System.out.println("ctor PurchaseResponse " + testUser);
        this.testUser = testUser;
        System.out.println("ctor PurchaseResponse " + parkbob);
        this.parkbob = parkbob;
        this.inAppReview = inAppReview;
    }

    public Purchase getPremium()
    {
        return premium;
    }

    public Purchase getServiceFee()
    {
        return serviceFee;
    }

    public Purchase getTestUser()
    {
        return testUser;
    }

    public Purchase getParkbob()
    {
        return parkbob;
    }

    public Purchase getInAppReview()
    {
        return inAppReview;
    }

    /**
     * "content" and "status" are both required. A key that is present but JSON-null passes the has
     * check, and getJSONObject then throws JSONException.
     */
    public static PurchaseResponse fromJSON(JSONObject json) throws JSONException
    {
        final JSONObject contentJson = json.getJSONObject("content");

        // Prints the raw content and whether the test-user key exists to standard output before
        // parsing.
        System.out.println(contentJson.toString());
        System.out.println(contentJson.has(KEY_TESTUSER));

        final PurchaseResponse rV = new PurchaseResponse(
                Status.fromJson(json.getJSONObject("status")),
                (contentJson.has(KEY_PREMIUM) ? Purchase.fromJSON(contentJson.getJSONObject(KEY_PREMIUM)) : null),
                (contentJson.has(KEY_SERVICEFEE) ? Purchase.fromJSON(contentJson.getJSONObject(KEY_SERVICEFEE)) : null),
                (contentJson.has(KEY_TESTUSER) ? Purchase.fromJSON(contentJson.getJSONObject(KEY_TESTUSER)) : null),
                (contentJson.has(KEY_PARKBOB) ? Purchase.fromJSON(contentJson.getJSONObject(KEY_PARKBOB)) : null),
                (contentJson.has(KEY_INAPP_REVIEW) ? Purchase.fromJSON(contentJson.getJSONObject(KEY_INAPP_REVIEW)) : null)
        );
        return rV;
    }

    @Override
    public String toString()
    {
        // Null entries appear as "null" through string concatenation.
        return "PurchaseResponse{" +
                "status=" + status +
                ", premium=" + premium +
                ", serviceFee=" + serviceFee +
                ", testUser=" + testUser +
                ", parkbob=" + parkbob +
                ", inAppReview=" + inAppReview +
                '}';
    }
}
