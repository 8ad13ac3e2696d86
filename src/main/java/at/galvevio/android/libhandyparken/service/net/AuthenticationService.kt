/*
 * Runs the app's authentication requests on a JobIntentService worker and reports each outcome as
 * a local broadcast. The requests are phone-number login, e-mail login, one-time-code request,
 * password change and access-token refresh. Callers use the companion's start functions, which
 * pack a request tag and a Parcelable body into an Intent and enqueue it; onHandleWork reads the
 * tag back and hands the body to one private handler. Each handler builds an ApiRequest on the
 * shared client and parses only HTTP 200 replies, then branches on the status code inside the JSON
 * body, stores tokens in AppPreferences and sends a success or failure action. E-mail login and
 * password change first store a refresh token and then call requestAccessToken in the same thread.
 * requestAccessTokenBlocking performs the same token fetch directly on its caller's thread without
 * broadcasting.
 */
package at.galvevio.android.libhandyparken.service.net

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.ChangePasswordRequestBody
import at.galvevio.android.libhandyparken.entities.ChangePasswordResponseWrapper
import at.galvevio.android.libhandyparken.entities.LoginWithEmailRequestBody
import at.galvevio.android.libhandyparken.entities.LoginWithEmailResponseWrapper
import at.galvevio.android.libhandyparken.entities.LoginWithMsisdnRequestBody
import at.galvevio.android.libhandyparken.entities.LoginWithMsisdnResponseWrapper
import at.galvevio.android.libhandyparken.entities.OtpRequestBody
import at.galvevio.android.libhandyparken.entities.OtpResponseWrapper
import at.galvevio.android.libhandyparken.entities.RequestAccessTokenResponseWrapper
import at.galvevio.android.libhandyparken.entities.toJson
import at.galvevio.android.libhandyparken.service.json.Status
import at.galvevio.android.libhandyparken.utils.AppPreferences

import com.auth0.android.jwt.JWT

/**
 * Handlers read app and client, which the base class sets in onCreate. Each handler reports its
 * result only through LocalBroadcastManager, so receivers in the same process are the only way to
 * learn the outcome.
 */
class AuthenticationService : BenchmarkedServiceExtended() {
    private val logTag = UserInfoService::class.java.simpleName

