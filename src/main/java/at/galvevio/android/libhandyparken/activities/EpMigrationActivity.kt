/*
 * Runs a paged migration wizard whose pages are chosen from a business flag and the stored user's
 * migration status. The Next button drives progress by page index: page 1 requests a one-time code
 * and page 2 submits the migration. Results arrive as local broadcasts that advance the pager or
 * show an error. A view model feeds button texts, visibility, the page list and the entered code
 * back into the views. Swiping is disabled, so the button handlers and broadcast handlers are the
 * only code that changes the current page.
 */
package at.galvevio.android.libhandyparken.activities

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import at.galvevio.android.libhandyparken.adapters.EpMigrationPagerAdapter
import app.peldero.PageIndicator
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.ViewIds
import at.galvevio.android.libhandyparken.databinding.ProgressFullscreenBinding as ProgressOverlayBinding
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.entities.EpMigrationRequestbody
import at.galvevio.android.libhandyparken.entities.OtpRequestBody
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationConfirmationFragment
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationFailureFragment
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationInfoBusinessFragment
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationInfoFragment
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationSuccessFragment
import at.galvevio.android.libhandyparken.fragments.epmigration.EpMigrationUserDataFragment
import at.galvevio.android.libhandyparken.service.net.AuthenticationService
import at.galvevio.android.libhandyparken.service.net.EpMigrationService
import at.galvevio.android.libhandyparken.service.net.SelfCareService
import at.galvevio.android.libhandyparken.service.net.response.SelfCareResponse
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import at.a1.enterprise.a1team.utils.extensions.fadeIn
import at.a1.enterprise.a1team.utils.extensions.fadeOut
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel
import okhttp3.OkHttpClient

/**
 * Holds the pager, the progress overlay and the page-dot bar, which are updated together whenever
 * the page changes.
 */
class EpMigrationActivity : ABaseActivity() {

    private lateinit var app: LibHandyParkenApp

    private lateinit var userInfo: UserInfo

    private lateinit var persistenceProvider: TicketDatabase

    private lateinit var clBinding: ProgressOverlayBinding

    private lateinit var indicatorBarHolder: LinearLayout

    private lateinit var viewPager: ViewPager2

    private lateinit var adapter: EpMigrationPagerAdapter

    /**
     * The page list picked in onCreate. onNextClicked uses its size to decide when to finish, even
     * after the adapter gets a new list from the view model.
     */
    private lateinit var layouts: List<Fragment>

    /**
     * Filled only by the view model observer. It must be set before Next is pressed on page 2, or
     * reading it throws.
     */
    private lateinit var otp: String

    private var isBusiness = false

