/*
 * Serializes a PrefPaymentMethodRequestBody with a Moshi adapter, then parses the resulting text
 * into an org.json JSONObject.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Moshi

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun PrefPaymentMethodRequestBody.toJson(): JSONObject {
    // A new Moshi instance is built on every call.
    val moshi = Moshi.Builder().build()
    val request = PrefPaymentMethodRequestBody::class.java
    val adapter = moshi.adapter(request)
    return JSONObject(adapter.toJson(this))
}
