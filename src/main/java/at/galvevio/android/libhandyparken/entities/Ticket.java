/*
 * Holds one parking ticket's booking data as a mutable value object. It is built either through
 * the full constructor or through fromJson, which reads booking ID, price and the start and end
 * times from a JSON object and takes every other value from its arguments. Both times are parsed
 * with one static formatter that every Ticket shares, and setDateformat replaces that formatter
 * for all later parsing. getState classifies the ticket against a reference time using the same
 * two dates, so they must be set before it is called. The rest are plain accessors and a
 * multi-line toString dump.
 */
package at.galvevio.android.libhandyparken.entities;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value object for all data regarding a ticket.
 *
 */
public class Ticket {

    /**
     * Result of getState: before the start, between start and end with both bounds inclusive, or
     * after the end.
     */
    public enum TicketState {
        NOT_YET_STARTED, ACTIVE, EXPIRED
    }


    /**
     * Values kept in confirmationState; fromJson always starts a ticket at UNCONFIRMED.
     */
    public static final int CONFIRMATION_STATE_UNCONFIRMED = 0;
    public static final int CONFIRMATION_STATE_CONFIRMED = 1;
    public static final int CONFIRMATION_STATE_REJECTED = 2;

    /**
     * Static, so every Ticket shares it. fromJson parses both times with this pattern of date,
     * then 24-hour hour and minute, in the formatter's time zone. setDateformat swaps it for every
     * later call.
     */
    public static @SuppressLint("SimpleDateFormat") SimpleDateFormat dateformat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    protected long ticketId;
    protected Date startTime;
    protected Date endTime;
    protected long price;
    /**
     * Holds one of the CONFIRMATION_STATE_* values 0, 1 or 2; setConfirmationState does not check
     * the range.
     */
    protected int confirmationState;
    protected boolean isMarkedForExpiry;
    /**
     * Stored flag only; getState works out EXPIRED from endTime and never reads this field.
     */
    protected boolean isExpired;
    protected long cityId;
    protected long zoneId;
    protected long bookingOptionId;
    /**
     * getValidity and getValidityInMinutes both return this unchanged, and toString labels it
     * "Minutes".
     */
    protected int validity;
    protected boolean isBusiness;
    protected String cityName;
    protected String zoneName;
    protected Date localOrderTime;
    protected String licensePlate;
    /**
     * May be null; getType then reports "MINUTE", while toString prints the raw null.
     */
    protected String type;
    protected boolean isCarfinderEnabled;
    /**
     * Carfinder position, returned by getCarfinderLatitude and getCarfinderLongitude.
     */
    protected double latitude;
    protected double longitude;
    protected String carfinderAddress;
    protected BookingOptionPrice priceDetail;
    /**
     * The full constructor always sets this to false; only setStartStopp changes it.
     */
    protected boolean isStartStopp;
    private String channel;
    private String paymentMethod;
    protected long priceServiceFee;
    protected int duration;
    /**
     * setStopped() with no argument can only set this to true; setStopped(boolean) is the way to
     * clear it.
     */
    private boolean stopped;

    /**
     * Public non-argument Constructor
     */
    public Ticket() {
        // Leaves every field at its Java default: null dates and strings, zero numbers and false
        // flags. getState and toString need the dates set first.
        super();
    }

    /**
     * @param ticketId ID of the ticket
     * @param startTime Start time (production time)
     * @param endTime End time
     * @param price Price
     * @param licensePlate Plate number
     * @param confirmationState State, see CONFIRMATION_STATE_* constants
     * @param isMarkedForExpiry If the ticket is marked for expiry
     */
    public Ticket(long ticketId, Date startTime, Date endTime, long price, String licensePlate,
                  int confirmationState, boolean isMarkedForExpiry, boolean isExpired, long cityId,
                  long zoneId, long bookingOptionId, String cityName, String zoneName, int validity,
                  Date localOrderTime, String type, boolean isBusiness, boolean isCarfinderEnabled, double latitude,
                  double longitude, String carfinderAddress, BookingOptionPrice priceDetail, boolean isStopped,
                  String channel, String paymentMethod, long priceServiceFee, int duration) {
        super();
        // Assigns each argument directly, with no validation of ranges or nulls.
        this.ticketId = ticketId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.price = price;
        this.licensePlate = licensePlate;
        this.confirmationState = confirmationState;
        this.isMarkedForExpiry = isMarkedForExpiry;
        this.isExpired = isExpired;
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.bookingOptionId = bookingOptionId;
        this.cityName = cityName;
        this.zoneName = zoneName;
        this.validity = validity;
        this.localOrderTime = localOrderTime;
        this.type = type;
        this.isBusiness = isBusiness;
        this.isCarfinderEnabled = isCarfinderEnabled;
        this.latitude = latitude;
        this.longitude = longitude;
        this.carfinderAddress = carfinderAddress;
        this.priceDetail = priceDetail;
        this.stopped = isStopped;
        // isStartStopp is the only field not taken from the arguments.
        this.isStartStopp = false;
        this.channel = channel;
        this.paymentMethod = paymentMethod;
        this.priceServiceFee = priceServiceFee;
        this.duration = duration;
    }

