/*
 * Packs four operations into parcels for the wearable service interface. Each method gets a Parcel
 * from B(), writes the callbacks binder first and then its own arguments. It then hands the parcel
 * to v with a fixed code: 15, 6, 12 or 16.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.internal.zzf;

public final class WearableServiceProxy extends com.google.android.gms.internal.wearable.a_2 implements IInterface {
    WearableServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService");
    }

    public final void unregisterListener(WearableCallbacks wearableCallbacks) throws RemoteException {
        Parcel data = B();
        int i = com.google.android.gms.internal.wearable.o0_2.a;
        // The cast requires the WearableCallbacks object to be an IBinder; anything else throws
        // ClassCastException before v is reached.
        data.writeStrongBinder((IBinder) wearableCallbacks);
        v(15, data);
    }

    public final void putData(WearableCallbacks wearableCallbacks, PutDataRequest putDataRequest) throws RemoteException {
        Parcel data = B();
        int i = com.google.android.gms.internal.wearable.o0_2.a;
        data.writeStrongBinder((IBinder) wearableCallbacks);
        com.google.android.gms.internal.wearable.o0_2.c(data, putDataRequest);
        v(6, data);
    }

    public final void sendMessage(WearableCallbacks wearableCallbacks, String str, String str2, byte[] bArr) throws RemoteException {
        Parcel data = B();
        int i = com.google.android.gms.internal.wearable.o0_2.a;
        data.writeStrongBinder((IBinder) wearableCallbacks);
        // The two strings and the byte array must be written in this order, since a Parcel is read
        // back in the order written.
        data.writeString(str);
        data.writeString(str2);
        data.writeByteArray(bArr);
        v(12, data);
    }

    public final void addCapability(WearableCallbacks wearableCallbacks, zzf request) throws RemoteException {
        Parcel data = B();
        int i = com.google.android.gms.internal.wearable.o0_2.a;
        data.writeStrongBinder((IBinder) wearableCallbacks);
        com.google.android.gms.internal.wearable.o0_2.c(data, request);
        v(16, data);
    }
}
