package at.galvevio.android.libhandyparken.entities;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

/**
 * The Play Billing state of the service-fee package (LibHandyParkenApp.getBillingInfo(), read by
 * PremiumDetailActivity). Nothing asks Play for the package's SkuDetails, so no subscription is
 * offered, and none is active until a purchase in this run sets one: it answers unpaid.
 */
public class BillingInfo {

    private final FeatureManager featureManager;
    private SkuDetails availableSubscription;
    private Purchase activeSubscription;

    public BillingInfo(FeatureManager featureManager) {
        this.featureManager = featureManager;
    }

    /** The SKU of the service-fee package, as stored in the settings. */
    public String getSkuServiceFee() {
        return featureManager.getSkuServiceFee();
    }

    public SkuDetails getAvailableSubscription() {
        return availableSubscription;
    }

    public Purchase getActiveSubscription() {
        return activeSubscription;
    }

    public void setActiveSubscription(Purchase activeSubscription) {
        this.activeSubscription = activeSubscription;
    }
}
