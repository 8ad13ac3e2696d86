/*
 * Stores app settings, session tokens and prompt bookkeeping in one encrypted SharedPreferences
 * file, exposed as typed properties of a singleton. Each key sits in a Pair with its default, and
 * every getter passes that default to the matching SharedPreferences read. init must run before
 * any property is touched, because every accessor reads the lateinit preferences field. Writes go
 * through the edit extension, which applies asynchronously but makes values visible in memory at
 * once.
 */
package at.galvevio.android.libhandyparken.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import com.auth0.android.jwt.JWT
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object AppPreferences {
    /**
     * Each entry pairs the stored key (first) with the default returned when the key is absent
     * (second).
     */
    private val rateCountEntry = Pair("rateCurCount", 0)
    private val rateNeverShowAgainEntry = Pair("rateNeverShowAgain", false)
    private val userIsVerifiedEntry = Pair("userIsVerified", false)

    private val environmentEndpointEntry = Pair("PREFERENCE_ENVIRONMENT_ENDPOINT", "handyparken.at")
    private val selectedEnvironmentIdEntry = Pair("PREFERENCE_SELECTED_ENVIRONMENT_ID", 0)

    private val completeRegistrationLastShownEntry = Pair("completeRegistrationLastShown", 0L)
    private val confirmEmailLastShownEntry = Pair("confirmEmailLastShown", 0L)

    /**
     * Unlike the other string entries, this default is null, so the getter returns null until a
     * value is written.
     */
    private val handyparkenNewsLastSeenEntry = Pair<String,String?>("handyparkenNewsLastSeen",null)
    private val updateWebviewShownEntry = Pair("updateWebviewShown", "")
    private val accessTokenEntry = Pair("accessToken", "")
    private val refreshTokenEntry = Pair("refreshToken", "")

    private val loggedInEmailUserEntry = Pair("loggedInEmailUser", "")
    private val loggedInMsisdnEntry = Pair("loggedInMsisdn", "")

    private val agbShownEntry = Pair("agbShown", false)
    private val accessibilityModeEnabledEntry = Pair("accessibility_mode_enabled", false)

    private lateinit var preferences : SharedPreferences
    /**
     * In this overload the first argument is the file name and the second the master key alias.
     * The application context is used so that no Activity is held by the singleton.
     */
    fun init(context: Context) {
        // Encrypted storage for the token info and the other preferences
        preferences = EncryptedSharedPreferences.create(
            "PreferencesFilename",
            "config_2",
            context.applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    /**
     * Removes user specific data from preferences. Will not remove management preferences such as
     * environment endpoints and IDs.
     *
     */
    fun clearUserData() {
        // The two environment values are read before clear() and written back afterwards, so they
        // survive the wipe. If the endpoint was never set, its default is read here and then
        // stored explicitly.
        val tempEnvironmentId = selectedEnvironmentId
        val tempEnvironmentEndpoint = environmentEndpoint

        // clear() removes every key in this file, including tokens, rating counters, the
        // accessibility flag and the webview token list.
        preferences.edit { clear() }

        selectedEnvironmentId = tempEnvironmentId
        environmentEndpoint = tempEnvironmentEndpoint
    }

    var accessToken: JWT?
        get() {
            val token = preferences.getString(accessTokenEntry.first, accessTokenEntry.second)

            // A missing key and the empty string stored by the setter for null both map to null.
            // Any other value is parsed by JWT, which throws if it is not a decodable token.
            return if (token.isNullOrEmpty()) {
                null
            } else {
                JWT(token)
            }
        }
        set(value) {
            // Null is stored as "" rather than removing the key, and the getter treats both alike.
            if (value == null) {
                preferences.edit { putString(accessTokenEntry.first, "") }
            } else {
                preferences.edit { putString(accessTokenEntry.first, value.toString()) }
            }

        }

    var refreshToken: JWT?
        get() {
            val token = preferences.getString(refreshTokenEntry.first, refreshTokenEntry.second)
            return if (token.isNullOrEmpty()) {
                null
            } else {
                JWT(token)
            }
        }
        set(value) {
            if (value == null) {
                preferences.edit { putString(refreshTokenEntry.first, "") }
            } else {
                preferences.edit { putString(refreshTokenEntry.first, value.toString()) }
            }
        }


    var rateCount: Int
        get() = preferences.getInt(rateCountEntry.first, rateCountEntry.second)
        set(value) {
            preferences.edit {
                putInt(rateCountEntry.first, value)
            }
        }

    var selectedEnvironmentId: Int
        get() = preferences.getInt(selectedEnvironmentIdEntry.first, selectedEnvironmentIdEntry.second)
        set(value) {
            preferences.edit {
                putInt(selectedEnvironmentIdEntry.first, value)
            }
        }

    var environmentEndpoint: String?
        get() = preferences.getString(environmentEndpointEntry.first, environmentEndpointEntry.second)
        set(value) {
            preferences.edit {
                // Passing null to putString removes the key, so a later read returns the default
                // "handyparken.at" again.
                putString(environmentEndpointEntry.first, value)
            }
        }

    var handyparkenNewsLastSeen: String?
        get() = preferences.getString(handyparkenNewsLastSeenEntry.first, handyparkenNewsLastSeenEntry.second)
        set(value) {
            preferences.edit { putString(handyparkenNewsLastSeenEntry.first, value) }
        }
    var loggedInEmailUser:String?
        get() =  preferences.getString(loggedInEmailUserEntry.first, loggedInEmailUserEntry.second)
        set(value) {
            preferences.edit { putString(loggedInEmailUserEntry.first, value) }
        }

    var loggedInMsisdn: String?
        get() = preferences.getString(loggedInMsisdnEntry.first, loggedInMsisdnEntry.second)
        set(value) {
            preferences.edit { putString(loggedInMsisdnEntry.first, value) }
        }

    var isRateNeverShowAgain: Boolean
        get() = preferences.getBoolean(rateNeverShowAgainEntry.first, rateNeverShowAgainEntry.second)
        set(value) {
            preferences.edit {
                putBoolean(rateNeverShowAgainEntry.first, value)
            }
        }

    var isUserVerified: Boolean
        get() = preferences.getBoolean(userIsVerifiedEntry.first, userIsVerifiedEntry.second)
        set(value) {
            preferences.edit { putBoolean(userIsVerifiedEntry.first,value) }

        }

    var isAccessibilityModeEnabled: Boolean
        get() = preferences.getBoolean(accessibilityModeEnabledEntry.first, accessibilityModeEnabledEntry.second)
        set(value) {
            preferences.edit { putBoolean(accessibilityModeEnabledEntry.first, value) }
        }

    var isAgbShown: Boolean
        get() = preferences.getBoolean(agbShownEntry.first, agbShownEntry.second)
        set(value) {
            preferences.edit { putBoolean(agbShownEntry.first, value) }
        }

    var completeRegistrationLastShown: Long
        get() = preferences.getLong(completeRegistrationLastShownEntry.first, completeRegistrationLastShownEntry.second)
        set(value) {
            preferences.edit {
                putLong(completeRegistrationLastShownEntry.first, value)
            }
        }

    var confirmEmailLastShown: Long
        get() = preferences.getLong(confirmEmailLastShownEntry.first, confirmEmailLastShownEntry.second)
        set(value) {
            preferences.edit {
                putLong(confirmEmailLastShownEntry.first, value)
            }
        }

    /**
     * Records the current access token in a JSON array of strings, appending it only if it is not
     * already present, so each token is stored once. For example, stored ["a"] with current token
     * "b" becomes ["a","b"], while current token "a" leaves the file unchanged. With no stored
     * access token, toString() on null gives "null", and that string is what gets compared and
     * recorded.
     */
    fun addUpdateWebviewToken() {
        val savedWebviewShownTokens = preferences.getString(updateWebviewShownEntry.first,updateWebviewShownEntry.second)
        var shownUrls : MutableList<String> = mutableListOf()
        val currentToken = accessToken.toString()
        var tokenFound = false
        val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
        val moshi = Moshi.Builder()
            .build().adapter<MutableList<String>>(type)

        // TextUtils.isEmpty is true for both null and "", so the first call starts from the empty
        // list.
        if (!TextUtils.isEmpty(savedWebviewShownTokens)){
            // Only this method writes this key, always as a string list encoded by the same
            // adapter, so it parses back into that list.
            shownUrls = moshi.fromJson(savedWebviewShownTokens!!)!!
            for(url : String in shownUrls) {
                if (url == currentToken){
                    tokenFound = true
                }
            }
        }

       if (!tokenFound) {
            shownUrls.add(currentToken)
            preferences.edit { putString(updateWebviewShownEntry.first, moshi.toJson(shownUrls)) }
        }

    }
}
