/*
 * Shows every enabled city in a list and lets the user mark or unmark favourites by clicking or
 * selecting a row. onCreate fetches the database and preferences from the application object and
 * creates the adapter, and onCreateView wires the list to it. onResume reloads favourites and
 * cities, sorts the cities and pushes both into the adapter. The fragment and the adapter hold the
 * same favourites set, so toggleCityFavourite changes what the adapter draws directly. The set is
 * assigned only in onResume, so that must run before any toggle.
 */
package at.galvevio.android.libhandyparken.fragments;

import android.content.Intent;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.adapters.CityListAdapter;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.entities.City;
import app.database.TicketDatabase;
import at.galvevio.android.libhandyparken.utils.EntityFilter;
import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class CityManagementFragment
    extends Fragment {

    public interface CityManagementFragmentEmbedder {}

    protected static final String TAG = "CityManagementFragment";
    protected CityComparator comparator;
    protected TicketDatabase pp;
    protected CityListAdapter adapter;
    protected ListView cityList;
    protected Set<Long> favCityIds;
    protected AppPreferences config;

    public static CityManagementFragment createInstance() {
        return new CityManagementFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.comparator = new CityComparator();
        this.pp = ((LibHandyParkenApp) getActivity().getApplication()).getDatabase();
        this.config = ((LibHandyParkenApp) getActivity().getApplication()).getSettings();
        this.adapter = new CityListAdapter(getActivity());

        setHasOptionsMenu(true);
        // The retained instance keeps the adapter, comparator and favourites across configuration
        // changes; only the view is recreated in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_city_managementlist, container, false);
        this.cityList = (ListView) view.findViewById(R.id.citymanagerlist);
        this.cityList.setAdapter(this.adapter);
        // cityId comes from the adapter's getItemId, which is the city's own id, so it serves as
        // the favourite key unchanged. Row selection below takes the same path.
        this.cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view,
                    final int position, final long cityId) {
                toggleCityFavourite(view, cityId);
            }
        });
        this.cityList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view,
                    final int position, final long cityId) {
                toggleCityFavourite(view, cityId);
            }
            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
                // do nothing
            }
        });
 
        return view;
    }
 
    protected void toggleCityFavourite(final View view, final long id) {
        // For example, with favourites {3, 7}, clicking city 7 leaves {3} and announces the
        // removal text, while clicking city 5 gives {3, 5, 7} and announces the addition text.
        if (this.favCityIds.contains(id)) {
            this.favCityIds.remove(id);
            view.announceForAccessibility(getString(R.string.city_fav_remove_description));
        } else {
            this.favCityIds.add(id);
            view.announceForAccessibility(getString(R.string.city_fav_add_description));
        }

        // On every toggle the new set is saved and sent to the watch. Then the list is redrawn,
        // and a local broadcast named UpdateCityFavourites goes out to receivers within the app.
        this.config.setFavouriteCities(favCityIds);
        WearSyncPhoneService.createInstance(getActivity()).syncFavouriteCityIdsToWatch(favCityIds);
        this.adapter.notifyDataSetChanged();

        Intent intentMessage = new Intent("UpdateCityFavourites");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMessage);
    }

    @Override
    public void onResume() {
        super.onResume();

        // reload the favourites, they may have been changed elsewhere
        this.favCityIds = this.config.getFavouriteCities();
        this.pp.open();
        try {
            final LibHandyParkenApp libhandyparkenApp = (LibHandyParkenApp) getActivity().getApplication();
            // The test-user flag from the feature manager is passed to getCities, and only the
            // enabled cities in its result are kept. They are then sorted so that the
            // CITY_ID_VIENNA city comes first.
            final List<City> cities = EntityFilter.getEnabledCities(this.pp.getCities(libhandyparkenApp != null && libhandyparkenApp.getFeatureManager().isTestUser()));
            Collections.sort(cities, this.comparator);
            this.adapter.setCities(cities);
            this.adapter.setFavourites(this.favCityIds);
            this.adapter.notifyDataSetChanged();
        } catch(Exception e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves again on pause, so the last state of the set is stored when the user leaves.
        this.config.setFavouriteCities(favCityIds);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private static class CityComparator implements Comparator<City> {
        @Override
        public int compare(final City lhs, final City rhs) {
            // the city with id 99 is always displayed on top
            if (lhs.getId() == HPIPConstants.CITY_ID_VIENNA)
                return -1;
            else if (rhs.getId() == HPIPConstants.CITY_ID_VIENNA)
                return 1;

            // Any two cities other than the CITY_ID_VIENNA one are ordered by name ignoring case,
            // so "linz" and "Linz" compare equal.
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    }
}
