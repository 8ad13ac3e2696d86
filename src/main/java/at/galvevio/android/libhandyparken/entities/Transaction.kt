/*
 * Builds read-only history transactions from org.json objects; only fromJSON calls the private
 * constructor here, and listFromJSON calls fromJSON once per array element. Required keys throw
 * JSONException when missing, while each nullable field maps a missing key or a JSON null to null.
 * The class is Serializable with a fixed serialVersionUID of 1.
 */
package at.galvevio.android.libhandyparken.entities

import android.util.Log

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A transaction in the user history
 *
 * @param bookingId the id of the booking.
 * @param type of the transaction.
 * @param isTopUp marks a transaction to be a top up which increases the duration of the parking.
 * @param operatorName name of the operator
 */
class Transaction private constructor(val bookingId: String?,
                  val type: Type,
                  val isTopUp: Boolean,
                  val startTime: String?,
                  val endTime: String?,
                  val entryDate: String?,
                  val interval: Int,
                  val duration: String,
                  val cityId: Long,
                  val zoneId: Long,
                  val price: Long,
                  val licensePlate: String?,
                  val isBusiness: Boolean,
                  val channel: String?,
                  val paymentMethod: String?,
                  val operatorName: String?,
                  val isStartStop: Boolean?,
                  val transactionId: String?) : Serializable {

    enum class Type {
        TICKET,
        FEE,
        TOP_UP
    } // enum Transaction.Type

    companion object {
        private const val serialVersionUID = 1L

        @Throws(JSONException::class)
        fun fromJSON(jo: JSONObject): Transaction {
            val type: Type
            val typeString = jo.getString("type")
            // Any type string other than the three exact names is logged as a warning and treated
            // as TICKET, so an unknown type never fails parsing; matching is case-sensitive, so
            // "fee" also becomes TICKET.
            when (typeString) {
                "TICKET" -> type = Type.TICKET
                "TOP_UP" -> type = Type.TOP_UP
                "FEE" -> type = Type.FEE
                else -> {
                    Log.w("Transaction", "Transaction type unknown: " + typeString)
                    type = Type.TICKET
                }
            }
            // isNull is true both for a missing key and for JSON null, so either case gives null
            // here instead of calling getString.
            val bookingId: String?
            if (jo.isNull("bookingId"))
                bookingId = null
            else
                bookingId = jo.getString("bookingId")

            // topUp, interval, duration, cityId, zoneId, price and business are required: a
            // missing or non-convertible value throws JSONException, which fromJSON passes on to
            // its caller.
            return Transaction(
                    bookingId,
                    type,
                    jo.getBoolean("topUp"),
                    if (jo.isNull("startTime")) null else jo.getString("startTime"),
                    if (jo.isNull("endTime")) null else jo.getString("endTime"),
                    if (jo.isNull("entryDate")) null else jo.getString("entryDate"),
                    jo.getInt("interval"),
                    jo.getString("duration"),
                    jo.getLong("cityId"),
                    jo.getLong("zoneId"),
                    jo.getLong("price"),
                    if (jo.isNull("licensePlate")) null else jo.getString("licensePlate"),
                    jo.getBoolean("business"),
                    if (jo.isNull("channel")) null else jo.getString("channel"),
                    if (jo.isNull("paymentMethod")) null else jo.getString("paymentMethod"),
                    if (jo.isNull("operatorName")) null else jo.getString("operatorName"),
                    if (jo.isNull("startStop")) null else jo.getBoolean("startStop"),
                    if (jo.isNull("transactionId")) null else jo.getString("transactionId")
            );
        } // fromJSON()

        /**
         * JvmStatic lets Java code call Transaction.listFromJSON without going through Companion.
         * Elements keep their array order, and an empty array gives an empty list.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun listFromJSON(ja: JSONArray): List<Transaction> {
            val result = ArrayList<Transaction>()
            // One bad element throws and aborts the whole list, so no partial result is returned.
            for (i in 0 until ja.length()) {
                val jo = ja.getJSONObject(i)
                result.add(fromJSON(jo))
            }
            return result
        } // listFromJSON()
    } // companion object

}
