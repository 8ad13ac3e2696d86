/*
 * Implements app.data.TicketDataStore by passing each call to one of the table helper classes
 * together with a single SQLiteDatabase handle. The handle comes from the shared DatabaseHelper
 * singleton and is opened lazily by getDatabase on first use. close does nothing, so the handle
 * stays open for the object's lifetime. Transactions are exposed as begin, mark successful and end
 * on that same handle, which all table calls in between share.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class TicketDatabase implements app.data.TicketDataStore {
	private LicensePlateTable licensePlates;
	private TicketTable tickets;
	private CityTable cities;
	private ParkingZoneTable parkingZones;
	private TopUpValueTable parkingStripes;
	private UserInfoTable userInfo;
	private PaymentMethodTable paymentMethods;
	private DatabaseHelper helper;
	/**
	 * Null until open has run; every data method reaches it through getDatabase.
	 */
	private SQLiteDatabase database;

    /**
     * Builds only the table helpers; the database is not opened until the first data call.
     */
    public TicketDatabase(Context aContext) {
        helper = DatabaseHelper.getInstance(aContext);
        licensePlates = new LicensePlateTable();
        tickets = new TicketTable();
        cities = new CityTable();
        parkingZones = new ParkingZoneTable();
        parkingStripes = new TopUpValueTable();
        userInfo = new UserInfoTable();
        paymentMethods = new PaymentMethodTable();
    }

    private SQLiteDatabase getDatabase() {
        // getWritableDatabase may run onCreate or onUpgrade, so the first data call on a fresh or
        // older database file does the whole schema setup or migration on the calling thread.
        if (database == null) {
            open();
        }

        return database;
    }

	@Override
	public LicensePlate getLicensePlate(long id) {
		return licensePlates.findById(getDatabase(), id);
	}

	@Override
	public LicensePlate getLicensePlateByNumber(String number) {
		// The table uppercases the number for the lookup but does not trim it.
		return licensePlates.findByNumber(getDatabase(), number);
	}

	@Override
	public List<LicensePlate> getAllLicensePlates() {
		return licensePlates.getAll(getDatabase());
	}

	@Override
	public boolean updateLicensePlate(LicensePlate plate) {
		return licensePlates.update(getDatabase(), plate);
	}

	@Override
	public boolean insertLicensePlate(LicensePlate plate) {
		// Returns false without writing when the number is already stored.
		return licensePlates.insert(getDatabase(), plate);
	}

	@Override
	public void resetProtection() {
		licensePlates.clearProtection(getDatabase());
	}

	@Override
	public int countLicensePlates() {
		return licensePlates.count(getDatabase());
	}

	@Override
	public boolean deleteLicensePlate(long id) {
		return licensePlates.delete(getDatabase(), id);
	}

	@Override
	public List<Ticket> getAllTickets() {
		return tickets.getConfirmedTickets(getDatabase());
	}

	@Override
	public Ticket getTicket(long id) {
		return tickets.getTicketById(getDatabase(), id);
	}

	@Override
	public List<Ticket> getRecentTickets(long pLimit) {
		return tickets.getConfirmedTicketsLimited(getDatabase(), pLimit);
	}

	@Override
	public List<Ticket> getNonEmptyTickets(long aTimerange) {
		List<Ticket> l = tickets.getTicketsEndingAfter(getDatabase(), aTimerange);

		//Remove all tickets where startTime == endTime.
		Iterator<Ticket> ti = l.iterator();
		// Iterator.remove lets entries drop out while walking the list without a
		// ConcurrentModificationException; it needs the list from getTicketsEndingAfter to be
		// modifiable.
		while(ti.hasNext()) {
			Ticket t = ti.next();
			// equals compares start and end by value, so zero-length tickets are removed even when
			// the two times are distinct objects.
			if(t.getStartTime().equals(t.getEndTime())) {
				ti.remove();
			}
		}

		return l;
	}

	@Override
	public boolean updateTicket(Ticket ticket) {
		return tickets.updateTicket(getDatabase(), ticket);
	}

	@Override
	public int deleteTicket(long id) {
		return tickets.deleteById(getDatabase(), id);
	}

	@Override
	public void saveTickets(List<Ticket> tickets) {
		this.tickets.deleteMissing(getDatabase(), tickets);
	}

	@Override
	public List<City> getCities(boolean pCountryPrefix) throws EntityException, JSONException {
		return cities.loadAll(getDatabase(), pCountryPrefix);
	}

	@Override
	public City getCity(long id, boolean pCountryPrefix) throws EntityException, JSONException {
	    return cities.loadCityById(getDatabase(), id, pCountryPrefix);
	}

	@Override
	public void insertCities(List<City> listCities) {
	    cities.saveCities(getDatabase(), listCities);
	}

	@Override
	public void replaceTicket(final Ticket ticket) {
		tickets.replaceTicket(getDatabase(), ticket);
	}

	@Override
	public boolean clearUserInfo() {
		userInfo.deleteAll(getDatabase());
		return true;
	}

	@Override
	public boolean saveUserInfo(UserInfo userInfo) {
		return this.userInfo.saveUserInfo(getDatabase(), userInfo);
	}

	@Override
	public UserInfo getUserInfo() {
		return userInfo.getUserInfo(getDatabase());
	}

	@Override
	public List<TicketPaymentMethod> getPaymentMethods() {
        return paymentMethods.getAll(getDatabase());
	}
	
	/**
	 * Not part of the interface; replaces every stored method, and PaymentMethodTable.insertAll
	 * re-sorts the list passed in, in place.
	 */
	public void insertPaymentMethods(List<TicketPaymentMethod> paymentMethods) {
		this.paymentMethods.insertAll(getDatabase(), paymentMethods);
	}
	
	@Override
	public TicketPaymentMethod getPaymentMethodById(String id) {
		return this.paymentMethods.findById(getDatabase(), id);
	}
	
	@Override
	public TicketPaymentMethod getPaymentMethodByName(String name) {
		return this.paymentMethods.findByName(getDatabase(), name);
	}

	/**
	 * Pair this with endTransaction and call markTransactionSuccessful in between. Otherwise
	 * SQLite rolls back everything done since begin.
	 */
	@Override
	public void beginTransaction() {
		getDatabase().beginTransaction();
	}

	@Override
	public void endTransaction() {
		getDatabase().endTransaction();
	}

	@Override
	public void markTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	@Override
	public void saveLicensePlate(String pLicenseNumber, boolean pProtected) {
        // A missing plate is inserted with an empty description and marked protected, and an
        // existing one is marked protected; the -1 id is never stored because insert lets SQLite
        // assign lp_id.
        if (getLicensePlateByNumber(pLicenseNumber) == null) {
            insertLicensePlate(new LicensePlate(-1, pLicenseNumber, "", true));
        } else {
            setProtected(pLicenseNumber, true);
        }
    }

    protected void setProtected(String number, boolean value) {
        this.licensePlates.setProtected(getDatabase(), number, value);
    }

	@Override
	public long insertTicket(Ticket pTicket) {
		return this.tickets.insertTicket(getDatabase(), pTicket);
	}

	@Override
	public void close() {
		//This intentionally left blank.
	}

	@Override
	public void open() {
		// SQLiteOpenHelper hands back its cached writable database while it is open, so calling
		// open again does not create a second connection.
		database = helper.getWritableDatabase(); 
	}
	
	@Override
	public boolean recreateDatabase() {
		// Any exception ends in false; tables dropped before the failure stay dropped unless the
		// caller wrapped this in a transaction that it ends without marking success.
		try {
			helper.recreateDatabase(getDatabase());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int clearTicketTable() {
		return this.tickets.deleteAll(getDatabase());
	}

	@Override
	public int markExpired(long pTicketId) {
		return this.tickets.markExpired(getDatabase(), pTicketId);
	}

	@Override
    public int markNotified(long pTicketId) {
		return this.tickets.markForExpiry(getDatabase(), pTicketId);
    }

	@Override
	public int setTicketStatus(long pTicketId, int pConfirmed) {
		return this.tickets.updateConfirmationState(getDatabase(), pTicketId, pConfirmed);
	}
}
