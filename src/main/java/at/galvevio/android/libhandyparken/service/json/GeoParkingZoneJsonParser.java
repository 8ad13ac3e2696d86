/*
 * Turns a GeoJSON FeatureCollection into GeoParkingZone objects, one for each polygon or line of
 * each feature. parseGeoParkingZone reads the shared city id from the top level and passes the
 * features array to the private loop. That loop copies each feature's zone properties onto every
 * zone it builds. It also swaps each GeoJSON position from longitude-latitude to
 * latitude-longitude order. Only MultiPolygon and MultiLineString geometries fill in coordinates.
 */
package at.galvevio.android.libhandyparken.service.json;

import at.galvevio.android.libhandyparken.entities.GeoParkingZone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses GeoJSON parking zone features.
 *
 */
public class GeoParkingZoneJsonParser {

    public List<GeoParkingZone> parseGeoParkingZone(final JSONObject jsonData) throws JSONException {
        final JSONArray features = jsonData.getJSONArray("features");
        // optLong yields 0 when the top-level city id is absent, so zones are still built.
        final long cityId = jsonData.optLong("hpipCityId");
        return this.getAllParkingZonesByFeaturesWithCityId(features, cityId);
    }

    private JSONArray getCoordinatesByFeature(JSONObject feature) throws JSONException {
        JSONObject geographicalData = feature.getJSONObject("geometry");
        return geographicalData.getJSONArray("coordinates");
    }

    private List<GeoParkingZone> getAllParkingZonesByFeaturesWithCityId(
            final JSONArray features, final long cityId) throws JSONException {
        List<GeoParkingZone> parkingZones = new ArrayList<GeoParkingZone>();

        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.getJSONObject(i);
            final String hpipInfo = feature.optString("hpipInfo");
            final String hpipColorCode = feature.optString("hpipColorCode");
            final String hpipDuration = feature.optString("hpipDuration");
            final long hpipZoneId = feature.optLong("hpipZoneId");
            JSONArray parkingZonePolygon = this.getCoordinatesByFeature(feature);

            final JSONObject geometry = feature.getJSONObject("geometry");
            final String type = geometry.getString("type");

            // Each entry of the coordinates array becomes its own zone: one polygon for a
            // MultiPolygon, or one line for a MultiLineString.
            for (int pzp = 0; pzp < parkingZonePolygon.length(); pzp++) {
                //array of polygons
                JSONArray polygon = parkingZonePolygon.getJSONArray(pzp);
                final double coordinates[][][] = new double[polygon.length()][][];
                for (int p = 0; p < polygon.length(); p++) {
                    JSONArray shells = polygon.getJSONArray(p);
                    final double coordinate[][];
                    // For a MultiPolygon, p indexes a ring and s a position, so a ring [[16.3,
                    // 48.2], [16.4, 48.2]] becomes {{48.2, 16.3}, {48.2, 16.4}}.
                    if (type.equals("MultiPolygon")) {
                        coordinate = new double[shells.length()][];
                        for (int s = 0; s < shells.length(); s++) {
                            coordinate[s] = new double[]{
                                    shells.getJSONArray(s).getDouble(1),
                                    shells.getJSONArray(s).getDouble(0)
                            };
                        }
                    } else if (type.equals("MultiLineString")) {
                        // For a MultiLineString, p indexes a single position, so each slot holds a
                        // one-point array: [16.3, 48.2] becomes {{48.2, 16.3}}.
                        coordinate = new double[][]{
                                {
                                        shells.getDouble(1),
                                        shells.getDouble(0)
                                }
                        };
                    } else {
                        // Any other geometry type leaves this slot null, but the zone below is
                        // still created and added.
                        continue;
                    }
                    //array of edges - the first one is the edge of the polygon whereas the rest are the holes
                    coordinates[p] = coordinate;

                }
                // Every parsed zone gets -1 as its id, together with the feature's properties and
                // the geometry type string.
                GeoParkingZone gpz = new GeoParkingZone(-1L, hpipInfo, hpipColorCode, hpipDuration, cityId, hpipZoneId, coordinates, type);
                parkingZones.add(gpz);
            }
        }

        return parkingZones;
    }
}
