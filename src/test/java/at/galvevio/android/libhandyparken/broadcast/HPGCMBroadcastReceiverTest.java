package at.galvevio.android.libhandyparken.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivity;
import at.galvevio.android.libhandyparken.service.gcmnotification.GCMIntentService;
import at.galvevio.android.libhandyparken.service.net.TransactionService;

/** Push messages from the push service (job 24). */
@RunWith(AppTestRunner.class)
public class HPGCMBroadcastReceiverTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void aPushForAStoredTicketMarksItExpiredAndNotifies() throws Exception {
        TestBackend.start();
        ActivityController<LoginWithEmailActivity> login = Robolectric.buildActivity(LoginWithEmailActivity.class).setup();
        ((EditText) login.get().findViewById(ViewIds.etEmail)).setText("anna.berger@example.at");
        ((EditText) login.get().findViewById(ViewIds.etPassword)).setText("Parken123");
        login.get().findViewById(ViewIds.btnLogin).performClick();
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        TransactionService.enqueueLoadLatest(app, 30); // stores the running ticket 70004
        WorkQueue.runAll();
        login.pause().stop().destroy();

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("bookingId", "70004").putExtra("MANS_TITLE", "Parkschein abgelaufen")
                .putExtra("MANS_MESSAGE", "W-12345"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();

        app.getDatabase().open();
        assertTrue(app.getDatabase().getTicket(70004).isExpired());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Parkschein abgelaufen", shadowOf(shown.get(0)).getContentTitle());
    }
}
