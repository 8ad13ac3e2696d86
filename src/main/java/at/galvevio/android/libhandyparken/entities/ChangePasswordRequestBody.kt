/*
 * Carries the current password, the new password and its confirmation for a password change, with
 * a refreshToken flag that defaults to true. Moshi generates its JSON adapter, and the
 * hand-written CREATOR lets it travel in a Parcel.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequestBody(val currentPassword: String, val newPassword: String, val newPasswordConfirmed: String, val refreshToken: Boolean = true) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(currentPassword)
        dest.writeString(newPassword)
        dest.writeString(newPasswordConfirmed)
        // The flag travels as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (refreshToken) 1 else 0)
    }

    class Creator : Parcelable.Creator<ChangePasswordRequestBody> {
        /**
         * Fields are read in exactly the order writeToParcel wrote them, so changing one order
         * without the other would swap the strings. Each !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): ChangePasswordRequestBody {
            return ChangePasswordRequestBody(
                    currentPassword = parcel.readString()!!,
                    newPassword = parcel.readString()!!,
                    newPasswordConfirmed = parcel.readString()!!,
                    refreshToken = parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<ChangePasswordRequestBody?> {
            return arrayOfNulls(i)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChangePasswordRequestBody> = Creator()
    }
}
