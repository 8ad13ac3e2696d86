package at.galvevio.android.libhandyparken;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;
import hostdevice.AndroidKeyStoreStandIn;

/**
 * Robolectric, with what a device and its network give the app: the Android Keystore that
 * EncryptedSharedPreferences needs, and trust in the stand-in backend's certificate. The backend
 * runs outside the sandbox, shared by the runner and the tests.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        AndroidKeyStoreStandIn.install();
        System.setProperty("javax.net.ssl.trustStore", BackendServer.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.trustStorePassword());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
