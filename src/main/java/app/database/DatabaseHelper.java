/*
 * Owns the SQLite database file handyparken.db at schema version 20 as a process-wide singleton. A
 * fresh database gets its seven tables from the table helper classes, two background tasks that
 * load parking zone and stripe data from raw resources, and city and payment method rows parsed
 * from bundled JSON. onUpgrade runs a fall-through switch, so every step from the stored version
 * up to the last case runs in order. recreateDatabase drops and rebuilds everything with the same
 * imports.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethodWrapper;
import at.galvevio.android.libhandyparken.service.net.GeoParkingSerializer;
import at.galvevio.android.libhandyparken.service.net.Result;
import app.legacy.LegacyPlateReader;
import at.galvevio.android.libhandyparken.R;
import app.service.response.CitiesResponse;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Runs GeoParkingSerializer.importZonesFromRaw off the calling thread; any exception is logged
	 * and turned into a failed Result instead of escaping the task.
	 */
	private static class AssetImportTask extends AsyncTask<Void, Void, Result> {
		private final Context context;
		private final int resourceId;
		private final String fileName;

		public AssetImportTask(Context context, int resourceId, String fileName) {
			this.context = context;
			this.resourceId = resourceId;
			this.fileName = fileName;
		}

		@Override
		protected Result doInBackground(Void... params) {
			try {
				GeoParkingSerializer.importZonesFromRaw(context, this.resourceId, this.fileName);
				return new Result(true);
			} catch (Exception e) {
				Log.w(TAG, "Initial importing to " + this.fileName + " failed", e);
				return new Result(e);
			}
		}
	}

	private static DatabaseHelper instance = null;
	protected static final String TAG = "c";
	
	private Context context;
	
	protected DatabaseHelper(Context context) { 
		// Raising the version number makes SQLiteOpenHelper call onUpgrade with the stored version
		// on the next open.
		super(context, "handyparken.db", null, 20);
		
		this.context = context;
	}

	/**
	 * Synchronized so concurrent first calls build only one helper; the context from the first
	 * call is kept and later ones are ignored.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		
		return instance; 
	}

	private void importParkingData() {
		// execute() returns at once, so the zone and stripe import finishes after the caller has
		// moved on, and its failures appear only in the task's log.
		new AssetImportTask(context, R.raw.parking_zones, "parking_zones.serialized").execute();
		new AssetImportTask(context, R.raw.parking_stripes, "parking_stripes.serialized").execute();
	}

	/**
	 * Reads the raw cities JSON as UTF-8, parses it through CitiesResponse and writes it with
	 * CityTable.saveCities; any failure is logged and swallowed, leaving the database usable
	 * without bundled cities.
	 */
	private void importCities(SQLiteDatabase db) {
		try {
			InputStream is = context.getResources().openRawResource(R.raw.cities);
			String response = IOUtils.toString(is, Charsets.UTF_8);
			IOUtils.closeQuietly(is);

			JSONObject o = new JSONObject(response);
			CitiesResponse cr = CitiesResponse.fromJson(context, o);

			new CityTable().saveCities(db, Arrays.asList(cr.cities));
		} catch (Exception e) {
			Log.e(TAG, "City import from assets failed", e);
		}
	}

	private void importAssetData(SQLiteDatabase db) {
		importCities(db);
		importPaymentMethods(db);
	}
	
	/**
	 * insertAll clears the paymentMethod table first, so this replaces rather than adds; its
	 * RuntimeException on a failed row lands in the catch below.
	 */
	private void importPaymentMethods(SQLiteDatabase aDb) {
		try {
			InputStream is = context.getResources().openRawResource(R.raw.payment_methods);
			String response = IOUtils.toString(is, Charsets.UTF_8);
			IOUtils.closeQuietly(is);

			TicketPaymentMethodWrapper paymentMethods = TicketPaymentMethodWrapper.Companion.fromJson(response);

			new PaymentMethodTable().insertAll(aDb, paymentMethods.getPaymentMethods());
		} catch (Exception e) {
			Log.e(TAG, "City import from assets failed", e);
		}
	}

	/**
	 * Creates the seven tables in a fixed order and starts the parking data import, but loads no
	 * cities or payment methods; onCreate and recreateDatabase follow it with importAssetData.
	 */
	protected void createTables(SQLiteDatabase db) {
		LicensePlateTable plateTable = new LicensePlateTable();
		CityTable cityTable = new CityTable();
		ParkingZoneTable zoneTable = new ParkingZoneTable();
		TicketTable ticketTable = new TicketTable();
		TopUpValueTable stripesTable = new TopUpValueTable();
		UserInfoTable userInfoTable = new UserInfoTable();
		PaymentMethodTable paymentMethodTable = new PaymentMethodTable();

		plateTable.createTable(db);
		cityTable.createTable(db);
		zoneTable.createTable(db);
		ticketTable.createTable(db);
		stripesTable.createTable(db);
		userInfoTable.createTable(db);
		paymentMethodTable.createTable(db);

		// Anything thrown while starting the import tasks is dropped so that the freshly created
		// tables are kept.
		try {
			importParkingData();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Every table is dropped before recreation, so all stored plates, tickets and user info are
	 * lost along with the imported data.
	 */
	protected void recreateDatabase(SQLiteDatabase db) {
		LicensePlateTable plateTable = new LicensePlateTable();
		CityTable cityTable = new CityTable();
		ParkingZoneTable zoneTable = new ParkingZoneTable();
		TicketTable ticketTable = new TicketTable();
		TopUpValueTable stripesTable = new TopUpValueTable();
		UserInfoTable userInfoTable = new UserInfoTable();
		PaymentMethodTable paymentMethodTable = new PaymentMethodTable();

		plateTable.dropTable(db);
		cityTable.dropTable(db);
		zoneTable.dropTable(db);
		ticketTable.dropTable(db);
		stripesTable.dropTable(db);
		userInfoTable.dropTable(db);
		paymentMethodTable.dropTable(db);

		createTables(db);
		importAssetData(db);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		importAssetData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		new StringBuilder().append("Upgrading database from version ").append(oldVersion).append(" to ").append(newVersion);
		switch (oldVersion) {
			case 1:
				// Plates are read before recreateDatabase drops the licenseplates table, otherwise
				// they would be lost.
				List<String> oldPlates = LegacyPlateReader.readLicensePlates(db);
				
				// Import data
				recreateDatabase(db);

				LicensePlateTable plateTable = new LicensePlateTable();
				for (String plate : oldPlates) {
					// Trims, uppercases with German rules and strips everything but digits,
					// letters and '+'; for example " w-123 ab " becomes "W123AB".
					plate = plate.trim().toUpperCase(Locale.GERMAN).replaceAll("[^0-9A\\p{L}+]", "");
					// Plates made only of punctuation or spaces end up empty and are skipped.
					if (!plate.equals("")) {
						new StringBuilder().append("Importing license plate \"").append(plate).append("\"");
						// LicensePlateTable.insert skips numbers already present, so duplicates in
						// the legacy list are stored once.
						plateTable.insert(db, new LicensePlate(0, plate, "", false));
					}
				}
			case 2:
				new TicketTable().addTypeColumn(db);
			case 3:
				new TicketTable().addBookingColumns(db);
			case 4:
				new TicketTable().addCarfinderColumns(db);
			case 5:
				// The city rows are replaced wholesale, and the stored city config timestamp is
				// reset so the next city config load fetches everything again.
				new CityTable().deleteAll(db);
				importCities(db);
				((LibHandyParkenApp)this.context.getApplicationContext()).getSettings().setCcLastModified(null);
			case 6:
				new TicketTable().addPriceDetailColumn(db);
			case 7:
				new CityTable().addEnabledColumn(db);
			case 8:
				new ParkingZoneTable().upgradeFromVersion8(db);
			case 9:
				new CityTable().enableAllCities(db);
				new ParkingZoneTable().upgradeFromVersion9(db);
			case 10:
				new CityTable().addPopupColumns(db);
			case 11:
				new ParkingZoneTable().upgradeFromVersion11(db);
			case 12:
				new TicketTable().addStoppedColumn(db);
			case 13:
				new CityTable().addSmsColumns(db);
				new ParkingZoneTable().upgradeFromVersion13(db);
			case 14:
				new ParkingZoneTable().upgradeFromVersion14(db);
				new CityTable().addParkingColumns(db);
			case 15:
				new UserInfoTable().addContactColumns(db);
				new CityTable().addPaymentMethodColumn(db);
				new TicketTable().addPaymentColumns(db);
			case 16:
				new PaymentMethodTable().addPriorityColumn(db);
				// Unlike case 5, the existing city rows are not deleted before importCities runs.
				importCities(db);
			case 17:
				new UserInfoTable().addDcbEnabledColumn(db);
				importCities(db);
			case 18:
				new CityTable().addExternalInfoUrlColumn(db);
			case 19:
				new CityTable().addEpMigrationColumns(db);
				new UserInfoTable().addMigrationStatusColumn(db);
		}

		// Runs after every upgrade path, including an old version no case matches; a failure is
		// only logged so the upgrade itself still completes.
		try {
			LibHandyParkenApp.getInstance().getSettings().setCcLastModified(null);
		} catch (Exception e) {
			Log.e(TAG, "Clearing cc-timestamp on DB update failed.");
		}
	}
}
