package at.galvevio.android.libhandyparken.wear.model;

import at.galvevio.android.libhandyparken.entities.BookingOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A city as the phone sends it to the watch (Java-serialised in the cities asset, see WearUtils): its
 * zones with their booking options, and the payment methods the city takes.
 */
public class WearCity implements Serializable {
    private final long id;
    private final String name;
    private final List<WearZone> zones;
    private final List<WearPaymentMethod> paymentMethods;

    public WearCity(long id, String name, List<WearZone> zones, List<WearPaymentMethod> paymentMethods) {
        this.id = id;
        this.name = name;
        this.zones = zones;
        this.paymentMethods = paymentMethods;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<WearZone> getZones() {
        return zones;
    }

    public List<WearPaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * A zone of the city with its booking options.
     */
    public static class WearZone implements Serializable {
        private final long id;
        private final String name;
        private final List<BookingOption> bookingOptions;

        public WearZone(long id, String name, BookingOption[] bookingOptions) {
            this.id = id;
            this.name = name;
            this.bookingOptions = new ArrayList<>(Arrays.asList(bookingOptions));
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<BookingOption> getBookingOptions() {
            return bookingOptions;
        }
    }
}
