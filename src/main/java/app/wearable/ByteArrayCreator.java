/*
 * Rebuilds a zzdp from a parcel. It walks the tagged fields up to the bound returned by
 * SafeParcelReader.N, keeps the byte array from field 1, and passes every other field header to
 * SafeParcelReader.M.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzdp;

public final class ByteArrayCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        // Stays null when field 1 never appears, and zzdp is still constructed with that null; if
        // field 1 repeats, the later array replaces the earlier one.
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.M(parcel, header);
            } else {
                bytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        return new zzdp(bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdp[size];
    }
}
