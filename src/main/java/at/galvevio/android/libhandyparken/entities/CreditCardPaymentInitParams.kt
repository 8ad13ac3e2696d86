/*
 * Pairs a response status with its Content of snippet URL and payment data.
 */
package at.galvevio.android.libhandyparken.entities

import at.galvevio.android.libhandyparken.service.json.Status

data class CreditCardPaymentInitParams(val status: Status, val content: Content)
