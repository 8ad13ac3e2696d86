/*
 * Lets the user change their password: the three input fields are checked live as they are typed,
 * and the submit button is enabled only when the new password meets every rule, matches its
 * confirmation and a current password is given. Submitting fades in a full-screen progress overlay
 * and passes a request body to AuthenticationService. The outcome comes back as local broadcasts,
 * which the receiver handles by fading the overlay out and then showing a success dialog, an
 * inline error, or switching to the email login screen. The receiver is registered in onResume and
 * unregistered in onPause, so broadcasts sent while the screen is paused are not handled here.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.a1.enterprise.a1team.utils.extensions.fadeIn
import at.a1.enterprise.a1team.utils.extensions.fadeOut
import at.galvevio.android.libhandyparken.entities.ChangePasswordRequestBody
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import app.ui.binding.ChangePasswordBinding
import at.galvevio.android.libhandyparken.databinding.ProgressFullscreenBinding as ProgressOverlayBinding
import at.galvevio.android.libhandyparken.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.util.Locale
import java.util.regex.Pattern

class ChangePasswordActivity : ABaseActivity() {

    private lateinit var binding: ChangePasswordBinding

    /**
     * Binding for the progress overlay, which is stacked above the main layout rather than placed
     * inside it.
     */
    private lateinit var clBinding: ProgressOverlayBinding

    /**
     * regex pattern to check if string contains special characters
     */
    private val specialCharPattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)

    /**
     * regex pattern to check if string contains numbers
     */
    private val numberPattern = Pattern.compile("[0-9]", Pattern.CASE_INSENSITIVE)

    /**
     * Handles only the four actions added in registerPasswordReceiver; it reads clBinding and
     * binding, so both must already be inflated.
     */
    private val passwordReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val progressView = clBinding.clProgressFullScreen
            // The overlay is faded out before the action is checked, so every handled result,
            // success or failure, removes the spinner.
            progressView.fadeOut(200L)

            when (intent.action) {
                "changePasswordSucceeded",
                "loginWithEmailSucceeded" -> {
                    // Both success actions show the same dialog, and closing that dialog ends the
                    // activity.
                    showSuccessDialog()
                }

                "changePasswordFailed" -> {
                    // A change-failed broadcast must carry an "errorMessage" extra; if it is
                    // absent, the non-null assertion throws.
                    showErrorMessage(intent.getStringExtra("errorMessage")!!)
                }

                "loginWithEmailFailed" ->{
                    // A failed email login leaves this screen: it opens LoginWithEmailActivity and
                    // finishes this activity.
                    val intent = Intent(applicationContext, LoginWithEmailActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

        }
    }

    private fun hideErrorMessage() {
        // INVISIBLE rather than GONE keeps the message's layout space, so the views around it do
        // not shift.
        binding.tvErrorMessage.visibility = View.INVISIBLE
    }

    private fun registerPasswordReceiver() {
        // Registered with the local broadcast manager, so only broadcasts sent within this app's
        // process are received.
        LocalBroadcasts.getInstance(this).registerReceiver(passwordReceiver,
            IntentFilter().apply {
                addAction("changePasswordSucceeded")
                addAction("changePasswordFailed")
                addAction("loginWithEmailSucceeded")
                addAction("loginWithEmailFailed")
            })
    }

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener {
            finish()
        }

        binding.btnChangePassword.setOnClickListener {
            submitPasswordChange()
        }

        // All three fields re-run the full validation after every edit, so the button state also
        // follows changes to the current password.
        binding.etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePasswords()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.etNewPasswordConfirmed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePasswords()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.etCurrentPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validatePasswords()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun showErrorMessage(errorMessage: String) {
        binding.tvErrorMessage.text = errorMessage
        binding.tvErrorMessage.visibility = View.VISIBLE
    }

    private fun showSuccessDialog() {
        // Pressing OK dismisses the dialog and also finishes the activity.
        AlertDialogBuilder(this, R.style.Theme_Tasker_Dialog)
                .setMessage("Ihr Passwort wurde erfolgreich geändert.")
                .setPositiveButton("OK") {dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.create().show()
    }

    private fun submitPasswordChange() {
        val progress = clBinding.clProgressFullScreen
        // The overlay is shown and any earlier error is hidden before the request starts; only a
        // broadcast handled by the receiver fades the overlay out again.
        progress.fadeIn(1.0f, 200L)
        hideErrorMessage()

        val currentPassword = binding.etCurrentPassword.text.toString()
        val newPassword = binding.etNewPassword.text.toString()
        val repeatedNewPassword = binding.etNewPasswordConfirmed.text.toString()

        // No result is returned from this call; the outcome is read from the actions the receiver
        // listens for.
        AuthenticationService.startChangePassword(
            this,
            ChangePasswordRequestBody(currentPassword, newPassword, repeatedNewPassword)
        )
    }

    /**
     * Validates if given passwords are valid and matches each other and displays the result with
     * positive / negative icons. Also enables [btnChangePassword] if all requirements are fulfilled
     */
    private fun validatePasswords() {
        // Worked example: "Abcdefg1!" passes all five rules (special "!", digit "1", upper "A",
        // lower letters, length 9), while "12345678" fails both case rules because it has no
        // letters.
        val newPassword = binding.etNewPassword.text.toString()
        val newPasswordConfirmation = binding.etNewPasswordConfirmed.text.toString()
        val currentPassword = binding.etCurrentPassword.text.toString()

        // The pattern matches any character other than a-z in either case, a digit or a space, so
        // a space does not count as special but an umlaut such as "ä" does.
        val validSpecialCharacters = specialCharPattern.matcher(newPassword).find()
        val validNumber = numberPattern.matcher(newPassword).find()
        // A letter of a given case exists exactly when changing the case changes the string: "abc"
        // equals its lowercase form, so it has no uppercase letter.
        val validUpperCharacters = newPassword != newPassword.lowercase(Locale.getDefault())
        val validLowerCharacters = newPassword != newPassword.uppercase(Locale.getDefault())
        val validMinLength = newPassword.length >= 8
        val passwordsMatch = newPassword == newPasswordConfirmation

        updateRequirementIcon(binding.ivSpecialChar, binding.tvSpecialChar, validSpecialCharacters)
        updateRequirementIcon(binding.ivNumber, binding.tvNumber, validNumber)
        updateRequirementIcon(binding.ivUppercaseChar, binding.tvUppercaseChar, validUpperCharacters)
        updateRequirementIcon(binding.ivLowerCaseChar, binding.tvLowerCaseChar, validLowerCharacters)
        updateRequirementIcon(binding.ivMinLength, binding.tvMinLength, validMinLength)
        updateRequirementIcon(binding.ivNoMatch, binding.tvNoMatch, passwordsMatch)

        // The match label is rewritten on each run, so its text and its color always reflect the
        // same state.
        if (passwordsMatch) {
            binding.tvNoMatch.text = "Passwörter stimmen überein"
        } else {
            binding.tvNoMatch.text = "Passwörter stimmen nicht überein"
        }

        // The button is updated only here; until the first edit, its state is whatever the layout
        // sets.
        binding.btnChangePassword.isEnabled = validSpecialCharacters
                && validNumber
                && validUpperCharacters
                && validLowerCharacters
                && validMinLength
                && passwordsMatch
                && currentPassword.isNotEmpty()
    }

    /**
     * A met rule hides its warning icon and shows its text in black; an unmet rule shows the icon
     * and uses the error color.
     */
    private fun updateRequirementIcon(imageView: ImageView, textView: TextView, success: Boolean) {
        if (success) {
            imageView.visibility = View.GONE
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_black))
        } else {
            imageView.visibility = View.VISIBLE
            textView.setTextColor(ContextCompat.getColor(this, R.color.text_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangePasswordBinding.inflate(layoutInflater)
        // The overlay is inflated separately and attached with addContentView at full width and
        // height, so it covers the main content when visible.
        clBinding = ProgressOverlayBinding.inflate(layoutInflater)

        setContentView(binding.root)
        addContentView(clBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // The non-null assertion requires a theme that provides an action bar; the up button is
        // handled in onOptionsItemSelected.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true);
            setHomeButtonEnabled(true);
        }

        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the screen just like the cancel button.
            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here matches the registration in onResume, so the receiver is registered
        // at most once while the activity is visible.
        unregisterPasswordReceiver()
    }

    override fun onResume() {
        super.onResume()
        registerPasswordReceiver()
    }

    private fun unregisterPasswordReceiver() {
        LocalBroadcasts.getInstance(this).unregisterReceiver(passwordReceiver)
    }
}
