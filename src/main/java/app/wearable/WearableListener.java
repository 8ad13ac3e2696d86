/*
 * Declares the callbacks that WearableListenerStub.v invokes after unpacking an incoming
 * transaction, one method per event kind, each receiving already-decoded values.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzap;
import com.google.android.gms.wearable.internal.zzbg;
import com.google.android.gms.wearable.internal.zzgn;
import com.google.android.gms.wearable.internal.zzhd;
import com.google.android.gms.wearable.internal.zzhe;
import com.google.android.gms.wearable.internal.zzj;
import com.google.android.gms.wearable.internal.zzl;

import java.util.List;

public interface WearableListener extends IInterface {
    /**
     * rpcResponseCallback is null when the incoming transaction carried no callback binder.
     */
    void handleRpcRequest(zzgn request, RpcResponseCallback rpcResponseCallback);

    void onCapabilityChanged(zzl capability);

    void onConfigChanged(zzap config);

    /**
     * The stub builds this list with zzhe.CREATOR, so its elements are zzhe objects.
     */
    void onConnectedNodes(List list);

    void onConnectionChanged(zzhd connection);

    void onDataChanged(DataHolder dataHolder);

    void onEventChanged(zzhe event);

    void onEventReceived(zzhe event);

    void onNotification(zzbg notification);

    void onPeerEvent(zzj peerEvent);

    void onRpcMessage(zzgn message);
}
