/*
 * Shows an accessible sitemap: a scrollable list of text entries, each opening a screen through
 * router or a URL read from remote config. The user info read in onCreate decides whether the
 * business-transactions entry is shown. The session check decides whether the password entry is
 * shown. Logout runs only after the user confirms a dialog, and then the screen closes.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.UserInfo

import app.res.StringIds
import at.galvevio.android.libhandyparken.R.style as StyleIds

import app.ui.binding.SitemapBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

class SitemapActivity : ABaseActivity() {

    private lateinit var binding: SitemapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SitemapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val actionBar = supportActionBar!!
        actionBar.setIcon(null)
        actionBar.setLogo(null)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        val app = application as LibHandyParkenApp
        // Read once at creation, so the business entry's visibility does not change while the
        // screen stays open.
        val userInfo = app.database.userInfo

        binding.tvOrderTicket.setOnClickListener {
            startActivity(router.ticketOrder(this))
        }

        binding.tvParkingInfo.setOnClickListener {
            startActivity(router.currentTicket(this))
        }

        binding.tvMap.setOnClickListener {
            startActivity(router.map(this, -1, -1, "Sitemap"))
        }

        binding.tvLicensePlate.setOnClickListener {
            startActivity(Intent(this@SitemapActivity, MapLegendActivity::class.java))
        }

        binding.tvTopup.setOnClickListener {
            startActivity(router.topUpCredit(this))
        }

        binding.tvSelfcare.setOnClickListener {
            startActivity(router.selfCareDisplay(this))
        }

        binding.tvTransactions.setOnClickListener {
            startActivity(router.transactionList(this, UserInfo.ModeState.PRIVATE))
        }

        // The separator is hidden together with the entry so that no stray divider is left when
        // there is no business account.
        if (userInfo.businessAccount == null) {
            binding.tvBusinessTransactions.visibility = View.GONE
            binding.businessTransactionsSeparator.visibility = View.GONE
        } else {
            binding.tvBusinessTransactions.setOnClickListener {
                startActivity(router.transactionList(this, UserInfo.ModeState.BUSINESS))
            }
        }

        // The password-change entry is offered only while the session is valid. Otherwise it is
        // removed from the list.
        if (LibHandyParkenApp.isSessionValid(this)) {
            binding.tvPassword.setOnClickListener {
                startActivity(Intent(applicationContext, ChangePasswordActivity::class.java))
            }
        } else {
            binding.tvPassword.visibility = View.GONE
        }

        binding.tvSettings.setOnClickListener {
            startActivity(router.settings(this))
        }

        binding.tvNews.setOnClickListener {
            // The target URL is looked up in remote config on every tap, not cached when the
            // screen is created.
            openUrl(app.remoteConfig.getString("apps_news_url"))
        }

        binding.tvFAQ.setOnClickListener {
            openUrl(app.remoteConfig.getString("apps_barrierefreiheit_sitemap_faq_url"))
        }

        binding.tvContact.setOnClickListener {
            startActivity(router.faqContacts(this))
        }

        binding.tvImprint.setOnClickListener {
            startActivity(router.imprint(this))
        }

        // This entry closes the sitemap, returning to whatever screen launched it.
        binding.tvAccessibility.setOnClickListener {
            finish()
        }

        binding.tvSitemap.setOnClickListener {
            // This entry refers to the current page, so tapping it just scrolls back to the top.
            binding.rootView2.smoothScrollTo(0,0)
        }

        binding.tvLogout.setOnClickListener {
            AlertDialogBuilder(this@SitemapActivity, StyleIds.Theme_Tasker_Dialog)
                .setTitle(StringIds.ticketorder_logout_title)
                .setMessage(StringIds.ticketorder_logout_text)
                .setCancelable(true)
                .setPositiveButton(StringIds.yes) { _, _ ->
                    app.logout()
                    // The sitemap finishes right after app.logout(). Choosing "no" only dismisses
                    // the dialog, because its listener is null.
                    finish()
                }
                .setNegativeButton(StringIds.no, null)
                .create()
                .show()
        }
    }

    private fun openUrl(url: String) {
        // The remote-config string is passed unchanged to router.viewUri, and the resulting intent
        // is started.
        val intent = router.viewUri(url)
        startActivity(intent)
    }
}
