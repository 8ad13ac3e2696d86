/*
 * Holds the app's purchase-based feature flags in memory and mirrors the service-fee state into
 * AppPreferences. The constructor seeds the service-fee SKU and its enabled and VIP flags from the
 * config values, before any Purchase is known. setServiceFeePurchase later replaces them from a
 * Purchase and writes them back to config. isServiceFeeFreeActive combines those two flags, while
 * the test-user check parses the purchase's VIP end time and compares it with the current time.
 * The other purchases and the debug and location overrides are plain fields that callers set and
 * read.
 */
package at.galvevio.android.libhandyparken.entities;

import android.location.Location;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.prefs.AppPreferences;

public class FeatureManager {
    /**
     * Log tag for the Log.w calls below; it takes the application class's simple name, not this
     * class's.
     */
    public static final String TAG = LibHandyParkenApp.class.getSimpleName();
    private Purchase parkbob;
    private Purchase serviceFee;
    private Purchase inAppReview;
    private Purchase testUser;

    /**
     * SKU of the service-fee product; while it is null, getSkuList returns an empty list.
     */
    private String skuServiceFee;

    private boolean hasServiceFeePackage;

    private boolean isServiceFeeVIPEnabled;

    private boolean isDebugFakePremiumEnabled;

    private boolean isDebugFakeServiceFeeEnabled;

    private Location simulatedAutoLocation;

    private AppPreferences config;

    /**
     * With a null SKU both service-fee flags start false without asking config; the two debug
     * overrides always start off.
     */
    public FeatureManager(AppPreferences config) {
        this.config = config;
        this.skuServiceFee = config.getSkuServiceFee();
        new StringBuilder().append("FeatureManager skuServiceFee: ").append(skuServiceFee);
        if (skuServiceFee != null) {
            hasServiceFeePackage = config.isSkuEnabled(skuServiceFee);
            isServiceFeeVIPEnabled = config.isSkuVip(skuServiceFee);
        } else {
            hasServiceFeePackage = false;
            isServiceFeeVIPEnabled = false;
        }
        isDebugFakePremiumEnabled = false;
        isDebugFakeServiceFeeEnabled = false;
    }

    public Purchase getInAppReview() {
        return this.inAppReview;
    }

    public Purchase getParkbob() {
        Log.w(TAG, "getParkbob: " + parkbob);
        return this.parkbob;
    }

    public Purchase getServiceFeePurchase() {
        return this.serviceFee;
    }

    public Location getSimulatedAutoLocation() {
        new StringBuilder().append("getSimulatedAutoLocation: ").append(simulatedAutoLocation);
        return this.simulatedAutoLocation;
    }

    public List<String> getSkuList() {
        List<String> skuList = new ArrayList<String>();

        if (skuServiceFee != null) {
            skuList.add(skuServiceFee);
        }

        return skuList;
    }

    public String getSkuServiceFee() {
        return this.skuServiceFee;
    }

    public Purchase getTestUser() {
        Log.w(TAG, "getTestUser: " + testUser);
        return this.testUser;
    }

    /**
     * Parses with the pattern yyyy-MM-dd kk:mm in the default locale and time zone, where kk
     * counts hours from 1 to 24. Any failure, including a null argument, yields the current time
     * instead, so the after(now) check in isTestUser then returns false.
     */
    public Date getVipActiveUntilAsDate(String vipActiveUntil) {
        new StringBuilder().append("getVipActiveUntilAsDate: ").append(vipActiveUntil);

        Date vipActiveUntilAsDate;

        try {
            vipActiveUntilAsDate = new SimpleDateFormat("yyyy-MM-dd kk:mm").parse(vipActiveUntil);
        } catch (Exception e) {
            new StringBuilder().append("Date parsing failed: ").append(vipActiveUntil);
            vipActiveUntilAsDate = new Date(); // return today
        }

        return vipActiveUntilAsDate;
    }

