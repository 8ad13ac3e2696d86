/*
 * Reads, stores and updates the user's payment method settings against the API on a
 * JobIntentService worker, answering each request with a local broadcast. Three enqueue functions
 * each put a request tag into the intent, and the set request also adds a body under
 * "workloadTag". onHandleWork dispatches on that tag to one of three request methods.
 * fetchPrefPaymentMethod reads the preferred method and broadcasts it, requestPaymentMethods
 * writes the method list into TicketDatabase, and setPrefPaymentMethod sends a new preference. All
 * three retry 401/403 through recursion using one retryCount in the companion object, which the
 * three broadcast helpers reset to zero.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.PaymentMethodResponseWrapper
import at.galvevio.android.libhandyparken.entities.PrefPaymentMethodRequestBody
import at.galvevio.android.libhandyparken.entities.toJson

import app.database.TicketDatabase

class PaymentMethodService : BenchmarkedServiceExtended() {
    /**
     * Success needs HTTP 200 and status.statusCode 0. The value broadcast is the string found at
     * content.prefTicketPaymentMethod.
     */
    private fun fetchPrefPaymentMethod() {
        val urlString = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.paymentPrefsPath)
        try {
            val response = ApiRequest(client)
                .setUrl(urlString)
                .addBearerIfLoggedIn()
                .withApp(app)
                .execute()

            val httpCode = response.statusCode
            "getPrefPaymentMethod() - url: $urlString - $httpCode"

            when(httpCode) {
                200 -> {
                    val statusCode = response.body.getJSONObject("status").getInt("statusCode")
                    "statusCode: $statusCode"
                    if (statusCode == 0) {
                        "response: ${response.body}"
                        val prefMethod = response.body.getJSONObject("content").getString("prefTicketPaymentMethod")!!
                        broadcastPrefPaymentMethod(prefMethod)
                    } else {
                        broadcastError("getPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
                    }
                }
                // The first and second auth failures each retry after a refreshed token and a 2 s
                // pause. The third resets the counter and logs out without a broadcast. Because
                // retryCount is shared, failures from the other operations of this service count
                // toward the same limit.
                401, 403 -> {
                    // Too many auth failures log the user out; otherwise retry after refreshing the token
                    if (++retryCount > 2) {
                        retryCount = 0
                        LibHandyParkenApp.getInstance().logout()
                    } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        Thread.sleep(2000)
                        fetchPrefPaymentMethod()
                    } else {
                        broadcastError("getPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
                    }
                }
                else -> broadcastError("getPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
            }
        } catch (e: Exception) {
            // Also catches a missing status or content field in a 200 body, so those end in the
            // generic failure.
            broadcastError("getPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
        }
    }

    /**
     * Unlike the other two requests, this one adds no bearer token. Every path that does not
     * return early reaches the single failure broadcast at the end. The branches therefore only
     * need to return on success, logout or retry.
     */
    private fun requestPaymentMethods() {
        val baseUrl = ApiPaths.INSTANCE.paymentMethodsPath
        val urlString = LibHandyParkenApp.buildApiUrl(baseUrl)
        log("[PaymentMethodService:requestPaymentMethods()] start")

        try {
            val response = ApiRequest(client)
                .setUrl(urlString)
                .withApp(app)
                .execute()

            log("[PaymentMethodService:requestPaymentMethods()] url: $urlString")
            log("[PaymentMethodService:requestPaymentMethods()] request executed")

            val httpCode = response.statusCode
            log("[PaymentMethodService:requestPaymentMethods()] http code: $httpCode")

            when(httpCode) {
                200 -> {
                    val responseContent = response.body.toString()
                    // fromJson!! throws on an unparsable body. The exception is caught below and
                    // ends in the failure broadcast.
                    val paymentMethodResponseWrapper = PaymentMethodResponseWrapper.fromJson(responseContent)!!
                    log("[PaymentMethodService:requestPaymentMethods()] statusCode: ${paymentMethodResponseWrapper.status.statusCode}")
                    if (paymentMethodResponseWrapper.status.statusCode == 0) {
                        // The list is stored before the success broadcast, so receivers can read
                        // it from the database when the action arrives.
                        val dataSource = TicketDatabase(this)
                        dataSource.insertPaymentMethods(paymentMethodResponseWrapper.content)
                        broadcastSuccess("requestPaymentMethodsSucceeded")
                        return
                    }
                }
                // A failed token refresh leaves this branch without returning and drops to the
                // failure broadcast at the end.
                401, 403 -> {
                    // Too many auth failures log the user out; otherwise retry after refreshing the token
                    if (++retryCount > 2) {
                        log("[PaymentMethodService:requestPaymentMethods()] retry count reached maximum.. logging out user")
                        retryCount = 0
                        LibHandyParkenApp.getInstance().logout()
                        return
                    } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        log("[PaymentMethodService:requestPaymentMethods()] retry count: $retryCount")
                        Thread.sleep(2000)
                        requestPaymentMethods()
                        // This return keeps the failure broadcast below from firing after the
                        // retried call has already broadcast its own result.
                        return
                    }
                }
            }
        } catch (e: Exception) {
            log("[PaymentMethodService:requestPaymentMethods()] exception: ${e.message}")
        }
        // Reached for a non-zero status, any HTTP code other than 200, 401 and 403, a failed
        // refresh, or an exception.
        log("[PaymentMethodService:requestPaymentMethods()] failed")
        broadcastError("requestPaymentMethodsFailed", "Es ist ein Fehler aufgetreten.")
    }

    /**
     * Sends the preferred method under the "getPrefPaymentMethodResponse" extra with the succeeded
     * action, and resets the shared counter like the other helpers.
     */
    private fun broadcastPrefPaymentMethod(prefMethod: String) {
        retryCount = 0
        val broadcastIntent = Intent("getPrefPaymentMethodSucceeded")
        broadcastIntent.putExtra("getPrefPaymentMethodResponse", prefMethod)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /**
     * Every outcome that reaches a broadcast resets retryCount, so the next request starts its
     * auth retries from zero.
     */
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

    private fun setPrefPaymentMethod(body: PrefPaymentMethodRequestBody) {
        LibHandyParkenApp.getInstance().logCrashlytics("setting preferred payment method")
        val baseUrl = ApiPaths.INSTANCE.paymentPrefsPath
        val urlString = LibHandyParkenApp.buildApiUrl(baseUrl)

        try {
            // The body is sent with putJson to the same URL that setUrl has already set.
            val response = ApiRequest(client)
                .setUrl(urlString)
                .putJson(urlString, body.toJson())
                .addBearerIfLoggedIn()
                .withApp(app)
                .execute()

            val httpCode = response.statusCode
            LibHandyParkenApp.getInstance().logCrashlytics("url: $urlString")
            LibHandyParkenApp.getInstance().logCrashlytics("httpCode: $httpCode")
            when(httpCode) {
                200 -> {
                    val statusCode = response.body.getJSONObject("status").getInt("statusCode")
                    "statusCode: $statusCode"
                    if (statusCode == 0) {
                        "response: ${response.body}"
                        broadcastSuccess("setPrefPaymentMethodSucceeded")
                    } else {
                        broadcastError("setPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
                    }
                }
                401, 403 -> {
                    // Too many auth failures log the user out; otherwise retry after refreshing the token
                    if (++retryCount > 2) {
                        retryCount = 0
                        LibHandyParkenApp.getInstance().logout()
                    } else if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
                        Thread.sleep(2000)
                        setPrefPaymentMethod(body)
                        return
                    } else {
                        broadcastError("setPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
                    }
                }
                else -> broadcastError("setPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
            }
        } catch (e: Exception) {
            // Network errors and a missing status field both end here with the same failure action
            // as a bad HTTP code.
            broadcastError("setPrefPaymentMethodFailed", "Es ist ein Fehler aufgetreten.")
        }
    }

    override fun onHandleWork(intent: Intent) {
        super.onHandleWork(intent)
        markStart()
        // A missing or unknown tag does nothing and sends no broadcast.
        when(intent.getStringExtra("requestTag")) {
            "requestPaymentMethods" -> {
                requestPaymentMethods()
            }
            "getPrefPaymentMethod" -> {
                fetchPrefPaymentMethod()
            }
            "setPrefPaymentMethod" -> {
                // Only the set request carries a body, and the !! throws if "workloadTag" is
                // missing.
                val paymentPrefs = intent.getParcelableExtra<PrefPaymentMethodRequestBody>("workloadTag")!!
                setPrefPaymentMethod(paymentPrefs)
            }
        }
    }

    companion object PaymentMethodServiceStarter {
        /**
         * One counter serves all three request types, because it lives in the companion object
         * rather than in an instance.
         */
        private var retryCount = 0

        fun enqueueSetPref(context: Context?, paymentPrefs: PrefPaymentMethodRequestBody) {
            val intent = Intent(context, PaymentMethodService::class.java)
            intent.putExtra("requestTag", "setPrefPaymentMethod")
            intent.putExtra("workloadTag", paymentPrefs)
            // All three enqueue functions use job id 2300 and need a non-null context, or the !!
            // throws.
            JobIntentService.enqueueWork(context!!, PaymentMethodService::class.java, 2300, intent)
        }

        fun enqueueRequestPaymentMethods(context: Context?) {
            val intent = Intent(context, PaymentMethodService::class.java)
            intent.putExtra("requestTag", "requestPaymentMethods")
            JobIntentService.enqueueWork(context!!, PaymentMethodService::class.java, 2300, intent)
        }

        fun enqueueGetPref(context: Context?) {
            val intent = Intent(context, PaymentMethodService::class.java)
            intent.putExtra("requestTag", "getPrefPaymentMethod")
            JobIntentService.enqueueWork(context!!, PaymentMethodService::class.java, 2300, intent)
        }
    }
}
