// Stand-in for the SMS gateway that the parking backend sends its TANs through (no phone network
// here): it makes a TAN for each request, keeps the text it would send to that number, and checks
// a TAN that comes back. One place for every call that sends a TAN (phone login, mobile bill).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Sms {
    private static final int TAN_LENGTH = 5;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tans = new HashMap<>();
    private final Map<String, List<String>> sent = new HashMap<>();

    /** Makes a new TAN for the number (an earlier one stops working) and "sends" it. */
    synchronized String sendTan(String msisdn, String purpose) {
        StringBuilder tan = new StringBuilder();
        for (int i = 0; i < TAN_LENGTH; i++) tan.append(random.nextInt(10));
        tans.put(msisdn, tan.toString());
        sent.computeIfAbsent(msisdn, k -> new ArrayList<>()).add("Ihr TAN-Code für " + purpose + ": " + tan);
        return tan.toString();
    }

    /** True once for the number's current TAN; it is used up then. */
    synchronized boolean checkTan(String msisdn, String tan) {
        if (tan == null || !tan.equals(tans.get(msisdn))) return false;
        tans.remove(msisdn);
        return true;
    }

    /** The texts sent to the number, oldest first. */
    synchronized List<String> sentTo(String msisdn) {
        return new ArrayList<>(sent.getOrDefault(msisdn, List.of()));
    }
}
