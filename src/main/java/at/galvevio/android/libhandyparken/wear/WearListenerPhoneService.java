/*
 * Phone-side endpoint for a companion watch app: it answers Wearable messages with Data Layer
 * items and starts bookings, ticket stops and location lookups. onCreate connects a Wearable
 * GoogleApiClient and builds a WearSyncPhoneService on it. onMessageReceived first checks login
 * and session, then records the sender's node id and dispatches on the message path. Replies are
 * written as urgent data items (cities, tickets, auto-location results), each followed by a
 * trigger to the watch once a node id is known. Bookings, stops and location lookups are handed to
 * JobIntentService workers. /getCities fills the cached cities, payment methods and plates before
 * sendCities reads them.
 */
package at.galvevio.android.libhandyparken.wear;

import android.Manifest;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.AccessException;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.AutoLocationData;
import at.galvevio.android.libhandyparken.service.net.AutoLocationService;
import at.galvevio.android.libhandyparken.service.net.BookingRequest;
import at.galvevio.android.libhandyparken.service.net.BookingService;
import at.galvevio.android.libhandyparken.service.net.StopService;
import at.galvevio.android.libhandyparken.utils.CityZoneUtils;
import at.galvevio.android.libhandyparken.utils.DateTimeUtils;
import at.galvevio.android.libhandyparken.wear.model.WearCity;
import at.galvevio.android.libhandyparken.wear.model.WearOrder;
import at.galvevio.android.libhandyparken.wear.model.WearPaymentMethod;

import app.prefs.AppPreferences;
import app.res.StringIds;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.database.TicketDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import at.galvevio.android.libhandyparken.wear.model.WearUtils;

