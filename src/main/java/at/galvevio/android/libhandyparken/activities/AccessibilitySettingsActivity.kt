/*
 * Accessibility settings screen with one preference switch and four tappable texts. Three
 * underlined texts open web pages from string resources or the system accessibility settings, and
 * a fourth opens SitemapActivity. Toggling the orientation switch saves the preference at once. It
 * then shows a dialog that can't be cancelled, whose only button closes the whole task with
 * finishAffinity, because ABaseActivity reads the preference only in onCreate.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import app.res.StringIds
import app.ui.binding.AccessibilitySettingsBinding
import at.galvevio.android.libhandyparken.utils.AppPreferences
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

/**
 * Activity that provides the user interface to customize features for user experience and accessibility.
 * There is just one feature that you can switch on/off:
 * - showing this app in landscape mode
 */
class AccessibilitySettingsActivity : ABaseActivity() {
    private lateinit var binding: AccessibilitySettingsBinding

    private fun openExplanationLink() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(StringIds.accessibility_settings_explanation_link_url))
            )
        )
    }

    private fun openFeedbackLink() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(StringIds.accessibility_settings_feedback_link_url))
            )
        )
    }

    private fun openAccessibilitySettings() {
        startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    private fun openSitemap() {
        startActivity(Intent(this, SitemapActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccessibilitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the theme supplies no action bar; ABaseActivity's override may also
        // recolor it by backend host.
        val actionBar = supportActionBar!!
        // Do not show the default title for the action bar on this page
        actionBar.setTitle(null)
        actionBar.setSubtitle(null)
        actionBar.setDisplayShowTitleEnabled(false)
        // Instead: Display back button
        actionBar.setDisplayHomeAsUpEnabled(true)

        // OR-ing keeps the existing paint flags and only adds underlining; the other two link
        // texts get the same treatment.
        binding.tvExplanation.apply {
            setOnClickListener { openExplanationLink() }
            // Underline text
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.tvFeedback.apply {
            setOnClickListener { openFeedbackLink() }
            // Underline text
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.tvOSAccessibilitySettings.apply {
            setOnClickListener { openAccessibilitySettings() }
            // Underline text
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.swOrientation.apply {
            // The checked state is restored before the listener is attached, so restoring it
            // neither saves the preference nor opens the dialog.
            isChecked = AppPreferences.isAccessibilityModeEnabled
            setOnCheckedChangeListener { _, isChecked ->
                AppPreferences.isAccessibilityModeEnabled = isChecked

                // The dialog opens for both directions of the toggle, and setCancelable(false)
                // leaves the OK button as the only way out.
                val d = AlertDialogBuilder(this@AccessibilitySettingsActivity)
                d.setMessage(getString(StringIds.accessibility_settings_landscape_dialog_text))
                    .setCancelable(false)
                    .setPositiveButton(StringIds.error_login_unknown_btnok) { _, _ ->
                        finishAffinity() // Close app
                    }
                val alert = d.create()
                alert.show()
            }
        }
        // Unlike the three link texts, the sitemap text is not underlined.
        binding.tvSidemap.setOnClickListener { openSitemap() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to action button press of back button
        if (item.itemId == android.R.id.home) {
            // The back arrow enabled in onCreate arrives here as android.R.id.home.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
