/*
 * Pushes phone-side parking state to connected Wear devices through the Play services Wearable
 * API. Each sync method fills a DataMap under a fixed path with a TIMESTAMP and the payload, plus
 * a SIZE entry in all of them except the error one. It puts that map as an urgent data item
 * through the instance's client, then calls sendTriggerToWatch. sendTriggerToWatch starts a new
 * thread that builds its own client, connects it with blocking, lists the connected nodes and
 * sends each one a "/trigger" message. Notification requests go the same way, but as messages that
 * carry the ticket as JSON. Instances come from createInstance, which either wraps a supplied
 * client or builds one that starts connecting at once with this object as its listener.
 */
package at.galvevio.android.libhandyparken.wear;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class WearSyncPhoneService implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "WearSyncPhoneService";

    /**
     * Used only for data item puts; the message threads create and disconnect their own clients.
     */
    private GoogleApiClient mGoogleApiClient;
    private Context mContext;

    /**
     * The supplied client is stored as given: it is not connected here, and this object is not
     * registered as its listener.
     */
    private WearSyncPhoneService(Context context, GoogleApiClient googleApiClient) {
        super();
        mGoogleApiClient = googleApiClient;
        mContext = context;
    }

    /**
     * connect() returns before the connection is made, and the outcome reaches only the logging
     * callbacks below.
     */
    private WearSyncPhoneService(Context context) {
        super();
        mGoogleApiClient = createGoogleApiClient(context);
        mGoogleApiClient.connect();
        mContext = context;
    }

    /**
     * Every client built here reports to this object's callbacks, including the short-lived
     * clients created on the message threads.
     */
    private GoogleApiClient createGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
            .addApi(Wearable.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    }

    public static WearSyncPhoneService createInstance(Context context, GoogleApiClient googleApiClient) {
        return new WearSyncPhoneService(context, googleApiClient);
    }

    public static WearSyncPhoneService createInstance(Context context) {
        return new WearSyncPhoneService(context);
    }

    /**
     * The whole list is stored as a single JSON string under one key, so the watch side receives
     * it in one piece.
     */
    public void syncLicensePlatesToWatch(List<LicensePlate> licensePlates) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/licensePlates");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();

        Gson gson = new GsonBuilder().create();

        // A fresh timestamp makes each put differ from the last, so the data item counts as
        // changed even when the payload is the same.
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        dataMap.putString("LICENSE_PLATES", gson.toJson(licensePlates));
        // SIZE is the serialized length of the map before SIZE itself is added, so it covers only
        // TIMESTAMP and the payload.
        dataMap.putLong("SIZE", dataMap.toByteArray().length);

        syncRequestToWatch(putDataMapRequest);
    }

    public void syncFavouriteCityIdsToWatch(Set<Long> favouriteCityIds) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/favouriteCityIds");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();

        Gson gson = new GsonBuilder().create();

        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        dataMap.putString("FAV_CITY_IDS", gson.toJson(favouriteCityIds));
        dataMap.putLong("SIZE", dataMap.toByteArray().length);

        syncRequestToWatch(putDataMapRequest);
    }

    public void syncSelectedCityToWatch(long selectedCityId) {
        PutDataMapRequest putDataMapRequest = createPutRequestForId(selectedCityId, "/selectedCityId",
            "SELECTED_CITY_ID");
        syncRequestToWatch(putDataMapRequest);
    }

    /**
     * The city id is added after createPutRequestForId has computed SIZE, so SIZE does not include
     * it.
     */
    public void syncSelectedParkingZoneToWatch(long selectedParkingZoneId, long cityId) {
        PutDataMapRequest putDataMapRequest = createPutRequestForId(selectedParkingZoneId,
            "/selectedParkingZoneId", "SELECTED_PARKING_ZONE_ID");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.putLong("SELECTED_CITY_ID", cityId);
        syncRequestToWatch(putDataMapRequest);
    }

    /**
     * Shared builder for items that hold a single long id, using the same TIMESTAMP and SIZE
     * layout as the list syncs.
     */
    private PutDataMapRequest createPutRequestForId(long id, String path, String idKeyName) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        dataMap.putLong(idKeyName, id);
        dataMap.putLong("SIZE", dataMap.toByteArray().length);
        return putDataMapRequest;
    }

    /**
     * Urgent marks the item for immediate delivery. The trigger message is sent without waiting
     * for the put to finish, and without checking whether it succeeded.
     */
    private void syncRequestToWatch(PutDataMapRequest putDataMapRequest) {
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        putDataRequest.setUrgent();
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataRequest);
        sendTriggerToWatch();
    }

    public void syncSelectedLicensePlateToWatch(String selectedLicensePate) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/selectedLicensePlate");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        dataMap.putString("SELECTED_LICENSE_PLATE", selectedLicensePate);
        dataMap.putLong("SIZE", dataMap.toByteArray().length);

        syncRequestToWatch(putDataMapRequest);
    }

    public void sendInfoNotificationRequestToWatch(Ticket ticket) {
        sendNotificationRequestToWatch(ticket, "/createInfoNotification");
    }

    public void sendWarningNotificationRequestToWatch(Ticket ticket) {
        sendNotificationRequestToWatch(ticket, "/createWarnNotification");
    }

    /**
     * Work runs on a new thread because blockingConnect and await block the caller. Dates in the
     * ticket are serialized as "yyyy-MM-dd HH:mm".
     */
    private void sendNotificationRequestToWatch(final Ticket ticket, final String notificationName) {
        new Thread(() -> {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
            GoogleApiClient googleApiClient = createGoogleApiClient(mContext);
            List<Node> nodes = retrieveWatchNodes(googleApiClient);
                for (Node node : nodes) {
                    final String id = node.getId();
                    // The same ticket JSON is sent to each node as the message payload, under the
                    // path given as notificationName.
                    byte[] bytes = gson.toJson(ticket).getBytes();
                    // await blocks this worker thread until each send completes; a failed send is
                    // only logged, and the loop moves on to the next node.
                    MessageApi.SendMessageResult result =
                        Wearable.MessageApi.sendMessage(googleApiClient, id, notificationName, bytes).await();
                            if (!result.getStatus().isSuccess()) {
                                Log.d(TAG, "Failed to send message");
                            } else {
                                Log.d(TAG, "Message sent successfully");
                            }
                }
            // The per-call client is disconnected only after every node has been tried.
            googleApiClient.disconnect();
        }).start();
    }

    /**
     * Unlike the other syncs, this map has no SIZE entry, and the put result is reported through
     * an asynchronous callback that only logs it.
     */
    public void sendErrorToWatch(String errorMessage, String errorCode) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/error_message");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();
        dataMap.putString("ERROR_MESSAGE", errorMessage);
        dataMap.putString("ERROR_CODE", errorCode);
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        putDataRequest.setUrgent();

        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mGoogleApiClient, putDataRequest);
        pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(final DataApi.DataItemResult result) {
                if (!result.getStatus().isSuccess()) {
                    Log.d(TAG, "Failed to put data item into data map");
                } else {
                    Log.d(TAG, "Put item into data map successfully");
                }
            }
        });
        // The trigger is sent right away, so it can reach the watch before the error item has been
        // stored.
        sendTriggerToWatch();
    }

    /**
     * Sends a "/trigger" message with no payload to every connected node, each time on a new
     * thread with a new client.
     */
    public void sendTriggerToWatch() {
        new Thread(() -> {
            GoogleApiClient googleApiClient = createGoogleApiClient(mContext);
            List<Node> nodes = retrieveWatchNodes(googleApiClient);

                for (Node node : nodes) {
                    final String id = node.getId();
                    MessageApi.SendMessageResult result =
                        Wearable.MessageApi.sendMessage(googleApiClient, id, "/trigger", null).await();

                            if (!result.getStatus().isSuccess()) {
                                Log.d(TAG, "Failed to send message");
                            } else {
                                Log.d(TAG, "Message sent successfully");
                            }
                }
            googleApiClient.disconnect();
        }).start();
    }

    private List<Node> retrieveWatchNodes(GoogleApiClient googleApiClient) {
        // Waits up to 10000 ms for the connection; the returned ConnectionResult is not inspected,
        // and node lookup goes ahead either way.
        googleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);

        NodeApi.GetConnectedNodesResult nodesResult =
            Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
        return nodesResult.getNodes();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Like the other two callbacks, this only logs, and it is shared by every client that
        // createGoogleApiClient builds.
        Log.d(TAG, "Connection for GoogleApiClient suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are logged only; no resolution or retry is attempted.
        Log.d(TAG, "Connection for GoogleApiClient failed");
    }

    // GoogleApiClient ConnectionCallbacks
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "GoogleApiClient connected");
    }
}
