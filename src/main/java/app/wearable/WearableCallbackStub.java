/*
 * Unpacks incoming parcel calls addressed to the IWearableCallbacks descriptor and turns each one
 * into a single call on the WearableCallbacks interface. The overridden v maps each transaction
 * code to a parcelable type and reads that object from the data parcel through its CREATOR with
 * o0_2.a. It then runs o0_2.b on the parcel and only afterwards calls the matching abstract
 * handler, which a concrete subclass supplies. Forty-one codes between 2 and 50 are handled, one
 * per interface method. An unhandled code returns false and leaves the reply untouched, while a
 * handled one finishes by writing the no-exception marker into the reply.
 */
package app.wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.o0_2;
import com.google.android.gms.internal.wearable.y_2;
import com.google.android.gms.wearable.internal.zzbx;
import com.google.android.gms.wearable.internal.zzbz;
import com.google.android.gms.wearable.internal.zzcd;
import com.google.android.gms.wearable.internal.zzch;
import com.google.android.gms.wearable.internal.zzdn;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdt;
import com.google.android.gms.wearable.internal.zzdv;
import com.google.android.gms.wearable.internal.zzdx;
import com.google.android.gms.wearable.internal.zzdz;
import com.google.android.gms.wearable.internal.zzeb;
import com.google.android.gms.wearable.internal.zzee;
import com.google.android.gms.wearable.internal.zzeg;
import com.google.android.gms.wearable.internal.zzei;
import com.google.android.gms.wearable.internal.zzej;
import com.google.android.gms.wearable.internal.zzel;
import com.google.android.gms.wearable.internal.zzen;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzer;
import com.google.android.gms.wearable.internal.zzet;
import com.google.android.gms.wearable.internal.zzev;
import com.google.android.gms.wearable.internal.zzex;
import com.google.android.gms.wearable.internal.zzez;
import com.google.android.gms.wearable.internal.zzfb;
import com.google.android.gms.wearable.internal.zzfd;
import com.google.android.gms.wearable.internal.zzff;
import com.google.android.gms.wearable.internal.zzfh;
import com.google.android.gms.wearable.internal.zzfj;
import com.google.android.gms.wearable.internal.zzh;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzhk;
import com.google.android.gms.wearable.internal.zzhm;
import com.google.android.gms.wearable.internal.zzhq;
import com.google.android.gms.wearable.internal.zzhu;
import com.google.android.gms.wearable.internal.zzhw;
import com.google.android.gms.wearable.internal.zzia;
import com.google.android.gms.wearable.internal.zzp;
import com.google.android.gms.wearable.internal.zzu;

