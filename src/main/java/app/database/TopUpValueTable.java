/*
 * Stores top-up options, each a duration in minutes and a price in cents, per city in the table
 * "topupvalues" and reads them back grouped by city. insertTopUpValues writes one row per value
 * under a shared city id. getTopUpValuesByCity rebuilds a map from city id to that city's options,
 * ordered by duration.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.TopUpValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopUpValueTable {

	public void createTable(SQLiteDatabase db) {
		// tuv_id is never set on insert, so SQLite assigns it.
		final String sql = "CREATE TABLE "
				+ "topupvalues" + "("
				+ "tuv_id INTEGER PRIMARY KEY,"
				+ "tuv_cityid INTEGER,"
				+ "tuv_durationinminutes INTEGER,"
				+ "tuv_priceincents INTEGER" + ")";
		db.execSQL(sql);
	}
	
	/**
	 * Reads only duration and price; the city id serves as the map key in the caller and is not
	 * part of TopUpValue.
	 */
	protected TopUpValue readTopUpValue(Cursor cursor) {

		return new TopUpValue(
				cursor.getInt(cursor.getColumnIndex("tuv_durationinminutes")), 
				cursor.getInt(cursor.getColumnIndex("tuv_priceincents")));
	}

	public int deleteAll(SQLiteDatabase db) {
		return db.delete("topupvalues", null,
				null);
	}

	public void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "
				+ "topupvalues");
	}

	/**
	 * Values come out in ascending duration because the query orders rows by it and each row is
	 * appended in turn. A closed database or an empty table gives an empty map. Example: rows (7,
	 * 30, 100) and (7, 60, 180) give {7=[30 min, 60 min]}.
	 */
	public Map getTopUpValuesByCity(SQLiteDatabase db) {
		
		Map topUpValues = new HashMap();

		if (db.isOpen()) {

			Cursor cursor = db
					.query("topupvalues",
							new String[] {
									"tuv_cityid",
									"tuv_durationinminutes",
									"tuv_priceincents"
							}, 
							null, 
							null, 
							null, 
							null,
							"tuv_durationinminutes" + " ASC", 
							null
					);

			if (cursor != null && !cursor.isClosed()) {

				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					
					long cityId = cursor.getLong(cursor.getColumnIndex("tuv_cityid"));
					
					// The long is autoboxed to Long on both get and put, so lookups must use Long
					// keys; an Integer 7 would not match.
					List topUps = (List) topUpValues.get(cityId);
					
					if (topUps == null) {
						topUps = new ArrayList();
						topUpValues.put(cityId, topUps);
					}
					
					topUps.add(readTopUpValue(cursor));
					cursor.moveToNext();
				}

				cursor.close();
			}

		}
		return topUpValues;
	}

	protected long insertTopUpValue(SQLiteDatabase db, long cityId, TopUpValue topUpValue) {

		ContentValues values = new ContentValues();
		values.put("tuv_cityid", cityId);
		values.put("tuv_durationinminutes", topUpValue.getDurationInMinutes());
		values.put("tuv_priceincents", topUpValue.getPriceInEuroCents());

		return db.insert("topupvalues", null, values);
	}

	protected void insertTopUpValues(SQLiteDatabase db, long cityId, TopUpValue[] topUpValues)
	{
		for(TopUpValue val : topUpValues)
		{
			this.insertTopUpValue(db, cityId, val);
		}
	}
}
