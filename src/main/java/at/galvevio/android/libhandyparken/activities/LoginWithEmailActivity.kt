/*
 * Signs a user in with email and password, then walks them through follow-up steps before routing
 * them to the next screen. A tap on the login button validates the input, shows a full-screen
 * progress overlay and hands the credentials to AuthenticationService. Background services report
 * back through local broadcasts, which the receiver maps to the next step: verify the email,
 * accept the terms, load user info, request billing features, and finally choose a screen from the
 * stored tickets. The receiver is registered only between onResume and onPause, so broadcasts sent
 * while the activity is paused are not handled here.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.LoginWithEmailRequestBody
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import at.galvevio.android.libhandyparken.service.net.BillingService
import at.galvevio.android.libhandyparken.service.net.UserInfoService
import at.galvevio.android.libhandyparken.utils.AppPreferences
import at.galvevio.android.libhandyparken.utils.TicketUtils
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.R.color as ColorRes
import app.res.StringIds
import at.galvevio.android.libhandyparken.R.style as StyleIds
import app.ui.binding.LoginBinding
import at.galvevio.android.libhandyparken.databinding.ProgressFullscreenBinding as ProgressOverlayBinding
import app.webview.CscWebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import at.a1.enterprise.a1team.utils.extensions.fadeIn
import at.a1.enterprise.a1team.utils.extensions.fadeOut
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

/**
 * Activity used to log a user into the app using an email address and a password.
 */
class LoginWithEmailActivity : ABaseActivity() {
    /**
     * The ViewBinding instance for this activity.
     */
    private lateinit var binding: LoginBinding

    /**
     * The ProgressOverlayBinding instance for this activity.
     */
    private lateinit var clBinding: ProgressOverlayBinding

    /**
     * This [BroadcastReceiver] handles all login process code.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        /**
         * Processes [Intent] messages to trigger actions necessary to the login process.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Every handled broadcast, success or failure, re-enables the button that performLogin
            // disabled.
            binding.btnLogin.isEnabled = true

            when (intent.action) {
                "loginWithEmailSucceeded" -> {
                    // The email is saved only after a successful login, and onCreate uses it to
                    // prefill the field next time.
                    AppPreferences.loggedInEmailUser = binding.etEmail.text.toString()
                    onLoginSuccess()
                }
                "loginWithEmailFailed" -> {
                    val errorMessage = intent.getStringExtra("errorMessage")!!
                    showErrorMessage(errorMessage)
                    // On failure the overlay is hidden so the user can edit the input; on success
                    // it stays visible while the later steps run.
                    clBinding.clProgressFullScreen.fadeOut(ANIMATION_DURATION_FOCUS_ADJUSTMENT)
                }
                "requestActivatedFeaturesFinished" -> {
                    // The feature request leads to routing whether it finishes or fails.
                    routeAfterLogin()
                }
                "requestActivatedFeaturesFailed" -> {
                    routeAfterLogin()
                }
                "LoadTransactionsSuccess" -> {
                    // Transaction load results also lead to routing, whichever way they end.
                    routeAfterLogin()
                }
                "LoadTransactionsError" -> {
                    routeAfterLogin()
                }
                "UpdateUserInfo" -> handleUserInfoUpdate()
                "UpdateUserInfoFailed" -> showUserDataLoadError()
            }
        }
    }

    /**
     * Opens the screen shown when a valid ticket exists and closes this activity.
     */
    private fun openHomeAndFinish() {
        startActivity(router.currentTicket(this))
        finish()
    }

    /**
     * Continues to the next screen depending on whether a currently valid ticket is stored.
     */
    private fun routeAfterLogin() {
        val lpApp = application as LibHandyParkenApp
        // The database is opened only for this one read and closed straight after, before any
        // screen is started.
        val database = lpApp.database!!
        database.open()
        // Passing the current time lets the helper judge validity; a null result means no stored
        // ticket is valid now.
        val ticket = TicketUtils.findLatestValidTicket(
            database.allTickets,
            System.currentTimeMillis(),
        )
        database.close()

        if (ticket != null)
            openHomeAndFinish()
        else
            openAlternateScreenAndFinish()
    }

    /**
     * Used when no valid ticket exists: opens the ticket order screen and closes this activity so
     * back does not return to the login.
     */
    private fun openAlternateScreenAndFinish() {
        startActivity(router.ticketOrder(this))
        finish()
    }

    /**
     * Starts a request for activated features as an asynchronous
     * background task.
     */
    private fun startBillingService() {
        // Its result comes back as requestActivatedFeaturesFinished or
        // requestActivatedFeaturesFailed, and either one ends in routeAfterLogin.
        BillingService.enqueueActivatedFeaturesRequest(this)
    }

    /**
     * Starts a request for the user's user info.
     */
    private fun loadUserInfo() {
        // The result comes back as UpdateUserInfo or UpdateUserInfoFailed.
        UserInfoService.enqueueUserInfoLoad(this, false)
    }

