package at.galvevio.android.libhandyparken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import at.galvevio.android.libhandyparken.activities.InitActivity;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivity;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivityTest;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;
import backend.BackendServer;

/** The session the App class keeps: a session the backend ended ends on the login screen. */
@RunWith(AppTestRunner.class)
public class LibHandyParkenAppTest {

    /**
     * Runs after every test, even a failing one, so no server from TestBackend.start outlives its
     * test; stop does nothing when no server runs.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The next screen of the type the app started, skipping others. */
    public static Intent nextStarted(Class<?> type) {
        // The loop takes intents from the application's started queue, dropping each one of
        // another type. It returns null when the queue empties with no match, and a dropped intent
        // cannot be read again.
        Intent intent;
        do {
            intent = shadowOf(LibHandyParkenApp.getInstance()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    @Test
    public void aSessionTheBackendEndedLogsOutToTheLoginScreen() throws Exception {
        BackendServer server = TestBackend.start();
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        server.endSessions();
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start

        // The first entry screen stays open until the end. runAll runs the work and AsyncTasks it
        // queues, idling the main looper between them, so the answer to the ended session is
        // handled before the checks.
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        WorkQueue.runAll();

        Intent restart = nextStarted(InitActivity.class);
        // With the stored JWT gone, the restarted entry screen has no session to resume.
        assertFalse(LibHandyParkenApp.hasStoredJwt());
        ActivityController<InitActivity> again = Robolectric.buildActivity(InitActivity.class, restart).setup();
        assertEquals(LoginWithEmailActivity.class.getName(),
                shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        again.pause().stop().destroy();
        init.pause().stop().destroy();
    }
}
