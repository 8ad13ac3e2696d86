/*
 * Turns request bodies into org.json objects by encoding each with Moshi to a string, then parsing
 * that string back into a JSONObject.
 */
@file:JvmName("LoginWithEmailResponseKt")

package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONObject

/**
 * A new Moshi instance and adapter are built on each call, and nothing is kept between calls.
 */
fun OtpRequestBody.toJson(): JSONObject {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter(OtpRequestBody::class.java)
    return JSONObject(adapter.toJson(this))
}

fun LoginWithEmailRequestBody.toJson(): JSONObject {
    val moshi = Moshi.Builder().build()
    val adapter = moshi.adapter(LoginWithEmailRequestBody::class.java)
    return JSONObject(adapter.toJson(this))
}
