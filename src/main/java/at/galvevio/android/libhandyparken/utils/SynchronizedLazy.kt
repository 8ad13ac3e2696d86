package at.galvevio.android.libhandyparken.utils

/**
 * Ensures that the creator function is called only once, even if simultaneously invoked from multiple threads.
 */
open class SynchronizedLazy<in A, out T : Any>(creator: (A) -> T) {
    @Volatile
    private var value: T? = null
    private var initializer: ((A) -> T)? = creator

    @Suppress("UNCHECKED_CAST")
    fun get(arg: A): T {
        // Fast path: reads the volatile field without taking the lock.
        val i = value
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Checked again under the lock, because another thread may have created the value
            // between the first check and acquiring the lock.
            val i2 = value

            if (i2 !== null) {
                i2
            } else {
                val created = initializer!!(arg)
                value = created
                // Drops the creator once it has run, so it and anything it captured can be
                // released.
                initializer = null
                created
            }
        }
    }
}
