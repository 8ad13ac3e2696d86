/*
 * Turns a user JSON object into a UserInfo that holds up to two Account records, and classifies
 * which of those accounts exist. fromJson reads top-level fields leniently, using defaults for
 * absent or null values, and hands each present account object to Account.fromJson, which is
 * stricter about balances. getAvailableModes maps which accounts are present onto a ModeState
 * value.
 */
package at.galvevio.android.libhandyparken.entities

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class UserInfo(
    val msisdn: String,
    val username: String,
    val privateAccount: Account?,
    val businessAccount: Account?,
    val dcbEnabled: Boolean,
    val epMigrationStatus: String?
) {
    companion object {
        /**
         * Creates an instance from a JSON object.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(jo: JSONObject): UserInfo {
            // A missing key and an explicit JSON null both give an empty string, so msisdn and
            // username are never null.
            val msisdn = if (jo.has("msisdn") && !jo.isNull("msisdn")) jo.getString("msisdn") else ""
            val userName =  if (jo.has("username") && !jo.isNull("username")) jo.getString("username") else ""
            // The account is parsed only when the key holds a non-null value, and getJSONObject
            // throws JSONException if that value is not an object.
            val privateAccount = if (jo.has("privateAccount") && !jo.isNull("privateAccount")) {
                val privateJo = jo.getJSONObject("privateAccount")
                Account.fromJson(privateJo)
            } else {
                null
            }

            val businessAccount = if (jo.has("businessAccount") && !jo.isNull("businessAccount")) {
                val businessJo = jo.getJSONObject("businessAccount")
                Account.fromJson(businessJo)
            } else {
                null
            }
            val dcbEnabled =  if (jo.has("dcbEnabled") && !jo.isNull("dcbEnabled")) jo.getBoolean("dcbEnabled") else false
            // The property is nullable, but this parser never stores null here: absent or null
            // input becomes an empty string.
            val epMigrationStatus =  if (jo.has("epMigrationStatus") && !jo.isNull("epMigrationStatus")) jo.getString("epMigrationStatus") else ""

            return UserInfo(msisdn, userName, privateAccount, businessAccount, dcbEnabled, epMigrationStatus)
        }

        @JvmStatic
        fun getAvailableModes(info: UserInfo?): ModeState {
            return when {
                info == null -> ModeState.NONE
                info.privateAccount == null && info.businessAccount == null -> ModeState.NONE
                info.privateAccount != null && info.businessAccount == null -> ModeState.PRIVATE
                info.privateAccount == null && info.businessAccount != null -> ModeState.BUSINESS
                info.privateAccount != null && info.businessAccount != null -> ModeState.BOTH
                else -> throw RuntimeException("Incomplete user account state enumeration (private/business).")
            }
        }
    }

    /**
     * It is used to store the private or business account details of a user.
     */
    class Account(
        var cityId: Long,
        var remainingMinutes: Long,
        var remainingEuroCents: Long,
        var licensePlate: String?) {
        /**
         * The fixed locale keeps the number formatting independent of the device locale.
         */
        override fun toString(): String {
            return String.format(
                    Locale.GERMAN,
                    "cityId: %d, remainingMinutes: %d, remaining euro cents: %d, license plate: %s",
                    cityId,
                    remainingMinutes,
                    remainingEuroCents,
                    licensePlate)
        }

        companion object {
            @Throws(JSONException::class)
            fun fromJson(jo: JSONObject): Account {
                // cityId becomes 0 when it is missing or null, because isNull is true for absent
                // keys; remainingMinutes and remainingEuroCents must be present numbers or getLong
                // throws JSONException out of UserInfo.fromJson.
                return Account(
                    if (jo.isNull("cityId")) 0 else jo.getLong("cityId"),
                    jo.getLong("remainingMinutes"),
                    jo.getLong("remainingEuroCents"),
                    if (jo.isNull("licensePlate")) null else jo.getString("licensePlate")
                )
            }
        }
    }

    override fun toString(): String {
        val a1 = privateAccount?.toString()
        val a2 = businessAccount?.toString()
        // An absent account prints as "null", and msisdn, username and the flags are left out.
        return String.format("UserInfo\nprivateAccount: %s\nbusinessAccount: %s", a1, a2)
    }

    /**
     * Result of getAvailableModes(UserInfo)
     */
    enum class ModeState {
        PRIVATE, BUSINESS, BOTH, NONE
    }
}
