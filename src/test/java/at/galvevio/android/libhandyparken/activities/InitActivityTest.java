/*
 * Checks where the start screen routes. Without a login it opens the email login; with a stored
 * access token it queues a user-info load instead of starting a screen; after a real login it
 * opens the current-ticket or the booking screen, depending on whether a ticket is running. jwt()
 * builds tokens for the cases that need no backend. start() builds the init screen, drains the
 * work queue and returns the class name of the screen it started. The what's-new flag is set
 * before each test so that screen is skipped.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.auth0.android.jwt.JWT;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import backend.BackendServer;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;
import at.galvevio.android.libhandyparken.utils.AppPreferences;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;

@RunWith(AppTestRunner.class)
public class InitActivityTest {

    /** An unsigned three-part token that expires in the given seconds. */
    static String jwt(String subject, long expiresInSeconds) {
        // URL-safe, unwrapped and unpadded is the base64url form that JWT segments use.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // Expiry in whole seconds since the epoch: at 1,700,000,000,500 ms with 3600 seconds it is
        // 1700003600.
        long exp = System.currentTimeMillis() / 1000 + expiresInSeconds;
        String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(), flags);
        String payload = Base64.encodeToString(("{\"sub\":\"" + subject + "\",\"exp\":" + exp + "}").getBytes(), flags);
        // Three dot-joined parts so the JWT class can parse it; the signature segment is a fixed
        // value.
        return header + "." + payload + ".c2ln";
    }

    @Before
    public void whatsNewWasShown() {
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
    }

    @Test
    public void withoutALoginTheStartOpensTheEmailLogin() {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();

        Intent next = shadowOf(init.get()).getNextStartedActivity();
        assertEquals(LoginWithEmailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.get().isFinishing());
        init.pause().stop().destroy();
    }

    @Test
    public void withAnAccessTokenTheStartLoadsTheUserInfo() {
        AppPreferences.INSTANCE.setAccessToken(new JWT(jwt("anna.berger@example.at", 3600)));

        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();

        // Nothing is started yet because the user-info load is only queued.
        assertNull(shadowOf(init.get()).getNextStartedActivity());
        // The queue is not run in this test, so the load stays pending and is the only queued
        // service.
        assertEquals(List.of(UserInfoService.class.getName()), WorkQueue.pendingServices());
        init.pause().stop().destroy();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Starts the app as the user opens it; returns the screen the start chain opens. */
    private static String start() throws Exception {
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        WorkQueue.runAll();
        Intent next = shadowOf(init.get()).getNextStartedActivity();
        init.pause().stop().destroy();
        // Null when the start chain opened no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String startLoggedIn(String email, String password) throws Exception {
        LoginWithEmailActivityTest.logIn(email, password);
        return start();
    }

    @Test
    public void withARunningTicketTheStartOpensTheCurrentTicket() throws Exception {
        TestBackend.start();

        assertEquals(CurrentTicketActivity.class.getName(), startLoggedIn("anna.berger@example.at", "Parken123"));
    }

    @Test
    public void withoutARunningTicketTheStartOpensTheBooking() throws Exception {
        TestBackend.start();

        assertEquals(TicketOrderActivity.class.getName(), startLoggedIn("markus.huber@example.at", "Graz2024"));
    }

    @Test
    public void anAccessTokenTheBackendNoLongerTakesIsRefreshed() throws Exception {
        BackendServer server = TestBackend.start();
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        String before = AppPreferences.INSTANCE.getAccessToken().toString();
        // Makes the backend reject the stored token, so the start has to refresh it.
        server.expireAccessTokens();

        assertEquals(CurrentTicketActivity.class.getName(), start());
        // A different stored token shows that it was refreshed.
        assertTrue(!before.equals(AppPreferences.INSTANCE.getAccessToken().toString()));
    }
}
