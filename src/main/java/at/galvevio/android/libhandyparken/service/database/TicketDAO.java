/*
 * Maps Ticket objects to and from rows of one SQLite table: insertTicket flattens a Ticket into
 * ContentValues, and cursorToTicket rebuilds it from a cursor that holds every column in
 * ALL_COLUMNS, parsing the stored price detail from JSON text. The list loaders filter on
 * confirmation state 1 and sort by local order time, newest first. They log and skip any row whose
 * price detail fails to parse. Updates replace a row by deleting and reinserting it inside a
 * transaction, because the ticket id is the primary key. Table creation, dropping and the
 * per-version column additions live here too, so CREATE_TABLE, ALL_COLUMNS, insertTicket and the
 * migration steps must all name the same columns.
 */
package at.galvevio.android.libhandyparken.service.database;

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

/**
 * Holds no state besides the column helper, so one instance can serve any SQLiteDatabase passed to
 * its methods.
 */
public class TicketDAO {
	public static final String TAG = TicketDAO.class.getSimpleName();
	
    public static final String TABLE_NAME = "tickets";
    
    public static final String COL_ID = "t_id";
    /**
     * Start, end and local order time columns hold epoch milliseconds taken from Date.getTime().
     */
    public static final String COL_STARTTIME = "t_starttime_ts";
    public static final String COL_ENDTIME = "t_endtime_ts";
    public static final String COL_PRICE = "t_priceineurocents";
    public static final String COL_LICENSEPLATE = "t_licenseplate";
    public static final String COL_CONFIRMATIONSTATE = "t_confirmationstate";
    /**
     * Flags are stored as 0 or 1 integers and read back as true when greater than 0.
     */
    public static final String COL_ISMARKEDFOREXPIRY = "t_ismarkedforexpiry";
    public static final String COL_ISEXPIRED = "t_isexpired";
    public static final String COL_ZONEID = "t_zoneid";
    public static final String COL_CITYID = "t_cityid";
    public static final String COL_BOOKINGOPTIONID = "t_bookingid";
    
    public static final String COL_CITYNAME = "t_cityname";
    public static final String COL_ZONENAME = "t_zonenname";
    public static final String COL_VALIDITYINMINUTES = "t_validity_minutes";
    public static final String COL_LOCALORDERTIMEMS = "t_local_order_time";
    public static final String COL_TYPE = "t_type";
    public static final String COL_ISBUSINESS = "t_isbusiness";
    
    public static final String COL_ISCARFINDERENABLED = "t_iscarfinderenabled";
    public static final String COL_CARFINDERLATITUDE = "t_carfinderlatitude";
    public static final String COL_CARFINDERLONGITUDE = "t_carfinderlongitude";
    public static final String COL_CARFINDERADDRESS = "t_carfinderaddress";

    /**
     * Holds the price detail as JSON text, or NULL when the ticket had none or it could not be
     * turned into JSON.
     */
    public static final String COL_PRICEDETAIL = "t_pricedetail";

    public static final String COL_ISSTOPPED = "t_isstopped";

    public static final String COL_CHANNEL = "t_channel";
    public static final String COL_PAYMENT_METHOD = "t_payment_method";
    public static final String COL_SERVICE_FEE = "t_service_fee";
    public static final String COL_DURATION = "t_duration";


