package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;

/** The guided tour, shown once over the screen the start chain opens. */
@RunWith(AppTestRunner.class)
public class PeldeRoActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        TestBackend.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the app from the launcher and opens the screen its start chain routes to. */
    private Activity start() throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before this start
        }
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
        InitActivity init = open(InitActivity.class, null);
        WorkQueue.runAll();
        Intent routed = shadowOf(init).getNextStartedActivity();
        assertEquals(TicketOrderActivity.class.getName(), routed.getComponent().getClassName());
        return open(TicketOrderActivity.class, routed);
    }

    @Test
    public void theTourShowsOnceOverTheBookingAndEndsOnTheBooking() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        Activity booking = start();

        Intent tourIntent = shadowOf(booking).getNextStartedActivity();
        assertEquals(PeldeRoActivity.class.getName(), tourIntent.getComponent().getClassName());
        PeldeRoActivity tour = open(PeldeRoActivity.class, tourIntent);
        assertEquals(2, tour.pages.size());
        tour.findViewById(ViewIds.guided_tour_button_next).performClick();
        tour.findViewById(ViewIds.guided_tour_button_next).performClick();

        assertTrue(tour.isFinishing());
        assertEquals(TicketOrderActivity.class.getName(),
                shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LibHandyParkenApp.getInstance().getSettings().isPeldeRoMobileBillPageShown());
        assertTrue(LibHandyParkenApp.getInstance().getSettings().isPeldeRoAutolocationPageShown());
        start();
        for (Intent next; (next = shadowOf(booking).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), !String.valueOf(next.getComponent()).contains("PeldeRo"));
        }
    }
}
