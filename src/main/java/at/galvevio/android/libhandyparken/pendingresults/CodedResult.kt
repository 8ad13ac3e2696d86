/*
 * Holds a code, a message and a count as one pending result. It has a getter for each value and
 * shares one action string across all its instances.
 */
package at.galvevio.android.libhandyparken.pendingresults

class CodedResult(
    private val code: Int,
    private val message: String,
    private val count: Int
) : PendingResultQueue.PendingResult {

    public fun getCode(): Int {
        return code
    }

    public fun getCount(): Int {
        return count
    }

    public fun getMessage(): String {
        return message
    }

    override fun getAction(): String {
        return ACTION
    }

    companion object {
        /**
         * Every CodedResult reports this same action, so a consumer that checks the action can
         * safely cast to CodedResult and read all three values.
         */
        @JvmField
        val ACTION: String = CodedResult::class.java.getSimpleName()
    }
}
