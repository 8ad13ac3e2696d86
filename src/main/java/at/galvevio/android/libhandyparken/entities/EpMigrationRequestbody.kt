/*
 * Wraps a single otp string as a request body. It is encoded to JSON by a generated Moshi adapter
 * and passed as a Parcelable that writes and reads just that one string.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpMigrationRequestbody(val otp:String):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otp)
    }

    companion object CREATOR : Parcelable.Creator<EpMigrationRequestbody> {
        override fun createFromParcel(source: Parcel): EpMigrationRequestbody {
           // If the parcel yields a null string, the !! throws here instead of building a body
           // with a null otp.
           return EpMigrationRequestbody(source.readString()!!)
        }

        override fun newArray(size: Int): Array<EpMigrationRequestbody?> {
          return arrayOfNulls(size)
        }
    }

}
