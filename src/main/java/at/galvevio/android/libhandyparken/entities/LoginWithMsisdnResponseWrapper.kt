/*
 * Decodes the outer phone-number login reply, a status plus optional content, from a JSON string
 * using Moshi's generated adapter.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithMsisdnResponseWrapper(
        val status: Status,
        val content: LoginWithMsisdnResponse?) {

    companion object {
        fun fromJson(json: String): LoginWithMsisdnResponseWrapper? {
            // nullSafe returns null for a JSON null literal, and lenient accepts relaxed syntax;
            // because content is nullable, a reply without it still decodes.
            return Moshi.Builder().build()
                    .adapter(LoginWithMsisdnResponseWrapper::class.java)
                    .nullSafe()
                    .lenient()
                    .fromJson(json)
        }
    }
}
