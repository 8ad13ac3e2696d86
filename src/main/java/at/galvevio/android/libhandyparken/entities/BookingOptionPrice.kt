/*
 * Holds a booking option's price breakdown in cents and tax percentages. Moshi reads it through
 * the field-level Json names, and it also converts to and from org.json objects. toJSON writes the
 * same seven keys that fromJSON reads, so a round trip keeps every value.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

import java.io.Serializable

import org.json.JSONObject

class BookingOptionPrice(
        @field:Json(name = "priceTicketCents")
        val ticketPriceCents: Int,
        @field:Json(name = "taxTicketPercent")
        val ticketTaxPercent: Int,
        @field:Json(name = "priceServiceFeeCents")
        val serviceFeeCents: Int,
        @field:Json(name = "taxServiceFeePercent")
        val serviceFeeTaxPercent: Int,
        @field:Json(name = "priceTotalCents")
        val totalPrice: Int,
        @field:Json(name = "minPriceTicketCents")
        val minPrice: Int,
        @field:Json(name = "minPriceTotalCents")
        val minPriceTotal: Int) : Serializable {

    /**
     * Keys match the Moshi Json names on the constructor, so the output can be read back either by
     * fromJSON or by Moshi.
     */
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put("priceTicketCents", ticketPriceCents)
            put("taxTicketPercent", ticketTaxPercent)
            put("priceServiceFeeCents", serviceFeeCents)
            put("taxServiceFeePercent", serviceFeeTaxPercent)
            put("priceTotalCents", totalPrice)
            put("minPriceTicketCents", minPrice)
            put("minPriceTotalCents", minPriceTotal)
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        fun fromJSON(jo: JSONObject): BookingOptionPrice {
            // optInt does not throw on a missing or non-numeric key. The five price and tax fields
            // fall back to 0, while the two minimum prices fall back to -1, which is distinct from
            // a real minimum of 0 cents.
            return BookingOptionPrice(
                    ticketPriceCents = jo.optInt("priceTicketCents"),
                    ticketTaxPercent = jo.optInt("taxTicketPercent"),
                    serviceFeeCents = jo.optInt("priceServiceFeeCents"),
                    serviceFeeTaxPercent = jo.optInt("taxServiceFeePercent"),
                    totalPrice = jo.optInt("priceTotalCents"),
                    minPrice = jo.optInt("minPriceTicketCents", -1),
                    minPriceTotal = jo.optInt("minPriceTotalCents", -1)
            )
        }
    }
}
