/*
 * A pending result holding an error code, a message and an HTTP status, keyed by its ACTION
 * string.
 */
package at.galvevio.android.libhandyparken.pendingresults

class OrderTicketError(
        val code: Int,
        val message: String,
        val httpCode: Int
) : PendingResultQueue.PendingResult {

    override fun getAction(): String
        = OrderTicketError.ACTION

    companion object {
        @JvmField
        val ACTION = "OrderTicketError"
    }
}
