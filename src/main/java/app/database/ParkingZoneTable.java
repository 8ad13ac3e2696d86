/*
 * Keeps one row per stored zone in the "zone" table, with zn_uid as the row key and the zone's own
 * id in zn_id, which has no unique constraint. insertZones writes the zones of one city through
 * insertZone, turning booking options into JSON text with writeBookingOptions. loadZones reads
 * every row back through readZone and readBookingOptions. createTable already holds every column
 * the upgradeFromVersion steps add, so those steps only apply to databases created by older
 * schemas.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.Zone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads and writes the parking zones of each city (table "zone"); booking options are kept as a
 * JSON array string. loadZones groups the enabled zones by city id for CityTable.
 */
public class ParkingZoneTable {
    /**
     * Log tag for failed inserts and unparsable booking options.
     */
    public static final String TAG = ParkingZoneTable.class.getSimpleName();

    /**
     * Each upgrade step hands its column additions to this one instance.
     */
    protected final ColumnMigrator migrator = new ColumnMigrator();

    /**
     * A closed database is skipped silently, so no table is created and no error is raised.
     */
    public void createTable(SQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("CREATE TABLE zone(" +
                    "zn_uid INTEGER PRIMARY KEY," +
                    "zn_id INTEGER," +
                    "zn_cityid INTEGER," +
                    "zn_name TEXT," +
                    "zn_description TEXT," +
                    "zn_minutes TEXT," +
                    "zn_pricerendering INTEGER," +
                    "zn_enabled INTEGER DEFAULT 1, " +
                    "zn_minuteunit INTEGER," +
                    "zn_sms_name TEXT," +
                    "zn_gpslatitude DOUBLE," +
                    "zn_gpslongitude DOUBLE)");
        }
    }

    public void dropTable(SQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("DROP TABLE IF EXISTS zone");
        }
    }

    /**
     * Unlike the other methods, this does not check isOpen. A null where clause removes every row,
     * and the return value is the count removed.
     */
    public int deleteAll(SQLiteDatabase db) {
        return db.delete("zone", null, null);
    }

    /**
     * Maps a city id, boxed as Long, to its enabled zones. With forcedEnable, disabled zones are
     * returned enabled (the stored rows are not changed). A closed database yields an empty map.
     */
    public Map loadZones(SQLiteDatabase db, boolean forcedEnable) {
        // Raw map: the long city id is autoboxed to Long, so callers must look zones up with a
        // Long key; an Integer key finds nothing.
        Map zones = new HashMap();

        if (db.isOpen()) {
            Cursor cursor = db.query(
                    "zone",
                    new String[]{"zn_id", "zn_cityid", "zn_name", "zn_description", "zn_minutes", "zn_pricerendering",
                            "zn_enabled", "zn_minuteunit", "zn_sms_name", "zn_gpslatitude", "zn_gpslongitude"},
                    null, null, null, null, null, null);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop
            // never runs and the map stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Zone zone = readZone(cursor);
                // This flip happens before the enabled filter below, so with forcedEnable every
                // zone passes it.
                if (forcedEnable && !zone.isEnabled()) {
                    zone._setIsEnabled(true);
                }

                long cityId = cursor.getLong(cursor.getColumnIndex("zn_cityid"));
                List cityZones = (List) zones.get(cityId);
                // The list is created before the enabled check, so a city whose zones are all
                // disabled still gets a key. For example, city 5 with one disabled zone yields {5:
                // []}, or {5: [zone]} with forcedEnable.
                if (cityZones == null) {
                    cityZones = new ArrayList();
                    zones.put(cityId, cityZones);
                }
                if (zone.isEnabled()) {
                    cityZones.add(zone);
                }

                cursor.moveToNext();
            }
            cursor.close();
        }
        return zones;
    }

    /**
     * Columns are found by name, so the order of the query's projection does not matter. A zone
     * counts as enabled only when zn_enabled is exactly 1.
     */
    protected Zone readZone(Cursor cursor) {
        return new Zone(
                cursor.getLong(cursor.getColumnIndex("zn_id")),
                cursor.getString(cursor.getColumnIndex("zn_name")),
                cursor.getString(cursor.getColumnIndex("zn_description")),
                cursor.getInt(cursor.getColumnIndex("zn_pricerendering")),
                readBookingOptions(cursor.getString(cursor.getColumnIndex("zn_minutes"))),
                cursor.getInt(cursor.getColumnIndex("zn_enabled")) == 1,
                cursor.getInt(cursor.getColumnIndex("zn_minuteunit")),
                cursor.getString(cursor.getColumnIndex("zn_sms_name")),
                cursor.getDouble(cursor.getColumnIndex("zn_gpslatitude")),
                cursor.getDouble(cursor.getColumnIndex("zn_gpslongitude")));
    }

    /**
     * Stops at the first failed insert; zones inserted before it stay.
     */
    public void insertZones(SQLiteDatabase db, long cityId, Zone[] zones) throws JSONException {
        for (Zone zone : zones) {
            // SQLiteDatabase.insert reports failure as -1 instead of throwing, so this check turns
            // it into an unchecked exception whose message names the zone id, zone name and city
            // id.
            if (insertZone(db, cityId, zone) == -1) {
                String message = String.format("Inserting of Zone %d/%s for City %d failed", zone.getId(), zone.getName(), cityId);
                Log.e(TAG, message);
                throw new RuntimeException(message);
            }
        }
    }

    protected long insertZone(SQLiteDatabase db, long cityId, Zone zone) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("zn_id", zone.getId());
        values.put("zn_cityid", cityId);
        values.put("zn_name", zone.getName());
        values.put("zn_description", zone.getDescription());
        // Null booking options are stored as "[]" rather than null, which readBookingOptions
        // parses back to an empty array.
        values.put("zn_minutes", writeBookingOptions(zone.getBookingOptions() != null ? zone.getBookingOptions() : new BookingOption[]{}));
        values.put("zn_pricerendering", zone.getPriceRenderingMethod());
        // Stored as 1 or 0 to match readZone's test for exactly 1.
        values.put("zn_enabled", zone.isEnabled() ? 1 : 0);
        values.put("zn_minuteunit", zone.getMinuteUnit());
        values.put("zn_sms_name", zone.getSmsName());
        values.put("zn_gpslatitude", zone.getGPSLatitude());
        values.put("zn_gpslongitude", zone.getGPSLongitude());
        return db.insert("zone", null, values);
    }

    /**
     * Each option's toJSON becomes one array element, in order. A JSONException from toJSON
     * propagates to the caller as a checked exception.
     */
    protected String writeBookingOptions(BookingOption[] bookingOptions) throws JSONException {
        JSONArray array = new JSONArray();
        for (BookingOption option : bookingOptions) {
            array.put(option.toJSON());
        }
        return array.toString();
    }

    /**
     * Null or empty text gives no options. Malformed JSON is logged and rethrown unchecked.
     */
    protected BookingOption[] readBookingOptions(String json) {
        if (json == null || json.equals("")) {
            return new BookingOption[0];
        }
        try {
            JSONArray array = new JSONArray(json);
            // The array keeps the JSON order. An element that is not an object makes getJSONObject
            // throw, which the catch below rethrows.
            BookingOption[] options = new BookingOption[array.length()];
            for (int i = 0; i < array.length(); i++) {
                options[i] = BookingOption.fromJSON(array.getJSONObject(i));
            }
            return options;
        } catch (JSONException e) {
            Log.e(TAG, "BookingOption JSON parsing failed: " + json);
            throw new RuntimeException(e);
        }
    }

    /* Schema upgrades; each adds the columns of one version step (rows before it read 0). */

    public void upgradeFromVersion8(SQLiteDatabase db) {
        migrator.addColumn(db, "zone", "zn_pricerendering", " INTEGER;");
    }

    public void upgradeFromVersion9(SQLiteDatabase db) {
        // With DEFAULT 1, SQLite fills existing rows with 1, so zones stored before this step stay
        // enabled and still appear in loadZones.
        migrator.addColumn(db, "zone", "zn_enabled", " INTEGER DEFAULT 1;");
    }

    public void upgradeFromVersion11(SQLiteDatabase db) {
        migrator.addColumn(db, "zone", "zn_minuteunit", " INTEGER;");
    }

    public void upgradeFromVersion13(SQLiteDatabase db) {
        migrator.addColumn(db, "zone", "zn_sms_name", " TEXT;");
    }

    /**
     * This step adds both coordinates at once. Versions 10 and 12 have no step in this class.
     */
    public void upgradeFromVersion14(SQLiteDatabase db) {
        migrator.addColumn(db, "zone", "zn_gpslatitude", " DOUBLE;");
        migrator.addColumn(db, "zone", "zn_gpslongitude", " DOUBLE;");
    }
}
