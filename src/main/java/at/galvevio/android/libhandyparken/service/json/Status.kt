/*
 * Holds a timestamp, a status code and an optional error message. Moshi builds it through a
 * generated adapter, and fromJson builds it by hand from an org.json object; it is also
 * Serializable.
 */
package at.galvevio.android.libhandyparken.service.json

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(val timestamp: Long, val statusCode: Int, val errorMessage: String?) :
    Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps existing serialized Status data readable after compatible
         * class changes.
         */
        private const val serialVersionUID: Long = -4445236699934800407L

        @JvmStatic
        @Throws(JSONException::class)
        public fun fromJson(jo: JSONObject): Status {
            // A missing timestamp or statusCode makes fromJson throw JSONException, while a
            // missing errorMessage key becomes null.
            return Status(
                jo.getLong("timestamp"),
                jo.getInt("statusCode"),
                if (jo.has("errorMessage")) jo.getString("errorMessage") else null
            )
        }
    }
}
