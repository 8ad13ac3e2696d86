/*
 * Tests the service-fee subscription screen, which is opened by an intent carrying the service-fee
 * SKU as its "option" extra. open() builds that intent from the app's billing info, creates the
 * screen and runs its queued work. The field keeps the controller so teardown can destroy the
 * screen before stopping the backend. The tests cover the price on the buy button and the dialog
 * after a purchase that ends unpaid, the disabled button once a subscription is set, and the
 * screen finishing itself when the extra is missing.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;

/** The service-fee subscription: started by its intent with the package's SKU (nothing in the app starts it). */
@RunWith(AppTestRunner.class)
public class PremiumDetailActivityTest {

    /**
     * Set by open() or directly by a test; closeScreen relies on every test assigning it.
     */
    private ActivityController<PremiumDetailActivity> screen;

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
        TestBackend.stop();
    }

    private PremiumDetailActivity open() throws Exception {
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        Intent intent = new Intent(app, PremiumDetailActivity.class)
                .putExtra("option", app.getBillingInfo().getSkuServiceFee());
        screen = Robolectric.buildActivity(PremiumDetailActivity.class, intent).setup();
        // Runs the screen's queued loads so the offer and its price are on the button before the
        // tests read it.
        WorkQueue.runAll();
        return screen.get();
    }

    @Test
    public void theStoreShowsTheOfferAndAPurchaseEndsUnpaid() throws Exception {
        // The login is needed so the features are loaded before the screen opens.
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024"); // loads the features
        PremiumDetailActivity premium = open();
        Button buy = premium.findViewById(R.id.btn_iab_buy);
        assertEquals("Für € 1,99 kaufen", buy.getText().toString());

        buy.performClick();
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        // After the purchase fails, no subscription is recorded and the service-fee-free feature
        // stays off.
        assertNull(LibHandyParkenApp.getInstance().getBillingInfo().getActiveSubscription());
        assertFalse(LibHandyParkenApp.getInstance().getFeatureManager().isServiceFeeFreeActive());
    }

    @Test
    public void onlyAPaidSubscriptionCountsAsSubscribed() throws Exception {
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        // test code only: a purchase the store would have made
        LibHandyParkenApp.getInstance().getBillingInfo().setActiveSubscription(
                new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\"}", ""));
        // The subscription is set before open(), so the screen finds it while setting up the
        // button, which then shows the subscribed text and is disabled.
        Button buy = open().findViewById(R.id.btn_iab_buy);

        assertEquals("Bereits abonniert", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    @Test
    public void openedWithoutItsOptionTheScreenCloses() {
        // Built without any intent extra, so the screen has no option to show.
        screen = Robolectric.buildActivity(PremiumDetailActivity.class).setup();

        assertTrue(screen.get().isFinishing());
    }
}
