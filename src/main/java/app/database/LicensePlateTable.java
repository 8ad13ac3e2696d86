/*
 * Reads and writes the licenseplates table through raw SQLite calls. Plate numbers are stored
 * trimmed and uppercased with German rules, and every lookup by number uppercases its argument, so
 * matching ignores case. All queries use the same four-column projection and put protected plates
 * first, then sort by number, and fromCursor depends on that projection order.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.LicensePlate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LicensePlateTable {

    /**
     * Normalising before the duplicate check means " ab12 " and "AB12" count as the same plate; on
     * a match nothing is written and false is returned.
     */
    public boolean insert(SQLiteDatabase db, LicensePlate pPlate) {
        //Is plate already in db?
        if (this.findByNumber(db, pPlate.getNumber().toUpperCase(Locale.GERMAN).trim()) != null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("lp_number", pPlate.getNumber().toUpperCase(Locale.GERMAN).trim());
        values.put("lp_description", pPlate.getDescription());
        // ContentValues stores the boolean as 1 or 0, which fromCursor turns back into a boolean
        // with != 0.
        values.put("lp_isprotected", pPlate.isProtected());

        db.insert("licenseplates", null, values);

        return true;
    }

    /**
     * A null where clause updates every row, so all plates lose protection at once.
     */
    public void clearProtection(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("lp_isprotected", false);
        db.update("licenseplates", values, null, null);
    }

    public void createTable(SQLiteDatabase db) {
        // lp_id INTEGER PRIMARY KEY aliases the rowid, and insert never writes it, so SQLite
        // assigns the id and the id inside the LicensePlate passed in is ignored.
        db.execSQL("CREATE TABLE licenseplates(" +
                "lp_id INTEGER PRIMARY KEY," +
                "lp_number TEXT," +
                "lp_description TEXT," +
                "lp_isprotected INTEGER)");
    }

    protected LicensePlate fromCursor(Cursor pCursor) {
        // Positional indexes 0 to 3 match the projection order lp_id, lp_number, lp_description,
        // lp_isprotected used by every query in this class.
        return new LicensePlate(pCursor.getLong(0), pCursor.getString(1), pCursor.getString(2), pCursor.getInt(3) != 0);
    }

    public boolean delete(SQLiteDatabase db, final long id) {
        // True only when at least one row was removed.
        return db.delete("licenseplates", "lp_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS licenseplates");
    }

    public int count(SQLiteDatabase db) {
        // COUNT(*) always yields one row, so moveToFirst succeeds and an empty table gives 0.
        Cursor c = db.rawQuery("SELECT COUNT(*) AS licensePlateCount FROM licenseplates", new String[0]);
        c.moveToFirst();
        int count = c.getInt(c.getColumnIndex("licensePlateCount"));
        c.close();
        return count;
    }

    /**
     * The argument is uppercased but not trimmed. The loop keeps the last row it reads, so with
     * duplicate numbers the result is the last in the sort order, an unprotected one if any
     * exists; no match returns null.
     */
    public LicensePlate findByNumber(SQLiteDatabase db, String pNumber) {
        LicensePlate plate = null;

        Cursor cursor = db.query(
                "licenseplates",
                new String[]{"lp_id", "lp_number", "lp_description", "lp_isprotected"},
                "lp_number=?", new String[]{pNumber.toUpperCase(Locale.GERMAN)},
                null,
                null,
                "lp_isprotected DESC, lp_number ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            plate = fromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return plate;
    }

    public List<LicensePlate> getAll(SQLiteDatabase db) {
        List<LicensePlate> result = new ArrayList<>();

        Cursor cursor = db.query(
                "licenseplates",
                new String[]{"lp_id", "lp_number", "lp_description", "lp_isprotected"},
                null,
                null,
                null,
                null,
                "lp_isprotected DESC, lp_number ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            result.add(fromCursor(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }

    public LicensePlate findById(SQLiteDatabase db, long pId) {
        LicensePlate plate = null;

        // lp_id is the primary key, so at most one row comes back and the loop leaves null when
        // the id is unknown.
        Cursor cursor = db.query(
                "licenseplates",
                new String[]{"lp_id", "lp_number", "lp_description", "lp_isprotected"},
                "lp_id=?",
                new String[]{Long.toString(pId)},
                null,
                null,
                "lp_isprotected DESC, lp_number ASC");
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            plate = fromCursor(cursor);
            cursor.moveToNext();
        }
        cursor.close();

        return plate;
    }

    /**
     * Updates every row whose stored number equals the uppercased argument; since stored numbers
     * are trimmed, an argument with surrounding spaces matches nothing.
     */
    protected void setProtected(SQLiteDatabase db, String pNumber, boolean pProtected) {
        ContentValues values = new ContentValues();
        values.put("lp_isprotected", pProtected);
        db.update(
                "licenseplates",
                values,
                "lp_number=?",
                new String[]{pNumber.toUpperCase(Locale.GERMAN)});
    }

    /**
     * Matches by id and normalises the number like insert, but without insert's duplicate check,
     * so an update can give two rows the same number.
     */
    public boolean update(SQLiteDatabase db, LicensePlate pLicensePlate) {
        ContentValues values = new ContentValues();
        values.put("lp_number", pLicensePlate.getNumber().toUpperCase(Locale.GERMAN).trim());
        values.put("lp_description", pLicensePlate.getDescription());
        values.put("lp_isprotected", pLicensePlate.isProtected());

        return (db.update(
                "licenseplates",
                values,
                "lp_id=?",
                new String[]{Long.toString(pLicensePlate.getId())}) > 0);

    }
}
