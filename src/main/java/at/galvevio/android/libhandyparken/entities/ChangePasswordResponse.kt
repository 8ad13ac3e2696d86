/*
 * Converts a ChangePasswordRequestBody to an org.json JSONObject by encoding it with a freshly
 * built Moshi adapter and parsing the resulting string.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONObject

fun ChangePasswordRequestBody.toJson(): JSONObject {
    val moshi: Moshi = Moshi.Builder().build()
    return JSONObject(moshi.adapter(ChangePasswordRequestBody::class.java).toJson(this))
}
