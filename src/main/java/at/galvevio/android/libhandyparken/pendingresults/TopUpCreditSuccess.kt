/*
 * A data-free pending result; getAction returns the ACTION constant for consumers to match on.
 */
package at.galvevio.android.libhandyparken.pendingresults

/**
 * Signal for any successful top-up action.
 */
class TopUpCreditSuccess : PendingResultQueue.PendingResult {
    override fun getAction(): String
        = TopUpCreditSuccess.ACTION

    companion object {
        @JvmField
        val ACTION = "TopUpCreditSuccess"
    }

}
