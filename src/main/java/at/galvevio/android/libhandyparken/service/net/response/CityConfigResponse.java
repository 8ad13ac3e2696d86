/*
 * Parses a city configuration response into a Status and an array of City objects. Each city
 * bundles its top-up values, zones with their booking options, popup and migration settings,
 * payment methods and several image or info URLs. Optional parts fall back to empty arrays, nulls,
 * "" or 0.0, while required keys throw JSONException and abort the whole response. URL fields are
 * re-rooted on the endpoint currently selected in AppPreferences whenever that endpoint differs
 * from the host literal checked in the code.
 */
package at.galvevio.android.libhandyparken.service.net.response;

import android.content.Context;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.GeoData;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.json.Status;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityConfigResponse
{

    protected static final String TAG = "CityConfigResponse";

    public final Status status;
    public final City[] cities;

    public CityConfigResponse(Status status, City[] cities)
    {
        this.status = status;
        this.cities = cities;
    }

    public static CityConfigResponse fromJson(Context context, JSONObject json) throws JSONException, EntityException
    {
        final JSONObject statusJson = json.getJSONObject("status");

        // Both "status" and "content" are required; getJSONObject and getJSONArray throw if either
        // is missing.
        return new CityConfigResponse(Status.fromJson(statusJson), parseCityArray(context, json.getJSONArray("content")));
    }

    private static City[] parseCityArray(Context context, JSONArray jsonArray) throws JSONException, EntityException
    {
        City[] rV = new City[jsonArray.length()];
        for (int i = 0, count = jsonArray.length(); i < count; i++)
            rV[i] = parseCity(context, jsonArray.getJSONObject(i));
        return rV;
    }

    private static City parseCity(Context context, JSONObject jsonObject) throws JSONException, EntityException
    {
        // An absent or JSON-null "topUpValues" gives a zero-length array. Otherwise the array is
        // sized to the JSON array and filled in the same order.
        int topUpValuesLength = (jsonObject.has("topUpValues") && !jsonObject.isNull("topUpValues")) ? jsonObject.getJSONArray("topUpValues").length() : 0;
        TopUpValue[] tUVs = new TopUpValue[topUpValuesLength];
        if (jsonObject.has("topUpValues") && !jsonObject.isNull("topUpValues"))
        {
            JSONArray jarr = jsonObject.getJSONArray("topUpValues");
            for (int i = 0, count = jarr.length(); i < count; i++)
                tUVs[i] = parseTUV(jarr.getJSONObject(i));
        }

        String popupTimestamp = null;
        String popupText = null;
        // When a popup object is present, both "text" and "timestamp" are required inside it.
        // Without a popup, both stay null.
        if (jsonObject.has("popup") && !jsonObject.isNull("popup"))
        {
            JSONObject ppJson = jsonObject.getJSONObject("popup");
            popupText = ppJson.getString("text");
            popupTimestamp = ppJson.getString("timestamp");
        }

        String epCutOffTimestamp = null;
        // Migration defaults to disabled with a null cut-off. A present "epMigration" object must
        // contain both "enabled" and "cutOffTimestamp".
        Boolean epMigrationEnabled = false;

        if (jsonObject.has("epMigration") && !jsonObject.isNull("epMigration")) {

            JSONObject epJson = jsonObject.getJSONObject("epMigration");
            epMigrationEnabled = epJson.getBoolean("enabled");
            epCutOffTimestamp = epJson.getString("cutOffTimestamp");
        }

        // Zones and geoData are required per city. Unlike topUpValues, they have no empty
        // fallback.
        final Zone[] zones = parseZones(jsonObject.getJSONArray("zones"));
        final String imgUrl = parseImageUrl(context, jsonObject);
        final String infoUrl = parseInfoUrl(context, jsonObject);
        final String urlInfoImage = parseInfoImageUrl(context, jsonObject);
        final GeoData geoData = parseGeoData(context, jsonObject.getJSONObject("geoData"));

        ArrayList<String> paymentMethods = new ArrayList<>();

        // optJSONArray returns null when the value is not an array, so a JSON null or a scalar
        // leaves paymentMethods empty. Each element is read as a string.
        if (jsonObject.has("paymentMethods")) {
            JSONArray m = jsonObject.optJSONArray("paymentMethods");
            if (m != null) {
                for (int i = 0; i < m.length(); i++) {
                    paymentMethods.add(m.getString(i));
                }
            }
        }

        // The third argument is always "". JSONObject.isNull is also true for an absent key, so a
        // missing externalInfoURL gives null and missing coordinates give 0.0. A missing "enabled"
        // counts as true. The keys id, name, serviceMsisdn and smsName are required.
        final City rV = new City(
                jsonObject.getLong("id"),
                jsonObject.getString("name"),
                "",
                imgUrl,
                infoUrl,
                jsonObject.isNull("externalInfoURL") ? null : jsonObject.optString("externalInfoURL"),
                urlInfoImage,
                jsonObject.isNull("gpsLatitude") ? 0.0 : jsonObject.getDouble("gpsLatitude"),
                jsonObject.isNull("gpsLongitude") ? 0.0 : jsonObject.getDouble("gpsLongitude"),
                tUVs,
                zones,
                jsonObject.optBoolean("enabled", true),
                popupTimestamp,
                popupText,
                jsonObject.getString("serviceMsisdn"),
                jsonObject.getString("smsName"),
                geoData.getParkingZone(),
                geoData.getParkingStripe(),
                paymentMethods,
                epMigrationEnabled,
                epCutOffTimestamp
        );
        return rV;
    }

    private static String parseImageUrl(Context context, JSONObject jsonObject) throws JSONException {
        final String env = AppPreferences.INSTANCE.getEnvironmentSelectedEndpointName();
        String imgUrl = jsonObject.getString("imageUrl");

        if (imgUrl != null && !env.equals("handyparken.at")) {
            if (imgUrl.contains("handyparken.at")) {
                imgUrl = "https://" + env + "/" + imgUrl.substring(imgUrl.indexOf("/public") + 1);
            }
        }

        return imgUrl;
    }

    /**
     * Applies the same re-rooting rule as parseImageUrl, but to the required "infoUrl" key.
     */
    private static String parseInfoUrl(Context context, JSONObject jsonObject) throws JSONException {
        final String env = AppPreferences.INSTANCE.getEnvironmentSelectedEndpointName();
        String infoUrl = jsonObject.getString("infoUrl");

        if (infoUrl != null && !env.equals("handyparken.at")) {
            if (infoUrl.contains("handyparken.at")) {
                infoUrl = "https://" + env + "/" + infoUrl.substring(infoUrl.indexOf("/public") + 1);
            }
        }

        return infoUrl;
    }

    private static String parseInfoImageUrl(Context context, JSONObject jsonObject) throws JSONException {
        final String env = AppPreferences.INSTANCE.getEnvironmentSelectedEndpointName();
        // optString returns "" for a missing key. An empty string cannot contain the host, so it
        // is returned unchanged.
        String infoUrl = jsonObject.optString("infoImageUrl");

        if (infoUrl != null && !env.equals("handyparken.at")) {
            if (infoUrl.contains("handyparken.at")) {
                infoUrl = "https://" + env + "/" + infoUrl.substring(infoUrl.indexOf("/public") + 1);
            }
        }

        return infoUrl;
    }

    /**
     * Keeps the JSON order. Any zone that fails to parse aborts the whole city.
     */
    private static Zone[] parseZones(JSONArray jsonArray) throws JSONException, EntityException
    {
        Zone[] rV = new Zone[jsonArray.length()];
        for (int i = 0, count = jsonArray.length(); i < count; i++)
            rV[i] = parseZone(jsonArray.getJSONObject(i));
        return rV;
    }

    /**
     * Each geo layer URL stays "" when its key is absent or null, and is otherwise re-rooted like
     * the other URLs. The key names start with a capital letter.
     */
    private static GeoData parseGeoData(Context context, JSONObject jsonObject) throws JSONException, EntityException {

        final String env = AppPreferences.INSTANCE.getEnvironmentSelectedEndpointName();
        String parkingZone = "";
        String parkingStripe = "";

        if (jsonObject.has("ParkingZone") && !jsonObject.isNull("ParkingZone")) {
            parkingZone = jsonObject.getString("ParkingZone");
            if (!env.equals("handyparken.at")) {
                if (parkingZone.contains("handyparken.at")) {
                    parkingZone = "https://" + env + "/" + parkingZone.substring(parkingZone.indexOf("/public") + 1);
                }
            }
        }

        if (jsonObject.has("ParkingStripe") && !jsonObject.isNull("ParkingStripe")) {
            parkingStripe = jsonObject.getString("ParkingStripe");
            if (!env.equals("handyparken.at")) {
                if (parkingStripe.contains("handyparken.at")) {
                    parkingStripe = "https://" + env + "/" + parkingStripe.substring(parkingStripe.indexOf("/public") +  1);
                }
            }
        }

        return new GeoData(parkingZone, parkingStripe);
    }

    private static Zone parseZone(JSONObject jsonObject) throws JSONException, EntityException
    {
        // A missing or null "info" gives "", and missing coordinates give 0.0. id, name,
        // priceRenderingMethod and smsName are required.
        String info = jsonObject.isNull("info") ? "" : jsonObject.getString("info");
        double gpsLatitude = (jsonObject.has("gpsLatitude") && !jsonObject.isNull("gpsLatitude")) ? jsonObject.getDouble("gpsLatitude") : 0.0;
        double gpsLongitude = (jsonObject.has("gpsLongitude") && !jsonObject.isNull("gpsLongitude")) ? jsonObject.getDouble("gpsLongitude") : 0.0;

        final Zone rV = new Zone(
                jsonObject.getLong("id"),
                jsonObject.getString("name"),
                info,
                jsonObject.getInt("priceRenderingMethod"),
                jsonObject.isNull("quickBookings") ? new BookingOption[0] : parseBookingOptions(jsonObject.getJSONArray("quickBookings")),
                jsonObject.optBoolean("enabled", true),
                jsonObject.optInt("parkingMinuteUnit", -1),
                jsonObject.getString("smsName"),
                gpsLatitude,
                gpsLongitude
        );
        return rV;
    }

    private static BookingOption[] parseBookingOptions(JSONArray jsonArray) throws JSONException, EntityException
    {
        BookingOption[] rV = new BookingOption[jsonArray.length()];
        for (int i = 0, count = jsonArray.length(); i < count; i++)
            rV[i] = parseBookingOption(jsonArray.getJSONObject(i));
        return rV;
    }

    /**
     * Delegates to BookingOption.fromJSON, so its parsing rules and exceptions apply to every
     * quick booking.
     */
    private static BookingOption parseBookingOption(JSONObject jsonObject) throws JSONException, EntityException
    {
        return BookingOption.fromJSON(jsonObject);
    }

    private static TopUpValue parseTUV(JSONObject jsonObject) throws JSONException
    {
        // Both "duration" and "price" must be present and readable as ints.
        return new TopUpValue(jsonObject.getInt("duration"), jsonObject.getInt("price"));
    }

}
