/*
 * Decodes the outer email login reply, a status plus its content, from a JSON string using Moshi's
 * generated adapter.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithEmailResponseWrapper(
        val status: Status,
        val content: LoginWithEmailResponse) {

    companion object {
        fun fromJson(json: String): LoginWithEmailResponseWrapper? {
            // nullSafe makes a JSON null literal yield null, and lenient accepts relaxed syntax;
            // content is non-null, so a reply without it makes fromJson throw.
            return Moshi.Builder().build()
                    .adapter(LoginWithEmailResponseWrapper::class.java)
                    .nullSafe()
                    .lenient()
                    .fromJson(json)
        }
    }
}