    /**
     * Created lazily on first access and scoped to this activity, so the observers in onCreate and
     * the setters used elsewhere share one instance.
     */
    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(this).get(EpMigrationViewModel::class.java) }

    private lateinit var session: OkHttpClient

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before setContentView so that addContentView can lay the full-screen progress
        // view over the whole wizard layout.
        clBinding = ProgressOverlayBinding.inflate(layoutInflater)

        setContentView(LayoutRes.activity_ep_migration)
        addContentView(clBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        supportActionBar?.hide() // hide sceen title

        val btnNext: Button
        val btnCancel: Button

        // Load data from server
        SelfCareService.enqueueLoad(this)

        // The receiver object already exists as a property initializer. LocalBroadcastManager
        // posts deliveries to the main thread, so handlers run after onCreate has set the views
        // they touch.
        registerStatusReceiver()

        app = application as LibHandyParkenApp
        persistenceProvider = app.database
        userInfo = persistenceProvider.userInfo
        session = app.httpClient

        // Defaults to false when the starting intent carries no flag.
        isBusiness = intent.getBooleanExtra("isBusiness", false)

        btnNext = findViewById(ViewIds.btnEpNext)
        btnCancel = findViewById(ViewIds.btnEpCancel)
        indicatorBarHolder = findViewById(ViewIds.ep_indicator_bar_holder)

        if (isBusiness) {
            // Business accounts only get the business info page and no cancel button
            layouts = listOf(EpMigrationInfoBusinessFragment())
            btnCancel.visibility = View.GONE
        } else {
            // The page set depends on the stored status. For example, "FAILED" builds four pages,
            // and Next at index 3 gives 4, which is not below 4, so the activity finishes.
            when (userInfo.epMigrationStatus) {
                "NOT_STARTED", "MIGRATED" -> {
                    layouts = listOf(EpMigrationInfoFragment())
                }
                "FAILED" -> {
                    // Index 1 is the user-data page and index 2 the confirmation page, which
                    // matches the position checks in onNextClicked.
                    layouts = listOf(
                        EpMigrationInfoFragment(),
                        EpMigrationUserDataFragment(),
                        EpMigrationConfirmationFragment(),
                        EpMigrationSuccessFragment()
                    )
                }
                "PERMANENT_ERROR", "PENDING" -> {
                    layouts = listOf(EpMigrationFailureFragment())
                }
            }
        }

        viewPager = findViewById(ViewIds.vpEpMigration)
        adapter = EpMigrationPagerAdapter(layouts, lifecycle, supportFragmentManager)
        viewPager.adapter = adapter
        // With swiping off, the current item only changes in onNextClicked, showError and
        // advancePage.
        viewPager.isUserInputEnabled = false
        // Draws the initial dots; currentItem is 0 for a freshly attached adapter.
        updateIndicator(viewPager.currentItem, adapter.getItemCount())

        viewModel.cancelButtonText.observe(this) { t: String -> setButtonText(btnCancel, t) }
        viewModel.nextButtonText.observe(this) { t: String -> setButtonLabel(btnNext, t) }
        viewModel.nextButtonEnabled.observe(this) { b: Boolean -> setButtonEnabled(btnNext, b) }
        // A true value hides the cancel button, because setButtonVisible maps true to GONE.
        viewModel.cancelButtonGone.observe(this) { b: Boolean ->
            setButtonVisible(
                btnCancel,
                b
            )
        }
        // The list from the view model replaces the adapter's pages; showError swaps in a failure
        // page this way.
        viewModel.epMigrationFragmentList.observe(this) { items: List<Fragment>? -> setPageItems(items!!) }
        viewModel.otp.observe(this) { otp: String -> setOtp(otp) }

        btnNext.setOnClickListener { v: View -> onNextClicked(v) }
        btnCancel.setOnClickListener { v: View -> onCancelClicked(v) }
    }

    private fun handleErrorMessage(errorMessage: String?) {
        // The extra is force-unwrapped, so a failure broadcast without an "errorMessage" string
        // throws here.
        showError(errorMessage!!)
    }

    /**
     * Called after a successful account creation, moving past the confirmation page.
     */
    private fun handleAccountCreated() {
        advancePage()
    }

    private fun handleSelfCareLoaded(response: SelfCareResponse) {
        updateSelfCare(response)
    }

    /**
     * Hides the progress overlay shown by onNextClicked at page 2, then chooses between two
     * outcomes.
     */
    private fun showError(message: String) {
        clBinding.clProgressFullScreen.fadeOut(200)

        // An exact match on this generic message replaces the final page with the failure page.
        // Any other message is shown as an error on the code field instead.
        if ("Es ist leider ein Fehler aufgetreten" == message) {
            viewModel.setEpMigrationFragmentList(
                listOf(
                    EpMigrationInfoFragment(),
                    EpMigrationUserDataFragment(),
                    EpMigrationConfirmationFragment(),
                    EpMigrationFailureFragment()
                )
            )
            // From the confirmation page at index 2 this moves to index 3, which is now
            // EpMigrationFailureFragment.
            viewPager.currentItem = viewPager.currentItem + 1
            updateIndicator(viewPager.currentItem, adapter.getItemCount())
        } else {
            viewModel.setOtpErrorText(message)
            viewModel.setOtpErrorVisible(true)
        }
    }

    /**
     * Same page step as the generic-error branch, but it keeps the adapter's current list.
     */
    private fun advancePage() {
        clBinding.clProgressFullScreen.fadeOut(200)
        viewPager.currentItem = viewPager.currentItem + 1
        updateIndicator(viewPager.currentItem, adapter.getItemCount())
    }

    private fun setButtonText(button: Button, buttonText: String) {
        button.text = buttonText
    }

    private fun setButtonLabel(button: Button, buttonLabel: String) {
        button.text = buttonLabel
    }

    private fun setButtonEnabled(button: Button, buttonEnabled: Boolean) {
        button.setEnabled(buttonEnabled)
    }

    /**
     * The flag means "gone", so the mapping is inverted on purpose: true gives GONE and false
     * gives VISIBLE.
     */
    private fun setButtonVisible(button: Button, buttonVisible: Boolean) {
        button.visibility = if (buttonVisible) View.GONE else View.VISIBLE
    }

    private fun setPageItems(pageItems: List<Fragment>) {
        adapter.updateFragmentList(pageItems)
    }

    private fun setOtp(otp: String) {
        this.otp = otp
    }

    /**
     * Checks run in order. The store check does not return, so the later position logic still runs
     * after it.
     */
    private fun onNextClicked(v: View) {
        val currentPosition = viewPager.currentItem

        // Migrated non-business users get the single info page, so after the store link opens,
        // index 0 + 1 = 1 is not below 1 and the activity finishes.
        if (userInfo.epMigrationStatus == "MIGRATED" && !isBusiness) {
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("market://details?id=net.easypark.android"))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on this device handles the store listing.
            }
        }

        // Requests a code for the stored phone number on leaving the user-data page, then falls
        // through to advance to index 2.
        if (currentPosition == 1) {
            AuthenticationService.startOtpRequest(this, OtpRequestBody(userInfo.msisdn, "otp-only"))
        }

        // Submitting returns early without moving the page. The page changes only when the success
        // or failure broadcast arrives.
        if (currentPosition == 2) {
            clBinding.clProgressFullScreen.fadeIn(1f, 200)
            EpMigrationService.enqueue(this, EpMigrationRequestbody(otp))
            return
        }

        val nextPosition: Int = viewPager.currentItem + 1

        // Past the last page of the original list the wizard closes instead of advancing.
        if (nextPosition < layouts.size) {
            viewPager.currentItem = nextPosition
            updateIndicator(viewPager.currentItem, adapter.getItemCount())
        } else {
            finish()
        }
    }

    private fun onCancelClicked(v: View) {
        finish()
    }

    /**
     * "LoadSelfCare" passes the response to the view model. The two account actions come from the
     * migration request started on page 2.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "LoadSelfCare" -> handleSelfCareLoaded(
                    intent.getSerializableExtra("load_data") as SelfCareResponse
                )
                "createEpAccountSucceeded" -> handleAccountCreated()
                "createEpAccountFailed" -> handleErrorMessage(intent.getStringExtra("errorMessage"))
            }
        }
    }

    /**
     * Registers four actions; "LoadSelfCareError" matches the filter but no branch in onReceive
     * handles it.
     */
    private fun registerStatusReceiver() {
        val statusFilter = IntentFilter()
        statusFilter.addAction("LoadSelfCare")
        statusFilter.addAction("LoadSelfCareError")
        statusFilter.addAction("createEpAccountSucceeded")
        statusFilter.addAction("createEpAccountFailed")

        LocalBroadcasts.getInstance(this).registerReceiver(statusReceiver, statusFilter)
    }

    /**
     * Unregisters before the activity is torn down so no late broadcast reaches the destroyed
     * views.
     */
    override fun onDestroy() {
        LocalBroadcasts.getInstance(this).unregisterReceiver(statusReceiver)
        super.onDestroy()
    }

    private fun updateSelfCare(response: SelfCareResponse) {
        viewModel.setSelfCareResponse(response)
    }

    /**
     * Rebuilds the dot bar from scratch each time, so the number of dots follows the adapter's
     * current item count.
     */
    fun updateIndicator(position: Int, numberOfDots: Int) {
        indicatorBarHolder.removeAllViews()
        PageIndicator.addIndicatorDots(this, indicatorBarHolder, position, numberOfDots, true)
    }
}
