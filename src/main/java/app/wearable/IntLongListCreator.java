/*
 * Rebuilds a zzia from a parcel. Fields 2, 3 and 4 supply an int, a long and a typed list of zzhi,
 * and they may arrive in any order. Every other field id goes to SafeParcelReader.M. The three
 * collected values are then passed to the zzia constructor as int, long, list, so a zzia is
 * returned even when none of the three fields was present.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.internal.zzhi;
import com.google.android.gms.wearable.internal.zzia;

import java.util.ArrayList;

public final class IntLongListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        // Fields absent from the parcel keep these defaults, so zzia can receive a null list and
        // zero numbers. A repeated field id overwrites the value read earlier, because each branch
        // simply reassigns its variable.
        ArrayList arrayList = null;
        long longValue = 0;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.M(parcel, header);
                    } else {
                        arrayList = SafeParcelReader.createTypedList(parcel, header, zzhi.CREATOR);
                    }
                } else {
                    longValue = SafeParcelReader.readLong(parcel, header);
                }
            } else {
                intValue = SafeParcelReader.F(parcel, header);
            }
        }
        SafeParcelReader.u(parcel, end);
        return new zzia(intValue, longValue, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzia[size];
    }
}
