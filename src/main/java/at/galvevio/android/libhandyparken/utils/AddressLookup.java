/*
 * Reverse-geocodes a coordinate into one readable address string using the platform Geocoder.
 */
package at.galvevio.android.libhandyparken.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AddressLookup {

    /**
     * Returns null when no Geocoder is present, nothing is found, or the lookup throws
     * IOException. Otherwise only the first result is used, with its lines joined by ", ", so
     * "Main St 1" and "1010 Vienna" become "Main St 1, 1010 Vienna".
     */
    public static String getAddressText (Context context, LatLng latLng) {
        try {
            if (Geocoder.isPresent()) {
                Geocoder coder = new Geocoder(context);
                List<Address> addresses = coder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    List<String> addressStrings = new ArrayList<>();
                    Address address = addresses.get(0);
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        addressStrings.add(address.getAddressLine(i));
                    }
                    return TextUtils.join(", ", addressStrings);
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

}
