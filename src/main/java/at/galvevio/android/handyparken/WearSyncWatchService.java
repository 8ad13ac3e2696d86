/*
 * Sends ticket requests and orders from the watch to the first connected phone node over the
 * wearable message API. Each instance builds its own client and starts connecting it, and every
 * send first blocks until a node is found, then posts exactly one message. Ticket ids travel as
 * eight big-endian bytes, orders as Gson JSON, and the active-ticket request carries no payload.
 * Because of the blocking wait, calls must come from a worker thread, and the intent services
 * create a fresh instance for each send.
 */
package at.galvevio.android.handyparken;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import at.galvevio.android.handyparken.exception.WatchNotConnectedException;
import at.galvevio.android.libhandyparken.wear.model.WearOrder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests from the watch to the connected phone
 *
 */
public class WearSyncWatchService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "WearSyncWatchService";
    /**
     * Each instance owns its own client. connect() in the constructor only starts connecting, and
     * each send waits in retrievePhoneNode. The client is disconnected once the send's result is
     * in, or when no node is connected.
     */
    private GoogleApiClient mGoogleApiClient;

    private WearSyncWatchService(Context context) {
        mGoogleApiClient = createGoogleApiClient(context);
        // Only starts the connection; retrievePhoneNode waits for it with blockingConnect.
        mGoogleApiClient.connect();
    }

    private GoogleApiClient createGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Nothing is cached, so each call creates a new client.
     */
    public static WearSyncWatchService createInstance(Context context) {
        return new WearSyncWatchService(context);
    }

    public void sendOpenCurrentActivityRequestToPhone(long ticketId) throws WatchNotConnectedException {
        sendMessageToPhone("/openCurrentTicket", ticketId);
    }

    public void requestTicketFromPhone(long ticketId) throws WatchNotConnectedException {
        sendMessageToPhone("/getTicket", ticketId);
    }

    public void requestActiveTicketFromPhone() throws WatchNotConnectedException {
        Node node = retrievePhoneNode();
        // Unlike sendMessageToPhone, this sends no payload, only the path.
        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/getActiveTicket", null).setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(MessageApi.SendMessageResult result) {
                if (!result.getStatus().isSuccess()) {
                    Log.d(TAG, "Failed to send message");
                } else {
                    Log.d(TAG, "Message sent successfully");
                }
                mGoogleApiClient.disconnect();
            }
        });
    }

    public void requestStopTicketFromPhone(long ticketId) throws WatchNotConnectedException {
        sendMessageToPhone("/stopTicket", ticketId);
    }

    private void sendMessageToPhone(String path, long ticketId) throws WatchNotConnectedException {
        Node node = retrievePhoneNode();
        // Eight bytes, most significant first, so ticket id 42 becomes 0,0,0,0,0,0,0,42.
        byte[] data = Longs.toByteArray(ticketId);
        // Runs once the send finishes and closes the client whether or not the send succeeded.
        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), path, data).setResultCallback(result -> {
            if (!result.getStatus().isSuccess()) {
                Log.d(TAG, "Failed to send message");
            } else {
                Log.d(TAG, "Message sent successfully");
            }
            mGoogleApiClient.disconnect();
        });
    }

    public void sendOrderToPhone(WearOrder order) throws WatchNotConnectedException {
        Gson gson = new Gson();

        Node node = retrievePhoneNode();
        // getBytes encodes the JSON text with the platform default charset.
        Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(), "/orderTicket", gson.toJson(order).getBytes())
                .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult result) {
                        if (!result.getStatus().isSuccess()) {
                            Log.d(TAG, "Failed to send message");
                        } else {
                            Log.d(TAG, "Message sent successfully");
                        }
                        mGoogleApiClient.disconnect();
                    }
                });
    }

    private Node retrievePhoneNode() throws WatchNotConnectedException {
        // Waits up to 10 s; the connect result is not checked, so the node query runs either way,
        // and its await must not run on the main thread.
        mGoogleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
        NodeApi.GetConnectedNodesResult result =
                Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
        List<Node> nodes = result.getNodes();
        if (nodes.isEmpty()) {
            // Disconnecting here leaves no open client when no phone is reachable, since no send
            // and so no result callback will follow.
            mGoogleApiClient.disconnect();
            throw new WatchNotConnectedException();
        }
        // With several connected nodes, the first in the list is used.
        return nodes.get(0);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection for GoogleApiClient suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection for GoogleApiClient failed");
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Logs only when debug logging is enabled for this tag, while the other two callbacks
        // always log.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "GoogleApiClient connected");
        }
    }

}
