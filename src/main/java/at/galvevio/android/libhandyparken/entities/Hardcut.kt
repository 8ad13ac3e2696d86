/*
 * Timestamp plus an enabled flag, which is false when the JSON omits it.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Hardcut(val timestamp: Long, val enabled: Boolean = false)
