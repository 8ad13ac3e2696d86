/*
 * Describes one parking search, passed between components as intent extras. writeToIntent and
 * fromIntent use the same six keys, so a round trip restores every field. The class offers no
 * setters, and toString joins the fields with underscores.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Intent;

/**
 * Class that describes a parking search.
 */
public class ParkingSearchParams {

    private String licensePlate;
    private int interval;
    private String cityName;
    private String type;
    private String zone;
    private String serviceMsisdn;

    public ParkingSearchParams(String licensePlate, int interval, String cityName, String type, String zone, String serviceMsisdn) {
        this.licensePlate = licensePlate;
        this.interval = interval;
        this.cityName = cityName;
        this.type = type;
        this.zone = zone;
        this.serviceMsisdn = serviceMsisdn;
    }

    public static ParkingSearchParams fromIntent(Intent intent) {
        // A missing interval reads as -1 and missing strings as null.
        return new ParkingSearchParams(
                intent.getStringExtra("license_plate"),
                intent.getIntExtra("interval", -1),
                intent.getStringExtra("city_name"),
                intent.getStringExtra("type"),
                intent.getStringExtra("zone"),
                intent.getStringExtra("service_msisdn")
        );
    }

    public static void writeToIntent(ParkingSearchParams params, Intent intent) {
        intent.putExtra("license_plate", params.getLicensePlate());
        intent.putExtra("city_name", params.getCityName());
        intent.putExtra("interval", params.getInterval());
        intent.putExtra("type", params.getType());
        intent.putExtra("zone", params.getZone());
        intent.putExtra("service_msisdn", params.getServiceMsisdn());
    }

    public String getCityName() {
        return cityName;
    }

    public int getInterval() {
        return interval;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getServiceMsisdn() {
        return serviceMsisdn;
    }

    public String getType() {
        return type;
    }

    public String getZone() {
        return zone;
    }

    @Override
    public String toString() {
        // Null fields print as "null". For example, plate W123 and interval 30 with no other
        // values give W123_30_null_null_null_null.
        return licensePlate + "_" + interval + "_" + type +
                "_" + cityName + "_" + zone + "_" + serviceMsisdn;
    }
}
