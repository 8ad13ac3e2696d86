/*
 * Rebuilds a zzdr from a Parcel by reading an int from field 2 and a list of zzap from field 3,
 * then handing both to the zzdr constructor.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzap;
import com.google.android.gms.wearable.internal.zzdr;

import java.util.ArrayList;

public final class ConfigListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        ArrayList arrayList = null;
        int i = 0;
        // Reading stops once the data position reaches end. Any id other than 2 or 3 is passed to
        // SafeParcelReader.M instead of being stored.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.v(header);
            if (fieldId == 2) {
                i = SafeParcelReader.F(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.M(parcel, header);
            } else {
                arrayList = SafeParcelReader.t(parcel, header, zzap.CREATOR);
            }
        }
        SafeParcelReader.u(parcel, end);
        // If field 3 never appears, arrayList stays null and zzdr receives null rather than an
        // empty list. A missing field 2 leaves i at 0.
        return new zzdr(i, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzdr[i];
    }
}
