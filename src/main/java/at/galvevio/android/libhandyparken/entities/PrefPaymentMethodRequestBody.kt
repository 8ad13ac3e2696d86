/*
 * Wraps a single preferred payment method string. A generated Moshi adapter turns it into JSON,
 * and Parcelable lets it be passed between Android components.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrefPaymentMethodRequestBody(
    val prefTicketPaymentMethod: String): Parcelable {
    class Creator : Parcelable.Creator<PrefPaymentMethodRequestBody> {
        override fun createFromParcel(parcel: Parcel): PrefPaymentMethodRequestBody {
            // Reads back the one string that writeToParcel wrote; the !! throws if that value is
            // null.
            return PrefPaymentMethodRequestBody(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PrefPaymentMethodRequestBody?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prefTicketPaymentMethod)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrefPaymentMethodRequestBody> = Creator() }
}
