/*
 * Handles messages and data items arriving on the watch: "/message" shows its bytes as a toast,
 * the two notification paths decode a ticket from JSON and build an info or a warning
 * notification, and a changed "/ticket" data item opens the ticket screen. Message paths are
 * compared ignoring case, and the sender's node id is stored on every message.
 */
package at.galvevio.android.handyparken;

import android.content.Intent;
import android.widget.Toast;

import at.galvevio.android.handyparken.factory.IntentFactory;
import at.galvevio.android.handyparken.util.WatchTicketNotificationBuilder;
import at.galvevio.android.libhandyparken.entities.Ticket;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Receives messages and data items sent from the phone
 *
 */
public class WearListenerWatchService extends WearableListenerService {

    private static final String TAG = "WearListenerWatchService";
    /**
     * Overwritten by each incoming message; nothing in this class reads it.
     */
    private String nodeID;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        nodeID = messageEvent.getSourceNodeId();
        if (messageEvent.getPath().equalsIgnoreCase("/message")) {
            // The bytes are decoded with the platform default charset.
            String value = new String(messageEvent.getData());
            showToast(value);
        } else if (messageEvent.getPath().equalsIgnoreCase("/createInfoNotification")) {
            Ticket ticket = createTicketFromMessageData(messageEvent);
            WatchTicketNotificationBuilder.createInfoNotification(this, ticket);
        } else if (messageEvent.getPath().equalsIgnoreCase("/createWarnNotification")) {
            Ticket ticket = createTicketFromMessageData(messageEvent);
            WatchTicketNotificationBuilder.createWarnNotification(this, ticket);
        } else if (messageEvent.getPath().equalsIgnoreCase("/trigger")) {

        } else if (messageEvent.getPath().equalsIgnoreCase("SYNCED_CITIES")) {

        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent event : dataEventBuffer) {
            if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            } else if (event.getType() == DataEvent.TYPE_CHANGED) {
                // DataItem changed
                if (event.getDataItem().getUri().toString().contains("/ticket")) {
                    // Reached by substring match, so any changed item whose URI contains "/ticket"
                    // lands here.
                    DataItem item = event.getDataItem();
                    DataMapItem dataMap = DataMapItem.fromDataItem(item);

                    // A missing "TICKET" key yields "", for which Gson returns null, so the
                    // factory then receives a null ticket.
                    Intent ticketIntent = IntentFactory.createTicketIntent(
                            this,
                            new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create().fromJson(dataMap.getDataMap().getString("TICKET", ""), Ticket.class));

                    // Needed because the activity is started from a service context, which has no
                    // task of its own.
                    ticketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(ticketIntent);
                }
            }
        }
    }

    private Ticket createTicketFromMessageData(MessageEvent messageEvent) {
        String value = new String(messageEvent.getData());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        // Returns null for an empty payload and throws on JSON that does not fit Ticket or the
        // date pattern; the caller passes the result straight to the notification builder.
        return gson.fromJson(value, Ticket.class);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
