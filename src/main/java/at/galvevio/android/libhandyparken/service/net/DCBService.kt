/*
 * Sends a DCB opt-in request body to the API on a JobIntentService worker thread and reports the
 * outcome as a local broadcast. enqueue puts the body into the intent under "workloadTag".
 * onHandleWork unpacks it and calls requestOptIn, which posts it and chooses a success or failure
 * broadcast from the HTTP and JSON status codes. Auth failures are retried through recursion. The
 * retry counter lives in the companion object, so it persists across calls and instances, and both
 * broadcast helpers reset it to zero.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.DCBOptinRequestBody
import at.galvevio.android.libhandyparken.entities.toJson

class DCBService : BenchmarkedServiceExtended() {

    /**
     * The text is fixed, so statusCode does not affect the returned message.
     */
    private fun wrongTanMessage(statusCode: Int): String {
        return "Die SMS-TAN wurde falsch eingegeben. Sie erhalten in Kürze eine neue TAN per SMS."
    }

    private fun requestOptIn(body: DCBOptinRequestBody) {
        val urlString = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.dcbOptinPath)
        try {
            val response = ApiRequest(client)
                .postJson(urlString, body.toJson())
                .addBearerIfLoggedIn()
                .withApp(app)
                .execute()

            val httpCode = response.statusCode
            "requestDCBOptIn() - url: $urlString - $httpCode"

            when (httpCode) {
                200 -> {
                    // HTTP 200 alone is not success: the JSON status.statusCode must also be 0.
                    // Any other value is broadcast as the failed action with the TAN message.
                    val statusCode = response.body.getJSONObject("status").getInt("statusCode")
                    "statusCode: $statusCode"

                    if (statusCode == 0) {
                        "response: ${response.body}"
                        broadcastSuccess("requestDcbOptInSucceeded")
                    } else {
                        broadcastError("requestDcbOptInFailed", wrongTanMessage(statusCode))
                    }
                }
                // With retryCount starting at 0, the first and second 401/403 raise it to 1 and 2
                // and retry after a successful token refresh and a 2 s pause. The third raises it
                // to 3, resets it and logs out without sending any broadcast. A failed refresh
                // sends the failed action instead.
                401, 403 -> {
                    // Too many auth failures log the user out; otherwise retry after refreshing the token
                    if (++retryCount > 2) {
                        retryCount = 0
                        LibHandyParkenApp.getInstance().logout()
                    } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        Thread.sleep(2000)
                        requestOptIn(body)
                    } else {
                        broadcastError("requestDcbOptInFailed", "Es ist ein Fehler aufgetreten.")
                    }
                }
                else -> broadcastError("requestDcbOptInFailed", "Es ist ein Fehler aufgetreten.")
            }
        } catch (e: Exception) {
            // Catches network errors and missing JSON fields in the 200 branch, so the receiver
            // sees the same generic failure as for other HTTP codes.
            broadcastError("requestDcbOptInFailed", "Es ist ein Fehler aufgetreten.")
        }
    }

    private fun broadcastError(action: String, message: String) {
        retryCount = 0
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("errorMessage", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun broadcastSuccess(action: String) {
        retryCount = 0
        val broadcastIntent = Intent(action)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    override fun onHandleWork(intent: Intent) {
        super.onHandleWork(intent)
        markStart()

        // The !! makes a missing workload throw. enqueue always sets it, so intents built
        // elsewhere must do the same.
        val requestBody = intent.getParcelableExtra<DCBOptinRequestBody>("workloadTag")!!

        requestOptIn(requestBody)
    }

    companion object DCBServiceStarter {
        /**
         * Shared by every DCBService call, so consecutive auth failures add up across the
         * recursive retries until a broadcast or logout resets the count.
         */
        private var retryCount: Int = 0

        fun enqueue(context: Context?, workloadBody: DCBOptinRequestBody) {
            val intent = Intent(context, DCBService::class.java)
            intent.putExtra("requestTag", "requestDcbOptIn")
            intent.putExtra("workloadTag", workloadBody)
            // 2377 is the job id passed to enqueueWork. context must be non-null despite its
            // nullable type, or the !! throws.
            JobIntentService.enqueueWork(context!!, DCBService::class.java, 2377, intent)
        }
    }
}
