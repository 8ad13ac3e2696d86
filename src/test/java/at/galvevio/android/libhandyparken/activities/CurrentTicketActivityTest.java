/*
 * Drives the current-ticket screen end to end against the test backend. start() logs a seeded user
 * in, runs the booking screen's queued loads and returns the intent its running-tickets banner
 * fires; open() builds the ticket screen from such an intent and drains the work queue so the
 * ticket pages are filled. Tests find a ticket's page by the "ticket_id" argument of its fragment,
 * then assert on its texts, on the latest dialog and on started intents. The screen controller
 * lives in a field so end() can tear it down before the backend stops.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.IntentFactory;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.Purchase;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

/** Anna's tickets (running start/stop ticket 70004, past ones 70001-70003) on "my tickets". */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy mode takes ~20 s to shape the pages' Material buttons
public class CurrentTicketActivityTest {

    /**
     * Set by open() and read by page() and the rating test; it stays null in a test that never
     * opens the screen, which is why end() checks it.
     */
    private ActivityController<CurrentTicketActivity> screen;

    @After
    public void end() {
        if (screen != null) {
            // The screen goes through its last lifecycle steps before TestBackend.stop(), so they
            // still run with the backend up.
            screen.pause().stop().destroy();
        }
        TestBackend.stop();
    }

