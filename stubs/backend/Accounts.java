// Stand-in for the parking backend that can't be had here: the session and account calls (phone
// login with an SMS-TAN, password change, verification e-mail, the self-care profile) and the web
// pages the app shows (account pages, FAQ), each answered from the accounts' state and the request.
package backend;

import static backend.Json.obj;
import static backend.Json.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Accounts {
    /** Status codes the app has texts for: 104 unknown number, 107 no TAN requested, 108 wrong TAN
     * (a new one is sent), 110 the account's e-mail login is confirmed (log in with e-mail). */
    static final int UNKNOWN_NUMBER = 104, NO_TAN = 107, WRONG_TAN = 108, EMAIL_CONFIRMED = 110;
    /** The account web pages CscWebView opens, and the FAQ page. */
    static final Set<String> PAGES = Set.of("/upgrade", "/registration", "/verifyEmail", "/forgotPassword",
            "/security", "/public/service/static/faq");
    private static final List<String> PRIVATE_KEYS = List.of("cityId", "licensePlate", "gender", "firstName",
            "lastName", "street", "streetNumber", "stairsNumber", "floorNumber", "doorNumber", "addressInfo", "city",
            "email", "postCode", "uid", "adSMSAccepted", "agbAccepted", "notificationEnabled", "autoReloadEnabled",
            "autoReloadMinutes");
    private static final List<String> BUSINESS_KEYS = List.of("cityId", "licensePlate", "street", "streetNumber",
            "stairsNumber", "floorNumber", "doorNumber", "city", "email", "postCode");

    private final Parking parking;
    private final Sms sms;
    /** Numbers that asked for a login TAN and have not logged in with it yet. */
    private final Set<String> loginTanRequested = new HashSet<>();
    private final Map<Parking.Account, Map<String, Map<String, Object>>> profiles = new HashMap<>();
    private final Map<String, List<String>> mails = new HashMap<>();

    Accounts(Parking parking, Sms sms) {
        this.parking = parking;
        this.sms = sms;
    }

    // ---- phone login

    /** Sends a login TAN by SMS to a number whose account has no confirmed e-mail login yet. */
    synchronized Parking.Answer requestLoginTan(String msisdn) {
        Parking.Account a = parking.accountByMsisdn(msisdn);
        if (a == null) return Parking.Answer.fail(UNKNOWN_NUMBER, "Unbekannte Rufnummer.");
        if (a.verified) return Parking.Answer.fail(EMAIL_CONFIRMED, "Bitte melden Sie sich mit Ihrer E-Mail Adresse an.");
        sms.sendTan(msisdn, "die Anmeldung bei HANDYPARKEN");
        loginTanRequested.add(msisdn);
        return Parking.Answer.ok(null);
    }

    /** The account when the TAN is the one sent to the number; a wrong TAN makes a new one. */
    synchronized Parking.Answer loginWithTan(String msisdn, Map<String, Object> body) {
        Parking.Account a = parking.accountByMsisdn(msisdn);
        if (!msisdn.equals(str(body, "msisdn"))) return Parking.Answer.fail(Parking.CHECK_INPUT, "Rufnummer passt nicht.");
        if (a == null) return Parking.Answer.fail(UNKNOWN_NUMBER, "Unbekannte Rufnummer.");
        if (a.verified) return Parking.Answer.fail(EMAIL_CONFIRMED, "Bitte melden Sie sich mit Ihrer E-Mail Adresse an.");
        if (!loginTanRequested.contains(msisdn)) return Parking.Answer.fail(NO_TAN, "Keine SMS-TAN angefordert.");
        if (!sms.checkTan(msisdn, str(body, "otp"))) {
            sms.sendTan(msisdn, "die Anmeldung bei HANDYPARKEN");
            return Parking.Answer.fail(WRONG_TAN, "Falsche SMS-TAN.");
        }
        loginTanRequested.remove(msisdn);
        return Parking.Answer.ok(a);
    }

    // ---- password and e-mail

    /** The account with its new password when the current one is right and the new one is confirmed. */
    synchronized Parking.Answer changePassword(Parking.Account a, Map<String, Object> body) {
        String next = str(body, "newPassword");
        if (!a.password.equals(str(body, "currentPassword"))) {
            return Parking.Answer.fail(Parking.CHECK_INPUT, "Das aktuelle Passwort ist nicht richtig.");
        }
        if (next == null || next.length() < 8 || !next.equals(str(body, "newPasswordConfirmed"))) {
            return Parking.Answer.fail(Parking.CHECK_INPUT, "Das neue Passwort ist ungültig oder nicht bestätigt.");
        }
        a.password = next;
        return Parking.Answer.ok(a);
    }

    /** Sends the account a new verification link, unless its address is verified already. */
    synchronized Parking.Answer sendVerificationMail(Parking.Account a) {
        if (a.verified) return Parking.Answer.fail(EMAIL_CONFIRMED, "Die E-Mail Adresse ist bereits bestätigt.");
        mails.computeIfAbsent(a.email.toLowerCase(), k -> new ArrayList<>())
                .add("Bitte bestätigen Sie Ihre E-Mail Adresse für " + a.name + ": /verifyEmail");
        return Parking.Answer.ok(null);
    }

    synchronized List<String> mailsSentTo(String email) {
        return new ArrayList<>(mails.getOrDefault(email.toLowerCase(), List.of()));
    }

    // ---- self-care profile

    /** The account's data: its number, and a section for each account (private, business) it has. */
    synchronized Map<String, Object> selfCare(Parking.Account a) {
        Map<String, Map<String, Object>> p = profile(a);
        return obj("msisdn", a.msisdn, "privateAccount", p.get("privateAccount"),
                "businessAccount", p.get("businessAccount"));
    }

    /** Stores the sections sent; a section for an account the user does not have, or with an unknown city, is refused. */
    @SuppressWarnings("unchecked")
    synchronized Parking.Answer saveSelfCare(Parking.Account a, Map<String, Object> body) {
        Map<String, Map<String, Object>> p = profile(a);
        for (String section : List.of("privateAccount", "businessAccount")) {
            if (body.get(section) != null && p.get(section) == null) {
                return Parking.Answer.fail(Parking.CHECK_INPUT, "Dieses Konto hat keinen " + section + ".");
            }
            if (body.get(section) instanceof Map<?, ?> sent && parking.city(Json.num(cast(sent), "cityId", -1)) == null) {
                return Parking.Answer.fail(Parking.CHECK_INPUT, "Unbekannte Stadt.");
            }
        }
        for (String section : List.of("privateAccount", "businessAccount")) {
            if (!(body.get(section) instanceof Map)) continue;
            Map<String, Object> sent = (Map<String, Object>) body.get(section);
            for (String key : section.equals("privateAccount") ? PRIVATE_KEYS : BUSINESS_KEYS) {
                if (sent.containsKey(key) && !key.equals("uid")) p.get(section).put(key, sent.get(key));
            }
            // The plate is the account's booking plate.
            Parking.Balance balance = section.equals("privateAccount") ? a.privateAccount : a.businessAccount;
            balance.cityId = Json.num(p.get(section), "cityId", balance.cityId);
            balance.licensePlate = str(p.get(section), "licensePlate");
        }
        return Parking.Answer.ok(null);
    }

    private Map<String, Map<String, Object>> profile(Parking.Account a) {
        return profiles.computeIfAbsent(a, k -> {
            Map<String, Object> seed = a.seed.get("selfCare") instanceof Map<?, ?> m ? cast(m) : Map.of();
            Map<String, Map<String, Object>> p = new HashMap<>();
            if (a.privateAccount != null) {
                p.put("privateAccount", section(PRIVATE_KEYS, seed.get("privateAccount"), a.privateAccount, a.email));
                p.get("privateAccount").put("uid", "U-" + Math.abs(a.email.hashCode()));
            }
            if (a.businessAccount != null) {
                p.put("businessAccount", section(BUSINESS_KEYS, seed.get("businessAccount"), a.businessAccount, a.email));
            }
            return p;
        });
    }

    private static Map<String, Object> section(List<String> keys, Object seed, Parking.Balance balance, String email) {
        Map<String, Object> s = new LinkedHashMap<>();
        for (String key : keys) s.put(key, seed instanceof Map<?, ?> m ? m.get(key) : null);
        s.put("cityId", balance.cityId);
        s.put("licensePlate", balance.licensePlate);
        if (s.get("email") == null) s.put("email", email);
        for (String flag : List.of("adSMSAccepted", "agbAccepted", "notificationEnabled", "autoReloadEnabled")) {
            if (keys.contains(flag) && s.get(flag) == null) s.put(flag, false);
        }
        if (keys.contains("autoReloadMinutes") && s.get("autoReloadMinutes") == null) s.put("autoReloadMinutes", 0);
        return s;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Map<?, ?> m) {
        return (Map<String, Object>) m;
    }

    // ---- web pages

    /** A plain HTML page for the path: the account pages name the logged-in account, if any. */
    synchronized String page(String path, Parking.Account a) {
        String who = a == null ? "Sie sind nicht angemeldet." : "Angemeldet als " + a.name + " (" + a.email + ").";
        String body = switch (path) {
            case "/upgrade" -> "<h1>Konto vervollständigen</h1><p>" + who
                    + "</p><p>Ergänzen Sie E-Mail Adresse und Passwort, um alle Funktionen zu nutzen.</p>";
            case "/registration" -> "<h1>Registrierung</h1><p>Legen Sie ein HANDYPARKEN Konto an.</p>";
            case "/verifyEmail" -> "<h1>E-Mail Adresse bestätigen</h1><p>" + who
                    + "</p><p>Bitte bestätigen Sie den Link, den wir Ihnen gesendet haben.</p>";
            case "/forgotPassword" -> "<h1>Passwort vergessen</h1><p>Geben Sie Ihre E-Mail Adresse ein.</p>";
            case "/security" -> "<h1>Sicherheitsprüfung</h1><p>" + who + "</p>";
            default -> faq(parking.cities());
        };
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>HANDYPARKEN</title></head><body>"
                + body + "</body></html>";
    }

    private static String faq(List<Parking.City> cities) {
        StringBuilder contacts = new StringBuilder("<ul>");
        for (Parking.City c : cities) {
            contacts.append("<li>").append(c.seed.get("name")).append(": SMS an <a href=\"tel:")
                    .append(c.seed.get("serviceMsisdn")).append("\">").append(c.seed.get("serviceMsisdn"))
                    .append("</a></li>");
        }
        return "<h1>Häufige Fragen</h1>"
                + "<h2 id=\"ticket-payment\">Wie bezahle ich meinen Parkschein?</h2>"
                + "<p>Mit Guthaben, paybox oder über die Handyrechnung, je nach Stadt.</p>"
                + "<h2 id=\"section-parkingspot\">Wie finde ich meinen Parkplatz wieder?</h2>"
                + "<p>Der Autofinder merkt sich den Standort beim Buchen.</p>"
                + "<h2 id=\"section-parkbob\">Was zeigt die Karte?</h2><p>Kurzparkzonen und freie Parkplätze.</p>"
                + "<h2 id=\"contact-addresses\">Kontakt</h2>" + contacts.append("</ul>");
    }
}
