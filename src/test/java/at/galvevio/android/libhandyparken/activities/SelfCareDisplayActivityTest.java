/*
 * Tests the My Account screen reached from the booking screen's drawer. openFromDrawer logs in,
 * shows the booking screen and clicks the drawer item whose id matches the given label resource;
 * the settings tests reuse it. The tests check the loaded private and business data and balances,
 * the error view when the backend stops before the screen loads, and the resend of a verification
 * mail for a phone user who added an e-mail login that is not yet verified. Teardown closes all
 * screens and stops the backend.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.res.StringIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import backend.BackendServer;

/** "Mein Konto" from the booking screen's drawer: the account's data and balances. */
@RunWith(AppTestRunner.class)
public class SelfCareDisplayActivityTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
        TestBackend.stop();
    }

    /** Logs in, and taps the entry with this label in the booking screen's drawer. */
    static void openFromDrawer(String email, String password, int label) throws Exception {
        LoginWithEmailActivityTest.logIn(email, password);
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        ListView drawer = booking.findViewById(R.id.drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Drawer items are matched by item id against the label's resource id. Every matching
            // position is clicked, and a label that is not in the drawer clicks nothing.
            if (drawer.getItemIdAtPosition(i) == label) {
                drawer.performItemClick(null, i, label);
            }
        }
    }

    @Test
    public void myAccountShowsThePrivateAndBusinessDataAndBalances() throws Exception {
        TestBackend.start();
        openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_selfcare);

        SelfCareDisplayActivity account = show(SelfCareDisplayActivity.class);

        // The loading error stays hidden when the account has loaded.
        assertEquals(View.GONE, account.findViewById(R.id.tvLoadingError).getVisibility());
        assertEquals("Anna Berger", text(account, R.id.tvPrivateName));
        assertEquals("Mariahilfer Straße 12 / 2 / 3 / 14, 1070 Wien", text(account, R.id.tvPrivateAddress));
        assertEquals("+436641234567", text(account, R.id.tvMsisdnPrivateValue));
        assertEquals("Schottenring 30, 1010 Wien", text(account, R.id.tvBusinessAddress));
        // The balance line shows both time and amount; the test pins the exact format for both the
        // private and the business credit.
        assertEquals("Guthaben: 9 h 2 min (€ 23.50)", text(account, R.id.tvCurrentCreditValue));
        assertEquals("Guthaben: 30 h 46 min (€ 80.00)", text(account, R.id.tvCurrentBusinessCreditValue));
    }

    @Test
    public void aFailedLoadShowsTheError() throws Exception {
        TestBackend.start();
        openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_selfcare);
        // Stopping the backend after the drawer click but before the screen is shown makes the
        // account load fail.
        TestBackend.stop(); // the network is gone

        SelfCareDisplayActivity account = show(SelfCareDisplayActivity.class);

        assertEquals(View.VISIBLE, account.findViewById(R.id.tvLoadingError).getVisibility());
        assertEquals("Die Kontodaten konnten nicht geladen werden.", text(account, R.id.tvLoadingError));
        // On a failed load the error replaces the scrollable content.
        assertEquals(View.GONE, account.findViewById(R.id.scrollableContent).getVisibility());
    }

    /**
     * The seeded phone user has added an e-mail login that is not verified yet. No screen leads
     * such a login past the login screen (it shows the verify page; the start drops an unverified
     * login), so My Account is opened right after that login, as the drawer opens it.
     */
    @Test
    public void anUnverifiedLoginAsksForTheVerificationMailAgain() throws Exception {
        BackendServer server = TestBackend.start();
        // The phone login's start intent is run through the start screen before the e-mail login,
        // as the app would run it.
        Intent start = LoginWithMsisdnActivityTest.logInByPhone(server);
        Screens.start(InitActivity.class, start);
        WorkQueue.runAll();
        LoginWithEmailActivity login = LoginWithEmailActivityTest.logIn("lena.gruber@example.at", "Linz2025");
        // Instead of moving on, the e-mail login shows the verify page from the backend's endpoint
        // in a dialog's WebView.
        assertEquals("https://" + server.endpoint() + "/verifyEmail", shadowOf(
                LoginWithMsisdnActivityTest.webViewOf(ShadowDialog.getLatestDialog())).getLastLoadedUrl());
        // My Account is started directly from the login screen, because no screen leads past the
        // login screen for this login.
        login.startActivity(new Intent(login, SelfCareDisplayActivity.class));

        SelfCareDisplayActivity account = show(SelfCareDisplayActivity.class);
        account.findViewById(R.id.tvVerifyEmailLink).performClick();
        WorkQueue.runAll();

        // Tapping the verify link must send exactly one mail to the address and show a dialog that
        // names it.
        assertEquals(1, server.mailsSentTo("lena.gruber@example.at").size());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("lena.gruber@example.at"));
    }
}
