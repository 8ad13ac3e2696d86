/*
 * Parses a change-password response, holding a status and access-token content, into
 * ChangePasswordResponseWrapper through a Moshi-generated adapter.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordResponseWrapper(val status: Status, val content: RequestAccessTokenResponse) {

    companion object {
        fun fromJson(json: String): ChangePasswordResponseWrapper? {
            val moshi: Moshi = Moshi.Builder().build()
            // With failOnUnknown, parsing throws on any JSON key this class lacks. With nullSafe,
            // a JSON null document yields null instead of an error.
            val jsonAdapter: JsonAdapter<ChangePasswordResponseWrapper> = moshi.adapter(ChangePasswordResponseWrapper::class.java)
                    .failOnUnknown()
                    .nullSafe()
            return jsonAdapter.fromJson(json)
        }
    }
}
