package at.galvevio.android.libhandyparken.utils

/**
 * Lazily creates a single instance of T from an argument of type A,
 * using double-checked locking; the creator is released after use.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    /**
     * Volatile lets the unlocked first read see a fully published instance.
     */
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: (creator!!(arg)).also {
                instance = it
                // Once instance is set the creator is never called again, so dropping it lets
                // whatever it captured be collected.
                creator = null
            }
        }

}
