package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import backend.BackendServer;

/** Changing the password from the sitemap's row. */
@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Stops the test's server after every test, also after a failed assertion.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Logs in, opens the screen from the sitemap and submits the passwords. */
    private static ActivityController<ChangePasswordActivity> change(String current, String next) throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        ActivityController<SitemapActivity> sitemap = Robolectric.buildActivity(SitemapActivity.class).setup();
        sitemap.get().findViewById(ViewIds.tvPassword).performClick();
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(sitemap.get()).getNextStartedActivity()).setup();
        // The sitemap is closed as soon as the change screen is built. Only the change screen's
        // controller is returned, and the caller destroys it.
        sitemap.pause().stop().destroy();
        ((EditText) screen.get().findViewById(ViewIds.etCurrentPassword)).setText(current);
        ((EditText) screen.get().findViewById(ViewIds.etNewPassword)).setText(next);
        ((EditText) screen.get().findViewById(ViewIds.etNewPasswordConfirmed)).setText(next);
        screen.get().findViewById(ViewIds.btnChangePassword).performClick();
        // The check comes before runAll, while the request still waits in the queue.
        assertTrue(screen.get().findViewById(R.id.pbProgressFullScreen).isShown()); // until the answer
        WorkQueue.runAll();
        return screen;
    }

    @Test
    public void theNewPasswordIsSetAndTheAppLogsInWithIt() throws Exception {
        BackendServer server = TestBackend.start();

        ActivityController<ChangePasswordActivity> screen = change("Parken123", "Neu!Parken2026");

        // The latest dialog is the one the success answer opened; its standard message view holds
        // the text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Ihr Passwort wurde erfolgreich geändert.", message.getText().toString());
        List<String> calls = server.requests();
        // indexOf finds the first change request, and a token request must follow it in the
        // recorded order. For example, with calls [token, PUT, token], put is 1 and the sublist
        // still holds a token; a token fetched only before the change fails the check.
        int put = calls.indexOf("PUT /auth/v1/password/change");
        assertTrue(put >= 0 && calls.subList(put, calls.size()).contains("GET /auth/v1/account/token"));
        screen.pause().stop().destroy();
        // The same server still runs, so a successful login with the new password shows that the
        // change took effect on the backend.
        LoginWithEmailActivity login = LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Neu!Parken2026");
        assertTrue(login.isFinishing()); // logged in with the new password
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersError() throws Exception {
        TestBackend.start();

        ActivityController<ChangePasswordActivity> screen = change("Falsch123", "Neu!Parken2026");

        // The error text comes from the server's answer and shows in the screen's error view, not
        // in a dialog.
        assertEquals("Das aktuelle Passwort ist nicht richtig.",
                ((TextView) screen.get().findViewById(ViewIds.tvErrorMessage)).getText().toString());
        screen.pause().stop().destroy();
    }
}
