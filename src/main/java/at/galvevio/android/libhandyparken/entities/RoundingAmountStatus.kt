package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

/**
 * Status of the rounding amount response object.
 * @param timeStamp Date/time when the rounded amount operation was computed.
 * @param statusCode Rounding amount HTTP status code number
 */
@JsonClass(generateAdapter = true)
data class RoundingAmountStatus(
    val timeStamp: Int,
    val statusCode: Int
)
