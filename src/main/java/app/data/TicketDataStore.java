/*
 * Declares the storage operations without any behaviour, so each call's result comes from
 * whichever implementation is supplied. The application's clearSessionData shows one call order in
 * use: open, then clearUserInfo, then close.
 */
package app.data;

import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;

import java.util.List;

import org.json.JSONException;

/**
 * The app's store of tickets, licence plates, cities, payment methods and user info.
 * {@link app.database.TicketDatabase} is the SQLite one.
 */
public interface TicketDataStore {
    LicensePlate getLicensePlate(long id);
    LicensePlate getLicensePlateByNumber(String number);
    List<LicensePlate> getAllLicensePlates();
    boolean updateLicensePlate(LicensePlate plate);
    boolean insertLicensePlate(LicensePlate plate);
    void resetProtection();
    int countLicensePlates();
    boolean deleteLicensePlate(long id);
    List<Ticket> getAllTickets();
    Ticket getTicket(long id);
    List<Ticket> getRecentTickets(long pLimit);
    List<Ticket> getNonEmptyTickets(long aTimerange);
    boolean updateTicket(Ticket ticket);
    int deleteTicket(long id);
    void saveTickets(List<Ticket> tickets);
    /**
     * Both checked exceptions must be caught or declared by every caller of the two city lookups.
     */
    List<City> getCities(boolean pCountryPrefix) throws EntityException, JSONException;
    City getCity(long id, boolean pCountryPrefix) throws EntityException, JSONException;
    void insertCities(List<City> listCities);
    void replaceTicket(Ticket ticket);
    boolean clearUserInfo();
    boolean saveUserInfo(UserInfo userInfo);
    UserInfo getUserInfo();
    /**
     * The application walks this list to build its top-up methods, keeping the paybox and
     * creditcard entries in the returned order and dropping all others.
     */
    List<TicketPaymentMethod> getPaymentMethods();
    /**
     * The application treats a non-null result for "creditcard" as credit card top-up being
     * available.
     */
    TicketPaymentMethod getPaymentMethodById(String id);
    TicketPaymentMethod getPaymentMethodByName(String name);
    void beginTransaction();
    void endTransaction();
    void markTransactionSuccessful();
    void saveLicensePlate(String pLicenseNumber, boolean pProtected);
    long insertTicket(Ticket pTicket);
    void close();
    void open();
    boolean recreateDatabase();
    int clearTicketTable();
    int markExpired(long pTicketId);
    int markNotified(long pTicketId);
    int setTicketStatus(long pTicketId, int pConfirmed);
}
