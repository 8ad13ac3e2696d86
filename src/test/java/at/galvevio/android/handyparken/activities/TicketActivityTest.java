package at.galvevio.android.handyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WatchDevice;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.service.net.StopService;

/** The watch's ticket screen. */
@RunWith(AppTestRunner.class)
public class TicketActivityTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    private WatchDevice watch;
    private Activity main;
    private Intent shown;

    /** The user has logged in on the phone (landing on the booking screen) and put it away; the watch starts and opens the running ticket. */
    private Activity watchOpensTheRunningTicket() throws Exception {
        TestBackend.start();
        WatchDevice.logInOnPhone("anna.berger@example.at", "Parken123").pause().stop();
        watch = WatchDevice.start();
        main = watch.launch().get();
        shown = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), shown.getComponent().getClassName());
        return watch.start(TicketActivity.class, shown).get();
    }

    /** The watch starts beside the logged-in phone, gets the cities and the running ticket through the link, and shows it. */
    @Test
    public void theWatchShowsThePhonesRunningTicket() throws Exception {
        Activity ticket = watchOpensTheRunningTicket();

        assertEquals("Wien", text(ticket, R.id.ticket_city));
        Ticket onPhone = LibHandyParkenApp.getInstance().getDatabase().getTicket(70004);
        assertEquals(onPhone.getZoneName(), text(ticket, R.id.ticket_zone));
        assertEquals("W12345A", text(ticket, R.id.ticket_license_plate));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(onPhone.getEndTime()) + " Uhr",
                text(ticket, R.id.ticket_date));
    }

    /** Stop on the watch right after the phone's login: the phone stops the ticket at the backend, and the watch's main screen waits for and gets the result. */
    @Test
    public void stoppingOnTheWatchStopsTheTicketThroughThePhone() throws Exception {
        Activity ticket = watchOpensTheRunningTicket();

        Menu drawer = ((WearableActionDrawerView) ticket.findViewById(R.id.bottom_action_drawer)).getMenu();
        ((TicketActivity) ticket).onMenuItemClick(drawer.findItem(R.id.action_stop));
        WatchDevice.settle();
        assertTrue(ticket.isFinishing());
        assertEquals(1001, shadowOf(ticket).getResultCode());
        shadowOf(main).receiveResult(shown, shadowOf(ticket).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout_loading).getVisibility());

        assertEquals(List.of(StopService.class.getName()), WorkQueue.pendingServices());
        WorkQueue.runAll();
        WatchDevice.settle();
        assertTrue(LibHandyParkenApp.getInstance().getDatabase().getTicket(70004).isStopped());
        assertEquals(View.GONE, main.findViewById(R.id.main_layout_loading).getVisibility());
    }
}
