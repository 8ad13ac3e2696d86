/*
 * Posts notifications about a parking ticket: an informational one on a silent, low-importance
 * channel and an expiry warning on a high-importance channel. Both public methods format the
 * licence plate and times with one shared short time formatter set to Vienna time. They then pass
 * title, body, channel and importance to a single private builder. That builder runs on a new
 * thread and replaces any earlier notification that has the same ticket-derived id. It attaches
 * two PendingIntents: tapping the notification starts TicketIntentService, and the action button
 * starts CurrentTicketIntentService, each with the ticket id extra.
 */
package at.galvevio.android.handyparken.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import at.galvevio.android.handyparken.CurrentTicketIntentService;
import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.TicketIntentService;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.utils.NotificationChannelHelper;

import java.text.DateFormat;
import java.util.TimeZone;

public abstract class WatchTicketNotificationBuilder {

    public static final String TAG = "WatchTicketNotificationBuilder";

    /**
     * Shared static formatter; each public method sets its zone to Europe/Vienna before use, so
     * times show Vienna local time whatever the device zone is.
     */
    private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

    public static void createInfoNotification(Context context, Ticket ticket) {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("Europe/Vienna"));
        // Formatting happens on the caller's thread before the work is handed off; the body
        // resource receives plate, start time and end time in that order.
        String body = context.getString(R.string.ticketorder_notification_body, ticket.getLicensePlate(), TIME_FORMAT.format(ticket.getStartTime()), TIME_FORMAT.format(ticket.getEndTime()));
        createNotification(context, ticket, context.getString(R.string.ticketorder_notification_title), body, "handyparken_notifications_silent", "INFO", NotificationManager.IMPORTANCE_LOW);
    }

    public static void createWarnNotification(Context context, Ticket ticket) {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("Europe/Vienna"));
        // The warning shows only the end time, in the same short Vienna format.
        String body = context.getString(R.string.local_ticket_expirationwarning_notification_text, ticket.getLicensePlate(), TIME_FORMAT.format(ticket.getEndTime()));
        createNotification(context, ticket, context.getString(R.string.local_ticket_expirationwarning_notification_title), body, "handyparken_notifications", "WARNING", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Returns immediately; the notification is built and posted on a new thread, so callers cannot
     * count on it being visible when this returns.
     */
    private static void createNotification(final Context context, final Ticket ticket, final String subject, final String body, final String channelId, final String type, final int importance) {
        new Thread(() -> {
            Log.v(TAG, "addLocalWarningNotification");

            final long ticketId = ticket.getTicketId();

            final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes any notification already shown for this ticket, since info and warning use
            // the same id, which notify below reuses. The long id is narrowed to its low 32 bits,
            // so 4294967338 and 42 map to the same id.
            nm.cancel((int) ticketId);

            final NotificationCompat.Builder n = new NotificationCompat.Builder(context);

            n.setAutoCancel(true);
            n.setSmallIcon(R.drawable.ic_notification);
            n.setContentTitle(subject);
            n.setContentText(body);
            n.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
            n.setChannelId(channelId);

            Intent startTicketActivityIntent = new Intent(context, TicketIntentService.class);
            startTicketActivityIntent.putExtra("ticketId", ticketId);
            Log.v(TAG, "createNotification -> setContentIntent with TicketServiceIntent");
            // This uses the same request code as the action below, but the target service differs,
            // so the two PendingIntents stay distinct and neither updates the other.
            PendingIntent startTicketActivityPendingIntent = PendingIntent.getService(context, (int) ticketId, startTicketActivityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            n.setContentIntent(startTicketActivityPendingIntent);

            final Intent showTicketOnPhoneIntent = new Intent(context, CurrentTicketIntentService.class);
            showTicketOnPhoneIntent.putExtra("ticketId", ticketId);
            // The per-ticket request code keeps each ticket's action apart. FLAG_UPDATE_CURRENT
            // refreshes the extras when the same ticket is posted again.
            final PendingIntent showTicketOnPhonePendingIntent = PendingIntent.getService(context, (int) ticketId, showTicketOnPhoneIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            final NotificationCompat.Action.Builder showTicketOnPhoneActionBuilder = new NotificationCompat.Action.Builder(R.drawable.ic_notification, context.getString(R.string.ticket_order_notification_open_phone_action), showTicketOnPhonePendingIntent);
            n.addAction(showTicketOnPhoneActionBuilder.build());

            // The dismissal id combines type and ticket id, INFO42 and WARNING42 for ticket 42, so
            // the two kinds of notification for one ticket keep separate dismissal ids.
            n.extend(new NotificationCompat.WearableExtender().setDismissalId((type + String.valueOf(ticketId))));

            // Only warnings get a ticker text and the helper's builder and channel options; the
            // info path keeps the defaults.
            boolean isNotificationWarning = type.equals("WARNING");
            if (isNotificationWarning) {
                String ticker = subject + " " + body;
                n.setTicker(ticker);
                NotificationChannelHelper.applyBuilderSettings(n, true, true, null);
            }

            // The channel is registered on every post; registering an existing channel id again
            // does not reset settings the user has changed for it.
            final NotificationChannel ch = new NotificationChannel(channelId, "Erinnerung", importance);
            if(isNotificationWarning) {
                NotificationChannelHelper.applyChannelOptions(ch, true, true, null);
            }

            nm.createNotificationChannel(ch);
            nm.notify((int) ticketId, n.build());

        }).start();
    }
}
