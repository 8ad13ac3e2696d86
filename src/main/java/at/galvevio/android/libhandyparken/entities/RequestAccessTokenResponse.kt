/*
 * Holds a subject and an ID token; Moshi maps the id_token key to token.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAccessTokenResponse (
        val sub: String,
        @Json(name="id_token")
        val token: String
)
