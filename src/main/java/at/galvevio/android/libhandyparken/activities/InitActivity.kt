/*
 * Routes the app at startup by checking stored tokens, refreshing the access token when needed and
 * then running a chain of service requests before opening the ticket screen. Each step enqueues a
 * request through a service and ends. The broadcast receiver hears the success or failure action
 * and calls the next step. The chain runs from access token to user info, then optionally the
 * upgrade webview, then activated features, onboarding and transactions, then payment methods, and
 * last the choice between the current-ticket and ticket-order screens. The receiver is registered
 * only between onResume and onPause, so the chain advances only while the activity is in the
 * foreground.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.Ticket
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import at.galvevio.android.libhandyparken.service.net.BillingService
import at.galvevio.android.libhandyparken.service.net.PaymentMethodService
import at.galvevio.android.libhandyparken.service.net.TransactionService
import at.galvevio.android.libhandyparken.service.net.UserInfoService
import at.galvevio.android.libhandyparken.utils.AppPreferences
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences
import at.galvevio.android.libhandyparken.utils.TicketUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.webview.CscWebView
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class InitActivity : ABaseActivity() {

    /**
     * The launcher is registered as a property so that it exists before the activity starts. Its
     * callback reloads user info only when the result code is 1 and a JWT is stored. Any other
     * result finishes the activity.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            logMessage("[InitActivity:onActivityResult()]")
            if (result.resultCode == 1 && LibHandyParkenApp.hasStoredJwt()) {
                loadUserInfo()
            } else {
                finish()
            }
        }

    /**
     * Most success and failure actions lead to the same next step, so a failed features,
     * transactions or payment-methods request does not stop startup. The exceptions are user info,
     * which shows an error dialog on failure, and the access token, which sends the user to login
     * on failure.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "requestActivatedFeaturesFinished" -> {
                    logMessage("[InitActivity:BROADCAST] refreshing inventory succeeded")
                    showOnboarding()
                }
                "requestActivatedFeaturesFailed" -> {
                    logMessage("[InitActivity:BROADCAST] refreshing inventory failed")
                    showOnboarding()
                }
                "LoadTransactionsSuccess" -> {
                    logMessage("[InitActivity:BROADCAST] fetching transactions succeeded")
                    loadPaymentMethods()
                }
                "LoadTransactionsError" -> {
                    logMessage("[InitActivity:BROADCAST] fetching transactions failed")
                    loadPaymentMethods()
                }
                "requestPaymentMethodsSucceeded" -> {
                    logMessage("[InitActivity:BROADCAST] fetching paymentmethods succeeded")
                    routeAfterPaymentMethods()
                }
                "requestPaymentMethodsFailed" -> {
                    logMessage("[InitActivity:BROADCAST] fetching paymentmethods failed")
                    routeAfterPaymentMethods()
                }
                "UpdateUserInfo" -> {
                    logMessage("[InitActivity:BROADCAST] updating userinfo succeeded")
                    handleUserInfoFetched()
                }
                "UpdateUserInfoFailed" -> {
                    logMessage("[InitActivity:BROADCAST] updating userinfo failed")
                    showUserInfoError()
                }
                "requestAccessTokenSucceeded" -> {
                    logMessage("[InitActivity:BROADCAST] requesting access token succeeded")
                    handleOnValidAccessToken()
                }
                "requestAccessTokenFailed" -> {
                    logMessage("[InitActivity:BROADCAST] requesting access token failed")
                    launchLoginScreen()
                }
                else -> {
                    logMessage("[InitActivity:BROADCAST] UNKNOWN BROADCAST")
                    showOnboarding()
                }
            }
        }
    }

    /**
     * The result comes back as requestActivatedFeaturesFinished or requestActivatedFeaturesFailed,
     * and both continue with showOnboarding.
     */
    private fun updateInventory() {
        logMessage("[InitActivity:updateInventory()]")
        BillingService.enqueueActivatedFeaturesRequest(applicationContext)
    }

    /**
     * Dismissing the upgrade webview continues with the inventory refresh only if a JWT is now
     * stored. Otherwise the activity finishes and startup stops there.
     */
    private fun showUpgradeDialog() {
        CscWebView.showUpgrade2(this)
            .setOnDismissListener {
                if (LibHandyParkenApp.hasStoredJwt()) {
                    updateInventory()
                } else {
                    finish()
                }
            }
    }

    /**
     * The cast assumes the application class is LibHandyParkenApp and throws ClassCastException
     * otherwise. The transactions load it starts is what leads on to payment methods.
     */
    private fun showOnboarding() {
        logMessage("[InitActivity:showOnboarding()]")
        val app = application as LibHandyParkenApp
        app.startOnboarding()
        transactionListLoad()
    }

    /**
     * Cancelling the dialog and pressing OK both call finishAffinity. This closes this activity
     * and the ones below it in the task, so a user-info failure ends startup without a retry.
     */
    private fun showUserInfoError() {
        logMessage("[InitActivity:showUserInfoError()]")
        AlertDialogBuilder(this)
            .setMessage("Die Benutzerdaten konnten nicht geladen werden. Versuchen Sie es später nocheinmal.")
            .setCancelable(true)
            .setOnCancelListener { finishAffinity() }
            .setPositiveButton(StringIds.error_dialog_default_ok) { _, _ -> finishAffinity() }
            .create()
            .show()
    }

    private fun unregisterBroadcastReceiver() {
        logMessage("[InitActivity:unregisterBroadcastReceiver()] unregister")
        LocalBroadcasts.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * The two flags are computed for logging only. This method always continues with loadUserInfo.
     */
    private fun handleOnValidAccessToken() {
        val agbNotShown = !AppPreferences.isAgbShown
        val hasMsisdnUser = !TextUtils.isEmpty(AppPreferences.loggedInMsisdn)
        logMessage("[InitActivity:handleOnValidAccessToken()] agbs not shown yet: $agbNotShown")
        logMessage("[InitActivity:handleOnValidAccessToken()] msisdn user: $hasMsisdnUser")
        loadUserInfo()
    }

    /**
     * The decision works as follows. A valid session refreshes the inventory. Without a valid
     * session, a business account refreshes the inventory when LibHandyParkenApp.enabled is true
     * and shows the upgrade dialog when it is false. No business account also shows the upgrade
     * dialog. userInfo is read from the database before the check, but only the invalid-session
     * branch uses it.
     */
    private fun handleUserInfoFetched() {
        logMessage("[InitActivity:handleUserInfoFetched()]")
        val userInfo: UserInfo = TicketDatabase(this).userInfo
        if (LibHandyParkenApp.isSessionValid(this)) {
            logMessage("[InitActivity:handleUserInfoFetched()] fully registered")
            updateInventory()
        } else {
            logMessage("[InitActivity:handleUserInfoFetched()] not fully registered")
            if (userInfo.businessAccount != null) {
                logMessage("[InitActivity:handleUserInfoFetched()] has business account: yes")
                if (!LibHandyParkenApp.enabled) {
                    logMessage("[InitActivity:handleUserInfoFetched()] first login")
                    showUpgradeDialog()
                } else {
                    logMessage("[InitActivity:handleUserInfoFetched()] autologin")
                    updateInventory()
                }
            } else {
                logMessage("[InitActivity:handleUserInfoFetched()] has business account: no")
                logMessage("[InitActivity:handleHardcutDataFetched()] show upgrade webview")
                showUpgradeDialog()
            }
        }
    }

    /**
     * The screen launchers call finish after startActivity, so Back from the target screen does
     * not return to this routing screen.
     */
    private fun launchCurrentTicketScreen() {
        logMessage("[InitActivity:launchCurrentTicketScreen()]")
        val currentTicketIntent = router.currentTicket(this)
        startActivity(currentTicketIntent)
        finish()
    }

    private fun launchLoginScreen() {
        logMessage("[InitActivity:launchLoginScreen()]")
        val intent = Intent(applicationContext, LoginWithEmailActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The database is opened only around the ticket read and closed before navigating. The `!!`
     * throws if the application has no database. Passing the current time lets
     * findLatestValidTicket judge validity at this moment. A non-null result opens the current
     * ticket, and null opens ticket ordering.
     */
    private fun routeAfterPaymentMethods() {
        val app = application as LibHandyParkenApp
        val db = app.database!!
        db.open()
        val latestTicket: Ticket? = TicketUtils.findLatestValidTicket(
            db.allTickets, System.currentTimeMillis()
        )
        db.close()
        if (latestTicket != null) {
            launchCurrentTicketScreen()
        } else {
            launchTicketOrderScreen()
        }
    }

    private fun launchTicketOrderScreen() {
        logMessage("[InitActivity:launchTicketOrderScreen()]")
        val intent = router.ticketOrder(this)
        startActivity(intent)
        finish()
    }

    /**
     * Both requestPaymentMethods outcomes lead to routeAfterPaymentMethods, so the final screen is
     * chosen whether or not this request succeeds.
     */
    private fun loadPaymentMethods() {
        logMessage("[InitActivity:loadPaymentMethods()]")
        PaymentMethodService.enqueueRequestPaymentMethods(this)
    }

    /**
     * The 30 is passed through to TransactionService as is. Either LoadTransactions outcome
     * continues with loadPaymentMethods.
     */
    private fun transactionListLoad() {
        logMessage("[InitActivity:loadTransactionList()]")
        TransactionService.enqueueLoadLatest(this, 30)
    }

    /**
     * The outcome arrives as UpdateUserInfo or UpdateUserInfoFailed. The same call is reused after
     * the access-token refresh and after the launcher result.
     */
    private fun loadUserInfo() {
        logMessage("[InitActivity:loadUserInfo()]")
        UserInfoService.enqueueUserInfoLoad(this, false)
    }

    /**
     * These ten action strings must match the branches in the receiver's when block exactly. An
     * action that is not added here is never delivered, even if it has a branch.
     */
    private fun registerBroadcastReceiver() {
        logMessage("[InitActivity:registerBroadcastReceiver()] register")
        val intentFilter = IntentFilter()
        intentFilter.addAction("requestActivatedFeaturesFinished")
        intentFilter.addAction("requestActivatedFeaturesFailed")
        intentFilter.addAction("LoadTransactionsSuccess")
        intentFilter.addAction("LoadTransactionsError")
        intentFilter.addAction("requestPaymentMethodsSucceeded")
        intentFilter.addAction("requestPaymentMethodsFailed")
        intentFilter.addAction("UpdateUserInfo")
        intentFilter.addAction("UpdateUserInfoFailed")
        intentFilter.addAction("requestAccessTokenSucceeded")
        intentFilter.addAction("requestAccessTokenFailed")
        LocalBroadcasts.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once per installation, what's new comes first; its Next starts this screen again.
        if (!OncePerInstallationPreferences.isWhatsNewShown()) {
            startActivity(Intent(this, WhatsNewActivity::class.java))
            finish()
            return
        }
        setContentView(LayoutRes.activity_init)
        logMessage("[InitActivity:onCreate()]")
        // The tokens of an unverified email user are cleared before the login-state check below,
        // so that check sees them already removed.
        val emailSavedLocally = !TextUtils.isEmpty(AppPreferences.loggedInEmailUser)
        val unverified = !AppPreferences.isUserVerified
        logMessage("[InitActivity:onCreate()] email saved locally: $emailSavedLocally")
        logMessage("[InitActivity:onCreate()] unverified: $unverified")
        val app = application as LibHandyParkenApp
        logMessage("[InitActivity:onCreate()] endpoint: ${app.configHost}")
        if (emailSavedLocally && unverified) {
            logMessage("[InitActivity:onCreate()] clear auth token")
            AppPreferences.accessToken = null
            AppPreferences.refreshToken = null
        }
        // Report a slow initialisation to Crashlytics while the activity is still alive
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDestroyed) {
                logMessage("[InitActivity:onCreate()] 10 seconds passed")
                FirebaseCrashlytics.getInstance().recordException(Throwable("10 seconds for init"))
            }
        }, 10000L)
        // Each delay gets its own Handler. The runnables are never removed, but the isDestroyed
        // check turns them into no-ops once routing has finished the activity. For example, if
        // startup ends after 12 seconds, only the 10-second report is recorded.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDestroyed) {
                logMessage("[InitActivity:onCreate()] 20 seconds passed")
                FirebaseCrashlytics.getInstance().recordException(Throwable("20 seconds for init"))
            }
        }, 20000L)
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDestroyed) {
                logMessage("[InitActivity:onCreate()] 30 seconds passed")
                FirebaseCrashlytics.getInstance().recordException(Throwable("30 seconds for init"))
            }
        }, 30000L)
        // This is the same pattern as the timers above with a 60-second delay, and it is the last
        // slow-start report.
        Looper.getMainLooper().let { mainLooper ->
            Handler(mainLooper).postDelayed({
                if (!isDestroyed) {
                    logMessage("[InitActivity:onCreate()] 60 seconds passed")
                    FirebaseCrashlytics.getInstance()
                        .recordException(Throwable("60 seconds for init"))
                }
            }, 60000L)
        }
        // With no user id there is nothing to refresh, so login opens directly. Otherwise
        // AuthenticationService is asked for a new access token, and its requestAccessToken
        // broadcasts continue the chain.
        if (LibHandyParkenApp.getInstance().isNotLoggedIn) {
            logMessage("[InitActivity:onCreate()] invalid access token")
            if (LibHandyParkenApp.getInstance().hasNoUserId()) {
                logMessage("[InitActivity:onCreate()] invalid refresh token")
                launchLoginScreen()
            } else {
                logMessage("[InitActivity:onCreate()] valid refresh token.. fetching access token")
                // The result is delivered to the receiver only once onResume has registered it.
                AuthenticationService.startRequestAccessToken(this)
            }
        } else {
            logMessage("[InitActivity:onCreate()] access token valid")
            // A valid access token skips the refresh and goes straight to user info.
            handleOnValidAccessToken()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logMessage("[InitActivity:onDestroy()]")
    }

    /**
     * A local broadcast sent while the activity is paused reaches no receiver here, so the step it
     * would trigger does not run.
     */
    override fun onPause() {
        super.onPause()
        unregisterBroadcastReceiver()
        logMessage("[InitActivity:onPause()]")
    }

    /**
     * Registration happens on every resume and pairs with the unregister in onPause, which keeps
     * the receiver from being registered twice.
     */
    override fun onResume() {
        super.onResume()
        registerBroadcastReceiver()
        logMessage("[InitActivity:onResume()]")
    }
}
