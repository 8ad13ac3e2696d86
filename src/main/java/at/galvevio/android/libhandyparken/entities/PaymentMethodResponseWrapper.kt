/*
 * Models a response holding a Status and a list of TicketPaymentMethod, which fromJson parses from
 * a JSON string.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodResponseWrapper (
        val status: Status,
        val content: List<TicketPaymentMethod>
) {
    companion object {
       /**
        * Because of nullSafe, a JSON null gives null, and lenient makes Moshi accept relaxed JSON
        * syntax.
        */
       fun fromJson(json: String) = Moshi.Builder()
            .build()
            .adapter(PaymentMethodResponseWrapper::class.java)
            .nullSafe()
            .lenient()
            .fromJson(json)
    }
}
