/*
 * Holds a user's purchase state: product ids, plus VIP and package flags with their end times. It
 * is built from an org.json object and is Serializable.
 */
package at.galvevio.android.libhandyparken.entities

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class Purchase(val name: String,
        val productIds: Array<String>, val isVipActive: Boolean, val vipActiveUntil: String, val isPackageActive: Boolean, val packageActiveUntil: String) : Serializable {

    override fun toString(): String {
        return "Purchase{productIds=$productIds, isVipActive=$isVipActive" +
                ", vipActiveUntil=$vipActiveUntil, isPackageActive=$isPackageActive" +
                ", packageActiveUntil=$packageActiveUntil}"
    }

    companion object {
        /**
         * Fixes the serialization version for this class.
         */
        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJSON(jo: JSONObject): Purchase {
            // Each key is read with a get* call, so a missing key or a wrong type throws
            // JSONException; the productIds array is fetched again for every element.
            return Purchase(jo.getString("name"), Array<String>(jo.getJSONArray("productIds").length()) { i-> jo.getJSONArray("productIds").getString(i) }, jo.getBoolean("isVipActive"), jo.getString("vipActiveUntil"),
                    jo.getBoolean("isPackageActive"), jo.getString("packageActiveUntil"))
        }
    }
}
