/*
 * Shows the last page of the migration flow, with a button that opens an app store listing. When
 * the page resumes, it hides the cancel button and relabels the primary button through the view
 * model shared with the hosting activity. onCreate loads the user record from the database.
 */
package at.galvevio.android.libhandyparken.fragments.epmigration

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.ViewIds
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel

class EpMigrationSuccessFragment : Fragment() {

    /**
     * Scoped to the activity, so the button changes made in onResume reach the same view model
     * that the other pages use.
     */
    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }
    private lateinit var app: LibHandyParkenApp
    private lateinit var persistenceProvider: TicketDatabase
    private lateinit var userInfo: UserInfo
    private lateinit var downloadButton: Button
    private lateinit var layoutView: View

    companion object {
        /**
         * This function lives in the companion object, which has no fragment instance, so the
         * fragment is passed in to start the activity.
         */
        private fun openStoreListing(fragment: EpMigrationSuccessFragment, view: View) {
            val intentStore = Intent()
            intentStore.action = Intent.ACTION_VIEW
            intentStore.data = Uri.parse("market://details?id=net.easypark.android")
            intentStore.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            try {
                // If no installed app handles the market scheme, the exception is caught and the
                // click does nothing.
                fragment.startActivity(intentStore)
            } catch (e: ActivityNotFoundException) {
                // No app on this device handles the store listing.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as LibHandyParkenApp
        persistenceProvider = app.database
        userInfo = persistenceProvider.getUserInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(LayoutRes.fragment_ep_migration_success, container, false)
        downloadButton = layoutView.findViewById(ViewIds.btn_ep_success_download)
        downloadButton.setOnClickListener { view: View -> openStoreListing(this, view) }
        return layoutView
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume so that the flow's shared buttons match this page whenever it
        // becomes visible.
        this.viewModel.setCancelButtonGone(true)
        this.viewModel.setPrimaryButtonText("Fertig")
    }
}
