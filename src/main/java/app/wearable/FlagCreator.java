/*
 * Rebuilds a zzdv from a Parcel, reading an int from field 1 and a boolean from field 2. Here
 * numbering starts at 1, not at 2 as in the other creators.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzdv;

public final class FlagCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        int i = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.v(header);
            if (fieldId == 1) {
                i = SafeParcelReader.F(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.M(parcel, header);
            } else {
                flag = SafeParcelReader.w(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        // Defaults carry through when a field is missing: no field 1 gives i of 0, and no field 2
        // gives a flag of false.
        return new zzdv(i, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzdv[i];
    }
}
