package at.galvevio.android.libhandyparken.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can be carried in a Bundle or Intent.
 */
@Parcelize
data class LoginWithMsisdnRequestBody(
        val msisdn: String,
        val otp: String) : Parcelable
