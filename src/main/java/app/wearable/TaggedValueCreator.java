/*
 * Rebuilds a zzjp from a Parcel, taking a String from field 1 and ints from fields 2 and 3, and
 * passes them to zzjp in that order.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzjp;

public final class TaggedValueCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int i = 0;
        int i2 = 0;
        int end = SafeParcelReader.N(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.v(header);
            // Fields 2 and 3 are both read with SafeParcelReader.F but land in separate variables,
            // so swapping their ids would swap i and i2 in the result.
            if (fieldId == 1) {
                str = SafeParcelReader.p(parcel, header);
            } else if (fieldId == 2) {
                i = SafeParcelReader.F(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.M(parcel, header);
            } else {
                i2 = SafeParcelReader.F(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        // Missing fields leave str null and either int at 0.
        return new zzjp(str, i, i2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzjp[i];
    }
}
