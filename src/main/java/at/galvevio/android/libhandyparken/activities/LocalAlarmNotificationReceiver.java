/*
 * Handles a local alarm broadcast for a parking ticket. It looks up the ticket named by the
 * intent's "ticketId" extra, marks that ticket's alarm as handled and posts a local warning
 * notification for it.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.service.TicketService;
import at.galvevio.android.libhandyparken.utils.LocalNotifications;

public class LocalAlarmNotificationReceiver extends BroadcastReceiver {

    public static final String TAG = LocalAlarmNotificationReceiver.class.getSimpleName();

    private LibHandyParkenApp app;
    private TicketService ticketService;
    private long ticketId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fields are overwritten on every broadcast, so nothing carries over between alarms.
        app = ((LibHandyParkenApp) context.getApplicationContext());
        ticketService = app.getTicketService();
        // The service is opened before the lookup, because the lookup reads through it.
        ticketService.open();

        // A missing extra yields -1; if no ticket matches, getTicket's null result skips all the
        // work below.
        ticketId = intent.getLongExtra("ticketId", -1);
        Ticket localTicket = ticketService.getTicket(ticketId);
        if (localTicket != null) {
            // The alarm is marked handled before the notification is posted.
            ticketService.markAlarmHandled(ticketId);
            Log.v(TAG, "onCreate -> addLocalWarningNotification");
            LocalNotifications.addLocalWarningNotification(app, localTicket);
        }
    }
}
