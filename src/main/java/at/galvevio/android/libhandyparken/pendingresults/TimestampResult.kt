/*
 * Wraps a Long timestamp as a pending result. Its action is the simple class name, and no getter
 * here exposes the timestamp.
 */
package at.galvevio.android.libhandyparken.pendingresults

class TimestampResult(
    private val timestamp: Long
) : PendingResultQueue.PendingResult {

    override fun getAction(): String {
        return ACTION
    }

    companion object {
        @JvmField
        val ACTION: String = TimestampResult::class.java.getSimpleName()
    }
}
