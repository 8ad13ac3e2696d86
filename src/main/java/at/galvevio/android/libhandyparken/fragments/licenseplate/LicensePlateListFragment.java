/*
 * Lists all stored license plates and hands user choices to the host activity, which onAttach
 * requires to implement PlateSelectionListener. Row taps and edit clicks pass the plate number,
 * and a tap on the empty view passes null. Deletions go straight to the database, after which the
 * list is reloaded and pushed to the watch. onResume opens the database and reloads the adapter,
 * so the list shows changes saved elsewhere, such as in LicensePlateDetailFragment.
 */
package at.galvevio.android.libhandyparken.fragments.licenseplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.exception.EmbedderException;

import java.util.List;

import app.adapters.LicensePlateAdapter;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import app.database.TicketDatabase;

import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

public class LicensePlateListFragment extends Fragment implements View.OnClickListener,
        LicensePlateAdapter.LicensePlateListener {
    protected LicensePlateAdapter adapter;
    protected View emptyView;
    protected ListView listView;
    private WearSyncPhoneService plateSyncer;
    protected TicketDatabase store;

    /**
     * Implemented by the host activity. It receives a plate number, or null when the empty view is
     * tapped.
     */
    public interface PlateSelectionListener {
        void onPlateChosen(String licensePlate);
    }

    public static LicensePlateListFragment newInstance() {
        return new LicensePlateListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked at attach time so the casts in selectPlate and onClick cannot fail later;
        // otherwise an EmbedderException names both classes.
        if (!(activity instanceof PlateSelectionListener)) {
            throw new EmbedderException(this, activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LibHandyParkenApp app = (LibHandyParkenApp) requireActivity().getApplication();
        this.store = app.getDatabase();
        this.adapter = new LicensePlateAdapter(requireActivity());
        this.plateSyncer = WearSyncPhoneService.createInstance(requireActivity());

        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_licenseplate_managementlist, container, false);

        this.listView = (ListView) view.findViewById(ViewIds.licenseplatemanagerlist);
        // The adapter is created once in onCreate and retained with the fragment; each new view
        // reattaches the listener and the adapter.
        this.adapter.setListener(this);
        listView.setAdapter(this.adapter);

        this.emptyView = view.findViewById(ViewIds.licenseplatemanagerlist_empty);
        emptyView.setOnClickListener(this);
        // The ListView shows this view when the adapter has no rows, and a tap on it also triggers
        // onClick.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long dbLpId) {
                // Uses the row ID as the plate's database ID, then resolves it to the plate
                // number.
                LicensePlate lp = store.getLicensePlate(dbLpId);
                selectPlate(lp.getNumber());
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDeleteClick(long licensePlateDbId) {
        // Deletes, then rereads the whole list, so the adapter and the watch get the same
        // post-delete data. notifyDataSetChanged runs last so the ListView redraws from it.
        store.deleteLicensePlate(licensePlateDbId);
        List<LicensePlate> plates = store.getAllLicensePlates();
        this.adapter.setLicensePlates(plates);
        this.plateSyncer.syncLicensePlatesToWatch(plates);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        store.open();
        // Reloads on every resume, opening the database first because getAllLicensePlates needs
        // it.
        adapter.setLicensePlates(store.getAllLicensePlates());
        adapter.notifyDataSetChanged();
    }

    protected void selectPlate(String plate) {
        PlateSelectionListener listener = (PlateSelectionListener)requireActivity();
        listener.onPlateChosen(plate);
    }

    @Override
    public void onEditClick(String licensePlate) {
        selectPlate(licensePlate);
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            ((PlateSelectionListener)requireActivity()).onPlateChosen(null);
        }
    }
}
