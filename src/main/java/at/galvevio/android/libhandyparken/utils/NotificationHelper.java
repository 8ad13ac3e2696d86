/*
 * Posts two kinds of ticket notification. The expiration warning goes to a high-importance channel
 * whose id comes from shared preferences. The order notice goes to a fixed low-importance silent
 * channel. Both use the ticket id, cast to int, as the notification id and the PendingIntent
 * request code. Both open the intent that the app's user store provides. The warning first cancels
 * any notification with that id, then picks singular or plural text from the count of current
 * tickets in the app database, then applies the app settings to both the builder and the channel
 * before posting.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;

import app.database.TicketDatabase;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper zum Anzeigen von einer Ablaufen-Erinnerungen.
 */
public abstract class NotificationHelper {

    /**
     * Diese Methode erzeugt und füllt für eine Ablaufen-Erinnerung (Warnung). Inhalte für diese Nachricht kommen
     * aus dem entsprechenden Ticket
     * @param context der ApplicationContext
     * @param aTicket das Ticket für welches die Benachrichtigung ausgeführt werden soll
     */
    public static void showExpirationWarning(Context context, Ticket aTicket) {
        final long ticketId = aTicket.getTicketId();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback id is used when the preference was never set. The null check also covers a
        // stored null.
        String channelId = prefs.getString("PREFERENCE_CHANNEL_ID",
                "handyparken_notifications");
        if (channelId == null) {
            channelId = "handyparken_notifications";
        }

        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        String startTimeStr = timeFormat.format(aTicket.getStartTime());
        String endTimeStr = timeFormat.format(aTicket.getEndTime());

        // The application context must be a LibHandyParkenApp, or this cast throws. Without a
        // database the list stays empty, which selects the singular text.
        TicketDatabase appDatabase = ((LibHandyParkenApp)context.getApplicationContext()).getDatabase();
        List validTickets = new ArrayList();
        if(appDatabase!=null) {
            // With the current time, two or more returned tickets select the plural string
            // resource. Both variants are filled with the licence plate and the short-format end
            // time.
            validTickets = appDatabase.getNonEmptyTickets(System.currentTimeMillis());
        }
        String timeLeftMessage = context.getString(StringIds.local_ticket_expirationwarning_notification_title);
        // If there is more than one valid ticket a different text is used
        String message = !(validTickets.size() > 1)?
                context.getString(StringIds.local_ticket_expirationwarning_notification_text, aTicket.getLicensePlate(), endTimeStr) :
                context.getString(StringIds.local_tickets_expirationwarning_notification_text, aTicket.getLicensePlate(), endTimeStr);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // cancel old before creating new one
        mNotificationManager.cancel((int) ticketId);

        // The ticket id as intent action keeps the PendingIntents of different tickets apart,
        // because intent matching compares actions. The WARNING prefix keeps the wearable
        // dismissal id apart from the INFO one of the order notice.
        final String tag = String.valueOf(ticketId); // id for intent action (to not overwrite existing intent)
        final String userTag = "WARNING" + tag; // id for notification handling

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setContentTitle(timeLeftMessage);
        mBuilder.setContentText(message);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setTicker(timeLeftMessage + " " + message);
        mBuilder.setChannelId(channelId);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setDismissalId(userTag);
        mBuilder.extend(wearableExtender);

        mBuilder.setLocalOnly(true);

        LibHandyParkenApp app = (LibHandyParkenApp)context.getApplicationContext();
        Intent i = app.createUserStore().currentTicket(context);
        i.putExtra("ticketId", ticketId);
        i.setAction(tag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE stops receivers from altering it.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, (int) ticketId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(contentPendingIntent);
        
        LibHandyParkenApp handyParkenApp = ((LibHandyParkenApp)context.getApplicationContext());

        // Both calls read the same app settings, so the builder defaults and the channel settings
        // stay in step.
        NotificationChannelHelper.applyNotificationDefaults(mBuilder,
                handyParkenApp.getSettings());

        // The channel is recreated on every warning. For an existing id Android keeps the current
        // importance and any user changes.
        NotificationChannel channel = new NotificationChannel(channelId, "Erinnerung",
                NotificationManager.IMPORTANCE_HIGH);
        NotificationChannelHelper.applyChannelSettings(channel, handyParkenApp.getSettings());
        mNotificationManager.createNotificationChannel(channel);

        // The channel is registered before notify, so the posted notification has its channel.
        Notification notification = mBuilder.build();
        mNotificationManager.notify(((int) ticketId), notification);
    }

    /**
     * Zeigt eine Benachrichtigung über einen Parkscheinauftrag an.
     *
     * @param context
     * @param ticketId
     */
    public static void showTicketOrderNotification(Context context, long ticketId, Ticket aTicket) {
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        String startTimeStr = timeFormat.format(aTicket.getStartTime());
        String endTimeStr = timeFormat.format(aTicket.getEndTime());

        // This channel id must match the one registered further down, before notify.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "handyparken_notifications_silent");

        Resources res = context.getResources();
        BitmapFactory.decodeResource(res, R.drawable.ic_notification);
        final String tag = String.valueOf(ticketId);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setContentTitle(context.getString(StringIds.ticketorder_notification_title));
        mBuilder.setContentText(context.getString(StringIds.ticketorder_notification_body, aTicket.getLicensePlate(), startTimeStr, endTimeStr));
        // The body text is repeated as big text, so long text can expand instead of being cut off.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(
                context.getString(StringIds.ticketorder_notification_body, aTicket.getLicensePlate(), startTimeStr, endTimeStr)));
        mBuilder.setChannelId("handyparken_notifications_silent");
        mBuilder.setAutoCancel(true);

        final String userTag = "INFO" + tag; // id for notification handling
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender().setDismissalId(userTag);
        mBuilder.extend(wearableExtender);

        mBuilder.setLocalOnly(true);

        LibHandyParkenApp app = (LibHandyParkenApp)context.getApplicationContext();
        Intent i = app.createUserStore().currentTicket(context);

        // create UserStore provided Intent
        i.putExtra("ticketId", ticketId);
        // The action and request code are per ticket, as in the warning. With the same int id,
        // this notice replaces a warning for the same ticket.
        i.setAction(tag);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, (int) ticketId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(contentPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // IMPORTANCE_LOW posts without sound. The channel is (re)created before each post.
            mNotificationManager.createNotificationChannel(new NotificationChannel("handyparken_notifications_silent", "Allgemein", NotificationManager.IMPORTANCE_LOW));
            mNotificationManager.notify((int) ticketId, mBuilder.build());
        }
    }
}
