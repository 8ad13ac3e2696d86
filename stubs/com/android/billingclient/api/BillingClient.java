// Stand-in for Play Billing's client (com.android.billingclient:billing; the Play Store, which is
// the store, can't be had here): a plain store that lists the subscriptions of its catalogue with
// their price and takes no payment, so a purchase ends unpaid and nothing is ever owned. Only the
// members the app calls; the library's other classes (SkuDetails, BillingResult ...) are the real ones.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {

    /** The store's listing: subscription id -> title and monthly price in micro euros. */
    private static final Map<String, Object[]> CATALOGUE =
            Map.of("at.galvevio.handyparken.servicefee", new Object[] {"Servicegebühren-Paket", 1_990_000L});
    private static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(result(OK, ""));
    }

    /** The listed subscriptions among the asked ones, with their price. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            Object[] listing = SkuType.SUBS.equals(params.getSkuType()) ? CATALOGUE.get(sku) : null;
            if (listing == null) continue;
            long micros = (Long) listing[1];
            try {
                found.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", SkuType.SUBS)
                        .put("title", listing[0]).put("description", listing[0])
                        .put("price", String.format(Locale.GERMAN, "€ %.2f", micros / 1e6))
                        .put("price_amount_micros", micros).put("price_currency_code", "EUR")
                        .put("subscriptionPeriod", "P1M").toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        detailsListener.onSkuDetailsResponse(result(OK, ""), found);
    }

    /** No payment can be made in this store: the purchase ends unpaid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult unpaid = result(BILLING_UNAVAILABLE, "Dieser Store nimmt keine Zahlungen an.");
        listener.onPurchasesUpdated(unpaid, null);
        return unpaid;
    }

    /** Nothing was ever bought here, so there is nothing to acknowledge. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(result(ITEM_NOT_OWNED, "Nicht gekauft."));
    }
}
