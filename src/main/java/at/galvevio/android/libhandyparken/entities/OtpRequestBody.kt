/*
 * Request body with a phone number and a type string; it is Parcelable and encoded to JSON through
 * Moshi.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class OtpRequestBody(
        val msisdn: String,
        val type: String) : Parcelable
