/*
 * Owns the app's single SQLite database: creates seven tables through their DAOs, seeds cities and
 * payment methods from bundled JSON resources, and starts background tasks that serialize default
 * geo parking data into files. On a version change it runs a fall-through migration chain, so each
 * step from the stored version up to 20 runs in order. After any upgrade it clears the stored
 * city-config timestamp flag. One instance is shared through getInstance, and the persistence
 * provider reuses it to reset all tables.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethodWrapper;
import at.galvevio.android.libhandyparken.service.database.legacy.LoadLegacyLicensePlates;
import at.galvevio.android.libhandyparken.service.net.AsyncTaskResult;
import at.galvevio.android.libhandyparken.service.net.GeoParkingZoneSerializer;
import at.galvevio.android.libhandyparken.service.net.response.CityConfigResponse;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class DbHelper extends SQLiteOpenHelper {

    protected static final String TAG =
        DbHelper.class.getSimpleName();

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 20;
    /**
     * The platform compares the stored version with DATABASE_VERSION: no database file leads to
     * onCreate, and a lower stored version leads to onUpgrade with that version as oldVersion.
     */
    private static final String DATABASE_NAME = "handyparken.db";

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static DbHelper instance = null;

    /**
     * Used to open raw resources, to start the geo import tasks and to reach the application
     * object during migration. It is the context from the first getInstance call.
     */
    private Context context;


    protected DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build only one helper. The context argument is
     * ignored once the instance exists.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    /**
     * Shared by onCreate and recreateTablesOnUpdate. Tables are created before the geo import
     * starts, and the import runs outside the database.
     */
    protected void createTables(SQLiteDatabase database) {
        LicensePlateDAO lpDao = new LicensePlateDAO();
        CityDAO cityDao = new CityDAO();
        ZoneDAO zoneDao = new ZoneDAO();
        TicketDAO ticketDao = new TicketDAO();
        TopUpDAO topUpDao = new TopUpDAO();
        UserInfoDAO uiDao = new UserInfoDAO();
        PaymentMethodDAO pmDao = new PaymentMethodDAO();

        lpDao.createTable(database);
        cityDao.createTable(database);
        zoneDao.createTable(database);
        ticketDao.createTable(database);
        topUpDao.createTable(database);
        uiDao.createTable(database);
        pmDao.createTable(database);

        // Only a failure while starting the tasks is caught here. Errors during the background
        // work are logged inside the task, so table creation never fails because of geo data.
        try {
            importGeoParkingData();
        } catch(Exception e) {
            // continue without the default geo parking data
        }
    }

    /**
     * Starts two independent AsyncTasks and returns at once. The serialized files may not exist
     * yet when onCreate finishes.
     */
    private void importGeoParkingData() {
        Log.v(TAG, "importGeoParkingData (load default JSON files");
        new GeoParkingDataImporterThread(context, R.raw.parking_zones, HPFileProvider.FILE_GEOPARKINGZONE).execute();
        new GeoParkingDataImporterThread(context, R.raw.parking_stripes, HPFileProvider.FILE_GEOPARKINGSTRIPE).execute();
    }

    /**
     * Reads the payment_methods resource as UTF-8, parses it into a wrapper and inserts its list.
     * Any exception is logged and swallowed, so the database is still created, just without
     * default payment methods.
     */
    private void insertPaymentMethodDefaults(SQLiteDatabase database) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.payment_methods);
            String jsonData = IOUtils.toString(inputStream, Charsets.UTF_8);
            IOUtils.closeQuietly(inputStream);
            TicketPaymentMethodWrapper config =
                    TicketPaymentMethodWrapper.Companion.fromJson(jsonData);
            new PaymentMethodDAO().insert(database, config.getPaymentMethods());
        } catch (Exception e) {
            Log.e(TAG, "City import from assets failed", e);
        }

    }


    /**
     * Reads the cities resource as UTF-8, parses it with the context, and inserts the resulting
     * array as a list. Parse or insert failures are logged and ignored.
     */
    private void insertCityDefaults(SQLiteDatabase database) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.cities);
            String jsonData = IOUtils.toString(inputStream, Charsets.UTF_8);
            IOUtils.closeQuietly(inputStream);
            CityConfigResponse config =
                    CityConfigResponse.fromJson(context, new JSONObject(jsonData));
            new CityDAO().insertCities(database, Arrays.asList(config.cities));
        } catch (Exception e) {
            Log.e(TAG, "City import from assets failed", e);
        }

    }

    /**
     * Runs only after the tables exist. Each insert handles its own failure, so a broken city file
     * does not stop the payment methods from loading.
     */
    private void insertDefaults(SQLiteDatabase database) {
        insertCityDefaults(database);
        insertPaymentMethodDefaults(database);
    }

    /**
     * The platform calls this inside its own transaction when the database file is new.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
        insertDefaults(database);
    }

    /**
     * Wipes every table, including license plates, tickets and user info, and rebuilds the
     * fresh-install state, geo import included. Used by the version-1 migration and by the
     * provider's clearAll.
     */
    protected void recreateTablesOnUpdate(SQLiteDatabase db) {
        new LicensePlateDAO().dropTable(db);
        new CityDAO().dropTable(db);
        new ZoneDAO().dropTable(db);
        new TicketDAO().dropTable(db);
        new TopUpDAO().dropTable(db);
        new UserInfoDAO().dropTable(db);
        new PaymentMethodDAO().dropTable(db);
        createTables(db);
        insertDefaults(db);
    }

    /**
     * Each case lacks a break, so execution falls through to every later step. For example,
     * oldVersion 17 runs the 17→18 step, then 18→19, then 19→20, and stops at default.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs that the database is being upgraded
        Log.i(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion);

        // migration chain
        switch (oldVersion) {
            case 1:
                // Plates are read before the recreate step, because recreateTablesOnUpdate drops
                // the license plate table.
                List<String> oldLicensePlates = LoadLegacyLicensePlates.loadLicensePlates(db);
                recreateTablesOnUpdate(db);
                // migrate license plates
                LicensePlateDAO lpd = new LicensePlateDAO();
                for (String licensePlate : oldLicensePlates) {
                    // Upper-cases with German rules and strips everything except digits, letters
                    // and '+'. For example, " w 123ab " becomes "W123AB", and "-" becomes "" and
                    // is skipped.
                    licensePlate = licensePlate.trim().toUpperCase(Locale.GERMAN).replaceAll("[^0-9A\\p{L}+]", "");
                    if (licensePlate.equals("")) continue; // never import empty license plates
                    Log.v(TAG, "Importing license plate \"" + licensePlate + "\"");
                    // Each imported plate gets an empty second field and a false flag, so none is
                    // protected.
                    lpd.addLicensePlate(db, new LicensePlate(0, licensePlate, "", false));
                }
                // fall-through
            case 2:
                TicketDAO ticketDao = new TicketDAO();
                ticketDao.updateTableFrom2To3(db);
            case 3:
                TicketDAO ticketDao3 = new TicketDAO();
                ticketDao3.updateTableFrom3To4(db);
            case 4:
                TicketDAO ticketDao4 = new TicketDAO();
                ticketDao4.updateTableFrom4To5(db);
            // Deletes every city row and reloads them from the raw resource. It then sets the
            // application's stored city-config last-modified value to null.
            case 5:
                // replace the cities with the defaults from the raw resource
                CityDAO cityDao = new CityDAO();
                cityDao.deleteAll(db);
                insertCityDefaults(db);
                // reset the stored city config timestamp
                ((LibHandyParkenApp) context.getApplicationContext()).getConfiguration()
                        .setCityConfigLastModifiedTimestamp(null);
            case 6:
                TicketDAO ticketDao8 = new TicketDAO();
                ticketDao8.updateTableFrom6To7(db);
            case 7:
                CityDAO cityDao9 = new CityDAO();
                cityDao9.updateTableFrom7To8(db);

            case 8:
                ZoneDAO zd9 = new ZoneDAO();
                zd9.updateTableFrom8To9(db);
            case 9:
                new CityDAO().updateTableFrom9To10(db);
                new ZoneDAO().updateTableFrom9To10(db);
            case 10:
                Log.i(TAG, "Updating database from 10 to 11");
                CityDAO cityDao10 = new CityDAO();
                cityDao10.updateTableFrom10To11(db);
            case 11:
                Log.i(TAG, "Updating database from 11 to 12");
                ZoneDAO zoneDao12 = new ZoneDAO();
                zoneDao12.updateTableFrom11To12(db);
            case 12:
                Log.i(TAG, "Updating database from 12 to 13");
                TicketDAO ticketDao13 = new TicketDAO();
                ticketDao13.updateTableFrom12To13(db);
            case 13:
                Log.i(TAG, "Updating database from 13 to 14");
                CityDAO cityDao14 = new CityDAO();
                cityDao14.updateTableFrom13To14(db);
                ZoneDAO zoneDao14 = new ZoneDAO();
                zoneDao14.updateTableFrom13To14(db);
            case 14:
                Log.i(TAG, "Updating database from 14 to 15");
                ZoneDAO zoneDao15 = new ZoneDAO();
                zoneDao15.updateTableFrom14To15(db);
                CityDAO citiesDao15 = new CityDAO();
                citiesDao15.updateTableFrom14To15(db);
            case 15:
                Log.i(TAG, "Updating database from 15 to 16");
                UserInfoDAO uiDao = new UserInfoDAO();
                uiDao.updateTableFrom15To16(db);
                CityDAO cDao = new CityDAO();
                cDao.updateTableFrom15to16(db);
                TicketDAO tDao = new TicketDAO();
                tDao.updateTableFrom15To16(db);
            case 16:
                Log.i(TAG, "Updating database from 16 to 17");
                PaymentMethodDAO pmdao17 = new PaymentMethodDAO();
                pmdao17.updateTableFrom16to17(db);
                insertCityDefaults(db); // restore new and updated values
            case 17:
                Log.i(TAG, "Updating database from 17 to 18");
                UserInfoDAO uddao18 = new UserInfoDAO();
                uddao18.updateTableFrom17To18(db);
                insertCityDefaults(db); // restore all values from assets
            case 18:
                Log.i(TAG, "Updating database from 18 to 19");
                CityDAO cityMoveDataDao = new CityDAO();
                cityMoveDataDao.updateTableFrom16to17(db);
            case 19:
                Log.i(TAG, "Updating database from 19 to 20");

                CityDAO cDao19 = new CityDAO();
                cDao19.updateTableFrom19to20(db);

                UserInfoDAO uiDao19 = new UserInfoDAO();
                uiDao19.updateTableFrom19To20(db);
            // Reached after the 19→20 step, and directly for any oldVersion without a case.
            default:
                break;
        }
        // clear the city config timestamp flag
        try {
            // Runs after every upgrade, whatever the starting version. It goes through the static
            // app instance, and any failure is only logged so the upgrade still completes.
            LibHandyParkenApp.getInstance().getConfiguration().clearTimestampFlag("cc_last_modified");
        }
        catch (Exception e) {
            Log.e(TAG, "Clearing cc-timestamp on DB update failed.");
        }
    }

    /**
     * Static nested class, so it holds no reference to the helper. The result carries true on
     * success or the caught exception.
     */
    private static class GeoParkingDataImporterThread extends AsyncTask<Void, Void, AsyncTaskResult<Boolean>> {
        private final Context context;
        private final int rawResourceId;
        private final String outfileName;

        public GeoParkingDataImporterThread(Context context, int rawResourceId, String outfileName) {
            this.context = context;
            this.rawResourceId = rawResourceId;
            this.outfileName = outfileName;
        }

        @Override
        protected AsyncTaskResult<Boolean> doInBackground(Void... params) {
            try {
                // Turns the raw resource into the named output file off the main thread. Any
                // exception is logged and wrapped rather than thrown.
                GeoParkingZoneSerializer.serializeGeoParkingData(context, rawResourceId, outfileName);
                return new AsyncTaskResult<Boolean>(true);
            } catch (Exception e) {
                Log.w(DbHelper.TAG, "Initial importing to "+outfileName+" failed", e);
                return new AsyncTaskResult<Boolean>(e);
            }
        }
    }
}
