/*
 * Base class for JobIntentService workers that sets app, settings and an HTTP client in onCreate,
 * before any work is handled, so subclasses can use them in onHandleWork. markStart queues
 * nanoTime stamps, and log forwards to logCrashlytics.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Intent

import androidx.core.app.JobIntentService

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.prefs.AppPreferences as AppSettings

import java.util.LinkedList
import java.util.Queue

import okhttp3.OkHttpClient

abstract class BenchmarkedServiceExtended : JobIntentService() {

    protected var app: LibHandyParkenApp? = null
    protected var client: OkHttpClient? = null
    private lateinit var settings: AppSettings

    private val startTimes: Queue<Long> = LinkedList()

    protected fun log(message: String) {
        LibHandyParkenApp.getInstance().logCrashlytics(message)
    }

    protected fun markStart() {
        startTimes.add(System.nanoTime())
    }

    override fun onHandleWork(intent: Intent) {
        // nothing
    }

    override fun onCreate() {
        super.onCreate()
        app = application as LibHandyParkenApp
        settings = app!!.settings
        client = app!!.createHttpClient(3000)
    }

}
