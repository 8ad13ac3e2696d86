/*
 * Handles an alarm broadcast for one parking ticket. It reads the ticket id from the intent extra
 * "ticketId" and loads that ticket from the app's database. It then marks the ticket notified,
 * shows the expiration warning on the phone and asks the watch sync service to show the same
 * warning. An unknown id, including the -1 default for a missing extra, gives a null ticket, and
 * nothing else happens.
 */
package at.galvevio.android.libhandyparken.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.utils.NotificationHelper;

import app.database.TicketDatabase;

import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

public class LocalAlarmNotificationReceiver extends BroadcastReceiver {
    private LibHandyParkenApp app;
    private TicketDatabase ticketDb;
    private long ticketId;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.app = (LibHandyParkenApp) context.getApplicationContext();
        this.ticketDb = app.getDatabase();
        ticketDb.open();
        ticketId = intent.getLongExtra("ticketId", -1L);

        final Ticket ticket = ticketDb.getTicket(ticketId);
        if (ticket != null) {
            ticketDb.markNotified(ticketId);

            NotificationHelper.showExpirationWarning(app, ticket);
            WearSyncPhoneService.createInstance(app)
                    .sendWarningNotificationRequestToWatch(ticket);
        }
    }
}
