package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

/**
 * The server's "id_token" key maps to token; sub and verified keep their JSON names.
 */
data class LoginWithEmailResponse(
        val sub: String,
        val verified: Boolean,
        @Json(name = "id_token") val token: String)
