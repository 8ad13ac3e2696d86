/*
 * Opens the top-up screen through the booking screen's top-up button and checks its amounts,
 * price, payment methods and current credit. The credit-card and step-two tests reuse openTopUp
 * statically, and they reuse the setup and teardown methods through an instance of this class.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;

/** Topping up: the amounts and payment methods, reached from the booking screen's top-up button. */
@RunWith(AppTestRunner.class)
public class TopUpCreditActivityTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        TestBackend.stop();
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
        // The price bubble shows the first page's price, € 2.60, which the paybox and card tests
        // later see credited as 260 cents.
        assertEquals("€ 2.60", text(topUp, ViewIds.topup_pricebubble));
        Spinner methods = topUp.findViewById(ViewIds.topup_payment_method_selector);
        assertEquals(2, methods.getCount());
        // Paybox comes first and the credit card second; the card test relies on this order when
        // it selects position 1.
        assertEquals(PaymentMethod.PAYBOX, methods.getItemAtPosition(0));
        assertEquals(PaymentMethod.CREDITCARD, methods.getItemAtPosition(1));
        assertTrue(PaymentMethod.CREDITCARD.isEnabled);
        // The shown credit is the 120-cent balance that the top-up tests start from.
        assertEquals("Guthaben: 0 h 30 min (€ 1.20)", text(topUp, ViewIds.topup_current_credit_value));
    }
}
