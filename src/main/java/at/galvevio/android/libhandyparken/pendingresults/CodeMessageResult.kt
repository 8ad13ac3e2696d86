/*
 * Holds an integer code and a message as one entry of the pending result queue. Its action string
 * is the class's simple name, which every instance shares.
 */
package at.galvevio.android.libhandyparken.pendingresults

class CodeMessageResult(
    private val code: Int,
    private val message: String
) : PendingResultQueue.PendingResult {

    public fun getCode(): Int {
        return code
    }

    public fun getMessage(): String {
        return message
    }

    override fun getAction(): String {
        return ACTION
    }

    companion object {
        /**
         * The string is taken from the class name at runtime, so renaming the class changes the
         * action value.
         */
        @JvmField
        val ACTION: String = CodeMessageResult::class.java.getSimpleName()
    }
}