    /**
     * Every start function writes the same two extras: TAG_REQUEST names the handler and
     * TAG_WORKLOAD carries the body, which onHandleWork reads back with the matching Parcelable
     * type. Actions marked internal can be named by receivers elsewhere in the module; the private
     * ones are visible only inside this class.
     */
    companion object ServiceLauncher {
        private const val TAG_REQUEST = "requestTag"
        private const val TAG_WORKLOAD = "workloadTag"
        private const val ACTION_LOGIN_WITH_MSISDN = "loginWithMsisdn"
        internal const val ACTION_LOGIN_WITH_MSISDN_SUCC =
            "loginWithMsisdnSucceeded"
        internal const val ACTION_LOGIN_WITH_MSISDN_FAIL =
            "loginWithMsisdnFailed"
        private const val ACTION_LOGIN_WITH_EMAIL = "loginWithEmail"
        private const val ACTION_LOGIN_WITH_EMAIL_SUCC = "loginWithEmailSucceeded"
        private const val ACTION_LOGIN_WITH_EMAIL_FAIL = "loginWithEmailFailed"
        private const val ACTION_REQUEST_ACCESS_TOKEN = "requestAccessToken"
        private const val ACTION_REQUEST_ACCESS_TOKEN_SUCC = "requestAccessTokenSucceeded"
        private const val ACTION_REQUEST_ACCESS_TOKEN_FAIL = "requestAccessTokenFailed"
        private const val ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN = "requestOtpForMsisdnLogin"
        internal const val ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN_SUCC =
            "requestOtpForMsisdnLoginSucceeded"
        private const val ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN_FAIL =
            "requestOtpForMsisdnLoginFailed"
        /**
         * Sent instead of the phone login success action when the server answers with status 111;
         * an access token has been stored in that case too.
         */
        private const val ACTION_PLATE_CHECK_NEEDED = "plateCheckNeeded"
        private const val ACTION_CHANGE_PASSWORD = "changePassword"
        private const val ACTION_CHANGE_PASSWORD_FAIL = "changePasswordFailed"

        /**
         * Queues a phone-number login. The cast selects the Parcelable overload of putExtra so
         * loginWithMsisdn can get the body back through getParcelableExtra.
         */
        fun startLoginWithMsisdn(
            context: Context?,
            loginWithMsisdnRequestBody: LoginWithMsisdnRequestBody
        ) {
            val intent = Intent(context, AuthenticationService::class.java)
            intent.putExtra(TAG_REQUEST, ACTION_LOGIN_WITH_MSISDN)
            intent.putExtra(TAG_WORKLOAD, loginWithMsisdnRequestBody as Parcelable)
            // All start functions enqueue with job id 2300, since JobIntentService expects one
            // fixed id per service class. A null context throws here because of the non-null
            // assertion.
            JobIntentService.enqueueWork(context!!, AuthenticationService::class.java, 2300, intent)
        }

        fun startLoginWithEmail(
            context: Context?,
            loginWithEmailRequestBody: LoginWithEmailRequestBody
        ) {
            val intent = Intent(context, AuthenticationService::class.java)
            intent.putExtra(TAG_REQUEST, ACTION_LOGIN_WITH_EMAIL)
            intent.putExtra(TAG_WORKLOAD, loginWithEmailRequestBody as Parcelable)
            JobIntentService.enqueueWork(context!!, AuthenticationService::class.java, 2300, intent)
        }

        /**
         * Queues a token refresh with no workload extra; onHandleWork calls requestAccessToken
         * without reading TAG_WORKLOAD.
         */
        fun startRequestAccessToken(context: Context?) {
            val intent = Intent(context, AuthenticationService::class.java)
            intent.putExtra(TAG_REQUEST, ACTION_REQUEST_ACCESS_TOKEN)
            JobIntentService.enqueueWork(context!!, AuthenticationService::class.java, 2300, intent)
        }

        /**
         * Fetches a new access token synchronously with its own client and stores it in
         * AppPreferences when the server status is 0. Unlike the instance requestAccessToken it
         * sends no broadcasts and logs through the app instance directly, so callers learn the
         * result only from the returned Status.
         */
        fun requestAccessTokenBlocking(app: LibHandyParkenApp): Status {
            LibHandyParkenApp.getInstance().logCrashlytics(
                "[AuthenticationService:static:requestAccessToken()] start"
            )
            val url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getTokenPath())
            LibHandyParkenApp.getInstance().logCrashlytics(
                "[AuthenticationService:static:requestAccessToken()] url: $url"
            )
            val client = app.createHttpClient(3000)
            val request = ApiRequest(client)
                .setUrl(url)
                .addBearerToken()
                .withApp(app)

            // Any exception from execute becomes a null response and takes the failure path below
            // instead of propagating.
            val responseObj = try {
                request.execute()
            } catch (e: Exception) {
                null
            }
            if (responseObj != null) {
                LibHandyParkenApp.getInstance().logCrashlytics(
                    "[AuthenticationService:static:requestAccessToken()] http code: ${responseObj.statusCode}"
                )
                // Only HTTP 200 bodies are parsed. The parse sits outside the try, so a null from
                // fromJson throws out of this method. Any other HTTP code falls through to the
                // fallback Status below.
                if (responseObj.statusCode == 200) {
                    val response =
                        RequestAccessTokenResponseWrapper.fromJson(responseObj.body.toString())!!
                    val status = response.status
                    val content = response.content
                    LibHandyParkenApp.getInstance().logCrashlytics(
                        "[AuthenticationService:static:requestAccessToken()] status code: ${status.statusCode}"
                    )
                    // Status code 0 inside the body means success, and only then is the stored
                    // access token replaced. A non-zero code still returns the server's Status so
                    // the caller can inspect it.
                    if (status.statusCode == 0) {
                        AppPreferences.accessToken = JWT(content!!.token)
                    } else {
                        LibHandyParkenApp.getInstance().logCrashlytics(
                            "[AuthenticationService:static:requestAccessToken()] failed"
                        )
                    }
                    return status
                }
            } else {
                LibHandyParkenApp.getInstance().logCrashlytics(
                    "[AuthenticationService:static:requestAccessToken()] failed"
                )
            }
            // The fallback carries the HTTP code, or -1 when no response arrived at all. A 503
            // gives 503 and a timeout gives -1.
            val statusCode = responseObj?.statusCode ?: -1
            return Status(0, statusCode, "")
        }

