/*
 * Turns the JSON reply to a cities request into a Status plus an array of City objects, each
 * carrying its zones, top-up values, geo links and payment methods. fromJson hands the "content"
 * array to parseCities, which calls parseCity per element; parseCity in turn calls parseZones,
 * parseGeoData and the three resolve*Url helpers. Every URL helper and parseGeoData read the
 * environment endpoint from the shared AppPreferences singleton. When that endpoint is not
 * "meterapp.example", URLs naming that host are rebuilt on the current endpoint. A missing
 * required key anywhere aborts the whole parse with JSONException.
 */
package app.service.response;

import android.content.Context;

import androidx.annotation.NonNull;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.GeoData;
import at.galvevio.android.libhandyparken.entities.TopUpValue;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.service.json.Status;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container class for the response of a "get cities" request.
 */
public class CitiesResponse {

    public final Status status;
    public final City[] cities;

    public CitiesResponse(@NonNull final Status status, @NonNull final City[] cities) {
        this.status = status;
        this.cities = cities;
    }

    /**
     * Both "status" and "content" are required, and "content" must be an array; cities keep the
     * order of that array.
     */
    public static CitiesResponse fromJson(final Context context, @NonNull final JSONObject jsonObject) throws JSONException {
        return new CitiesResponse(
                Status.fromJson(jsonObject.getJSONObject("status")),
                parseCities(context, jsonObject.getJSONArray("content"))
        );
    }

    private static BookingOption parseBookingOption(final JSONObject jsonObject) throws JSONException {
        return BookingOption.fromJSON(jsonObject);
    }

    /**
     * Returns an array of the same length as the input, filled in order by BookingOption.fromJSON;
     * an empty input gives an empty array.
     */
    private static BookingOption[] parseBookingOptions(final JSONArray jsonArray) throws JSONException {


        final BookingOption[] bookingOptions = new BookingOption[jsonArray.length()];

        for (int i = 0, count = jsonArray.length(); i < count; i++) {
            bookingOptions[i] = parseBookingOption(jsonArray.getJSONObject(i));
        }

        return bookingOptions;
    }

