package at.galvevio.android.libhandyparken.entities

import java.io.Serializable

import org.json.JSONObject

/**
 * Parameters for initializing a credit card payment, holding the topup URL.
 * The object is immutable
 */
class CreditCardPaymentInitializationParameters private constructor(val topupUrl: String) : Serializable {

    companion object {

        /**
         * getString throws JSONException when "topup_url" is missing. With a private constructor,
         * this is the only way to create an instance.
         */
        fun fromJson(jo: JSONObject): CreditCardPaymentInitializationParameters {
            val topupUrl = jo.getString("topup_url")

            return CreditCardPaymentInitializationParameters(topupUrl)
        }

        private const val serialVersionUID = 1L
    }
}
