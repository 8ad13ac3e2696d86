/*
 * Holds the decoded content of an email login reply; Moshi's generated adapter maps the JSON key
 * id_token to token.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithEmailResponse(
        val sub: String,
        val verified: Boolean,
        @Json(name = "id_token") val token: String)
