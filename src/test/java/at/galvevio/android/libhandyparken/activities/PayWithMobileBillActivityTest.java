/*
 * Covers the mobile-bill opt-in that the booking screen opens when mobile bill is chosen as
 * payment. orderByMobileBill logs in the seeded e-mail account, selects a city and the "dcb"
 * payment method on the booking screen, taps order and returns the opt-in screen. TANs come from
 * the backend's SMS log for the account's number. One test confirms the TAN, hands the opt-in's
 * result back to the booking screen and follows the order through preview and submission; the
 * other enters three wrong TANs and expects the lock dialog.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import backend.BackendServer;

/** Paying a booking by mobile bill: the opt-in with an SMS TAN that the booking screen opens. */
@RunWith(AppTestRunner.class)
public class PayWithMobileBillActivityTest {

    /**
     * The account's number without the plus sign, as the backend's SMS log is looked up.
     */
    private static final String ANNAS_NUMBER = "436641234567";
    private final TopUpCreditActivityTest screens = new TopUpCreditActivityTest();
    private BackendServer backend;
    /**
     * Kept so the first test can read the start-for-result the booking screen made and deliver the
     * opt-in's result to it.
     */
    private TicketOrderActivity booking;

    @Before
    public void startBackend() {
        backend = TestBackend.start();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    /**
     * Returns the first position whose item is non-null and matches, skipping null entries; it
     * throws an AssertionError when nothing matches, so a missing city or method fails the test at
     * once.
     */
    private static int indexOf(Spinner spinner, java.util.function.Predicate<Object> item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i) != null && item.test(spinner.getItemAtPosition(i))) return i;
        }
        throw new AssertionError("not offered");
    }

    /** Anna (no mobile bill yet) orders in Graz paying by mobile bill, which opens the opt-in. */
    private PayWithMobileBillActivity orderByMobileBill() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        booking = show(TicketOrderActivity.class);
        Spinner cities = booking.findViewById(ViewIds.ticket_order_city_selection_spinner);
        cities.setSelection(indexOf(cities, c -> ((City) c).getName().equals("Graz")));
        Spinner methods = booking.findViewById(ViewIds.ticket_order_tv_payment_method);
        methods.setSelection(indexOf(methods, m -> ((TicketPaymentMethod) m).getId().equals("dcb")));
        tap(booking, ViewIds.btn_order_ticket);
        return show(PayWithMobileBillActivity.class);
    }

    private void enterTan(Activity optIn, String tan) throws Exception {
        ((EditText) optIn.findViewById(ViewIds.otpInput)).setText(tan);
        tap(optIn, ViewIds.btnNext);
        // Checked before running the queue, because the TAN request only completes inside
        // WorkQueue.runAll.
        assertTrue(optIn.findViewById(R.id.pbProgressFullScreen).isShown()); // until the answer
        WorkQueue.runAll();
    }

    private String lastTan() {
        List<String> texts = backend.smsSentTo(ANNAS_NUMBER);
        String last = texts.get(texts.size() - 1);
        // The last five characters of the newest SMS are taken as the TAN; at least one SMS must
        // already have been sent.
        return last.substring(last.length() - 5);
    }

    @Test
    public void theSmsTanOptsInAndTheOrderGoesOnWithMobileBill() throws Exception {
        PayWithMobileBillActivity optIn = orderByMobileBill();
        assertEquals("+" + ANNAS_NUMBER, text(optIn, ViewIds.tvPhoneNumber));
        CompoundButton makeDefault = optIn.findViewById(ViewIds.swPrefPaymentMethod);
        // The make-default switch is expected only because the account has no preferred payment
        // method yet; checking it should lead to the payment-preferences PUT asserted at the end.
        assertEquals(View.VISIBLE, makeDefault.getVisibility()); // no preferred method yet
        makeDefault.setChecked(true);

        enterTan(optIn, lastTan());
        assertTrue(optIn.isFinishing());
        Intent opened = shadowOf(booking).getNextStartedActivityForResult().intent;
        // The opt-in's result code is handed to the booking screen through its shadow, together
        // with the intent it started, so the order can go on to the preview.
        shadowOf(booking).receiveResult(opened, shadowOf(optIn).getResultCode(), null);
        TicketOrderPreviewActivity preview = show(TicketOrderPreviewActivity.class);
        tap(preview, ViewIds.orderpreview_submit);
        show(OrderProgressActivity.class);

        // The newest ticket is taken to be the one with the highest id in the local database.
        Ticket ticket = Collections.max(LibHandyParkenApp.getInstance().getDatabase().getAllTickets(),
                Comparator.comparingLong(Ticket::getTicketId));
        assertEquals(12, ticket.getCityId());
        assertEquals("dcb", ticket.getPaymentMethod());
        assertTrue(backend.requests().contains("PUT /private/account/v4/paymentPrefs"));
        assertEquals(Activity.RESULT_OK, shadowOf(optIn).getResultCode());
    }

    @Test
    public void threeWrongTansLockTheOptIn() throws Exception {
        PayWithMobileBillActivity optIn = orderByMobileBill();
        for (int i = 0; i < 3; i++) {
            // lastTan is read again in each round because a new TAN is sent after each wrong one;
            // the value entered always differs from the latest TAN.
            enterTan(optIn, "00000".equals(lastTan()) ? "11111" : "00000");
        }

        assertEquals("Die SMS-TAN wurde falsch eingegeben. Sie erhalten in Kürze eine neue TAN per SMS.",
                text(optIn, ViewIds.tvOtpErrorMessage));
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertEquals(3, backend.smsSentTo(ANNAS_NUMBER).size()); // the first TAN and two new ones
    }
}
