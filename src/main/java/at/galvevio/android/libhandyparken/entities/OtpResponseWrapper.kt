/*
 * Decodes a status reply whose content is an optional plain string, using Moshi's generated
 * adapter.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpResponseWrapper(
        val status: Status,
        val content: String?
) {
    companion object {
        /**
         * There is no lenient mode here, so relaxed JSON syntax that the login wrappers accept is
         * rejected.
         */
        fun fromJson(json: String): OtpResponseWrapper? {
            return Moshi.Builder().build()
                .adapter(OtpResponseWrapper::class.java)
                .fromJson(json)
        }
    }
}
