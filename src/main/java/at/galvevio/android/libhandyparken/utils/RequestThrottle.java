package at.galvevio.android.libhandyparken.utils;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import app.res.StringIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Dient zur Drosselung und Deduplizierung von Anfragen und Nachrichten.
 */
public abstract class RequestThrottle {


    /** die Anzahl der Versuche */
    private static int requestCount = 0;
    /** Zeitpunkt der letzten Anfrage in Millisekunden (System Zeitpunkt) */
    private static long lastRequestTime = 0;

    /** Zuletzt verarbeitete Nachrichten je Id */
    private static final Map recentRequests = new HashMap();

    /**
     * @return die Anzahl der Versuche.
     */
    public static synchronized int getRequestCount() {
        return requestCount;
    }

    /**
     * @param requestCount - die neue Anzahl der Versuche.
     */
    public static synchronized void setRequestCount(int requestCount) {
        RequestThrottle.requestCount = requestCount;
    }

    public static synchronized long getLastRequestTime() {
        return lastRequestTime;
    }

    public static synchronized void setLastRequestTime(long lastRequestTime) {
        RequestThrottle.lastRequestTime = lastRequestTime;
    }

    /**
     * Prüft, ob der Statuscode als beantwortete Anfrage gilt.
     *
     * @param code the statuscode of an request.
     * @return true bei 200, 400 oder 401, sonst false.
     */
    public static boolean isSuccessStatus(int code) {
        // 400 and 401 also count as answered, not only 200. Any other code is treated as
        // unanswered.
        return (code == 200 || code == 400 || code == 401);
    }

    public static synchronized void incrementRequestCount() {
        requestCount++;
    }

    /**
     * Überprüft, ob dieselbe Nachricht für dieselbe Id bereits kürzlich verarbeitet wurde.
     *
     * @param mid
     *            - Id der aktuellen Nachricht.
     * @param txt
     *            - Text der aktuellen Nachricht.
     * @return true, wenn die aktuelle Nachricht für dieselbe Id innerhalb einer Minute schon einmal
     *         verarbeitet wurde.
     */
    public static boolean isDuplicateRequest(String mid, String txt) {
        // Den aktuellen Zeitpunkt ermitteln und die Liste aktualisieren
        long now = System.currentTimeMillis();
        // The first message for an id is recorded and is never a duplicate. isDuplicateRequest and
        // dedupeMessage share the same records per id, so calls to one affect the other.
        boolean isDuplicate = false;
        RequestRecord rec = (RequestRecord) recentRequests.get(mid);
        if (rec == null) {
            rec = new RequestRecord(txt, now);
            recentRequests.put(mid, rec);
        } else if (rec.isDuplicateWithin(txt, now, 60000L)) {
            // isDuplicateWithin records the message itself. Every duplicate moves lastTime
            // forward, so the same text arriving every 50 s stays a duplicate indefinitely, while
            // a gap of 70 s does not.
            isDuplicate = true;
        }
        return isDuplicate;
    }

    /**
     * @return true, wenn die letzte Anfrage weniger als eine Minute zurückliegt und mehr als ein Versuch gezählt
     *         wurde.
     */
    public static boolean isRepeatedFailure() {
        long now = System.currentTimeMillis();
        boolean isRepeatedFailure = false;
        // Within 60 s of the last request the counter is kept. Outside that window it is reset to
        // 0.
        boolean hasLastRequest = (now - getLastRequestTime()) < 60000L;
        if (!hasLastRequest) {
            setRequestCount(0);
        }
        // Two or more counted attempts within the 60 s window count as a repeated failure.
        if (hasLastRequest && requestCount > 1) {
            isRepeatedFailure = true;
        }
        return isRepeatedFailure;
    }

