package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

/**
 * Contains all the information used by the client application to display the rounding amount.
 * @param amount Amount to round, represented in the minor units of the currency (e.g. cents when using EUR).
 * @param minutes Equivalent minutes of parking time in rounded cents.
 * @param isRounded Whether the rounded amount is different than the value to round.
 */
@JsonClass(generateAdapter = true)
data class RoundingAmountContent(
    val amount: Int,
    val minutes: Int,
    val isRounded: Boolean
)
