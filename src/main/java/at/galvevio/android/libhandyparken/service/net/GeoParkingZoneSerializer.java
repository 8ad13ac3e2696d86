/*
 * Converts a gzip-compressed GeoJSON raw resource into a Java-serialized list of GeoParkingZone
 * objects stored in an app-private file. serializeGeoParkingData decompresses the resource and
 * decodes it as UTF-8. It then parses it with GeoParkingZoneJsonParser and passes the list to
 * serializeGeoParkingZones, which does the write.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.util.Log;

import at.galvevio.android.libhandyparken.entities.GeoParkingZone;
import at.galvevio.android.libhandyparken.service.json.GeoParkingZoneJsonParser;
import at.galvevio.android.libhandyparken.utils.FileStringReader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoParkingZoneSerializer {
    private static final String TAG = GeoParkingZoneSerializer.class.getSimpleName();

    public static boolean serializeGeoParkingData(final Context context, final int resId, final String fileName) throws IOException, JSONException {
        Log.v(TAG, "serializeGeoParkingData " + fileName);
        String jsonParkingData = null;
        // Errors while opening or reading the resource, and invalid JSON, propagate to the caller
        // instead of producing a false return.
        final GZIPInputStream gpks = new GZIPInputStream(context.getResources().openRawResource(resId));
        jsonParkingData = FileStringReader.toUTF8StringAndClose(gpks);
        final JSONObject jsonData = new JSONObject(jsonParkingData);
        List<GeoParkingZone> parkingZones = new GeoParkingZoneJsonParser().parseGeoParkingZone(jsonData);
        return serializeGeoParkingZones(context, fileName, parkingZones);
    }

    public static boolean serializeGeoParkingZones(final Context context, final String fileName, final List<GeoParkingZone> parkingZones) throws IOException {
        Log.v(TAG, "serializeGeoParkingZones " + fileName);
        FileOutputStream fos = null;
        ObjectOutputStream writer = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name. writeObject needs the list and
            // every element in it to be Serializable.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new ObjectOutputStream(fos);
            writer.writeObject(parkingZones);
            return true;

        } catch (IOException e) {
            // A write failure is logged and turned into a false return; an IOException from
            // closing in the finally block is still thrown.
            Log.e(TAG, "error while serializing parking zones", e);
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (writer != null) {
                writer.close();
            }
        }
        return false;
    }
}
