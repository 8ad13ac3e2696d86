/*
 * Base class for JobIntentService workers. markStart queues a nanoTime stamp; elapsedSinceStart
 * removes the oldest stamp and returns the nanoseconds since then, or 0 when none is queued; log
 * forwards to logCrashlytics.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Intent

import androidx.core.app.JobIntentService

import at.galvevio.android.libhandyparken.LibHandyParkenApp

import java.util.LinkedList
import java.util.Queue

abstract class BenchmarkedService : JobIntentService() {

    private val startTimes: Queue<Long> = LinkedList()

    protected fun log(message: String) {
        LibHandyParkenApp.getInstance().logCrashlytics(message)
    }

    protected fun markStart() {
        startTimes.add(System.nanoTime())
    }

    protected fun elapsedSinceStart(): Long {
        val timeNow = System.nanoTime()
        val startTime = startTimes.poll()
        return if (startTime != null) {
            timeNow - startTime
        } else {
            0
        }
    }

    override fun onHandleWork(intent: Intent) {
        // nothing
    }

}
