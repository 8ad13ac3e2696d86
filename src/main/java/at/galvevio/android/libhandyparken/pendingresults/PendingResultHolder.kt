/*
 * An abstract pending result type that adds only a TAG constant holding its simple class name.
 */
package at.galvevio.android.libhandyparken.pendingresults

abstract class PendingResultHolder : PendingResultQueue.PendingResult {

    companion object {
        @JvmField
        val TAG: String = PendingResultHolder::class.java.simpleName
    }
}
