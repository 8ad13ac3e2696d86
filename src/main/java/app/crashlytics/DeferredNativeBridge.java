/*
 * Sits in front of a native crash component that may only become available later. The constructor
 * registers for the component and stores it in an atomic reference once it arrives. Until then the
 * query methods answer as if the component is absent: an empty set of session files, and false for
 * availability and for any session. openSession is instead queued on the provider, so a session
 * opened early is passed on once the component is ready.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import inject.ComponentProvider;
import inject.DeferredProvider;
import session.SessionSettings;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeBridge implements NativeCrashBridge {
    private static final SessionFiles NO_FILES = new NoOpSessionFiles();
    /**
     * Stays null until the provider reports the component; the atomic reference lets readers on
     * other threads see the stored value without locking.
     */
    private final AtomicReference nativeBridge = new AtomicReference(null);
    private final DeferredProvider nativeProvider;

    public DeferredNativeBridge(DeferredProvider provider) {
        nativeProvider = provider;
        nativeProvider.whenAvailable(this::onNativeComponentReady);
    }

    private void onNativeComponentReady(ComponentProvider provider) {
        CrashlyticsLogger.getInstance().debug("Crashlytics native component now available.");
        nativeBridge.set(provider.get());
    }

    /**
     * Static and given the provider as an argument, so the queued callback uses the component the
     * provider supplies rather than the reference field.
     */
    private static void openSessionNow(String sessionId, String appId, long timestamp, SessionSettings settings, ComponentProvider provider) {
        ((NativeCrashBridge) provider.get()).openSession(sessionId, appId, timestamp, settings);
    }

    @Override
    public SessionFiles getSessionFiles(String sessionId) {
        NativeCrashBridge nativeCrashBridge =
                (NativeCrashBridge) nativeBridge.get();
        // Before the component is ready, this returns a shared instance whose getters all return
        // null, rather than null itself.
        return nativeCrashBridge == null ? NO_FILES : nativeCrashBridge.getSessionFiles(sessionId);
    }

    @Override
    public boolean isAvailable() {
        NativeCrashBridge nativeCrashBridge = (NativeCrashBridge) nativeBridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.isAvailable();
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeCrashBridge nativeCrashBridge = (NativeCrashBridge) nativeBridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.hasSession(sessionId);
    }

    @Override
    public void openSession(String sessionId, String appId, long timestamp, SessionSettings settings) {
        CrashlyticsLogger.getInstance().verbose("Deferring native open session: " + sessionId);
        nativeProvider.whenAvailable(provider -> openSessionNow(sessionId, appId, timestamp, settings, provider));
    }

    private static final class NoOpSessionFiles implements SessionFiles {
        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public CrashlyticsReport.a_2 getReport() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getDeviceInfoFile() {
            return null;
        }

        @Override
        public File getErrorFile() {
            return null;
        }
    }
}
