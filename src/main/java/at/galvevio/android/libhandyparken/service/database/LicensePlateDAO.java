/*
 * Stores license plates in one SQLite table owned by the caller's SQLiteDatabase. Writes uppercase
 * the plate number with the German locale and trim it, and lookups by number uppercase the search
 * term, so matching ignores letter case. Each reader queries, walks the cursor from the first row
 * to past the last, maps rows through cursorToLicensePlate, and closes the cursor. The protected
 * flag marks the plate that getDefaultLicensePlate returns, and clearLicensePlateProtections
 * resets it on every row.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.LicensePlate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LicensePlateDAO {

    public static final String TABLE_NAME = "licenseplates";
    public static final String COL_ID = "lp_id";
    public static final String COL_NUMBER = "lp_number";
    public static final String COL_DESCRIPTION = "lp_description";
    public static final String COL_ISPROTECTED = "lp_isprotected";

    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "("
                    + COL_ID + " INTEGER PRIMARY KEY,"
                    + COL_NUMBER + " TEXT,"
                    + COL_DESCRIPTION + " TEXT,"
                    + COL_ISPROTECTED + " INTEGER"
                    + ")";

    public LicensePlateDAO() {
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public int deleteAll(SQLiteDatabase db) {
        return db.delete(LicensePlateDAO.TABLE_NAME, null, null);
    }

    public List<LicensePlate> getLicensePlates(SQLiteDatabase db) {
        List<LicensePlate> licensePlates = new ArrayList<>();
        String[] cols = {COL_ID, COL_NUMBER, COL_DESCRIPTION, COL_ISPROTECTED};

        // Sorting protected first: DESC puts flag 1 before 0, then numbers ascend, so "A1" comes
        // before "B2" among unprotected plates.
        Cursor licensePlateCursor = db.query(TABLE_NAME, cols, null, null,
                null, null, COL_ISPROTECTED + " DESC, " + COL_NUMBER + " ASC");
        licensePlateCursor.moveToFirst();

        while (!licensePlateCursor.isAfterLast()) {
            licensePlates.add(cursorToLicensePlate(licensePlateCursor));
            licensePlateCursor.moveToNext();
        }

        licensePlateCursor.close();

        return licensePlates;
    }

    /**
     * Reads columns by position, so callers must project id, number, description and protected
     * flag in exactly that order. Any non-zero stored flag maps to true.
     */
    protected LicensePlate cursorToLicensePlate(Cursor licensePlateCursor) {
        LicensePlate licensePlate =
                new LicensePlate(
                        licensePlateCursor.getLong(0),
                        licensePlateCursor.getString(1),
                        licensePlateCursor.getString(2),
                        licensePlateCursor.getInt(3) != 0);

        return licensePlate;
    }

    public LicensePlate getLicensePlateByNumber(SQLiteDatabase db, String number) {
        LicensePlate licensePlate = null;
        String[] cols = {COL_ID, COL_NUMBER, COL_DESCRIPTION, COL_ISPROTECTED};

        // The term is uppercased but not trimmed; addLicensePlate trims before calling, other
        // callers must pass an already trimmed number to match stored values.
        Cursor licensePlateCursor = db.query(TABLE_NAME, cols, COL_NUMBER
                        + "=?", new String[]{number.toUpperCase(Locale.GERMAN)}, null, null,
                COL_ISPROTECTED + " DESC, " + COL_NUMBER + " ASC");
        licensePlateCursor.moveToFirst();

        // If several rows share the number, each pass overwrites the result, so the last row in
        // sort order wins; no match leaves null.
        while (!licensePlateCursor.isAfterLast()) {
            licensePlate = cursorToLicensePlate(licensePlateCursor);
            licensePlateCursor.moveToNext();
        }

        licensePlateCursor.close();

        return licensePlate;
    }

    /**
     * Returns null when no row has this id; the ORDER BY has no effect on a primary-key match
     * beyond one row.
     */
    public LicensePlate loadLicensePlateById(SQLiteDatabase db, long id) {
        LicensePlate licensePlate = null;
        String[] cols = {COL_ID, COL_NUMBER, COL_DESCRIPTION, COL_ISPROTECTED};

        Cursor licensePlateCursor = db.query(TABLE_NAME, cols, COL_ID
                        + "=?", new String[]{Long.toString(id)},
                null, null, COL_ISPROTECTED + " DESC, " + COL_NUMBER
                        + " ASC");
        licensePlateCursor.moveToFirst();

        while (!licensePlateCursor.isAfterLast()) {
            licensePlate = cursorToLicensePlate(licensePlateCursor);
            licensePlateCursor.moveToNext();
        }

        licensePlateCursor.close();

        return licensePlate;
    }

    /**
     * True only when at least one row with that id was removed.
     */
    public boolean deleteLicensePlate(SQLiteDatabase db, long id) {
        return db.delete(TABLE_NAME, COL_ID + "=?",
                new String[]{String.valueOf(id)}) > 0;
    }

    public LicensePlate getDefaultLicensePlate(SQLiteDatabase db) {
        LicensePlate licensePlate = null;
        String[] cols = {COL_ID, COL_NUMBER, COL_DESCRIPTION, COL_ISPROTECTED};

        // No ORDER BY here, so if several rows are protected the one returned is whichever SQLite
        // yields last; null when none is protected.
        Cursor licensePlateCursor = db.query(LicensePlateDAO.TABLE_NAME,
                cols, COL_ISPROTECTED + "=1", null, null, null, null);
        licensePlateCursor.moveToFirst();

        while (!licensePlateCursor.isAfterLast()) {
            licensePlate = cursorToLicensePlate(licensePlateCursor);
            licensePlateCursor.moveToNext();
        }

        licensePlateCursor.close();

        return licensePlate;
    }

    public boolean addLicensePlate(SQLiteDatabase db, LicensePlate licensePlate) {
        // Duplicate check on the normalised number, e.g. "w 123 " becomes "W 123" and is refused
        // if "W 123" is stored. Returns false without inserting.
        if (getLicensePlateByNumber(db, licensePlate.getNumber().toUpperCase(Locale.GERMAN).trim()) != null) {
            return false;
        }

        ContentValues licensePlateCv = new ContentValues();

        licensePlateCv.put(COL_NUMBER, licensePlate.getNumber().toUpperCase(Locale.GERMAN).trim());
        licensePlateCv.put(COL_DESCRIPTION, licensePlate.getDescription());
        // The boolean is stored by SQLite as 1 or 0, which the "=1" filter in
        // getDefaultLicensePlate relies on.
        licensePlateCv.put(COL_ISPROTECTED, licensePlate.isProtected());

        db.insert(TABLE_NAME, null, licensePlateCv);
        return true;
    }

    /**
     * Matches by id and does not check whether another row already holds the new number; true when
     * a row was updated.
     */
    public boolean updateLicensePlate(SQLiteDatabase db, LicensePlate licensePlate) {
        ContentValues licensePlateCv = new ContentValues();

        licensePlateCv.put(COL_NUMBER, licensePlate.getNumber().toUpperCase(Locale.GERMAN).trim());
        licensePlateCv.put(COL_DESCRIPTION, licensePlate.getDescription());
        licensePlateCv.put(COL_ISPROTECTED, licensePlate.isProtected());

        return db.update(TABLE_NAME, licensePlateCv, COL_ID + "=?",
                new String[]{Long.toString(licensePlate.getId())}) > 0;
    }

    protected void setLicensePlateProtection(SQLiteDatabase db, String numberPlate, boolean protection) {
        ContentValues licensePlateCv = new ContentValues();
        licensePlateCv.put(COL_ISPROTECTED, protection);

        // Changes the flag on every row whose stored number equals the uppercased argument; the
        // argument is not trimmed.
        db.update(TABLE_NAME, licensePlateCv, COL_NUMBER + "=?",
                new String[]{numberPlate.toUpperCase(Locale.GERMAN)});
    }

    public void clearLicensePlateProtections(SQLiteDatabase db)
    {
        // Uncheck all license plates
        ContentValues contentValues = new ContentValues();
        // With no where clause every row gets flag 0, leaving getDefaultLicensePlate to return
        // null until a plate is protected again.
        contentValues.put(COL_ISPROTECTED, false);
        db.update(TABLE_NAME, contentValues, null, null);
    }

    public void clearLicensePlateTable(SQLiteDatabase db)
    {
        // Empty table
        db.delete(TABLE_NAME, null, null);
    }

    // Number of stored license plates
    public int gaGetLicensePlateCount(SQLiteDatabase db){
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
        // and the result is 0.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) AS licensePlateCount FROM " + TABLE_NAME, new String[0]);

        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex("licensePlateCount");
        int licensePlateCount = cursor.getInt(columnIndex);
        cursor.close();

        return licensePlateCount;
    }

}
