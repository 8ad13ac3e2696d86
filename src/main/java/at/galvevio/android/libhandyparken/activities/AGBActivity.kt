/*
 * Shows the terms screen, where the next button follows the accept switch. Pressing it stores that
 * the terms were shown, returns RESULT_FIRST_USER to the caller and closes the screen. The link
 * text opens the terms page in a browser and picks the production or integration host from
 * LibHandyParkenApp.isProductionBackend().
 */
package at.galvevio.android.libhandyparken.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.utils.AppPreferences
import app.ui.binding.AgbBinding

/**
 * The `AGBActivity` provides interactive UI elements to accept AGB.
 */
class AGBActivity : ABaseActivity() {
    private lateinit var binding: AgbBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AgbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logMessage("[AGBActivity:onCreate()]")

        // The button's enabled state changes only here, so its starting state comes from the
        // layout.
        binding.agbSwAccept.setOnCheckedChangeListener { _, isChecked ->
            binding.btnNext.isEnabled = isChecked
        }

        binding.btnNext.setOnClickListener {
            AppPreferences.isAgbShown = true
            // This is the only result set, so leaving by back gives the caller the default
            // RESULT_CANCELED.
            setResult(RESULT_FIRST_USER)
            logMessage("[AGBActivity:onCreate()] agb's accepted")
            finish()
        }

        binding.tvAgbLink.setOnClickListener {
            if (LibHandyParkenApp.isProductionBackend()) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.backend.example/app/agb/2020")
                    )
                )
            } else {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://int.backend.example/app/agb/2020")
                    )
                )
            }
        }
    }
}
