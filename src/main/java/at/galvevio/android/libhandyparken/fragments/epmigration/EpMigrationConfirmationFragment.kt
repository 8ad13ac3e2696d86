/*
 * Shows the one-time-password confirmation step of the migration and passes what the user types to
 * an activity-scoped EpMigrationViewModel. onCreate loads the stored UserInfo, and onCreateView
 * needs it there to show the msisdn. onCreateView also wires LiveData observers for the error
 * label and a text watcher that reports each edit to the ViewModel. onResume resets the shared
 * primary button's label and disables submit, and onDestroyView releases the binding.
 */
package at.galvevio.android.libhandyparken.fragments.epmigration

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.StringIds
import app.res.ViewIds
import app.ui.binding.EpMigrationConfirmationBinding
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel
import com.google.android.material.textfield.TextInputEditText

class EpMigrationConfirmationFragment : Fragment() {

    private lateinit var app: LibHandyParkenApp
    private lateinit var persistenceProvider: TicketDatabase
    private lateinit var userInfo: UserInfo
    private lateinit var layoutView: View
    private lateinit var msidnView: TextView
    private lateinit var epOtpInput: TextInputEditText
    private lateinit var otpErrorView: TextView

    /**
     * Scoped to the activity, so this fragment shares one ViewModel instance with the host
     * activity and the other migration fragments, and the button state set here reaches them.
     */
    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }
    private fun updateOtpErrorVisibility(visible: Boolean) {
        otpErrorView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setOtpErrorText(text: String) {
        otpErrorView.text = text
    }

    private var _binding: EpMigrationConfirmationBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        app = requireActivity().application as LibHandyParkenApp
        persistenceProvider = app.database
        // This must run in onCreate, before onCreateView uses userInfo.msisdn; otherwise the
        // lateinit access would throw.
        userInfo = persistenceProvider.getUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EpMigrationConfirmationBinding.inflate(inflater, container, false)
        val rootView : NestedScrollView = binding.root

        layoutView = rootView

        msidnView = layoutView.findViewById(ViewIds.tv_ep_confirmation_msidn)
        // The msisdn is placed into the format placeholder of the localized confirmation_msidn
        // string.
        msidnView.text = String.format(getString(StringIds.confirmation_msidn), userInfo.msisdn)

        epOtpInput = layoutView.findViewById(ViewIds.ep_otp_input)
        otpErrorView = layoutView.findViewById(ViewIds.tv_otp_error_message)

        // These observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again with each new view.
        viewModel.otpErrorVisible.observe(viewLifecycleOwner) { visible -> updateOtpErrorVisibility(visible) }
        viewModel.otpErrorText.observe(viewLifecycleOwner) { text -> setOtpErrorText(text) }

        epOtpInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The text is read from the binding's otpInput rather than from the editable
                // passed in.
                val enteredOtp = binding.otpInput.text.toString()
                // Submit is enabled only for exactly five characters: "1234" gives false, "12345"
                // gives true and "123456" gives false again.
                viewModel.setSubmitEnabled(enteredOtp.length == 5)
                viewModel.setOtp(enteredOtp)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the button label and the disabled submit state are
        // restored each time the screen comes back to the foreground.
        viewModel.setPrimaryButtonText("EasyPark-Konto erstellen")
        viewModel.setSubmitEnabled(false)
    }
}
