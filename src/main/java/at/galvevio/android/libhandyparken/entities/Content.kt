/*
 * Holds a JS snippet URL, read from the js_snippet_url key, together with its payment data.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

data class Content(@field:Json(name = "js_snippet_url")val jsSnippetUrl: String, val paymentData: PaymentData)
