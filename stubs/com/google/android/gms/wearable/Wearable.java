package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for play-services-wearable's Wearable (the watch data layer of Google Play services, a host this
 * machine lacks): its API for the real GoogleApiClient, with a client that needs no Play services and connects
 * at once, and DataApi, MessageApi and NodeApi answered by {@link WearableLink}, which carries the messages and
 * data items between the phone and the watch app running side by side in one JVM.
 */
public class Wearable {

    public static final Api<WearableOptions> API =
            new Api<>("Wearable.API", new LinkClientBuilder(), new Api.ClientKey<LinkClient>());
    public static final DataApi DataApi = new WearableLink.Data();
    public static final MessageApi MessageApi = new WearableLink.Messages();
    public static final NodeApi NodeApi = new WearableLink.Nodes();

    private Wearable() {
    }

    /** The API's options (the code gives none). */
    public static final class WearableOptions implements Api.ApiOptions.Optional {
    }

    private static final class LinkClientBuilder extends Api.AbstractClientBuilder<LinkClient, WearableOptions> {
        @Override
        public LinkClient buildClient(Context context, Looper looper, ClientSettings settings, WearableOptions options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            return new LinkClient(looper, callbacks);
        }
    }

    /** The connection to the data layer: there is no Play services process to bind, so it is there at once. */
    private static final class LinkClient implements Api.Client {
        private final Looper looper;
        private final GoogleApiClient.ConnectionCallbacks connection;
        private volatile boolean connected;

        LinkClient(Looper looper, GoogleApiClient.ConnectionCallbacks connection) {
            this.looper = looper;
            this.connection = connection;
        }

        /** Binds and connects on the client's looper, as a Play services connection reports it. */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            new Handler(looper).post(() -> {
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                connected = true;
                connection.onConnected(null);
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public void disconnect(String reason) { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return "wearable-link"; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }
}
