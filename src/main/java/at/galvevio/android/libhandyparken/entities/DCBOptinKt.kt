/*
 * Converts a DCBOptinRequestBody into a JSONObject by encoding it with a newly built Moshi adapter
 * and parsing the resulting string.
 */
@file:JvmName("DCBOptinKt")

package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun DCBOptinRequestBody.toJson(): JSONObject {
    val adapter = Moshi.Builder().build().adapter(DCBOptinRequestBody::class.java)
    return JSONObject(adapter.toJson(this))
}
