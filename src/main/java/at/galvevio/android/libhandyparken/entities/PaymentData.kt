/*
 * Holds the string fields of a payment request, including redirect URLs and a request signature;
 * Moshi's @Json annotations map each property to its snake_case JSON key.
 */
package at.galvevio.android.libhandyparken.entities

import com.squareup.moshi.Json

data class PaymentData(
    @Json(name="merchant_account_id")
    val merchantAccountId: String,
    @Json(name="request_id")
    val requestId: String,
    @Json(name="request_time_stamp")
    val requestTimeStamp: String,
    @Json(name="payment_method")
    val paymentMethod: String,
    @Json(name="transaction_type")
    val transactionType: String,
    @Json(name="requested_amount")
    val requestedAmount: String,
    @Json(name="requested_amount_currency")
    val requestedAmountCurrency: String,
    @Json(name="cancel_redirect_url")
    val cancelRedirectUrl: String,
    @Json(name="fail_redirect_url")
    val failRedirectUrl: String,
    @Json(name="success_redirect_url")
    val successRedirectUrl: String,
    @Json(name="custom_css_url")
    val customCssUrl: String,
    val locale: String,
    @Json(name="request_signature")
    val requestSignature: String
    )
