/*
 * Persists the zones of each city in the SQLite zone table and loads them back grouped by city id.
 * insertZoneForCity flattens a Zone into one row and stores its booking options as JSON array
 * text. loadZones reads all rows and rebuilds each Zone through cursorToZone and
 * deserializeBookingOptions. It then files each zone under the row's city id, leaving out disabled
 * zones unless asked to enable them. The updateTableFrom methods add columns to tables built by
 * older schema versions.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ZoneDAO {
    public static final String TABLE_NAME = "zone";
    public static final String COL_UID = "zn_uid";
    public static final String COL_ID = "zn_id";
    public static final String COL_CITY_ID = "zn_cityid";
    public static final String COL_NAME = "zn_name";
    public static final String COL_DESCRIPTION = "zn_description";
    /**
     * Despite its name, this column holds the booking options as JSON array text.
     */
    public static final String COL_BOOKINGOPTIONS = "zn_minutes";
    public static final String COL_PRICERENDERING = "zn_pricerendering";
    public static final String COL_ENABLED = "zn_enabled";
    private static final String COL_MINUTEUNIT = "zn_minuteunit";
    private static final String COL_SMS_NAME = "zn_sms_name";
    private static final String COL_GPSLATITUDE = "zn_gpslatitude";
    private static final String COL_GPSLONGITUDE = "zn_gpslongitude";
    /**
     * Inserts never set zn_uid, so SQLite assigns it as the row id; zn_id holds the zone's own id,
     * and the schema does not require it to be unique. zn_enabled defaults to 1.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_UID + " INTEGER PRIMARY KEY," +
            COL_ID + " INTEGER," +
            COL_CITY_ID + " INTEGER," +
            COL_NAME + " TEXT," +
            COL_DESCRIPTION + " TEXT," +
            COL_BOOKINGOPTIONS + " TEXT," +
            COL_PRICERENDERING + " INTEGER," +
            COL_ENABLED + " INTEGER DEFAULT 1, " +
            COL_MINUTEUNIT + " INTEGER," +
            COL_SMS_NAME + " TEXT," +
            COL_GPSLATITUDE + " DOUBLE," +
            COL_GPSLONGITUDE + " DOUBLE" +
            ")";
    public static final String TAG = ZoneDAO.class.getSimpleName();
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;
    protected final DbColumnHelper dbColumnHelper = new DbColumnHelper();

    public void createTable(SQLiteDatabase db) {
        // Create and drop do nothing on a closed database and raise no error.
        if (db.isOpen()) {
            db.execSQL(CREATE_TABLE);
        }
    }

    public void dropTable(SQLiteDatabase db) {
        if (db.isOpen()) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }

    public int deleteAll(SQLiteDatabase db) {
        return db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns an empty map when the database is closed or the table is empty.
     */
    public HashMap<Long, List<Zone>> loadZones(SQLiteDatabase db, boolean activateZones) throws EntityException {
        HashMap<Long, List<Zone>> hm = new HashMap<>();
        if (db.isOpen()) {
            Cursor c = db.query(
                    TABLE_NAME,
                    new String[]{COL_ID, COL_CITY_ID, COL_NAME, COL_DESCRIPTION, COL_BOOKINGOPTIONS, COL_PRICERENDERING, COL_ENABLED, COL_MINUTEUNIT, COL_SMS_NAME, COL_GPSLATITUDE, COL_GPSLONGITUDE},
                    null, null, null, null, null, null
            );
            c.moveToFirst();
            // The city column is looked up once here. cursorToZone finds its columns by name, so
            // the projection order does not matter.
            int cityIdColIndex = c.getColumnIndex(COL_CITY_ID);

            while (!c.isAfterLast()) {
                Zone zone = cursorToZone(c);

                // optionally force disabled zones to be enabled
                if (activateZones && !zone.isEnabled()) {
                    Log.v(TAG, "Forced enable of zone " + zone.getName());
                    zone._setIsEnabled(true);
                }

                long cur_city_id = c.getLong(cityIdColIndex);
                // The city's list is created before the enabled check, so a city whose zones are
                // all disabled still appears as a key with an empty list. Example: rows A (city 5,
                // enabled), B (city 5, disabled) and C (city 7, disabled) give {5: [A], 7: []}
                // with activateZones false. With activateZones true they give {5: [A, B], 7: [C]}.
                if (!hm.containsKey(cur_city_id)) {
                    hm.put(cur_city_id, new ArrayList<Zone>());
                }
                List<Zone> list = hm.get(cur_city_id);
                if (zone.isEnabled()) {
                    list.add(zone);
                } else {
                    Log.v(TAG, "Zone " + zone.getName() + " is NOT enabled.");
                }

                c.moveToNext();
            }
            c.close();
        }
        return hm;
    }

    /**
     * The city id is not passed to Zone; loadZones reads it from the cursor itself. A failure to
     * parse the booking options surfaces as a RuntimeException, not an EntityException.
     */
    protected Zone cursorToZone(Cursor c) throws EntityException {

        Zone zone = new Zone(
                c.getLong(c.getColumnIndex(COL_ID)),
                c.getString(c.getColumnIndex(COL_NAME)),
                c.getString(c.getColumnIndex(COL_DESCRIPTION)),
                c.getInt(c.getColumnIndex(COL_PRICERENDERING)),
                deserializeBookingOptions(c.getString(c.getColumnIndex(COL_BOOKINGOPTIONS))),
                c.getInt(c.getColumnIndex(COL_ENABLED)) == ENABLED,
                c.getInt(c.getColumnIndex(COL_MINUTEUNIT)),
                c.getString(c.getColumnIndex(COL_SMS_NAME)),
                c.getDouble(c.getColumnIndex(COL_GPSLATITUDE)),
                c.getDouble(c.getColumnIndex(COL_GPSLONGITUDE))
        );

        return zone;
    }

    /**
     * Inserts zones in array order and stops at the first failure with a RuntimeException; zones
     * inserted before it stay in the table. An empty array inserts nothing.
     */
    public void insertZonesForCity(SQLiteDatabase db, long cityId, Zone[] zones) throws JSONException {
        for (Zone zone : zones) {
            if (insertZoneForCity(db, cityId, zone) == -1) {
                final String message = String.format("Inserting of Zone %d/%s for City %d failed", zone.getId(), zone.getName(), cityId);
                Log.e(TAG, message);
                throw new RuntimeException(message);
            }
        }
    }

    /**
     * Returns the new row id, or -1 when db.insert fails.
     */
    public long insertZoneForCity(SQLiteDatabase db, long cityId, Zone zone) throws JSONException {
        ContentValues values = new ContentValues();
        values.put(COL_ID, zone.getId());
        values.put(COL_NAME, zone.getName());
        values.put(COL_DESCRIPTION, zone.getDescription());
        values.put(COL_PRICERENDERING, zone.getPriceRenderingMethod());
        // Null options are stored as "[]". If serialization fails, the JSONException is thrown and
        // nothing is inserted. "[]" reads back as an empty array.
        values.put(COL_BOOKINGOPTIONS, serializeBookingOptions(zone.getBookingOptions() != null ? zone.getBookingOptions() : new BookingOption[]{}));
        values.put(COL_ENABLED, zone.isEnabled() ? ENABLED : DISABLED);
        values.put(COL_MINUTEUNIT, zone.getMinuteUnit());
        values.put(COL_SMS_NAME, zone.getSmsName());
        values.put(COL_GPSLATITUDE, zone.getGPSLatitude());
        values.put(COL_GPSLONGITUDE, zone.getGPSLongitude());
        // The city id comes from the argument, not from the zone.
        values.put(COL_CITY_ID, cityId);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Each option becomes one array element through its own toJSON, so the elements keep the
     * array's order; an empty array yields "[]".
     */
    protected String serializeBookingOptions(BookingOption[] bookingOptions) throws JSONException {
        try {
            JSONArray jsonObj = new JSONArray();
            for (BookingOption bo : bookingOptions) {
                jsonObj.put(bo.toJSON());
            }
            return jsonObj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "BookingOption JSON serialization failed", e);
            throw e;
        }
    }

    /**
     * Null or empty text yields an empty array, as does "[]". Malformed JSON, or an element that
     * is not an object, is logged with the raw text and rethrown as a RuntimeException, so one bad
     * row aborts the whole of loadZones.
     */
    protected BookingOption[] deserializeBookingOptions(String json) throws EntityException {
        if (json != null && !json.equals("")) {
            try {
                JSONArray jsonObj = new JSONArray(json);
                BookingOption[] bookingoptions = new BookingOption[jsonObj.length()];
                for (int i = 0, count = jsonObj.length(); i < count; ++i) {
                    bookingoptions[i] = BookingOption.fromJSON(jsonObj.getJSONObject(i));
                }
                return bookingoptions;
            } catch (JSONException e) {
                Log.e(TAG, "BookingOption JSON Parsing failed:\n" + json);
                throw new RuntimeException(e);
            }
        }
        return new BookingOption[]{};
    }

    /**
     * These schema steps add columns to databases created before those columns existed.
     */
    public void updateTableFrom8To9(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "zone", "zn_pricerendering", " INTEGER;");
    }

    public void updateTableFrom9To10(SQLiteDatabase db) {
        // The column type passed here carries the same DEFAULT 1 as CREATE_TABLE.
        dbColumnHelper.addColumn(db, "zone", "zn_enabled", " INTEGER DEFAULT 1;");
    }

    public void updateTableFrom11To12(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "zone", "zn_minuteunit", " INTEGER;");
    }

    public void updateTableFrom13To14(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "zone", "zn_sms_name", " TEXT;");
    }

    public void updateTableFrom14To15(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "zone", "zn_gpslatitude", " DOUBLE;");
        dbColumnHelper.addColumn(db, "zone", "zn_gpslongitude", " DOUBLE;");
    }
}