        /**
         * Queues a one-time-code request; the body's type chooses the endpoint in
         * requestOtpForMsisdnLogin.
         */
        fun startOtpRequest(context: Context?, otpRequestBody: OtpRequestBody) {
            val intent = Intent(context, AuthenticationService::class.java)
            intent.putExtra(TAG_REQUEST, ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN)
            intent.putExtra(TAG_WORKLOAD, otpRequestBody as Parcelable)
            JobIntentService.enqueueWork(context!!, AuthenticationService::class.java, 2300, intent)
        }

        /**
         * Queues a password change; changePassword reports success with the e-mail login success
         * action.
         */
        fun startChangePassword(
            context: Context?,
            changePasswordRequestBody: ChangePasswordRequestBody
        ) {
            val intent = Intent(context, AuthenticationService::class.java)
            intent.putExtra(TAG_REQUEST, ACTION_CHANGE_PASSWORD)
            intent.putExtra(TAG_WORKLOAD, changePasswordRequestBody as Parcelable)
            JobIntentService.enqueueWork(context!!, AuthenticationService::class.java, 2300, intent)
        }
    }

    /**
     * Sends the request body as JSON through putJson. On server status 0 it stores the returned
     * refresh token, fetches a fresh access token and broadcasts e-mail login success or failure.
     * A non-zero status gives a change-password failure with the server's message. No response or
     * a non-200 HTTP code gives the generic message.
     */
    private fun changePassword(changePasswordRequestBody: ChangePasswordRequestBody) {
        log("changing account password")
        val url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getPasswordChangePath())
        val jsonString = changePasswordRequestBody.toJson()
        val request =
            ApiRequest(client)
                .putJson(url, jsonString)
                .addBearerIfLoggedIn()
                .withApp(app)

        val responseObj = try {
            request.execute()
        } catch (e: Exception) {
            null
        }
        if (responseObj != null) {
            if (responseObj.statusCode == 200) {
                val response =
                    ChangePasswordResponseWrapper.fromJson(responseObj.body.toString())!!
                val status = response.status
                val content = response.content
                if (status.statusCode == 0) {
                    AppPreferences.refreshToken = JWT(content.token)
                    // requestAccessToken runs synchronously and broadcasts its own token success
                    // or failure action before this method sends its result, so receivers can see
                    // two broadcasts for one password change.
                    val accessTokenStatus = requestAccessToken()
                    // Either 0 or 200 counts as a usable token result. Any other code from
                    // requestAccessToken becomes an e-mail login failure carrying that code and an
                    // empty message.
                    if (accessTokenStatus.statusCode == 200 || accessTokenStatus.statusCode == 0) {
                        broadcastSuccess(ACTION_LOGIN_WITH_EMAIL_SUCC)
                    } else {
                        broadcastStatusFailure(
                            ACTION_LOGIN_WITH_EMAIL_FAIL,
                            accessTokenStatus,
                            ""
                        )
                    }
                } else {
                    // errorMessage is nullable; an absent server message is sent as an empty
                    // string.
                    broadcastStatusFailure(ACTION_CHANGE_PASSWORD_FAIL, status, status.errorMessage ?: "")
                }
                return
            }
        }
        // Reached when no response arrived or the HTTP code was not 200; this broadcast carries no
        // statusCode extra.
        broadcastError(ACTION_CHANGE_PASSWORD_FAIL, "Es ist leider ein Fehler aufgetreten.")
    }

    /**
     * Maps server status codes from the phone login to German user-facing messages; unlisted codes
     * get the generic message. For example, 108 tells the user the SMS code was wrong and a new
     * one will arrive by SMS.
     */
    private fun msisdnLoginErrorMessage(statusCode: Int): String {
        return when (statusCode) {
            100 -> "Bitte überprüfen Sie Ihre Eingabe."
            104 -> "Die angegebene Rufnummer ist keinem HANDYPARKEN Konto zugeordnet."
            107 -> "Es wurde keine SMS-TAN für diese Rufnummer angefordert"
            108 -> "Die SMS-TAN wurde falsch eingegeben. Sie erhalten in Kürze eine neue TAN per SMS."
            110 -> "Bitte melden Sie sich bei diesem HANDYPARKEN Konto mit Ihrer E-Mail Adresse als Benutzername an."
            120 -> "Diese Rufnummer ist bei HANDYPARKEN nicht registriert."
            else -> "Es ist leider ein Fehler aufgetreten"
        }
    }

    /**
     * Same pattern for the one-time-code request: 105 is the too-many-attempts message here, and
     * 110 points the user to e-mail and password login.
     */
    private fun otpErrorMessage(statusCode: Int): String {
        return when (statusCode) {
            100 -> "Bitte überprüfen Sie Ihre Eingabe"
            104 -> "Die angegebene Rufnummer ist keinem HANDYPARKEN Konto zugeordnet."
            105 -> "Die maximale Anzahl von Loginversuchen wurde erreicht. Bitte versuchen Sie es später noch einmal."
            110 -> "Bei diesem HANDYPARKEN Konto sind Ihre Zugangsdaten bereits bestätigt. Melden Sie sich mit E-Mail und Passwort an."
            else -> "Es ist leider ein Fehler aufgetreten"
        }
    }

    /**
     * E-mail login messages: 104 and 404 give the same unknown-account text, and 117 is the
     * attempt limit.
     */
    private fun emailLoginErrorMessage(statusCode: Int): String {
        return when (statusCode) {
            100 -> "Bitte überprüfen Sie Ihre Eingabe."
            104 -> "Die angegebene E-Mail Adresse als Benutzername ist keinem HANDYPARKEN Konto zugeordnet."
            117 -> "Die maximale Anzahl Login-Versuchen wurde erreicht. Bitte versuchen Sie es später noch einmal."
            404 -> "Die angegebene E-Mail Adresse als Benutzername ist keinem HANDYPARKEN Konto zugeordnet."
            else -> "Es ist leider ein Fehler aufgetreten"
        }
    }

    /**
     * Posts the credentials as JSON. On server status 0 it stores the refresh token and the
     * verified flag, then fetches an access token. The e-mail success action is sent only if that
     * fetch also reports 0 or 200.
     */
    private fun loginWithEmail(loginWithEmailRequestBody: LoginWithEmailRequestBody) {
        log("[AuthenticationService:loginWithEmail()] start")
        val url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getLoginPath())
        log("[AuthenticationService:loginWithEmail()] url: $url")
        val jsonString = loginWithEmailRequestBody.toJson()
        val request =
            ApiRequest(client)
                .postJson(url, jsonString)
                .withApp(app)

        val responseObj = try {
            request.execute()
        } catch (e: Exception) {
            null
        }
        if (responseObj != null) {
            log("[AuthenticationService:loginWithEmail()] http code: ${responseObj.statusCode}")
            if (responseObj.statusCode == 200) {
                val response =
                    LoginWithEmailResponseWrapper.fromJson(responseObj.body.toString())!!
                val status = response.status
                val content = response.content
                // Refresh token and verified flag are written before the token fetch, so they stay
                // stored even if that fetch fails.
                if (status.statusCode == 0) {
                    AppPreferences.refreshToken = JWT(content.token)
                    AppPreferences.isUserVerified = content.verified
                    val accessTokenStatus = requestAccessToken()
                    log("[AuthenticationService:loginWithEmail()] status code: ${accessTokenStatus.statusCode}")
                    if (accessTokenStatus.statusCode == 200 || accessTokenStatus.statusCode == 0) {
                        broadcastSuccess(ACTION_LOGIN_WITH_EMAIL_SUCC)
                    } else {
                        broadcastStatusFailure(
                            ACTION_LOGIN_WITH_EMAIL_FAIL,
                            accessTokenStatus,
                            msisdnLoginErrorMessage(status.statusCode)
                        )
                    }
                } else {
                    // The server rejected the login. The failure carries the server status code
                    // and the e-mail message for it; for example, 117 gives the attempt-limit
                    // text.
                    broadcastStatusFailure(
                        ACTION_LOGIN_WITH_EMAIL_FAIL,
                        status,
                        emailLoginErrorMessage(status.statusCode)
                    )
                }
                log("[AuthenticationService:loginWithEmail()] failed")
                return
            }
        }
        log("[AuthenticationService:loginWithEmail()] failed")
        broadcastError(ACTION_LOGIN_WITH_EMAIL_FAIL, "Es ist ein Fehler aufgetreten.")
    }

    /**
     * Completes a phone login by posting the body to the OTP path, with the number appended as the
     * last path segment. Only an access token is stored here; no refresh token is written, unlike
     * the e-mail flow.
     */
    private fun loginWithMsisdn(loginWithMsisdnRequestBody: LoginWithMsisdnRequestBody) {
        log("[AuthenticationService:loginWithMsisdn()] start")
        val url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getOtpPath()) +
                "/${loginWithMsisdnRequestBody.msisdn}"
        log("[AuthenticationService:loginWithMsisdn()] url: $url")
        val jsonString = loginWithMsisdnRequestBody.toJson()
        val request =
            ApiRequest(client)
                .postJson(url, jsonString)
                .withApp(app)

        val responseObj = try {
            request.execute()
        } catch (e: Exception) {
            null
        }
        if (responseObj != null) {
            log("[AuthenticationService:loginWithMsisdn()] http code: ${responseObj.statusCode}")
            if (responseObj.statusCode == 200) {
                val response =
                    LoginWithMsisdnResponseWrapper.fromJson(responseObj.body.toString())!!
                val status = response.status
                log("[AuthenticationService:loginWithMsisdn()] status code: ${status.statusCode}")
                // Status 0 and status 111 both carry a token and both store it. 111 sends the
                // plate-check action instead of the login success action, so receivers must listen
                // for both. Any other code is a failure with the phone login message.
                if (status.statusCode == 0) {
                    AppPreferences.accessToken = JWT(response.content!!.token)
                    broadcastSuccess(ACTION_LOGIN_WITH_MSISDN_SUCC)
                } else if (status.statusCode == 111) {
                    AppPreferences.accessToken = JWT(response.content!!.token)
                    broadcastSuccess(ACTION_PLATE_CHECK_NEEDED)
                } else {
                    log("[AuthenticationService:loginWithMsisdn()] failed")
                    broadcastStatusFailure(
                        ACTION_LOGIN_WITH_MSISDN_FAIL,
                        status,
                        msisdnLoginErrorMessage(status.statusCode)
                    )
                }
                return
            }
        }
        log("[AuthenticationService:loginWithMsisdn()] failed")
        broadcastError(ACTION_LOGIN_WITH_MSISDN_FAIL, "Es ist leider ein Fehler aufgetreten")
    }

    /**
     * Token fetch used by onHandleWork and by the login and password flows. It follows the same
     * steps as requestAccessTokenBlocking, but it uses the service's client and logs the exception
     * message. It also broadcasts a token success or failure action in addition to returning the
     * Status.
     */
    private fun requestAccessToken(): Status {
        log("[AuthenticationService:requestAccessToken()] start")
        val url = LibHandyParkenApp.buildApiUrl(ApiPaths.INSTANCE.getTokenPath())
        log("[AuthenticationService:requestAccessToken()] url: $url")
        val request =
            ApiRequest(client)
                .setUrl(url)
                .addBearerToken()
                .withApp(app)

        val responseObj = try {
            request.execute()
        } catch (e: Exception) {
            log("[AuthenticationService:requestAccessToken()] Exception: ${e.message}")
            null
        }
        if (responseObj != null) {
            log("[AuthenticationService:requestAccessToken()] http code: ${responseObj.statusCode}")
            if (responseObj.statusCode == 200) {
                val response =
                    RequestAccessTokenResponseWrapper.fromJson(responseObj.body.toString())!!
                val status = response.status
                val content = response.content
                log("[AuthenticationService:requestAccessToken()] status code: ${status.statusCode}")
                if (status.statusCode == 0) {
                    AppPreferences.accessToken = JWT(content!!.token)
                    broadcastSuccess(ACTION_REQUEST_ACCESS_TOKEN_SUCC)
                } else {
                    log("[AuthenticationService:requestAccessToken()] failed")
                    broadcastStatusFailure(ACTION_REQUEST_ACCESS_TOKEN_FAIL, status, "")
                }
                // Returned for every 200 reply, success or not, so callers compare statusCode
                // themselves.
                return status
            }
        }
        // Without a response, or with a non-200 code, the generic failure is broadcast and the
        // fallback Status is returned, built from the HTTP code or -1 as in the blocking version.
        log("[AuthenticationService:requestAccessToken()] failed")
        broadcastError(ACTION_REQUEST_ACCESS_TOKEN_FAIL, "Es ist ein Fehler aufgetreten.")
        val statusCode = responseObj?.statusCode ?: -1
        return Status(0, statusCode, "")
    }

    /**
     * Asks the server to send a one-time code to the number. A type of login selects the login
     * path and otp-only selects the OTP path; the number is then appended as the last segment.
     * postJson is given null as its body.
     */
    private fun requestOtpForMsisdnLogin(otpRequestBody: OtpRequestBody) {
        log("[AuthenticationService:requestOtpForMsisdnLogin()] start")
        val type = otpRequestBody.type
        var url =
            LibHandyParkenApp.buildApiUrl(
                if (type == "login") {
                    ApiPaths.INSTANCE.getMsisdnLoginPath()
                } else if (type == "otp-only") {
                    ApiPaths.INSTANCE.getMsisdnOtpPath()
                } else {
                    ""
                }
            )
        url += "/${otpRequestBody.msisdn}"
        log("[AuthenticationService:requestOtpForMsisdnLogin()] url: $url")
        otpRequestBody.toJson()

        val request =
            ApiRequest(client)
                .postJson(url, null)
                .addBearerIfLoggedIn()
                .withApp(app)

        val responseObj = try {
            request.execute()
        } catch (e: Exception) {
            null
        }
        if (responseObj != null) {
            log("[AuthenticationService:requestOtpForMsisdnLogin()] http code: ${responseObj.statusCode}")
            if (responseObj.statusCode == 200) {
                val response =
                    OtpResponseWrapper.fromJson(responseObj.body.toString())!!
                val status = response.status
                log("[AuthenticationService:requestOtpForMsisdnLogin()] status code: ${status.statusCode}")
                if (status.statusCode == 0) {
                    broadcastSuccess(ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN_SUCC)
                } else {
                    log("[AuthenticationService:requestOtpForMsisdnLogin()] failed")
                    // A server-side rejection goes through broadcastError, so unlike the login
                    // failures this broadcast has the message but no statusCode extra.
                    broadcastError(ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN_FAIL, otpErrorMessage(status.statusCode))
                }
                return
            }
        }
        log("[AuthenticationService:requestOtpForMsisdnLogin()] failed")
        broadcastError(ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN_FAIL, "Es ist ein Fehler aufgetreten.")
    }

    /**
     * Failure broadcast with both extras: errorMessage and the server's statusCode, for example
     * 104 for an unknown number.
     */
    private fun broadcastStatusFailure(action: String, status: Status, errorMessage: String) {
        val intent = Intent(action)
        intent.putExtra("errorMessage", errorMessage)
        intent.putExtra("statusCode", status.statusCode)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Failure broadcast with only errorMessage; a receiver reading statusCode gets whatever
     * default it passes.
     */
    private fun broadcastError(action: String, errorMessage: String) {
        val intent = Intent(action)
        intent.putExtra("errorMessage", errorMessage)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Success broadcast with no extras; receivers tell outcomes apart by the action string alone.
     */
    private fun broadcastSuccess(action: String) {
        val intent = Intent(action)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Runs on the JobIntentService worker thread, one queued Intent at a time. Each tag is handled
     * by exactly one branch, and an unknown or missing tag does nothing. The workload is read with
     * a non-null assertion, so an Intent lacking TAG_WORKLOAD for a tag that needs it throws.
     */
    override fun onHandleWork(intent: Intent) {
        super.onHandleWork(intent)
        // Queues a start timestamp in the base class for each handled Intent.
        markStart()

        when (intent.getStringExtra(TAG_REQUEST)) {
            ACTION_LOGIN_WITH_MSISDN ->
                loginWithMsisdn(
                    intent.getParcelableExtra<LoginWithMsisdnRequestBody>(TAG_WORKLOAD)!!
                )

            ACTION_LOGIN_WITH_EMAIL ->
                loginWithEmail(
                    intent.getParcelableExtra<LoginWithEmailRequestBody>(TAG_WORKLOAD)!!
                )

            ACTION_REQUEST_ACCESS_TOKEN -> requestAccessToken()

            ACTION_REQUEST_OTP_FOR_MSISDN_LOGIN ->
                requestOtpForMsisdnLogin(
                    intent.getParcelableExtra<OtpRequestBody>(TAG_WORKLOAD)!!
                )

            ACTION_CHANGE_PASSWORD ->
                changePassword(
                    intent.getParcelableExtra<ChangePasswordRequestBody>(TAG_WORKLOAD)!!
                )
        }

    }

}
