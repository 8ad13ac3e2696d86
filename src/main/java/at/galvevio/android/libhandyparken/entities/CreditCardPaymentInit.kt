/*
 * Holds the payment method, callback type and return URL for starting a credit card payment.
 */
package at.galvevio.android.libhandyparken.entities

data class CreditCardPaymentInit (val paymentMethod: String, val callbackType: String, val returnURL: String)