    /**
     * Required keys are zones, geoData, imageUrl, infoUrl, id, name, serviceMsisdn and smsName;
     * every other key falls back to a default when absent or null.
     */
    private static City parseCity(final Context context, @NonNull final JSONObject jsonObject) throws JSONException {
        // The array is sized from the same has/isNull test used by the loop below, so a missing or
        // null "topUpValues" yields an empty array rather than null.
        final TopUpValue[] topUpValues = new TopUpValue[jsonObject.has("topUpValues") && !jsonObject.isNull("topUpValues") ? jsonObject.getJSONArray("topUpValues").length() : 0];

        if (jsonObject.has("topUpValues") && !jsonObject.isNull("topUpValues")) {
            final JSONArray jsonArray = jsonObject.getJSONArray("topUpValues");
            for (int i = 0, ii = jsonArray.length(); i < ii; i++) {
                topUpValues[i] = parseTopUpValue(jsonArray.getJSONObject(i));
            }
        }

        String popupTimestamp = null;
        String popupText = null;
        // Popup text and timestamp stay null unless a non-null "popup" object is present, and then
        // both keys inside it are required.
        if (jsonObject.has("popup") && !jsonObject.isNull("popup")) {
            final JSONObject jsonObjectPopup = jsonObject.getJSONObject("popup");
            popupText = jsonObjectPopup.getString("text");
            popupTimestamp = jsonObjectPopup.getString("timestamp");
        }

        // Without a non-null "epMigration" object the city is not a migration zone and has no
        // cut-off date; with one, both "enabled" and "cutOffTimestamp" must be present.
        Boolean isEpMigrationZone = false;
        String cutOffDate = null;
        if (jsonObject.has("epMigration") && !jsonObject.isNull("epMigration")) {
            final JSONObject jsonObjectEpMigration = jsonObject.getJSONObject("epMigration");
            isEpMigrationZone = jsonObjectEpMigration.getBoolean("enabled");
            cutOffDate = jsonObjectEpMigration.getString("cutOffTimestamp");
        }

        final Zone[] zones = parseZones(jsonObject.getJSONArray("zones"));
        final String imageUrl = resolveImageUrl(context, jsonObject);
        final String infoUrl = resolveInfoUrl(context, jsonObject);
        final String infoImageUrl = resolveInfoImageUrl(context, jsonObject);

        // geoData is required, but its two inner keys are optional and become empty strings.
        final GeoData geoData = parseGeoData(context, jsonObject.getJSONObject("geoData"));

        final ArrayList<String> paymenthods = new ArrayList<>();
        if (jsonObject.has("paymentMethods")) {
            // optJSONArray returns null when the value is not an array, so a null or non-array
            // "paymentMethods" leaves the list empty instead of throwing.
            final JSONArray jsonPaymenthods = jsonObject.optJSONArray("paymentMethods");
            if (jsonPaymenthods != null) {
                for (int i = 0; i < jsonPaymenthods.length(); i++) {
                    paymenthods.add(jsonPaymenthods.getString(i));
                }
            }
        }

        // isNull is also true when the key is absent, so a missing or null externalInfoURL gives
        // null, and missing or null coordinates give 0.0; "enabled" defaults to true.
        final City city = new City(
                jsonObject.getLong("id"),
                jsonObject.getString("name"),
                "", imageUrl,
                infoUrl,
                jsonObject.isNull("externalInfoURL") ? null : jsonObject.optString("externalInfoURL"),
                infoImageUrl,
                jsonObject.isNull("gpsLatitude") ? 0.0 : jsonObject.getDouble("gpsLatitude"),
                jsonObject.isNull("gpsLongitude") ? 0.0 : jsonObject.getDouble("gpsLongitude"),
                topUpValues,
                zones,
                jsonObject.optBoolean("enabled", true),
                popupTimestamp,
                popupText,
                jsonObject.getString("serviceMsisdn"),
                jsonObject.getString("smsName"),
                geoData.getParkingZone(),
                geoData.getParkingStripe(),
                paymenthods,
                isEpMigrationZone,
                cutOffDate);
        return city;
    }

    /**
     * Parses each array element with parseCity in index order; one bad city makes the whole call
     * throw.
     */
    private static City[] parseCities(final Context context, @NonNull final JSONArray jsonArray) throws JSONException {
        final City[] cities = new City[jsonArray.length()];

        for (int i = 0, ii = jsonArray.length(); i < ii; i++) {
            cities[i] = parseCity(context, jsonArray.getJSONObject(i));
        }

        return cities;
    }

    private static GeoData parseGeoData(final Context context, @NonNull final JSONObject jsonObject) throws JSONException {
        String parkingStripe = "";
        String parkingZone = "";
        final String endpoint = AppPreferences.INSTANCE.getEnvironmentEndpoint();
        if (jsonObject.has("ParkingZone") && !jsonObject.isNull("ParkingZone")) {
            parkingZone = jsonObject.getString("ParkingZone");
            if (!endpoint.equals("meterapp.example") && parkingZone.contains("meterapp.example")) {
                parkingZone =  "https://" + endpoint  + "/" + parkingZone.substring(parkingZone.indexOf("/public") + 1);
            }
        }

        if (jsonObject.has("ParkingStripe") && !jsonObject.isNull("ParkingStripe")) {
            parkingStripe = jsonObject.getString("ParkingStripe");
            if (!endpoint.equals("meterapp.example") && parkingStripe.contains("meterapp.example")) {
                parkingStripe = "https://" + endpoint  + "/" + parkingStripe.substring(parkingStripe.indexOf("/public") + 1);
            }
        }

        return new GeoData(parkingZone, parkingStripe);
    }

