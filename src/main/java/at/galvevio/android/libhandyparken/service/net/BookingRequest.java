/*
 * Carries the parameters of one parking ticket order to BookingService. createBookingIntent packs
 * them as extras on an intent with action "orderticket", and fromIntent reads the same keys back
 * into an instance. toJson turns a subset of the fields into a JSON object.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;

import app.prefs.AppConstants;

import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingRequest {

    protected long cityId;
    protected long zoneId;
    protected String zoneSmsName;
    protected long bookingOptionId;
    protected int interval;
    protected String type;
    protected String licensePlate;
    protected Date startTime;
    protected boolean business;
    protected CarfinderPosition carfinderPosition;
    protected BookingOptionPrice bookingOptionPrice;
    protected boolean createNotification;
    protected boolean watchBooking;
    protected String paymentMethod;

    /**
     * Protected, so outside the package and subclasses instances come from fromIntent.
     */
    protected BookingRequest(boolean business, long cityId, long zoneId,
                             String zoneSmsName, long bookingOptionId, int interval,
                             String type, String licensePlate,
                             Date startTime, CarfinderPosition carfinderPosition,
                             BookingOptionPrice bookingOptionPrice, boolean createNotification, boolean watchbooking, String paymentMethod) {
        this.business = business;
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
        this.watchBooking = watchbooking;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Every key written here must match the one fromIntent reads, or that value arrives as its
     * default.
     */
    public static Intent createBookingIntent(Context context, boolean business,
                                             long cityId, long zoneId, String zoneSmsName, long bookingOptionId, int interval,
                                             String type, String licensePlate, Date startTime, CarfinderPosition position,
                                             BookingOptionPrice bookingOptionPrice, boolean createNotification, boolean watchBooking, String paymentMethod) {
        Intent intent = new Intent(context, BookingService.class);
        intent.setAction("orderticket");
        intent.putExtra("isBusiness", business);
        intent.putExtra("cityId", cityId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("zoneSmsName", zoneSmsName);
        intent.putExtra("bookingOptionId", bookingOptionId);
        intent.putExtra("interval", interval);
        intent.putExtra("type", type);
        intent.putExtra("licensePlate", licensePlate);
        // A null start time travels as 0, which fromIntent turns back into null; a start at
        // exactly the epoch instant would also come back as null.
        long startTimeLong = startTime == null ? 0 : startTime.getTime();
        intent.putExtra("startTime", startTimeLong);
        // Read back in fromIntent with getSerializableExtra and a cast to BookingOptionPrice.
        intent.putExtra("bookingOptionPrice", bookingOptionPrice);
        intent.putExtra("createNotification", createNotification);
        intent.putExtra("watchBooking", watchBooking);
        intent.putExtra("paymentMethod", paymentMethod);
        // The position extra is left out when null, and fromIntent checks hasExtra before reading
        // it.
        if (position != null) {
            intent.putExtra("carfinderPosition", position);
        }
        return intent;
    }

    /**
     * Missing ids and interval read as -1, missing strings as null, createNotification as true and
     * the other flags as false.
     */
    public static BookingRequest fromIntent(Intent intent) {
        long cityId = intent.getLongExtra("cityId", -1);
        long zoneId = intent.getLongExtra("zoneId", -1);
        String zoneSmsName = intent.getStringExtra("zoneSmsName");
        long bookingOptionId = intent.getLongExtra("bookingOptionId", -1);
        int interval = intent.getIntExtra("interval", -1);
        String type = intent.getStringExtra("type");
        String licensePlate = intent.getStringExtra("licensePlate");
        long startTimeLong = intent.getLongExtra("startTime", 0);
        Date startTime = startTimeLong == 0 ? null : new Date(startTimeLong);
        boolean business = intent.getBooleanExtra("isBusiness", false);
        CarfinderPosition carfinderPosition = intent.hasExtra("carfinderPosition") ? (CarfinderPosition) intent.getSerializableExtra("carfinderPosition") : null;
        BookingOptionPrice bookingOptionPrice = (BookingOptionPrice) intent.getSerializableExtra("bookingOptionPrice");
        boolean createNotification = intent.getBooleanExtra("createNotification", true);
        boolean watchBooking = intent.getBooleanExtra("watchBooking", false);
        String paymentMethod = intent.getStringExtra("paymentMethod");
        return new BookingRequest(business, cityId, zoneId,
                zoneSmsName, bookingOptionId, interval, type,
                licensePlate, startTime, carfinderPosition, bookingOptionPrice, createNotification, watchBooking, paymentMethod);
    }

    /**
     * Only business, city, zone, interval, type, plate, start time and payment method are written.
     * Zone SMS name, booking option id, position, price and the notification and watch flags are
     * left out. A null start time is passed to put as null, which in the JSONObject of this
     * platform removes the key, so the object then has no startTime.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        String timeS = null;
        if (startTime != null) {
            timeS = AppConstants.dateTimeFormat.format(startTime);
        }

        json.put("business", business);
        json.put("cityId", cityId);
        json.put("zoneId", zoneId);
        json.put("interval", interval);
        json.put("type", type);
        json.put("licensePlate", licensePlate);
        json.put("startTime", timeS);
        json.put("paymentMethod", paymentMethod);
        return json;
    }
}
