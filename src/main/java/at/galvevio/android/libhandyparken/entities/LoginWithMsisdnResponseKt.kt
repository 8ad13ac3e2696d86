/*
 * Encodes a LoginWithMsisdnRequestBody to a JSONObject by serializing it with Moshi, then parsing
 * the resulting string.
 */
@file:JvmName("LoginWithMsisdnResponseKt")

package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONObject

fun LoginWithMsisdnRequestBody.toJson(): JSONObject {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter(LoginWithMsisdnRequestBody::class.java)
    return JSONObject(adapter.toJson(this))
}
