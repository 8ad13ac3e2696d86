/*
 * Maps Ticket objects to rows of the SQLite table "tickets" and back. The columnNames array fixes
 * the column order used by createTable, insertTicket, readTicket and every query, so index n means
 * the same column everywhere. Reads build Ticket objects through readTicket, and writes go through
 * insertTicket. replaceTicket and updateTicket wrap a delete by id and a fresh insert in one
 * transaction. The add...Column methods extend an older table through columnMigrator, and every
 * method works on the open database the caller passes in.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketTable {

    /**
     * Tag used with Log.e when the price detail JSON cannot be written or parsed.
     */
    public static final String logTag = "i";
    /**
     * Shared by the add...Column methods below to add single columns to an existing tickets table.
     */
    protected final ColumnMigrator columnMigrator = new ColumnMigrator();
    /**
     * Position in this array is the contract: createTable declares types in this order,
     * insertTicket and readTicket address columns by index, and the queries use the whole array as
     * projection. Flags are stored as INTEGER 0/1, times as epoch milliseconds, carfinder
     * coordinates as REAL and price detail as JSON text. Appending keeps existing indices valid,
     * while reordering would silently swap values between columns.
     */
    public static final String[] columnNames = { "t_id", "t_starttime_ts", "t_endtime_ts", "t_priceineurocents",
            "t_licenseplate", "t_confirmationstate", "t_ismarkedforexpiry", "t_isexpired", "t_cityid", "t_zoneid",
            "t_bookingid", "t_cityname", "t_zonenname", "t_validity_minutes", "t_local_order_time", "t_type",
            "t_isbusiness", "t_iscarfinderenabled", "t_carfinderlatitude", "t_carfinderlongitude",
            "t_carfinderaddress", "t_pricedetail", "t_isstopped", "t_channel", "t_payment_method", "t_service_fee", "t_duration" };


    public void createTable(SQLiteDatabase db) {
        // t_id is INTEGER PRIMARY KEY, so it is SQLite's rowid and the ticket id doubles as row
        // id; each declared type must match the column's index in columnNames.
        final String sql = "CREATE TABLE "
                + "tickets" + "("
                + columnNames[0] + " INTEGER PRIMARY KEY,"
                + columnNames[1] + " INTEGER,"
                + columnNames[2] + " INTEGER,"
                + columnNames[3] + " INTEGER,"
                + columnNames[4] + " TEXT,"
                + columnNames[5] + " INTEGER,"
                + columnNames[6] + " INTEGER,"
                + columnNames[7] + " INTEGER,"
                + columnNames[8] + " INTEGER,"
                + columnNames[9] + " INTEGER,"
                + columnNames[10] + " INTEGER,"
                + columnNames[11] + " TEXT,"
                + columnNames[12] + " TEXT,"
                + columnNames[13] + " INTEGER,"
                + columnNames[14] + " INTEGER,"
                + columnNames[15] + " TEXT,"
                + columnNames[16] + " INTEGER,"
                + columnNames[17] + " INTEGER,"
                + columnNames[18] + " REAL,"
                + columnNames[19] + " REAL,"
                + columnNames[20] + " TEXT,"
                + columnNames[21] + " TEXT,"
                + columnNames[22] + " INTEGER,"
                + columnNames[23] + " TEXT,"
                + columnNames[24] + " TEXT,"
                + columnNames[25] + " INTEGER,"
                + columnNames[26] + " INTEGER"
                + ")";
        db.execSQL(sql);
    }


    /**
     * Builds a Ticket from the cursor's current row, resolving each column by name so the
     * projection order does not matter. Integer flags count as true when greater than 0, except
     * t_isstopped, which must equal 1, and times become Dates from epoch milliseconds. A NULL
     * price detail yields null, while malformed JSON throws JSONException, which every caller here
     * catches to skip that row.
     */
    protected Ticket readTicket(Cursor cursor) throws JSONException {

        // Read up front so a NULL value is never handed to the JSONObject constructor.
        String priceDetailJsonString = cursor.getString(cursor
                .getColumnIndex(columnNames[21]));

        return new Ticket(
                cursor.getLong(cursor.getColumnIndex(columnNames[0])),
                new Date(cursor.getLong(cursor.getColumnIndex(columnNames[1]))),
                new Date(cursor.getLong(cursor.getColumnIndex(columnNames[2]))),
                cursor.getLong(cursor.getColumnIndex(columnNames[3])),
                cursor.getString(cursor.getColumnIndex(columnNames[4])),
                cursor.getInt(cursor.getColumnIndex(columnNames[5])),
                cursor.getInt(cursor.getColumnIndex(columnNames[6])) > 0,
                cursor.getInt(cursor.getColumnIndex(columnNames[7])) > 0,
                cursor.getLong(cursor.getColumnIndex(columnNames[8])),
                cursor.getLong(cursor.getColumnIndex(columnNames[9])),
                cursor.getLong(cursor.getColumnIndex(columnNames[10])),
                cursor.getString(cursor.getColumnIndex(columnNames[11])),
                cursor.getString(cursor.getColumnIndex(columnNames[12])),
                cursor.getInt(cursor.getColumnIndex(columnNames[13])),
                new Date(cursor.getLong(cursor.getColumnIndex(columnNames[14]))),
                cursor.getString(cursor.getColumnIndex(columnNames[15])),
                cursor.getInt(cursor.getColumnIndex(columnNames[16])) > 0,
                cursor.getInt(cursor.getColumnIndex(columnNames[17])) > 0,
                cursor.getDouble(cursor.getColumnIndex(columnNames[18])),
                cursor.getDouble(cursor.getColumnIndex(columnNames[19])),
                cursor.getString(cursor.getColumnIndex(columnNames[20])),
                priceDetailJsonString != null ? BookingOptionPrice
                        .fromJSON(new JSONObject(priceDetailJsonString)) : null,
                cursor.getInt(cursor.getColumnIndex(columnNames[22])) == 1,     // stopped value
                cursor.getString(cursor.getColumnIndex(columnNames[23])),       // Channel
                cursor.getString(cursor.getColumnIndex(columnNames[24])),       // Payment Method
                cursor.getLong(cursor.getColumnIndex(columnNames[25])),         // Service Fee
                cursor.getInt(cursor.getColumnIndex(columnNames[26]))           // Duration
        );
    }


    /**
     * Removes every ticket row and returns how many were deleted.
     */
    public int deleteAll(SQLiteDatabase db) {
        return db.delete("tickets", null, null);
    }

    /**
     * Deletes each stored confirmed ticket (state 1) whose id matches no Ticket in
     * serverTicketIdsList; unconfirmed rows are left alone. The raw list's elements are cast to
     * Ticket. An empty list deletes all confirmed tickets; with 3 stored and a list holding 2 of
     * their ids, one row is deleted.
     */
    public void deleteMissing(SQLiteDatabase db, List serverTicketIdsList){
        for (Ticket databaseTicket : (List<Ticket>) getConfirmedTickets(db))
        {
            // Assume the ticket is gone until a matching id in the list clears the flag.
            boolean remove = true;
            for(Ticket id: (List<Ticket>)serverTicketIdsList){
                if (id.getTicketId() == databaseTicket.getTicketId())
                {
                    remove = false;
                    break;
                }
            }
            if(remove) {
                deleteById(db, databaseTicket.getTicketId());
            }
        }
    }


    /**
     * Deletes by primary key, so it returns 1 when the id exists and 0 when it does not.
     */
    public int deleteById(SQLiteDatabase db, long ticketId) {
        return db.delete("tickets", columnNames[0] + "=?",
                new String[] { String.valueOf(ticketId) });
    }


    /**
     * IF EXISTS lets this run even when the table was never created.
     */
    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + "tickets");
    }


    /**
     * Writes every column of the ticket as a new row and returns the row id, which equals the
     * ticket id because t_id is the integer primary key, or -1 if the insert fails, for example
     * when that id is already stored. Callers that overwrite must delete first, as replaceTicket
     * and updateTicket do. Start, end and local order time must be non-null since getTime is
     * called on them.
     */
    protected long insertTicket(SQLiteDatabase db, Ticket ticket) {

        ContentValues values = new ContentValues();
        values.put(columnNames[0], ticket.getTicketId());
        values.put(columnNames[1], ticket.getStartTime().getTime());
        values.put(columnNames[2], ticket.getEndTime().getTime());
        values.put(columnNames[3], ticket.getPrice());
        values.put(columnNames[4], ticket.getLicensePlate());
        values.put(columnNames[5], ticket.getConfirmationState());
        // Stored as 1 or 0 so that readTicket's greater-than-zero test restores the flag.
        values.put(columnNames[6], ticket.isMarkedForExpiry() ? 1 : 0);
        values.put(columnNames[7], ticket.isExpired() ? 1 : 0);
        values.put(columnNames[8], ticket.getCityId());
        values.put(columnNames[9], ticket.getZoneId());
        values.put(columnNames[10], ticket.getBookingOptionId());
        values.put(columnNames[11], ticket.getCityName());
        values.put(columnNames[12], ticket.getZoneName());
        values.put(columnNames[13], ticket.getValidity());
        values.put(columnNames[14], ticket.getLocalOrderTime().getTime());
        values.put(columnNames[15], ticket.getType());
        values.put(columnNames[16], ticket.isBusiness() ? 1 : 0);
        values.put(columnNames[17], ticket.isCarfinderEnabled() ? 1 : 0);
        values.put(columnNames[18], ticket.getCarfinderLatitude());
        values.put(columnNames[19], ticket.getCarfinderLongitude());
        values.put(columnNames[20], ticket.getCarfinderAddress());
        values.put(columnNames[22], ticket.isStopped() ? 1 : 0);
        values.put(columnNames[23], ticket.getChannel());
        values.put(columnNames[24], ticket.getPaymentMethod());
        values.put(columnNames[25], ticket.getPriceServiceFee());
        values.put(columnNames[26], ticket.getDuration());

        // Price detail is added last and on its own: if toJSON throws, the error is logged and the
        // row is still inserted with t_pricedetail left NULL, which readTicket turns back into
        // null.
        try {
            if (ticket.getPriceDetail() != null) {
                values.put(columnNames[21], ticket.getPriceDetail().toJSON()
                        .toString());
            }
        } catch (Exception e) {
            Log.e(logTag,
                    "error trying to jsonify the BookingOptionPrice.priceDetail",
                    e);
        }

        return db.insert("tickets", null, values);
    }


    /**
     * Returns confirmed tickets (state 1) whose end time in epoch milliseconds is strictly greater
     * than time, newest local order time first. A closed database yields an empty list instead of
     * a query. Rows whose price detail fails to parse are logged and left out, so the list can be
     * shorter than the number of matching rows. Example: passing the current time returns the
     * tickets still running.
     */
    public List getTicketsEndingAfter(SQLiteDatabase db, long time) {

        List ticketList = new ArrayList();

        if (db.isOpen()) {

            Cursor cursor = db.query("tickets", columnNames,
                    columnNames[2] + " > ? AND " + columnNames[5] + " = ?", // select clause and parameter placeholder
                    new String[] { String.valueOf(time),
                            String.valueOf(1) }, // query parameters
                    null, // group by
                    null, // having
                    columnNames[14] + " DESC", // order by
                    null); // limit

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                try {
                    ticketList.add(readTicket(cursor));
                } catch (JSONException e) {
                    Log.e(logTag,
                            "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail",
                            e);
                }
                cursor.moveToNext();
            }

            cursor.close();

        }
        return ticketList;
    }


    /**
     * Returns all tickets with confirmation state 1, newest local order time first; rows with
     * unparsable price detail are logged and skipped. Unlike getTicketsEndingAfter, there is no
     * end-time filter and no isOpen check.
     */
    public List getConfirmedTickets(SQLiteDatabase db) {

        List ticketList = new ArrayList();

        Cursor cursor = db.query("tickets",
                columnNames,
                columnNames[5] + " = ?", // select clause and parameter placeholder
                new String[] { String.valueOf(1) }, // query parameters
                null, // group by
                null, // having
                columnNames[14] + " DESC", // order by
                null); // limit

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                ticketList.add(readTicket(cursor));
            } catch (JSONException e) {
                Log.e(logTag,
                        "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail",
                        e);
            }
            cursor.moveToNext();
        }

        cursor.close();

        return ticketList;
    }


    /**
     * Like getConfirmedTickets, but limit is passed as the SQL LIMIT string: limit 5 becomes "5"
     * and returns at most the 5 most recently ordered confirmed tickets. Rows skipped for bad JSON
     * still count toward the limit, so fewer can come back.
     */
    public List getConfirmedTicketsLimited(SQLiteDatabase db, long limit) {

        List ticketList = new ArrayList();

        Cursor cursor = db.query("tickets",
                columnNames,
                columnNames[5] + " = ?", // select clause and parameter placeholder
                new String[] { String.valueOf(1) }, // query parameters
                null, // group by
                null, // having
                columnNames[14] + " DESC", // order by
                Long.toString(limit)); // limit

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                ticketList.add(readTicket(cursor));
            } catch (JSONException e) {
                Log.e(logTag,
                        "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail",
                        e);
            }
            cursor.moveToNext();
        }

        cursor.close();

        return ticketList;
    }


    /**
     * Looks up one row by primary key. Returns null both when no row exists and when its price
     * detail cannot be parsed, so callers cannot tell those cases apart.
     */
    public Ticket getTicketById(SQLiteDatabase db, long ticketId) {

        Ticket ticket = null;

        Cursor cursor = db.query("tickets", columnNames,
                // The columns to return
                columnNames[0] + "=?", // The columns for the WHERE clause
                new String[] { Long.toString(ticketId) }, // The values for the
                // WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null, // The sort order
                null // limit
        );

        cursor.moveToFirst();
        // At most one row can match, because t_id is the primary key.
        if (!cursor.isAfterLast()) {
            try {
                ticket = readTicket(cursor);
            } catch (JSONException e) {
                Log.e(logTag,
                        "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail",
                        e);
            }
        }

        cursor.close();
        return ticket;
    }


    /**
     * Sets only t_ismarkedforexpiry to 1 and leaves every other column as it was; returns the
     * number of rows updated, 0 for an unknown id.
     */
    public int markForExpiry(SQLiteDatabase db, long ticketId) {
        ContentValues values = new ContentValues();
        values.put(columnNames[6], 1);
        return db.update("tickets", values, columnNames[0]
                + "=?", new String[] { Long.toString(ticketId) });
    }


    /**
     * Only state 1 is picked up by the confirmed-ticket queries, so any other value hides the
     * ticket from them and from deleteMissing.
     */
    public int updateConfirmationState(SQLiteDatabase db, long ticketId,
                                       int newConfirmationState) {
        ContentValues values = new ContentValues();
        values.put(columnNames[5], newConfirmationState);
        return db.update("tickets", values, columnNames[0]
                + "=?", new String[] { Long.toString(ticketId) });
    }


    /**
     * Sets t_isexpired to 1 for the given id, independently of t_ismarkedforexpiry; returns the
     * number of rows updated.
     */
    public int markExpired(SQLiteDatabase db, long ticketId) {
        ContentValues values = new ContentValues();
        values.put(columnNames[7], 1);
        return db.update("tickets", values, columnNames[0]
                + "=?", new String[] { Long.toString(ticketId) });
    }


    /**
     * Migration step adding t_isstopped; the type string carries the trailing semicolon passed on
     * to columnMigrator.
     */
    public void addStoppedColumn(SQLiteDatabase db) {
        columnMigrator.addColumn(db, "tickets",
                columnNames[22], " INTEGER;");
    }

    /**
     * Adds the four columns from t_channel through t_duration, in columnNames order.
     */
    public void addPaymentColumns(SQLiteDatabase db) {
        columnMigrator.addColumn(db, "tickets",
                columnNames[23], " TEXT;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[24], " TEXT;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[25], " INTEGER;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[26], " INTEGER;");
    }


    /**
     * Migration step adding the t_type column.
     */
    public void addTypeColumn(SQLiteDatabase db) {
        columnMigrator.addColumn(db, "tickets",
                columnNames[15], " TEXT;");
    }


    /**
     * Adds t_bookingid and t_isbusiness, which are not adjacent in columnNames.
     */
    public void addBookingColumns(SQLiteDatabase db) {
        columnMigrator.addColumn(db, "tickets",
                columnNames[10], " INTEGER;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[16], " INTEGER;");
    }


    /**
     * Adds the four carfinder columns, with REAL for the coordinates to match createTable.
     */
    public void addCarfinderColumns(SQLiteDatabase db) {

        columnMigrator.addColumn(db, "tickets",
                columnNames[17], " INTEGER;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[18], " REAL;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[19], " REAL;");
        columnMigrator.addColumn(db, "tickets",
                columnNames[20], " TEXT;");
    }


    /**
     * Adds the TEXT column that holds the price detail JSON.
     */
    public void addPriceDetailColumn(SQLiteDatabase db) {
        columnMigrator.addColumn(db, "tickets",
                columnNames[21], " TEXT;");
    }


    /**
     * deletes the existing Ticket and adds the given one to the DB.
     */
    public void replaceTicket(SQLiteDatabase db, Ticket ticket) {
        // Delete and insert share one transaction so they commit together; the delete must come
        // first because inserting an existing t_id fails instead of overwriting.
        db.beginTransaction();
        this.deleteById(db, ticket.getTicketId());
        this.insertTicket(db, ticket);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Returns true if the ticket existed in the DB and could be
     * updated.
     */
    public boolean updateTicket(SQLiteDatabase db, Ticket ticket) {
        // Before replacing, copies the stopped flag, carfinder state, address, coordinates and
        // type from the stored row into the passed ticket, overwriting what it carried, so the
        // argument object itself is changed. Both branches mark the transaction successful and end
        // it; the else branch commits an empty transaction.
        db.beginTransaction();
        Ticket stored = this.getTicketById(db, ticket.getTicketId());
        if (stored != null) {
            ticket.setStopped(stored.isStopped());
            ticket.setCarfinderEnabled(stored.isCarfinderEnabled());
            ticket.setCarfinderAddress(stored.getCarfinderAddress());
            ticket.setLongitude(stored.getCarfinderLongitude());
            ticket.setLatitude(stored.getCarfinderLatitude());
            // keep the type stored beforehand
            ticket.setType(stored.getType());
            // Delete before insert, since insert does not overwrite an existing t_id.
            this.deleteById(db, stored.getTicketId());
            this.insertTicket(db, ticket);
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            return false;
        }

    }

}
