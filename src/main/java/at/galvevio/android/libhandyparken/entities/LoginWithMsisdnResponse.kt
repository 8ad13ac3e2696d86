/*
 * Decoded content of a phone-number login reply; the JSON key id_token maps to token.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithMsisdnResponse(
        val sub: String,
        @Json(name = "id_token") val token: String)
