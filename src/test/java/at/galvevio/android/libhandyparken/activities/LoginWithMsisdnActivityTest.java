/*
 * Exercises the phone-number login. The e-mail screen's phone button leads to this screen, a TAN
 * is requested, the test backend's SMS log yields it, and entering it logs in. The static helpers
 * requestTan, enterTan, lastTan, logInByPhone and webViewOf are reused by other tests; each test
 * starts the backend itself and stopBackend stops it. After a phone login the start screen is
 * expected to show the upgrade page in a dialog's WebView and to survive being left open a minute;
 * a wrong TAN must show an error and cause a second SMS.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.utils.AppPreferences;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;
import backend.BackendServer;

/** Logging in with the phone number and the SMS-TAN the backend sends to it. */
@RunWith(AppTestRunner.class)
public class LoginWithMsisdnActivityTest {

    /**
     * Number of the seeded phone user without the plus sign; the helpers add "+" where the screen
     * or the preferences hold it.
     */
    static final String LENA = "436601234000"; // registered by phone, e-mail not verified

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** From the e-mail login's phone button: asks for a TAN for the number; the screen then waits for it. */
    static ActivityController<LoginWithMsisdnActivity> requestTan(String msisdn) throws Exception {
        // The phone screen is started from the intent the e-mail screen's button actually fires,
        // so any extras it sets reach the phone screen; the e-mail screen is torn down once that
        // intent is taken.
        ActivityController<LoginWithEmailActivity> email = Robolectric.buildActivity(LoginWithEmailActivity.class).setup();
        email.get().findViewById(ViewIds.btnLoginWithMsisdn).performClick();
        Intent phone = shadowOf(email.get()).getNextStartedActivity();
        email.pause().stop().destroy();
        ActivityController<LoginWithMsisdnActivity> screen = Robolectric.buildActivity(LoginWithMsisdnActivity.class, phone).setup();
        ((EditText) screen.get().findViewById(ViewIds.etMsisdn)).setText("+" + msisdn);
        // Sending the TAN is a queued request; runAll completes it so the backend has recorded the
        // SMS before lastTan reads it.
        screen.get().findViewById(ViewIds.btnSendOtp).performClick();
        WorkQueue.runAll();
        return screen;
    }

    /** Types the TAN and logs in. */
    static void enterTan(ActivityController<LoginWithMsisdnActivity> screen, String tan) throws Exception {
        ((EditText) screen.get().findViewById(ViewIds.loginOtpInput)).setText(tan);
        screen.get().findViewById(ViewIds.btnLogin).performClick();
        assertTrue(screen.get().findViewById(R.id.pbProgressFullScreen).isShown()); // until the answer
        WorkQueue.runAll();
    }

    /**
     * Takes the newest SMS sent to the number and treats its last five characters as the TAN; it
     * fails if no SMS was sent or the text is shorter than five characters.
     */
    static String lastTan(BackendServer server, String msisdn) {
        List<String> sms = server.smsSentTo(msisdn);
        String text = sms.get(sms.size() - 1);
        return text.substring(text.length() - 5);
    }

    /** Logs in by phone as the seeded phone user; returns the start the login screen opened. */
    static Intent logInByPhone(BackendServer server) throws Exception {
        ActivityController<LoginWithMsisdnActivity> screen = requestTan(LENA);
        enterTan(screen, lastTan(server, LENA));
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().stop().destroy();
        return next;
    }

    /**
     * Walks down from the dialog's decor view, always into the last child, until it reaches a
     * WebView; every view passed on the way must be a ViewGroup, so the WebView has to lie on that
     * last-child path.
     */
    static WebView webViewOf(Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        while (!(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            view = group.getChildAt(group.getChildCount() - 1);
        }
        return (WebView) view;
    }

    @Test
    public void aPhoneUserLogsInWithTheSmsTanAndTheStartOffersTheUpgradePage() throws Exception {
        BackendServer server = TestBackend.start();

        Intent next = logInByPhone(server);

        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+" + LENA, AppPreferences.INSTANCE.getLoggedInMsisdn());
        // Marked as shown so the start goes on to its routing instead of the one-time what's-new
        // page.
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class, next).setup();
        WorkQueue.runAll();
        // The upgrade page comes from the test backend's own endpoint, so the expected URL is
        // built from server.endpoint().
        assertEquals("https://" + server.endpoint() + "/upgrade",
                shadowOf(webViewOf(ShadowDialog.getLatestDialog())).getLastLoadedUrl());
        init.pause().stop().destroy();
    }

    @Test
    public void theStartLeftOpenAMinuteOnTheUpgradePageReportsItsSlowStartWithoutCrashing() throws Exception {
        Intent next = logInByPhone(TestBackend.start());
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true);
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class, next).setup();
        WorkQueue.runAll();

        // Advancing the main looper's clock by 61 seconds runs every delayed task due by then, the
        // report at 60 s included; the test passes if none of them throws and the WebView is still
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the reports at 10, 20, 30 and 60 s

        assertTrue(webViewOf(ShadowDialog.getLatestDialog()).isShown());
        init.pause().stop().destroy();
    }

    @Test
    public void aWrongTanIsRefusedAndANewOneIsSent() throws Exception {
        BackendServer server = TestBackend.start();
        ActivityController<LoginWithMsisdnActivity> screen = requestTan(LENA);
        String tan = lastTan(server, LENA);

        // Picks a TAN that differs from the real one: "11111" when the sent TAN happens to be
        // "00000", otherwise "00000".
        enterTan(screen, tan.equals("00000") ? "11111" : "00000");

        TextView error = screen.get().findViewById(ViewIds.tvOtpErrorMessage);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().startsWith("Die SMS-TAN wurde falsch eingegeben."));
        // The first request sent one SMS and the refused TAN caused a second.
        assertEquals(2, server.smsSentTo(LENA).size());
        screen.pause().stop().destroy();
    }
}
