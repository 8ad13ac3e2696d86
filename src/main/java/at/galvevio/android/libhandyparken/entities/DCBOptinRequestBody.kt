/*
 * Carries the otp and msisdn strings for a request. A generated Moshi adapter turns it into JSON,
 * and it can be passed between Android components as a Parcelable.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DCBOptinRequestBody(val otp:String, val msisdn:String):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(otp)
        dest.writeString(msisdn)
    }


    companion object CREATOR :Parcelable.Creator<DCBOptinRequestBody> {
        override fun createFromParcel(source: Parcel): DCBOptinRequestBody {
            // Reads the fields back in the order writeToParcel wrote them, otp then msisdn. If
            // either string comes back null, the !! throws.
            return DCBOptinRequestBody(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<DCBOptinRequestBody?> {
         return arrayOfNulls(size)
        }

    }
}
