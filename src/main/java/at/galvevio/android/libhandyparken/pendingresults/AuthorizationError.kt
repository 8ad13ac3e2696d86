/*
 * A pending result that carries no data; getAction returns the shared ACTION key.
 */
package at.galvevio.android.libhandyparken.pendingresults

class AuthorizationError : PendingResultQueue.PendingResult {
    override fun getAction(): String
        = AuthorizationError.ACTION

    companion object {
        @JvmField
        val ACTION = "AuthorizationError"
    }
}
