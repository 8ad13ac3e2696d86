/*
 * Keeps a single whats-new flag in a private, unencrypted SharedPreferences file kept apart from
 * AppPreferences, so AppPreferences.clearUserData leaves it intact. init must run before either
 * accessor.
 */
package at.galvevio.android.libhandyparken.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object OncePerInstallationPreferences {
    private val whatsNewShownEntry = Pair("whatsNewShown", false)

    private lateinit var preferences: SharedPreferences
    fun init(context : Context){
        preferences = context.getSharedPreferences("once_per_installation_config", Context.MODE_PRIVATE)
    }

   fun setWhatsNewShown(whatsNewShown: Boolean) {
        preferences.edit {
            putBoolean(whatsNewShownEntry.first, whatsNewShown)
        }

   }

    fun isWhatsNewShown(): Boolean = preferences.getBoolean(whatsNewShownEntry.first, whatsNewShownEntry.second)

    /**
     * Removes all preferences saved in this file.
     */
    fun clearPreferences() {
        // Clears only this file, after which the flag reads false again.
        preferences.edit { clear() }
    }


}