    @NonNull
    private static String resolveImageUrl(final Context context,  @NonNull final JSONObject jsonObject) throws JSONException {
        final String endpoint = AppPreferences.INSTANCE.getEnvironmentEndpoint();
        final String imageUrl = jsonObject.getString("imageUrl");
        if (imageUrl != null && !endpoint.equals("meterapp.example") && imageUrl.contains("meterapp.example")) {
            return  "https://" + endpoint  + "/" + imageUrl.substring(imageUrl.indexOf("/public") + 1);
        } else {
            return imageUrl;
        }
    }

    @NonNull
    private static String resolveInfoImageUrl(final Context context,  @NonNull final JSONObject jsonObject) {
        final String endpoint = AppPreferences.INSTANCE.getEnvironmentEndpoint();
        final String infoImageUrl = jsonObject.optString("infoImageUrl");
        if (infoImageUrl != null && !endpoint.equals("meterapp.example") && infoImageUrl.contains("meterapp.example")) {
            return  "https://" + endpoint  + "/" + infoImageUrl.substring(infoImageUrl.indexOf("/public") + 1);
        } else {
            return infoImageUrl;
        }
    }

    @NonNull
    private static String resolveInfoUrl(final Context context,  @NonNull final JSONObject jsonObject) throws JSONException {
        final String endpoint = AppPreferences.INSTANCE.getEnvironmentEndpoint();
        final String infoUrl = jsonObject.getString("infoUrl");
        if (infoUrl != null && !endpoint.equals("meterapp.example") && infoUrl.contains("meterapp.example")) {
            return  "https://" + endpoint  + "/" + infoUrl.substring(infoUrl.indexOf("/public") + 1);
        } else {
            return infoUrl;
        }
    }

    /**
     * Both "duration" and "price" are required integers; a missing or non-numeric value throws
     * JSONException.
     */
    private static TopUpValue parseTopUpValue(final JSONObject jsonObject) throws JSONException {
        return new TopUpValue(jsonObject.getInt("duration"), jsonObject.getInt("price"));
    }

    private static Zone parseZone(final JSONObject jsonObject) throws JSONException {


        // isNull is true for an absent key as well, so "info" defaults to an empty string in both
        // cases.
        final String info = jsonObject.isNull("info") ? "" : jsonObject.getString("info");
        final double gpsLatitude = jsonObject.has("gpsLatitude") && !jsonObject.isNull("gpsLatitude") ? jsonObject.getDouble("gpsLatitude") : 0d;
        final double gpsLongitude = jsonObject.has("gpsLongitude") && !jsonObject.isNull("gpsLongitude") ? jsonObject.getDouble("gpsLongitude") : 0d;

        // A null or absent "quickBookings" gives an empty BookingOption array; "enabled" defaults
        // to true and "parkingMinuteUnit" to -1, while id, name, priceRenderingMethod and smsName
        // are required.
        final Zone zone = new Zone(
                jsonObject.getLong("id"),
                jsonObject.getString("name"),
                info,
                jsonObject.getInt("priceRenderingMethod"),
                jsonObject.isNull("quickBookings")
                        ? new BookingOption[0]
                        : parseBookingOptions(jsonObject.getJSONArray("quickBookings")),
                jsonObject.optBoolean("enabled", true),
                jsonObject.optInt("parkingMinuteUnit", -1),
                jsonObject.getString("smsName"),
                gpsLatitude,
                gpsLongitude);
        return zone;
    }

    /**
     * Parses zones in array order; one malformed zone causes the enclosing city, and so the whole
     * response, to fail.
     */
    private static Zone[] parseZones(final JSONArray jsonArray) throws JSONException {
        final Zone[] zones = new Zone[jsonArray.length()];

        for (int i = 0, ii = jsonArray.length(); i < ii; i++) {
            zones[i] = parseZone(jsonArray.getJSONObject(i));
        }

        return zones;
    }
}
