package app.legacy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plate numbers of a version-1 database (table "licenseplates", column "lp_number")
 * before the upgrade drops it. A missing table or column gives an empty list.
 */
public class LegacyPlateReader {
    private static final String TAG = "LegacyPlateReader";

    public static List<String> readLicensePlates(SQLiteDatabase db) {
        List<String> plates = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("licenseplates", new String[]{"lp_number"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String plate = cursor.getString(0);
                if (plate != null) {
                    plates.add(plate);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "No legacy license plates read", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return plates;
    }
}
