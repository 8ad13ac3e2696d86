/*
 * Holds the short summary of a ticket order and moves it in and out of an Intent under the public
 * key constants. toIntent and fromIntent use the same six keys, so a round trip restores every
 * field.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Intent;

public class OrderTicketShortInfo {
    private String licensePlate;
    private int interval;
    private String citySmsName;
    private String type;
    private String zoneSmsName;
    private String serviceMsisdn;

    public static final String LICENSE_PLATE = "license_plate";
    public static final String CITY = "city_name";
    public static final String INTERVAL = "interval";
    public static final String TYPE = "type";
    public static final String ZONE = "zone";
    public static final String SERVICE_MSISDN = "service_msisdn";

    public OrderTicketShortInfo(String licensePlate, int interval, String citySmsName, String type, String zoneSmsName, String serviceMsisdn) {
        this.licensePlate = licensePlate;
        this.interval = interval;
        this.citySmsName = citySmsName;
        this.type = type;
        this.zoneSmsName = zoneSmsName;
        this.serviceMsisdn = serviceMsisdn;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public int getInterval() {
        return interval;
    }

    public String getCitySmsName() {
        return citySmsName;
    }

    public String getType() {
        return type;
    }

    public String getZoneSmsName() {
        return zoneSmsName;
    }

    public String getServiceMsisdn() {
        return serviceMsisdn;
    }

    @Override
    public String toString(){
        // The order differs from the constructor: type comes before the city. For example, plate
        // "AB1", interval 30, city "C", type "T", zone "Z" and number "N" give "AB1_30_T_C_Z_N",
        // and a null field appears as "null".
        String separator = "_";
        return licensePlate + separator + interval + separator + type + separator +
                citySmsName + separator + zoneSmsName + separator + serviceMsisdn;
    }


    /**
     * Writes into the given intent instead of creating one, so other extras stay, and any extra
     * already under one of these keys is overwritten.
     */
    public static void toIntent(OrderTicketShortInfo orderTicketShortInfo, Intent intent){
        intent.putExtra(LICENSE_PLATE, orderTicketShortInfo.getLicensePlate());
        intent.putExtra(CITY, orderTicketShortInfo.getCitySmsName());
        intent.putExtra(INTERVAL, orderTicketShortInfo.getInterval());
        intent.putExtra(TYPE, orderTicketShortInfo.getType());
        intent.putExtra(ZONE, orderTicketShortInfo.getZoneSmsName());
        intent.putExtra(SERVICE_MSISDN, orderTicketShortInfo.getServiceMsisdn());
    }

    /**
     * An absent interval reads back as -1, and each absent string reads back as null.
     */
    public static OrderTicketShortInfo fromIntent(Intent intent){
        return new OrderTicketShortInfo(
                intent.getStringExtra(LICENSE_PLATE),
                intent.getIntExtra(INTERVAL, -1),
                intent.getStringExtra(CITY),
                intent.getStringExtra(TYPE),
                intent.getStringExtra(ZONE),
                intent.getStringExtra(SERVICE_MSISDN));
    }

}
