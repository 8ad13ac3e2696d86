/*
 * Models one bookable parking option. It holds a flat price in cents, two optional nested
 * BookingOptionPrice values, and a type naming the time unit of duration. The @field:Json names
 * map JSON keys such as price and ticketPrice to the renamed properties. fromJSON builds an
 * instance from a JSONObject, and toJSON writes the same keys back, so a round trip keeps the
 * top-level fields. The init block rejects any type outside the seven TYPE_ constants, and the
 * companion's typeToUiString helpers turn a duration and type into localized unit text.
 */
package at.galvevio.android.libhandyparken.entities

import android.annotation.SuppressLint
import android.content.Context
import app.res.StringIds
import at.galvevio.android.libhandyparken.exception.EntityException
import com.squareup.moshi.Json
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * BookingOption carries the information of a booking option:
 *
 * A BookingOption contains an [orderId] and a [label].
 * The [type] indicates what unit of time the [duration] refers to, see the TYPE_ constants. The price
 * in Cent when using this option is given by [priceInCents]. Additionally, the ticket
 * price (if any) is contained in [priceInclusiveServiceFee] and [priceExclusiveServiceFee].
 */
data class BookingOption(
    val orderId: Long,
    val label: String?,
    val type: String,
    val duration: Int,
    @field:Json(name = "price") val priceInCents: Long,
    @field:Json(name = "ticketPrice") val priceInclusiveServiceFee: BookingOptionPrice?,
    @field:Json(name = "ticketPriceWithServiceFeePackage") val priceExclusiveServiceFee: BookingOptionPrice?,
    @field:Json(name = "allowedBookingInAdvance") val isBookingInAdvanceEnabled: Boolean,
    val minDuration: Int
) : Serializable, Comparable<BookingOption> {

    /**
     * An unknown type such as "YEAR" throws EntityException, so a constructed option always
     * carries one of the seven TYPE_ values. The check is case-sensitive, so "hour" is rejected as
     * well.
     */
    init {
        if (type != TYPE_MINUTE && type != TYPE_HOUR
                && type != TYPE_DAY
                && type != TYPE_H24 && type != TYPE_WEEK
                && type != TYPE_MONTH && type != TYPE_STARTSTOP) {
            throw EntityException("Unknown booking option type: \"$type\"")
        }
    }

    /**
     * Orders options by label using the case-sensitive String.compareTo. Both labels must be
     * non-null or the !! throws, even though fromJSON leaves label null when its key is absent.
     */
    override fun compareTo(other: BookingOption): Int {
        return label!!.compareTo(other.label!!)
    }


    /**
     * Plain string equality against a TYPE_ constant; for example, isType(TYPE_HOUR) is true when
     * type is "HOUR".
     */
    fun isType(type: String): Boolean {
        return this.type == type
    }


    /**
     * Passing true returns the price read from ticketPriceWithServiceFeePackage, and false returns
     * the one read from ticketPrice. Either may be null when its JSON key was absent.
     */
    fun getPrice(exclusiveServiceFee: Boolean): BookingOptionPrice? {
        return if (exclusiveServiceFee) priceExclusiveServiceFee else priceInclusiveServiceFee
    }

    /**
     * Checks only the ticketPrice value, which must be present or the !! throws. A serviceFeeCents
     * of 0 means no fee.
     */
    fun hasServiceFee(): Boolean {
        return priceInclusiveServiceFee!!.serviceFeeCents != 0
    }


    /**
     * Writes the same keys fromJSON reads. A null label or price is passed to put, which on
     * Android's JSONObject removes the key, so fromJSON later reads it back as null through its
     * has() checks.
     */
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val jo = JSONObject()
        jo.put("orderId", orderId)
        jo.put("label", label)
        jo.put("type", type)
        jo.put("duration", duration)
        jo.put("price", priceInCents)

        jo.put("allowedBookingInAdvance", isBookingInAdvanceEnabled)

        val jsonPriceInclusiveServiceFee = priceInclusiveServiceFee?.toJSON()
        jo.put("ticketPrice", jsonPriceInclusiveServiceFee)

        val jsonPriceExclusiveServiceFee = priceExclusiveServiceFee?.toJSON()
        jo.put("ticketPriceWithServiceFeePackage", jsonPriceExclusiveServiceFee)

        jo.put("minDuration", minDuration)

        return jo
    }


    /**
     * Lint's DefaultLocale warning is suppressed because String.format uses the device locale.
     * Only five fields are printed; for example "BookingOption 7: 2 hours, HOUR, 2, 300", and a
     * null label prints as "null".
     */
    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        return String.format("BookingOption %d: %s, %s, %d, %d",
                orderId, label, type, duration, priceInCents)
    }

    /**
     * Compares all nine constructor fields in order and returns false at the first difference. The
     * nested prices are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is BookingOption)) {
            return false
        }

        val that = other
        if (this.orderId != that.orderId) return false
        if (this.label != that.label) return false
        if (this.type != that.type) return false
        if (this.duration != that.duration) return false
        if (this.priceInCents != that.priceInCents) return false
        if ((this.priceInclusiveServiceFee != that.priceInclusiveServiceFee)) return false
        if ((this.priceExclusiveServiceFee != that.priceExclusiveServiceFee)) return false
        if (this.isBookingInAdvanceEnabled != that.isBookingInAdvanceEnabled) return false

        return this.minDuration == that.minDuration

    }

    /**
     * Combines the same nine fields as equals, multiplying by 31 at each step and counting a null
     * label or price as 0, so equal options always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + orderId.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + priceInCents.hashCode()
        result = 31 * result + (priceInclusiveServiceFee?.hashCode() ?: 0)
        result = 31 * result + (priceExclusiveServiceFee?.hashCode() ?: 0)
        result = 31 * result + isBookingInAdvanceEnabled.hashCode()
        result = 31 * result + minDuration.hashCode()
        return result
    }

    companion object {
        /**
         * Fixed version number for Java serialization; changing it makes previously serialized
         * objects fail to deserialize.
         */
        private const val serialVersionUID = 1L


        /**
         * Allowed values of type, matched exactly by the init check and the when branches below.
         * For display, H24 uses the hour strings and STARTSTOP the minute strings.
         */
        const val TYPE_MINUTE = "MINUTE"
        const val TYPE_HOUR = "HOUR"
        const val TYPE_DAY = "DAY"
        const val TYPE_H24 = "H24"
        const val TYPE_WEEK = "WEEK"
        const val TYPE_MONTH = "MONTH"
        const val TYPE_STARTSTOP = "STARTSTOP"


        /**
         * orderId, type, duration and price are required: getLong, getInt and getString throw
         * JSONException if a key is missing or cannot be converted. When absent, label and both
         * nested prices become null, allowedBookingInAdvance becomes false and minDuration becomes
         * -1. An unrecognized type passes parsing, but the constructor then throws
         * EntityException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJSON(jo: JSONObject): BookingOption {
            val orderId = jo.getLong("orderId")
            val label = if (jo.has("label")) jo.getString("label") else null
            val type = jo.getString("type")
            val duration = jo.getInt("duration")
            val price = jo.getLong("price")

            var ticketPrice: BookingOptionPrice? = null
            if (jo.has("ticketPrice")) {
                ticketPrice = BookingOptionPrice.fromJSON(jo.getJSONObject("ticketPrice"))
            }

            var ticketPriceWithServiceFeePackage: BookingOptionPrice? = null
            if (jo.has("ticketPriceWithServiceFeePackage")) {
                ticketPriceWithServiceFeePackage =
                    BookingOptionPrice.fromJSON(jo.getJSONObject("ticketPriceWithServiceFeePackage"))
            }

            val bookingInAdvanceEnabled = jo.optBoolean("allowedBookingInAdvance")
            // -1 marks a missing minDuration; toJSON writes it back unchanged, so a re-parsed
            // object also has -1.
            val minDuration = jo.optInt("minDuration", -1)

            return BookingOption(orderId, label, type, duration, price,
                ticketPrice, ticketPriceWithServiceFeePackage,
                bookingInAdvanceEnabled, minDuration)
        }


        /**
         * Returns only the localized unit word: singular when duration is exactly 1, plural for
         * every other value including 0 and negatives. For example, (2, TYPE_WEEK) gives the
         * weekpl string. Any other type returns the fixed text "Error: Type Unknown".
         */
        @JvmStatic
        fun typeToUiString(context: Context, duration: Int, type: String): String {
            return when (type) {
                TYPE_MINUTE -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_minute
                    } else {
                        StringIds.bookingoption_unit_minuten
                    }
                    context.getString(resource)
                }

                TYPE_HOUR -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_hour
                    } else {
                        StringIds.bookingoption_unit_hours
                    }
                    context.getString(resource)
                }

                TYPE_DAY -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_day
                    } else {
                        StringIds.bookingoption_unit_daypl
                    }
                    context.getString(resource)
                }

                TYPE_H24 -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_hour
                    } else {
                        StringIds.bookingoption_unit_hours
                    }
                    context.getString(resource)
                }

                TYPE_WEEK -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_week
                    } else {
                        StringIds.bookingoption_unit_weekpl
                    }
                    context.getString(resource)
                }

                TYPE_MONTH -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_month
                    } else {
                        StringIds.bookingoption_unit_monthpl
                    }
                    context.getString(resource)
                }

                TYPE_STARTSTOP -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_minute
                    } else {
                        StringIds.bookingoption_unit_minuten
                    }
                    context.getString(resource)
                }

                else -> "Error: Type Unknown"
            }
        }


        /**
         * Chooses units the same way as typeToUiString but puts the number and a space in front.
         * For example, (30, TYPE_MINUTE) gives "30 " followed by the minuten string. Unknown types
         * still return the error text without a number.
         */
        @JvmStatic
        fun typeToUiStringLong(context: Context, duration: Int, type: String): String {
            return when (type) {
                TYPE_MINUTE -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_minute
                    } else {
                        StringIds.bookingoption_unit_minuten
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_HOUR -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_hour
                    } else {
                        StringIds.bookingoption_unit_hours
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_DAY -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_day
                    } else {
                        StringIds.bookingoption_unit_daypl
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_H24 -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_hour
                    } else {
                        StringIds.bookingoption_unit_hours
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_WEEK -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_week
                    } else {
                        StringIds.bookingoption_unit_weekpl
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_MONTH -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_month
                    } else {
                        StringIds.bookingoption_unit_monthpl
                    }
                    "$duration ${context.getString(resource)}"
                }

                TYPE_STARTSTOP -> {
                    val resource: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_one_minute
                    } else {
                        StringIds.bookingoption_unit_minuten
                    }
                    "$duration ${context.getString(resource)}"
                }

                else -> "Error: Type Unknown"
            }
        }


        /**
         * A compact form. MINUTE, HOUR, H24 and STARTSTOP use one unit string whatever the
         * duration, so (1, TYPE_HOUR) and (5, TYPE_HOUR) differ only in the number. DAY, WEEK and
         * MONTH still switch between singular and plural.
         */
        @JvmStatic
        fun typeToUiStringShort(context: Context, duration: Int, type: String): String {
            return when (type) {
                TYPE_MINUTE -> "$duration ${context.getString(
                    StringIds.bookingoption_unit_minute)}"
                TYPE_HOUR -> "$duration ${context.getString(
                    StringIds.bookingoption_unit_hour)}"

                TYPE_DAY -> {
                    // Inside this branch, this local type holds a string resource id and hides the
                    // type parameter.
                    val type: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_day
                    } else {
                        StringIds.bookingoption_unit_daypl
                    }
                    "$duration ${context.getString(type)}"
                }

                TYPE_H24 -> "$duration ${context.getString(
                    StringIds.bookingoption_unit_hour)}"

                TYPE_WEEK -> {
                    val type: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_week
                    } else {
                        StringIds.bookingoption_unit_weekpl
                    }
                    "$duration ${context.getString(type)}"
                }

                TYPE_MONTH -> {
                    val type: Int = if (duration == 1) {
                        StringIds.bookingoption_unit_month
                    } else {
                        StringIds.bookingoption_unit_monthpl
                    }
                    "$duration ${context.getString(type)}"
                }

                TYPE_STARTSTOP -> "$duration ${context.getString(
                    StringIds.bookingoption_unit_minute)}"

                else -> "Error: Type Unknown"
            }
        }

    }
}
