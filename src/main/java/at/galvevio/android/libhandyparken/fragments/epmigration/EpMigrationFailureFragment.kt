/*
 * Shows the failure screen of the migration, and the status stored in UserInfo decides what it
 * says and what the shared buttons show. onCreate reads UserInfo once, and onCreateView inflates
 * the layout and looks up the text views. onStart then hides the cancel button through the
 * activity-scoped EpMigrationViewModel and rewrites labels and visibilities based on
 * epMigrationStatus.
 */
package at.galvevio.android.libhandyparken.fragments.epmigration

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.ViewIds
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel

class EpMigrationFailureFragment : Fragment() {

    private lateinit var app: LibHandyParkenApp
    private lateinit var persistenceProvider: TicketDatabase
    private lateinit var userInfo: UserInfo
    private lateinit var layoutView: View
    private lateinit var failureHeadlineView: TextView
    private lateinit var failureTextView1: TextView
    private lateinit var failureTextView2: TextView
    private lateinit var failureTextView3: TextView
    private lateinit var failureTextView3Alt: TextView
    private lateinit var failureTextView4: TextView

    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        app = requireActivity().application as LibHandyParkenApp
        persistenceProvider = app.database
        // The status is read only here, so a status change while this fragment instance lives does
        // not show until it is recreated.
        userInfo = persistenceProvider.getUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutView = inflater.inflate(LayoutRes.fragment_ep_migration_failure, container, false)

        failureHeadlineView = layoutView.findViewById(ViewIds.tv_migration_failure_headline)
        failureTextView1 = layoutView.findViewById(ViewIds.tv_ep_failure_1)
        failureTextView2 = layoutView.findViewById(ViewIds.tv_ep_failure_2)
        failureTextView3 = layoutView.findViewById(ViewIds.tv_ep_failure_3)
        failureTextView3Alt = layoutView.findViewById(ViewIds.tv_ep_failure_3_alt)
        failureTextView4 = layoutView.findViewById(ViewIds.tv_ep_failure_4)

        return layoutView
    }

    /**
     * onStart runs after onCreateView and again each time the fragment becomes visible, so the
     * views are already bound when they are changed here.
     */
    override fun onStart() {
        super.onStart()
        viewModel.setCancelButtonGone(true)
        // NOT_STARTED and FAILED keep the layout's own texts and only set the button label.
        // PENDING and PERMANENT_ERROR replace the headline and first text, hide texts 2, 3 and 4,
        // and show the alternative third text instead. Any other value, including an unexpected
        // string, changes nothing beyond hiding the cancel button.
        when (userInfo.epMigrationStatus) {
            "NOT_STARTED", "FAILED" -> {
                viewModel.setPrimaryButtonText("Abbrechen")
            }

            "PENDING", "PERMANENT_ERROR" -> {
                viewModel.setPrimaryButtonText("Schließen")
                failureHeadlineView.text = "EasyPark-Konto wird erstellt"
                failureTextView1.text = "Ihr EasyPark-Konto wird derzeit erstellt. Dies kann etwas Zeit in Anspruch nehmen."
                failureTextView2.visibility = View.GONE
                failureTextView3.visibility = View.GONE
                // A LinkMovementMethod lets links inside this text respond to taps, which a plain
                // TextView does not do.
                failureTextView3Alt.movementMethod = LinkMovementMethod.getInstance()
                failureTextView3Alt.visibility = View.VISIBLE
                failureTextView4.visibility = View.GONE
            }
            else -> {}
        }
    }
}
