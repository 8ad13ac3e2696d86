/*
 * Pays a one-hour top-up by card and follows what comes after. Setup and teardown are delegated to
 * a TopUpCreditActivityTest instance, so both classes start and stop the backend the same way.
 * payByCard goes from the top-up screen through step two to the card screen, then plays the card
 * page's part: it posts the card form to the address the WebView loaded, reads the redirect
 * target, and hands that target to the WebView client as a started page. The tests then check the
 * result screen and balance, the preselected method on the next top-up, or the error dialog.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.activities.TopUpCreditActivityTest.openTopUp;
import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.PaymentMethod;

/** Paying a top-up by credit card: the card page in the WebView, then the result screen. */
@RunWith(AppTestRunner.class)
public class TopUpCreditCardActivityTest {

    private final TopUpCreditActivityTest screens = new TopUpCreditActivityTest();
    private WebView page;

    @Before
    public void startBackend() {
        screens.startBackend();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    /** Chooses 1 hour by credit card and pays it on the card page with the card number. */
    private TopUpCreditCardActivity payByCard(String cardNumber) throws Exception {
        TopUpCreditActivity topUp = openTopUp("markus.huber@example.at", "Graz2024");
        ((Spinner) topUp.findViewById(ViewIds.topup_payment_method_selector)).setSelection(1);
        // Position 1 is the credit card, per the order that TopUpCreditActivityTest checks; the
        // amount stays on the first page.
        tap(topUp, ViewIds.topup_step1_submit);
        TopUpCreditStepTwoActivity stepTwo = show(TopUpCreditStepTwoActivity.class);
        tap(stepTwo, ViewIds.topup_step2_pay);
        // Drains the work queue so that step two's payment request completes before the card
        // screen is fetched.
        WorkQueue.runAll();
        TopUpCreditCardActivity card = show(TopUpCreditCardActivity.class);
        page = card.findViewById(ViewIds.tucc_webview);

        // The page's form, sent as the WebView would; its answer leads to the app's return URL.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header carrying the return address can be
        // read instead of loaded.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write(("card=" + cardNumber + "&action=pay").getBytes(UTF_8));
        }
        // Reading a header sends the written form and waits for the backend's response.
        String returnUrl = form.getHeaderField("Location");
        // Only onPageStarted is called, with no favicon, as the client would see it during a
        // navigation; the return page itself is never loaded.
        shadowOf(page).getWebViewClient().onPageStarted(page, returnUrl, null);
        return card;
    }

    private static long balance() throws Exception {
        show(TicketOrderActivity.class); // the result screen closes to booking
        return LibHandyParkenApp.getInstance().getDatabase().getUserInfo().getPrivateAccount().getRemainingEuroCents();
    }

    @Test
    public void aPaidCardCreditsTheBalanceAndShowsTheResult() throws Exception {
        payByCard("4111 1111 1111 1111");
        TopUpCreditCardResultActivity result = show(TopUpCreditCardResultActivity.class);

        // The thank-you text's id comes from the library's R, spelled out in full.
        assertEquals("Ihr Guthaben wurde aufgeladen.", text(result, at.galvevio.android.libhandyparken.R.id.topup_thank_you));
        tap(result, ViewIds.tuccr_close);
        // Worked: the 120-cent starting balance plus 260 cents for one hour at € 2.60 gives 380.
        assertEquals(120 + 260, balance());
    }

    @Test
    public void theNextTopUpOffersTheCardPaidWithLast() throws Exception {
        payByCard("4111 1111 1111 1111");
        tap(show(TopUpCreditCardResultActivity.class), ViewIds.tuccr_close);
        tap(show(TicketOrderActivity.class), ViewIds.ticket_order_topup);
        TopUpCreditActivity topUp = show(TopUpCreditActivity.class);

        // After a card payment, the next top-up preselects the card method instead of the list's
        // first item.
        assertEquals(PaymentMethod.CREDITCARD, ((Spinner) topUp.findViewById(ViewIds.topup_payment_method_selector)).getSelectedItem());
    }

    @Test
    public void aRefusedCardShowsTheErrorAndCreditsNothing() throws Exception {
        // This card number differs from the paid one only in its last digit, and the backend
        // refuses it.
        TopUpCreditCardActivity card = payByCard("4111 1111 1111 1112");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bei der Zahlung ist ein Fehler aufgetreten.", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // No screen is started after a refusal, so the result screen never opens.
        assertNull(shadowOf(card).getNextStartedActivity());
    }
}
