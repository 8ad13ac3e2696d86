package at.galvevio.android.handyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WatchDevice;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.TestBackend;

/** The watch's ticket screen (jobs 56, 57). */
@RunWith(AppTestRunner.class)
public class TicketActivityTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The watch starts beside the logged-in phone, gets the cities and the running ticket through the link, and shows it. */
    @Test
    public void theWatchShowsThePhonesRunningTicket() throws Exception {
        TestBackend.start();
        WatchDevice.logInOnPhone("anna.berger@example.at", "Parken123").pause().stop(); // the phone is put away
        WatchDevice watch = WatchDevice.start();

        Activity main = watch.launch().get();

        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), shown.getComponent().getClassName());
        Activity ticket = watch.start(TicketActivity.class, shown).get();
        assertEquals("Wien", text(ticket, R.id.ticket_city));
        Ticket onPhone = LibHandyParkenApp.getInstance().getDatabase().getTicket(70004);
        assertEquals(onPhone.getZoneName(), text(ticket, R.id.ticket_zone));
        assertEquals("W12345A", text(ticket, R.id.ticket_license_plate));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(onPhone.getEndTime()) + " Uhr",
                text(ticket, R.id.ticket_date));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
