/*
 * Creates or edits one stored license plate. newInstance puts the plate number into the arguments.
 * onCreate reads it back, treats null as a new plate with ID 0 and otherwise loads the stored
 * plate, which onCreateView needs for the protection flag and the prefilled text. Pressing save
 * runs saveAndBroadcast, which validates and writes through validateAndSave and then sends
 * "UpdateLicensePlates" locally. Only on success does onClick push all plates to the watch and
 * close the activity.
 */
package at.galvevio.android.libhandyparken.fragments.licenseplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.LicensePlate;

import java.util.Locale;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.formatter.LicensePlateValidation;

import app.database.TicketDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class LicensePlateDetailFragment extends Fragment implements View.OnClickListener {

	private final static String TAG = "LicensePlateDetailFragment";

	private EditText plateInput;
	private EditText descriptionInput;

	private WearSyncPhoneService plateSyncer;

	private TicketDatabase store;

	private LibHandyParkenApp app;

	private String plateNumber;
	private EditMode mode;

	private LicensePlate plate;

	private Button saveButton;

	/**
	 * Returns true only after a successful insert or update. A validation error or failed insert
	 * leaves an error on the input and returns false, so the screen stays open.
	 */
	private boolean validateAndSave() {
		long plateId = plate.getId();
		// Trims first, then upper-cases with a fixed German locale, so " w 123ab " is checked and
		// stored as "W 123AB".
		String plateText = plateInput.getText().toString().trim().toUpperCase(Locale.GERMAN);

		String plateDescription = descriptionInput.getText().toString();
		// Cut to the same 15 characters as the LengthFilter on the field; a 20-character text
		// keeps its first 15.
		if (plateDescription.length() > 15) {
			plateDescription = plateDescription.substring(0, 15);
		}

		// Lengths count the trimmed text: "AB" (2) fails the minimum, 3 to 12 characters pass, and
		// 13 fails the maximum.
		if( plateText.equals("")) {
			plateInput.setError(getString(StringIds.licenseplate_detail_formaterror_empty));
		}  else if(plateText.length() < 3) {
			plateInput.setError(getString(StringIds.licenseplate_detail_formaterror_min));
		}  else if (plateText.length() > 12) {
			plateInput.setError(getString(StringIds.licenseplate_detail_formaterror_max));
		}  else if (!plateText.equals("")) {
			// This local shadows the field. The protection flag is copied from the loaded plate,
			// so saving keeps it unchanged.
			LicensePlate plate = new LicensePlate(plateId, plateText, plateDescription.trim(), this.plate.isProtected());
			// A nonzero ID means onCreate loaded the plate from the database; a new plate carries
			// the 0 set there.
			if (plateId != 0) { // Modify
				return store.updateLicensePlate(plate);
			}
			// Insert
			else if (store.insertLicensePlate(plate)) {
				((LibHandyParkenApp) requireActivity().getApplication()).getSettings().setLastSelectedLicensePlateNumber(plate.getNumber());
				// The analytics count is refreshed only after an insert, since an update leaves
				// the number of plates unchanged.
				app.getAnalytics().setLicensePlateCount(store.countLicensePlates());
				return true;
			}
			else {
				// A failed insert shows a dialog naming the plate, adds a field error, and falls
				// through to return false.
				MaterialAlertDialogBuilder ad = new MaterialAlertDialogBuilder(requireActivity());
				ad.setTitle(StringIds.licenseplate_detail_inserterrordialog_title);
				ad.setMessage(getString(StringIds.licenseplate_detail_inserterrordialog_message, plate.getNumber()));
				ad.setPositiveButton(StringIds.licenseplate_detail_inserterrordialog_btnok, null);
				ad.create().show();

				plateInput.setError(getString(StringIds.licenseplate_detail_insert_edittext_error));
			}
		} else {
			Log.e(TAG, "Unexpected situation when validating the license plate.");
		}

		return false;
	}

	private boolean saveAndBroadcast() {
		if (validateAndSave()) {
			// The broadcast goes out only after a successful save, so listeners reload a list that
			// already holds the change.
			LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(new Intent("UpdateLicensePlates"));
			return true;
		}
		return false;
	}

	public static LicensePlateDetailFragment newInstance(String licensePlate) {
		LicensePlateDetailFragment fragment = new LicensePlateDetailFragment();

		Bundle args = new Bundle();
		args.putString("licenseplate", licensePlate);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A null argument selects create mode. getArguments must be non-null, which holds when the
		// fragment is built through newInstance.
		plateNumber = getArguments().getString("licenseplate");
		mode = plateNumber != null ? EditMode.EDIT : EditMode.NEW;

		plateSyncer = WearSyncPhoneService.createInstance(requireActivity());
		app = (LibHandyParkenApp) requireActivity().getApplication();
		store = app.getDatabase();
		// Opened here because the lookup below needs the database before any view exists.
		store.open();
		if(plateNumber != null) {
			plate = store.getLicensePlateByNumber(plateNumber);
			requireActivity().setTitle(StringIds.activity_title_lpmgmt_edit);
		} else {
			plate = new LicensePlate(0, "", "", false);
			requireActivity().setTitle(StringIds.activity_title_lpmgmt_create);
		}

		setHasOptionsMenu(true);
		// The instance is kept across configuration changes, so plate and mode survive a rotation
		// without rereading the arguments.
		setRetainInstance(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.licenseplatedetail_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_licenseplate_detail, container, false);

		this.plateInput = (EditText) view.findViewById(ViewIds.licenseplate_number);
		this.descriptionInput = (EditText) view.findViewById(ViewIds.licenseplate_description);

		// The visible-password variation together with no suggestions keeps the keyboard from
		// autocorrecting plate text.
		plateInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// A protected plate can still get a description, but its number field is disabled.
		plateInput.setEnabled(!plate.isProtected());
		plateInput.setFilters(LicensePlateValidation.getNewLicensePlateInputFilters());

		this.saveButton = (Button) view.findViewById(ViewIds.licenseplate_save_button);
		saveButton.setOnClickListener(this);

		if (mode == EditMode.NEW) {
		} else if (mode == EditMode.EDIT) {
			plateInput.setText(plate.getNumber());
            descriptionInput.setText(plate.getDescription());
		}

		descriptionInput.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(15)});
		descriptionInput.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private enum EditMode {
		NEW, EDIT
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Opens the database again on every resume, as onCreate did once, before a save click can
		// use it.
		store.open();
	}

    @Override
    public void onClick(View v) {
        // Watch sync and finish follow only a successful save; on failure the user stays on the
        // screen to correct the input.
        if( v == saveButton ){
            if (saveAndBroadcast()) {
                plateSyncer.syncLicensePlatesToWatch(store.getAllLicensePlates());
                requireActivity().finish();
            }
        }
    }
}
