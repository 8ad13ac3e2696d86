package at.galvevio.android.libhandyparken.pendingresults

class AuthorizationError : PendingResultManager.PendingResult {
    override val action: String
        get() = AuthorizationError.ACTION

    companion object {
        @JvmField
        val ACTION = "AuthorizationError"
    }
}
