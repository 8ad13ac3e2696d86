package at.galvevio.android.libhandyparken.utils;

/**
 * Geolocation utility functions.
 */
public abstract class GeoUtils {

    /**
     * Degree to radians.
     *
     * @param degree input
     * @return radiant
     */
    private static double toRadians(double degree) {
        return degree * Math.PI / 180;
    }

    /**
     * Radians to degree.
     *
     * @param arg input
     * @return degree
     */
    private static double toDegrees(double arg) {
        return arg * 180 / Math.PI;
    }

    /**
     * Calculates the aerial distance in meters from (lat1,lon1) to (lat2,lon2).
     *
     * @param lat1 latitude of first coordinate
     * @param lon1 longitude of first coordinate
     * @param lat2 latitude of second coordinate
     * @param lon2 longitude of second coordinate
     * @return distance in meter
     */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the central angle between both points, in radians.
        double distanceRad = Math.acos(Math.min(1.0, Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) +
                Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(lon1 - lon2))))
                ;
        double distanceDegree = GeoUtils.toDegrees(distanceRad);
        // Degrees times 60 gives arc minutes, each counted as 1853.159616 m. So 1 degree is
        // 111189.57696 m.
        return distanceDegree * 60 * 1853.159616;
    }

}
