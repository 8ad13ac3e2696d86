package at.galvevio.android.libhandyparken.entities;

/**
 * A parking zone the auto-location found at the user's position: the ids of its city and zone.
 */
public class ParkingZone {
    private final long cityId;
    private final long zoneId;

    public ParkingZone(long cityId, long zoneId) {
        this.cityId = cityId;
        this.zoneId = zoneId;
    }

    public long getCityId() {
        return cityId;
    }

    public long getZoneId() {
        return zoneId;
    }
}