    /**
     * Logs Anna in on the login screen, which lands on the booking screen and its loads; then taps
     * its banner of the running tickets. Returns what the booking screen opens.
     */
    private static Intent start() throws Exception {
        // Started first so the login and the booking screen's loads have a backend to reach.
        TestBackend.start();
        LoginWithEmailActivity login = LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        ActivityController<TicketOrderActivity> booking =
                Robolectric.buildActivity(TicketOrderActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Drains the loads queued during setup, so the running tickets are loaded before their
        // banner is tapped.
        WorkQueue.runAll();
        booking.get().findViewById(ViewIds.ticket_order_activetickets2).performClick();
        Intent next = shadowOf(booking.get()).getNextStartedActivity();
        // Only the intent is kept; the booking screen is closed here and the caller builds the
        // ticket screen from the intent.
        booking.pause().stop().destroy();
        return next;
    }

    private CurrentTicketActivity open(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(CurrentTicketActivity.class, intent).setup();
        // Work queued by the screen's setup is run so each ticket page exists before the caller
        // looks it up.
        WorkQueue.runAll();
        return screen.get();
    }

    private View page(long ticketId) {
        // Every fragment is assumed to carry arguments; the method returns null when no page has
        // the id, so a caller that goes on to findViewById fails with a NullPointerException.
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getLong("ticket_id") == ticketId) {
                return page.getView();
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the message view of the most recently shown dialog; this throws if no dialog has
        // been shown yet.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static IntentFactory router() {
        return LibHandyParkenApp.getInstance().getRouter();
    }

    private static Ticket ticket(long id) {
        return LibHandyParkenApp.getInstance().getDatabase().getTicket(id);
    }

    /** Taps stop on the running ticket and answers yes. */
    private void stopRunningTicket() throws Exception {
        // On a running ticket the btn_rebuy_ticket button stops it. The tap opens a confirmation
        // AlertDialog, its positive button is pressed, and the queued stop request is then run.
        page(70004).findViewById(ViewIds.btn_rebuy_ticket).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WorkQueue.runAll();
    }

    @Test
    public void theRunningTicketCountsDownItsRemainingTime() throws Exception {
        open(start());

        // Only the running ticket's page shows the countdown.
        assertEquals(View.VISIBLE, page(70004).findViewById(ViewIds.currentticket_countdown).getVisibility());
        // started 20 minutes ago, at most 120 minutes
        assertTrue(text(page(70004), ViewIds.currentticket_fromto).matches("noch 1 Stunde 3\\d Minuten"));
        assertEquals(View.GONE, page(70001).findViewById(ViewIds.currentticket_countdown).getVisibility());
    }

    @Test
    public void stoppingStoresTheBackendsEndTimeAndShowsTheTicketStopped() throws Exception {
        open(start());
        // Taken before the stop so the stored end time can be bounded from below.
        long before = System.currentTimeMillis();

        stopRunningTicket();

        Ticket stopped = ticket(70004);
        assertTrue(stopped.isStopped());
        long end = stopped.getEndTime().getTime(); // the stand-in ends it now, to the minute
        // The end must fall on a whole minute, lie after one minute before the start mark and not
        // lie in the future. For example, with before at 10:05:30 an end of 10:05:00 passes,
        // because it is later than 10:04:30.
        assertTrue(end % 60000 == 0 && end > before - 60000 && end <= System.currentTimeMillis());
        assertEquals("Abgelaufen", text(page(70004), ViewIds.currentticket_fromto));
        // Formatted with SimpleDateFormat in the JVM's default time zone, so the check matches
        // only if the page formats the end time in that zone too.
        assertEquals("bis " + new SimpleDateFormat("HH:mm").format(stopped.getEndTime()),
                text(page(70004), ViewIds.currentticket_to_time));
        assertEquals("Nochmals buchen", text(page(70004), ViewIds.btn_rebuy_ticket));
    }

    @Test
    public void aStopTheBackendRefusesShowsItsMessage() throws Exception {
        // Taken before the second login, so the intent still points at the first user's running
        // ticket.
        Intent tickets = start();
        // another user logs in on this phone; Anna's ticket is unknown to the backend for him
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        // The ticket screen opens only after the other login, so the stop is sent with that user's
        // session.
        open(tickets);

        stopRunningTicket();

        assertEquals("Der Parkschein wurde nicht gefunden.", dialogMessage());
        // A refused stop leaves the stored ticket running and keeps its button enabled for another
        // try.
        assertFalse(ticket(70004).isStopped());
        assertTrue(page(70004).findViewById(ViewIds.btn_rebuy_ticket).isEnabled());
    }

    @Test
    public void bookAgainOpensTheBookingWithTheTicketsSelection() throws Exception {
        open(start());

        // On a past ticket the same button books it again.
        page(70002).findViewById(ViewIds.btn_rebuy_ticket).performClick();

        Intent booking = shadowOf(screen.get()).getNextStartedActivity();
        // After starting the booking, the ticket screen finishes itself.
        assertTrue(screen.get().isFinishing());
        // The booking screen is built from the started intent to check that the past ticket's
        // city, zone and plate are preselected.
        ActivityController<TicketOrderActivity> order = Robolectric.buildActivity(TicketOrderActivity.class, booking).setup();
        WorkQueue.runAll();
        View shown = order.get().getWindow().getDecorView();
        assertEquals("Graz", text(shown, ViewIds.city_name));
        assertEquals("Blaue Zone", text(shown, ViewIds.zone_name));
        assertEquals("W777BB", text(shown, ViewIds.licenseplate_number));
        order.pause().stop().destroy();
    }

    @Test
    public void shareSendsTheTextOfTheTicketShown() throws Exception {
        // start() runs here only for its login. Its intent is dropped, and the screen opens
        // straight on ticket 70001 through the app's router.
        start();
        CurrentTicketActivity tickets = open(router().currentTicketForId(70001, LibHandyParkenApp.getInstance()));

        tickets.findViewById(ViewIds.menu_share).performClick();

        Intent share = shadowOf(tickets).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message so a failing check prints it. Only its first
        // and last lines are fixed, and the lines between them are not checked.
        assertTrue(text, text.startsWith("PS-Nr.: 0 070 001\nStadt: Wien\nZone: 1. Bezirk, Innere Stadt\n"));
        assertTrue(text, text.endsWith("Kennzeichen: W12345A\n"));
    }

    @Test
    public void theRatingWaitsForTheFifthOrder() throws Exception {
        start();
        // The stand-in answers unpaid; only this test grants the in-app review entitlement.
        LibHandyParkenApp.getInstance().getFeatureManager().setInAppReview(
                new Purchase("HP_INAPP_REVIEW", new String[0], false, "", true, ""));
        // Four prior orders must not show the rating dialog; the same intent with five orders must
        // show it.
        AppPreferences.INSTANCE.setRateCount(4);

        open(router().currentTicketWithRatingDialog(LibHandyParkenApp.getInstance()));
        assertNull(ShadowDialog.getLatestDialog());
        // Closed so the second open() replaces the controller with a fresh screen.
        screen.pause().stop().destroy();

        AppPreferences.INSTANCE.setRateCount(5);
        open(router().currentTicketWithRatingDialog(LibHandyParkenApp.getInstance()));
        assertEquals("Gefällt Ihnen HandyParken? Wir freuen uns über Ihre Bewertung.", dialogMessage());
    }
}
