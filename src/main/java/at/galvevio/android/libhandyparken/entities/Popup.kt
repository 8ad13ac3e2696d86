/*
 * Holds a popup's timestamp and text, and either may be null.
 */
package at.galvevio.android.libhandyparken.entities

data class Popup(
   val timestamp: String?,
   val text: String?
)
