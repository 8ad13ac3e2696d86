/*
 * Shows four HTML-formatted info texts from string resources. It sets the what's-new-shown flag as
 * soon as the screen is created. The continue button starts InitActivity and finishes this screen.
 * Because the flag is written before the user reads anything, leaving the screen any other way
 * still counts as shown.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.util.Linkify
import android.view.View
import app.res.StringIds
import app.ui.binding.WhatsNewBinding
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences

/**
 * Shows up whats new in the Handyparken App
 */
class WhatsNewActivity : ABaseActivity() {

    private lateinit var binding: WhatsNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WhatsNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //set the what's new shown Flag
        OncePerInstallationPreferences.setWhatsNewShown(true)

        binding.btnNext.setOnClickListener { onContinueClicked(it) }
        // Each string resource is parsed as HTML so its markup appears as styled text.
        binding.tvFirst.text = Html.fromHtml(getString(StringIds.whats_new_first_info))
        binding.tvSecond.text = Html.fromHtml(getString(StringIds.whats_new_second_info))
        binding.tvThird.text = Html.fromHtml(getString(StringIds.whats_new_third_info))
        binding.tvFourth.text = Html.fromHtml(getString(StringIds.whats_new_fourth_info))

        // Only the first text gets its plain web URLs turned into clickable links.
        Linkify.addLinks(binding.tvFirst, Linkify.WEB_URLS)
    }


    /**
     * Continue with the InitActivity and close this screen
     */
    private fun onContinueClicked(view: View) {
        // Calling finish() after startActivity removes this screen from the back stack, so
        // pressing back from InitActivity does not return here.
        val intent = Intent(applicationContext, InitActivity::class.java)
        startActivity(intent)
        finish()
    }

}
