/*
 * Stores ticket payment methods, each an id, a name and a priority, in the paymentMethod table.
 * insertAll replaces the whole table, and the lookups by id and by name load every row and compare
 * in Java rather than filtering in SQL. Table creation, dropping and the three queries first check
 * that the database is open and otherwise do nothing or return null or an empty list.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentMethodTable {
	public static final String TAG = ParkingZoneTable.class.getSimpleName();

	protected final ColumnMigrator migrator = new ColumnMigrator();

	/**
	 * pm_uid aliases the rowid and insertAll never writes it, so SQLite numbers the rows; pm_id is
	 * plain text with no uniqueness constraint.
	 */
	public void createTable(SQLiteDatabase db) {
		if (db.isOpen()) {
			db.execSQL("CREATE TABLE paymentMethod(" +
				"pm_uid INTEGER PRIMARY KEY," +
				"pm_id TEXT," +
				"pm_name TEXT," +
				"pm_priority INTEGER)");
		}
	}

	protected TicketPaymentMethod fromCursor(Cursor aCursor) {
		// Columns are looked up by name, so any projection containing these three works regardless
		// of order.
		TicketPaymentMethod paymentMethod = new TicketPaymentMethod(
			aCursor.getString(aCursor.getColumnIndex("pm_id")),
			aCursor.getString(aCursor.getColumnIndex("pm_name")),
			aCursor.getInt(aCursor.getColumnIndex("pm_priority"))
		);

		return paymentMethod;
	}

	public int deleteAll(SQLiteDatabase aDB) {
		int deleteCount = aDB.delete("paymentMethod", null, null);

		return deleteCount;
	}

	public void dropTable(SQLiteDatabase db) {
		if (db.isOpen()) {
			db.execSQL("DROP TABLE IF EXISTS paymentMethod");
		}
	}

	private static int compareByPriority(TicketPaymentMethod t0, TicketPaymentMethod t1) {
		// Arguments are swapped, giving descending priority: priorities 5, 1, 3 sort to 5, 3, 1.
		return Integer.compare(t1.getPriority(), t0.getPriority());
	}

	public void insertAll(SQLiteDatabase aDb, List<TicketPaymentMethod> aPaymentMethods) {
		// The table is cleared even when the list is null, so a null list leaves no payment
		// methods stored.
		this.deleteAll(aDb);

		if (aPaymentMethods != null) {
			// reverseOrder inverts the descending comparator, so the list ends up ascending, here
			// 1, 3, 5, and rows are inserted lowest priority first. The sort reorders the caller's
			// list in place.
			Collections.sort(aPaymentMethods, Collections.reverseOrder(PaymentMethodTable::compareByPriority));
		} else {
			return;
		}

		for (TicketPaymentMethod method : aPaymentMethods) {
			ContentValues values = new ContentValues();
			values.put("pm_id", method.getId());
			values.put("pm_name", method.getName());
			values.put("pm_priority", method.getPriority());

			long rowId = aDb.insert("paymentMethod", null, values);

			// insert returns -1 on failure; rows written earlier in the loop stay unless a
			// surrounding transaction is rolled back.
			if (rowId == -1) {
				String message = String.format("Inserting of payment method %s/%s failed", method.getId(), method.getName());
				Log.e(TAG, message);
				throw new RuntimeException(message);
			}
		}
	}

	public TicketPaymentMethod findById(SQLiteDatabase aDb, String aId) {
		TicketPaymentMethod paymentMethod = null;

		if (aDb.isOpen()) {
			Cursor cursor = aDb.query(
				"paymentMethod", 
				new String[] {
					"pm_id",
					"pm_name",
					"pm_priority"
				},
				null, 
				null,
				null, 
				null, 
				null, 
				null); 
			
			cursor.moveToFirst(); 
			while(!cursor.isAfterLast()){
				TicketPaymentMethod currentMethod = fromCursor(cursor);

				// Comparison is exact and case-sensitive; the first matching row in table order
				// wins, and null comes back when none matches or the database is closed.
				if (currentMethod.getId().equals(aId)) {
					paymentMethod = fromCursor(cursor);
					break;
				}

				cursor.moveToNext();
			}
			
			cursor.close();
		}

		return paymentMethod;
	}
	
	public TicketPaymentMethod findByName(SQLiteDatabase aDb, String aName) {
		TicketPaymentMethod paymentMethod = null;

		if (aDb.isOpen()) {
			Cursor cursor = aDb.query(
				"paymentMethod", 
				new String[] {
					"pm_id",
					"pm_name",
					"pm_priority"
				},
				null, 
				null,
				null, 
				null, 
				null, 
				null
			);
			
			cursor.moveToFirst(); 
			while(!cursor.isAfterLast()){
				TicketPaymentMethod currentMethod = fromCursor(cursor);

				// Case-insensitive; a null name never matches because
				// String.equalsIgnoreCase(null) is false.
				if (currentMethod.getName().equalsIgnoreCase(aName)) {
					paymentMethod = fromCursor(cursor);
					break;
				}

				cursor.moveToNext();
			}
			
			cursor.close();
		}

		return paymentMethod;
	}
	
	
	public List<TicketPaymentMethod> getAll(SQLiteDatabase aDb) {
		List<TicketPaymentMethod> paymentMethods = new ArrayList();
		
		if (aDb.isOpen()) { 
			// No ORDER BY is given, so the list is not sorted by priority here.
			Cursor cursor = aDb.query(
				"paymentMethod", 
				new String[] {
					"pm_id",
					"pm_name",
					"pm_priority"
				},
				null,
				null, 
				null, 
				null, 
				null, 
				null
			);
			
			cursor.moveToFirst(); 
			while(!cursor.isAfterLast()){
				TicketPaymentMethod paymentMethod = fromCursor(cursor);
				paymentMethods.add(paymentMethod);
				cursor.moveToNext();
			}
			
			cursor.close();
		}

		return paymentMethods; 
	}
	
	public void addPriorityColumn(SQLiteDatabase aDb) {
		// Existing rows get 0 through the column default. If adding the column throws, the table
		// is created and the add tried once more; a second failure propagates to the caller.
		try {
			migrator.addColumn(aDb, "paymentMethod", "pm_priority", " INTEGER DEFAULT 0;");
		} catch (Exception e) {
			//Create table and try to add
			createTable(aDb);
			migrator.addColumn(aDb, "paymentMethod", "pm_priority", " INTEGER DEFAULT 0;");
		}
	}

}
