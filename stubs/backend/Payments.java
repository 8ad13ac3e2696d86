// Stand-in for the parking backend's credit and payment part (no real backend or payment
// provider here): top-up amounts and top-ups by paybox and credit card (with a card page of its
// own in place of the provider's), the mobile-bill (DCB) opt-in by SMS TAN and the preferred
// payment method. Every answer is computed from the request and the state in Parking.
package backend;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Payments {
    /** Where the card page lives; its completion leads to the app's returnURL with ?state=. */
    static final String CARD_PAGE = "/public/creditcard/";

    /** The Play subscription id of the service-fee package. */
    static final String SERVICE_FEE_SUBSCRIPTION = "at.galvevio.handyparken.servicefee";
    /** Wrong mobile-bill TANs in a row after which no new TAN is sent (the app locks then too). */
    private static final int TAN_TRIES = 3;

    private final Parking parking;
    private final Sms sms;
    private final Map<String, CardPayment> cardPayments = new HashMap<>();
    private final Map<Parking.Account, String> preferredMethods = new HashMap<>();
    private final Map<String, Integer> wrongTans = new HashMap<>();

    /** A card top-up waiting for its page to be completed. */
    private record CardPayment(Parking.Account account, long cents, String returnUrl) {
    }

    Payments(Parking parking, Sms sms) {
        this.parking = parking;
        this.sms = sms;
    }

    /** The numbers in a path, in order ("/city/99/minutes/60" -> 99, 60). */
    static long[] numbers(String path) {
        return java.util.Arrays.stream(path.split("/")).filter(s -> s.matches("\\d+")).mapToLong(Long::parseLong)
                .toArray();
    }

    /**
     * The price of the minutes at the city's hourly rate. A price that falls between two cents is
     * rounded down (in the user's favour) and said to be rounded.
     */
    Parking.Answer amount(Parking.Account a, String path) {
        long[] n = numbers(path);
        Parking.City city = n.length < 2 ? null : parking.city(n[n.length - 2]);
        long minutes = n.length < 2 ? 0 : n[n.length - 1];
        if (city == null || minutes <= 0) return Parking.Answer.fail(Parking.CHECK_INPUT, "Ungültiger Aufladebetrag.");
        long perHour = num(city.seed, "centsPerHour", 0);
        return Parking.Answer.ok(obj("amount", minutes * perHour / 60, "minutes", minutes,
                "isRounded", minutes * perHour % 60 != 0));
    }

    /**
     * Paybox (charged to the phone bill of the account's number) credits the private balance at
     * once; a credit card top-up waits for the card page and answers its URL.
     */
    Parking.Answer init(Parking.Account a, String path, Map<String, Object> body, String baseUrl) {
        Parking.Answer amount = amount(a, path);
        if (amount.code() != 0) return amount;
        @SuppressWarnings("unchecked")
        long cents = num((Map<String, Object>) amount.content(), "amount", 0);
        synchronized (parking) {
            if (a.privateAccount == null) return Parking.Answer.fail(Parking.CHECK_INPUT, "Sie haben kein Privatkonto.");
            String method = str(body, "paymentMethod");
            if ("paybox".equals(method)) {
                if (a.msisdn == null || a.msisdn.isBlank()) {
                    return Parking.Answer.fail(Parking.CHECK_INPUT, "Für paybox ist keine Handynummer hinterlegt.");
                }
                a.privateAccount.cents += cents;
                return Parking.Answer.ok(null);
            }
            String returnUrl = str(body, "returnURL");
            if ("creditcard".equals(method) && returnUrl != null && returnUrl.startsWith("https://")) {
                String id = UUID.randomUUID().toString();
                cardPayments.put(id, new CardPayment(a, cents, returnUrl));
                return Parking.Answer.ok(obj("topup_url", baseUrl + CARD_PAGE + id));
            }
        }
        return Parking.Answer.fail(Parking.CHECK_INPUT, "Diese Zahlungsart gibt es für die Aufladung nicht.");
    }

    /**
     * The card page: GET shows the form, POST (card=...&action=pay|cancel) takes it. A card number
     * that fails the Luhn check is refused; a paid one credits the private balance. Both end in a
     * redirect to the app's returnURL with state success, failed or cancel.
     */
    void cardPage(HttpExchange ex) throws IOException {
        try (ex) {
            String id = ex.getRequestURI().getPath().substring(CARD_PAGE.length());
            String state;
            String returnUrl;
            synchronized (parking) {
                CardPayment payment = cardPayments.get(id);
                if (payment == null) {
                    send(ex, 404, "<html><body>Diese Zahlung gibt es nicht (mehr).</body></html>");
                    return;
                }
                if (ex.getRequestMethod().equals("GET")) {
                    send(ex, 200, "<html><body><h1>Kreditkarte</h1><p>Betrag: " + payment.cents() / 100 + ","
                            + String.format("%02d", payment.cents() % 100) + " EUR</p><form method=\"post\">"
                            + "<input name=\"card\"><button name=\"action\" value=\"pay\">Bezahlen</button>"
                            + "<button name=\"action\" value=\"cancel\">Abbrechen</button></form></body></html>");
                    return;
                }
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                if ("cancel".equals(form.get("action"))) {
                    state = "cancel";
                } else if (luhn(form.getOrDefault("card", ""))) {
                    payment.account().privateAccount.cents += payment.cents();
                    state = "success";
                } else {
                    state = "failed";
                }
                if (!state.equals("failed")) cardPayments.remove(id);
                returnUrl = payment.returnUrl();
            }
            ex.getResponseHeaders().set("Location", returnUrl + (returnUrl.contains("?") ? "&" : "?") + "state=" + state);
            ex.sendResponseHeaders(303, -1);
        }
    }

    private static boolean luhn(String card) {
        String digits = card.replaceAll("[ -]", "");
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int http, String html) throws IOException {
        byte[] body = html.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(http, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- mobile bill (DCB) and the preferred payment method

    /** Sends a TAN by SMS to the logged-in user's own number (path ".../otp/{msisdn}"). */
    Parking.Answer sendTan(Parking.Account a, String path) {
        String msisdn = path.substring(path.lastIndexOf('/') + 1).replace("+", "");
        if (a == null || !msisdn.equals(a.msisdn)) {
            return Parking.Answer.fail(Parking.CHECK_INPUT, "Diese Rufnummer gehört nicht zu Ihrem Konto.");
        }
        synchronized (wrongTans) {
            wrongTans.remove(msisdn);
        }
        sms.sendTan(msisdn, "HandyParken");
        return Parking.Answer.ok(null);
    }

    /** Opts in to paying by mobile bill with the TAN; a wrong one gets a new TAN, up to TAN_TRIES. */
    Parking.Answer dcbOptIn(Parking.Account a, Map<String, Object> body) {
        String msisdn = str(body, "msisdn");
        if (msisdn == null || !msisdn.equals(a.msisdn)) {
            return Parking.Answer.fail(Parking.CHECK_INPUT, "Diese Rufnummer gehört nicht zu Ihrem Konto.");
        }
        if (sms.checkTan(msisdn, str(body, "otp"))) {
            synchronized (parking) {
                a.dcbEnabled = true;
            }
            return Parking.Answer.ok(null);
        }
        int wrong;
        synchronized (wrongTans) {
            wrong = wrongTans.merge(msisdn, 1, Integer::sum);
        }
        if (wrong < TAN_TRIES) sms.sendTan(msisdn, "HandyParken");
        return Parking.Answer.fail(Parking.CHECK_INPUT, "Die SMS-TAN ist falsch.");
    }

    /** The preferred payment method for bookings by SMS, null until one is set. */
    Parking.Answer preferredMethod(Parking.Account a) {
        synchronized (preferredMethods) {
            return Parking.Answer.ok(obj("prefTicketPaymentMethod", preferredMethods.get(a)));
        }
    }

    Parking.Answer setPreferredMethod(Parking.Account a, Map<String, Object> body) {
        String method = str(body, "prefTicketPaymentMethod");
        boolean known = parking.paymentMethods().stream().anyMatch(m -> m.get("id").equals(method));
        if (!known) return Parking.Answer.fail(Parking.CHECK_INPUT, "Unbekannte Zahlungsart.");
        if ("dcb".equals(method) && !a.dcbEnabled) {
            return Parking.Answer.fail(Parking.MOBILE_NOT_SUPPORTED, "Die Zahlung mit Handyrechnung ist nicht freigeschaltet.");
        }
        synchronized (preferredMethods) {
            preferredMethods.put(a, method);
        }
        return Parking.Answer.ok(null);
    }

    // ---- activated features

    /** The service-fee package is offered (its Play subscription) but never active here: unpaid. */
    Map<String, Object> features(Parking.Account a) {
        return obj("HP_SERVICE_FEE", obj("name", "Servicegebühren-Paket",
                "productIds", java.util.List.of(SERVICE_FEE_SUBSCRIPTION), "isVipActive", false, "vipActiveUntil", "",
                "isPackageActive", false, "packageActiveUntil", ""));
    }

    // ---- moving the account to EasyPark

    /**
     * Moves a private account whose earlier move failed, confirmed by the SMS TAN sent to its
     * number: then it is MIGRATED. Codes as the app reads them: 107 no TAN requested, 108 wrong
     * TAN (a new one is sent).
     */
    Parking.Answer migrate(Parking.Account a, Map<String, Object> body) {
        synchronized (parking) {
            if (!"FAILED".equals(a.epMigrationStatus) && !"NOT_STARTED".equals(a.epMigrationStatus)) {
                return Parking.Answer.fail(Parking.CHECK_INPUT, "Dieses Konto wurde bereits umgestellt.");
            }
        }
        if (sms.sentTo(a.msisdn).isEmpty()) return Parking.Answer.fail(107, "Keine SMS-TAN angefordert.");
        if (!sms.checkTan(a.msisdn, str(body, "otp"))) {
            sms.sendTan(a.msisdn, "HandyParken");
            return Parking.Answer.fail(108, "Die SMS-TAN ist falsch.");
        }
        synchronized (parking) {
            a.epMigrationStatus = "MIGRATED";
        }
        return Parking.Answer.ok(null);
    }
}
