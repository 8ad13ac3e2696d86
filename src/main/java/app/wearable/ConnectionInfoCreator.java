/*
 * Rebuilds a zzdx from a Parcel: field 2 becomes the int and field 3 a single zzap read with
 * zzap.CREATOR, and both go to the zzdx constructor.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzap;
import com.google.android.gms.wearable.internal.zzdx;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        int i = 0;
        zzap config = null;
        // The loop runs while the data position is below end. Ids other than 2 and 3 are handed to
        // SafeParcelReader.M, and a field seen twice keeps its last value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.v(header);
            if (fieldId == 2) {
                i = SafeParcelReader.F(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.M(parcel, header);
            } else {
                config = (zzap) SafeParcelReader.o(parcel, header, zzap.CREATOR);
            }
        }
        SafeParcelReader.u(parcel, end);
        return new zzdx(i, config);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzdx[i];
    }
}
