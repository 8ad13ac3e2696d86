/*
 * Immutable parking location result holding a parking zone and a parking stripe, which Moshi maps
 * from the JSON keys ParkingZone and ParkingStripe. toString labels the stripe value as
 * parkingData.
 */
package at.galvevio.android.libhandyparken.entities;

import com.squareup.moshi.Json;

public final class GeoData {
    @Json(name = "ParkingZone")
    private final String parkingZone;
    @Json(name = "ParkingStripe")
    private final String parkingStripe;

    public GeoData(String parkingZone, String parkingStripe) {
        this.parkingZone = parkingZone;
        this.parkingStripe = parkingStripe;
    }

    public final String getParkingStripe() {
        return parkingStripe;
    }

    public final String getParkingZone() {
        return parkingZone;
    }

    @Override
    public String toString() {
        return "Geodata: parkingZone = "
                + this.parkingZone + " | parkingData = " + this.parkingStripe;
    }
}
