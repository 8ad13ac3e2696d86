/*
 * Receives incoming transactions for the listener interface and turns each into at most one call
 * on WearableListener. The overridden v switches on the transaction code and reads that code's
 * argument from the first parcel. It calls o0_2.b once the reads are done, then invokes the
 * matching listener method. Subclasses supply the listener methods. The method returns true for
 * each code it reads and false for codes it does not handle.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzap;
import com.google.android.gms.wearable.internal.zzbg;
import com.google.android.gms.wearable.internal.zzcf;
import com.google.android.gms.wearable.internal.zzch;
import com.google.android.gms.wearable.internal.zzgn;
import com.google.android.gms.wearable.internal.zzhd;
import com.google.android.gms.wearable.internal.zzhe;
import com.google.android.gms.wearable.internal.zzhs;
import com.google.android.gms.wearable.internal.zzj;
import com.google.android.gms.wearable.internal.zzl;

import java.util.ArrayList;

public abstract class WearableListenerStub extends com.google.android.gms.internal.wearable.y_2 implements WearableListener {
    public WearableListenerStub() {
        // Passes the fixed interface descriptor to y_2; no other state is set here.
        super("com.google.android.gms.wearable.internal.IWearableListener");
    }

    @Override // com.google.android.gms.internal.wearable.y_2
    protected final boolean v(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Starts null so that code 13 can pass null to handleRpcRequest when no binder follows the
        // request.
        RpcResponseCallback rpcResponseCallback = null;
        switch (i) {
            case 1:
                // Each case reads with o0_2.a and the payload type's CREATOR, so the CREATOR must
                // match what the sender wrote for that code.
                DataHolder dataHolder = (DataHolder) com.google.android.gms.internal.wearable.o0_2.a(parcel, DataHolder.CREATOR);
                // o0_2.b runs after all reads of a case and before the listener is called, and
                // every case keeps this same order.
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onDataChanged(dataHolder);
                return true;
            case 2:
                zzgn message = (zzgn) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzgn.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onRpcMessage(message);
                return true;
            case 3:
                zzhe changedEvent = (zzhe) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzhe.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onEventChanged(changedEvent);
                return true;
            case 4:
                zzhe receivedEvent = (zzhe) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzhe.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onEventReceived(receivedEvent);
                return true;
            case 5:
                // Code 5 reads a typed list with zzhe.CREATOR through Parcel.createTypedArrayList
                // rather than o0_2.a.
                ArrayList createTypedArrayList = parcel.createTypedArrayList(zzhe.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onConnectedNodes(createTypedArrayList);
                return true;
            case 6:
                zzl capability = (zzl) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzl.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onCapabilityChanged(capability);
                return true;
            case 7:
                zzbg notification = (zzbg) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzbg.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onNotification(notification);
                return true;
            case 8:
                zzap config = (zzap) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzap.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onConfigChanged(config);
                return true;
            case 9:
                zzj peerEvent = (zzj) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzj.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onPeerEvent(peerEvent);
                return true;
            // Codes 10 to 12 and any unknown code return false without reading the parcel.
            case 10:
            case 11:
            case 12:
            default:
                return false;
            case 13:
                // The request is read before the binder, matching the order the two values sit in
                // the parcel.
                zzgn request = (zzgn) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzgn.CREATOR);
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    // If the binder belongs to this process and its local interface is already a
                    // RpcResponseCallback, that object is used directly. Otherwise the binder is
                    // wrapped in a new RpcResponseCallback.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    rpcResponseCallback = queryLocalInterface instanceof RpcResponseCallback ? (RpcResponseCallback) queryLocalInterface : new RpcResponseCallback(readStrongBinder);
                }
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                handleRpcRequest(request, rpcResponseCallback);
                return true;
            case 14:
                // Read off the parcel but not dispatched.
                zzch ignoredEvent = (zzch) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzch.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                return true;
            // Like code 14, the zzcf is consumed and true returned with no listener call.
            case 15:
                zzcf ignoredInfo = (zzcf) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzcf.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                return true;
            case 16:
                // Code 16 is the only code above 13 that reaches the listener, through
                // onConnectionChanged.
                zzhd connection = (zzhd) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzhd.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                onConnectionChanged(connection);
                return true;
            case 17:
                // Code 17 also reads its zzhs and returns true without dispatch.
                zzhs ignoredUpdate = (zzhs) com.google.android.gms.internal.wearable.o0_2.a(parcel, zzhs.CREATOR);
                com.google.android.gms.internal.wearable.o0_2.b(parcel);
                return true;
        }
    }
}
