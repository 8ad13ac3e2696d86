/*
 * Reads a JSON string field, giving null when the key is absent or holds JSON null.
 */
package at.galvevio.android.libhandyparken.utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Json {
    public static String nullString(JSONObject jo, String key) throws JSONException{
        String v = null;

        if(jo.isNull(key) == false){
            // getString turns numbers and booleans into their text form.
            v = jo.getString(key);
        }

        return v;
    }
}