    /**
     * Takes milliseconds since the epoch, as java.util.Date does.
     */
    public void setEndTime(long endTime) {
        this.endTime = new Date(endTime);
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }


    /**
     * Parse a Ticket from JSON.
     *
     * @param json JSON source
     * @param cityId City ID
     * @param zoneId Zone ID
     * @param bookingOptionId  Booking option ID
     * @param licensePlate License plate of the ticket
     * @param cityName the name of the city
     * @param zoneName the name of the zone
     * @param validity the validity of the ticket
     * @param localOrderTime timestamp of the order
     * @param type type of the booking option (HOUR, MINUTE etc.)
     * @param isCarfinderEnabled if carfinder is enabled for the zone
     * @param latitude latitude coordinate
     * @param longitude longitude coordinate
     * @param carfinderAddress possible address string for the carfinder
     * @param priceDetail detailed price
     * @param isStopped if ticket is stopped
     * @param channel where the booking was made
     * @param paymentMethod the used paymentmethod
     * @return Ticket
     * @throws ParseException JSON provides malformed date/time values
     * @throws JSONException JSON data is incomplete or malformed
     */
    public static Ticket fromJson(JSONObject json, long cityId, long zoneId, long bookingOptionId, String licensePlate, String cityName,
                                  String zoneName, int validity, Date localOrderTime, String type, boolean isBusiness, boolean isCarfinderEnabled,
                                  double latitude, double longitude, String carfinderAddress, BookingOptionPrice priceDetail, boolean isStopped,
                                  String channel, String paymentMethod, long priceServiceFee, int duration) throws ParseException, JSONException {
        // value is unused, but a missing balance fails with a JSONException
        json.getLong("remainingBalance");
        // Both times are required; getString throws JSONException when one is missing, and parse
        // throws ParseException when the text doesn't begin with the formatter's pattern.
        String startTimeString = json.getString("startTime");
        String endTimeString = json.getString("endTime");
        Date startTime = dateformat.parse(startTimeString);
        Date endTime = dateformat.parse(endTimeString);
        // bookingId and price are read only here, after both dates are parsed, so a bad date fails
        // before a missing ID does. Confirmation state, marked-for-expiry and expired always start
        // as UNCONFIRMED, false and false, whatever the JSON holds.
        return new Ticket(json.getLong("bookingId"), startTime, endTime, json.getLong("price"), licensePlate, CONFIRMATION_STATE_UNCONFIRMED, false, false, cityId,
                zoneId, bookingOptionId, cityName, zoneName,
                validity, localOrderTime, type, isBusiness, isCarfinderEnabled, latitude, longitude, carfinderAddress, priceDetail,    isStopped, channel,
                paymentMethod, priceServiceFee, duration);
    }

    /**
     * Affects every later fromJson call in the process, not just one ticket.
     */
    public static void setDateformat(SimpleDateFormat dateformat) {
        Ticket.dateformat = dateformat;
    }

    /**
     * Overwrites the start with epoch milliseconds, which shifts what getState reports.
     */
    public void __debugSetStartTime(long time) {
        this.startTime = new Date(time);
    }

    public long getBookingOptionId() {
        return bookingOptionId;
    }

    public String getCarfinderAddress() {
        return carfinderAddress;
    }

    public double getCarfinderLatitude() {
        return latitude;
    }

    public double getCarfinderLongitude() {
        return longitude;
    }

