/*
 * Drives a phone-number login screen: the user enters a number, requests a one-time code, then
 * submits number and code. Both requests go through AuthenticationService, and results come back
 * as local broadcasts that loginResultReceiver turns into UI changes, dialogs or navigation. The
 * receiver is registered in onResume and unregistered in onPause, so results are only handled
 * while the screen is in the foreground. A full-screen progress overlay is stacked over the form;
 * it fades in on login submit and fades out on any received broadcast.
 */
package at.galvevio.android.libhandyparken.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.LoginWithMsisdnRequestBody
import at.galvevio.android.libhandyparken.entities.OtpRequestBody
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import at.galvevio.android.libhandyparken.utils.AppPreferences

import app.webview.CscWebView

import com.google.i18n.phonenumbers.PhoneNumberUtil

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts

import at.a1.enterprise.a1team.utils.extensions.fadeIn
import at.a1.enterprise.a1team.utils.extensions.fadeOut

import at.galvevio.android.libhandyparken.R.color as Colors

import at.galvevio.android.libhandyparken.R.style as Styles

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

import app.ui.binding.LoginWithMsisdnBinding
import at.galvevio.android.libhandyparken.databinding.ProgressFullscreenBinding as ProgressOverlayBinding

class LoginWithMsisdnActivity : ABaseActivity() {

    /**
     * Form views, inflated in onCreate; must be set before any listener or the receiver touches
     * it.
     */
    private lateinit var binding: LoginWithMsisdnBinding
    /**
     * Progress overlay, added on top of the form with addContentView so it covers the whole
     * window.
     */
    private lateinit var fullScreenBinding: ProgressOverlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = LoginWithMsisdnBinding.inflate(layoutInflater)
        fullScreenBinding = ProgressOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The overlay is added after setContentView, so it sits above the form in the window's
        // content frame.
        addContentView(fullScreenBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        logMessage("[LoginWithMsisdnActivity:onCreate()]")

        LibHandyParkenApp.enabled = false
        // tint the header on non-production environments
        when ((application as LibHandyParkenApp).configHost) {
            "preprod.backend.example/pref" -> binding.environmentHeader.background = ColorDrawable(ContextCompat.getColor(this, Colors.state_beige))
            "int.backend.example" -> binding.environmentHeader.background = ColorDrawable(ContextCompat.getColor(this, Colors.state_grey))
        }

        // Both watchers are attached before any click listener can fire, so button enabled states
        // follow every edit.
        setupPhoneInput()
        setupMsisdnInput()

        binding.btnSendOtp.setOnClickListener {
            onOtpRequestClicked(it)
        }

        binding.btnCancel.setOnClickListener {
            onCloseClicked(it)
        }

        binding.btnLogin.setOnClickListener {
            submitMsisdnLogin(it)
        }
    }

    private fun submitMsisdnLogin(view: View) {
        // Strips spaces from the code field first; the code read below comes from this rewritten
        // text, and the rewrite also re-runs the code field's watcher.
        binding.loginOtpInput.setText(binding.loginOtpInput.text.toString().replace(" ", ""))

        hideKeyboard(this)

        hideOtpError()
        val frame: FrameLayout = fullScreenBinding.clProgressFullScreen
        // Fades to full opacity over 200 ms with no delay; the receiver fades it out again on
        // whichever result arrives.
        frame.fadeIn(1f, 200L, 0L)

        hideMsisdnError()

        // Example: "+43 664 1234567" becomes "436641234567"; only "+" and spaces are removed,
        // other characters pass through.
        val cleanMsisdn = binding.etMsisdn.getText().toString().replace("+", "").replace(" ", "")

        val otp = binding.loginOtpInput.getText().toString()
        val app = (application as LibHandyParkenApp)

        // Receives the raw field text, with "+" and spaces, unlike the cleaned number sent in the
        // request.
        app.checkSavedUser(binding.etMsisdn.getText().toString())

        AuthenticationService.startLoginWithMsisdn(
            this@LoginWithMsisdnActivity,
            LoginWithMsisdnRequestBody(
                cleanMsisdn,
                otp
            )
        )
    }

