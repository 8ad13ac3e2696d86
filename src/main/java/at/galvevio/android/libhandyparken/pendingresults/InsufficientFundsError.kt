/*
 * A pending result holding an error code, a message and a business flag, identified by its ACTION
 * string.
 */
package at.galvevio.android.libhandyparken.pendingresults

class InsufficientFundsError(
        val code: Int,
        val message: String,
        val isBusiness: Boolean
) : PendingResultQueue.PendingResult {
    override fun getAction(): String
        = InsufficientFundsError.ACTION

    companion object {
        @JvmField
        val ACTION = "InsufficientFundsError"
    }
}
