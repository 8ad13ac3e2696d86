/*
 * Matches the content object whose hardcut field holds the Hardcut record.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HardcutWrapper(val hardcut: Hardcut)
