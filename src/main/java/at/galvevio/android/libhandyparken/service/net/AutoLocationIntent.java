/*
 * Packs a latitude, longitude and accuracy into an Intent aimed at AutoLocationService, then reads
 * them back so the values can be handed on as a Location or as JSON. createIntent and fromIntent
 * must agree on the extra keys "latitude", "longitude" and "accuracy".
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLocationIntent {
    public static final String ACTION = "auto_location";

    protected double accuracy;
    protected double lat;
    protected double lot;
    protected static final String TAG = AutoLocationIntent.class.getSimpleName();

    public static Intent createIntent(Context context, double latitude, double longitude, double accuracy) {
        Log.v(TAG, "createIntent " + context);
        Intent intent = new Intent(context, AutoLocationService.class);
        intent.setAction(ACTION);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("accuracy", accuracy);

        return intent;
    }

    /**
     * The returned Location always carries accuracy 30, whatever accuracy was stored; toJson sends
     * the stored value instead.
     */
    public Location getLocation() {
        Location l = new Location("");
        l.setLatitude(lat);
        l.setLongitude(lot);
        l.setAccuracy(30f);

        Log.v(TAG, "getLocation() with lat = " + lat + " - long: " + lot + "and accuracy " + "30" + " fix");

        return l;
    }

    /**
     * Protected, so outside code gets instances through fromIntent.
     */
    protected AutoLocationIntent(double latitude, double longitude, double accuracy) {
        this.lat = latitude;
        this.lot = longitude;
        this.accuracy = accuracy;

        Log.v(TAG, "AutoLocationIntent() with lat = " + lat + " - long: " + lot + " and accuracy: " + accuracy);
    }

    /**
     * Missing extras fall back to 0 for both coordinates and 30 for accuracy, so an intent not
     * built by createIntent yields a position at 0,0.
     */
    public static AutoLocationIntent fromIntent(Intent intent) {
        return new AutoLocationIntent(intent.getDoubleExtra("latitude", 0),
                intent.getDoubleExtra("longitude", 0),
                intent.getDoubleExtra("accuracy", 30));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        Log.v(TAG, "toJson() with lat = " + lat + " - long: " + lot + "and accuracy: " + accuracy);

        json.put("latitude", lat);
        json.put("longitude", lot);
        json.put("accuracy", accuracy);

        return json;
    }
}
