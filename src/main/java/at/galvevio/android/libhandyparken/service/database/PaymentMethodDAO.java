/*
 * Persists ticket payment methods in one SQLite table that insert replaces wholesale and the load
 * methods read back as TicketPaymentMethod objects. The create, drop and load methods first check
 * db.isOpen() and otherwise do nothing, return an empty list or return null. Lookups by name or id
 * read every row and compare in Java rather than filtering in SQL. Rows are mapped by column name
 * in cursorToPaymentMethod, and updateTableFrom16to17 adds the priority column for a schema
 * upgrade.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentMethodDAO {
    public static final String TAG = "ZoneDAO";

    protected final DbColumnHelper dbColumnHelper = new DbColumnHelper();

    public static final String TABLE_NAME = "paymentMethod";

    /**
     * COL_UID is the integer primary key; the text id column is not declared unique and no query
     * projects COL_UID.
     */
    public static final String COL_UID = "pm_uid";
    public static final String COL_ID = "pm_id";
    public static final String COL_NAME = "pm_name";
    public static final String COL_PRIORITY = "pm_priority";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COL_UID + " INTEGER PRIMARY KEY,"
            + COL_ID + " TEXT,"
            + COL_NAME + " TEXT,"
            + COL_PRIORITY + " INTEGER"
            + ")";

    public PaymentMethodDAO() {
    }

    public void createTable(SQLiteDatabase db) {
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

    public List<TicketPaymentMethod> loadPaymentMethods(SQLiteDatabase db) {
        final List<TicketPaymentMethod> paymentMethodList = new ArrayList<>();
        if (db.isOpen()) {

            final String[] cols = {COL_ID, COL_NAME, COL_PRIORITY};

            // No ORDER BY, so the list follows the row order SQLite returns rather than a
            // guaranteed priority order.
            final Cursor cursor = db.query(TABLE_NAME, cols, null, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                paymentMethodList.add(cursorToPaymentMethod(cursor));
                cursor.moveToNext();
            }

            cursor.close();

        }
        return paymentMethodList;
    }

    public TicketPaymentMethod loadPaymentMethodByName(SQLiteDatabase db, String name) {
        TicketPaymentMethod ticketPaymentMethod = null;

        if (db.isOpen()) {
            final String[] cols = {COL_ID, COL_NAME, COL_PRIORITY};

            final Cursor cursor = db.query(TABLE_NAME, cols, null, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Case-insensitive name match; the first matching row is returned, or null when
                // none matches or the database is closed.
                if (cursorToPaymentMethod(cursor).getName().equalsIgnoreCase(name)) {
                    ticketPaymentMethod = cursorToPaymentMethod(cursor);
                    break;
                }
                cursor.moveToNext();
            }

            cursor.close();
        }

        return ticketPaymentMethod;
    }

    public TicketPaymentMethod loadPaymentMethodById(SQLiteDatabase db, String id) {
        TicketPaymentMethod ticketPaymentMethod = null;

        if (db.isOpen()) {
            final String[] cols = {COL_ID, COL_NAME, COL_PRIORITY};

            final Cursor cursor = db.query(TABLE_NAME, cols, null, null, null, null, null, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // Unlike the name lookup, the id comparison is exact and case-sensitive.
                if (cursorToPaymentMethod(cursor).getId().equals(id)) {
                    ticketPaymentMethod = cursorToPaymentMethod(cursor);
                    break;
                }
                cursor.moveToNext();
            }

            cursor.close();
        }

        return ticketPaymentMethod;
    }

    /**
     * This method creates a new payment method object from the given cursor.
     *
     * @param cursor the cursor object starting at the position of a payment method
     * @return a new payment method object from the cursor DB information
     */
    protected TicketPaymentMethod cursorToPaymentMethod(Cursor cursor) {
        // Columns are found by name, so any projection containing id, name and priority works
        // regardless of order.
        return new TicketPaymentMethod(cursor.getString(cursor.getColumnIndex(COL_ID)),
                cursor.getString(cursor.getColumnIndex(COL_NAME)),
                cursor.getInt(cursor.getColumnIndex(COL_PRIORITY)));
    }

    public void insert(SQLiteDatabase db, List<TicketPaymentMethod> paymentMethodList) {
        // The table is emptied before the null check, so passing null leaves no payment methods
        // stored.
        this.deleteAll(db);
        if (paymentMethodList == null)
            return;

        // The inner comparator orders by descending priority and reverseOrder flips it, so rows
        // are inserted lowest priority first: priorities 3,1,2 become 1,2,3. The caller's list is
        // sorted in place.
        Collections.sort(paymentMethodList,
                Collections.reverseOrder((ticketPaymentMethod1, ticketPaymentMethod2) -> Integer.compare(ticketPaymentMethod2.getPriority(), ticketPaymentMethod1.getPriority())));

        for (TicketPaymentMethod paymentMethod : paymentMethodList) {
            ContentValues ticketCv = new ContentValues();

            ticketCv.put(COL_ID, paymentMethod.getId());
            ticketCv.put(COL_NAME, paymentMethod.getName());
            ticketCv.put(COL_PRIORITY, paymentMethod.getPriority());

            final long result = db.insert(
                    PaymentMethodDAO.TABLE_NAME, null, ticketCv);

            // insert returns -1 on failure; the method logs and throws, and rows inserted before
            // the failure stay unless the caller wraps the call in a transaction.
            if (result == -1) {
                final String msg = String.format("Inserting of payment method %s/%s failed", paymentMethod.getId(), paymentMethod.getName());
                Log.e(TAG, msg);
                throw new RuntimeException(msg);
            }
        }
    }


    public void updateTableFrom16to17(SQLiteDatabase db) {
        try {
            // If adding the column throws, the table is created and the add is attempted again; an
            // exception from that second attempt propagates to the caller.
            dbColumnHelper.addColumn(db, TABLE_NAME, COL_PRIORITY, " INTEGER DEFAULT 0;");
        } catch (Exception ex) {
            createTable(db);
            dbColumnHelper.addColumn(db, TABLE_NAME, COL_PRIORITY, " INTEGER DEFAULT 0;");
        }
    }
}
