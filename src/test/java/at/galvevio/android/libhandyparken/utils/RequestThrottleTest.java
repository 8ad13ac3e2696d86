/*
 * Feeds two different texts for one id to isDuplicateRequest, then checks dedupeMessage returns
 * the newer text unchanged, so a changed message is not treated as a repeat.
 */
package at.galvevio.android.libhandyparken.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RequestThrottleTest {

    @Test
    public void aNewTextForAKnownIdIsNotTakenForARepeatLater() {
        RequestThrottle.isDuplicateRequest("RequestThrottleTest", "Zone geschlossen");
        RequestThrottle.isDuplicateRequest("RequestThrottleTest", "Keine Verbindung");
        assertEquals("Keine Verbindung", RequestThrottle.dedupeMessage("RequestThrottleTest", "Keine Verbindung"));
    }
}
