/*
 * Lists the stored license plates and sends the user to the hosting activity's edit screen, either
 * for a tapped plate or, through the empty-list placeholder, for a new one. The instance is
 * retained, so the adapter and persistence provider built in onCreate survive view recreation, and
 * onCreateView reattaches them to the new views. onResume reloads the plates each time the
 * fragment comes back to the front. Deletions requested through the adapter reload the list and
 * push it to the watch sync service.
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
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.adapters.LicensePlateListAdapter;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.exception.EmbedderException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

import java.util.List;

public class LicensePlateManagementFragment extends Fragment implements
		android.view.View.OnClickListener,
		LicensePlateListAdapter.LicensePlateListAdapterEmbedder {

	/**
	 * Has to be implemented by the activity embedding this fragment
	 */
	public interface LicensePlateManagementFragmentEmbedder {
		/**
		 * Launches the license plate edit screen
		 * 
		 * @param plate the license plate number, or null for a new one
		 */
		void launchLicenseEditScreen(String plate);

	}

	public static LicensePlateManagementFragment createInstance() {

		LicensePlateManagementFragment fragment = new LicensePlateManagementFragment();

		return fragment;
	}

	protected static final String TAG = "LicensePlateManagementFragment";

	protected ListView plateList;
	protected LicensePlateListAdapter adapter;
	protected View licenseplatemanagerlistEmpty;
	protected PersistenceProvider pp;
	private WearSyncPhoneService wearSyncPhoneService;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Checked here so the unchecked casts of getActivity() in launchLicenseEditScreen and
		// onClick cannot fail later.
		if (!(activity instanceof LicensePlateManagementFragmentEmbedder)) {
			throw new EmbedderException(this, activity);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs once per instance because of setRetainInstance below; the adapter starts empty and
		// is filled in onResume.
		pp = ((LibHandyParkenApp) getActivity().getApplication())
				.getPersistenceProvider();

		adapter = new LicensePlateListAdapter(getActivity());

		wearSyncPhoneService = WearSyncPhoneService.createInstance(getActivity());

		setHasOptionsMenu(true);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_licenseplate_managementlist,
				container, false);

		plateList = (ListView) v.findViewById(R.id.licenseplatemanagerlist);

		// Registers this fragment as the adapter's callback target, so the adapter can reach
		// deleteLicensePlate and launchDetailFragment.
		adapter.setLicensePlateListAdapterEmbedder(this);
		plateList.setAdapter(adapter);

		licenseplatemanagerlistEmpty = v
				.findViewById(R.id.licenseplatemanagerlist_empty);
		licenseplatemanagerlistEmpty.setOnClickListener(this);
		// The list shows this view whenever the adapter has no rows, and tapping it opens the edit
		// screen for a new plate through onClick.
		plateList.setEmptyView(licenseplatemanagerlistEmpty);

		plateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The row id reported by the adapter is used as the stored plate id, and the edit
				// screen receives that plate's number.
				LicensePlate l = pp.loadLicensePlateById(id);
				String number = l.getNumber();
				launchLicenseEditScreen(number);
			}
		});

		return v;
	}

	protected void launchLicenseEditScreen(String plate) {
		LicensePlateManagementFragmentEmbedder embedder = (LicensePlateManagementFragmentEmbedder) getActivity();
		embedder.launchLicenseEditScreen(plate);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opened before loading. Reloading on every resume makes changes from the edit screen
		// visible on return.
		pp.open();
		adapter.setLicensePlates(pp.loadLicensePlates());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void deleteLicensePlate(long id) {
		// Reloads from storage after deleting instead of dropping the row locally, so the adapter
		// and the watch receive the same post-delete list.
		pp.deleteLicensePlate(id);
		List<LicensePlate> licensePlates = pp.loadLicensePlates();
		adapter.setLicensePlates(licensePlates);

		wearSyncPhoneService.syncLicensePlatesToWatch(licensePlates);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void launchDetailFragment(String number) {
		launchLicenseEditScreen(number);
	}

	@Override
	public void onClick(View v) {
		// Only the empty-list placeholder registers this listener; null asks the embedder for a
		// new plate.
		if (v == licenseplatemanagerlistEmpty) {
			((LicensePlateManagementFragmentEmbedder) getActivity())
					.launchLicenseEditScreen(null);
		}
	}

}
