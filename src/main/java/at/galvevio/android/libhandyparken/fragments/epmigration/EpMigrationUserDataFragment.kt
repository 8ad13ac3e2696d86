/*
 * Shows the user's stored account details as a formatted list and lets a migration be submitted
 * only after two switches are on. onCreate loads the user info from the app database and must run
 * before onCreateView, which reads it. onCreateView builds one HTML snippet per known field and
 * fills the snippets into a string template. First and last name come from the activity-wide view
 * model's self-care response, and the other fields come from the local user info. onResume pushes
 * the submit state and the cancel label into that shared view model, so the host screen can read
 * them.
 */
package at.galvevio.android.libhandyparken.fragments.epmigration

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.UserInfo
import app.prefs.AppPreferences
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.StringIds
import app.res.ViewIds
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel

class EpMigrationUserDataFragment: Fragment() {
  private lateinit var app: LibHandyParkenApp
  private lateinit var appServices: AppPreferences
  private lateinit var layoutView: View
  private lateinit var dataView: TextView
  private lateinit var switchLabelWithLinks: TextView
  private lateinit var agreementView: TextView
  private lateinit var confirmationSwitch: Switch
  private lateinit var agreementSwitch: Switch
  private lateinit var userInfo: UserInfo
  private lateinit var persistenceProvider: TicketDatabase
  /**
   * The view model is scoped to the activity, so the host and sibling fragments share one
   * instance. It is created lazily because requireActivity only works once the fragment is
   * attached.
   */
  private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }
  // Submitting is only allowed once both switches are checked
  private val onConfirmationChanged: (CompoundButton, Boolean) -> Unit = {_: CompoundButton, isChecked ->
    if(isChecked && agreementSwitch.isChecked) {
      viewModel.setSubmitEnabled(true)
    } else {
      viewModel.setSubmitEnabled(false)
    }
  }
  /**
   * This mirrors onConfirmationChanged, reading the other switch's current state so that toggling
   * either switch recomputes the state from both.
   */
  private val onAgreementChanged: (CompoundButton, Boolean) -> Unit = {_: CompoundButton, isChecked ->
    if(isChecked && confirmationSwitch.isChecked) {
      viewModel.setSubmitEnabled(true)
    } else {
      viewModel.setSubmitEnabled(false)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    app = requireActivity().application as LibHandyParkenApp
    persistenceProvider = app.getDatabase()
    userInfo = persistenceProvider.userInfo
    appServices = app.getSettings()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:Bundle?): View {
    layoutView = inflater.inflate(LayoutRes.fragment_ep_migration_user_data, container, false)
    confirmationSwitch = layoutView.findViewById(ViewIds.switch_ep_user_data_confirm)
    agreementSwitch = layoutView.findViewById(ViewIds.switch_ep_agreement)
    switchLabelWithLinks = layoutView.findViewById(ViewIds.switch_ep_user_data_confirm_label)
    agreementView = layoutView.findViewById(ViewIds.tv_ep_user_data_3)
    // LinkMovementMethod makes links in these two labels respond to taps.
    switchLabelWithLinks.setMovementMethod(LinkMovementMethod.getInstance())
    agreementView.setMovementMethod(LinkMovementMethod.getInstance())
    dataView = layoutView.findViewById(ViewIds.tv_ep_user_data_list)
    val userDataTemplate = getString(StringIds.user_data_list)
    // A missing field yields an empty string, so its template slot shows nothing. For example, a
    // null msisdn removes the phone line entirely, and a present one is shown with a "+" prefix.
    val userPhone = if(!userInfo.msisdn.isNullOrEmpty()) "<b> Rufnummer</b>: +${userInfo.msisdn}<br /><br />" else ""
    val userEmail = if(!userInfo.username.isNullOrEmpty()) "<b> E-Mail</b>: ${userInfo.username}<br /><br />"  else ""
    // The safe-call chain gives null if no self-care response has arrived yet, and then both name
    // snippets are empty.
    val privateDataPayload = viewModel.getSelfCareResponse().value?.selfCare?.privateData
    val userFirstName = if(!privateDataPayload?.firstName.isNullOrEmpty()) "<b> Vorname</b>: ${privateDataPayload?.firstName}<br /><br />" else ""
    val userLastName = if(!privateDataPayload?.lastName.isNullOrEmpty()) "<b> Nachname</b>: ${privateDataPayload?.lastName}<br /><br />" else ""
    // The plate has no trailing breaks because it fills the last slot.
    val userLicensePlate = if(!userInfo.privateAccount?.licensePlate.isNullOrEmpty()) "<b>Standard-Kennzeichen</b>: ${userInfo.privateAccount?.licensePlate}" else ""
    // Template placeholders are filled in this order: phone, email, first name, last name, plate.
    // Flag 0 is the legacy HTML parsing mode.
    val userDataSpanned = HtmlCompat.fromHtml(String.format(userDataTemplate, userPhone, userEmail, userFirstName, userLastName, userLicensePlate),0)
    dataView.setText(userDataSpanned)
    return layoutView
  }

  override fun onResume() {
    super.onResume()
    // Setting a listener does not call it, so submit is set here from the current state of
    // both switches.
    viewModel.setSubmitEnabled(confirmationSwitch.isChecked && agreementSwitch.isChecked)
    confirmationSwitch.setOnCheckedChangeListener(onConfirmationChanged)
    agreementSwitch.setOnCheckedChangeListener(onAgreementChanged)
    // The cancel label is reapplied on every resume through the shared view model.
    viewModel.setCancelButtonText("Abbrechen")
  }
}