public abstract class WearableCallbackStub extends y_2 implements WearableCallbacks {
    /**
     * Hands the fixed IWearableCallbacks descriptor string to the superclass constructor. The
     * constructor takes no arguments, so every subclass gets the same descriptor, and this is the
     * only setup the class performs.
     */
    public WearableCallbackStub() {
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    @Override
    protected final boolean v(int what, Parcel data, Parcel reply, int flags) {
        // Each transaction reads its payload, checks that no data is left, then dispatches.
        switch (what) {
            // Cases are matched by number only, so renumbering a case changes which handler that
            // incoming code reaches. The type read in each case must also agree with the object
            // written into the parcel for that code.
            case 2: {
                // Every case keeps the same three steps in the same order: read, then o0_2.b, then
                // the handler. If the read or o0_2.b throws, the handler is never called.
                zzel response = (zzel) o0_2.a(data, zzel.CREATOR);
                o0_2.b(data);
                onConnectedNodes(response);
                break;
            }
            case 3: {
                zzhm response = (zzhm) o0_2.a(data, zzhm.CREATOR);
                o0_2.b(data);
                onMessageSent(response);
                break;
            }
            case 4: {
                zzer response = (zzer) o0_2.a(data, zzer.CREATOR);
                o0_2.b(data);
                onChannelOpenedResult(response);
                break;
            }
            case 5: {
                // DataHolder here, and Status at code 11, come from the common data and api
                // packages rather than the wearable internal types. Each is read with its own
                // CREATOR in the same way.
                DataHolder holder = (DataHolder) o0_2.a(data, DataHolder.CREATOR);
                o0_2.b(data);
                onDataChanged(holder);
                break;
            }
            case 6: {
                zzdn response = (zzdn) o0_2.a(data, zzdn.CREATOR);
                o0_2.b(data);
                onVersionInfo(response);
                break;
            }
            case 7: {
                zzhw response = (zzhw) o0_2.a(data, zzhw.CREATOR);
                o0_2.b(data);
                onSubscriptionChanged(response);
                break;
            }
            case 8: {
                zzez response = (zzez) o0_2.a(data, zzez.CREATOR);
                o0_2.b(data);
                onAppStatus(response);
                break;
            }
            case 9: {
                zzfb response = (zzfb) o0_2.a(data, zzfb.CREATOR);
                o0_2.b(data);
                onStorageEvent(response);
                break;
            }
            case 10: {
                zzep response = (zzep) o0_2.a(data, zzep.CREATOR);
                o0_2.b(data);
                onPeerConnected(response);
                break;
            }
            case 11: {
                Status status = (Status) o0_2.a(data, Status.CREATOR);
                o0_2.b(data);
                onStatus(status);
                break;
            }
            case 12: {
                zzia response = (zzia) o0_2.a(data, zzia.CREATOR);
                o0_2.b(data);
                onNodeInfo(response);
                break;
            }
            case 13: {
                zzen response = (zzen) o0_2.a(data, zzen.CREATOR);
                o0_2.b(data);
                onDataItem(response);
                break;
            }
            case 14: {
                zzhg response = (zzhg) o0_2.a(data, zzhg.CREATOR);
                o0_2.b(data);
                onTransferProgress(response);
                break;
            }
            case 15: {
                zzcd response = (zzcd) o0_2.a(data, zzcd.CREATOR);
                o0_2.b(data);
                onNodeMessage(response);
                break;
            }
            // Reads the same zzcd type as code 15. The code alone therefore decides whether
            // onNodeMessage or onNodeEvent receives it, and merging the two cases would send both
            // to one handler.
            case 16: {
                zzcd response = (zzcd) o0_2.a(data, zzcd.CREATOR);
                o0_2.b(data);
                onNodeEvent(response);
                break;
            }
            case 17: {
                zzdz response = (zzdz) o0_2.a(data, zzdz.CREATOR);
                o0_2.b(data);
                onChannelInfo(response);
                break;
            }
            case 18: {
                zzeb response = (zzeb) o0_2.a(data, zzeb.CREATOR);
                o0_2.b(data);
                onAccountEvent(response);
                break;
            }
            case 19: {
                zzbx response = (zzbx) o0_2.a(data, zzbx.CREATOR);
                o0_2.b(data);
                onAssetEvent(response);
                break;
            }
            case 20: {
                zzbz response = (zzbz) o0_2.a(data, zzbz.CREATOR);
                o0_2.b(data);
                onCapabilityInfo(response);
                break;
            }
            // Code 21 has no case, so it reaches default and returns false.
            case 22: {
                zzdx response = (zzdx) o0_2.a(data, zzdx.CREATOR);
                o0_2.b(data);
                onRemoteCapability(response);
                break;
            }
            case 23: {
                zzdr response = (zzdr) o0_2.a(data, zzdr.CREATOR);
                o0_2.b(data);
                onSyncState(response);
                break;
            }
            // Codes 24 and 25 are likewise absent and fall to default.
            case 26: {
                zzh response = (zzh) o0_2.a(data, zzh.CREATOR);
                o0_2.b(data);
                onNodeList(response);
                break;
            }
            case 27: {
                zzhq response = (zzhq) o0_2.a(data, zzhq.CREATOR);
                o0_2.b(data);
                onDeviceConfig(response);
                break;
            }
            case 28: {
                zzee response = (zzee) o0_2.a(data, zzee.CREATOR);
                o0_2.b(data);
                onSubscriptionList(response);
                break;
            }
            case 29: {
                zzei response = (zzei) o0_2.a(data, zzei.CREATOR);
                o0_2.b(data);
                onMessageReceived(response);
                break;
            }
            case 30: {
                zzeg response = (zzeg) o0_2.a(data, zzeg.CREATOR);
                o0_2.b(data);
                onAppStatusUpdate(response);
                break;
            }
            // Codes 31 to 33 are absent and return false.
            case 34: {
                zzhu response = (zzhu) o0_2.a(data, zzhu.CREATOR);
                o0_2.b(data);
                onStreamEvent(response);
                break;
            }
            case 35: {
                zzet response = (zzet) o0_2.a(data, zzet.CREATOR);
                o0_2.b(data);
                onStreamProgress(response);
                break;
            }
            case 36: {
                zzhk response = (zzhk) o0_2.a(data, zzhk.CREATOR);
                o0_2.b(data);
                onNodeRemoved(response);
                break;
            }
            case 37: {
                zzej response = (zzej) o0_2.a(data, zzej.CREATOR);
                o0_2.b(data);
                onChannelUpdate(response);
                break;
            }
            case 38: {
                zzch response = (zzch) o0_2.a(data, zzch.CREATOR);
                o0_2.b(data);
                onChannelStatus(response);
                break;
            }
            case 39: {
                zzfd response = (zzfd) o0_2.a(data, zzfd.CREATOR);
                o0_2.b(data);
                onRequestResult(response);
                break;
            }
            case 40: {
                zzp response = (zzp) o0_2.a(data, zzp.CREATOR);
                o0_2.b(data);
                onConnectionUpdate(response);
                break;
            }
            case 41: {
                zzdt response = (zzdt) o0_2.a(data, zzdt.CREATOR);
                o0_2.b(data);
                onPeerEvent(response);
                break;
            }
            case 42: {
                zzdv response = (zzdv) o0_2.a(data, zzdv.CREATOR);
                o0_2.b(data);
                onPeerState(response);
                break;
            }
            case 43: {
                zzfh response = (zzfh) o0_2.a(data, zzfh.CREATOR);
                o0_2.b(data);
                onPermission(response);
                break;
            }
            // Codes 44 and 45 are absent and return false.
            case 46: {
                zzu response = (zzu) o0_2.a(data, zzu.CREATOR);
                o0_2.b(data);
                onAuthResult(response);
                break;
            }
            case 47: {
                zzff response = (zzff) o0_2.a(data, zzff.CREATOR);
                o0_2.b(data);
                onTrustEvent(response);
                break;
            }
            case 48: {
                zzex response = (zzex) o0_2.a(data, zzex.CREATOR);
                o0_2.b(data);
                onPeerInfo(response);
                break;
            }
            case 49: {
                zzfj response = (zzfj) o0_2.a(data, zzfj.CREATOR);
                o0_2.b(data);
                onPowerState(response);
                break;
            }
            case 50: {
                zzev response = (zzev) o0_2.a(data, zzev.CREATOR);
                o0_2.b(data);
                onStorageInfo(response);
                break;
            }
            // Covers every unlisted code, including 0, 1, negative values and anything above 50.
            // No handler runs and the reply parcel is not written.
            default:
                return false;
        }
        // Reached only after a handler returns normally. If a payload read or a handler throws,
        // control leaves v before this line, so the marker is not written here.
        reply.writeNoException();
        return true;
    }
}
