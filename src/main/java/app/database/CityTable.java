/*
 * Stores the city list in the SQLite table city and rebuilds City objects from it, attaching each
 * city's zones and top-up values through ParkingZoneTable and TopUpValueTable. saveCities replaces
 * everything in one transaction: it recreates the zone and top-up tables, empties city, then
 * inserts each city followed by its zones and top-up values under the id insertCity returns.
 * loadAll and loadCityById first build per-city maps of zones and top-up values, then turn each
 * cursor row into a City through readCity. The add...Column methods upgrade older schemas through
 * ColumnMigrator, which skips columns that already exist.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.entities.Zone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CityTable {
    protected static final String TAG = "a";
    /**
     * Schema for a new install; every column added by the add...Column methods below is listed
     * here too, with the same defaults, so a new table and an upgraded one end up alike.
     */
    private static final String CREATE_TABLE = "CREATE TABLE city(ct_id INTEGER PRIMARY KEY,ct_name TEXT,ct_description TEXT,ct_imageurl TEXT,"
            + "ct_infourl TEXT,ct_external_info_url TEXT,ct_infoimageurl TEXT,ct_gpslatitude DOUBLE,ct_gpslongitude DOUBLE,"
            + "ct_enabled INTEGER DEFAULT 1, ct_popup_date TEXT, ct_popup_text TEXT, ct_service_msisdn TEXT, ct_sms_name TEXT, ct_parkingzone TEXT, ct_parkingstripe TEXT, ct_paymentmethod TEXT,"
            + "ct_epmigration INTEGER DEFAULT 0, ct_epmigration_cutofftimestamp TEXT) ";
    /**
     * Adds a column only when it is missing, so the upgrade methods can run more than once without
     * failing.
     */
    protected final ColumnMigrator migrator = new ColumnMigrator();

    /**
     * Joins the strings with commas and no trailing separator, e.g. [card, sms] becomes
     * "card,sms"; a null or empty list gives an empty string, which splitList turns back into an
     * empty list.
     */
    public static String joinList(List list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String string : (List<String>) list) {
                builder.append(string);
                builder.append(",");
            }
            // Drops the comma appended after the last element; the list is non-empty on this
            // branch, so there is always one to remove.
            builder.setLength(builder.length() - 1);
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Inverse of joinList: "card,sms" gives [card, sms]. Null or empty input gives a new
     * modifiable ArrayList, otherwise a fixed-size list backed by the split array, on which add
     * and remove throw.
     */
    public static List splitList(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList();
        } else {
            return Arrays.asList(value.split(","));
        }
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Builds one City from the cursor's current row without moving the cursor. The id is read by
     * position, so the query must select ct_id first, as both queries here do; every other column
     * is looked up by name. A city with no entry in the zones or topUpValues maps gets empty
     * arrays, and ct_enabled and ct_epmigration become true only for the stored value 1.
     */
    protected City readCity(Cursor parkingZoneCursor, Map zones, Map topUpValues, boolean forcedEnable) {
        long cityId = parkingZoneCursor.getLong(0);
        /* Reading payment method */
        List paymentMethod = splitList(parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_paymentmethod")));
        /* Creating new City object */
        City city = new City(
                cityId,
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_name")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_description")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_imageurl")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_infourl")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_external_info_url")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_infoimageurl")),
                parkingZoneCursor.getDouble(parkingZoneCursor.getColumnIndex("ct_gpslatitude")),
                parkingZoneCursor.getDouble(parkingZoneCursor.getColumnIndex("ct_gpslongitude")),
                topUpValuesFor(cityId, topUpValues),
                zonesFor(cityId, zones),
                parkingZoneCursor.getInt(parkingZoneCursor.getColumnIndex("ct_enabled")) == 1,
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_popup_date")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_popup_text")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_service_msisdn")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_sms_name")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_parkingzone")),
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_parkingstripe")),
                paymentMethod,
                parkingZoneCursor.getInt(parkingZoneCursor.getColumnIndex("ct_epmigration")) == 1,
                parkingZoneCursor.getString(parkingZoneCursor.getColumnIndex("ct_epmigration_cutofftimestamp"))
        );
        /* If this is a forced load, set this city as enabled, even if it hasn't been enabled previously */
        if (forcedEnable && parkingZoneCursor.getInt(parkingZoneCursor.getColumnIndex("ct_enabled")) != 1) {
            // Only the object is changed; the stored row keeps its value until the city is saved
            // again.
            city._setIsEnabled(true);
        }
        return city;
    }

    public int deleteAll(SQLiteDatabase db) {
        return db.delete("city", null, null);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS city");
    }

    /**
     * The id is boxed to a Long for the lookup, so the map's keys must be Long to match. A missing
     * entry gives an empty array rather than null. If the entry is not a List holding TopUpValue
     * objects, the failure is logged with the id and rethrown unchecked.
     */
    protected TopUpValue[] topUpValuesFor(long cityId, Map map) {
        TopUpValue[] topUpValues;
        try {
            List list = (List) map.get(cityId);
            if (list != null) {
                topUpValues = (TopUpValue[]) list.toArray(new TopUpValue[list.size()]);
                return topUpValues;
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("An exception was thrown in getTopUpValuesForCity for cityId %d", new Object[]{cityId}));
            throw new RuntimeException(e);
        }
        topUpValues = new TopUpValue[0];
        return topUpValues;
    }

    /**
     * Same lookup as topUpValuesFor; a missing list and an empty list both end in the zero-length
     * array at the bottom.
     */
    protected Zone[] zonesFor(long cityId, Map map) {
        Zone[] zones;
        try {
            if (!(map.get(cityId) == null || ((List) map.get(cityId)).size() == 0)) {
                zones = new Zone[((List) map.get(cityId)).size()];
                zones = (Zone[]) ((List) map.get(cityId)).toArray(zones);
                return zones;
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("An exception was thrown in getZonesForCity for cityId %d", new Object[]{cityId}));
            throw new RuntimeException(e);
        }
        zones = new Zone[0];
        return zones;
    }

    /**
     * Replaces all stored cities with the given list inside one transaction, dropping and
     * recreating the zone and top-up tables rather than emptying them. If any step throws, the
     * error is only logged: setTransactionSuccessful is skipped, so endTransaction rolls
     * everything back, the previous data stays, and the caller gets no exception.
     */
    public void saveCities(SQLiteDatabase db, List cities) {
        try {
            db.beginTransaction();
            ParkingZoneTable parkingZoneTable = new ParkingZoneTable();
            TopUpValueTable topUpValueTable = new TopUpValueTable();
            parkingZoneTable.dropTable(db);
            topUpValueTable.dropTable(db);
            parkingZoneTable.createTable(db);
            topUpValueTable.createTable(db);
            deleteAll(db);
            for (City city : (List<City>) cities) {
                // The city row goes in first because its zones and top-up values are stored under
                // the id it returns; with ct_id as INTEGER PRIMARY KEY, that row id equals the
                // city's own id.
                long cityId = insertCity(db, city);
                parkingZoneTable.insertZones(db, cityId, city.getZones());
                topUpValueTable.insertTopUpValues(db, cityId, city.getTopUpValues());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "An error happened while inserting the city list", e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Booleans are stored as 1 or 0 and the payment methods as one comma-joined string, matching
     * what readCity reads back. Returns the new row id, or -1 if the insert fails.
     */
    protected long insertCity(SQLiteDatabase db, City city) {
        ContentValues values = new ContentValues();
        values.put("ct_id", city.getId());
        values.put("ct_name", city.getName());
        values.put("ct_description", city.getDescription());
        values.put("ct_imageurl", city.getImageUrl());
        values.put("ct_infourl", city.getInfoUrl());
        values.put("ct_external_info_url", city.getExternalInfoUrl());
        values.put("ct_infoimageurl", city.getInfoImageUrl());
        values.put("ct_gpslatitude", city.getGpsLatitude());
        values.put("ct_gpslongitude", city.getGpsLongitude());
        values.put("ct_enabled", city.isEnabled() ? 1 : 0);
        values.put("ct_popup_date", city.getPopupDate());
        values.put("ct_popup_text", city.getPopupText());
        values.put("ct_service_msisdn", city.getServiceMsisdn());
        values.put("ct_sms_name", city.getSmsName());
        values.put("ct_parkingzone", city.getParkingZone());
        values.put("ct_parkingstripe", city.getParkingStripe());
        values.put("ct_paymentmethod", joinList(city.getPaymentMethod()));
        values.put("ct_epmigration", city.isEpMigration() ? 1 : 0);
        values.put("ct_epmigration_cutofftimestamp", city.getEpMigrationCutoffTimestamp());

        return db.insert("city", null, values);
    }

    /**
     * Load all cities from City Table with all it associations (parking zones, top up values
     *
     * @param db database instance to run the command
     * @return the list of loaded cities
     */
    public List loadAll(SQLiteDatabase db, boolean forcedEnable) {
        // Zones and top-up values for all cities are loaded once into maps keyed by city id, so
        // readCity attaches them per row without further queries.
        ParkingZoneTable parkingZoneTable = new ParkingZoneTable();
        TopUpValueTable topUpValueTable = new TopUpValueTable();
        Map zones = parkingZoneTable.loadZones(db, forcedEnable);
        Map topUpValues = topUpValueTable.getTopUpValuesByCity(db);
        List cities = new ArrayList();

        if (db.isOpen()) {
            /* Retrieving all city rows */
            Cursor parkingZoneCursor = db.query(
                    "city",
                    new String[]{"ct_id", "ct_name", "ct_description", "ct_imageurl", "ct_infourl",
                            "ct_external_info_url", "ct_infoimageurl", "ct_gpslatitude", "ct_gpslongitude", "ct_enabled", "ct_popup_date", "ct_popup_text",
                            "ct_service_msisdn", "ct_sms_name", "ct_parkingzone", "ct_parkingstripe", "ct_paymentmethod", "ct_epmigration", "ct_epmigration_cutofftimestamp"},
                    null, null, null, null, "ct_name ASC", null);
            // Rows come sorted by name. On an empty result isAfterLast is already true, so the
            // loop does not run and the list stays empty, as it does when the database is closed.
            parkingZoneCursor.moveToFirst();
            while (!parkingZoneCursor.isAfterLast()) {
                cities.add(readCity(parkingZoneCursor, zones, topUpValues, forcedEnable));
                parkingZoneCursor.moveToNext();
            }
            parkingZoneCursor.close();
        }
        return cities;
    }

    /**
     * Load one city with specified cityId
     *
     * @param db     database instance to run the command
     * @param cityId id of the city to fetch
     * @return the loaded city
     */
    public City loadCityById(SQLiteDatabase db, long cityId, boolean forcedEnable) {
        ParkingZoneTable parkingZoneTable = new ParkingZoneTable();
        TopUpValueTable topUpValueTable = new TopUpValueTable();

        // readCity expects the maps in the same per-city shape loadAll builds, so both are loaded
        // in full here.
        Map zones = parkingZoneTable.loadZones(db, forcedEnable);
        Map topUpValues = topUpValueTable.getTopUpValuesByCity(db);
        City city = null;
        // Stays null when the database is closed or no row has this id.
        if (db.isOpen()) {
            /* Retrieving the city row */
            Cursor parkingZoneCursor = db.query(
                    "city",
                    new String[]{"ct_id", "ct_name", "ct_description", "ct_imageurl", "ct_infourl",
                            "ct_external_info_url", "ct_infoimageurl", "ct_gpslatitude", "ct_gpslongitude", "ct_enabled", "ct_popup_date", "ct_popup_text",
                            "ct_service_msisdn", "ct_sms_name", "ct_parkingzone", "ct_parkingstripe", "ct_paymentmethod", "ct_epmigration", "ct_epmigration_cutofftimestamp"},
                    "ct_id=? ", new String[]{String.valueOf(cityId)}, null, null, null, null);
            parkingZoneCursor.moveToFirst();
            // ct_id is the primary key, so at most one row matches.
            if (!parkingZoneCursor.isAfterLast()) {
                city = readCity(parkingZoneCursor, zones, topUpValues, forcedEnable);
            }
            parkingZoneCursor.close();
        }

        return city;
    }

    /**
     * The type carries a leading space and closing semicolon because addColumn appends it right
     * after the column name, giving e.g. ALTER TABLE city ADD COLUMN ct_popup_date TEXT;
     */
    public void addPopupColumns(SQLiteDatabase db) {
        migrator.addColumn(db, "city", "ct_popup_date", " TEXT;");
        migrator.addColumn(db, "city", "ct_popup_text", " TEXT;");
    }

    public void addSmsColumns(SQLiteDatabase db) {
        migrator.addColumn(db, "city", "ct_sms_name", " TEXT;");
        migrator.addColumn(db, "city", "ct_service_msisdn", " TEXT;");
    }

    public void addParkingColumns(SQLiteDatabase db) {
        migrator.addColumn(db, "city", "ct_parkingzone", " TEXT;");
        migrator.addColumn(db, "city", "ct_parkingstripe", " TEXT;");
    }

    public void addPaymentMethodColumn(SQLiteDatabase db) {
        migrator.addColumn(db, "city", "ct_paymentmethod", " TEXT;");
    }

    public void addExternalInfoUrlColumn(SQLiteDatabase db) {
        migrator.addColumn(db, "city", "ct_external_info_url", " TEXT;");
    }

    public void addEpMigrationColumns(SQLiteDatabase db) {
        // Rows already stored get 0 and so read as not migrated.
        migrator.addColumn(db, "city", "ct_epmigration", " INTEGER DEFAULT 0;");
        migrator.addColumn(db, "city", "ct_epmigration_cutofftimestamp", " TEXT;");
    }

    public void addEnabledColumn(SQLiteDatabase db) {
        // DEFAULT 1 makes every city stored before this column existed read as enabled.
        migrator.addColumn(db, "city", "ct_enabled", " INTEGER DEFAULT 1;");
    }

    /**
     * Marks every stored city enabled, whatever its previous value.
     */
    public void enableAllCities(SQLiteDatabase db) {
        db.execSQL("UPDATE city SET ct_enabled=1");
    }
}
