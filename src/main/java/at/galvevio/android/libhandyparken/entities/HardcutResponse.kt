/*
 * Top-level response shape: a status plus a content object wrapping the Hardcut.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HardcutResponse(val status: Status, val content: HardcutWrapper)
