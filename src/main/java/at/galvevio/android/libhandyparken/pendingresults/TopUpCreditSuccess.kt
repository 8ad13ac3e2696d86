package at.galvevio.android.libhandyparken.pendingresults

/**
 * Signal for any successful top-up action.
 */
class TopUpCreditSuccess : PendingResultManager.PendingResult {
    /**
     * One constant key for every top-up success; it carries no payload.
     */
    override val action: String
        get() = TopUpCreditSuccess.ACTION

    companion object {
        @JvmField
        val ACTION = "TopUpCreditSuccess"
    }

}
