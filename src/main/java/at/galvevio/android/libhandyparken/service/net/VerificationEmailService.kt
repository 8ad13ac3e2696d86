/*
 * Asks the API to send a verification email for the logged-in user on a JobIntentService worker
 * and reports success or failure as a local broadcast. enqueue sets a request tag, but
 * onHandleWork ignores it and always calls requestVerificationEmail. 401/403 responses are retried
 * by recursion, using a counter held in the companion object.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.galvevio.android.libhandyparken.LibHandyParkenApp

class VerificationEmailService : BenchmarkedServiceExtended() {
    private val logTag = VerificationEmailService::class.java.simpleName

    private fun broadcastError(action: String, message: String) {
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("errorMessage", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun broadcast(action: String) {
        val broadcastIntent = Intent(action)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun requestVerificationEmail() {
        // Without a stored JWT nothing is sent and no broadcast goes out, so a caller waiting for
        // a result gets none.
        if (!LibHandyParkenApp.hasStoredJwt()) return
        val urlString = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.emailRequestPath)

        val response = ApiRequest(client)
            .setUrl(urlString)
            .withApp(app)
            .addBearerIfLoggedIn()
            .execute()

        val httpCode = response.statusCode
        "url: $urlString - $httpCode"

        // The first and second auth failures retry after a refreshed token and a 2 s pause. The
        // third resets the counter and logs out with no broadcast. If the refresh fails, control
        // falls through to the failure broadcast.
        if (httpCode == 401 || httpCode == 403) {
            // Too many auth failures log the user out; otherwise retry after refreshing the token
            if (++retryCount > 2) {
                retryCount = 0
                LibHandyParkenApp.getInstance().logout()
                return
            } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                Thread.sleep(2000)
                requestVerificationEmail()
                return
            }
        }
        // Any response that is not retried resets the counter here, because this service's
        // broadcast helpers do not.
        retryCount = 0
        // Only HTTP 200 counts as success, and the response body is not inspected.
        if (response.statusCode == 200) {
            broadcast("requestVerificationEmailSucceeded")
            return
        }
        broadcastError("requestVerificationEmailFailed", "Es ist ein Fehler aufgetreten.")
    }

    override fun onHandleWork(intent: Intent) {
        super.onHandleWork(intent)
        markStart()
        requestVerificationEmail()
    }

    companion object VerificationEmailServiceStarter {
        /**
         * Shared by all calls of this service, so auth failures add up across the recursive
         * retries.
         */
        private var retryCount: Int = 0

        fun enqueue(context: Context?) {
            val intent = Intent(context, VerificationEmailService::class.java)
            intent.putExtra("requestTag", "requestVerificationEmail")
            JobIntentService.enqueueWork(context!!, VerificationEmailService::class.java, 2300, intent)
        }
    }
}
