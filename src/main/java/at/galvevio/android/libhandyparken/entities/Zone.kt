/*
 * Holds one parking zone as mapped from JSON by Moshi, with three JSON keys renamed through @Json.
 * Its methods look up a booking option among bookingOptions by duration, and one overload prefers
 * a start/stop option.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

data class Zone(
    val id : Long,
    val name: String,
    @Json(name = "info")
    private val description : String?,
    val priceRenderingMethod : Int,
    @Json(name = "quickBookings")
    val bookingOptions: Array<BookingOption>,
    var isEnabled : Boolean,
    @Json(name = "parkingMinuteUnit")
    val minuteUnit : Int,
    val smsName: String,
    val gPSLatitude: Double,
    val gPSLongitude: Double) {

    /**
     * Scans the options in array order and returns the first one whose duration matches, or null
     * when none matches.
     */
    fun getBookingOptionByDuration(duration: Int): BookingOption? {
        for (bo in bookingOptions) {
            if (bo.duration == duration) return bo
        }

        return null
    }

    /**
     * When startStop is true, the first option for which isType("STARTSTOP") holds is returned
     * whatever its duration; otherwise, or when there is none, the lookup falls back to the first
     * duration match.
     */
    fun getBookingOptionByDuration(startStop: Boolean, duration: Int): BookingOption? {
        if (startStop) {
            for (bo in bookingOptions) {
                if (bo.isType("STARTSTOP")) return bo
            }
        }

        for (bo in bookingOptions) {
            if (bo.duration == duration) return bo
        }

        return null
    }

    fun _setIsEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * A null info value is returned as an empty string.
     */
    fun getDescription() = description ?: ""

    override fun toString(): String {
        return "Zone: $name ($id)"
    }
}
