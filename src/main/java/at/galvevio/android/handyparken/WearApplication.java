/*
 * Keeps one wearable API client for the app's lifetime and passes data from the phone to a single
 * active-ticket listener. At start a background thread connects and records the first connected
 * node's id, and once connected the app listens for data item changes. Changed items whose URI
 * holds "/activeTicket", "/error_message" or "/bookingResult" become a parsed ticket, an error
 * text, or a new active-ticket request after a "success" booking. The listener field is read by
 * the request, result and parse threads, and each newly added or requesting listener replaces the
 * earlier one.
 */
package at.galvevio.android.handyparken;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import at.galvevio.android.handyparken.interfaces.IActiveTicketListener;
import at.galvevio.android.libhandyparken.entities.Ticket;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearApplication extends Application
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener {

    private GoogleApiClient mGoogleApiClient;
    /**
     * Id of the first connected node; set by the lookup thread and never cleared in this class, so
     * later requests reuse it without a fresh lookup.
     */
    private String nodeID = null;
    private Ticket mActiveTicket;
    /**
     * A single slot: adding or requesting overwrites it, and removal clears it whatever listener
     * is passed in.
     */
    private IActiveTicketListener mActiveTicketListener;
    /**
     * Plain flag set and read through the accessors below; nothing in this class acts on it.
     */
    private boolean mTicketScreenOpen = false;

    @Override
    public void onCreate() {
        super.onCreate();
        initConnection();
    }

    private void initConnection() {
        mGoogleApiClient = createGoogleApiClient(this);
        // Passing false only records the node, so no ticket is requested at start-up.
        retrieveDeviceNode(false);
    }

    private GoogleApiClient createGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // onDataChanged gets events only after this registration, which happens once the client
        // has connected.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    /**
     * Retrieve the connected device node.
     */
    private void retrieveDeviceNode(final boolean requestTicket) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread because blockingConnect and await block; the connect
                // waits at most 5 s, and the node query runs whatever the connect outcome.
                mGoogleApiClient.blockingConnect(5000, TimeUnit.MILLISECONDS);
                NodeApi.GetConnectedNodesResult result =
                        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                List<Node> nodes = result.getNodes();
                if (nodes.size() > 0) {
                    // With several connected nodes, the first in the returned list is taken.
                    nodeID = nodes.get(0).getId();
                    // The single & evaluates both sides; the retry runs only when it was asked for
                    // and a listener is set, and it reuses that listener.
                    if (requestTicket & mActiveTicketListener != null) requestActiveTicketFromPhone(mActiveTicketListener);
                }
            }
        }).start();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // Only TYPE_CHANGED events are acted on, and URIs are matched by substring, so the first
        // branch whose path text appears anywhere in the URI handles the item.
        for (DataEvent event : dataEventBuffer) {
            if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            } else if (event.getType() == DataEvent.TYPE_CHANGED) {
                // DataItem changed
                if (event.getDataItem().getUri().toString().contains("/activeTicket")) {
                    DataItem item = event.getDataItem();
                    DataMapItem dataMap = DataMapItem.fromDataItem(item);

                    if (mActiveTicketListener != null) parseActiveTicketData(dataMap);
                } else if (event.getDataItem().getUri().toString().contains("/error_message")) {
                    DataItem item = event.getDataItem();
                    DataMapItem dataMap = DataMapItem.fromDataItem(item);
                    // getString without a default gives null for a missing key, and that null
                    // reaches the listener as is.
                    String message = dataMap.getDataMap().getString("ERROR_MESSAGE");

                    if (mActiveTicketListener != null) mActiveTicketListener.onErrorReceived(message);
                } else if (event.getDataItem().getUri().toString().contains("/bookingResult")) {
                    DataItem item = event.getDataItem();
                    DataMapItem dataMap = DataMapItem.fromDataItem(item);
                    String message = dataMap.getDataMap().getString("BOOKING_RESULT_MESSAGE", "");

                    if (mActiveTicketListener != null) {
                        // Only a case-insensitive "success" leads to a new active-ticket request;
                        // any other text, including "" for a missing key, goes to the listener as
                        // an error.
                        if (message.equalsIgnoreCase("success")) {
                            // booking was successful, so get active tickets
                            requestActiveTicketFromPhone(mActiveTicketListener);
                        } else {
                            // failed to book ticket
                            mActiveTicketListener.onErrorReceived(message);
                        }
                    }
                }
            }
        }
    }

    public void addActiveTicketListener(IActiveTicketListener listener) {
        this.mActiveTicketListener = listener;
    }

    public void removeActiveTicketListener(IActiveTicketListener listener) {
        this.mActiveTicketListener = null;
    }

    /**
     * Also makes the listener the current one. With a known node, "/getActiveTicket" is sent
     * without a payload on a new thread, which waits up to 10 s to connect. Without a node, a
     * connected client looks the node up and then retries the request; otherwise the listener gets
     * a connection error at once.
     */
    public void requestActiveTicketFromPhone(IActiveTicketListener listener) {

        // Stored before the node check so that both the send callback and the retry through
        // retrieveDeviceNode(true) report to this listener.
        this.mActiveTicketListener = listener;

        if (nodeID != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mGoogleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
                    Wearable.MessageApi.sendMessage(mGoogleApiClient, nodeID, "/getActiveTicket", null).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult result) {
                            if (!result.getStatus().isSuccess()) {
                                // Reads the field when the result arrives, so a listener set
                                // meanwhile gets the error, and none is called if it was removed.
                                if (mActiveTicketListener != null) mActiveTicketListener.onErrorReceived(getResources().getString(R.string.general_connection_error));
                            }
                        }
                    });
                }
            }).start();
        } else {
            if (mGoogleApiClient.isConnected()) {
                retrieveDeviceNode(true);
            } else {
                if (mActiveTicketListener != null) mActiveTicketListener.onErrorReceived(getResources().getString(R.string.general_connection_error));
            }
        }
    }

    private void parseActiveTicketData(final DataMapItem dataMapItem) {

        // Dates in the ticket JSON are read with this pattern, minutes without seconds; another
        // layout makes fromJson throw, which clears the ticket below.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parse errors clear mActiveTicket, so no earlier ticket is passed on. Gson
                    // returns null for empty input, so a missing "TICKET" clears the ticket and
                    // the listener is not called.
                    mActiveTicket = gson.fromJson(dataMapItem.getDataMap().getString("TICKET", ""), Ticket.class);
                } catch (Exception ignore) {
                    mActiveTicket = null;
                }

                if (mActiveTicket != null) {
                    // Called on this parse thread, not the main thread, so a listener that updates
                    // views has to move that work to the UI thread.
                    if (mActiveTicketListener != null) mActiveTicketListener.onActiveTicketReceived(mActiveTicket);
                }
            }
        }).start();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public boolean isTicketScreenOpen() {
        return mTicketScreenOpen;
    }

    public void setTicketScreenOpen(boolean mTicketScreenOpen) {
        this.mTicketScreenOpen = mTicketScreenOpen;
    }
}
