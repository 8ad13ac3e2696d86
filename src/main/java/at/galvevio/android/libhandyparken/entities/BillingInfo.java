package at.galvevio.android.libhandyparken.entities;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

/**
 * The Play Billing state of the service-fee package (LibHandyParkenApp.getBillingInfo(), read by
 * PremiumDetailActivity). The offered subscription is the store's SkuDetails of the package's SKU
 * (from the activated features); none is active until a purchase in this run sets one: it answers
 * unpaid.
 */
public class BillingInfo {

    private final Context context;
    private final FeatureManager featureManager;
    private SkuDetails availableSubscription;
    private Purchase activeSubscription;

    public BillingInfo(Context context, FeatureManager featureManager) {
        this.context = context;
        this.featureManager = featureManager;
    }

    /** The SKU of the service-fee package, as stored in the settings. */
    public String getSkuServiceFee() {
        return featureManager.getSkuServiceFee();
    }

    /** Asks the store for the package's offer while none is known; null until the store lists it. */
    public SkuDetails getAvailableSubscription() {
        final String sku = getSkuServiceFee();
        if (availableSubscription == null && sku != null) {
            final BillingClient store = BillingClient.newBuilder(context)
                    .setListener((result, purchases) -> { })
                    .enablePendingPurchases()
                    .build();
            store.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() != 0) {
                        return;
                    }
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build();
                    store.querySkuDetailsAsync(params, (details, list) -> {
                        if (details.getResponseCode() == 0 && list != null && !list.isEmpty()) {
                            availableSubscription = list.get(0);
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
        return availableSubscription;
    }

    public Purchase getActiveSubscription() {
        return activeSubscription;
    }

    public void setActiveSubscription(Purchase activeSubscription) {
        this.activeSubscription = activeSubscription;
    }
}
