package at.galvevio.android.libhandyparken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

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
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // as a device, the app's start creates the manifest's content providers (Firebase's init) before the Application
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(WorkQueue.class.getName()).getMethod("install").invoke(null);
    }

    /** Each test is a new app process: the app's and its libraries' singletons start empty again. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ClassLoader sandbox = bootstrappedMethod.getDeclaringClass().getClassLoader();
        try {
            Object app = sandbox.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
            app.getClass().getMethod("deleteDatabase", String.class).invoke(app, "handyparken.db");
            sandbox.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
        forget(sandbox, "app.database.DatabaseHelper", "instance");
        forget(sandbox, "androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance");
    }

    private static void forget(ClassLoader loader, String type, String field) {
        try {
            Field singleton = loader.loadClass(type).getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
