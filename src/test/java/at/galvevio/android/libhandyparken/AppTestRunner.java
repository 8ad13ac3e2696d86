package at.galvevio.android.libhandyparken;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import hostdevice.AndroidKeyStoreStandIn;

/** Robolectric, with the device's Android Keystore that EncryptedSharedPreferences needs. */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        AndroidKeyStoreStandIn.install();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
