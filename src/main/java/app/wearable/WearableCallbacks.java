/*
 * Declares the forty-one callbacks that WearableCallbackStub dispatches to. Each takes the single
 * parcelable read for one transaction code and returns nothing. Because the interface extends
 * IInterface, an implementation must also provide asBinder. Implementations receive objects
 * already unpacked from the parcel. The stub writes the reply only after the method returns, so a
 * method that throws skips that step.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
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

public interface WearableCallbacks extends IInterface {
    void onAccountEvent(zzeb zzeb);

    void onAppStatus(zzez zzez);

    void onAppStatusUpdate(zzeg zzeg);

    void onAssetEvent(zzbx zzbx);

    void onAuthResult(zzu zzu);

    void onCapabilityInfo(zzbz zzbz);

    void onChannelInfo(zzdz zzdz);

    void onChannelOpenedResult(zzer zzer);

    void onChannelStatus(zzch zzch);

    void onChannelUpdate(zzej zzej);

    void onConnectedNodes(zzel zzel);

    void onConnectionUpdate(zzp zzp);

    /**
     * Reached by code 5 with a DataHolder, the only callback whose parameter comes from the common
     * data package.
     */
    void onDataChanged(DataHolder dataHolder);

    void onDataItem(zzen zzen);

    void onDeviceConfig(zzhq zzhq);

    void onMessageReceived(zzei zzei);

    void onMessageSent(zzhm zzhm);

    /**
     * Reached by code 16. onNodeMessage at code 15 takes the same zzcd type, so the two cannot be
     * told apart by argument type alone.
     */
    void onNodeEvent(zzcd zzcd);

    /**
     * Reached by code 12; its zzia argument has the same type that IntLongListCreator builds.
     */
    void onNodeInfo(zzia zzia);

    void onNodeList(zzh zzh);

    void onNodeMessage(zzcd zzcd);

    void onNodeRemoved(zzhk zzhk);

    void onPeerConnected(zzep zzep);

    void onPeerEvent(zzdt zzdt);

    void onPeerInfo(zzex zzex);

    void onPeerState(zzdv zzdv);

    void onPermission(zzfh zzfh);

    void onPowerState(zzfj zzfj);

    void onRemoteCapability(zzdx zzdx);

    void onRequestResult(zzfd zzfd);

    /**
     * Reached by code 11 with a Status, the only callback whose argument comes from the common api
     * package.
     */
    void onStatus(Status status);

    void onStorageEvent(zzfb zzfb);

    void onStorageInfo(zzev zzev);

    void onStreamEvent(zzhu zzhu);

    void onStreamProgress(zzet zzet);

    void onSubscriptionChanged(zzhw zzhw);

    void onSubscriptionList(zzee zzee);

    void onSyncState(zzdr zzdr);

    void onTransferProgress(zzhg zzhg);

    void onTrustEvent(zzff zzff);

    /**
     * Reached by code 6; its zzdn argument has the same type that IntPairCreator builds from
     * fields 2 and 3.
     */
    void onVersionInfo(zzdn zzdn);
}
