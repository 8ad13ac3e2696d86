/*
 * Posts two kinds of notification for a parking ticket: a low-importance info notice built from
 * the plate and the start and end times, and a high-importance expiry warning on a channel chosen
 * in preferences. Both use the ticket id, cast to int, as notification id and PendingIntent
 * request code, so a warning replaces the info notice of the same ticket. Tapping either one opens
 * the intent from the app's router with the ticket id as an extra.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class TicketNotificationBuilder
{
    public static final String TAG = TicketNotificationBuilder.class.getSimpleName();

    public static final String CHANNEL_NAME_REMINDER = "Erinnerung";
    public static final String CHANNEL_ID = "handyparken_notifications";

    public static final String CHANNEL_NAME_INFO = "Allgemein";
    public static final String CHANNEL_ID_SILENT = "handyparken_notifications_silent";

    /**
     * Prefixes for wearable dismissal ids, which keep the info and warning notices of one ticket
     * apart.
     */
    public static final String NOTIFICATION_TYPE_ID_INFO = "INFO";
    public static final String NOTIFICATION_TYPE_ID_WARNING = "WARNING";

    public static void addNotification(Context context, long ticketId, Ticket ticket)
    {
        Log.v(TAG, "addNotification");
        String licensePlate = ticket.getLicensePlate();
        String notificationId = String.valueOf(ticketId);

        DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT);
        String startTime = timeInstance.format(ticket.getStartTime());
        String endTime = timeInstance.format(ticket.getEndTime());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_SILENT);

        //Build Notification
        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(context.getString(R.string.ticketorder_notification_title));
        builder.setContentText(context.getString(R.string.ticketorder_notification_body, licensePlate, startTime, endTime));
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(
                context.getString(R.string.ticketorder_notification_body, licensePlate, startTime, endTime)));
        builder.setChannelId(CHANNEL_ID_SILENT);
        builder.setAutoCancel(true);

        // The dismissal id is the type prefix plus the ticket id, e.g. "INFO42" for ticket 42.
        builder.extend(new NotificationCompat.WearableExtender().setDismissalId(NOTIFICATION_TYPE_ID_INFO + notificationId));
        builder.setLocalOnly(true);

        Intent intent = ((LibHandyParkenApp) context.getApplicationContext()).getRouter().createCurrentTicketIntent(context);
        intent.putExtra("ticketId", ticketId);
        // Intents that differ only in extras count as equal for PendingIntent matching, so using
        // the ticket id as the action keeps one pending intent per ticket.
        intent.setAction(notificationId);
        // Reuses an existing instance of the target activity at the top of the task instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Casting keeps the low 32 bits, so ids that differ only above them share one
        // notification.
        int intId = (int) ticketId;
        Log.v(TAG, "addNotification -> setContentIntent with CurrentTicketActivityIntent");
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the new ticket
        // id; newer Android versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null)
        {
            // Importance 2 is NotificationManager.IMPORTANCE_LOW; creating a channel whose id
            // already exists does not add a second one, so registering it on every post is
            // allowed.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_SILENT, CHANNEL_NAME_INFO, 2);
            //Register Notification
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(intId, builder.build());
        }
    }

    /**
     * Cancels any notice for the ticket, then posts an expiry warning with the plate and end time,
     * worded differently when more than one ticket is active.
     */
    public static void addLocalWarningNotification(Context context, Ticket ticket)
    {
        Log.v(TAG, "addLocalWarningNotification");
        final long ticketId = ticket.getTicketId();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String channel = preferences.getString("PREFERENCE_CHANNEL_ID", CHANNEL_ID);
        channel = channel == null ? CHANNEL_ID : channel;

        DateFormat timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeInstance.format(ticket.getStartTime());
        String endTime = timeInstance.format(ticket.getEndTime());

        PersistenceProvider persistenceProvider = ((LibHandyParkenApp) context.getApplicationContext()).getPersistenceProvider();
        List<Ticket> activeTickets = new ArrayList<>();
        // Without a persistence provider the list stays empty and the single-ticket wording is
        // used.
        if (persistenceProvider != null) activeTickets = persistenceProvider.loadActiveTickets(System.currentTimeMillis());

        String title = context.getString(R.string.local_ticket_expirationwarning_notification_title);
        String text;

        // More than one active ticket selects the multi-ticket text resource; both texts get the
        // plate and the end time.
        if (activeTickets.size() > 1)
        {
            text = context.getString(R.string.local_tickets_expirationwarning_notification_text, ticket.getLicensePlate(), endTime);
        }
        else
        {
            text = context.getString(R.string.local_ticket_expirationwarning_notification_text, ticket.getLicensePlate(), endTime);
        }

        //Build Notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int intId = (int) ticketId;
        // Removes this ticket's earlier info notice, which shares the same int id, before the
        // warning is posted.
        notificationManager.cancel(intId);

        String notificationId = String.valueOf(ticketId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        builder.setTicker(title + " " + text);
        builder.setChannelId(channel);
        // Public visibility shows the full content on the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.extend(new NotificationCompat.WearableExtender().setDismissalId(NOTIFICATION_TYPE_ID_WARNING + notificationId));
        builder.setLocalOnly(true);

        Intent intent = ((LibHandyParkenApp) context.getApplicationContext()).getRouter().createCurrentTicketIntent(context);
        intent.putExtra("ticketId", ticketId);
        intent.setAction(notificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Log.v(TAG, "addLocalWarningNotification -> setContentIntent with CurrentTicketActivityIntent");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        // Hands the builder and the app configuration to Alarm before build(), so whatever it sets
        // ends up in the posted notification.
        Alarm.addToBuilder(builder, ((LibHandyParkenApp)context.getApplicationContext()).getConfiguration());

        // The channel is handed to Alarm before it is registered, because once registered the app
        // can change little more than its name and description.
        NotificationChannel channelImpl = new NotificationChannel(channel, CHANNEL_NAME_REMINDER, NotificationManager.IMPORTANCE_HIGH);
        Alarm.addToChannel(channelImpl, ((LibHandyParkenApp)context.getApplicationContext()).getConfiguration());
        notificationManager.createNotificationChannel(channelImpl);
        notificationManager.notify(intId, builder.build());
    }

}