    /**
     * Überprüft, ob dieselbe Nachricht für dieselbe Id bereits verarbeitet wurde, und ersetzt in diesem Fall den
     * Text der Nachricht.
     *
     * @param mid
     *            - Id der aktuellen Nachricht.
     * @param txt
     *            - Text der aktuellen Nachricht.
     * @return der Text der Nachricht oder ein Ersatztext, falls dieselbe Nachricht innerhalb einer Woche bereits
     *         verarbeitet wurde.
     */
    public static String dedupeMessage(String mid, String txt) {
        // Den aktuellen Zeitpunkt ermitteln und die Liste aktualisieren
        long now = System.currentTimeMillis();
        RequestRecord rec = (RequestRecord) recentRequests.get(mid);
        // The first message for an id is recorded and returned unchanged.
        if (rec == null) {
            rec = new RequestRecord(txt, now);
            recentRequests.put(mid, rec);
        } else {
            String result = txt;
            // matchesWithinWeek compares against previousTime, the occurrence before the last one.
            // previousTime starts at 0, so with epoch millis the second identical text never
            // matches. The third identical text within a week of the first is the first one to be
            // replaced.
            if (rec.matchesWithinWeek(txt, now)) {
                result = LibHandyParkenApp.getInstance().getString(StringIds.error_different_message);
            }
            // Merken, wann dieselbe Nachricht für dieselbe Id zuletzt verarbeitet wurde.
            rec.recordMessage(txt, now);
            txt = result;
        }
        return txt;
    }

    public static class RequestRecord {
        private String message;

        // Die beiden letzten Zeitpunkte, zu denen eine Nachricht für diese Id verarbeitet wurde.
        private long previousTime, lastTime;

        /**
         * previousTime stays 0 until the same message is recorded again. message must be non-null
         * because all checks call message.equals.
         */
        public RequestRecord(String message, long now) {
            super();
            this.lastTime = now;
            this.message = message;
        }

        /**
         * Liefert {@code true}, wenn der übergebene Text innerhalb einer Woche mit dem Text {@code message}
         * übereinstimmt.
         *
         * @param txt
         * @param now
         * @return
         */
        public boolean matchesWithinWeek(String txt, long now) {
            // 7 * 24 * 60 * 60 * 1000 = 604800000 ms.
            return matchesWithin(txt, now, 7L * 24 * 60 * 60 * 1000);
        }

        /**
         * Liefert {@code true}, wenn der übergebene Text innerhalb {@code ttl} Millisekunden mit dem Text
         * {@code message} übereinstimmt.
         *
         * @param txt
         *            - der Text der gerade zu einer Zeit verarbeitet wird
         * @param now
         *            - Zeitpunkt der Verarbeitung des übergebenen Textes.
         * @param ttl
         *            - Time-to-Live der Nachricht in Millisekunden
         * @return
         */
        public boolean matchesWithin(String txt, long now, long ttl) {
            // Measured from previousTime, unlike isDuplicateWithin, which uses lastTime.
            return message.equals(txt) && ((now - previousTime) < ttl);
        }

        /**
         * Vergleicht den übgergebenen Text mit {@code message}.
         *
         * @param txt
         *            - neuer Text
         * @param now
         *            - Zeitpunkt des Vergleiches
         * @param ttl
         *            - Time-to-Live der Nachricht in Millisekunden
         * @return {@code true} wenn der Text mit {@code message} übereinstimmt und der letzte Zeitpunkt weniger
         *         als {@code ttl} Millisekunden zurückliegt.
         */
        public boolean isDuplicateWithin(String txt, long now, long ttl) {
            boolean isDuplicate = message.equals(txt) && ((now - lastTime) < ttl);
            recordMessage(txt, now);
            return isDuplicate;
        }

        /**
         * Same text shifts the two timestamps. A different text replaces the stored message and
         * resets previousTime to 0.
         */
        public void recordMessage(String txt, long now) {
            if (this.message.equals(txt)) {
                this.previousTime = this.lastTime;
                this.lastTime = now;
            } else {
                this.lastTime = now;
                this.previousTime = 0;
                this.message = txt;
            }
        }
    }
}