    /**
     * COL_ID as INTEGER PRIMARY KEY makes the ticket id the row key, so a second insert with the
     * same id fails. Column types here must match those added by the updateTableFrom steps, so a
     * fresh table and an upgraded one end with the same columns.
     */
    public static final String CREATE_TABLE =
    		"CREATE TABLE " + TABLE_NAME + "("
    		+ COL_ID + " INTEGER PRIMARY KEY,"
    		+ COL_STARTTIME + " INTEGER,"
    		+ COL_ENDTIME + " INTEGER,"
    		+ COL_PRICE + " INTEGER,"
    		+ COL_LICENSEPLATE + " TEXT,"
    		+ COL_CONFIRMATIONSTATE + " INTEGER,"
    		+ COL_ISMARKEDFOREXPIRY + " INTEGER,"
    		+ COL_ISEXPIRED + " INTEGER,"
    		+ COL_CITYID + " INTEGER,"
    		+ COL_ZONEID + " INTEGER,"
    		+ COL_BOOKINGOPTIONID + " INTEGER,"
    		+ COL_CITYNAME + " TEXT,"
    		+ COL_ZONENAME + " TEXT,"
    		+ COL_VALIDITYINMINUTES + " INTEGER,"
    		+ COL_LOCALORDERTIMEMS + " INTEGER,"
    		+ COL_TYPE + " TEXT,"
    		+ COL_ISBUSINESS + " INTEGER,"
    		+ COL_ISCARFINDERENABLED + " INTEGER,"
    		+ COL_CARFINDERLATITUDE + " REAL,"
    		+ COL_CARFINDERLONGITUDE + " REAL,"
    		+ COL_CARFINDERADDRESS + " TEXT,"
    		+ COL_PRICEDETAIL + " TEXT,"
    		+ COL_ISSTOPPED + " INTEGER,"
    		+ COL_CHANNEL + " TEXT,"
			+ COL_PAYMENT_METHOD + " TEXT,"
			+ COL_SERVICE_FEE + " INTEGER,"
			+ COL_DURATION + " INTEGER"
    		+ ")";
    
	public void createTable(SQLiteDatabase db) {
    	db.execSQL(CREATE_TABLE);
	}

	/**
	 * IF EXISTS lets this run on a database where the table was never created.
	 */
	public void dropTable(SQLiteDatabase db) {
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	public int deleteAll(SQLiteDatabase db) {
		int nrDeleted = db.delete(TABLE_NAME, null, null);
		return nrDeleted;
	}

	/**
	 * Returns the number of rows removed: 1 when a row with this id exists, 0 otherwise.
	 */
	public int deleteTicket(SQLiteDatabase db, long id) {
		int nrDeleted = db.delete(TABLE_NAME, COL_ID + "=?", new String[] { String.valueOf(id) });
		return nrDeleted;
	}

	/**
	 * Removes stored tickets whose id is absent from currentTickets. Only rows that loadAllTickets
	 * returns are compared, so rows with another confirmation state, or with an unparsable price
	 * detail, are never deleted here. An empty currentTickets deletes every confirmed row that
	 * loads.
	 */
	public void deleteOldTickets(SQLiteDatabase db, List<Ticket> currentTickets) {
        List<Ticket> allTickets = loadAllTickets(db);

        for (Ticket t : allTickets) {
            boolean found = false;
            for (Ticket current : currentTickets) {
            	if (current.getTicketId() == t.getTicketId()) {
            		found = true;
            		break;
            	}
            }

            if (!found) {
            	deleteTicket(db, t.getTicketId());
            }
        }
	}

	/**
	 * Deletes rows whose end time is strictly before lbound, whatever their confirmation state; a
	 * ticket ending exactly at lbound is kept.
	 */
	public int deleteTicketsEnded(SQLiteDatabase db, long lbound) {
		int nrDeleted = db.delete(TABLE_NAME, COL_ENDTIME + "<?", new String[] { String.valueOf(lbound) });
		return nrDeleted;
	}

	/**
	 * Looks up one row by id with no confirmation-state filter. Returns null when no row matches,
	 * and also when the stored price detail fails to parse, since that exception is logged rather
	 * than thrown.
	 */
	public Ticket loadTicketById(SQLiteDatabase db, long ticketId) {
        Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_ID + "=?", new String[] { Long.toString(ticketId) }, null, null, null, null);
        ticketCursor.moveToFirst();
        Ticket result = null;
        // After moveToFirst, isAfterLast is true only for an empty result.
        if (!ticketCursor.isAfterLast()) {
            try {
                result = cursorToTicket(ticketCursor);
            } catch (JSONException e) {
                Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
            }
        }
        ticketCursor.close();
        return result;
	}

