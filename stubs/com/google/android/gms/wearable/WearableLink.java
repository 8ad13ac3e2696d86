/*
 * Joins apps as nodes in one process-wide registry and carries data items, assets and messages
 * between them. putDataItem and deleteDataItems store or drop items in a shared map and post
 * change events, on the main looper, to the data listeners and listener service of every other
 * joined node. sendMessage posts one message to the named node's service, and getConnectedNodes
 * lists the other joined nodes. Unlike Google Play services, each carried call answers with an
 * already finished result.
 */
package com.google.android.gms.wearable;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Stand-in for the link between phone and watch that Google Play services keeps (the wear data layer, a host
 * this machine lacks). Each app that runs as a device joins under a node id with its Application and the way its
 * listener service (the WearableListenerService of its manifest) is started. The link holds the data items (one
 * data layer for all nodes) and their assets, and hands each message and each changed or deleted data item to the
 * other devices: to their listener service and to the data listeners registered there. Deliveries go through the
 * main looper, as Play services calls back on the app's main thread. A client whose app joined no device sees no
 * connected node, so sends find no one and return at once.
 */
public final class WearableLink {

    /** How a device's listener service is started for one call and ended after it. */
    public interface ListenerService {
        void deliver(Consumer<WearableListenerService> call);
    }

    private static final class Device {
        final String nodeId;
        final Context app;
        final ListenerService service;
        final Set<DataApi.DataListener> dataListeners = new LinkedHashSet<>();

        Device(String nodeId, Context app, ListenerService service) {
            this.nodeId = nodeId;
            this.app = app;
            this.service = service;
        }
    }

    private static final Map<String, Device> devices = new LinkedHashMap<>();
    private static final Map<Uri, LinkItem> items = new LinkedHashMap<>();
    private static final Map<String, byte[]> assets = new HashMap<>();
    private static int requestIds;

    private WearableLink() {
    }

    /** The app (its Application) runs as the device with this node id; {@code service} starts its listener service. */
    public static synchronized void join(String nodeId, Context application, ListenerService service) {
        devices.put(nodeId, new Device(nodeId, application, service));
    }

    /** All devices leave and the data layer is empty again. */
    public static synchronized void reset() {
        devices.clear();
        items.clear();
        assets.clear();
    }

