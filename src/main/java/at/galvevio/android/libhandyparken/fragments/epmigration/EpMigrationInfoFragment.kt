/*
 * Shows the general migration notice for the last selected city and picks the headline and first
 * text by whether the cutoff has passed. onCreate reads the city and the user record from the app
 * database. onCreateView formats the cutoff the same way as the business notice. A user whose
 * migration status equals the literal MIGRATED sees a different first text and gets new labels for
 * both buttons on the activity-shared view model.
 */
package at.galvevio.android.libhandyparken.fragments.epmigration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import at.galvevio.android.libhandyparken.LibHandyParkenApp
import at.galvevio.android.libhandyparken.entities.City
import at.galvevio.android.libhandyparken.entities.UserInfo
import at.galvevio.android.libhandyparken.utils.CityZoneUtils
import app.prefs.AppPreferences
import at.galvevio.android.libhandyparken.R.layout as LayoutRes
import app.res.StringIds
import app.res.ViewIds
import app.database.TicketDatabase
import at.galvevio.android.libhandyparken.viewmodels.EpMigrationViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class EpMigrationInfoFragment : Fragment() {

    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }
    private lateinit var app: LibHandyParkenApp
    private lateinit var config: AppPreferences
    private lateinit var persistenceProvider: TicketDatabase
    private lateinit var userInfo: UserInfo
    private lateinit var city: City
    private lateinit var headlineView: TextView
    private lateinit var info1View: TextView
    private lateinit var layoutView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = requireActivity().application as LibHandyParkenApp
        config = app.settings
        persistenceProvider = app.database
        userInfo = persistenceProvider.getUserInfo()
        val zones = persistenceProvider.getCities(false)
        city = CityZoneUtils.findCityById(zones, config.lastSelectedCityId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutView = inflater.inflate(LayoutRes.fragment_ep_migration_info, container, false)
        // Throws NullPointerException when the city has no cutoff timestamp. The parse call below
        // throws ParseException unless the text matches year-month-day hours:minutes.
        val deadlineInfo = city.epMigrationCutoffTimestamp!!
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val deadLine = formatter.parse(deadlineInfo)
        val targetFormatter: DateFormat = SimpleDateFormat("dd.MM.yyyy")
        val deadlineStr = targetFormatter.format(deadLine)
        headlineView = layoutView.findViewById(ViewIds.tv_migration_info_headline)
        info1View = layoutView.findViewById(ViewIds.tv_ep_info_1)
        if (Date().before(deadLine)) {
            headlineView.text = String.format(
                resources.getString(StringIds.epMigrationInfoHeader),
                city.name,
                deadlineStr
            )
            info1View.text = HtmlCompat.fromHtml(
                resources.getString(StringIds.ep_info_1),
                0
            )
        } else {
            // After the cutoff only the headline changes. The first text keeps the layout's
            // content unless the migrated check below replaces it.
            headlineView.text = String.format(
                resources.getString(StringIds.epMigrationInfoHeaderExpired),
                city.name,
                deadlineStr
            )
        }
        // This check runs after the deadline branch, so for a migrated user it overwrites the
        // first text in both cases. The comparison is case-sensitive, and a null status simply
        // fails it.
        if ("MIGRATED" == userInfo.epMigrationStatus) {
            info1View.text = HtmlCompat.fromHtml(
                resources.getString(StringIds.ep_info_1_migrated),
                0
            )
            // The button labels are set only here during view creation, so a user who is not
            // migrated keeps whatever labels the view model already holds.
            this.viewModel.setPrimaryButtonText("EasyPark-App öffnen")
            this.viewModel.setCancelButtonText("Abbrechen")
        }
        return layoutView
    }
}
