/*
 * A pending result storing a ticket id, whose getAction reports the ACTION string below.
 */
package at.galvevio.android.libhandyparken.pendingresults

class OrderTicketSuccess(protected val ticketId: Long) : PendingResultQueue.PendingResult {
    override fun getAction(): String
        = OrderTicketSuccess.ACTION

    companion object {
        @JvmField
        val ACTION = "OrderTicketSuccess"
    }
}
