/*
 * Turns an EpMigrationRequestbody into a JSONObject by encoding it through Moshi and reparsing the
 * string.
 */
@file:JvmName("EpMigrationResponseKt")

package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONObject

fun EpMigrationRequestbody.toJson():JSONObject{
    var adapter= Moshi.Builder().build().adapter(EpMigrationRequestbody::class.java)
    return JSONObject(adapter.toJson(this))
}
