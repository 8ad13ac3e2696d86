package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

/** The terms screen, which the e-mail login shows once a phone login is stored on the device. */
@RunWith(AppTestRunner.class)
public class AGBActivityTest {

    /**
     * Stops the server that the test started, also when an assertion fails.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void afterAPhoneLoginTheEmailLoginAsksForTheTermsAndGoesOnWhenAccepted() throws Exception {
        // TestBackend.start returns the new server, and the phone login helper uses it directly.
        LoginWithMsisdnActivityTest.logInByPhone(TestBackend.start());
        ActivityController<LoginWithEmailActivity> screen = Robolectric.buildActivity(LoginWithEmailActivity.class).setup();
        LoginWithEmailActivity login = screen.get();
        ((EditText) login.findViewById(ViewIds.etEmail)).setText("anna.berger@example.at");
        ((EditText) login.findViewById(ViewIds.etPassword)).setText("Parken123");
        login.findViewById(ViewIds.btnLogin).performClick();
        // The login request and what it queues run to the end here, so the next screen is already
        // started when it is read below.
        WorkQueue.runAll();

        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(AGBActivity.class.getName(), terms.getComponent().getClassName());
        ActivityController<AGBActivity> agb = Robolectric.buildActivity(AGBActivity.class, terms).setup();
        View next = agb.get().findViewById(ViewIds.agbBtnNext);
        assertFalse(next.isEnabled()); // the terms are not accepted yet
        // The switch is tapped after the disabled check and before the next button.
        agb.get().findViewById(ViewIds.agbSwAccept).performClick();
        next.performClick();
        assertTrue(agb.get().isFinishing());
        assertTrue(AppPreferences.INSTANCE.isAgbShown());
        // With null data the login gets only the result code. The second runAll then runs the work
        // the login starts on receiving it.
        shadowOf(login).receiveResult(terms, shadowOf(agb.get()).getResultCode(), null);
        WorkQueue.runAll();

        assertEquals(TicketOrderActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Both screens are torn down in reverse order of creation.
        agb.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