    public String getChannel() { return channel; }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getConfirmationState() {
        return confirmationState;
    }

    public int getDuration() {return duration; }

    public Date getEndTime() {
        return endTime;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public Date getLocalOrderTime() {
        return localOrderTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public long getPrice() {
        return price;
    }

    public BookingOptionPrice getPriceDetail() {
        return priceDetail;
    }

    public long getPriceServiceFee() {
        return priceServiceFee;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * referenceTime is in epoch milliseconds and is compared with Date.getTime. With a start at
     * 10:00 and an end at 11:00, exactly 11:00 is not greater than the end and gives ACTIVE, 11:00
     * plus one millisecond gives EXPIRED, and 9:59 gives NOT_YET_STARTED.
     */
    public TicketState getState(long referenceTime) {
        if (referenceTime < startTime.getTime())
            return TicketState.NOT_YET_STARTED;
        else if (referenceTime > endTime.getTime())
            return TicketState.EXPIRED;
        else
            return TicketState.ACTIVE;
    }

    public long getTicketId() {
        return ticketId;
    }

    public String getType() {
        return type == null ? "MINUTE" : type;
    }

    public int getValidity() {
        return validity;
    }

    /**
     * Returns the same field as getValidity, with no unit conversion.
     */
    public int getValidityInMinutes() {
        return validity;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public boolean isCarfinderEnabled() {
        return isCarfinderEnabled;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isMarkedForExpiry() {
        return isMarkedForExpiry;
    }

    public boolean isStartStopp() {
        return isStartStopp;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setBookingOptionId(long bookingOptionId) {
        this.bookingOptionId = bookingOptionId;
    }

    public void setBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public void setCarfinderAddress(String carfinderAddress) {
        this.carfinderAddress = carfinderAddress;
    }

    public void setCarfinderEnabled(boolean isCarfinderEnabled) {
        this.isCarfinderEnabled = isCarfinderEnabled;
    }

    public void setChannel(String channel) { this.channel = channel; }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConfirmationState(int confirmationState) {
        this.confirmationState = confirmationState;
    }

    public void setDuration(int duration) { this.duration = duration; }

    public void setExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setLocalOrderTime(Date localOrderTime) {
        this.localOrderTime = localOrderTime;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMarkedForExpiry(boolean isMarkedForExpiry) {
        this.isMarkedForExpiry = isMarkedForExpiry;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceDetail(BookingOptionPrice priceDetail) {
        this.priceDetail = priceDetail;
    }

    public void setPriceServiceFee(long priceServiceFee) {
        this.priceServiceFee = priceServiceFee;
    }

    public void setStartStopp(boolean startStopp) {
        isStartStopp = startStopp;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Can only set the flag, never clear it.
     */
    public void setStopped() {
        this.stopped = true;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    @Override
    public String toString() {
        // Holds 22 placeholders on 15 lines. String.format pairs them with the arguments below by
        // position, so the order of both must change together.
        String format = "ticketId: %d\n" +
                "startTime: %s\n" +
                "endTime: %s\n" +
                "price: %d\n" +
                "confirmationState: %d\n" +
                "isMarkedForExpiry: %b\n" +
                "isExpired: %b\n" +
                "City+Zone: %s (%d)/%s (%d)\n" +
                "bookingOptionId: %d\n" +
                "Minutes: %d, Date: %s\n" +
                "License plate: %s\n" +
                "Type: %s\n" +
                "isBusiness: %b\n" +
                "carfinder %b (position: %f, %f: %s)\n" +
                "stopped: %b";

        // Locale.GERMAN governs number output, for example a decimal comma in the coordinates. The
        // three dates use the default locale's date-time style. Formatting a null start, end or
        // order time throws, so all three must be set.
        return String.format(Locale.GERMAN, format, ticketId,
                DateFormat.getDateTimeInstance().format(startTime),
                DateFormat.getDateTimeInstance().format(endTime),
                price, confirmationState,
                isMarkedForExpiry, isExpired, cityName, cityId, zoneName, zoneId, bookingOptionId,
                validity, DateFormat.getDateTimeInstance().format(localOrderTime),
                licensePlate, type, isBusiness, isCarfinderEnabled,
                latitude, longitude, carfinderAddress
                , stopped ) ;
    }
}
