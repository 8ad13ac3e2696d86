/*
 * Callers build an Event with one of the static factories and pass it to an instance's sendEvent,
 * which writes the event text and the tracker list to the debug log. Screens follow the same path
 * through setScreenName. sendTrackerEvent and setScreen only delegate, and no state is kept
 * between calls.
 */
package at.galvevio.android.libhandyparken;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's analytics front. The analytics service itself is an outside service that is not
 * rebuilt here: events and screens are only written to the log.
 */
public class GA {

    private static final String TAG = "GA";

    /**
     * Trackers are passed as varargs and appear only in the log line; passing none logs "[]".
     */
    public enum TrackerName { LOCAL_TRACKER, GLOBAL_TRACKER }

    /** Where a booking was started from. */
    public enum BookingOrigin { MAP }

    /** One event: category, action and an optional label and value. */
    public static final class Event {
        final String category;
        final String action;
        final Object label;
        final Object value;

        Event(String category, String action, Object label, Object value) {
            this.category = category;
            this.action = action;
            this.label = label;
            this.value = value;
        }

        @Override
        public String toString() {
            // A null label or value drops its part. For example, ("ticket","buy","z7",3) gives
            // "ticket/buy/z7=3", and with no label it gives "ticket/buy=3".
            return category + "/" + action + (label != null ? "/" + label : "") + (value != null ? "=" + value : "");
        }
    }

    public static Event createEvent(String category, String action) {
        return new Event(category, action, null, null);
    }

    public static Event createEvent(String category, String action, Object label) {
        return new Event(category, action, label, null);
    }

    public static Event createEvent(String category, String action, Object label, Object value) {
        return new Event(category, action, label, value);
    }

    /**
     * Produces the same event as the three-argument createEvent.
     */
    public static Event createEventWithLabel(String category, String action, Object label) {
        return new Event(category, action, label, null);
    }

    public static Event createEventWithValue(String category, String action, Object value) {
        return new Event(category, action, null, value);
    }

    /**
     * Nothing is sent anywhere; the event's toString and the tracker array are logged at debug
     * level.
     */
    public void sendEvent(Event event, TrackerName... trackers) {
        Log.d(TAG, "event " + event + " " + Arrays.toString(trackers));
    }

    public void sendTrackerEvent(Event event, TrackerName... trackers) {
        sendEvent(event, trackers);
    }

    public void setScreenName(String screen, TrackerName... trackers) {
        Log.d(TAG, "screen " + screen + " " + Arrays.toString(trackers));
    }

    public void setScreen(String screen, TrackerName... trackers) {
        setScreenName(screen, trackers);
    }

    public void setLicensePlateCount(int count) {
        Log.d(TAG, "license plates " + count);
    }
}