public class WearListenerPhoneService extends WearableListenerService
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Static, so the last chosen location fix is shared by every instance of this service;
     * requestLastLocation overwrites it.
     */
    private static Location lastLocation;
    /**
     * Only payment methods with these ids are cached for the watch. sendCities requires "prepaid"
     * for the city with id CITY_ID_VIENNA and sends "bpbx" separately as the business payment
     * method.
     */
    private static final List SUPPORTED_PAYMENT_IDS =
            ImmutableList.of("prepaid", "dcb",
                    "paybox", "bpbx");
    /**
     * Holds City objects. It is replaced only when the database returns a non-empty list, so
     * otherwise the previous content, empty at start, is sent.
     */
    private List cities = new ArrayList<City>();
    /**
     * Maps payment method id to TicketPaymentMethod; it is cleared and refilled on each
     * /getCities.
     */
    private Map paymentMethodsById = new HashMap<String, TicketPaymentMethod>();
    private GoogleApiClient googleApiClient;
    private Handler handler;
    private LibHandyParkenApp app;

    /**
     * Node of the last sender that passed the login check. While it is null, sendMessageToPhone
     * and notifyDataChanged do nothing.
     */
    private String nodeId;
    private LocationManager locationManager;
    private TicketDatabase ticketDao;
    /**
     * Ticket last chosen by /getActiveTicket; sendActiveTicket needs it to be non-null.
     */
    private Ticket activeTicket;
    private AppPreferences selectionStore;
    /**
     * Set from the database on /getCities; before that it is null and is serialized as JSON
     * "null".
     */
    private List licensePlates;
    private WearSyncPhoneService wearSyncHelper;
    private UserInfo userInfo;

    public WearListenerPhoneService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();

        // The app, database and settings are read before the client connects, because onConnected
        // may already use them.
        app = (LibHandyParkenApp) getApplication();
        ticketDao = app.getDatabase();
        selectionStore = app.getSettings();
        userInfo = ticketDao.getUserInfo();
        googleApiClient = buildClient(this);
        googleApiClient.connect();
        // The sync helper shares this service's client, so the watch triggers and error replies go
        // over the same connection.
        wearSyncHelper = WearSyncPhoneService.createInstance(this, googleApiClient);
    }

    /**
     * Callbacks are unregistered before the disconnect, so this destroyed service receives no
     * further connection events.
     */
    @Override
    public void onDestroy() {
        googleApiClient.unregisterConnectionCallbacks(this);
        googleApiClient.unregisterConnectionFailedListener(this);
        googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Copies id, name and priority into the watch model and appends it to the given list.
     */
    private void addPaymentMethod(TicketPaymentMethod pm, List<WearPaymentMethod> wpms) {
        WearPaymentMethod wrapped = new WearPaymentMethod(pm.getId(), pm.getName(),
                pm.getPriority());
        wpms.add(wrapped);
    }


    private void checkLocationPermission() {
        // Nothing happens while auto-location is off in the settings.
        if (!app.getSettings().isAutoLocationEnabled()) return;

        // Either fine or coarse permission is enough; only when both are missing is the error text
        // sent to the node as a /message.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            sendMessageToPhone(getString(StringIds.general_location_permission_error));
        } else {
            requestLastLocation();
        }
    }

    /**
     * Resolves city, zone and booking option from the database by the order's ids, then enqueues a
     * booking for BookingService; the booking's outcome comes from that worker, not from here.
     * Only EntityException and JSONException count as failure here, and they send a booking error
     * to the watch.
     */
    private void bookOrder(WearOrder orders) {
        boolean success = true;
        try {
            Context context = getApplicationContext();

            TicketDatabase dao = ticketDao;
            City city = CityZoneUtils.findCityById(
                    dao.getCities(app != null && app.getFeatureManager().isTestUser()),
                    orders.getCityId());
            Zone zone = CityZoneUtils.findZoneById(city, orders.getZoneId());
            BookingOption option = CityZoneUtils.findBookingOption(zone, orders.getBookId());
            // Both fields must be set, otherwise the schedule is null; for example, hour 8 and
            // minute 5 give "08:05".
            String schedule =
                    (orders.getBookingHour() != -1 && orders.getBookingMinute() != -1) ?
                            String.format(Locale.GERMAN, "%02d:%02d", orders.getBookingHour(), orders.getBookingMinute())
                            : null;
            Date startTime = DateTimeUtils.parseNextOccurrence(schedule);
            // The price without the service fee is used when the fee-free feature is active, and
            // the price with the fee otherwise.
            BookingOptionPrice price = app.getFeatureManager().isServiceFeeFreeActive() ?
                    option.getPriceExclusiveServiceFee() : option.getPriceInclusiveServiceFee();
            // Hier muss die korrekte ticketPaymentMethod ermittelt werden.

            TicketPaymentMethod paymentMethod = ticketDao.getPaymentMethodById(orders.getPaymentMethodId());
            String ticketPaymentMethod = paymentMethod.getId();
            Intent bookingIntent =
                    BookingRequest.createBookingIntent(context, orders.isBusiness(),
                            orders.getCityId(), orders.getZoneId(), zone.getSmsName(), orders.getBookId(),
                            option.getDuration(),
                            option.getType(),
                            orders.getLicensePlateNumber(), startTime, null,
                            price, true,
                            true, ticketPaymentMethod);

            // JobIntentService needs one fixed job id per worker class; 1234 is used for
            // BookingService.
            JobIntentService.enqueueWork(getApplicationContext(), BookingService.class, 1234, bookingIntent);
        } catch (EntityException | JSONException e) {
            Log.e(this.getClass().getName(), "Fehler bei der Buchung: " + e.getMessage());
            success = false;
        }

        // An analytics failure is only logged, because the booking was already enqueued.
        if (success) {
            try {
                app.getAnalytics().sendEvent(GA.createEventWithLabel("WatchApp", "Booking",
                        "Triggered"), GA.TrackerName.LOCAL_TRACKER);
            } catch (RuntimeException e) {
                Log.e(this.getClass().getName(), "Fehler bei der Buchung: " + e.getMessage());
                success = false;
            }
        } else {
            wearSyncHelper.sendErrorToWatch(getString(StringIds.general_booking_error), null);
        }
    }


    /**
     * This service itself receives the connection and failure callbacks; the client uses only the
     * Wearable API.
     */
    private GoogleApiClient buildClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Works out to true exactly when a business account exists, whatever the private account is,
     * and to false when userInfo is null. userInfo is read once in onCreate, so later account
     * changes go unseen until the service is created again.
     */
    private boolean hasBusinessAccount() {
        if (userInfo == null) {
            return false;
        }
        if (userInfo.getPrivateAccount() == null && userInfo.getBusinessAccount() == null) {
            return false;
        }
        if (userInfo.getPrivateAccount() != null && userInfo.getBusinessAccount() == null) {
            return false;
        }
        if (userInfo.getPrivateAccount() == null && userInfo.getBusinessAccount() != null) {
            return true;
        }
        if (userInfo.getPrivateAccount() != null && userInfo.getBusinessAccount() != null) {
            return true;
        }

        return false;
    }

    /**
     * Uses the service's client (a client of its own would call onConnected again, which sends this
     * message again, without end) and blocks for up to 10 seconds while connecting, so it must run
     * off the main thread.
     */
    private void sendMessage(String message) {
        GoogleApiClient mGoogleApiClient = googleApiClient;

        mGoogleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
        // Bytes use the platform default charset, and the result goes to DataResultCallback.
        Wearable
                .MessageApi
                .sendMessage(mGoogleApiClient, nodeId, "/message", message.getBytes()).setResultCallback(
                new DataResultCallback(this)
        );
    }

    /**
     * Runs on a new thread because sendMessage blocks; the message is dropped while no node id is
     * known.
     */
    private void sendMessageToPhone(final String message) {
        if (nodeId != null) {
            new Thread(() -> sendMessage(message)).start();
        }
    }

    /**
     * Data items are still written before the first message, but the watch is only triggered once
     * nodeId is set.
     */
    private void notifyDataChanged() {
        if (nodeId != null) {
            wearSyncHelper.sendTriggerToWatch();
        }
    }

    private void sendActiveTicket() {
        sendTicket(activeTicket, "/activeTicket");
    }

    /**
     * Writes the result to /autolocationResult. The changing TIMESTAMP makes each write differ, so
     * the Data Layer syncs even when the same code is repeated.
     */
    private void sendAutoLocationResult(String resultCode, String resultMessage) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/autolocationResult");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();
        dataMap.putString("AUTOLOCATION_RESULT", resultCode);
        dataMap.putString("AUTOLOCATION_RESULT_MESSAGE", resultMessage);
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        int size = dataMap.toByteArray().length;
        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        request.setUrgent();
        DataApi dataApi = Wearable.DataApi;
        dataApi.putDataItem(googleApiClient, request)
                .setResultCallback(
                        new ResultCallback() {
                            @Override
                            public void onResult(Result dataItemResult) {
                                handleResult((DataApi.DataItemResult) dataItemResult);
                            }


                            public void handleResult(DataApi.DataItemResult dataItemResult) {
                                dataItemResult.getStatus().isSuccess();
                            }
                        }
                );
        notifyDataChanged();
    }

    /**
     * Builds one WearCity per cached city with all its zones and booking options. It adds
     * settings, account type and the last selections, then attaches the city list as an asset.
     */
    private void sendCities(Set<Long> favouriteCities) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/cities");
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();

        Gson gson = new Gson();
        long timestamp = System.currentTimeMillis();
        List<WearCity> wcs = new ArrayList<WearCity>();


        wcs.clear();

        for (City city : ((List<City>) cities)) {
            List<WearCity.WearZone> wearZones = new ArrayList<WearCity.WearZone>();
            for (int i = 0; i < city.getZones().length; i++) {
                Zone zone = city.getZones()[i];

                WearCity.WearZone wearZone = new WearCity.WearZone(zone.getId(), zone.getName(),
                        zone.getBookingOptions());
                wearZones.add(wearZone);
            }

            List<WearPaymentMethod> wearPaymentMethodList = new ArrayList<WearPaymentMethod>();

            // This city always gets just the prepaid method. requireNonNull throws if "prepaid"
            // was not cached, for instance when the database has no such method.
            if (city.getId() == HPIPConstants.CITY_ID_VIENNA) {
                TicketPaymentMethod ticketPaymentMethod =
                        (TicketPaymentMethod) paymentMethodsById.get("prepaid");
                Objects.requireNonNull(ticketPaymentMethod, "ticketPaymentMethod kann hier " +
                        "nicht null sein");
                addPaymentMethod(ticketPaymentMethod, wearPaymentMethodList);
            } else {
                List<String> paymentMethods = city.getPaymentMethod();
                if (paymentMethods != null) {
                    // Ids that are not in the cache, because they are unsupported or absent, are
                    // skipped, so a city may end up with no payment methods.
                    for (String id : paymentMethods) {
                        TicketPaymentMethod ticketPaymentMethod = (TicketPaymentMethod) paymentMethodsById.get(id);

                        if (ticketPaymentMethod != null) {
                            addPaymentMethod(ticketPaymentMethod, wearPaymentMethodList);
                        }
                    }
                }
            }

            WearCity wc = new WearCity(city.getId(), city.getName(), wearZones,
                    wearPaymentMethodList);
            wcs.add(wc);
        }

        LibHandyParkenApp app = ((LibHandyParkenApp) getApplication());

        String version = app.getVersionName() + " (" + app.getVersionCode() + ")";
        dataMap.putString("APP_VERSION", version);

        //TIMESTAMP
        dataMap.putLong("TIMESTAMP", timestamp);
        //SERVICE_FEE
        dataMap.putBoolean("SERVICE_FEE", app.getFeatureManager().isServiceFeeFreeActive());
        //FAV_CITY_IDS
        dataMap.putString("FAV_CITY_IDS", gson.toJson(favouriteCities));
        dataMap.putString("LICENSE_PLATES", gson.toJson(licensePlates));


        hasBusinessAccount();
        dataMap.putBoolean("IS_BUSINESS", hasBusinessAccount());
        // Holds the cached "bpbx" method as JSON, or the text "null" when it is not cached.
        dataMap.putString("PAYMENT_METHOD_BUSINESS_PAYBOX", gson.toJson(paymentMethodsById.get("bpbx")));

        dataMap.putBoolean("AUTOLOCATION_ACTIVATED", app.getSettings().isAutoLocationEnabled());
        dataMap.putBoolean("LO_IS_BUSINESS", selectionStore.isBusinessMode());

        dataMap.putLong("LO_CITY", selectionStore.getLastSelectedCityId());
        dataMap.putLong("LO_ZONE", selectionStore.getLastSelectedZoneId());
        dataMap.putLong("LO_BOOKING_OPTION", selectionStore.getLastSelectedBookingOptionId());
        dataMap.putString("LO_LICENSE_PLATE", selectionStore.getLastSelectedLicensePlateNumber());

        // Carries the same stored selections as the LO_ keys above, under a second set of keys.
        dataMap.putLong("SELECTED_CITY_ID", selectionStore.getLastSelectedCityId());
        dataMap.putLong("SELECTED_PARKING_ZONE_ID", selectionStore.getLastSelectedZoneId());
        dataMap.putString("SELECTED_LICENSE_PLATE", selectionStore.getLastSelectedLicensePlateNumber());

        int size = dataMap.toByteArray().length;
        try {
            // If creating the asset fails, the item is still sent, without the CITIES asset.
            dataMap.putAsset("CITIES", WearUtils.createAssetFromArrayCityList(wcs));
        } catch (IOException e) {
            Log.e(this.getClass().getName(), "Asset konnte nicht geladen werden: " + e.getMessage());
        }

        size = dataMap.toByteArray().length;


        // The size is measured after the asset is added but before SIZE itself is put.
        dataMap.putLong("SIZE", size);

        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        request.setUrgent();
        DataApi dataApi = Wearable.DataApi;
        dataApi.putDataItem(googleApiClient, request);
        notifyDataChanged();
    }

    private void sendTicket(Ticket ticket, String path) {
        // connect() does nothing when the client is already connected or connecting.
        googleApiClient.connect();
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
        DataMap dataMap = putDataMapRequest.getDataMap();
        dataMap.clear();

        // Fills in a missing payment method on the passed ticket itself: prepaid for the city with
        // id CITY_ID_VIENNA, bpbx for business tickets elsewhere; other tickets keep null.
        if (ticket.getPaymentMethod() == null) {
            if (ticket.getCityId() == HPIPConstants.CITY_ID_VIENNA) {
                ticket.setPaymentMethod("prepaid");
            } else if (ticket.isBusiness()) {
                ticket.setPaymentMethod("bpbx");
            }
        }

        // Dates are sent to the minute, so 14:30:45 becomes "… 14:30".
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        dataMap.putString("TICKET", gson.toJson(ticket, Ticket.class));
        dataMap.putLong("SIZE", dataMap.toByteArray().length);

        PutDataRequest request = putDataMapRequest.asPutDataRequest();
        request.setUrgent();
        DataApi dataApi = Wearable.DataApi;
        dataApi.putDataItem(googleApiClient, request);

        notifyDataChanged();
    }


    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Does the same permission check as checkLocationPermission but ignores the auto-location
     * setting, so each connection tries a lookup. An error at this point is dropped if no node id
     * is known yet.
     */
    @Override
    public void onConnected(Bundle bundle) {

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            sendMessageToPhone(getString(StringIds.general_location_permission_error));
        } else {
            requestLastLocation();
        }
    }

    /**
     * PRE: Permissions.
     */
    @SuppressLint("MissingPermission")
    protected void requestLastLocation() {

        // Starts from the network provider's last fix, which may be null.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location lastLocationGPS =
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // use the GPS fix if there is no network fix or it is more accurate
        if (lastLocationGPS != null && (lastLocation == null || lastLocationGPS.getAccuracy() < lastLocation.getAccuracy())) {
            lastLocation = lastLocationGPS;
        }

        // Only a fix with an accuracy radius under 30 m is used. For example, 25 m enqueues an
        // AutoLocationService job (id 1235) with latitude, longitude and accuracy, while 45 m or
        // no fix sends an empty code with "error".
        if (lastLocation != null && lastLocation.hasAccuracy() && lastLocation.getAccuracy() < 30) {

            Intent autolocationIntent = AutoLocationData.createIntent(getApplicationContext(), lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy());
            JobIntentService.enqueueWork(getApplicationContext(), AutoLocationService.class, 1235, autolocationIntent);
        } else {
            sendAutoLocationResult("", "error");
        }

        Log.d(this.getClass().getName(), "lastLocation: " + lastLocation);
    }


    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().toString();
                if (path.contains("/bookingResult")) {
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // DataItem deleted
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // An unverified or logged-out user gets an error, and nodeId is not updated.
        if (app.isNotLoggedIn() || !LibHandyParkenApp.isSessionValid(this)) {
            wearSyncHelper.sendErrorToWatch(getString(StringIds.general_connection_error_user_not_verified), "ERROR_REGISTRATION_NOT_VERIFIED");
            return;
        }

        // Kept so that later replies and triggers go to this watch.
        nodeId = messageEvent.getSourceNodeId();
        if (messageEvent.getPath().equalsIgnoreCase("/getCities")) {
            ticketDao.open();
            try {
                List<City> cityList = ticketDao.getCities(app != null && app.getFeatureManager().isTestUser());

                Set<Long> favouriteCities = selectionStore.getFavouriteCities();
                licensePlates = ticketDao.getAllLicensePlates();

                paymentMethodsById.clear();
                List<TicketPaymentMethod> pms = ticketDao.getPaymentMethods();
                // An empty list sends an error but does not stop the handling; cities are still
                // sent, with no payment methods.
                if (pms.isEmpty()) {
                    wearSyncHelper.sendErrorToWatch(getString(StringIds.general_connection_error_no_data_found), null);
                }
                for (TicketPaymentMethod ticketPaymentMethod : pms) {
                    if (SUPPORTED_PAYMENT_IDS.contains(ticketPaymentMethod.getId())) {

                        paymentMethodsById.put(ticketPaymentMethod.getId(), ticketPaymentMethod);
                    }
                }

                // A null or empty list leaves the previous cities cache in place.
                boolean enabled = cityList != null;
                enabled = enabled && (cityList.size() > 0);
                if (enabled) {
                    cities = CityZoneUtils.filterEnabledCities(cityList);
                    int size = cities.size();
                }

                sendCities(favouriteCities);
            } catch (EntityException e) {
                // Database and JSON errors are rethrown wrapped in AccessException, which ends the
                // handling of this message.
                throw new AccessException("An error occured when accessing the DB", e);
            } catch (JSONException e) {
                throw new AccessException("A JSON processing error occured", e);
            }
        } else if (messageEvent.getPath().equalsIgnoreCase("/getActiveTicket")) {
            ticketDao.open();
            List<Ticket> activeTickets = ticketDao.getNonEmptyTickets(System.currentTimeMillis());
            if (activeTickets != null && activeTickets
                    .size() > 0) {
                // Only the first ticket of the list is sent, in the order the database returns.
                activeTicket = activeTickets.get(0);
                sendActiveTicket();
            } else {
                // With no active ticket, a placeholder with id 0 and the current dates is sent,
                // and then a location lookup may start.
                activeTicket = new Ticket(0L, new Date(), new Date(), 0, "", 0, true, true, 0, 0, 0, "", "", 0, new Date(), "", false, false, 0.0, 0.0, "", null, true, "", "", 0, 0);
                sendActiveTicket();
                checkLocationPermission();
            }
        } else if (messageEvent.getPath().equalsIgnoreCase("/getTicket")) {
            // Payload is a big-endian long; Guava's Longs.fromByteArray throws when fewer than 8
            // bytes arrive.
            long ticketId = Longs.fromByteArray(messageEvent.getData());
            ticketDao.open();
            Ticket ticket = ticketDao.getTicket(ticketId);
            sendTicket(ticket, "/ticket");
        } else if (messageEvent.getPath().equalsIgnoreCase("/message")) {
            String s = new String(messageEvent.getData());
        } else if (messageEvent.getPath().equalsIgnoreCase("/orderTicket")) {
            String s = new String(messageEvent.getData());
            WearOrder order = (WearOrder) new Gson().fromJson(s, WearOrder.class);
            // A booking goes ahead for business orders, for non-"dcb" payment, or for users with
            // DCB enabled. Example: a private "dcb" order with userInfo null gets
            // ERROR_DCB_NOT_ENABLED.
            if (order.isBusiness() || !order.getPaymentMethodId().equals("dcb") || (userInfo != null && userInfo.getDcbEnabled())) {
                bookOrder(order);
            } else {
                wearSyncHelper.sendErrorToWatch(getString(StringIds.order_error_user_not_dcb_enabled), "ERROR_DCB_NOT_ENABLED");
            }
        } else if (messageEvent.getPath().equalsIgnoreCase("/stopTicket")) {
            long id = Longs.fromByteArray(messageEvent.getData());
            ticketDao.open();
            // Only tickets that are active now can be stopped; an unknown id does nothing, and the
            // first match enqueues StopService (job id 1266).
            List<Ticket> activeTickets = ticketDao.getNonEmptyTickets(System.currentTimeMillis());

            if (activeTickets.size() > 0) {
                for (Ticket ticket : activeTickets) {
                    if (id == ticket.getTicketId()) {
                        Intent stopIntent = StopService.createStopIntent(getApplicationContext(), ticket);
                        JobIntentService.enqueueWork(getApplicationContext(), StopService.class, 1266, stopIntent);
                        break;
                    }
                }
            }
        } else if (messageEvent.getPath().equalsIgnoreCase("/openCurrentTicket")) {
            long id = Longs.fromByteArray(messageEvent.getData());
            Intent openCurrentTicketIntent = app.createUserStore().currentTicketForId(id, this);
            // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
            openCurrentTicketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(openCurrentTicketIntent);
        }
    }


}
