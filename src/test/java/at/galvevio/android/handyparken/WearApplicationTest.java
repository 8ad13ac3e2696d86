/*
 * Robolectric test of the watch asking the phone about a ticket after it changed there. The phone
 * logs in and InitActivity yields the current-ticket intent. The watch then boots and opens its
 * ticket screen, and the phone stops ticket 70004. Resuming the paused watch screen must, after
 * settle, finish it with result code 1002.
 */
package at.galvevio.android.handyparken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.res.ViewIds;
import at.galvevio.android.handyparken.activities.TicketActivity;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.activities.CurrentTicketActivity;
import at.galvevio.android.libhandyparken.activities.InitActivity;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;

/** The watch app's own requests to the phone, through the link. */
@RunWith(AppTestRunner.class)
public class WearApplicationTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The ticket is stopped on the phone; back on the watch's ticket screen, the watch asks the phone and closes the screen. */
    @Test
    public void theTicketScreenAsksThePhoneAgainAndClosesForATicketStoppedThere() throws Exception {
        TestBackend.start();
        WatchDevice.logInOnPhone("anna.berger@example.at", "Parken123").pause().stop().destroy();
        // With the screen already marked as shown, the next activity InitActivity starts is the
        // intent reused below to build CurrentTicketActivity.
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).setup();
        WorkQueue.runAll();
        Intent currentTicket = shadowOf(init.get()).getNextStartedActivity();
        init.pause().stop().destroy();
        WatchDevice watch = WatchDevice.start();
        Activity main = watch.launch().get();
        // The watch's main screen starts the ticket screen by itself; its started intent is handed
        // to the watch to build that screen.
        ActivityController<TicketActivity> ticket = watch.start(TicketActivity.class, shadowOf(main).getNextStartedActivity());
        // The screen is paused, so the later resume is the step that makes it ask the phone.
        ticket.pause();

        ActivityController<CurrentTicketActivity> phone = Robolectric.buildActivity(CurrentTicketActivity.class, currentTicket).setup();
        WorkQueue.runAll();
        for (Fragment page : phone.get().getSupportFragmentManager().getFragments()) {
            // Only the page whose ticket_id argument is 70004 gets the click; its dialog's
            // positive button and the queued work then stop that ticket.
            if (page.getArguments() != null && page.getArguments().getLong("ticket_id") == 70004) {
                page.getView().findViewById(ViewIds.btn_rebuy_ticket).performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkQueue.runAll();
        phone.pause().stop();
        assertTrue(LibHandyParkenApp.getInstance().getDatabase().getTicket(70004).isStopped());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // The screen is resumed inside watch.on, so the watch's Application is current. Finishing
        // does not happen synchronously, only after settle delivers the phone's answer.
        watch.on(() -> ticket.resume());
        assertFalse(ticket.get().isFinishing());
        WatchDevice.settle();

        assertTrue(ticket.get().isFinishing());
        assertEquals(1002, shadowOf(ticket.get()).getResultCode());
    }
}
