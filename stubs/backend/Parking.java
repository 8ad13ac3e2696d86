// Stand-in for the parking backend that can't be had here: the in-memory state (accounts,
// balances, plates, tickets, cities, zones, booking options, payment methods) seeded from
// seed.json, and the rules that compute every answer from a request and that state.
package backend;

import static backend.Json.bool;
import static backend.Json.list;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Parking {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** Advance bookings send their start as AppConstants.dateTimeFormat writes it. */
    private static final String ADVANCE_START = "yyyy-MM-dd HH:mm:ss.SSSZ";
    private static final String STARTSTOP = "STARTSTOP";
    /** Status codes the app maps: 100 check input, 104 unknown e-mail, 121 mobile payment not
     * supported, 550 booking refused with the server's message (insufficient funds). */
    static final int CHECK_INPUT = 100, UNKNOWN_EMAIL = 104, MOBILE_NOT_SUPPORTED = 121,
            NOT_FOUND = 404, INSUFFICIENT_FUNDS = 550;

    /** The status code (0 = success), its message and the content of one answer. */
    record Answer(int code, String message, Object content) {
        static Answer ok(Object content) {
            return new Answer(0, null, content);
        }

        static Answer fail(int code, String message) {
            return new Answer(code, message, null);
        }
    }

    static final class Balance {
        long cityId;
        long cents;
        String licensePlate;
    }

    static final class Account {
        String email, password, msisdn, name, epMigrationStatus;
        boolean verified, dcbEnabled;
        Balance privateAccount, businessAccount;
        Map<String, Object> seed;
    }

    static final class Option {
        Map<String, Object> seed;
        long orderId;
        String type;
        int duration, minDuration;
        Long flatPrice;
    }

    static final class Zone {
        Map<String, Object> seed;
        long id;
        int centsPerHour, minuteUnit;
        List<Option> options = new ArrayList<>();
    }

    static final class City {
        Map<String, Object> seed;
        long id;
        String colour;
        int serviceFee;
        List<Zone> zones = new ArrayList<>();
    }

    static final class Ticket {
        long bookingId;
        Account owner;
        City city;
        Zone zone;
        Option option;
        boolean business, fromBalance, stopped;
        String licensePlate, paymentMethod;
        Instant booked, start, end;
        int minutes;
        long price, fee;
    }

    private final List<Map<String, Object>> paymentMethods;
    private final List<City> cities = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private long nextBookingId = 1;

    Parking(Map<String, Object> seed) {
        paymentMethods = list(seed, "paymentMethods");
        for (Map<String, Object> c : list(seed, "cities")) cities.add(parseCity(c));
        Instant now = Instant.now();
        for (Map<String, Object> a : list(seed, "accounts")) {
            Account account = new Account();
            account.email = str(a, "email");
            account.password = str(a, "password");
            account.msisdn = str(a, "msisdn");
            account.name = str(a, "name");
            account.epMigrationStatus = str(a, "epMigrationStatus");
            account.verified = bool(a, "verified");
            account.dcbEnabled = bool(a, "dcbEnabled");
            account.privateAccount = balance(a.get("privateAccount"));
            account.businessAccount = balance(a.get("businessAccount"));
            account.seed = a;
            accounts.add(account);
            for (Map<String, Object> t : list(a, "tickets")) seedTicket(account, t, now);
        }
    }

    // ---- accounts

    synchronized Account account(String email) {
        return accounts.stream().filter(a -> a.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    synchronized Account accountByMsisdn(String msisdn) {
        return accounts.stream().filter(a -> a.msisdn.equals(msisdn)).findFirst().orElse(null);
    }

    /** Unknown e-mail and wrong password get the two codes the login screen has texts for. */
    synchronized Answer checkLogin(String email, String password) {
        Account account = email == null ? null : account(email.trim());
        if (account == null) return Answer.fail(UNKNOWN_EMAIL, "Unbekannte E-Mail Adresse.");
        if (!account.password.equals(password)) return Answer.fail(CHECK_INPUT, "Falsches Passwort.");
        return Answer.ok(account);
    }

    synchronized Map<String, Object> userInfo(Account a) {
        return obj("msisdn", a.msisdn, "username", a.email,
                "privateAccount", balanceJson(a.privateAccount), "businessAccount", balanceJson(a.businessAccount),
                "dcbEnabled", a.dcbEnabled, "epMigrationStatus", a.epMigrationStatus);
    }

    private Map<String, Object> balanceJson(Balance b) {
        if (b == null) return null;
        City city = city(b.cityId);
        long perHour = city == null ? 0 : num(city.seed, "centsPerHour", 0);
        return obj("cityId", b.cityId, "remainingMinutes", perHour > 0 ? Math.max(0, b.cents) * 60 / perHour : 0,
                "remainingEuroCents", b.cents, "licensePlate", b.licensePlate);
    }

    // ---- transactions

    /** Tickets of the last days, newest first, each followed by its service fee. */
    synchronized List<Object> transactionsOfLastDays(Account a, long days) {
        return transactions(a, Instant.now().minus(Duration.ofDays(days)), Instant.MAX, Long.MAX_VALUE);
    }

    synchronized Answer transactionsOfMonth(Account a, long year, long month, long limit) {
        if (month < 1 || month > 12 || year < 2000 || year > 2999) {
            return Answer.fail(CHECK_INPUT, "Ungültiger Monat.");
        }
        LocalDate first = LocalDate.of((int) year, (int) month, 1);
        ZoneId zone = ZoneId.systemDefault();
        return Answer.ok(transactions(a, first.atStartOfDay(zone).toInstant(),
                first.plusMonths(1).atStartOfDay(zone).toInstant(), limit));
    }

    private List<Object> transactions(Account a, Instant from, Instant to, long limit) {
        List<Object> out = new ArrayList<>();
        tickets.stream()
                .filter(t -> t.owner == a && !t.start.isBefore(from) && t.start.isBefore(to))
                .sorted(Comparator.comparing((Ticket t) -> t.start).reversed())
                .limit(limit)
                .forEach(t -> {
                    out.add(transaction(t, "TICKET", t.price));
                    if (t.fee > 0) out.add(transaction(t, "FEE", t.fee));
                });
        return out;
    }

    private Map<String, Object> transaction(Ticket t, String type, long price) {
        return obj("type", type, "bookingId", String.valueOf(t.bookingId), "topUp", false,
                "startTime", time(t.start), "endTime", time(t.end),
                "entryDate", time(t.booked), "interval", t.minutes,
                "duration", String.valueOf(t.option.duration), "cityId", t.city.id, "zoneId", t.zone.id,
                "price", price, "licensePlate", t.licensePlate, "business", t.business, "channel", "App",
                "paymentMethod", t.paymentMethod, "operatorName", str(t.city.seed, "name"),
                "startStop", isStartStop(t.option), "transactionId", type.charAt(0) + "-" + t.bookingId);
    }

    // ---- cities and payment methods

    synchronized List<Map<String, Object>> paymentMethods() {
        return paymentMethods;
    }

    synchronized List<City> cities() {
        return new ArrayList<>(cities);
    }

    synchronized City city(long id) {
        return cities.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** The city list; asset URLs point at this server. */
    synchronized List<Object> citiesJson(String baseUrl) {
        List<Object> out = new ArrayList<>();
        for (City c : cities) {
            List<Object> zones = new ArrayList<>(), topUps = new ArrayList<>();
            for (Zone z : c.zones) zones.add(zoneJson(c, z));
            long perHour = num(c.seed, "centsPerHour", 0);
            for (Object m : (List<?>) c.seed.getOrDefault("topUpMinutes", List.of())) {
                long minutes = ((Number) m).longValue();
                topUps.add(obj("duration", minutes, "price", (minutes * perHour + 59) / 60));
            }
            out.add(obj("id", c.id, "name", c.seed.get("name"),
                    "imageUrl", baseUrl + "/public/asset/crest/" + c.id + ".png",
                    "infoUrl", baseUrl + "/public/asset/info/" + c.id + ".html",
                    "gpsLatitude", c.seed.get("gpsLatitude"), "gpsLongitude", c.seed.get("gpsLongitude"),
                    "topUpValues", topUps, "zones", zones, "enabled", true,
                    "serviceMsisdn", c.seed.get("serviceMsisdn"), "smsName", c.seed.get("smsName"),
                    "geoData", Geo.urls(baseUrl, c), "paymentMethods", c.seed.getOrDefault("paymentMethods", List.of()),
                    "epMigration", c.seed.containsKey("epMigrationInDays") ? obj("enabled", true, "cutOffTimestamp",
                            time(Instant.now().plus(Duration.ofDays(num(c.seed, "epMigrationInDays", 0))))) : null));
        }
        return out;
    }

    private Map<String, Object> zoneJson(City c, Zone z) {
        List<Object> options = new ArrayList<>();
        for (Option o : z.options) {
            options.add(obj("orderId", o.orderId, "label", o.seed.get("label"), "type", o.type,
                    "duration", o.duration, "price", price(z, o, minutes(o)),
                    "ticketPrice", priceJson(z, o, c.serviceFee),
                    "ticketPriceWithServiceFeePackage", priceJson(z, o, 0),
                    "allowedBookingInAdvance", bool(o.seed, "allowedBookingInAdvance"), "minDuration", o.minDuration));
        }
        return obj("id", z.id, "name", z.seed.get("name"), "priceRenderingMethod", 0, "smsName", z.seed.get("smsName"),
                "info", z.seed.get("info"), "quickBookings", options, "enabled", true,
                "parkingMinuteUnit", z.minuteUnit, "gpsLatitude", z.seed.get("gpsLatitude"),
                "gpsLongitude", z.seed.get("gpsLongitude"));
    }

    /** Start/stop options show the least they can cost (their minimum duration). */
    private Map<String, Object> priceJson(Zone z, Option o, int serviceFee) {
        long full = price(z, o, minutes(o));
        long fee = full == 0 ? 0 : serviceFee;
        long least = isStartStop(o) ? price(z, o, billedMinutes(z, o, 0)) : full;
        return obj("priceTicketCents", full, "taxTicketPercent", 0, "priceServiceFeeCents", fee,
                "taxServiceFeePercent", 20, "priceTotalCents", full + fee,
                "minPriceTicketCents", least, "minPriceTotalCents", least + fee);
    }

    // ---- booking

    /**
     * Books the option of the zone that matches type and interval. The price and the service
     * fee come off the chosen balance at once; a start/stop ticket reserves the price of its
     * longest duration that the balance covers, and stop() gives back what was not used.
     * Mobile bill (dcb) and paybox bookings of private users are not charged to a balance.
     */
    synchronized Answer book(Account a, Map<String, Object> body) {
        City city = city(num(body, "cityId", -1));
        Zone zone = city == null ? null : zone(city, num(body, "zoneId", -1));
        if (zone == null) return Answer.fail(CHECK_INPUT, "Die Parkzone ist unbekannt.");
        String type = str(body, "type");
        long interval = num(body, "interval", -1);
        Option option = zone.options.stream().filter(o -> o.type.equals(type) && o.duration == interval)
                .findFirst().orElse(null);
        if (option == null) return Answer.fail(CHECK_INPUT, "Diese Parkdauer gibt es in der Zone nicht.");
        String plate = str(body, "licensePlate");
        if (plate == null || plate.isBlank()) return Answer.fail(CHECK_INPUT, "Bitte geben Sie ein Kennzeichen an.");
        boolean business = bool(body, "business");
        Balance balance = business ? a.businessAccount : a.privateAccount;
        if (balance == null) {
            return Answer.fail(CHECK_INPUT, business ? "Sie haben kein Firmenkonto." : "Sie haben kein Privatkonto.");
        }
        String payment = str(body, "paymentMethod");
        List<?> cityPayments = (List<?>) city.seed.getOrDefault("paymentMethods", List.of());
        if (!business && payment != null && !cityPayments.contains(payment)) {
            return Answer.fail(CHECK_INPUT, "Diese Zahlungsart gibt es in " + city.seed.get("name") + " nicht.");
        }
        if (!business && "dcb".equals(payment) && !a.dcbEnabled) {
            return Answer.fail(MOBILE_NOT_SUPPORTED, "Die Zahlung mit Handyrechnung ist nicht freigeschaltet.");
        }

        Ticket t = new Ticket();
        t.fromBalance = business || !("dcb".equals(payment) || "paybox".equals(payment));
        t.minutes = minutes(option);
        if (isStartStop(option) && t.fromBalance) {
            long perHour = Math.max(1, zone.centsPerHour);
            int affordable = (int) Math.max(0, (balance.cents - city.serviceFee) * 60 / perHour);
            t.minutes = Math.max(billedMinutes(zone, option, 0), Math.min(t.minutes, affordable));
        }
        t.price = price(zone, option, t.minutes);
        t.fee = t.price == 0 ? 0 : city.serviceFee;
        if (t.fromBalance && balance.cents < t.price + t.fee) {
            return Answer.fail(INSUFFICIENT_FUNDS,
                    "Ihr Guthaben reicht für diesen Parkschein nicht aus. Bitte laden Sie Ihr Konto auf.");
        }
        if (t.fromBalance) balance.cents -= t.price + t.fee;
        t.bookingId = nextBookingId++;
        t.owner = a;
        t.city = city;
        t.zone = zone;
        t.option = option;
        t.business = business;
        t.licensePlate = plate.trim();
        t.paymentMethod = payment;
        t.booked = Instant.now();
        t.start = advanceStart(str(body, "startTime"), t.booked);
        t.end = t.start.plus(Duration.ofMinutes(t.minutes));
        tickets.add(t);
        return Answer.ok(obj("bookingId", t.bookingId, "startTime", time(t.start),
                "endTime", time(t.end), "price", t.price, "remainingBalance", balance.cents));
    }

    synchronized Answer confirm(Account a, Map<String, Object> body) {
        return ticket(a, num(body, "bookingId", -1)) == null
                ? Answer.fail(NOT_FOUND, "Der Parkschein wurde nicht gefunden.") : Answer.ok(null);
    }

    /** Ends a running start/stop ticket now and charges the minutes used by the option's rules. */
    synchronized Answer stop(Account a, Map<String, Object> body) {
        Ticket t = ticket(a, num(body, "bookingId", -1));
        if (t == null) return Answer.fail(NOT_FOUND, "Der Parkschein wurde nicht gefunden.");
        Instant now = Instant.now();
        if (!isStartStop(t.option) || t.stopped || !now.isBefore(t.end)) {
            return Answer.fail(CHECK_INPUT, "Dieser Parkschein kann nicht beendet werden.");
        }
        Instant end = now.isBefore(t.start) ? t.start : now;
        int used = billedMinutes(t.zone, t.option, Duration.between(t.start, end).getSeconds());
        long price = Math.min(t.price, price(t.zone, t.option, used));
        if (t.fromBalance) balanceOf(t).cents += t.price - price;
        t.price = price;
        t.minutes = Math.min(t.minutes, used);
        t.end = end;
        t.stopped = true;
        return Answer.ok(obj("endTime", time(end)));
    }

    // ---- rules

    /** The app reads every time with minute precision in the device's zone, taken at each call. */
    private static String time(Instant instant) {
        return MINUTES.withZone(ZoneId.systemDefault()).format(instant);
    }

    private static boolean isStartStop(Option o) {
        return STARTSTOP.equals(o.type);
    }

    /** The option's length in minutes; its duration counts in units of its type. */
    private static int minutes(Option o) {
        return o.duration * switch (o.type) {
            case "HOUR" -> 60;
            case "DAY", "H24" -> 24 * 60;
            case "WEEK" -> 7 * 24 * 60;
            case "MONTH" -> 30 * 24 * 60;
            default -> 1;
        };
    }

    /** A flat option price, or the zone's hourly rate for the minutes, rounded up to a cent. */
    private static long price(Zone z, Option o, int minutes) {
        if (o.flatPrice != null && !isStartStop(o)) return o.flatPrice;
        return ((long) minutes * z.centsPerHour + 59) / 60;
    }

    /** Started minutes, at least the minimum duration, rounded up to the zone's minute unit. */
    private static int billedMinutes(Zone z, Option o, long usedSeconds) {
        int minutes = (int) Math.max((usedSeconds + 59) / 60, Math.max(1, o.minDuration));
        int unit = Math.max(1, z.minuteUnit);
        return (minutes + unit - 1) / unit * unit;
    }

    private static Instant advanceStart(String startTime, Instant now) {
        if (startTime == null) return now;
        try {
            Instant start = new SimpleDateFormat(ADVANCE_START, Locale.GERMAN).parse(startTime).toInstant();
            return start.isAfter(now) ? start : now;
        } catch (ParseException e) {
            return now;
        }
    }

    private Ticket ticket(Account a, long bookingId) {
        return tickets.stream().filter(t -> t.owner == a && t.bookingId == bookingId).findFirst().orElse(null);
    }

    private Balance balanceOf(Ticket t) {
        return t.business ? t.owner.businessAccount : t.owner.privateAccount;
    }

    private static Zone zone(City c, long id) {
        return c.zones.stream().filter(z -> z.id == id).findFirst().orElse(null);
    }

    // ---- seed

    private static City parseCity(Map<String, Object> seed) {
        City c = new City();
        c.seed = seed;
        c.id = num(seed, "id", 0);
        c.colour = str(seed, "colour");
        c.serviceFee = (int) num(seed, "serviceFeeCents", 0);
        for (Map<String, Object> z : list(seed, "zones")) {
            Zone zone = new Zone();
            zone.seed = z;
            zone.id = num(z, "id", 0);
            zone.centsPerHour = (int) num(z, "centsPerHour", num(seed, "centsPerHour", 0));
            zone.minuteUnit = (int) num(z, "parkingMinuteUnit", 1);
            for (Map<String, Object> o : z.containsKey("options") ? list(z, "options") : list(seed, "options")) {
                Option option = new Option();
                option.seed = o;
                option.orderId = num(o, "orderId", 0);
                option.type = str(o, "type");
                option.duration = (int) num(o, "duration", 0);
                option.minDuration = (int) num(o, "minDuration", -1);
                option.flatPrice = o.containsKey("price") ? num(o, "price", 0) : null;
                zone.options.add(option);
            }
            c.zones.add(zone);
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static Balance balance(Object seed) {
        if (!(seed instanceof Map)) return null;
        Map<String, Object> m = (Map<String, Object>) seed;
        Balance b = new Balance();
        b.cityId = num(m, "cityId", 0);
        b.cents = num(m, "euroCents", 0);
        b.licensePlate = str(m, "licensePlate");
        return b;
    }

    /** A past or running ticket; its price follows the same rules as a booking. */
    private void seedTicket(Account a, Map<String, Object> seed, Instant now) {
        long zoneId = num(seed, "zoneId", 0);
        Ticket t = new Ticket();
        t.city = cities.stream().filter(c -> zone(c, zoneId) != null).findFirst().orElseThrow();
        t.zone = zone(t.city, zoneId);
        t.option = t.zone.options.stream().filter(o -> o.orderId == num(seed, "orderId", 0)).findFirst().orElseThrow();
        t.bookingId = num(seed, "bookingId", 0);
        t.owner = a;
        t.business = bool(seed, "business");
        t.licensePlate = str(seed, "licensePlate");
        t.paymentMethod = str(seed, "paymentMethod");
        t.fromBalance = t.business || !("dcb".equals(t.paymentMethod) || "paybox".equals(t.paymentMethod));
        t.booked = t.start = now.minus(Duration.ofMinutes(num(seed, "startMinutesAgo", 0)));
        t.minutes = seed.containsKey("stoppedAfterMinutes")
                ? billedMinutes(t.zone, t.option, num(seed, "stoppedAfterMinutes", 0) * 60) : minutes(t.option);
        t.stopped = seed.containsKey("stoppedAfterMinutes");
        t.end = t.start.plus(Duration.ofMinutes(t.stopped ? num(seed, "stoppedAfterMinutes", 0) : t.minutes));
        t.price = price(t.zone, t.option, t.minutes);
        t.fee = t.price == 0 ? 0 : t.city.serviceFee;
        tickets.add(t);
        nextBookingId = Math.max(nextBookingId, t.bookingId + 1);
    }
}
