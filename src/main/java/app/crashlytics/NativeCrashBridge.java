/*
 * Operations on a native crash component: look up a session's files, report availability, and
 * check for or open a session.
 */
package app.crashlytics;

import session.SessionSettings;

public interface NativeCrashBridge {
    SessionFiles getSessionFiles(String sessionId);

    boolean isAvailable();

    boolean hasSession(String sessionId);

    void openSession(String sessionId, String appId, long timestamp, SessionSettings settings);
}
