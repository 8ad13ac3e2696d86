package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

/**
 * token is read from "id_token". Unlike the email response, this has no verified flag.
 */
data class LoginWithMsisdnResponse(
        val sub: String,
        @Json(name = "id_token") val token: String)
