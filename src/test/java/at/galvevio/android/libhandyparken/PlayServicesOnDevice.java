package at.galvevio.android.libhandyparken;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's Play services app, for the stand-ins of its hosts in stubs/ (the map renderer):
 * {@link #install} puts the app on the device, and then the availability check finds it; its
 * signature is not Google's, so the library's own check would refuse it. Without it the library's
 * check runs. Registered in robolectric.properties.
 */
@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class PlayServicesOnDevice {
    private static final String PACKAGE = "com.google.android.gms";

    @RealObject
    private GoogleApiAvailability real;

    /** Installs the Play services app on the device, as a phone with Google's apps has it. */
    public static void install(Context context) {
        PackageInfo app = new PackageInfo();
        app.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(app);
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return reflector(Availability.class, real).isGooglePlayServicesAvailable(context);
        }
    }

    @ForType(GoogleApiAvailability.class)
    interface Availability {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }
}
