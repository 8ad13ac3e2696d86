/*
 * Keeps the user's private and business account in the table "userinfo", one row per account keyed
 * by type 0 or 1, with the contact, dcb and migration fields repeated on each row. saveUserInfo
 * clears the table and writes the rows, and getUserInfo merges them back into one UserInfo. The
 * add...Column methods extend an older table.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.UserInfo;

public class UserInfoTable {
	/**
	 * Used by the add...Column methods to add single columns to an existing userinfo table.
	 */
	protected final ColumnMigrator columnMigrator = new ColumnMigrator();

	public void createTable(SQLiteDatabase db) {
		final String sql = "CREATE TABLE "
				+ "userinfo" + "("
				+ "ui_type INTEGER PRIMARY KEY,"
				+ "ui_cityid INTEGER,"
				+ "ui_minutes INTEGER,"
				+ "ui_remainingeurocents INTEGER,"
				+ "ui_licenseplate TEXT,"
				+ "ui_msisdn TEXT,"
				+ "ui_username TEXT,"
				+ "ui_dcb_enabled INTEGER,"
				+ "epMigrationStatus TEXT"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * Reads by position 1 to 4, so the cursor must hold ui_cityid, ui_minutes,
	 * ui_remainingeurocents and ui_licenseplate at those indices, as getUserInfo's projection
	 * does.
	 */
	protected UserInfo.Account readAccount(Cursor cursor) {
		return new UserInfo.Account(cursor.getLong(1), cursor.getInt(2),
				cursor.getInt(3), cursor.getString(4));
	}

	public int deleteAll(SQLiteDatabase db) {
		return db.delete("userinfo", null, null);
	}

	public void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + "userinfo");
	}

	/**
	 * Returns the new row id, which equals accountType because ui_type is the integer primary key,
	 * or -1 on failure, for example when a row of that type already exists. dcbEnabled is put as a
	 * Boolean, which ends up as 1 or 0 in the column that getUserInfo compares with 1.
	 */
	protected long insertAccount(SQLiteDatabase db, int accountType, UserInfo.Account uinfo, String msisdn, String username, boolean dcbEnabled, String epMigrationStatus) {

		ContentValues values = new ContentValues();
		values.put("ui_type", accountType);
		values.put("ui_cityid", uinfo.getCityId());
		values.put("ui_minutes",
				uinfo.getRemainingMinutes());
		values.put("ui_remainingeurocents",
				uinfo.getRemainingEuroCents());
		values.put("ui_licenseplate",
				uinfo.getLicensePlate());
		values.put("ui_msisdn",
				msisdn);
		values.put("ui_username",
				username);
		values.put("ui_dcb_enabled",
				dcbEnabled);
		values.put("epMigrationStatus", epMigrationStatus);
		return db.insert("userinfo", null, values);
	}

	/**
	 * Replaces all stored rows with the given user info. A null account is skipped and counts as
	 * success. Example: the private insert returns 0 and the business insert returns 1, so the
	 * result is true; a failed insert returns -1 and makes the result false.
	 */
	public boolean saveUserInfo(SQLiteDatabase db, UserInfo userInfo) {
		// Clearing first keeps the primary-key inserts from colliding with rows from an earlier
		// save.
		this.deleteAll(db);
		boolean pAccountSuccess =  true;
		boolean bAccountSuccess = true;
		
		// the account type is the primary key, so a successful insert returns it as row id
		if (userInfo.getPrivateAccount() != null
				&& this.insertAccount(db, 0,
						userInfo.getPrivateAccount(), userInfo.getMsisdn(), userInfo.getUsername(),
						userInfo.getDcbEnabled(),
						userInfo.getEpMigrationStatus()) != 0) {
			pAccountSuccess = false;
		}
		if (userInfo.getBusinessAccount() != null
				&& this.insertAccount(
						db,
						1,
						userInfo.getBusinessAccount(), userInfo.getMsisdn(), userInfo.getUsername(),
						userInfo.getDcbEnabled(),
						userInfo.getEpMigrationStatus()) != 1) {
			bAccountSuccess = false;
		}
		return pAccountSuccess && bAccountSuccess;
	}

	public UserInfo getUserInfo(SQLiteDatabase db) {

		Cursor cursor = db.query("userinfo", new String[] {
				"ui_type",
				"ui_cityid",
				"ui_minutes",
				"ui_remainingeurocents",
				"ui_licenseplate",
				"ui_msisdn",
				"ui_username",
				"ui_dcb_enabled",
				"epMigrationStatus"
				
				}, // columns
				null, // selection
				null, // selectionArgs
				null, // groupBy
				null, // having
				null, // orderBy
				null); // limit

		UserInfo uinfo;
		UserInfo.Account pAccount = null;
		UserInfo.Account bAccount = null;
		String msisdn = "";
		String username = "";
		boolean dcbEnabled = false;
		String epMigrationStatus = "";
		cursor.moveToFirst();
		// With several rows, msisdn and username come from the last row where they are non-null,
		// while dcbEnabled and epMigrationStatus come from the last row read. An empty table
		// yields empty strings, null accounts, false and an empty status.
		while (!cursor.isAfterLast()) {
			int type = cursor.getInt(0);
			UserInfo.Account acc = this.readAccount(cursor);
			if(cursor.getString(5) != null)
				msisdn = cursor.getString(5);
			if(cursor.getString(6) != null)
				username = cursor.getString(6);
			dcbEnabled = true;
			// Types other than 0 and 1 are not kept as accounts, but they still set the shared
			// fields.
			if (type == 0) {
				pAccount = acc;
			} else if (type == 1) {
				bAccount = acc;
			}
			
			if (cursor.getInt(7) == 1) {
				dcbEnabled = true;
			} else {
				dcbEnabled = false;
			}
			epMigrationStatus = cursor.getString(8);
			cursor.moveToNext();
		}

		cursor.close();

		uinfo = new UserInfo(msisdn, username, pAccount, bAccount, dcbEnabled, epMigrationStatus);
		return uinfo;
	}

	/**
	 * Migration step adding the two contact columns, which createTable already declares for new
	 * tables.
	 */
	public void addContactColumns(SQLiteDatabase db) {

		columnMigrator.addColumn(db, "userinfo",
				"ui_msisdn", " TEXT;");

		columnMigrator.addColumn(db, "userinfo",
				"ui_username", " TEXT;");
	}
	
	/**
	 * Migration step adding ui_dcb_enabled as INTEGER, matching the 0/1 value read in getUserInfo.
	 */
	public void addDcbEnabledColumn(SQLiteDatabase db) {

		columnMigrator.addColumn(db, "userinfo",
				"ui_dcb_enabled", " INTEGER;");
	}
	
	/**
	 * Migration step adding the epMigrationStatus TEXT column.
	 */
	public void addMigrationStatusColumn(SQLiteDatabase db) {

		columnMigrator.addColumn(db, "userinfo",
				"epMigrationStatus", " TEXT;");
	}

}
