package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;

/** Topping up: the amounts and payment methods, reached from the booking screen's top-up button. */
@RunWith(AppTestRunner.class)
public class TopUpCreditActivityTest {

    static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        SCREENS.forEach(screen -> screen.pause().stop().destroy());
        SCREENS.clear();
        TestBackend.stop();
    }

    /** Opens the next screen of the given type that the app started, and runs the work it starts. */
    static <T extends Activity> T show(Class<T> type) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type, LibHandyParkenAppTest.nextStarted(type)).setup();
        SCREENS.add(screen);
        WorkQueue.runAll();
        return screen.get();
    }

    static void tap(Activity screen, int viewId) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(viewId).performClick();
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** Logs in, and opens the top-up screen with the booking screen's top-up button. */
    static TopUpCreditActivity openTopUp(String email, String password) throws Exception {
        LoginWithEmailActivityTest.logIn(email, password);
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        tap(booking, ViewIds.ticket_order_topup);
        return show(TopUpCreditActivity.class);
    }

    @Test
    public void theTopUpScreenOffersViennasAmountsAndTheKnownTopUpMethods() throws Exception {
        TopUpCreditActivity topUp = openTopUp("markus.huber@example.at", "Graz2024");

        ViewPager amounts = topUp.findViewById(ViewIds.topup_value_selector);
        assertEquals(4, amounts.getAdapter().getCount()); // Wien's 1, 2, 5 and 10 hours
        assertEquals("€ 2.60", text(topUp, ViewIds.topup_pricebubble));
        Spinner methods = topUp.findViewById(ViewIds.topup_payment_method_selector);
        assertEquals(2, methods.getCount());
        assertEquals(PaymentMethod.PAYBOX, methods.getItemAtPosition(0));
        assertEquals(PaymentMethod.CREDITCARD, methods.getItemAtPosition(1));
        assertTrue(PaymentMethod.CREDITCARD.isEnabled);
        assertEquals("Guthaben: 0 h 30 min (€ 1.20)", text(topUp, ViewIds.topup_current_credit_value));
    }
}
