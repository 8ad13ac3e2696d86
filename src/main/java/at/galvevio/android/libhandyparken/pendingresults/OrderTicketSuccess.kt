package at.galvevio.android.libhandyparken.pendingresults

class OrderTicketSuccess(protected val ticketId: Long) : PendingResultManager.PendingResult {
    /**
     * ticketId differs per instance, but the action key is always the same.
     */
    override val action: String
        get() = OrderTicketSuccess.ACTION

    companion object {
        @JvmField
        val ACTION = "OrderTicketSuccess"
    }
}
