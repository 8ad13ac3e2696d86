/*
 * Drives the e-mail login screen against the test backend, which each test starts before and stops
 * after. The static logIn helper is also used by other screen tests. It fills both fields, taps
 * login, runs the queued network work and returns the screen so callers can read where it went.
 * One test checks that the seeded account's login stores the user and a refresh token and moves on
 * to booking; the other checks that a refused password leaves the screen showing the server's
 * message.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

@RunWith(AppTestRunner.class)
public class LoginWithEmailActivityTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Logs in on the login screen; the screen is closed again when it finished itself. */
    public static LoginWithEmailActivity logIn(String email, String password) throws Exception {
        // setup() takes the screen through create, start and resume, so its views exist and accept
        // clicks.
        ActivityController<LoginWithEmailActivity> screen = Robolectric.buildActivity(LoginWithEmailActivity.class).setup();
        LoginWithEmailActivity login = screen.get();
        ((EditText) login.findViewById(ViewIds.etEmail)).setText(email);
        ((EditText) login.findViewById(ViewIds.etPassword)).setText(password);
        login.findViewById(ViewIds.btnLogin).performClick();
        // Checked before WorkQueue.runAll, because the login request only completes when the queue
        // is run; after that the progress view would no longer be the state under test.
        assertTrue(login.findViewById(R.id.pbProgressFullScreen).isShown()); // until the answer
        WorkQueue.runAll();
        // A screen that stays open after a refused login is left running so the caller can read
        // its error view; only a screen that finished itself is torn down here.
        if (login.isFinishing()) {
            screen.pause().stop().destroy();
        }
        return login;
    }

    @Test
    public void loginWithTheSeededAccountGoesOnToBooking() throws Exception {
        LoginWithEmailActivity login = logIn("anna.berger@example.at", "Parken123");

        // The intent the login screen started is read from its shadow; a successful login must
        // start the booking screen and finish itself.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TicketOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("anna.berger@example.at", AppPreferences.INSTANCE.getLoggedInEmailUser());
        assertTrue(AppPreferences.INSTANCE.getRefreshToken() != null);
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorOnTheLoginScreen() throws Exception {
        LoginWithEmailActivity login = logIn("anna.berger@example.at", "falsch");

        TextView error = login.findViewById(ViewIds.tvErrorMessage);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Bitte überprüfen Sie Ihre Eingabe.", error.getText().toString());
        // A refused login starts no other screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
