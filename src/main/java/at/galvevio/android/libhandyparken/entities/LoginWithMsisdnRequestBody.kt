/*
 * Carries a phone number and a one-time code; it is Parcelable for Android components and has a
 * Moshi adapter.
 */
package at.galvevio.android.libhandyparken.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class LoginWithMsisdnRequestBody(
        val msisdn: String,
        val otp: String) : Parcelable
