/*
 * An abstract pending result type that adds only a TAG constant holding its simple class name.
 */
package at.galvevio.android.libhandyparken.pendingresults

abstract class PendingResultBase : PendingResultQueue.PendingResult {

    companion object {
        @JvmField
        val TAG: String = PendingResultBase::class.java.getSimpleName()
    }

}
