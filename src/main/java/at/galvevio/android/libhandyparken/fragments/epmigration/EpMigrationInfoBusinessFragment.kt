/*
 * Shows a notice to business customers about the selected city's migration cutoff, with different
 * wording before and after the cutoff. onCreate reads the app's settings and database and finds
 * the city whose id is the last selected one. onCreateView then formats that city's cutoff
 * timestamp and fills the text views from string resources, using the city name and the formatted
 * date. The Android lifecycle runs onCreate before onCreateView, which the lateinit city field
 * relies on. Each time the fragment resumes, it sets the primary button label on a view model that
 * it shares with the hosting activity.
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

class EpMigrationInfoBusinessFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment in that activity that asks for this class gets the
     * same instance. Lazy creation delays requireActivity until first use, when the fragment is
     * attached.
     */
    private val viewModel: EpMigrationViewModel by lazy { ViewModelProvider(requireActivity()).get(EpMigrationViewModel::class.java) }
    private lateinit var app: LibHandyParkenApp
    private lateinit var config: AppPreferences
    private lateinit var persistenceProvider: TicketDatabase
    private lateinit var userInfo: UserInfo
    private lateinit var city: City
    private lateinit var headlineView: TextView
    private lateinit var businessInfo1View: TextView
    private lateinit var businessInfo2View: TextView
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
        layoutView = inflater.inflate(LayoutRes.fragment_ep_migration_info_business, container, false)
        // The double-bang throws NullPointerException when the selected city has no cutoff
        // timestamp, so this screen works only for cities that have one.
        val deadlineInfo = city.epMigrationCutoffTimestamp!!
        // Turns the stored cutoff from year-month-day with hours and minutes into day.month.year
        // and drops the time. parse throws ParseException if the text does not match the first
        // pattern.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val deadLine = formatter.parse(deadlineInfo)
        val targetFormatter: DateFormat = SimpleDateFormat("dd.MM.yyyy")
        val deadlineStr = targetFormatter.format(deadLine)

        headlineView = layoutView.findViewById(ViewIds.tv_ep_info_business_headline)
        businessInfo1View = layoutView.findViewById(ViewIds.tv_ep_info_business_1)
        businessInfo2View = layoutView.findViewById(ViewIds.tv_ep_info_business_2)
        // The comparison is strict, so from the cutoff instant onward the expired texts are shown.
        if (Date().before(deadLine)) {
            headlineView.text = String.format(
                resources.getString(StringIds.epMigrationInfoHeader), city.name, deadlineStr
            )
            businessInfo1View.text = HtmlCompat.fromHtml(
                String.format(resources.getString(StringIds.ep_info_business_1), city.name, deadlineStr),
                0
            )
        } else {
            headlineView.text = String.format(
                resources.getString(StringIds.epMigrationInfoHeaderExpired), city.name, deadlineStr
            )
            businessInfo1View.text = HtmlCompat.fromHtml(
                String.format(
                    resources.getString(StringIds.ep_info_business_1_expired),
                    city.name,
                    deadlineStr
                ), 0
            )
            // Only the expired branch sets the second text, so before the cutoff that view keeps
            // whatever text the layout defines.
            businessInfo2View.text = HtmlCompat.fromHtml(
                String.format(
                    resources.getString(StringIds.ep_info_business_2_expired),
                    city.name,
                    deadlineStr
                ), 0
            )
        }

        return layoutView
    }

    override fun onResume() {
        super.onResume()
        // The label is set on every resume, so it is restored when this page becomes visible again
        // after another page has changed it.
        this.viewModel.setPrimaryButtonText("Gelesen")
    }
}
