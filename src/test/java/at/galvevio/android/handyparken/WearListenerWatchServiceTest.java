/*
 * Robolectric tests that book from the watch against the test backend and check the notifications
 * the watch posts for the phone's ticket events. One is the booking confirmation, whose action
 * opens the ticket on the phone; the other is the expiry warning raised by a scheduled alarm.
 */
package at.galvevio.android.handyparken;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.Comparator;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.activities.CurrentTicketActivity;
import at.galvevio.android.libhandyparken.entities.Ticket;

/** The phone's ticket notifications on the watch. */
@RunWith(AppTestRunner.class)
public class WearListenerWatchServiceTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The notification the watch shows for the ticket (it carries the watch's "open on phone" action). */
    private static Notification onWatch(Ticket ticket) {
        // Reads from the NotificationManager of the current Application, keyed by the ticket id
        // cast to int, and requires the first action to be the watch's open-on-phone action.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification((int) ticket.getTicketId());
        assertEquals("Am Telefon öffnen", notification.actions[0].title.toString());
        return notification;
    }

    /** The watch's buy action, after the duration chooser's answer (its position; -1: nothing chosen), until booked. */
    private static void buyOnWatch(WatchDevice watch, int duration) throws Exception {
        MainWearActivity main = (MainWearActivity) watch.launch().get();
        // A negative position skips the result and leaves the main screen's default duration.
        // Otherwise the chooser's answer goes to onActivityResult with request code 3455 and a pos
        // extra.
        if (duration >= 0) {
            main.onActivityResult(3455, Activity.RESULT_OK, new Intent().putExtra("pos", duration));
        }
        WearableActionDrawerView drawer = main.findViewById(R.id.bottom_action_drawer);
        main.onMenuItemClick(drawer.getMenu().findItem(R.id.action_buy));
        // The first settle carries the order to the phone, runAll runs the queued booking, and the
        // second settle brings the outcome back to the watch.
        WatchDevice.settle();
        WorkQueue.runAll();
        WatchDevice.settle();
    }

    @Test
    public void thePhonesBookingNotificationShowsOnTheWatchAndOpensTheTicketOnThePhone() throws Exception {
        TestBackend.start();
        WatchDevice.logInOnPhone("markus.huber@example.at", "Graz2024").pause().stop();
        WatchDevice watch = WatchDevice.start();
        buyOnWatch(watch, -1);
        LibHandyParkenApp.getInstance().getDatabase().open();
        // The first non-empty ticket at the current time is taken as the one just booked.
        Ticket booked = LibHandyParkenApp.getInstance().getDatabase().getNonEmptyTickets(System.currentTimeMillis()).get(0);
        Notification info = onWatch(booked);
        assertEquals("Parkschein gebucht", info.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Clearing the earlier started activities makes the next one read below the activity that
        // the action opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Runs the service that the action's PendingIntent names, under the watch's Application,
        // with the intent that PendingIntent saved.
        watch.startService(shadowOf(info.actions[0].actionIntent).getSavedIntent());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CurrentTicketActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(booked.getTicketId(), opened.getLongExtra("ticketId", 0));
    }

    @Test
    public void thePhonesExpiryWarningShowsOnTheWatch() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed exact alarms
        TestBackend.start();
        WatchDevice.logInOnPhone("anna.berger@example.at", "Parken123").pause().stop();
        buyOnWatch(WatchDevice.start(), 1); // the duration chooser: 30 Min.
        LibHandyParkenApp.getInstance().getDatabase().open();
        // The highest ticket id is taken as the booking just made, since getAllTickets may hold
        // other tickets of the account.
        Ticket booked = Collections.max(LibHandyParkenApp.getInstance().getDatabase().getAllTickets(),
                Comparator.comparingLong(Ticket::getTicketId));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
        // Fires the next scheduled alarm at once instead of letting the clock reach it; settle
        // then carries the resulting warning to the watch.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        WatchDevice.settle();

        assertEquals("Parkschein läuft bald ab", onWatch(booked).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