    public boolean isAdvancedLicensePlateSelectionModeEnabled() {
        return false;
    }

    public boolean isDebugFakePremiumEnabled() {
        return this.isDebugFakePremiumEnabled;
    }

    public boolean isDebugFakeServiceFeeEnabled() {
        return this.isDebugFakeServiceFeeEnabled;
    }

    /**
     * True when either the VIP flag or the package flag is set; the debug fake flags play no part
     * here.
     */
    public boolean isServiceFeeFreeActive() {
        return (isServiceFeeFreeVIPEnabled() || hasServiceFeePackage);
    }

    public boolean isServiceFeeFreeVIPEnabled() {
        return this.isServiceFeeVIPEnabled;
    }

    /**
     * All three conditions must hold: a test-user purchase is set, it reports VIP active, and its
     * VIP end time parses to a moment later than now. Short-circuiting means the date is parsed
     * only when the first two hold.
     */
    public boolean isTestUser() {
        Log.w(TAG, "isTestUser: " + testUser);
        return (testUser != null
                && testUser.isVipActive()
                && getVipActiveUntilAsDate(testUser.getVipActiveUntil()).after(new Date()));
    }

    public boolean isTicketSharingEnabled() {
        return true;
    }

    /**
     * Depends only on whether a non-null service-fee purchase was supplied, not on any of its
     * flags.
     */
    public boolean offerServiceFeeBuyingOption() {
        return (serviceFee != null);
    }

    public void setDebugFakePremiumEnabled(boolean isDebugFakePremiumEnabled) {
        this.isDebugFakePremiumEnabled = isDebugFakePremiumEnabled;
    }

    public void setDebugFakeServiceFeeEnabled(boolean isDebugFakeServiceFeeEnabled) {
        this.isDebugFakeServiceFeeEnabled = isDebugFakeServiceFeeEnabled;
    }

    /**
     * Writes the flag to config under whatever skuServiceFee holds at the time of the call, as
     * well as to the field.
     */
    public void setHasServiceFeePackage(boolean hasServiceFeePackage) {
        this.hasServiceFeePackage = hasServiceFeePackage;
        this.config.setSkuEnabled(skuServiceFee, hasServiceFeePackage);
    }

    public void setInAppReview(Purchase inAppReview) {
        this.inAppReview = inAppReview;
    }

    public void setParkbob(Purchase parkbob) {
        Log.w(TAG, "setParkbob(" + parkbob + ")");
        this.parkbob = parkbob;
    }

    /**
     * A non-null purchase sets the VIP flag and the package flag (the latter also stored in
     * config). It then takes each product id in turn as the SKU, so the last one wins: ids a then
     * b leave skuServiceFee as b, and b is also the SKU under which the VIP flag is stored in
     * config. Null clears the purchase, the VIP flag and the SKU, but leaves hasServiceFeePackage
     * and config as they were.
     */
    public void setServiceFeePurchase(Purchase serviceFee) {
        if (serviceFee != null) {
            this.serviceFee = serviceFee;
            this.isServiceFeeVIPEnabled = serviceFee.isVipActive();
            this.setHasServiceFeePackage(serviceFee.isPackageActive());

            for (String p : serviceFee.getProductIds()) {
                this.skuServiceFee = p;
                this.config.setSkuServiceFee(p);
            }

            this.config.setSkuVip(skuServiceFee, this.serviceFee.isVipActive());
        } else {
            this.serviceFee = null;
            this.isServiceFeeVIPEnabled = false;
            this.skuServiceFee = null;
        }
    }

    public void setSimulatedAutoLocation(Location simulatedAutoLocation) {
        new StringBuilder().append("setSimulatedAutoLocation: ").append(simulatedAutoLocation);
        this.simulatedAutoLocation = simulatedAutoLocation;
    }

    public void setTestUser(Purchase testUser) {
        Log.w(TAG, "setTestUser(" + testUser + ")");
        this.testUser = testUser;
    }
}
