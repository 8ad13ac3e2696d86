/*
 * Immutable carrier of one booking request: the constructor sets all eight fields once and the
 * getters only read them back, with no checks, defaults or derived values in between.
 */
package at.galvevio.android.libhandyparken.wear.model;

/**
 * A booking the watch sends to the phone ("/orderTicket", as JSON): plate, city, zone, booking option,
 * private or business, the start time (-1/-1 for now) and the payment method.
 */
public class WearOrder {
    private final String licensePlateNumber;
    private final long cityId;
    private final long zoneId;
    /**
     * Id of the chosen booking option, read together with cityId and zoneId; nothing here checks
     * that the three ids belong together.
     */
    private final long bookId;
    private final boolean business;
    /**
     * Hour and minute are plain ints with no range check, so the -1/-1 marker and any out-of-range
     * value pass through unchanged.
     */
    private final int bookingHour;
    private final int bookingMinute;
    private final String paymentMethodId;

    public WearOrder(String licensePlateNumber, long cityId, long zoneId, long bookId, boolean business,
                     int bookingHour, int bookingMinute, String paymentMethodId) {
        this.licensePlateNumber = licensePlateNumber;
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.bookId = bookId;
        this.business = business;
        this.bookingHour = bookingHour;
        this.bookingMinute = bookingMinute;
        this.paymentMethodId = paymentMethodId;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public long getCityId() {
        return cityId;
    }

    public long getZoneId() {
        return zoneId;
    }

    public long getBookId() {
        return bookId;
    }

    public boolean isBusiness() {
        return business;
    }

    public int getBookingHour() {
        return bookingHour;
    }

    public int getBookingMinute() {
        return bookingMinute;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }
}
