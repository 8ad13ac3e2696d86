/*
 * Holds a message and a boolean flag as a pending result, with the action set to the simple class
 * name. A code is stored too, but no getter here returns it.
 */
package at.galvevio.android.libhandyparken.pendingresults

class MessageResult(
    private val code: Int,
    private val message: String,
    private val flag: Boolean
) : PendingResultQueue.PendingResult {

    public fun getMessage(): String {
        return message
    }

    /**
     * This is the getter for flag. It uses the Java-style "is" prefix that is common for boolean
     * getters.
     */
    public fun isFlag(): Boolean {
        return flag
    }

    override fun getAction(): String {
        return ACTION
    }

    companion object {
        @JvmField
        val ACTION: String = MessageResult::class.java.getSimpleName()
    }
}
