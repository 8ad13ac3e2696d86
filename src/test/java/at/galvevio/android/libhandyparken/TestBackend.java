package at.galvevio.android.libhandyparken;

import backend.BackendServer;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

/** A fresh stand-in backend for each test, with the app's endpoint setting pointed at it. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static BackendServer start() {
        stop();
        server = BackendServer.start(0);
        AppPreferences.INSTANCE.setEnvironmentEndpoint(server.endpoint());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
