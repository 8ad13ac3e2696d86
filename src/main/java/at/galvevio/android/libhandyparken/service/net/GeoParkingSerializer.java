/*
 * Turns a gzip-compressed JSON resource of parking zones into a Java-serialized list in an
 * app-private file. importZonesFromRaw decompresses and parses the resource, then hands the parsed
 * list to saveZones, which writes it with ObjectOutputStream.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.util.Log;

import at.galvevio.android.libhandyparken.utils.StreamUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import at.galvevio.android.libhandyparken.service.json.GeoParkingZoneJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GeoParkingSerializer {

    private static final String TAG = "d";

    /**
     * Read and parse failures propagate as exceptions, while a failure during writing shows up as
     * a false return.
     */
    public static boolean importZonesFromRaw(final Context context, int resourceId, String fileName) throws IOException,
            JSONException {

        InputStream inputStream = null;

        inputStream = new GZIPInputStream(context.getResources().openRawResource(resourceId));

        String jsonStr = StreamUtils.readStreamToString(inputStream);
        JSONObject json = new JSONObject(jsonStr);
        GeoParkingZoneJsonParser p = new GeoParkingZoneJsonParser();
        List data = p.parseGeoParkingZone(json);
        return saveZones(context, fileName, data);
    }

    /**
     * Returns true once writeObject completes. An IOException while opening or writing is logged
     * and gives false, but one thrown while closing propagates. MODE_PRIVATE replaces any existing
     * file of that name.
     */
    public static boolean saveZones(Context context, String filename, List data) throws IOException {

        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(data);
            return true;
        }
        catch (IOException ioe) {
            Log.e(TAG, "error while serializing parking zones", ioe);
        }
        finally {
            if (fos != null) {
                fos.close();
            }
            if (os != null) {
                os.close();
            }
        }

        return false;
    }
}
