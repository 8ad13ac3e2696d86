package at.galvevio.android.libhandyparken.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class LocationPermissionHelper {

    /**
     * Check if the necessary location permissions are granted.
     *
     * @return true if permission is granted, false otherwise
     */
    public static boolean isLocationPermissionGranted(Activity activity) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Request the location permission if it is not granted yet.
     *
     * @return true if the permission is already granted, false if it had to be requested.
     */
    public static boolean requestLocationPermission(Activity activity) {
        final String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        boolean permissionGranted = true;
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(activity, permission, 99);
            } else {
                ActivityCompat.requestPermissions(activity, permission, 99);
            }
            permissionGranted = false;
        }
        return permissionGranted;
    }

}
