/*
 * Checks that the guided tour appears once on top of the booking screen after login and not at a
 * later start. start() clears earlier screen starts, opens the start screen, runs its queued work,
 * asserts that it routes to booking and opens that booking screen. The test calls it twice: once
 * to see the tour and once to see it is gone. Teardown closes all screens through Screens and
 * stops the backend.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;

/** The guided tour, shown once over the screen the start chain opens. */
@RunWith(AppTestRunner.class)
public class PeldeRoActivityTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
        TestBackend.stop();
    }

    /** Starts the app from the launcher and opens the screen its start chain routes to. */
    private Activity start() throws Exception {
        // getNextStartedActivity removes each intent it returns, so looping until null drains
        // earlier starts and keeps them from being taken for the start screen's route.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before this start
        }
        // Marked as shown so the start chain skips the one-time what's-new page and routes
        // straight on.
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
        InitActivity init = Screens.start(InitActivity.class, null).get();
        WorkQueue.runAll();
        Intent routed = shadowOf(init).getNextStartedActivity();
        assertEquals(TicketOrderActivity.class.getName(), routed.getComponent().getClassName());
        return Screens.start(TicketOrderActivity.class, routed).get();
    }

    @Test
    public void theTourShowsOnceOverTheBookingAndEndsOnTheBooking() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        Activity booking = start();

        Intent tourIntent = shadowOf(booking).getNextStartedActivity();
        assertEquals(PeldeRoActivity.class.getName(), tourIntent.getComponent().getClassName());
        PeldeRoActivity tour = Screens.start(PeldeRoActivity.class, tourIntent).get();
        // Two pages means two taps on next: the first turns the page and the second ends the tour.
        assertEquals(2, tour.pages.size());
        tour.findViewById(ViewIds.guided_tour_button_next).performClick();
        tour.findViewById(ViewIds.guided_tour_button_next).performClick();

        assertTrue(tour.isFinishing());
        assertEquals(TicketOrderActivity.class.getName(),
                shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        // Finishing the tour stores both page flags, and these keep the second start from showing
        // it again.
        assertTrue(LibHandyParkenApp.getInstance().getSettings().isPeldeRoMobileBillPageShown());
        assertTrue(LibHandyParkenApp.getInstance().getSettings().isPeldeRoAutolocationPageShown());
        start();
        // Every remaining start recorded on the booking screen is drained, and none may name the
        // tour; the intent's text serves as the failure message.
        for (Intent next; (next = shadowOf(booking).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), !String.valueOf(next.getComponent()).contains("PeldeRo"));
        }
    }
}