    private static Context appOf(Context context) {
        while (true) {
            if (context instanceof Application) return context;
            if (context instanceof Activity) return ((Activity) context).getApplication();
            if (context instanceof Service) return ((Service) context).getApplication();
            if (!(context instanceof ContextWrapper) || ((ContextWrapper) context).getBaseContext() == null) {
                return context.getApplicationContext();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    private static synchronized Device deviceOf(GoogleApiClient client) {
        Context app = appOf(client.getContext());
        for (Device device : devices.values()) {
            if (device.app == app) return device;
        }
        return null;
    }

    private static synchronized List<Device> othersOf(Device own) {
        List<Device> others = new ArrayList<>(devices.values());
        others.remove(own);
        return others;
    }

    private static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static void deliverData(Device from, DataEvent event) {
        for (Device to : othersOf(from)) {
            post(() -> {
                List<DataApi.DataListener> listeners;
                synchronized (WearableLink.class) {
                    listeners = new ArrayList<>(to.dataListeners);
                }
                for (DataApi.DataListener listener : listeners) {
                    listener.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
                }
                to.service.deliver(service -> service.onDataChanged(new DataEventBuffer(Collections.singletonList(event))));
            });
        }
    }

    private static String idOf(Device device) {
        // A client whose app joined no node writes under the authority "local" and sends from that
        // id, where Play services uses the local node's id.
        return device == null ? "local" : device.nodeId;
    }

    static final class Data implements DataApi {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            Device from = deviceOf(client);
            Uri uri = new Uri.Builder().scheme("wear").authority(idOf(from)).path(request.getUri().getPath()).build();
            Map<String, DataItemAsset> itemAssets = new HashMap<>();
            for (Map.Entry<String, Asset> entry : request.getAssets().entrySet()) {
                byte[] bytes = entry.getValue().zza(); // the library's (minified) getter of createFromBytes' bytes
                String digest = digest(bytes);
                synchronized (WearableLink.class) {
                    assets.put(digest, bytes);
                }
                itemAssets.put(entry.getKey(), new LinkAsset(digest, entry.getKey()));
            }
            LinkItem item = new LinkItem(uri, request.getData(), itemAssets);
            synchronized (WearableLink.class) {
                items.put(uri, item);
            }
            deliverData(from, new LinkEvent(DataEvent.TYPE_CHANGED, item));
            return new Done<>(new ItemResult(Status.RESULT_SUCCESS, item));
        }

        @Override
        public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
            synchronized (WearableLink.class) {
                return new Done<>(new DataItemBuffer(new ArrayList<>(items.values())));
            }
        }

        @Override
        public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) {
            List<LinkItem> deleted = new ArrayList<>();
            synchronized (WearableLink.class) {
                for (LinkItem item : new ArrayList<>(items.values())) {
                    boolean sameNode = uri.getAuthority() == null || uri.getAuthority().equals(item.getUri().getAuthority());
                    if (sameNode && item.getUri().getPath().equals(uri.getPath())) {
                        items.remove(item.getUri());
                        deleted.add(item);
                    }
                }
            }
            Device from = deviceOf(client);
            for (LinkItem item : deleted) {
                deliverData(from, new LinkEvent(DataEvent.TYPE_DELETED, item));
            }
            int count = deleted.size();
            return new Done<>(new DeleteDataItemsResult() {
                @Override public int getNumDeleted() { return count; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override
        public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
            byte[] bytes;
            synchronized (WearableLink.class) {
                bytes = asset.getDigest() != null ? assets.get(asset.getDigest()) : asset.zza();
            }
            Status status = bytes != null ? Status.RESULT_SUCCESS : new Status(WearableStatusCodes.ASSET_UNAVAILABLE);
            return new Done<>(new GetFdForAssetResult() {
                // No file descriptor is given, unlike Play services, which returns one for an
                // available asset, so callers here must read through getInputStream.
                @Override public ParcelFileDescriptor getFd() { return null; }
                @Override public InputStream getInputStream() { return bytes == null ? null : new ByteArrayInputStream(bytes); }
                @Override public Status getStatus() { return status; }
                @Override public void release() { }
            });
        }

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
            Device device = deviceOf(client);
            synchronized (WearableLink.class) {
                if (device != null) device.dataListeners.add(listener);
            }
            return new Done<>(device != null ? Status.RESULT_SUCCESS : new Status(com.google.android.gms.common.api.CommonStatusCodes.API_NOT_CONNECTED));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
            Device device = deviceOf(client);
            synchronized (WearableLink.class) {
                if (device != null) device.dataListeners.remove(listener);
            }
            return new Done<>(Status.RESULT_SUCCESS);
        }

        /**
         * These overloads throw UnsupportedOperationException, where Play services runs the
         * URI-filtered query, delete, asset or listener call.
         */
        @Override public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) { throw unused(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) { throw unused(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri, int filter) { throw unused(); }
        @Override public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri, int filter) { throw unused(); }
        @Override public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, DataItemAsset asset) { throw unused(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener, Uri uri, int filter) { throw unused(); }
    }

    static final class Messages implements MessageApi {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            Device from = deviceOf(client);
            Device to;
            int requestId;
            synchronized (WearableLink.class) {
                to = devices.get(nodeId);
                requestId = ++requestIds;
            }
            if (to == null || to == from) {
                return new Done<>(new SentResult(new Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED), UNKNOWN_REQUEST_ID));
            }
            MessageEvent event = new LinkMessage(requestId, path, data, idOf(from));
            post(() -> to.service.deliver(service -> service.onMessageReceived(event)));
            return new Done<>(new SentResult(Status.RESULT_SUCCESS, requestId));
        }

        /**
         * Message listeners cannot be added here, so a message reaches only the receiving node's
         * listener service.
         */
        @Override public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) { throw unused(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener, Uri uri, int filter) { throw unused(); }
        @Override public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) { throw unused(); }
    }

    static final class Nodes implements NodeApi {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            Device own = deviceOf(client);
            List<Node> nodes = new ArrayList<>();
            if (own != null) {
                for (Device device : othersOf(own)) nodes.add(new LinkNode(device.nodeId));
            }
            return new Done<>(new GetConnectedNodesResult() {
                @Override public List<Node> getNodes() { return nodes; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) { throw unused(); }
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not used by the app; not carried by the wearable link stand-in");
    }

    private static String digest(byte[] bytes) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A result that is there at once. */
    private static final class Done<R extends Result> extends PendingResult<R> {
        private final R result;

        Done(R result) { this.result = result; }

        /**
         * Returns at once on any thread, whereas the Play services await throws
         * IllegalStateException on the main thread.
         */
        @Override public R await() { return result; }
        @Override public R await(long time, TimeUnit unit) { return result; }
        @Override public void cancel() { }
        @Override public boolean isCanceled() { return false; }
        /**
         * The callback runs inside setResultCallback before it returns, whereas Play services
         * posts it to the looper.
         */
        @Override public void setResultCallback(ResultCallback<? super R> callback) { callback.onResult(result); }
        @Override public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) { callback.onResult(result); }
    }

    private static final class ItemResult implements DataApi.DataItemResult {
        private final Status status;
        private final DataItem item;

        ItemResult(Status status, DataItem item) { this.status = status; this.item = item; }

        @Override public DataItem getDataItem() { return item; }
        @Override public Status getStatus() { return status; }
    }

    private static final class SentResult implements MessageApi.SendMessageResult {
        private final Status status;
        private final int requestId;

        SentResult(Status status, int requestId) { this.status = status; this.requestId = requestId; }

        @Override public int getRequestId() { return requestId; }
        @Override public Status getStatus() { return status; }
    }

    private static final class LinkItem implements DataItem {
        private final Uri uri;
        private byte[] data;
        private final Map<String, DataItemAsset> assets;

        LinkItem(Uri uri, byte[] data, Map<String, DataItemAsset> assets) { this.uri = uri; this.data = data; this.assets = assets; }

        @Override public Uri getUri() { return uri; }
        @Override public byte[] getData() { return data; }
        @Override public DataItem setData(byte[] data) { this.data = data; return this; }
        @Override public Map<String, DataItemAsset> getAssets() { return assets; }
        /**
         * freeze hands back this mutable item rather than a frozen copy.
         */
        @Override public DataItem freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class LinkAsset implements DataItemAsset {
        private final String id;
        private final String key;

        LinkAsset(String id, String key) { this.id = id; this.key = key; }

        @Override public String getId() { return id; }
        @Override public String getDataItemKey() { return key; }
        @Override public DataItemAsset freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class LinkEvent implements DataEvent {
        private final int type;
        private final DataItem item;

        LinkEvent(int type, DataItem item) { this.type = type; this.item = item; }

        @Override public DataItem getDataItem() { return item; }
        @Override public int getType() { return type; }
        @Override public DataEvent freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class LinkMessage implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;

        LinkMessage(int requestId, String path, byte[] data, String sourceNodeId) {
            this.requestId = requestId; this.path = path; this.data = data; this.sourceNodeId = sourceNodeId;
        }

        @Override public int getRequestId() { return requestId; }
        @Override public String getPath() { return path; }
        @Override public byte[] getData() { return data; }
        @Override public String getSourceNodeId() { return sourceNodeId; }
    }

    private static final class LinkNode implements Node {
        private final String id;

        LinkNode(String id) { this.id = id; }

        @Override public String getId() { return id; }
        /**
         * The display name is the node id and every node counts as nearby, unlike Play services.
         */
        @Override public String getDisplayName() { return id; }
        @Override public boolean isNearby() { return true; }
    }
}
