// Map and location part of the parking backend stand-in: each city's parking zone and parking stripe
// geodata, made from the zones' "area" and "stripes" in seed.json and served as the app's
// GeoDataService downloads it (gzip-compressed GeoJSON with the hpip* fields it reads), and the
// auto-location lookup of the seeded zones whose area holds a position.
package backend;

import static backend.Json.obj;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class Geo {
    static final String PATH = "/public/geodata/";
    private static final String ZONES = "ParkingZone", STRIPES = "ParkingStripe";

    private Geo() {
    }

    /**
     * A city's "geoData": the URL of its zone file and of its stripe file on this server, for the kinds
     * it has. The URL names the version of the data, so the app loads a file again only when it changed.
     */
    static Map<String, Object> urls(String baseUrl, Parking.City city) {
        Map<String, Object> urls = obj();
        for (String kind : List.of(ZONES, STRIPES)) {
            List<Object> features = features(city, kind);
            if (!features.isEmpty()) {
                urls.put(kind, baseUrl + PATH + city.id + "/" + kind + ".json.gz?v="
                        + Integer.toHexString(Json.write(features).hashCode()));
            }
        }
        return urls;
    }

    /** The gzip-compressed FeatureCollection for a path "/public/geodata/<cityId>/<kind>.json.gz", or null. */
    static byte[] file(Parking parking, String path) {
        String[] parts = path.substring(PATH.length()).split("/");
        if (parts.length != 2 || !parts[0].matches("\\d+") || !parts[1].endsWith(".json.gz")) return null;
        Parking.City city = parking.city(Long.parseLong(parts[0]));
        String kind = parts[1].substring(0, parts[1].length() - ".json.gz".length());
        if (city == null || !List.of(ZONES, STRIPES).contains(kind)) return null;
        List<Object> features = features(city, kind);
        if (features.isEmpty()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(Json.write(obj("hpipCityId", city.id, "features", features)).getBytes(UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Zones: a MultiPolygon of the zone's area. Stripes: a MultiLineString of its stripes. Positions are [lon, lat]. */
    private static List<Object> features(Parking.City city, String kind) {
        List<Object> features = new ArrayList<>();
        for (Parking.Zone z : city.zones) {
            Object shape = z.seed.get(kind.equals(ZONES) ? "area" : "stripes");
            if (shape == null) continue;
            List<Object> ring = new ArrayList<>();
            if (kind.equals(ZONES)) { // closed outer ring, no holes
                ring.addAll((List<?>) shape);
                ring.add(ring.get(0));
            }
            features.add(obj("hpipInfo", z.seed.get("name") + ": " + z.seed.get("info"),
                    "hpipColorCode", z.seed.getOrDefault("colour", city.colour),
                    "hpipDuration", longestHours(z) + " h", "hpipZoneId", z.id,
                    "geometry", kind.equals(ZONES) ? obj("type", "MultiPolygon", "coordinates", List.of(List.of(ring)))
                            : obj("type", "MultiLineString", "coordinates", shape)));
        }
        return features;
    }

    /** The longest time a zone's timed options book, in whole hours. */
    private static long longestHours(Parking.Zone z) {
        long minutes = 0;
        for (Parking.Option o : z.options) {
            if (o.type.equals("MINUTE")) minutes = Math.max(minutes, o.duration);
            if (o.type.equals("HOUR")) minutes = Math.max(minutes, o.duration * 60L);
        }
        return minutes / 60;
    }

    /** {cityId, zoneId} of each seeded zone whose area holds the request's latitude and longitude. */
    static List<Object> zonesAt(Parking parking, Map<String, Object> request) {
        if (!(request.get("latitude") instanceof Number lat) || !(request.get("longitude") instanceof Number lon)) {
            throw new IllegalArgumentException("latitude und longitude fehlen.");
        }
        double latitude = lat.doubleValue(), longitude = lon.doubleValue();
        List<Object> found = new ArrayList<>();
        for (Parking.City c : parking.cities()) {
            for (Parking.Zone z : c.zones) {
                Object area = z.seed.get("area");
                if (area != null && contains((List<?>) area, latitude, longitude)) {
                    found.add(obj("cityId", c.id, "zoneId", z.id));
                }
            }
        }
        return found;
    }

    /** Even-odd test of a ring of [lon, lat] positions. */
    private static boolean contains(List<?> ring, double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = coordinate(ring.get(i), 0), yi = coordinate(ring.get(i), 1);
            double xj = coordinate(ring.get(j), 0), yj = coordinate(ring.get(j), 1);
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    private static double coordinate(Object position, int index) {
        return ((Number) ((List<?>) position).get(index)).doubleValue();
    }
}
