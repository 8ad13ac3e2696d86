/*
 * Parses a JSON string into a list of payment methods with a Moshi adapter.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketPaymentMethodWrapper(
    val paymentMethods: List<TicketPaymentMethod>
) {

    companion object {
        /**
         * Lenient mode accepts loosely formed JSON, and a JSON null input yields null rather than
         * an exception.
         */
        fun fromJson(json: String) = Moshi.Builder()
            .build()
            .adapter(TicketPaymentMethodWrapper::class.java)
            .nullSafe()
            .lenient()
            .fromJson(json)
    }

}
