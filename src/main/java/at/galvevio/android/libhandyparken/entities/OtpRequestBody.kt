package at.galvevio.android.libhandyparken.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable for Bundle transport. msisdn matches the field in LoginWithMsisdnRequestBody.
 */
@Parcelize
data class OtpRequestBody(
        val msisdn: String,
        val type: String) : Parcelable
