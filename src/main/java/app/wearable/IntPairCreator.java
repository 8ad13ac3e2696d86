/*
 * Rebuilds a zzdn from a parcel by reading int field 2 into the constructor's first argument and
 * int field 3 into its second. Any other field id is handed with its header to SafeParcelReader.M.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzdn;

public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        // Both default to 0 when their field is missing. If field 2 or 3 occurs twice, the later
        // read wins, so a parcel carrying field 3 as 7 and then 9 yields second equal to 9.
        int first = 0;
        int second = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.M(parcel, header);
                } else {
                    second = SafeParcelReader.F(parcel, header);
                }
            } else {
                first = SafeParcelReader.F(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        return new zzdn(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdn[size];
    }
}
