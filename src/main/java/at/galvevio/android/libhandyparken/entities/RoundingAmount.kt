package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

/**
 * Represents a complete rounding amount response object.
 * @param status Status of the rounding amount response object.
 * @param content Contains all the data used by the client application to display the rounding amount.
 */
@JsonClass(generateAdapter = true)
data class RoundingAmount(
    val status: RoundingAmountStatus,
    val content: RoundingAmountContent
)
