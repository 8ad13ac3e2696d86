/*
 * Models a response holding a Status and an access-token payload that may be null, which fromJson
 * parses from a JSON string.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAccessTokenResponseWrapper (
        val status: Status,
        val content: RequestAccessTokenResponse?
){
        companion object {
                /**
                 * Builds a fresh Moshi adapter on each call; nullSafe makes a JSON null give null,
                 * and lenient accepts relaxed JSON syntax.
                 */
                fun fromJson(json: String): RequestAccessTokenResponseWrapper? {
                        return Moshi.Builder()
                                .build()
                                .adapter(RequestAccessTokenResponseWrapper::class.java)
                                .nullSafe()
                                .lenient()
                                .fromJson(json)
                }
        }
}
