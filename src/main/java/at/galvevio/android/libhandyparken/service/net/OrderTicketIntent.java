/*
 * Carries a parking ticket order to BookingService as Intent extras and back, then renders it as a
 * JSON request body. createIntent writes each field under a fixed key, and fromIntent reads the
 * same keys back with defaults. toJson sends only part of the fields: zoneSmsName,
 * bookingOptionId, carfinderPosition, bookingOptionPrice, createNotification and isWatchBooking
 * stay out of the JSON. Keys in createIntent and fromIntent must change together; isWatchBooking
 * travels under "watchBooking".
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;

import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTicketIntent {

    public static final String ACTION = "orderticket";

    protected boolean isBusiness;
    protected long cityId;
    protected long bookingOptionId;
    protected long zoneId;
    protected int interval;
    protected String zoneSmsName;
    protected String type;
    protected String licensePlate;
    protected Date startTime;
    protected CarfinderPosition carfinderPosition;
    protected BookingOptionPrice bookingOptionPrice;
    protected boolean createNotification;
    protected boolean isWatchBooking;
    protected String paymentMethod;


    public static Intent createIntent(Context context, boolean isBusiness, long cityId, long zoneId, String zoneSmsName,
                                      long bookingOptionId, int interval, String type, String licensePlate, Date startTime,
                                      CarfinderPosition position, BookingOptionPrice bookingOptionPrice, boolean createNotification,
                                      boolean isWatchBooking, String paymentMethod) {

        Intent intent = new Intent(context, BookingService.class);
        intent.setAction(ACTION);
        intent.putExtra("isBusiness", isBusiness);
        intent.putExtra("cityId", cityId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("zoneSmsName", zoneSmsName);
        intent.putExtra("bookingOptionId", bookingOptionId);
        intent.putExtra("interval", interval);
        intent.putExtra("type", type);
        intent.putExtra("licensePlate", licensePlate);
        // The start time travels as epoch milliseconds, with 0 standing for no start time;
        // fromIntent turns 0 back into null.
        intent.putExtra("startTime", (startTime == null) ? (long)0 : startTime.getTime());
        intent.putExtra("bookingOptionPrice", bookingOptionPrice);
        intent.putExtra("createNotification", createNotification);
        intent.putExtra("watchBooking", isWatchBooking);
        intent.putExtra("paymentMethod", paymentMethod);
        // The position extra is written only when present, and fromIntent checks hasExtra before
        // reading it, so an absent position comes back as null.
        if (position != null) {
            intent.putExtra("carfinderPosition", position);
        }

        return intent;
    }

    /**
     * Protected, so outside code gets instances through fromIntent.
     */
    protected OrderTicketIntent(boolean isBusiness, long cityId, long zoneId, String zoneSmsName,
                                long bookingOptionId, int interval, String type, String licensePlate, Date startTime,
                                CarfinderPosition carfinderPosition, BookingOptionPrice bookingOptionPrice, boolean createNotification,
                                boolean isWatchBooking, String paymentMethod) {
        this.isBusiness = isBusiness;
        this.cityId = cityId;
        this.zoneId = zoneId;
        this.zoneSmsName = zoneSmsName;
        this.bookingOptionId = bookingOptionId;
        this.interval = interval;
        this.type = type;
        this.licensePlate = licensePlate;
        this.startTime = startTime;
        this.carfinderPosition = carfinderPosition;
        this.bookingOptionPrice = bookingOptionPrice;
        this.createNotification = createNotification;
        this.isWatchBooking = isWatchBooking;
        this.paymentMethod = paymentMethod;
    }

    public static OrderTicketIntent fromIntent(Intent intent) {
        // When an extra is missing, ids and the interval default to -1 and createNotification
        // defaults to true, so an intent not built by createIntent still yields an object.
        long startTime = intent.getLongExtra("startTime", 0);
        return new OrderTicketIntent(
                intent.getBooleanExtra("isBusiness", false),
                intent.getLongExtra("cityId", -1),
                intent.getLongExtra("zoneId", -1),
                intent.getStringExtra("zoneSmsName"),
                intent.getLongExtra("bookingOptionId", -1),
                intent.getIntExtra("interval", -1),
                intent.getStringExtra("type"),
                intent.getStringExtra("licensePlate"),
                startTime == 0 ? null : new Date(startTime),
                intent.hasExtra("carfinderPosition") ? (CarfinderPosition)intent.getSerializableExtra("carfinderPosition") : null,
                (BookingOptionPrice)intent.getSerializableExtra("bookingOptionPrice"),
                intent.getBooleanExtra("createNotification",true),
                intent.getBooleanExtra("watchBooking", false),
                intent.getStringExtra("paymentMethod"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // For a null start time the string stays null, and JSONObject.put with a null value leaves
        // the key out of the JSON entirely. The same holds for a null type, licensePlate or
        // paymentMethod.
        String startTime = (this.startTime != null) ?
                HPIPConstants.ISO8601_DATEFORMATTER.format(this.startTime): null;

        // The JSON key "business" differs from the Intent key "isBusiness"; the JSON names here
        // are independent of the extra keys.
        json.put("business", isBusiness);
        json.put("cityId", cityId);
        json.put("zoneId", zoneId);
        json.put("interval", interval);
        json.put("type", type);
        json.put("licensePlate", licensePlate);
        json.put("startTime", startTime);
        json.put("paymentMethod", paymentMethod);
        return json;
    }
}
