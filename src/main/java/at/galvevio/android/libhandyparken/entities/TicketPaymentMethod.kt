/*
 * Payment method parsed by Moshi, with id, name and priority; it prints as its name.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketPaymentMethod(
    val id: String,
    val name: String,
    val priority: Int
) {
    override fun toString() = name
}
