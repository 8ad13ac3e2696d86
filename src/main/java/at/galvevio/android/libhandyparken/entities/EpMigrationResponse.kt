/*
 * Holds a parsed response made of a status and an optional content string. fromJson builds a new
 * Moshi adapter on each call, accepts lenient JSON and fails on any unknown field.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class EpMigrationResponse(val status: Status, val content: String?) {

    companion object {

        fun fromJson(json: String): EpMigrationResponse? {
            val adapter = Moshi.Builder().build().adapter(EpMigrationResponse::class.java)
            return adapter.lenient().failOnUnknown().fromJson(json)
        }
    }
}
