/*
 * Reads an optional string, turning both a missing key and a JSON null into Java null.
 */
package at.galvevio.android.libhandyparken.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dient zum Auslesen von Json-Daten.
 */
public abstract class JsonUtils {
    public static String getStringOrNull(final JSONObject object, final String key) throws JSONException {
        return object.isNull(key) ? null : object.getString(key);
    }
}