	/**
	 * Returns every confirmed ticket, newest local order time first. A row whose price detail
	 * fails to parse is logged and left out, so the list can be shorter than the row count.
	 */
	public List<Ticket> loadAllTickets(SQLiteDatabase db) {
        List<Ticket> tickets = new ArrayList<Ticket>();
        Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_CONFIRMATIONSTATE + " = ?", new String[] {String.valueOf(1)} , null , null , COL_LOCALORDERTIMEMS + " DESC", null);
        ticketCursor.moveToFirst();
        while (!ticketCursor.isAfterLast()) {
            try {
                tickets.add(cursorToTicket(ticketCursor));
            } catch (JSONException e) {
                Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
            }
            ticketCursor.moveToNext();
        }
        ticketCursor.close();
        return tickets;
	}

	/**
	 * Stores a ticket received from a transaction while keeping the fields held only locally: the
	 * stopped flag, the car finder data and the type. Returns false without writing anything when
	 * no row with that id exists, so this never adds a new ticket.
	 */
	public boolean updateTicketFromTransaction(SQLiteDatabase db, Ticket ticket) {
		db.beginTransaction();
		// Reading the old values, deleting and inserting all happen in one transaction, so the
		// replacement commits as a whole.
		Ticket old = loadTicketById(db, ticket.getTicketId());
		if (old != null) {
			/* keep the values of these fields that are already stored
			 * for this ticket instead of overwriting them.
			 */
			ticket.setStopped(old.isStopped());
			ticket.setCarfinderEnabled(old.isCarfinderEnabled());
			ticket.setCarfinderAddress(old.getCarfinderAddress());
			ticket.setLongitude(old.getCarfinderLongitude());
			ticket.setLatitude(old.getCarfinderLatitude());
			ticket.setType(old.getType());
			
			// Delete must come before insert because COL_ID is the primary key; inserting first
			// would clash with the old row.
			deleteTicket(db, old.getTicketId());
			insertTicket(db, ticket);
			
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		}

		// Nothing was written on this path, so this only closes the transaction opened above.
		db.setTransactionSuccessful();
		db.endTransaction();
		return false;
	}
	
	/**
	 * Replaces every stored field with those of ticket, unlike updateTicketFromTransaction, which
	 * keeps the local fields. When no row exists, the delete removes nothing and the insert adds
	 * the ticket.
	 */
	public void updateTicket(SQLiteDatabase db, Ticket ticket) {
		db.beginTransaction();
		deleteTicket(db, ticket.getTicketId());
		insertTicket(db, ticket);
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
    /**
     * Same filter and order as loadAllTickets, capped by ticketLimit passed as the SQL LIMIT. For
     * example, 5 returns at most the five most recent confirmed tickets. Rows dropped for a bad
     * price detail still count toward the cap.
     */
    public List<Ticket> loadNewestTickets(SQLiteDatabase db, long ticketLimit) {
        List<Ticket> tickets = new ArrayList<Ticket>();
        Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_CONFIRMATIONSTATE + " = ?", new String[] {String.valueOf(1)} , null , null , COL_LOCALORDERTIMEMS + " DESC", Long.toString(ticketLimit));
        ticketCursor.moveToFirst();
        while (!ticketCursor.isAfterLast()) {
            try {
                tickets.add(cursorToTicket(ticketCursor));
            } catch (JSONException e) {
                Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
            }
            ticketCursor.moveToNext();
        }
        ticketCursor.close();
        return tickets;
    }

	/**
	 * Active means an end time strictly after now. With now = 1000, a ticket ending at 1000 is
	 * neither returned here nor by the expired loaders, which test end time < now. A closed
	 * database yields an empty list instead of a query.
	 */
	public List<Ticket> loadActiveTickets(SQLiteDatabase db, long now) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		
		if (db.isOpen()) {
			Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_ENDTIME + " > ? AND " + COL_CONFIRMATIONSTATE + " = ?" , new String[] { String.valueOf(now), String.valueOf(1) }, null, null, COL_LOCALORDERTIMEMS + " DESC", null);
			
			ticketCursor.moveToFirst();
			while (!ticketCursor.isAfterLast()) {
				try {
					tickets.add(cursorToTicket(ticketCursor));
				} catch (JSONException e) {
					Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
				}
				ticketCursor.moveToNext();
			}
			ticketCursor.close();
		}

		return tickets;
	}
	
	/**
	 * Returns confirmed tickets with end time before now, newest first, at most limit rows. The
	 * query matches the one in loadExpiredTickets, but without its start-equals-end filter.
	 */
	public List<Ticket> loadExpiredAndCancelledTickets(SQLiteDatabase db, long now, int limit) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		
		if (db.isOpen()) {
			Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_ENDTIME + " < ? AND " + COL_CONFIRMATIONSTATE + " = ?" , new String[] { String.valueOf(now), String.valueOf(1) }, null, null, COL_LOCALORDERTIMEMS + " DESC", String.valueOf(limit));
			
			ticketCursor.moveToFirst();
			while (!ticketCursor.isAfterLast()) {
				try {
					tickets.add(cursorToTicket(ticketCursor));
				} catch (JSONException e) {
					Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
				}
				ticketCursor.moveToNext();
			}
			ticketCursor.close();
		}

		return tickets;
	}

	public List<Ticket> loadExpiredTickets(SQLiteDatabase db, long now, int limit) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		
		if (db.isOpen()) {
			Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_ENDTIME + " < ? AND " + COL_CONFIRMATIONSTATE + " = ?" , new String[] { String.valueOf(now), String.valueOf(1) }, null, null, COL_LOCALORDERTIMEMS + " DESC", String.valueOf(limit));
			
			ticketCursor.moveToFirst();
			while (!ticketCursor.isAfterLast()) {
				try {
					// Drops tickets whose end time equals their start time. This filter runs after
					// the SQL LIMIT, so with limit 10 and three such rows among the ten fetched,
					// seven tickets come back.
					if (!cursorToTicket(ticketCursor).getEndTime().equals(cursorToTicket(ticketCursor).getStartTime())) {
						tickets.add(cursorToTicket(ticketCursor));
					}
				} catch (JSONException e) {
					Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
				}
				ticketCursor.moveToNext();
			}
			ticketCursor.close();
		}
		
		return tickets;
	}
	
	/**
	 * Selects on the stored expired flag only, with no time condition, so a ticket flagged by
	 * setExpired appears here even if its end time is still ahead.
	 */
	public List<Ticket> loadCancelledTicketsWithExpiredFlag(SQLiteDatabase db, int limit) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		
		if (db.isOpen()) {
			Cursor ticketCursor = db.query(TABLE_NAME, ALL_COLUMNS, COL_ISEXPIRED + "== 1 AND " + COL_CONFIRMATIONSTATE + " = ?" , new String[] { String.valueOf(1) } , null , null , COL_LOCALORDERTIMEMS + " DESC", String.valueOf(limit));
			
			ticketCursor.moveToFirst();
			while (!ticketCursor.isAfterLast()) {
				try {
					tickets.add(cursorToTicket(ticketCursor));
				} catch (JSONException e) {
					Log.e(TAG, "a JSON Exception occured when trying to parse BookingOptionPrice:priceDetail", e);
				}
				ticketCursor.moveToNext();
			}
			ticketCursor.close();
		}

		return tickets;
	}

	/**
	 * Expects the cursor to sit on a row containing every column in ALL_COLUMNS. getColumnIndex
	 * finds each column by name, so column order in the query does not matter. The arguments must
	 * follow the Ticket constructor order exactly, since neighbouring parameters share types and a
	 * swap would still compile. A NULL price detail gives null, while invalid JSON throws to the
	 * caller, which logs and skips the row.
	 */
	protected Ticket cursorToTicket(Cursor ticketCursor) throws JSONException {
		String priceDetail =
			ticketCursor.getString(ticketCursor.getColumnIndex(COL_PRICEDETAIL));
		Ticket ret = new Ticket(ticketCursor.getLong(ticketCursor.getColumnIndex(COL_ID)),
		                        new Date(ticketCursor.getLong(ticketCursor.getColumnIndex(COL_STARTTIME))),
		                        new Date(ticketCursor.getLong(ticketCursor.getColumnIndex(COL_ENDTIME))),
		                        ticketCursor.getLong(ticketCursor.getColumnIndex(COL_PRICE)),
		                        ticketCursor.getString(ticketCursor.getColumnIndex(COL_LICENSEPLATE)),
		                        ticketCursor.getInt(ticketCursor.getColumnIndex(COL_CONFIRMATIONSTATE)),
		                        (ticketCursor.getInt(ticketCursor.getColumnIndex(COL_ISMARKEDFOREXPIRY)) > 0) ? true : false,
		                        (ticketCursor.getInt(ticketCursor.getColumnIndex(COL_ISEXPIRED)) > 0) ? true : false,
		                        ticketCursor.getLong(ticketCursor.getColumnIndex(COL_CITYID)),
		                        ticketCursor.getLong(ticketCursor.getColumnIndex(COL_ZONEID)),
		                        ticketCursor.getLong(ticketCursor.getColumnIndex(COL_BOOKINGOPTIONID)),
                                ticketCursor.getString(ticketCursor.getColumnIndex(COL_CITYNAME)),
                                ticketCursor.getString(ticketCursor.getColumnIndex(COL_ZONENAME)),		                        
                                ticketCursor.getInt(ticketCursor.getColumnIndex(COL_VALIDITYINMINUTES)),
                                new Date(ticketCursor.getLong(ticketCursor.getColumnIndex(COL_LOCALORDERTIMEMS))),
                                ticketCursor.getString(ticketCursor.getColumnIndex(COL_TYPE)),
                                (ticketCursor.getInt(ticketCursor.getColumnIndex(COL_ISBUSINESS)) > 0) ? true : false,
                                (ticketCursor.getInt(ticketCursor.getColumnIndex(COL_ISCARFINDERENABLED)) > 0) ? true : false,
                                ticketCursor.getDouble(ticketCursor.getColumnIndex(COL_CARFINDERLATITUDE)),
                                ticketCursor.getDouble(ticketCursor.getColumnIndex(COL_CARFINDERLONGITUDE)),
                                ticketCursor.getString(ticketCursor.getColumnIndex(COL_CARFINDERADDRESS)),
                                ((priceDetail!=null)
                                	? BookingOptionPrice.fromJSON(new JSONObject(priceDetail))
                                	: null),
		                        ticketCursor.getInt(ticketCursor.getColumnIndex(COL_ISSTOPPED)) == 1,
		                        ticketCursor.getString(ticketCursor.getColumnIndex(COL_CHANNEL)),
								ticketCursor.getString(ticketCursor.getColumnIndex(COL_PAYMENT_METHOD)),
								ticketCursor.getLong(ticketCursor.getColumnIndex(COL_SERVICE_FEE)),
								ticketCursor.getInt(ticketCursor.getColumnIndex(COL_DURATION))

		);
		return ret;
	}

	/**
	 * Writes every column from the ticket. Times are converted with getTime, so start, end and
	 * local order time must be non-null. Returns the new row id, or -1 when the insert fails, for
	 * example when a row with this id already exists.
	 */
	protected long insertTicket(SQLiteDatabase db, Ticket ticket) {
		ContentValues values = new ContentValues();
		values.put(COL_ID, ticket.getTicketId());
		values.put(COL_STARTTIME, ticket.getStartTime().getTime());
		values.put(COL_ENDTIME, ticket.getEndTime().getTime());
		values.put(COL_PRICE, ticket.getPrice());
		values.put(COL_LICENSEPLATE, ticket.getLicensePlate());
		values.put(COL_CONFIRMATIONSTATE, ticket.getConfirmationState());
		values.put(COL_ISMARKEDFOREXPIRY, ticket.isMarkedForExpiry() ? 1 : 0);
		values.put(COL_ISEXPIRED, ticket.isExpired() ? 1 : 0);
		values.put(COL_CITYID, ticket.getCityId());
		values.put(COL_ZONEID, ticket.getZoneId());
		values.put(COL_BOOKINGOPTIONID, ticket.getBookingOptionId());
		values.put(COL_CITYNAME, ticket.getCityName());
		values.put(COL_ZONENAME, ticket.getZoneName());
		values.put(COL_VALIDITYINMINUTES, ticket.getValidity());
		values.put(COL_LOCALORDERTIMEMS, ticket.getLocalOrderTime().getTime());
		values.put(COL_TYPE, ticket.getType());
		values.put(COL_ISBUSINESS, ticket.isBusiness() ? 1 : 0);
		values.put(COL_ISCARFINDERENABLED, ticket.isCarfinderEnabled() ? 1 : 0);
		values.put(COL_CARFINDERLATITUDE, ticket.getCarfinderLatitude());
		values.put(COL_CARFINDERLONGITUDE, ticket.getCarfinderLongitude());
		values.put(COL_CARFINDERADDRESS, ticket.getCarfinderAddress());
		values.put(COL_ISSTOPPED, ticket.isStopped() ? 1 : 0);
		values.put(COL_CHANNEL, ticket.getChannel());
		values.put(COL_PAYMENT_METHOD, ticket.getPaymentMethod());
		values.put(COL_SERVICE_FEE, ticket.getPriceServiceFee());
		values.put(COL_DURATION, ticket.getDuration());

		// When the price detail is null or cannot be turned into JSON, the column is left out and
		// stored as NULL, which cursorToTicket reads back as a null price detail.
		try {
			if (ticket.getPriceDetail() != null)
				values.put(COL_PRICEDETAIL, ticket.getPriceDetail().toJSON().toString());
		} catch (JSONException e) {
			Log.e(TAG, "error trying to jsonify the BookingOptionPrice.priceDetail", e);
		}
		return db.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Returns the number of rows changed, which is 0 when no ticket has this id. Only rows set to
	 * 1 are returned by the list loaders.
	 */
	public int setConfirmationState(SQLiteDatabase db, long ticketId, int confirmed) {
		ContentValues values = new ContentValues();
		values.put(COL_CONFIRMATIONSTATE, confirmed);
		return db.update(TABLE_NAME, values, COL_ID + "=?", new String[] { Long.toString(ticketId) });
	}
	
	/**
	 * Sets the flag to 1 and never clears it; the return value is the count of rows changed, as in
	 * setConfirmationState.
	 */
	public int markForExpiry(SQLiteDatabase db, long ticketId) {
		ContentValues values = new ContentValues();
		values.put(COL_ISMARKEDFOREXPIRY, 1);
		return db.update(TABLE_NAME, values, COL_ID + "=?", new String[] { Long.toString(ticketId) });
	}

	/**
	 * Rows flagged here are the ones loadCancelledTicketsWithExpiredFlag returns.
	 */
	public int setExpired(SQLiteDatabase db, long ticketId) {
		ContentValues values = new ContentValues();
		values.put(COL_ISEXPIRED, 1);
		return db.update(TABLE_NAME, values, COL_ID + "=?", new String[] { Long.toString(ticketId) });
	}
	
	/**
	 * An aggregate COUNT always yields exactly one row, so moveToFirst succeeds and a table with
	 * no confirmed tickets gives 0. COUNT DISTINCT ignores NULL city ids.
	 */
	public int gaGetNumberOfDifferentCities(SQLiteDatabase db) {
		Cursor cursor = db
				.rawQuery("SELECT COUNT(DISTINCT "+ COL_CITYID +") AS cityCount FROM tickets WHERE " + COL_CONFIRMATIONSTATE + "=?",
						new String[] { String.valueOf(1) });

		cursor.moveToFirst();
		int numberOfCities = cursor.getInt(cursor.getColumnIndex("cityCount"));
		cursor.close();
		
		return numberOfCities;
	}
	
	/**
	 * Same count as gaGetNumberOfDifferentCities, but rows with city id 99, passed as a bound
	 * argument, are left out.
	 */
	public int gaGetNumberOfCitiesNotVienna(SQLiteDatabase db) {
		Cursor cursor = db
				.rawQuery("SELECT COUNT(DISTINCT "+ COL_CITYID +") AS cityCount FROM tickets WHERE " + COL_CONFIRMATIONSTATE + "=? AND " + COL_CITYID + "!=?",
						new String[] { String.valueOf(1), String.valueOf(99l) });

		cursor.moveToFirst();
		int numberOfCities = cursor.getInt(cursor.getColumnIndex("cityCount"));
		cursor.close();
		
		return numberOfCities;
	}
	
	/**
	 * Overwrites only the expiry mark, start time and end time of an existing row, leaving the
	 * other columns as stored. Returns true only when exactly one row changed, so an unknown id
	 * gives false.
	 */
	public boolean __debugUpdateTicket(SQLiteDatabase db, Ticket ticket) {
		ContentValues values = new ContentValues();
		values.put(COL_ISMARKEDFOREXPIRY, ticket.isMarkedForExpiry());
		values.put(COL_STARTTIME, ticket.getStartTime().getTime());
		values.put(COL_ENDTIME, ticket.getEndTime().getTime());
		
		return (db.update(TABLE_NAME, values, COL_ID + "=?", new String[] {String.valueOf(ticket.getTicketId())})) == 1;
	}
	
	/**
	 * cursorToTicket reads columns by name from queries that select this list. A new column must
	 * therefore be added here as well as in CREATE_TABLE, insertTicket and a migration step, or
	 * getColumnIndex returns -1 for it.
	 */
	public static final String[] ALL_COLUMNS = new String[] { COL_ID, COL_STARTTIME, COL_ENDTIME, COL_PRICE, COL_LICENSEPLATE, COL_CONFIRMATIONSTATE, COL_ISMARKEDFOREXPIRY, COL_ISEXPIRED, COL_CITYID, COL_ZONEID, COL_BOOKINGOPTIONID, COL_CITYNAME, COL_ZONENAME, COL_VALIDITYINMINUTES, COL_LOCALORDERTIMEMS, COL_TYPE, COL_ISBUSINESS, COL_ISCARFINDERENABLED, COL_CARFINDERLATITUDE, COL_CARFINDERLONGITUDE, COL_CARFINDERADDRESS, COL_PRICEDETAIL, COL_ISSTOPPED, COL_CHANNEL, COL_PAYMENT_METHOD, COL_SERVICE_FEE, COL_DURATION };

	/**
	 * Shared by all the migration steps below.
	 */
	protected final DbColumnHelper dbColumnHelper = new DbColumnHelper();
	
	/**
	 * Each step adds the columns its schema version introduces, with the same types as
	 * CREATE_TABLE, so an upgraded table ends up matching a freshly created one.
	 */
	public void updateTableFrom2To3(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_TYPE, " TEXT;");
    }
	
	public void updateTableFrom3To4(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_BOOKINGOPTIONID, " INTEGER;");
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_ISBUSINESS, " INTEGER;");
    }
	
	public void updateTableFrom4To5(SQLiteDatabase db) {
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_ISCARFINDERENABLED, " INTEGER;");
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_CARFINDERLATITUDE, " REAL;");
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_CARFINDERLONGITUDE, " REAL;");
        dbColumnHelper.addColumn(db, TABLE_NAME, COL_CARFINDERADDRESS, " TEXT;");
    }
	
	public void updateTableFrom6To7(SQLiteDatabase db) {
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_PRICEDETAIL, " TEXT;");
    }
	
	public void updateTableFrom12To13(SQLiteDatabase db) {
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_ISSTOPPED, " INTEGER;");
	}

	/**
	 * Adds the channel, payment method, service fee and duration columns that insertTicket writes
	 * and cursorToTicket reads.
	 */
	public void updateTableFrom15To16(SQLiteDatabase db) {
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_CHANNEL, " TEXT;");
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_PAYMENT_METHOD, " TEXT;");
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_SERVICE_FEE, " INTEGER;");
		dbColumnHelper.addColumn(db, TABLE_NAME, COL_DURATION, " INTEGER;");
	}
}
