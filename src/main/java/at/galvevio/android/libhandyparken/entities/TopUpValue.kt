package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

import java.util.Comparator

/**
 * TopUpValue is the basic description of something you can add to your account if you want to park
 * longer. It consist of a price and a duration.
 *
 * @param durationInMinutes length of time a top-up adds to an active session
 * @param priceInEuroCents price (money) the user has to pay for the top-up in euro cents
 */
data class TopUpValue(
    @field:Json(name = "duration") val durationInMinutes: Int,
    @field:Json(name = "price") val priceInEuroCents: Int
) {

    /**
     * Sorts TopUpValues by duration, ascending.
     */
    internal class Sorteur : Comparator<TopUpValue> {
        /**
         * Negative when lhs is shorter, e.g. 30 vs 60 minutes gives -30. Equal durations compare
         * as 0 whatever the price.
         */
        override fun compare(lhs: TopUpValue,
                             rhs: TopUpValue) = lhs.durationInMinutes - rhs.durationInMinutes
    } // class Sorteur
}
