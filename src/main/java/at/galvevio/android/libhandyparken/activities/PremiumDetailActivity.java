/*
 * Sells one add-on subscription and shows its state. onCreate reads the "option" extra and adds
 * the matching detail fragment. onResume registers a local receiver and, with the buy button
 * hidden, asks BillingService for the activated features. The answer arrives as a local broadcast
 * and decides whether the button shows "already subscribed", a price or an error. A click builds a
 * fresh BillingClient and launches the purchase flow. The result comes back in onPurchasesUpdated,
 * which stores and acknowledges the first purchase, tracks the outcome and shows a dialog;
 * confirming success opens the ticket order screen.
 */
package at.galvevio.android.libhandyparken.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.fragments.fees.ServiceFeeFragmentFactory;
import at.galvevio.android.libhandyparken.service.net.BillingService;
import at.galvevio.android.libhandyparken.utils.MessageFormatter;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PremiumDetailActivity extends ABaseActivity implements
        View.OnClickListener, PurchasesUpdatedListener {

    public static final String TAG = PremiumDetailActivity.class
            .getSimpleName();
    /**
     * Built in onCreate, but registered only between onResume and onPause, so feature broadcasts
     * sent while the screen is paused are not seen.
     */
    private BroadcastReceiver featuresReceiver;
    private Button buyButton;
    /**
     * Set from the "option" intent extra; the activity finishes at once when it is null.
     */
    private String selectedOption;
    private FragmentManager fragmentManager;
    private LibHandyParkenApp app;
    private ActionBar actionBar;
    /**
     * Stays null until the first buy click and is replaced on every click; onPurchasesUpdated
     * checks for null before acknowledging.
     */
    private BillingClient billingClient;

    private void trackPurchaseSuccess() {
        // Uses the current date as the event label; the pattern does not zero-pad the day.
        String date = new SimpleDateFormat("yyyy-MM-d", Locale.GERMAN).format(new Date());

        app.getAnalytics().sendEvent(
                GA.createEvent("Zusatzpakete",
                        "Zusatzpaket kaufen erfolgreich", date), GA.TrackerName.LOCAL_TRACKER);
    }

    private void trackPurchaseFailure() {
        // A failure sends two events, one under the add-on category and one under the error
        // category.
        app.getAnalytics().sendEvent(
                GA.createEvent("Zusatzpakete",
                        "Zusatzpaket kaufen nicht erfolgreich", "error"), GA.TrackerName.LOCAL_TRACKER);
        app.getAnalytics().sendEvent(
                GA.createEvent("Error",
                        "Zusatzpaket kaufen nicht erfolgreich", "error"), GA.TrackerName.LOCAL_TRACKER);

    }

    /**
     * A null purchase counts as not active, so it falls through to the buy path.
     */
    private boolean isSubscriptionActive(
            final Purchase subscription) {
        // purchase state 1 means purchased
        return (subscription != null)
                && (subscription.getPurchaseState() == 1);

    }

    /**
     * Returns null for a null option, which makes onCreate finish. Only the service-fee SKU from
     * the billing info maps to a fragment; any other value throws and aborts the activity's
     * creation.
     */
    private Fragment createOptionFragment(
            final String selectedOption) {
        if (selectedOption == null) {
            return null;
        }

        if (selectedOption.equals(app.getBillingInfo()
                .getSkuServiceFee())) {
            return ServiceFeeFragmentFactory.create();
        } else {
            throw new RuntimeException("Unknown option");
        }
    }

    /**
     * Positive button of the success dialog: moves the user on to the ticket order screen.
     */
    private void onSuccessDialogConfirmed(final DialogInterface dialog,
                                          final int id) {
        openNextScreen();
    }

    private static void dismissFailureDialog(DialogInterface dialog,
                                             final int id) {

    }

    private static void logBillingResult(final BillingResult billingResult) {

    }

    /**
     * The price is the store-formatted string from the SKU details, inserted into the button
     * label; in this class only this method enables the button.
     */
    private void showBuyButton(final String price) {
        buyButton
                .setText(getString(R.string.premium_btn_buy, price));
        buyButton.setEnabled(true);
        actionBar.setTitle(getString(R.string.premiumdetail_activity_title));
    }

    /**
     * Three outcomes: an active purchase gives a disabled "already subscribed" button; otherwise
     * known subscription details give a priced buy button; otherwise the Play services check ends
     * in the error state.
     */
    private void refreshSubscriptionState() {
        if (isSubscriptionActive(app.getBillingInfo().getActiveSubscription())) {
            showAlreadySubscribed();
        } else {
            // show buy button with price
            SkuDetails availableSubscription = app
                    .getBillingInfo().getAvailableSubscription();
            if (availableSubscription != null) {
                showBuyButton(availableSubscription.getPrice());
            } else {
                checkPlayServices();
            }
        }
        // Runs in all three branches and undoes the GONE set by hideBuyButtonAndConnect.
        buyButton.setVisibility(View.VISIBLE);
    }

    private void checkPlayServices() {
        int resultCode = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(this);
        // A non-zero code means Play services are not usable; the library's own dialog is shown
        // when it can supply one.
        if (resultCode != 0) {
            Dialog dialog = GoogleApiAvailability
                    .getInstance()
                    .getErrorDialog(
                            this,
                            resultCode,
                            1);
            if (dialog != null) {
                dialog.show();
            }
        }

        // Runs whatever the availability result, because this method is reached only when
        // subscription details are missing or the features request failed.
        showBuyError();
    }

    private void hideBuyButtonAndConnect() {
        // The button stays hidden until BillingService answers with one of the broadcasts handled
        // by featuresReceiver.
        buyButton.setVisibility(View.GONE);
        BillingService.enqueueActivatedFeaturesRequest(this);

    }

    private void startPurchaseFlow() {
        // Uses the available subscription details, which are non-null when the button was enabled
        // by showBuyButton.
        final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(app.getBillingInfo().getAvailableSubscription())
                .build();
        // A new client is built per click, with this activity as purchase listener, so results
        // arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(PremiumDetailActivity.this)
                .setListener(PremiumDetailActivity.this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                logMessage("billing service disconnected");

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                logMessage("billing setup finished");

                // The flow is launched once setup finishes, without checking the setup result
                // code.
                billingClient.launchBillingFlow(
                        PremiumDetailActivity.this, flowParams);
            }
        });
    }

    private void showAlreadySubscribed() {
        buyButton.setText(R.string.premium_already_subscribed);
        buyButton.setEnabled(false);
    }

    private void showBuyError() {
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setText(R.string.premium_btn_buy_error);
        buyButton.setEnabled(false);
    }

    private void showPurchaseSuccessDialog() {
        // Skips the dialog when the activity is already closing, since it would have no window to
        // attach to.
        if (!isFinishing()) {
            final PremiumDetailActivity activity = this;

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                    PremiumDetailActivity.this)
                    .setTitle(R.string.premium_purchase_success_dialog_title)
                    .setMessage(R.string.premium_purchase_success_dialog_text)
                    .setPositiveButton(R.string.premium_purchase_success_dialog_btn,
                            (dialog, id) -> activity
                                    .onSuccessDialogConfirmed(dialog, id));
            builder.create().show();
        }
    }

    private void showPurchaseFailureDialog() {
        if (!isFinishing()) {
            new MaterialAlertDialogBuilder(
                    PremiumDetailActivity.this)
                    .setTitle(R.string.premium_purchase_failure_dialog_title)
                    .setMessage(MessageFormatter.format(
                            TAG,
                            getResources()
                                    .getString(
                                            R.string.premium_purchase_failure_dialog_text)))
                    .setPositiveButton(R.string.premium_purchase_failure_dialog_btn,
                            (dialog, id) -> PremiumDetailActivity.dismissFailureDialog(dialog, id)).create().show();
        }
    }

    @Override
    public void onClick(final View view) {
        // Identity check: the buy button is the only view given this listener in onCreate.
        if (view == buyButton) {
            // The analytics event is sent when the button is clicked, with the selected option as
            // its label, before the flow starts.
            app.getAnalytics().sendEvent(
                    GA.createEvent(
                            "Zusatzpakete",
                            "Zusatzpaket kaufen erfolgreich",
                            selectedOption
                    ), GA.TrackerName.LOCAL_TRACKER);
            startPurchaseFlow();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_premiumdetail);

        // Needs the layout set just above, so it must come after setContentView.
        buyButton = findViewById(R.id.btn_iab_buy);
        buyButton.setOnClickListener(this);
        app = (LibHandyParkenApp) getApplication();
        selectedOption = getIntent().getStringExtra("option");
        // Returning early skips the fragment, action bar and receiver setup.
        if (selectedOption == null) {
            finish();
            return;
        }
        // Only on a fresh start; after recreation the fragment manager restores the
        // "detail_fragment" tag.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = createOptionFragment(selectedOption);
            if (fragment != null) {
                transaction.add(
						R.id.fragment_container, fragment,
                        "detail_fragment"
                );
                transaction.commit();
            } else {
                finish();
            }
        }
        actionBar = getSupportActionBar();
        actionBar.setIcon((Drawable) null);
        actionBar.setLogo((Drawable) null);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        featuresReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // "Finished" refreshes the button from the now loaded billing info, and "Failed"
                // goes straight to the Play services check and error state.
                if (intent.getAction().equals(
                        "requestActivatedFeaturesFinished")) {
                    refreshSubscriptionState();
                } else if (intent.getAction().equals(
                        "requestActivatedFeaturesFailed")) {
                    checkPlayServices();
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Up closes the screen; other items go to the base class.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(featuresReceiver);
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult,
                                   final List<Purchase> purchases) {
        logMessage("BillingResponseCode: " + billingResult.getResponseCode());
        // Zero is the billing library's OK response code; every other code, including a user
        // cancel, takes the failure branch.
        if (billingResult
                .getResponseCode() == 0) {
            trackPurchaseSuccess();

            if ((billingClient != null) && (purchases != null) &&
                    !purchases
                            .isEmpty()) {

                // Only the first purchase is used; storing it as the active subscription makes
                // later refreshes show "already subscribed".
                Purchase purchase = purchases
                        .get(0);
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(
                                purchase.getPurchaseToken())
                        .build();
                app
                        .getBillingInfo()
                        .setActiveSubscription(
                                purchase);
                // The acknowledgement result is only passed to logBillingResult.
                billingClient
                        .acknowledgePurchase(
                                params,
                                result -> PremiumDetailActivity
                                        .logBillingResult(
                                                result));
            }
            // Shown for every OK response, even when the purchase list was null or empty.
            showPurchaseSuccessDialog();
        } else {
            trackPurchaseFailure();
            showPurchaseFailureDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logMessage("hide button");

        IntentFilter serviceIntentFilter = new IntentFilter();

        serviceIntentFilter
                .addAction("requestActivatedFeaturesFinished");
        serviceIntentFilter.addAction("requestActivatedFeaturesFailed");

        // The receiver is registered before the request is enqueued, so the answer cannot arrive
        // before anyone listens.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                        featuresReceiver,
                        serviceIntentFilter);
        hideBuyButtonAndConnect();
    }

    /**
     * Reached from the success dialog's button; the router supplies the ticket order intent.
     */
    protected void openNextScreen() {
        startActivity(getRouter().ticketOrder(
                this
        ));
    }
}