    /**
     * Sets up local message handlers to get notified of changes to the session state triggered by
     * async background tasks.
     */
    private fun registerLoginReceiver() {
        // Every action the receiver's when branches handle must also be listed here, or those
        // broadcasts never reach the receiver.
        val intentFilter = IntentFilter().apply {
            addAction("loginWithEmailSucceeded")
            addAction("loginWithEmailFailed")
            addAction("requestActivatedFeaturesFinished")
            addAction("requestActivatedFeaturesFailed")
            addAction("LoadTransactionsSuccess")
            addAction("LoadTransactionsError")
            addAction("UpdateUserInfo")
            addAction("UpdateUserInfoFailed")
        }

        LocalBroadcasts.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    /**
     * Puts the error on the input layout; the email text watcher clears it again once the input
     * becomes a valid address.
     */
    private fun showInvalidEmailError() {
        binding.etlEmail.isErrorEnabled = true
        binding.etlEmail.error = "Ungültige E-Mail Adresse"
    }

    /**
     * hideErrorMessage undoes this when the next login attempt starts.
     */
    private fun showErrorMessage(message: String) {
        binding.tvErrorMessage.text = message
        binding.tvErrorMessage.visibility = View.VISIBLE
    }

    /**
     * Offers registration in the web view; the negative button has no listener and only closes the
     * dialog.
     */
    private fun showRegisterHintDialog() {
        AlertDialogBuilder(this, StyleIds.Theme_Tasker_Dialog).setTitle("HINWEIS")
            .setMessage(Html.fromHtml(getString(StringIds.login_register_hint_dialog_text)))
            .setCancelable(true).setPositiveButton("Neues Konto anlegen") { _, _ ->
                CscWebView.showRegistration(this)
            }.setNegativeButton("Zurück zum Login", null).create().show()
    }

    /**
     * Hides the overlay first, so after this dialog the user is back on the usable login form.
     */
    private fun showUserDataLoadError() {
        clBinding.clProgressFullScreen.fadeOut(ANIMATION_DURATION_FOCUS_ADJUSTMENT)

        AlertDialogBuilder(this).setMessage("Die Benutzerdaten konnten nicht geladen werden. Versuchen Sie es später nocheinmal.")
            .setCancelable(true).setPositiveButton(StringIds.error_dialog_default_ok) { _, _ -> }.create().show()
    }

    /**
     * Only verified users continue. Others get the email verification web view and the overlay is
     * hidden, leaving the login form usable again.
     */
    private fun onLoginSuccess() {
        if (AppPreferences.isUserVerified) {
            continueAfterLogin()
        } else {
            clBinding.clProgressFullScreen.fadeOut(ANIMATION_DURATION_FOCUS_ADJUSTMENT)

            CscWebView.showVerifyEmail(this)
        }
    }

    /**
     * Must pair with registerLoginReceiver; onPause and onResume keep the two balanced.
     */
    private fun unregisterLoginReceiver() {
        LocalBroadcasts.getInstance(this).unregisterReceiver(receiver)
    }

    private fun validateEmailInput(): Boolean {
        binding.etEmail.setText(
            binding.etEmail.text.toString().replace(" ", "")
        )

        if (!isValidEmail(binding.etEmail.text.toString())) {
            showInvalidEmailError()
            return false
        }

        return true
    }

    private fun updateLoginButtonState() {
        val emailText = binding.etEmail.text.toString()
        val passwordText = binding.etPassword.text.toString()
        binding.btnLogin.isEnabled = emailText.isNotEmpty() && passwordText.isNotEmpty()
    }

    private fun clearEmailError() {
        binding.etlEmail.isErrorEnabled = false
        binding.etlEmail.error = null
    }

    /**
     * Nothing happens if the email is invalid; otherwise the button stays disabled until the
     * receiver gets the next broadcast.
     */
    private fun performLogin() {
        if (validateEmailInput()) {
            hideErrorMessage()
            binding.btnLogin.isEnabled = false

            clBinding.clProgressFullScreen.fadeIn(1.0f, ANIMATION_DURATION_FOCUS_ADJUSTMENT)

            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()
            (application as LibHandyParkenApp).checkSavedCity(email)
            val loginRequest = LoginWithEmailRequestBody(
                email = email,
                password = password,
            )

            AuthenticationService.startLoginWithEmail(this, loginRequest)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepted terms (RESULT_FIRST_USER from AGBActivity) continue the login with the user info.
        if (requestCode == AGB_ACTIVITY_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
            loadUserInfo()
        }
    }

    /**
     * The terms screen is shown only if it has not been shown yet and a phone-number login is
     * stored; TextUtils.isEmpty treats null as empty. Otherwise user info loads straight away.
     */
    private fun continueAfterLogin() {
        if (!AppPreferences.isAgbShown && !TextUtils.isEmpty(AppPreferences.loggedInMsisdn)) {
            startActivityForResult(Intent(this, AGBActivity::class.java), AGB_ACTIVITY_REQUEST_CODE)
        } else {
            loadUserInfo()
        }
    }

    /**
     * Reads the stored user info to decide whether billing can start now or only after the upgrade
     * dialog.
     */
    private fun handleUserInfoUpdate() {
        val database = TicketDatabase(this)
        val info = database.userInfo
        val isSessionValid = LibHandyParkenApp.isSessionValid(this)

        // && binds tighter than ||, so billing starts when the session is valid, or when there is
        // a business account and the app flag is set.
        if (isSessionValid || info.businessAccount != null && LibHandyParkenApp.enabled) {
            startBillingService()
        } else {
            val dialog = CscWebView.showUpgrade2(this)
            // Billing still starts after the upgrade dialog closes, however it is dismissed.
            dialog.setOnDismissListener { _ -> startBillingService() }
        }
    }

    private fun hideErrorMessage() {
        binding.tvErrorMessage.visibility = View.GONE
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty because the interface
     * requires them.
     */
    private fun addEmailTextWatcher() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
                val inputLayoutError = binding.etlEmail.error
                // The error is cleared only once the text is a valid address, so a partly fixed
                // address keeps the message.
                if (inputLayoutError != null && inputLayoutError.isNotEmpty() && isValidEmail(s.toString())) {
                    clearEmailError()
                }
            }
        })
    }

    /**
     * Keeps the login button state in step with the password field.
     */
    private fun addPasswordTextWatcher() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })
    }

    private fun isValidEmail(emailText: String): Boolean {
        // Uses the platform's email pattern, and the whole string must match, not just a part of
        // it.
        return Patterns.EMAIL_ADDRESS.matcher(emailText).matches()
    }

    /**
     * Initializes member elements and sets callbacks for all UI elements, specifically
     * the login process when the login button is pressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        clBinding = ProgressOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The progress overlay is added as a second full-size content view on top of the login
        // layout, so fading it in covers the form.
        addContentView(clBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        logMessage("creating email login activity")

        // The app flag is reset on every creation of this screen, and handleUserInfoUpdate reads
        // it later.
        LibHandyParkenApp.enabled = false

        val app = (application as LibHandyParkenApp)
        val configHost = app.configHost
        // Two specific config hosts tint the environment header with different colours; any other
        // host leaves it as it is.
        if (configHost == "config-stage.example/settings") {
            binding.environmentHeader.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorRes.state_beige)))
        } else if (configHost == "config-int.example") {
            binding.environmentHeader.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorRes.state_grey)))
        }

        val emailText = AppPreferences.loggedInEmailUser
        // Prefilling the field fires the email watcher added later only if the watcher is already
        // attached; here the text is set before the watchers are added.
        if (emailText != null && emailText.isNotEmpty()) {
            binding.etEmail.setText(emailText)
        }

        addPasswordTextWatcher()
        addEmailTextWatcher()

        binding.forgotPasswordLink.paint.isUnderlineText = true
        binding.forgotPasswordLink.setOnClickListener { CscWebView.showForgotPassword(this) }
        binding.btnLoginWithMsisdn.setOnClickListener {
            startActivity(Intent(applicationContext, LoginWithMsisdnActivity::class.java))
        }

        binding.btnLogin.setOnClickListener {
            performLogin()
        }

        // Same rule as updateLoginButtonState, but safe for null text. A prefilled email alone
        // still leaves the button disabled because the password is empty.
        binding.btnLogin.isEnabled =
            !(binding.etEmail.text?.isNotEmpty() != true || binding.etPassword.text?.isNotEmpty() != true)
        run {
            val content: Spannable = SpannableString(binding.loginRegister.text)
            // Underlines from a fixed character offset to the end of the text, so the layout text
            // must be at least that long.
            content.setSpan(UnderlineSpan(), 29, binding.loginRegister.text.length, 0)
            binding.loginRegister.text = content
        }

        binding.loginRegister.setOnClickListener {
            showRegisterHintDialog()
        }

        run {
            val content: Spannable = SpannableString(binding.loginFaqLink.text)
            // Same fixed-offset underlining as the register link, using a different start offset.
            content.setSpan(UnderlineSpan(), 53, binding.loginFaqLink.text.length, 0)
            binding.loginFaqLink.text = content
        }

        binding.loginFaqLink.setOnClickListener {
            val lpApp = application as LibHandyParkenApp
            // The FAQ address comes from remote config at click time, not from a constant.
            startActivity(router.viewUri(lpApp.remoteConfig.getString("apps_login_faq_url")))
        }
    }

    override fun onPause() {
        super.onPause()

        logMessage("pausing login with email activity")
        // Unregistering here means login results that arrive while another screen is in front are
        // not delivered to this activity.
        unregisterLoginReceiver()
    }

    override fun onResume() {
        super.onResume()
        logMessage("resuming login with email activity")
        // Registering on every resume matches the unregister in onPause.
        registerLoginReceiver()
    }

    companion object {
        /**
         * Duration in milliseconds of the progress overlay fade animations.
         */
        private const val ANIMATION_DURATION_FOCUS_ADJUSTMENT = 200L

        /**
         * Request code by which the result of the AGB acceptance activity within the login process
         * can be processed in this activity.
         */
        private const val AGB_ACTIVITY_REQUEST_CODE = 1
    }
}
