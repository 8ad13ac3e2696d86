/*
 * Posts a migration request body to the API on a JobIntentService worker and reports the
 * account-creation outcome as a local broadcast. enqueue tags the intent with "createEpAccount"
 * and stores the body under "workloadTag". onHandleWork checks that tag and hands the body to
 * createAccount. createAccount parses a 200 response into EpMigrationResponse and then chooses one
 * of three results: a success broadcast, a failure carrying the server status code, or a generic
 * failure. There is no retry on 401/403 and no shared counter.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.EpMigrationRequestbody
import at.galvevio.android.libhandyparken.entities.EpMigrationResponse
import at.galvevio.android.libhandyparken.entities.toJson
import at.galvevio.android.libhandyparken.service.json.Status

class EpMigrationService : BenchmarkedServiceExtended() {

    private fun createAccount(requestbody: EpMigrationRequestbody) {
        val urlString = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.easyparkMigratePath)
        val response = ApiRequest(client)
            .postJson(urlString, requestbody.toJson())
            .addBearerIfLoggedIn()
        // Exceptions from execute become null, so network errors join the generic failure path at
        // the end.
        var result = try {
            response.execute()
        } catch (e: Exception) {
            null
        }

        // Only a 200 response returns early. A null result and every other HTTP code, including
        // 401 and 403, fall through to the generic failure broadcast.
        if (result != null) {
            when (result.statusCode) {
                200 -> {
                    val resultBody = result.body.toString()
                    val epMigrationResponse = EpMigrationResponse.fromJson(resultBody)!!
                    val status = epMigrationResponse.status

                    // Status 0 is success. Any other code is sent with both a mapped message and
                    // the raw "statusCode" extra, so receivers can branch on the number.
                    when (status.statusCode) {
                        0 -> broadcastSuccess("createEpAccountSucceeded")
                        else -> broadcastFailureWithStatus(
                            "createEpAccountFailed",
                            status,
                            messageForStatus(status.statusCode)
                        )
                    }
                    // Returning here stops the generic failure below from following a status
                    // broadcast.
                    return
                }
            }
        }
        broadcastError("createEpAccountFailed", "Es ist leider ein Fehler aufgetreten")
    }

    /**
     * Gives the status codes 100, 105, 107 and 108 their own messages. Any other code gets the
     * same generic text that broadcastError uses.
     */
    private fun messageForStatus(statusCode: Int) = when(statusCode) {
        100 -> "Bitte überprüfen Sie Ihre Eingabe"
        105 -> "Die maximale Anzahl von Loginversuchen wurde erreicht. Bitte versuchen Sie es später noch einmal."
        107 -> "Es wurde keine SMS-TAN für diese Rufnummer angefordert"
        108 -> "Die SMS-TAN wurde falsch eingegeben. Sie erhalten in Kürze eine neue TAN per SMS."
        else -> "Es ist leider ein Fehler aufgetreten"
    }

    /**
     * Differs from broadcastError only by the extra "statusCode" int.
     */
    private fun broadcastFailureWithStatus(action: String, status: Status, message: String) {
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("errorMessage", message)
        broadcastIntent.putExtra("statusCode", status.statusCode)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun broadcastError(action: String, message: String) {
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("errorMessage", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    private fun broadcastSuccess(action: String) {
        val broadcastIntent = Intent(action)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    override fun onHandleWork(intent: Intent) {
        super.onHandleWork(intent)
        markStart()

        // Any other or missing tag is ignored, and no broadcast is sent for it.
        when(intent.getStringExtra("requestTag")) {
            "createEpAccount" -> {
                val requestBody = intent.getParcelableExtra<EpMigrationRequestbody>("workloadTag")!!
                createAccount(requestBody)
            }
        }
    }

    companion object EpMigrationServiceStarter {
        fun enqueue(context: Context?, epMigrationRequestbody: EpMigrationRequestbody) {
            val intent = Intent(context, EpMigrationService::class.java)
            intent.putExtra("requestTag", "createEpAccount")
            intent.putExtra("workloadTag", epMigrationRequestbody)
            // 2398 is the job id. A null context throws at the !!.
            JobIntentService.enqueueWork(context!!, EpMigrationService::class.java, 2398, intent)
        }
    }
}
