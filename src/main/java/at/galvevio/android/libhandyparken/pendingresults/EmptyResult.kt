/*
 * Marks a pending result that carries no data; only its action, the simple class name, tells it
 * apart.
 */
package at.galvevio.android.libhandyparken.pendingresults

class EmptyResult : PendingResultQueue.PendingResult {

    override fun getAction(): String {
        return ACTION
    }

    companion object {
        @JvmField
        val ACTION: String = EmptyResult::class.java.getSimpleName()
    }
}
