/*
 * Exercises the push path against the test backend: a logged-in user's tickets are loaded into the
 * local database, then a push broadcast is sent. The main looper is idled so the receiver handles
 * it and starts GCMIntentService. The test then builds that service and runs it by hand, so its
 * work finishes before the assertions. The assertions read the ticket from the database and the
 * notifications recorded by the shadow NotificationManager.
 */
package at.galvevio.android.libhandyparken.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivityTest;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.service.gcmnotification.GCMIntentService;
import at.galvevio.android.libhandyparken.service.net.TransactionService;

/** Push messages from the push service. */
@RunWith(AppTestRunner.class)
public class HPGCMBroadcastReceiverTest {

    /**
     * Runs after every test, failed ones too, so a backend started by one test never stays up for
     * the next.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void aPushForAStoredTicketMarksItExpiredAndNotifies() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        TransactionService.enqueueLoadLatest(app, 30); // stores the running ticket 70004
        // enqueueLoadLatest only queues the load; draining the queue here puts ticket 70004 in the
        // database before the push arrives to mark it.
        WorkQueue.runAll();

        // setPackage makes the broadcast explicit to this app, so it reaches the app's own
        // receiver; the extras carry the booking id, title and text of the push.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("bookingId", "70004").putExtra("MANS_TITLE", "Parkschein abgelaufen")
                .putExtra("MANS_MESSAGE", "W-12345"));
        // The receiver runs on the main looper, so idling it delivers the broadcast; the service
        // it starts is only recorded, not run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and handleIntent is called directly.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

        app.getDatabase().open();
        assertTrue(app.getDatabase().getTicket(70004).isExpired());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // get(0) expects this push's notification to be the only one shown.
        assertEquals("Parkschein abgelaufen", shadowOf(shown.get(0)).getContentTitle());
    }

    /** Pushes for two tickets: the second ticket's notification opens that ticket, not the first. */
    @Test
    public void eachPushNotificationOpensItsOwnTicket() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        TransactionService.enqueueLoadLatest(app, 30); // stores anna's tickets
        WorkQueue.runAll();

        // After each broadcast the service is run before the next one, so getNextStartedService
        // returns the intent for the push just sent.
        for (String bookingId : new String[] {"70003", "70004"}) {
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("bookingId", bookingId).putExtra("MANS_TITLE", "Parkschein abgelaufen")
                    .putExtra("MANS_MESSAGE", "W-12345"));
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        }

        // Looked up by id 70004, so the test expects each notification to be posted under its
        // booking id.
        Notification second = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(70004);
        // 0 is the default when the extra is missing; a notification that reused the first push's
        // intent would give 70003 here.
        assertEquals(70004, shadowOf(second.contentIntent).getSavedIntent().getLongExtra("ticketId", 0));
    }
}
