/*
 * Parses a location response into ParkingZone objects. The response's "content" array is mapped
 * element by element, in array order, to ParkingZone objects built from each element's cityId and
 * zoneId.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import at.galvevio.android.libhandyparken.entities.ParkingZone;
import at.galvevio.android.libhandyparken.exception.EntityException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoLocationResponse
{

    public final ParkingZone[] parkingZones;

    public AutoLocationResponse(ParkingZone[] parkingZones)
    {
        this.parkingZones = parkingZones;
    }

    public static AutoLocationResponse fromJson(JSONObject json) throws JSONException, EntityException
    {
        return new AutoLocationResponse(parseParkZonesArray(json.getJSONArray("content")));
    }

    private static ParkingZone[] parseParkZonesArray(JSONArray jsonArray) throws JSONException, EntityException
    {
        // An empty "content" array gives an empty result array, not null.
        ParkingZone[] rV = new ParkingZone[jsonArray.length()];
        for (int i = 0, count = jsonArray.length(); i < count; i++)
            rV[i] = parseParkZone(jsonArray.getJSONObject(i));
        return rV;
    }

    private static ParkingZone parseParkZone(JSONObject jsonObject) throws JSONException, EntityException
    {
        // Both ids are required: getLong throws JSONException when either is missing or not
        // numeric, which aborts the whole parse.
        return new ParkingZone(jsonObject.getLong("cityId"), jsonObject.getLong("zoneId"));
    }
}
