/*
 * Shows the user's account details and lets the user act on them. It fills private and business
 * sections, addresses and credit balances from data a background service loads, and offers mode
 * switching, account edit and delete pages opened from remote-config URLs, password change, top-up
 * and a resent verification email. A load starts with SelfCareService.enqueueLoad, and its result
 * returns as a "LoadSelfCare" or "LoadSelfCareError" local broadcast to dataReceiver, which sets
 * loadingState and then fills the views or shows the error text. loadingState is shared by every
 * path and drives updateLoadingState. The binding exists only between onCreateView and
 * onDestroyView, so every view access must fall inside that window.
 */
package at.galvevio.android.libhandyparken.fragments.selfcare

import at.galvevio.android.libhandyparken.dialog.ErrorAlert
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.prefs.AppPreferences as AppSettings
import app.res.StringIds
import at.galvevio.android.libhandyparken.databinding.FragmentSelfcaredisplayBinding as SelfCareDisplayBinding
import app.webview.CscWebView

import at.galvevio.android.libhandyparken.GA
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.activities.ChangePasswordActivity
import at.galvevio.android.libhandyparken.activities.TopUpCreditActivity
import at.galvevio.android.libhandyparken.entities.SelfCare
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.service.net.ApiResponse
import at.galvevio.android.libhandyparken.service.net.IntentServiceState
import at.galvevio.android.libhandyparken.service.net.SelfCareService
import at.galvevio.android.libhandyparken.service.net.VerificationEmailService
import at.galvevio.android.libhandyparken.service.net.response.SelfCareResponse
import at.galvevio.android.libhandyparken.utils.StringUtils2

class SelfCareDisplayFragment : Fragment() {

    /**
     * Implemented by the host activity: switchToBusinessMode and switchToPrivateMode cast the
     * activity to this interface, so a host without it throws ClassCastException when a
     * transactions link is tapped.
     */
    interface ModeSwitcher {
        fun setMode(mode: UserInfo.ModeState)
    }

    private var database: AppSettings? = null
    private var userInfo: UserInfo? = null
    private var modeState: UserInfo.ModeState? = null
    /**
     * Set by showSelfCare before its null check, so it can hold a response whose selfCare is null.
     */
    private var selfCareResponse: SelfCareResponse? = null
    private var app: LibHandyParkenApp? = null

    /**
     * Cleared in onDestroyView. Views are reached through the binding getter, which throws once
     * this is null.
     */
    private var mBinding: SelfCareDisplayBinding? = null
    /**
     * Starts at NOT_STARTED so the first loadIfNeeded enqueues a load. loadIfNeeded and
     * reloadSelfCare move it to LOADING, and the receiver moves it to SUCCESS or ERROR. onPause
     * turns LOADING back into NOT_STARTED, and the edit and delete taps also reset it to
     * NOT_STARTED.
     */
    private var loadingState: IntentServiceState = IntentServiceState.NOT_STARTED

