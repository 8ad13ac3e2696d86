/*
 * Shows a settings screen with the stored access and refresh token expiry times and the user
 * record from TicketDatabase. Four buttons either reset database content, open
 * PayWithMobileBillActivity, or set the PeldeRo page-shown flags in the app settings back to
 * false. The database handle comes from LibHandyParkenApp; it is opened in onCreate and closed in
 * onDestroy, so the button handlers depend on it staying open between those two callbacks.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.utils.AppPreferences
import app.ui.binding.SuperSettingsBinding

class SuperSettingsActivity : ABaseActivity() {

    private lateinit var binding: SuperSettingsBinding
    /**
     * Assigned in onCreate from the application object, so the click handlers assume onCreate has
     * already run.
     */
    private lateinit var persistenceProvider: TicketDatabase


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SuperSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Configure the support action bar.
        val actionBar = supportActionBar!!
        // Only the up arrow stays visible, because the icon and logo are cleared and the title is
        // hidden.
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setIcon(null)
        actionBar.setLogo(null)
        actionBar.setDisplayShowTitleEnabled(false)

        // The application must be a LibHandyParkenApp with a non-null database, or the cast or !!
        // throws. open() has to run before getUserInfo() below, and close() in onDestroy matches
        // it.
        persistenceProvider = (application as LibHandyParkenApp).database!!
        persistenceProvider.open()

        // Each listener forwards the tapped view, which the handlers ignore.
        binding.btnClearDatabase.setOnClickListener { onClearClicked(it) }
        binding.btnClearTicketTable.setOnClickListener { onResetClicked(it) }
        binding.btnOpenPayWithMobileBill.setOnClickListener { onPayWithMobileBillClicked(it) }
        binding.btnPeldeRo.setOnClickListener { onDisableFlagsClicked(it) }

        // An access token must be stored, or the !! throws. A missing refresh token is handled
        // differently: its text view simply keeps its inflated text.
        binding.tvAccessTokenValidity.text = "AccessToken: " + AppPreferences.accessToken!!.expiresAt

        AppPreferences.refreshToken?.let {
            binding.tvRefreshTokenValidity.text = "Refresh Token: " + it.expiresAt
        }


        // The user record is read only once here, so these labels keep their values after either
        // clear button is pressed.
        persistenceProvider.getUserInfo().let {
            binding.tvUsername.text = "Username: ${it.username}"
            binding.tvMsisdn.text = "MSISDN: ${it.msisdn}"
            binding.tvPrivate.text = "Private Account: ${it.privateAccount}"
            binding.tvBusiness.text = "Business Account: ${it.businessAccount}"
            binding.tvDCBEnabled.text = "DCB enabled: ${it.dcbEnabled}"
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the open() call in onCreate.
        persistenceProvider.close()
    }

    /**
     * Clear the database.
     */
    private fun onClearClicked(view: View) {
        // The text views filled in onCreate are not updated after this call.
        persistenceProvider.recreateDatabase()
    }

    /**
     * Reset the ticket table.
     */
    private fun onResetClicked(view: View) {
        persistenceProvider.clearTicketTable()
    }

    /**
     * Start the PayWithMobileBillActivity
     */
    private fun onPayWithMobileBillClicked(view: View) {
        // This screen is not finished, so pressing back in the new activity returns here.
        val intent = Intent(this, PayWithMobileBillActivity::class.java)
        startActivity(intent)
    }

    /**
     * Reset the flags that mark the guided tours as shown
     */
    private fun onDisableFlagsClicked(view: View) {
        (application as LibHandyParkenApp?)?.settings?.isPeldeRoMobileBillPageShown = false
        (application as LibHandyParkenApp?)?.settings?.isPeldeRoAutolocationPageShown = false
        (application as LibHandyParkenApp?)?.settings?.setPeldeRoPrivacyPageShown(false)
        (application as LibHandyParkenApp?)?.settings?.setPeldeRoNewTermsAndConditionsPageShown(false)
        (application as LibHandyParkenApp?)?.settings?.setPeldeRoPremiumDetailPageShown(false)
    }

}
