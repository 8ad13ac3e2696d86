/*
 * Handles push messages delivered through a wakeful receiver. Error and deleted-message types are
 * only logged. A "gcm" message carrying bookingId is parsed into a ticket id, and if that ticket
 * is not stopped it is marked expired in the ticket database and a local broadcast announces it.
 * When the marking succeeded and both MANS_TITLE and MANS_MESSAGE are present, showNotification
 * posts a notification and then opens the ticket screen directly through openTicket.
 */
package at.galvevio.android.libhandyparken.service.gcmnotification;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.utils.NotificationChannelHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.TicketDatabase;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import app.prefs.AppPreferences;

import at.galvevio.android.libhandyparken.broadcast.LocalBroadcasts;

import at.galvevio.android.libhandyparken.R;

public class GCMIntentService extends IntentService {

	public static final String TAG = GCMIntentService.class.getSimpleName();

	private LibHandyParkenApp app;
	private AppPreferences prefs;

	public GCMIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Starts the ticket activity with this ticketId as extra value
	 */
	private void openTicket(long ticketId) {
		// Uses the intent the user store builds for the current ticket; FLAG_ACTIVITY_NEW_TASK is
		// needed because a service, not an activity, starts it.
		Intent newIntent = app.createUserStore().currentTicket(app);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.putExtra("ticketId", ticketId);
		this.startActivity(newIntent);
	}

	/**
	 * set ticket to expired state
	 */
	private boolean markTicketForExpiry(long ticketId) {
		TicketDatabase database = ((LibHandyParkenApp) getApplication()).getDatabase();
		database.open();
		// Reports success only when exactly one row changed; zero or several rows are logged and
		// return false, which suppresses the notification.
		int updateCount = database.markExpired(ticketId);
		if (updateCount == 1) {
			return true;
		}

		Log.e(TAG, "marking ticket for expiry returned an update count of " + updateCount);
		return false;
	}

	public void showNotification(long ticketId, String title, String mansMessage) {
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String channelId = preferences.getString("PREFERENCE_CHANNEL_ID", "handyparken_notifications");
		if (channelId == null){
			channelId = "handyparken_notifications";
		}

		// The ticket id, truncated to int, serves as both the notification id and the
		// PendingIntent request code, so cancelling first replaces any earlier notification for
		// the same ticket and each ticket keeps its own PendingIntent.
		int id = (int) ticketId;
		mNotificationManager.cancel(id);

		// build notification
		NotificationCompat.Builder mBuilder =     new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.drawable.ic_notification);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(mansMessage);
		mBuilder.setChannelId(channelId);
		mBuilder.setTicker(title+" "+mansMessage);

		Intent newIntent = app.createUserStore().currentTicket(app);
		newIntent.putExtra("ticketId", ticketId);
		// FLAG_UPDATE_CURRENT refreshes the ticketId extra of an existing PendingIntent with the
		// same request code, and FLAG_IMMUTABLE stops the sender from filling in its extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, id, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mBuilder.setContentIntent(resultPendingIntent);

		NotificationChannelHelper.applyNotificationDefaults(mBuilder, prefs);


		// The channel is built and registered on every call with the id read from default
		// preferences, so the builder's channel id refers to a registered channel before notify
		// runs.
		NotificationChannel mChannel = new NotificationChannel(
				channelId, "Handyparken"
				, NotificationManager.IMPORTANCE_DEFAULT
		);

		NotificationChannelHelper.applyChannelSettings(mChannel, ((LibHandyParkenApp) this.getApplicationContext()).getSettings());
		mNotificationManager.createNotificationChannel(mChannel);

		mNotificationManager.notify(id, mBuilder.build());
		openTicket(ticketId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// app and prefs are set here first because showNotification and openTicket read them.
		this.app = (LibHandyParkenApp) this.getApplication();
		this.prefs = app.getSettings();

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type and ignore any message
			 * types that are not handled here.
			 */
			if ("send_error".equals(messageType)) {
				Log.e(TAG, String.format("GCM Message Type %s", messageType));
			} else if ("deleted_messages".equals(messageType)) {
				Log.e(TAG, String.format("GCM Message Type %s", messageType));
			} else if ("gcm".equals(messageType) && extras.containsKey("bookingId")) {
				try {
					// A missing bookingId string also makes parseLong throw NumberFormatException,
					// which lands in the catch below.
					long ticketId = Long.parseLong(extras.getString("bookingId"), 10);

					TicketDatabase database = app.getDatabase();
					database.open();
					// Only tickets that are not stopped are expired, and the local broadcast goes
					// out whether or not the database update succeeded.
					if (!database.getTicket(ticketId).isStopped()) {
						boolean successful = markTicketForExpiry(ticketId);
						LocalBroadcastManager.getInstance(this).sendBroadcast(LocalBroadcasts.getTicketMarkedForExpiryIntent(ticketId));

						if (successful && extras.containsKey("MANS_TITLE") && extras.containsKey("MANS_MESSAGE")) {
							// call showNotification()
							showNotification(ticketId, extras.getString("MANS_TITLE"), extras.getString("MANS_MESSAGE"));
						} else {
							Log.e(TAG, "not enough data for notification!");
						}
					} else {
						Log.w(TAG, "The ticket has already been marked for expiry!");
					}
				} catch (NumberFormatException e) {
					Log.e(TAG, "failed to parse extra ticketId", e);
				}
			}
		} else {
			Log.e(TAG, "GCM notification contains empty extras");
		}


		// Lets the wakeful receiver that started this service release its wake lock once the
		// message has been handled.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}

}