    /**
     * Handles the two load-result actions. The "load_data" extra is cast to a non-null
     * SelfCareResponse, so a broadcast without that extra throws.
     */
    private val dataReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "LoadSelfCare" -> {
                    // Set before showSelfCare so the updateLoadingState call inside it reveals the
                    // content. showSelfCare can still lower it to ERROR.
                    loadingState = IntentServiceState.SUCCESS
                    showSelfCare(intent.getSerializableExtra("load_data") as SelfCareResponse)
                }
                "LoadSelfCareError" -> {
                    loadingState = IntentServiceState.ERROR
                    // The text is set before updateLoadingState makes the error view visible. A
                    // missing extra leaves the text empty.
                    binding.tvLoadingError.text =
                            intent.getStringExtra("error_message")
                    updateLoadingState()
                }
            }
        }
    }

    private fun registerDataReceiver() {
        val filter = IntentFilter()
        filter.addAction("LoadSelfCare")
        filter.addAction("LoadSelfCareError")
        // onViewCreated and onResume both call this, so unregistering first keeps the receiver
        // registered only once.
        unregisterDataReceiver()
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(dataReceiver, filter)
    }

    private fun bindListeners(view: View) {
        // A tap anywhere on the root view retries, but loadIfNeeded acts only in ERROR or
        // NOT_STARTED, so taps during a load or after success do nothing.
        view.setOnClickListener(this::onRetryClick)
        binding.tvTransactionsPrivateLink.setOnClickListener(this::onPrivateModeClick)
        binding.tvTransactionsBusinessLink.setOnClickListener(this::onBusinessModeClick)
        // Despite the handler's name, nothing is logged out here; the registration link only calls
        // CscWebView.showUpgrade with the context.
        binding.tvCompleteRegistrationLink.setOnClickListener(this::onLogoutClick)
        binding.btnEditPrivateAccountData.setOnClickListener(this::onEditAccountClick)
        binding.btnCancelAccount.setOnClickListener(this::onDeleteAccountClick)
        // Pull-to-refresh reloads whatever the state, unlike the retry tap.
        binding.swipeContainer.setOnRefreshListener(this::onRefresh)
        binding.tvPasswordLink.setOnClickListener(this::onChangePasswordClick)
        binding.tvVerifyEmailLink.setOnClickListener(this::onResendVerificationClick)
    }

    private fun onRetryClick(v: View) {
        loadIfNeeded()
    }

    private fun onPrivateModeClick(v: View) {
        switchToPrivateMode()
    }

    private fun onBusinessModeClick(v: View) {
        switchToBusinessMode()
    }

    private fun onLogoutClick(v: View) {
        CscWebView.showUpgrade(requireContext())
    }

    private fun onEditAccountClick(v: View) {
        // Resetting before the browser opens means that on return onResume's loadIfNeeded enqueues
        // a fresh load, so changes made on the web page show up.
        loadingState = IntentServiceState.NOT_STARTED
        // The integration backend reads the "_DEV" variant of the remote-config key. The delete
        // handler below does the same.
        if (LibHandyParkenApp.isIntegrationBackend()) {
            openUrl(getConfigString("apps_account_edit_url_DEV"))
        } else {
            openUrl(getConfigString("apps_account_edit_url"))
        }
    }

    private fun onDeleteAccountClick(v: View) {
        loadingState = IntentServiceState.NOT_STARTED
        if (LibHandyParkenApp.isIntegrationBackend()) {
            openUrl(getConfigString("apps_account_delete_url_DEV"))
        } else {
            openUrl(getConfigString("apps_account_delete_url"))
        }
    }

    private fun onRefresh() {
        reloadSelfCare()
    }

    private fun onChangePasswordClick(v: View) {
        val intent = Intent(requireContext(), ChangePasswordActivity::class.java)
        requireContext().startActivity(intent)
    }

    private fun onResendVerificationClick(v: View) {
        // The dialog appears right after enqueueing, without waiting for the email service, and
        // reads userInfo with !!, so it throws when no user info was loaded.
        VerificationEmailService.enqueue(context)
        showVerificationDialog()
    }

    /**
     * An invalid session shows only the registration link and hides the username, password and
     * verify links. A valid session hides the registration link, and the verify link stays visible
     * only while the user is unverified.
     */
    private fun updateVisibility() {
        if (!LibHandyParkenApp.isSessionValid(context)) {
            binding.tvCompleteRegistrationLink.visibility = View.VISIBLE
            binding.tvUsernameLabel.visibility = View.GONE
            binding.tvUsernameValue.visibility = View.GONE
            binding.tvPasswordLink.visibility = View.GONE
            binding.tvVerifyEmailLink.visibility = View.GONE
        } else {
            binding.tvCompleteRegistrationLink.visibility = View.GONE
            // This flag comes from utils.AppPreferences, a different class from the
            // app.prefs.AppPreferences imported here as AppSettings.
            if (at.galvevio.android.libhandyparken.utils.AppPreferences.isUserVerified) {
                binding.tvVerifyEmailLink.visibility = View.GONE
                binding.tvUsernameLabel.visibility = View.VISIBLE
                binding.tvUsernameValue.visibility = View.VISIBLE
                binding.tvPasswordLink.visibility = View.VISIBLE
            } else {
                binding.tvVerifyEmailLink.visibility = View.VISIBLE
                binding.tvUsernameLabel.visibility = View.VISIBLE
                binding.tvUsernameValue.visibility = View.VISIBLE
                binding.tvPasswordLink.visibility = View.VISIBLE
            }
        }
    }

    private fun showVerificationDialog() {
        // The message includes the stored username, and the single positive button only dismisses
        // the dialog.
        val dialog = MaterialAlertDialogBuilder(requireContext())
                .setMessage("Sie erhalten in Kürze eine E-Mail an die folgende Adresse:\n" +
                        "\n${userInfo!!.username}\n\n" +
                        "Bitte rufen Sie den Link darin auf, um die E-Mail Adresse zu bestätigen. " +
                        "Prüfen Sie auch den Spam-Ordner.\n\n" +
                        "Nach der Bestätigung melden Sie sich bitte in der App mit Ihren neuen Zugangsdaten " +
                        "(E-Mail Adresse und Passwort) an.")
                .setCancelable(true)
                .setPositiveButton("OK") { d: DialogInterface, which: Int -> dismissDialog(d, which) }
                .create()
        dialog.show()
    }

    private fun dismissDialog(d: DialogInterface, which: Int) {
        d.dismiss()
    }

    /**
     * Order matters: a missing selfCare closes the host activity before anything else is read, and
     * a server error shows a dialog and switches the loading views to the error state, so a retry
     * tap can load again.
     */
    private fun showSelfCare(w: SelfCareResponse) {
        selfCareResponse = w
        if (w.selfCare == null) {
            Toast.makeText(activity, StringIds.scd_loading_error, Toast.LENGTH_SHORT).show()
            requireActivity().finish()
            return
        }

        if (ApiResponse.isServerError(w.status.statusCode)) {
            ErrorAlert.showGenericErrorAlert(context, activity, ApiResponse.getErrorText(context, w.status))
            loadingState = IntentServiceState.ERROR
            updateLoadingState()
            return
        }

        // loadingState here is whatever the receiver set, normally SUCCESS, so this shows the
        // content.
        updateLoadingState()
        // The !! cannot fail here: selfCareResponse was just set to w, and w.selfCare was checked
        // above.
        val hasPrivate: Boolean = selfCareResponse!!.selfCare.privateData != null
        val hasBusiness: Boolean = selfCareResponse!!.selfCare.businessData != null

        binding.llPrivateSection.visibility = if (hasPrivate) View.VISIBLE else View.GONE
        binding.llBusinessSection.visibility = if (hasBusiness) View.VISIBLE else View.GONE
        binding.tvTransactionsPrivateLink.visibility = if (hasPrivate) View.VISIBLE else View.GONE
        binding.tvTransactionsBusinessLink.visibility = if (hasBusiness) View.VISIBLE else View.GONE
        binding.tvUsernameValue.text = userInfo!!.username
        // True only when exactly one section exists. For example, private data present and
        // business data absent gives true xor false = true, and both links get the generic "open
        // transactions" text. When both sections exist, the layout's own link texts stay.
        if (hasPrivate xor hasBusiness) {
            binding.tvTransactionsPrivateLink.setText(StringIds.scd_open_transactions_button)
            binding.tvTransactionsBusinessLink.setText(StringIds.scd_open_transactions_button)
        }

        // Used as the credit text whenever there is no user info or no private account.
        val defaultOptionsText = getString(StringIds.ticket_order_balance_notavailable)

        if (hasPrivate) {
            val privateData = selfCareResponse!!.selfCare.privateData
            // A number that is not blank after trimming gets a "+" prefix, for example "4312345"
            // becomes "+4312345". A null or blank number shows nothing.
            binding.tvMsisdnPrivateValue.text =
                    if (w.selfCare?.msisdn != null && w.selfCare.msisdn.trim { it <= ' ' } != "") "+${w.selfCare.msisdn}"
                    else ""
            // If both parts are blank, a single placeholder is shown. Otherwise each missing part
            // is replaced on its own, so a first name with no last name gives "<first>
            // <placeholder>".
            binding.tvPrivateName.text =
                    if (
                        StringUtils2.isBlank(privateData!!.firstName)
                        &&
                        StringUtils2.isBlank(privateData.lastName)
                    ) {
                        getString(StringIds.scd_missing_value)
                    } else {
                        String.format("%s %s",
                                StringUtils2.valueOrDefault(
                                        privateData.firstName,
                                        getString(StringIds.scd_missing_value)),
                                StringUtils2.valueOrDefault(
                                        privateData.lastName,
                                        getString(StringIds.scd_missing_value)))
                    }
            binding.tvPrivateAddress.text = formatPrivateAddress(privateData)
            binding.tvPrivateUid.text = StringUtils2.valueOrDefault(
                    privateData.uid,
                    getString(StringIds.scd_missing_value))
            binding.tvPrivateAds.text = getAdvertisingStatus(privateData)
            getString(StringIds.ticket_order_balance_notavailable)
        }

        if (hasBusiness) {
            val businessData = selfCareResponse!!.selfCare.businessData
            // hasBusiness already ensures businessData is non-null, so only the first branch runs.
            if (businessData != null) {
                binding.tvBusinessAddress.text = formatBusinessAddress(businessData)
                binding.tvBusinessEmailAddress.text = StringUtils2.valueOrDefault(
                        businessData.email,
                        getString(StringIds.scd_missing_value))
            } else {
                binding.tvBusinessAddress.text = ""
                binding.tvBusinessEmailAddress.text = ""
            }
        }

        if (userInfo == null) {
            binding.tvCurrentCreditValue.text = Html.fromHtml(defaultOptionsText)
        } else {
            val privateAccount = userInfo!!.privateAccount
            if (privateAccount == null) {
                binding.tvCurrentCreditValue.text = Html.fromHtml(defaultOptionsText)
            } else {
                // Minutes are split into hours and minutes, and cents become euros. For example,
                // 135 minutes and 1250 cents pass 2, 15 and 12.5f to the ticket_order_balance
                // format string, and the result is rendered as HTML.
                val privateRemainingOptionsText = getString(StringIds.ticket_order_balance,
                        privateAccount.remainingMinutes / 60,
                        privateAccount.remainingMinutes % 60,
                        privateAccount.remainingEuroCents.toFloat() / 100.0f)
                binding.tvCurrentCreditValue.text = Html.fromHtml(privateRemainingOptionsText)
                // The top-up listener is attached only when a private account exists.
                binding.btnTopUp.setOnClickListener(this::onTopUpClick)
            }
            val businessAccount = userInfo!!.businessAccount
            if (businessAccount == null) {
                // Without a business account, the business credit value, label and separator are
                // all hidden.
                binding.tvCurrentBusinessCreditValue.visibility = View.GONE
                binding.tvCurrentBusinessCreditLabel.visibility = View.GONE
                binding.tvBusinessCreditSeparator.visibility = View.GONE
            } else {
                binding.tvCurrentBusinessCreditValue.visibility = View.VISIBLE
                binding.tvCurrentBusinessCreditLabel.visibility = View.VISIBLE
                binding.tvBusinessCreditSeparator.visibility = View.VISIBLE
                val businessRemainingOptionsText = getString(StringIds.ticket_order_balance,
                        businessAccount.remainingMinutes / 60,
                        businessAccount.remainingMinutes % 60,
                        businessAccount.remainingEuroCents.toFloat() / 100.0f)
                binding.tvCurrentBusinessCreditValue.text = Html.fromHtml(businessRemainingOptionsText)
            }
        }
    }

    private fun onTopUpClick(v: View) {
        val intent = Intent(context, TopUpCreditActivity::class.java)
        startActivity(intent)
    }

    /**
     * Guarded so a load is never enqueued while one is LOADING or after SUCCESS. Compare
     * reloadSelfCare, which has no guard.
     */
    private fun loadIfNeeded() {
        if (loadingState == IntentServiceState.ERROR ||
                loadingState == IntentServiceState.NOT_STARTED) {

            SelfCareService.enqueueLoad(activity)
            loadingState = IntentServiceState.LOADING
            updateLoadingState()
        }

    }

    private fun unregisterDataReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(dataReceiver)
    }

    /**
     * Maps loadingState to the error text, refresh spinner and content views. NOT_STARTED matches
     * no branch and leaves the views as they are.
     */
    private fun updateLoadingState() {
        when (loadingState) {
            IntentServiceState.ERROR -> {
                binding.tvLoadingError.visibility = View.VISIBLE
                binding.swipeContainer.isRefreshing = false
                binding.scrollableContent.visibility = View.GONE
            }
            IntentServiceState.LOADING -> {
                binding.tvLoadingError.visibility = View.GONE
                binding.swipeContainer.isRefreshing = true
                binding.scrollableContent.visibility = View.GONE
            }
            IntentServiceState.SUCCESS -> {
                binding.tvLoadingError.visibility = View.GONE
                binding.swipeContainer.isRefreshing = false
                binding.scrollableContent.visibility = View.VISIBLE
            }
            else -> "Unknown loadingState: $loadingState"
        }
    }

    /**
     * If no app can handle the VIEW intent, only a stack trace is printed and the user sees
     * nothing.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Joins the non-empty parts with separators. For example, street "Hauptstraße", number "5",
     * stairs "2", door "7", post code "1010" and city "Wien" give "Hauptstraße 5 / 2 / 7, 1010
     * Wien". The comma is added only when the post code, city and an earlier part are all present.
     */
    private fun formatPrivateAddress(pdata: SelfCare.PrivateData): String {

        val final = StringBuilder()

        if (!TextUtils.isEmpty(pdata.street)) final.append(pdata.street)

        if (!TextUtils.isEmpty(pdata.streetNumber)) final.append(" ${pdata.streetNumber}")

        if (!TextUtils.isEmpty(pdata.stairsNumber)) final.append(" / ${pdata.stairsNumber}")

        if (!TextUtils.isEmpty(pdata.floorNumber)) final.append(" / ${pdata.floorNumber}")

        if (!TextUtils.isEmpty(pdata.doorNumber)) final.append(" / ${pdata.doorNumber}")

        if (!TextUtils.isEmpty(pdata.addressInfo)) final.append(" / ${pdata.addressInfo}")

        if (!TextUtils.isEmpty(pdata.postCode) &&
                !TextUtils.isEmpty(pdata.city) &&
                final.isNotEmpty()) final.append(",")

        if (!TextUtils.isEmpty(pdata.postCode)) final.append(" ${pdata.postCode}")

        if (!TextUtils.isEmpty(pdata.city)) final.append(" ${pdata.city}")

        return final.toString()
    }

    /**
     * Same layout as formatPrivateAddress, but without the address-info part.
     */
    private fun formatBusinessAddress(pdata: SelfCare.BusinessData): String {

        val final = StringBuilder()

        if (!TextUtils.isEmpty(pdata.street)) final.append(pdata.street)

        if (!TextUtils.isEmpty(pdata.streetNumber)) final.append(" ${pdata.streetNumber}")

        if (!TextUtils.isEmpty(pdata.stairsNumber)) final.append(" / ${pdata.stairsNumber}")

        if (!TextUtils.isEmpty(pdata.floorNumber)) final.append(" / ${pdata.floorNumber}")

        if (!TextUtils.isEmpty(pdata.doorNumber)) final.append(" / ${pdata.doorNumber}")

        if (!TextUtils.isEmpty(pdata.postCode) &&
                !TextUtils.isEmpty(pdata.city) &&
                final.isNotEmpty()) final.append(",")

        if (!TextUtils.isEmpty(pdata.postCode)) final.append(" ${pdata.postCode}")

        if (!TextUtils.isEmpty(pdata.city)) final.append(" ${pdata.city}")

        return final.toString()
    }

    private fun getAdvertisingStatus(pdata: SelfCare.PrivateData): String {
        return if (pdata.isAdSMSAccepted) {
            getString(StringIds.settings_selfcare_advertising_approval)
        } else {
            getString(StringIds.settings_selfcare_advertising_disapproval)
        }
    }

    /**
     * Reads the key from the remote config held by the application singleton.
     */
    private fun getConfigString(key: String): String {
        return LibHandyParkenApp.getInstance().remoteConfig.getString(key)
    }

    private fun switchToBusinessMode() {
        (activity as ModeSwitcher).setMode(UserInfo.ModeState.BUSINESS)
    }

    private fun switchToPrivateMode() {
        (activity as ModeSwitcher).setMode(UserInfo.ModeState.PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        mBinding = SelfCareDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val binding: SelfCareDisplayBinding get() = mBinding!!

    /**
     * Public entry that enqueues a load whatever the state, so calling it during a running load
     * enqueues another one.
     */
    fun reloadSelfCare() {
        SelfCareService.enqueueLoad(activity)
        loadingState = IntentServiceState.LOADING
        updateLoadingState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver is removed before the binding is cleared, so no broadcast can reach a view
        // that no longer exists.
        unregisterDataReceiver()
        mBinding = null
    }

    override fun onResume() {
        super.onResume()
        registerDataReceiver()
        // Registers again and loads if the state is NOT_STARTED or ERROR, which covers a load that
        // onPause interrupted and a return from the edit or delete page.
        loadIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        unregisterDataReceiver()
        // A result arriving while paused is not received, so a pending load starts again on resume.
        if (loadingState == IntentServiceState.LOADING) {
            loadingState = IntentServiceState.NOT_STARTED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        app = requireActivity().application as LibHandyParkenApp
        database = app!!.settings
        // The database is opened before userInfo is read. userInfo must be set before any load,
        // because showSelfCare and the verification dialog read it with !!.
        app!!.database.open()
        userInfo = app!!.database.userInfo
        modeState = UserInfo.getAvailableModes(userInfo)
        setHasOptionsMenu(true)
        app!!.analytics.setScreenName("Mein HANDY Parken", GA.TrackerName.LOCAL_TRACKER)
        bindListeners(view)
        updateVisibility()
        updateLoadingState()
        // onResume repeats these two calls. The unregister in registerDataReceiver and the guard
        // in loadIfNeeded make the repeat harmless.
        registerDataReceiver()
        loadIfNeeded()
    }

    companion object {

        private val TAG: String = SelfCareDisplayFragment::class.java.simpleName

        /**
         * Creates the fragment with no arguments, since all data comes from the application and
         * the loader.
         */
        @JvmStatic
        fun newInstance(): SelfCareDisplayFragment = SelfCareDisplayFragment()
    }
}
