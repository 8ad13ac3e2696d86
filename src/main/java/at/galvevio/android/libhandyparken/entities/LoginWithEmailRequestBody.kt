/*
 * Carries email, password and a refreshToken flag that defaults to true. A generated Moshi adapter
 * encodes it to JSON, and it is passed as a Parcelable.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithEmailRequestBody(
    val email: String,
    val password: String,
    val refreshToken: Boolean = true
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(password)
        // The flag is stored as the int 1 or 0, and createFromParcel treats any nonzero value as
        // true. The fields must be read back in the order they are written here.
        dest.writeInt(if (refreshToken) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LoginWithEmailRequestBody> {
        override fun createFromParcel(parcel: Parcel): LoginWithEmailRequestBody {
            return LoginWithEmailRequestBody(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LoginWithEmailRequestBody?> {
            return arrayOfNulls(size)
        }
    }
}
