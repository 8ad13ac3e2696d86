/*
 * Implements the persistence interface by handing each call to one of seven DAOs, together with
 * one writable database obtained from the shared DbHelper. The database is opened on first use and
 * stays open, because close does nothing. Callers group work with startTransaction,
 * setTransactionSuccessful and endTransaction on that same connection. A few methods add logic of
 * their own: filtering active tickets, inserting or flagging protected plates, summing deletions,
 * and resetting everything through the helper.
 */
package at.galvevio.android.libhandyparken.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class DbPersistenceProvider implements PersistenceProvider
{

    /**
     * Null until open runs, either directly or through the first getDB call.
     */
    private SQLiteDatabase database;
    /**
     * Comes from getInstance, so every provider in the process shares one helper and the same open
     * database.
     */
    private DbHelper dbHelper;
    private LicensePlateDAO lpDao;
    private TicketDAO ticketDao;
    private CityDAO cityDao;
    private ZoneDAO zoneDao;
    private TopUpDAO topUpDao;
    private UserInfoDAO uiDao;
    private PaymentMethodDAO pmDao;


    /**
     * Builds the DAOs but opens nothing. The first data call opens the database, which may run
     * onCreate or onUpgrade.
     */
    public DbPersistenceProvider(Context context) {
        dbHelper = DbHelper.getInstance(context);
        lpDao = new LicensePlateDAO();
        ticketDao = new TicketDAO();
        cityDao = new CityDAO();
        zoneDao = new ZoneDAO();
        topUpDao = new TopUpDAO();
        uiDao = new UserInfoDAO();
        pmDao = new PaymentMethodDAO();
    }


    /**
     * getWritableDatabase creates or migrates the file if needed, so the first call can be slow
     * and can fail with the platform's SQLite exceptions.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Deliberately keeps the connection open for reuse. Calling open again only fetches the
     * helper's database handle once more.
     */
    public void close() {
        // the database is kept open
    }

    /**
     * Every DAO call goes through here, so no method needs an explicit open first.
     */
    private SQLiteDatabase getDB() {
        if (database == null) {
            open();
        }
        return database;
    }

    /**
     * Follows Android's pattern: if endTransaction runs without a prior setTransactionSuccessful,
     * all changes since begin are rolled back.
     */
    public void startTransaction() {
        getDB().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDB().setTransactionSuccessful();
    }

    /**
     * Must be called once for each startTransaction, usually in a finally block. Otherwise the
     * connection stays inside the transaction.
     */
    public void endTransaction() {
        getDB().endTransaction();
    }

    @Override
    public List<LicensePlate> loadLicensePlates() {
        return lpDao.getLicensePlates(getDB());
    }

    @Override
    public LicensePlate loadLicensePlateByNumber(String licensePlate) {
        return lpDao.getLicensePlateByNumber(getDB(), licensePlate);
    }

    public LicensePlate loadLicensePlateById(long id) {
        return lpDao.loadLicensePlateById(getDB(), id);
    }

    @Override
    public boolean deleteLicensePlate(long id) {
        return lpDao.deleteLicensePlate(getDB(), id);
    }

    @Override
    public boolean addLicensePlate(LicensePlate licensePlate) {
        return lpDao.addLicensePlate(getDB(), licensePlate);
    }

    @Override
    public boolean updateLicensePlate(LicensePlate licensePlate){
        return lpDao.updateLicensePlate(getDB(), licensePlate);
    }

    @Override
    public List<City> loadCities(boolean forceStopParking) throws NumberFormatException, EntityException, JSONException {
        return cityDao.loadAllCities(getDB(), forceStopParking);
    }

    @Override
    public City loadCityById(long cityId, boolean forceStopParking)
            throws NumberFormatException, EntityException, JSONException {
        return cityDao.loadCityById(getDB(), cityId, forceStopParking);
    }

    @Override
    public void addProtectedLicensePlate(String lpNumber, boolean synced) {
        // If the plate is missing, a new row is added with id -1 and the protected flag true. An
        // existing row is only updated to protected, and its other fields are left as they are.
        if (loadLicensePlateByNumber(lpNumber) == null) {
            // just add the protected license plate (w/o primary key)
            addLicensePlate(new LicensePlate(-1, lpNumber, "", true));
        } else {
            // mark the existing record as protected
            setLicensePlateProtection(lpNumber, true);
        }
    }

    protected void setLicensePlateProtection(String lpNumber, boolean synced) {
        // Passes the boolean unchanged to the DAO as the new protection value for the plate with
        // that number.
        lpDao.setLicensePlateProtection(getDB(), lpNumber, synced);
    }

    @Override
    public void clearLicensePlateProtections() {
        lpDao.clearLicensePlateProtections(getDB());
    }

    @Override
    public void clearLicensePlateTable() {
        lpDao.clearLicensePlateTable(getDB());
    }

    public long addTicket(final Ticket tValues) {
        return ticketDao.insertTicket(getDB(), tValues);
    }

    public void deleteOldTickets(List<Ticket> oldTickets) { ticketDao.deleteOldTickets(getDB(), oldTickets); }

    public int deleteTicket(long id) {
        return ticketDao.deleteTicket(getDB(), id);
    }

    public Ticket loadTicket(long id) {
        return ticketDao.loadTicketById(getDB(), id);
    }

    public List<Ticket> loadAllTickets() {
        return ticketDao.loadAllTickets(getDB());
    }

    public void updateTicket(Ticket ticket) {
        ticketDao.updateTicket(getDB(), ticket);
    }

    public boolean updateTicketFromTransaction(final Ticket tValues) {
        return ticketDao.updateTicketFromTransaction(getDB(), tValues);
    }

    public List<Ticket> loadNewestTickets(long syncTimestamp) {
        return ticketDao.loadNewestTickets(getDB(), syncTimestamp);
    }

    public List<Ticket> loadActiveTickets(long lastSyncTimestamp) {
        // The DAO picks tickets by the sync timestamp. Zero-length tickets are then removed here,
        // in memory.
        List<Ticket> tickets = ticketDao.loadActiveTickets(getDB(), lastSyncTimestamp);

        // ignore tickets that have the same values
        // for startTime and endTime
        Iterator<Ticket> i = tickets.iterator();
        // Iterator.remove is used so the list can be changed while looping without a
        // ConcurrentModificationException. This needs a mutable list and a non-null start time on
        // each ticket. For example, a ticket starting and ending at the same instant is dropped.
        while (i.hasNext()) {
            Ticket ticket = i.next();
            if (ticket.getStartTime().equals(ticket.getEndTime())) {
                i.remove();
            }
        }
        return tickets;
    }

    public List<Ticket> loadExpiredAndCanceledTickets(long lastSyncTimestamp, int limitNumberOfTickets) {
        return ticketDao.loadExpiredAndCancelledTickets(getDB(), lastSyncTimestamp, limitNumberOfTickets);
    }

    public List<Ticket> loadExpiredTickets(long sinceTimeInMillis, int limitNumberOfTickets) {
        return ticketDao.loadExpiredTickets(getDB(), sinceTimeInMillis, limitNumberOfTickets);
    }

    public List<Ticket> loadCancelledTicketsWithExpiredFlag(int limitNumberOfTickets) {
        return ticketDao.loadCancelledTicketsWithExpiredFlag(getDB(), limitNumberOfTickets);
    }

    @Override
    public int setTicketConfirmationState(final long tId, final int state) {
        return ticketDao.setConfirmationState(getDB(), tId, state);
    }

    @Override
    public int markTicketForExpiry(final long tId) {
        return ticketDao.markForExpiry(getDB(), tId);
    }

    @Override
    public int markTicketExpired(long tId) {
        return ticketDao.setExpired(getDB(), tId);
    }

    @Override
    public int clearTicketTable() {
        return ticketDao.deleteAll(getDB());
    }

    @Override
    public int clearExpiredTickets(long nowInMillis) {
        return ticketDao.deleteTicketsEnded(getDB(), nowInMillis);
    }

    @Override
    public int clearCitiesAndZones() {
        // Adds the three DAO results. For example, 5 city, 20 zone and 3 top-up deletions give 28.
        // The top-up table is cleared as well, despite the method's name.
        return cityDao.deleteAll(getDB()) + zoneDao.deleteAll(getDB()) + topUpDao.deleteAll(getDB());
    }

    @Override
    public void insertCities(List<City> cities) {
        cityDao.insertCities(getDB(), cities);
    }

    public UserInfo loadUserInfo() {
        return uiDao.loadUserInfo(getDB());
    }

    public boolean saveUserInfo(UserInfo userInfo) {
        return uiDao.insertUserInfo(getDB(), userInfo);
    }

    public boolean clearUserInfo(){
        // Returns true whatever the DAO reports. Only an exception signals failure.
        uiDao.deleteAll(getDB());
        return true;
    }

    public void insertPaymentMethods(List<TicketPaymentMethod> pmList) {
        pmDao.insert(getDB(), pmList);
    }

    public List<TicketPaymentMethod> loadPaymentMethods() {
        return pmDao.loadPaymentMethods(getDB());
    }

    public TicketPaymentMethod getPaymentMethodByName(String name) {
        return pmDao.loadPaymentMethodByName(getDB(), name);
    }

    public TicketPaymentMethod getPaymentMethodById(String id) {
        return pmDao.loadPaymentMethodById(getDB(), id);
    }

    @Override
    public boolean clearAll() {
        try {
            // Drops and recreates all seven tables, reloads the default cities and payment
            // methods, and restarts the geo import. Any exception is swallowed and reported as
            // false.
            dbHelper.recreateTablesOnUpdate(getDB());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean setCityToFavourite(long cityId, boolean favourite)
    {
        // Touches no table and returns false for every city.
        return false;
    }

    @Override
    public boolean __debugDeleteCity(long cityId) {
        return cityDao.deleteCity(getDB(), cityId);
    }

    @Override
    public boolean __debugUpdateTicket(Ticket ticket) {
        return ticketDao.__debugUpdateTicket(getDB(), ticket);
    }

    @Override
    public boolean __debugEnableCity(long cityConfigCityId, boolean enabled) {
        return cityDao.__debugEnable(getDB(), cityConfigCityId, enabled);
    }

    @Override
    public int gaGetNumberOfDifferentCities() {
        return ticketDao.gaGetNumberOfDifferentCities(getDB());
    }

    @Override
    public int gaGetNumberOfCitiesNotVienna() {
        return ticketDao.gaGetNumberOfCitiesNotVienna(getDB());
    }

    @Override
    public int gaGetLicensePlateCount() {
        return lpDao.gaGetLicensePlateCount(getDB());
    }
}