    /**
     * Every broadcast fades the overlay out before branching on the action, including actions for
     * the code request, which never faded it in.
     */
    private val loginResultReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val frame: FrameLayout = fullScreenBinding.clProgressFullScreen
            frame.fadeOut(200L)

            when(intent.action) {

                "loginWithMsisdnSucceeded" -> {
                    handleLoginSuccess()
                }

                "requestOtpForMsisdnLoginSucceeded" -> {
                    showOtpInput()
                }

                "requestOtpForMsisdnLoginFailed" -> {
                    // The failure broadcast must carry "errorMessage"; without it the !! throws
                    // inside onReceive.
                    val errorMsg = intent.getStringExtra("errorMessage")!!
                    showMsisdnErrorMessage(errorMsg)
                }

                "plateCheckNeeded" -> {
                    handlePlateCheck()
                }

                "loginWithMsisdnFailed" -> {
                    // A missing status code reads as 0, which falls through to the inline error
                    // text in handleLoginError.
                    val statusCode = intent.getIntExtra("statusCode", 0)
                    val errorMsg = intent.getStringExtra("errorMessage")!!
                    handleLoginError(statusCode, errorMsg)
                }

            }
        }
    }

    /**
     * Lists exactly the five actions onReceive handles; an action added to one place must be added
     * to the other.
     */
    private fun registerLoginReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("requestOtpForMsisdnLoginSucceeded")
            addAction("requestOtpForMsisdnLoginFailed")
            addAction("loginWithMsisdnSucceeded")
            addAction("loginWithMsisdnFailed")
            addAction("plateCheckNeeded")
        }
        LocalBroadcasts.getInstance(this).registerReceiver(loginResultReceiver, intentFilter)
    }

    /**
     * Registers on every resume, paired with the unregister in onPause, so registrations never
     * pile up.
     */
    override fun onResume() {
        super.onResume()
        logMessage("[LoginWithMsisdnActivity:onResume()]")
        registerLoginReceiver()
    }

    override fun onPause() {
        super.onPause()
        logMessage("[LoginWithMsisdnActivity:onPause()]")
        unregisterLoginReceiver()
    }

    /**
     * Offers only one button, which closes this screen; cancelling leaves the user on the form.
     */
    private fun showAlreadyFullyRegistered() {

        logMessage("[LoginWithMsisdnActivity:showAlreadyFullyRegistered()]")

        AlertDialogBuilder(this, Styles.Theme_Tasker_Dialog).apply {
            setMessage(
                "Bei diesem HANDYPARKEN Konto sind Ihre neuen Zugangsdaten bereits bestätigt. " +
                        "Klicken Sie auf \"ZURÜCK ZUM LOGIN\" und melden Sie sich mit E-Mail und Passwort an.")
            setTitle("HINWEIS")
            setPositiveButton("Zurück zum Login") { _, _ -> finish() }
            setCancelable(true)
        }.create().show()
    }

    private fun showMsisdnErrorMessage(errorMsg: String) {

        logMessage("[LoginWithMsisdnActivity:showMsisdnErrorMessage()]")


        binding.tvMsisdnErrorMessage.apply {
            text = errorMsg
            visibility = View.VISIBLE
            // Shows the number error and clears any code error, so only one error line is visible.
            hideOtpError()
        }
    }

    private fun showOtpErrorMessage(errorMsg: String) {

        logMessage("[LoginWithMsisdnActivity:showOtpErrorMessage()]")


        binding.tvOtpErrorMessage.apply {
            text = errorMsg
            visibility = View.VISIBLE
        }
    }

    /**
     * Reveals the login button, code field and help texts after a code was sent.
     */
    private fun showOtpInput() {
        binding.btnLogin.visibility = View.VISIBLE
        binding.loginOtpTanInfo.visibility = View.VISIBLE
        binding.loginOtpInputLayout.visibility = View.VISIBLE
        binding.tvTanInfoText.visibility = View.VISIBLE

        // Scrolling is posted so it runs after layout has measured the newly visible views;
        // scrolling at once would stop short of them.
        binding.svLoginWithMsisdn.post {

            binding.svLoginWithMsisdn.fullScroll(View.FOCUS_DOWN)
        }
    }


    /**
     * Finishing after the start removes this screen from the back stack.
     */
    private fun openInitActivity() {
        startActivity(Intent(applicationContext, InitActivity::class.java))
        finish()
    }



    private fun unregisterLoginReceiver() {
        LocalBroadcasts.getInstance(this).unregisterReceiver(loginResultReceiver)
    }

    /**
     * Enables login only when the code field holds exactly 5 characters; for example "12 34"
     * counts as 5 because the space is removed only on submit.
     */
    private fun updateMsisdnButtonState() {
        val text = binding.loginOtpInput.getText().toString()
        val isPlateValid = text.length == 5
        binding.btnLogin.isEnabled = isPlateValid
    }

    private fun updatePhoneButtonState() {
        val text = binding.etMsisdn.getText().toString()
        val region = "AT"
        // Parses with "AT" as the default region, so "0664 1234567" is read as Austrian and "+49…"
        // by its own prefix. A parse exception, such as for "+" alone, counts as invalid.
        val isPhoneValid = try {
            val parsedNumber = PhoneNumberUtil.getInstance().parse(text, region)
            PhoneNumberUtil.getInstance().isValidNumber(parsedNumber)
        } catch (e: Exception) {
            false
        }
        binding.btnSendOtp.isEnabled = isPhoneValid
    }

    /**
     * Status 110 opens the already-registered dialog; any other code shows the message under the
     * code field.
     */
    private fun handleLoginError(statusCode: Int, errorMessage: String) {
        when (statusCode) {
            110 -> showAlreadyFullyRegistered()
            else -> showOtpErrorMessage(errorMessage)
        }
    }

    /**
     * Stores the number as typed, spaces and "+" included, before leaving for InitActivity.
     */
    private fun handleLoginSuccess() {
        AppPreferences.loggedInMsisdn = binding.etMsisdn.text.toString()
        openInitActivity()
    }

    /**
     * Also stores the number, then hands over to CscWebView; onActivityResult with request code 1
     * continues to InitActivity.
     */
    private fun handlePlateCheck() {

        AppPreferences.loggedInMsisdn = binding.etMsisdn.text.toString()
        CscWebView.showSecurity(this)
    }

    private fun hideMsisdnError() = binding.tvMsisdnErrorMessage.setVisibility(View.GONE)

    private fun hideOtpError() = binding.tvOtpErrorMessage.setVisibility(View.GONE)

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a fresh View when nothing has focus.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
    }

    private fun setupPhoneInput() {
        binding.etMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Writing "+" into an empty field fires this watcher again, but the length is then 1,
            // so it does not recurse further. The cursor is placed after the "+".
            override fun afterTextChanged(s: Editable?) {
                updatePhoneButtonState()
                // keep the leading "+" when the field is cleared
                if (s!!.length == 0) {
                    binding.etMsisdn.setText("+")
                    binding.etMsisdn.setSelection(1)
                }
            }
        })

        // On focus an empty field is prefilled with "+43"; on blur the hint shows an example
        // number only while the field is empty.
        binding.etMsisdn.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.etlMsisdn.hint = "Rufnummer"
                if (binding.etMsisdn.text.toString().isEmpty()) {
                    binding.etMsisdn.setText("+43")
                }
            } else {
                if (binding.etMsisdn.text.toString().isEmpty()) {
                    binding.etlMsisdn.hint = "+43 664 1234567"
                }
            }
        }
    }

    /**
     * Keeps the login button state in step with the code field.
     */
    private fun setupMsisdnInput() {
        binding.loginOtpInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateMsisdnButtonState()
            }
        })
    }

    /**
     * Unlike login, this request shows no progress overlay; the result arrives as a succeeded or
     * failed broadcast.
     */
    private fun onOtpRequestClicked(view: View) {
        hideKeyboard(this)

        hideMsisdnError()
        hideOtpError()

        // Cleaned like the login number, with the purpose "login".
        val cleanMsisdn = binding.etMsisdn.getText().toString().replace("+", "").replace(" ", "")
        AuthenticationService.startOtpRequest(
            this@LoginWithMsisdnActivity,
            OtpRequestBody(cleanMsisdn, "login")
        )
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Request code 1 continues to InitActivity; all other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {

            openInitActivity()
        }
    }
}
