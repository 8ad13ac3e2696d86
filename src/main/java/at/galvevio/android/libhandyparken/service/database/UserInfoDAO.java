/*
 * Stores one user's profile in the SQLite userinfo table as up to two rows, one per account type,
 * and rebuilds it as a UserInfo. insertUserInfo clears the table and writes each non-null account
 * as a row. Each row also repeats the shared msisdn, username, dcb flag and migration status.
 * loadUserInfo reads every row back, puts each account in the private or business slot by its
 * type, and takes the shared fields from the rows. The updateTableFrom methods add the later
 * columns to tables built by older schema versions.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.UserInfo;

public class UserInfoDAO {
    public static final String TABLE_NAME = "userinfo";
    public static final String COL_TYPE = "ui_type";
    public static final String COL_CITY_ID = "ui_cityid";
    public static final String COL_REMAININGMINUTES = "ui_minutes";
    public static final String COL_REMAININGEUROCENTS = "ui_remainingeurocents";
    public static final String COL_LICENSEPLATE = "ui_licenseplate";
    /**
     * These are the values stored in ui_type. Because that column is the primary key, the table
     * holds at most one row for each type.
     */
    private static final int TYPE_PRIVATE = 0;
    private static final int TYPE_BUSINESS = 1;
    public static final String COL_MSISDN = "ui_msisdn";
    public static final String COL_USERNAME = "ui_username";
    public static final String COL_DCB_ENABLED = "ui_dcb_enabled";
    public static final String COL_EP_MIGRATION_STATUS = "epMigrationStatus";
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_TYPE + " INTEGER PRIMARY KEY," +
            COL_CITY_ID + " INTEGER," +
            COL_REMAININGMINUTES + " INTEGER," +
            COL_REMAININGEUROCENTS + " INTEGER," +
            COL_LICENSEPLATE + " TEXT," +
            COL_MSISDN + " TEXT," +
            COL_USERNAME + " TEXT," +
            COL_DCB_ENABLED + " INTEGER," +
            COL_EP_MIGRATION_STATUS + " TEXT" +
            ")";
    public static final String TAG = UserInfoDAO.class.getSimpleName();
    protected final DbColumnHelper dbColumnHelper = new DbColumnHelper();

    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public int deleteAll(SQLiteDatabase db) {
        return db.delete(TABLE_NAME, null, null);
    }

    public UserInfo loadUserInfo(SQLiteDatabase db) {
        // Values are read by position, so this projection's order fixes the indexes used here and
        // in cursorToAccount: 0 type, 1 city id, 2 minutes, 3 euro cents, 4 plate, 5 msisdn, 6
        // username, 7 dcb flag, 8 migration status.
        Cursor c = db.query(
                TABLE_NAME,
                new String[]{COL_TYPE, COL_CITY_ID, COL_REMAININGMINUTES, COL_REMAININGEUROCENTS, COL_LICENSEPLATE, COL_MSISDN, COL_USERNAME, COL_DCB_ENABLED, COL_EP_MIGRATION_STATUS},
                null, null, null, null, null, null
        );

        // On an empty table the loop never runs and the defaults below are returned: empty msisdn,
        // username and status, no accounts, and dcb false.
        c.moveToFirst();
        UserInfo.Account privateAccount = null,
                businessAccount = null;
        String msisdn = "";
        String username = "";
        String epMigrationStatus = "";
        boolean dcbEnabled = false;

        while (!c.isAfterLast()) {
            int type = c.getInt(0);
            UserInfo.Account account = cursorToAccount(c);
            // The shared fields are repeated on every row, so msisdn and username keep the last
            // non-null value seen.
            if (c.getString(5) != null) {
                msisdn = c.getString(5);
            }
            if (c.getString(6) != null) {
                username = c.getString(6);
            }
            // A row whose type is neither 0 nor 1 gives no account, but it still feeds the shared
            // fields.
            if (type == TYPE_PRIVATE) {
                privateAccount = account;
            } else if (type == TYPE_BUSINESS) {
                businessAccount = account;
            }
            // Unlike msisdn and username, the dcb flag and migration status come from the last row
            // read, even when that value is null.
            dcbEnabled = c.getInt(7) == 1;
            epMigrationStatus = c.getString(8);

            c.moveToNext();
        }
        c.close();
        return new UserInfo(msisdn, username, privateAccount, businessAccount, dcbEnabled, epMigrationStatus);
    }

    /**
     * This depends on the column positions of loadUserInfo's projection; a cursor with any other
     * layout yields wrong values.
     */
    protected UserInfo.Account cursorToAccount(Cursor c) {
        return new UserInfo.Account(c.getLong(1), c.getInt(2), c.getInt(3), c.getString(4));
    }

    public boolean insertUserInfo(SQLiteDatabase db, UserInfo userinfo) {
        // All rows are removed first, so the table ends up holding only what this call inserts. No
        // transaction wraps these steps, so a failed insert leaves the table without that row.
        deleteAll(db);
        String msisdn = userinfo.getMsisdn();
        String username = userinfo.getUsername();
        boolean dcbEnabled = userinfo.getDcbEnabled();
        String epMigrationStatus = userinfo.getEpMigrationStatus();

        // ui_type is the INTEGER PRIMARY KEY, so a successful insert returns the type as row id
        boolean privateResult = userinfo.getPrivateAccount() == null || insertAccount(db, TYPE_PRIVATE, userinfo.getPrivateAccount(), msisdn, username, dcbEnabled, epMigrationStatus) == TYPE_PRIVATE;
        // A null account writes no row and counts as success, so with both accounts null the table
        // is left empty and true is returned. Both inserts run even if the first fails, because
        // each result is computed before the &&.
        boolean businessResult = userinfo.getBusinessAccount() == null || insertAccount(db, TYPE_BUSINESS, userinfo.getBusinessAccount(), msisdn, username, dcbEnabled, epMigrationStatus) == TYPE_BUSINESS;
        return privateResult && businessResult;
    }

    /**
     * Builds one row from the account plus the shared fields and returns the row id from
     * db.insert, which is -1 on failure.
     */
    protected long insertAccount(SQLiteDatabase db, int type, UserInfo.Account a, String msisdn, String username, boolean dcbEnabled, String epMigrationStatus) {
        ContentValues values = new ContentValues();
        values.put(COL_TYPE, type);
        values.put(COL_CITY_ID, a.getCityId());
        values.put(COL_REMAININGMINUTES, a.getRemainingMinutes());
        values.put(COL_REMAININGEUROCENTS, a.getRemainingEuroCents());
        values.put(COL_LICENSEPLATE, a.getLicensePlate());
        values.put(COL_MSISDN, msisdn);
        values.put(COL_USERNAME, username);
        // The flag is stored from a boolean; loadUserInfo treats a read value of 1 as true.
        values.put(COL_DCB_ENABLED, dcbEnabled);
        values.put(COL_EP_MIGRATION_STATUS, epMigrationStatus);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * These schema steps add columns to databases created before those columns existed.
     */
    public void updateTableFrom15To16(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "userinfo", "ui_msisdn", " TEXT;");
        dbColumnHelper.addColumn(db, "userinfo", "ui_username", " TEXT;");
    }

    public void updateTableFrom17To18(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "userinfo", "ui_dcb_enabled", " INTEGER;");
    }

    public void updateTableFrom19To20(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, "userinfo", "epMigrationStatus", " TEXT;");
    }
}
