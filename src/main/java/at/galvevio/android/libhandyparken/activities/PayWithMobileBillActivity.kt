/*
 * Runs the mobile-bill (DCB) opt-in screen: on creation it reads the stored phone number, shows it
 * and requests a one-time TAN for it. Entering five characters enables the submit button, which
 * sends the TAN together with the number. Results arrive as local broadcasts, which the receiver
 * handles only while the activity is resumed. A successful opt-in sets RESULT_OK and, if the
 * switch is on, also saves "dcb" as the preferred payment method before finishing. The fullscreen
 * progress overlay is faded in before each request and faded out by the broadcast that ends it.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.DCBOptinRequestBody
import at.galvevio.android.libhandyparken.entities.OtpRequestBody
import at.galvevio.android.libhandyparken.entities.PrefPaymentMethodRequestBody
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import at.galvevio.android.libhandyparken.service.net.DCBService
import at.galvevio.android.libhandyparken.service.net.PaymentMethodService

import app.res.StringIds
import at.galvevio.android.libhandyparken.R.style as StyleIds

import app.ui.binding.PayWithMobileBillBinding
import at.galvevio.android.libhandyparken.databinding.ProgressFullscreenBinding as ProgressOverlayBinding

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import at.a1.enterprise.a1team.utils.extensions.fadeIn
import at.a1.enterprise.a1team.utils.extensions.fadeOut
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class PayWithMobileBillActivity: ABaseActivity() {

    private lateinit var binding: PayWithMobileBillBinding
    /**
     * Fullscreen progress overlay, added on top of the main layout in onCreate so that it covers
     * the whole screen.
     */
    private lateinit var clBinding: ProgressOverlayBinding

    companion object {
        /**
         * Counts submit taps, not confirmed failures. Because it lives in the companion object,
         * all instances of this activity share it for the life of the process, and this class only
         * ever increments it.
         */
        private var tanFailureCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PayWithMobileBillBinding.inflate(layoutInflater)
        clBinding = ProgressOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Added after setContentView so that the overlay is drawn above the form.
        addContentView(clBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Cancelled is the default result, so leaving through back, cancel or home reports no
        // opt-in. Only the two success broadcasts change it to RESULT_OK.
        setResult(RESULT_CANCELED)

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setIcon(null)
        actionBar.setLogo(null)
        actionBar.setDisplayShowTitleEnabled(false)

        binding.btnCancel.setOnClickListener { onBackPressed() }

        // requestOtp
        val app = application as LibHandyParkenApp
        val database = app.database!!
        // The database is opened only long enough to read the user info and is closed again right
        // after.
        database.open()
        val userInfo = database.getUserInfo()
        val msisdn = userInfo.msisdn
        binding.tvPhoneNumber.text = "+$msisdn"
        database.close()
        binding.tvPayWithMobileNoTan.text = Html.fromHtml(getString(StringIds.pay_with_mobile_bill_no_tan_received))
        addTanTextWatcher()

        // The overlay stays up after a successful OTP request. It is hidden only when the OTP
        // request fails or when the preferred-method lookup that follows it finishes.
        clBinding.clProgressFullScreen.fadeIn(1f, 200)
        requestOtp(msisdn)

        binding.btnNext.setOnClickListener(View.OnClickListener {
            // Counted before the request is sent. The third submit whose failure comes back
            // therefore meets the ">= 3" check in the receiver.
            tanFailureCount++
            hideErrorMessage()
            clBinding.clProgressFullScreen.fadeIn(1f, 200)
            val otp: String = binding.otpInput.text.toString()
            DCBService.enqueue(this@PayWithMobileBillActivity, DCBOptinRequestBody(otp, msisdn))
        })

        // create linkified text
        val clickableSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                widget.cancelPendingInputEvents()
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://parking-app.example"))
                startActivity(urlIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        // The span covers the whole string: indexOf returns 0, so the span runs from 0 to 23, the
        // length of the 23-character text.
        val spannableString = SpannableString("www.parking-app.example")
        val startIndexOfLink = spannableString.indexOf("www.parking-app.example")
        spannableString.setSpan(clickableSpan, startIndexOfLink, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // expandTemplate puts the spannable in place of "^1" and keeps its ClickableSpan, so the
        // link follows the resource text after a space.
        val formattedText = TextUtils.expandTemplate(
            getString(StringIds.pay_with_mobile_bill_no_tan_received) + " ^1", spannableString);

        binding.tvPayWithMobileNoTan.text = formattedText
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding.tvPayWithMobileNoTan.setMovementMethod(LinkMovementMethod.getInstance());
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes with whatever result is current. super is still called afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // The receiver is registered in onResume and unregistered here, so broadcasts sent while
        // the screen is paused are missed.
        unregisterOtpReceiver()
    }

    override fun onResume() {
        super.onResume()

        registerOtpReceiver()
    }

    /**
     * Routes each registered action to its UI step: OTP result, opt-in result, preferred-method
     * lookup, then preferred-method save.
     */
    private val otpReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                "requestOtpForMsisdnLoginSucceeded" -> {
                    // When the TAN request succeeds, the next step checks whether a preferred
                    // payment method already exists. The switch visibility depends on that answer.
                    PaymentMethodService.enqueueGetPref(this@PayWithMobileBillActivity)
                }

                "requestOtpForMsisdnLoginFailed" -> {
                    clBinding.clProgressFullScreen.fadeOut(200)
                }

                "requestDcbOptInSucceeded" -> {
                    // The result is set before branching, so both the immediate finish and the
                    // later finish after the preference is saved report RESULT_OK.
                    this@PayWithMobileBillActivity.setResult(RESULT_OK)
                    if(binding.swPrefPaymentMethod.isChecked) {
                        PaymentMethodService.enqueueSetPref(this@PayWithMobileBillActivity,
                            PrefPaymentMethodRequestBody("dcb")
                        )
                    } else {
                        finish()
                    }
                }

                "requestDcbOptInFailed" -> {
                    clBinding.clProgressFullScreen.fadeOut(200)
                    // The "!!" throws if the broadcast carries no "errorMessage" extra.
                    showErrorText(intent.getStringExtra("errorMessage")!!)

                    // The error text stays visible under the dialog, and confirming the dialog
                    // closes the screen.
                    if(tanFailureCount >= 3) {
                        AlertDialogBuilder(this@PayWithMobileBillActivity, StyleIds.Theme_Tasker_Dialog)
                            .setMessage("Ihre Rufnummer konnte nicht bestätigt werden. Die maximale Anzahl an fehlgeschlagenen TAN-Eingaben wurde erreicht. Bitte versuchen Sie es später noch einmal.")
                            .setCancelable(true)
                            .setPositiveButton("Ok") { dialog, which ->
                                finish()
                            }
                            .create().show()
                    }
                }

                "getPrefPaymentMethodSucceeded" -> {
                    clBinding.clProgressFullScreen.fadeOut(200)

                    val getPrefPaymentMethodResponse = intent.getStringExtra("getPrefPaymentMethodResponse")
                    // A missing value, an empty string and the literal text "null" all count as
                    // "no preference set". Only then can the user pick DCB as the default.
                    if (getPrefPaymentMethodResponse == null || getPrefPaymentMethodResponse.isEmpty() ||
                        getPrefPaymentMethodResponse == "null") {
                        binding.swPrefPaymentMethod.visibility = View.VISIBLE
                    } else {
                        binding.swPrefPaymentMethod.visibility = View.GONE
                    }
                }

                "getPrefPaymentMethodFailed" -> {
                    // If the lookup fails, the switch is hidden, so a later opt-in finishes
                    // without saving a preference.
                    binding.swPrefPaymentMethod.visibility = View.GONE
                    clBinding.clProgressFullScreen.fadeOut(200)
                }

                "setPrefPaymentMethodSucceeded" -> {
                    this@PayWithMobileBillActivity.setResult(RESULT_OK)
                    finish()
                }

                "setPrefPaymentMethodFailed" -> {
                    // The opt-in has already succeeded at this point and RESULT_OK is kept. The
                    // dialog only reports the unsaved preference, and confirming it finishes.
                    clBinding.clProgressFullScreen.fadeOut(200)
                    AlertDialogBuilder(this@PayWithMobileBillActivity, StyleIds.Theme_Tasker_Dialog)
                        .setMessage("Handyrechnung konnte nicht als Standard-Zahlungsweise für SMS-Buchungen festgelegt werden. Sie können diese Einstellung auch unter „Meine Daten“ im Kundenbereich von www.parking-app.example vornehmen.")
                        .setCancelable(true)
                        .setPositiveButton("Ok") { dialog, which ->
                            finish()
                        }
                        .create().show()
                }

            }
        }
    }

    private fun updateSubmitButtonState() {
        val tan: String = binding.otpInput.text.toString()
        // Exactly five characters enable the button: "1234" and "123456" leave it disabled,
        // "12345" enables it. The state is recalculated only after a text change, so the layout
        // decides the initial state.
        binding.btnNext.isEnabled = tan.length == 5
    }

    private fun requestOtp(msisdn: String) {
        AuthenticationService.startOtpRequest(this@PayWithMobileBillActivity,
            OtpRequestBody(msisdn, "otp-only")
        )
    }

    private fun hideErrorMessage() {
        binding.tvOtpErrorMessage.visibility = View.GONE
    }

    private fun addTanTextWatcher() {
        binding.otpInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButtonState()
            }
        })
    }

    /**
     * These eight actions are exactly the ones handled in otpReceiver's when-block.
     */
    private fun registerOtpReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("requestOtpForMsisdnLoginSucceeded")
        intentFilter.addAction("requestOtpForMsisdnLoginFailed")
        intentFilter.addAction("requestDcbOptInSucceeded")
        intentFilter.addAction("requestDcbOptInFailed")
        intentFilter.addAction("setPrefPaymentMethodSucceeded")
        intentFilter.addAction("setPrefPaymentMethodFailed")
        intentFilter.addAction("getPrefPaymentMethodSucceeded")
        intentFilter.addAction("getPrefPaymentMethodFailed")

        LocalBroadcasts.getInstance(this).registerReceiver(otpReceiver, intentFilter)
    }

    private fun showErrorText(message: String) {
        binding.tvOtpErrorMessage.text = message
        binding.tvOtpErrorMessage.visibility = View.VISIBLE
    }

    private fun unregisterOtpReceiver() {
        LocalBroadcasts.getInstance(this).unregisterReceiver(otpReceiver)
    }
}
