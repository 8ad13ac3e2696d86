/*
 * Runs the watch-side parking booking screen. Its form rows (city, zone, duration, start time,
 * licence plate, payment method and private/business mode) are filled from data items the phone
 * syncs through the Wearable DataApi, and the finished order is sent back through
 * WearSyncWatchService. onStart connects the long-lived client, and onResume registers the data
 * listener; when a reload is due, retrieveDeviceNode picks the first connected node and sends
 * /getCities. onDataChanged routes each incoming item by its URI path to a parse method, and each
 * parse method updates the shared selection indices before refreshUI redraws from them. Each index
 * field points into cityList, the current city's zones, the current zone's booking options,
 * licensePlates or selectablePaymentMethods, so each list must be loaded before its index is used.
 */
package at.galvevio.android.handyparken;

import android.app.AlertDialog;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import at.galvevio.android.handyparken.activities.AdvancedBookingActivity;
import at.galvevio.android.handyparken.activities.ChooserActivity;
import at.galvevio.android.handyparken.exception.WatchNotConnectedException;
import at.galvevio.android.handyparken.factory.IntentFactory;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.exception.AccessException;
import at.galvevio.android.libhandyparken.exception.ApplicationException;
import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;
import at.galvevio.android.libhandyparken.service.net.response.AutoLocationResponse;
import at.galvevio.android.libhandyparken.utils.UiUtils;
import at.galvevio.android.libhandyparken.wear.model.WearConstants;
import at.galvevio.android.libhandyparken.wear.model.WearCity;
import at.galvevio.android.libhandyparken.wear.model.WearOrder;
import at.galvevio.android.libhandyparken.wear.model.WearPaymentMethod;
import at.galvevio.android.libhandyparken.wear.model.WearUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MainWearActivity extends WearableActivity implements View.OnClickListener, MenuItem.OnMenuItemClickListener,
        GoogleApiClient.ConnectionCallbacks, DataApi.DataListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "MainWearActivity";
    /**
     * Ten seconds: how long retrieveDeviceNode waits after sending /getCities before
     * requestTimeoutRunner checks whether any cities have arrived.
     */
    private static final int RETRY_TIMEOUT = 1000 * 10;
    /**
     * Fifteen seconds: how long parsePhoneData lets the loading screen wait for an autolocation
     * result before autolocationTimeoutRunner hides it.
     */
    private static final int AUTOLOCATION_TIMEOUT = 1000 * 15;

    @BindView(R.id.bottom_action_drawer)
    WearableActionDrawerView mWearableActionDrawer;
    @BindView(R.id.main_layout_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.main_ll_mode)
    LinearLayout ll_mode;
    @BindView(R.id.loading_icon)
    ImageView iv_loadingIconView;
    @BindView(R.id.main_loading_text)
    TextView tv_loading_text;
    @BindView(R.id.main_tv_city)
    TextView tv_city;
    @BindView(R.id.main_tv_zone)
    TextView tv_zone;
    @BindView(R.id.main_tv_duration)
    TextView tv_duration;
    @BindView(R.id.main_tv_starttime)
    TextView tv_startTime;
    @BindView(R.id.main_tv_license_plate)
    TextView tv_licensePlate;
    @BindView(R.id.main_tv_payment_method)
    TextView tv_paymentMethod;
    @BindView(R.id.main_tv_price)
    TextView tv_price;
    @BindView(R.id.main_tv_mode)
    TextView tv_mode;
    @BindView(R.id.main_tv_version)
    TextView tv_version;

    /**
     * Parsed from the PAYMENT_METHOD_BUSINESS_PAYBOX JSON string. resetSelectablePaymentMethods
     * makes it the only selectable method in business mode whenever the current city id is not
     * HPIPConstants.CITY_ID_VIENNA.
     */
    private WearPaymentMethod paymentMethodBusinessPaybox;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last /cities item received, kept so parseAutolocationResult can reread the LO_CITY, LO_ZONE
     * and LO_BOOKING_OPTION presets when autolocation does not yield exactly one zone.
     */
    private DataMapItem mPhoneDataMapItem;
    /**
     * Booking option most recently drawn by refreshUI; onClick and onActivityResult read its
     * advance-booking flag to decide whether a start time may be chosen.
     */
    private BookingOption mBookingOption;
    /**
     * Id of the first connected node found by retrieveDeviceNode. While it is null,
     * sendMessageToPhone and requestCitiesFromPhone show a connection error instead of sending.
     */
    private String nodeID = null;
    /**
     * Once true, parseAutolocationResult ignores further results and autolocationTimeoutRunner
     * does nothing. It is set by the timeout, by an active ticket arriving after cities are
     * loaded, by a started booking, and by the first accepted autolocation result.
     */
    private boolean mAutolocationAlreadyReceived = false;
    /**
     * True when the payment method chosen before a mode or city change is not offered afterwards;
     * refreshUI then paints the payment row red until the payment chooser returns.
     */
    private boolean mWarnPaymentMethodSelection = false;

    private List<LicensePlate> licensePlates;
    private Handler mInitialRequestTimer;
    private Runnable requestTimeoutRunner;
    private Handler mAutolocationRequestTimer;
    private Runnable autolocationTimeoutRunner;

    /**
     * Timestamp of the latest onResume; onResume compares against it to decide whether a full
     * reload from the phone is due.
     */
    private long mLastResume = 0;
    private WearApplication app;
    private Ticket activeTicket;

    /**
     * Index into cityList after sorting, not a city id; getIndexOfCity converts ids to positions.
     */
    private int mCurrentCity = 0;
    /**
     * Index into the zones of cityList.get(mCurrentCity); it is reset to 0 whenever the city
     * changes, because the old position belongs to another city's list.
     */
    private int mCurrentZone = 0;
    private int mCurrentLicensePlate = 0;
    /**
     * Index into selectablePaymentMethods; resetSelectablePaymentMethods sets it back to 0
     * whenever that list is rebuilt.
     */
    private int mCurrentPaymentMethod = 0;
    /**
     * Index into the booking options of the current zone; resetDependentFields zeroes it when the
     * zone or city changes.
     */
    private int mCurrentBookingOption = 0;
    private boolean mCurrentlyBusiness = false;
    /**
     * Hour and minute of an advance start. The value -1 in both means the ticket starts now, and
     * these values are passed unchanged into WearOrder.
     */
    private int mCurrentBookingHour = -1;
    private int mCurrentBookingMinute = -1;

    /**
     * Replaced wholesale by parsePhoneData's background thread and sorted by
     * WearUtils.WearCityComparator using the favourite city ids, so positions follow that order
     * rather than the phone's.
     */
    private List<WearCity> cityList = new ArrayList<>();
    /**
     * Rebuilt from the current city's methods or the business method by
     * resetSelectablePaymentMethods; refreshUI only draws the payment row when it is not empty.
     */
    private List<WearPaymentMethod> selectablePaymentMethods = new ArrayList<>();
    /**
     * When true, updatePrice shows the price without service fee, otherwise the price including
     * it.
     */
    private boolean serviceFeeFreeActive = false;
    private boolean businessModeActive = false;
    /**
     * Copied from AUTOLOCATION_ACTIVATED. It decides whether parsePhoneData keeps the loading
     * screen up for an autolocation result and whether such a result is accepted at all.
     */
    private boolean autoLocationActivated = false;
    /**
     * Non-null once an autolocation answer has been parsed; parsePhoneData then hides the loading
     * screen at once instead of waiting.
     */
    private AutoLocationResponse mAutoLocationResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Every tappable row shares one listener; onClick tells them apart by view id and opens
        // the matching chooser.
        rl_loading.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_zone.setOnClickListener(this);
        tv_licensePlate.setOnClickListener(this);
        tv_mode.setOnClickListener(this);
        tv_duration.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        tv_paymentMethod.setOnClickListener(this);

        // The loading text stays hidden until parsePhoneData finishes; from then on it is shown
        // whenever the loading layout is visible.
        tv_loading_text.setVisibility(View.GONE);

        tv_paymentMethod.setTextColor(getColor(R.color.white));
        // get a reference to the app object to manage global variables
        app = (WearApplication) getApplication();

        mWearableActionDrawer.setOnMenuItemClickListener(this);

        // connect to google api to listen for data change
        mGoogleApiClient = createGoogleApiClient(this);

        getLastSyncedCities();

        // remember the time we resumed last (to judge if reconnecting to service is needed)
        mLastResume = System.currentTimeMillis();

        // configure timers and runnables for synchronization timeouts
        mInitialRequestTimer = new Handler();
        // Posted by retrieveDeviceNode after each /getCities request. It resends the request only
        // if no cities have arrived, and the resend does not post the runner again, so there is at
        // most one retry per node lookup.
        requestTimeoutRunner = new Runnable() {
            @Override
            public void run() {
                if (cityList == null || cityList.size() <= 0) {
                    // request data again from phone
                    requestCitiesFromPhone();
                }

            }
        };

        mAutolocationRequestTimer = new Handler();
        // Posted by parsePhoneData when autolocation is on and no answer has come yet. If no
        // result has been accepted within fifteen seconds, it hides the loading screen and sets
        // the flag so a late result is ignored.
        autolocationTimeoutRunner = new Runnable() {
            @Override
            public void run() {
                // stop waiting for the autolocation result and hide the loading screen
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mAutolocationAlreadyReceived) {
                            rl_loading.setVisibility(View.GONE);
                            mAutolocationAlreadyReceived = true;
                        }
                    }
                });
            }
        };

    }

    /**
     * Builds a client for the Wearable API with this activity as its connection and failure
     * callback. It is used both for the long-lived mGoogleApiClient and for the short-lived
     * clients that each background send creates and connects on its own thread.
     */
    private GoogleApiClient createGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Example: resuming four minutes after the last resume gives 240000 ms, which is more than
     * 180000 ms, so the drawer is closed, the loading screen is shown, cached cities are dropped
     * and the node is looked up again. Resuming after one minute only repeats the lookup if a load
     * is still visibly in progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null) {
            Wearable.DataApi.addListener(mGoogleApiClient, this);
        }

        // shows loading icon and reloads data from phone, if more than 3 minutes apart from last onResume
        if (System.currentTimeMillis() - mLastResume > 3 * 60 * 1000) {
            mWearableActionDrawer.getController().closeDrawer();
            rl_loading.setVisibility(View.VISIBLE);
            // clear old cities list
            cityList.clear();
            retrieveDeviceNode();
            Log.d("WearListenerWatchServi", "reload data from phone");
        } else if (rl_loading.getVisibility() == View.VISIBLE) {
            Log.d("WearListenerWatchServi", "seems there is some loading going on");
            retrieveDeviceNode();
        }
        // Updated on every resume, so the three-minute window counts from the most recent resume,
        // not from the last reload.
        mLastResume = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();

    }

    /**
     * Disconnects the long-lived client if it is connected and then detaches the data listener, so
     * no data events reach the stopped activity; onStart reconnects it.
     */
    @Override
    protected void onStop() {
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the buy action starts an order; it returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_buy) {
            syncBookingDataToPhone();
        }

        return false;
    }

    /**
     * A single ChooserActivity intent is prepared and filled per row with the options under
     * AC_PARAMETER_SELECTION and a heading under AC_PARAMETER_TITLE. The chosen position comes
     * back as the "pos" extra, and onActivityResult applies it according to the request code. Rows
     * with only one option open no chooser.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(this, ChooserActivity.class);

        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<String>();

        switch (v.getId()) {
            case R.id.main_tv_city:
                list.clear();
                // List order equals cityList order, so the returned position can be stored
                // directly as mCurrentCity.
                for (WearCity city : cityList) {
                    list.add(city.getName());
                }
                bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                bundle.putString("AC_PARAMETER_TITLE", getString(R.string.settings_selfcare_bookinglabel_city_private));
                i.putExtras(bundle);

                startActivityForResult(i, WearConstants.RC_CHOOSER_CITY);
                break;

            case R.id.main_tv_zone:
                if (cityList.get(mCurrentCity).getZones().size() > 1) {
                    list.clear();
                    for (WearCity.WearZone zone : cityList.get(mCurrentCity).getZones()) {
                        list.add(zone.getName());
                    }
                    bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                    bundle.putString("AC_PARAMETER_TITLE", getString(R.string.hpmap_fragment_legend_header_parkzones));
                    i.putExtras(bundle);

                    startActivityForResult(i, WearConstants.RC_CHOOSER_ZONE);
                }
                break;

            case R.id.main_tv_license_plate:
                // Each plate is shown as number and description on two lines; the returned
                // position indexes licensePlates directly.
                if (licensePlates.size() > 1) {
                    list.clear();
                    for (LicensePlate lp : licensePlates) {
                        list.add(lp.getNumber() + "\n" + lp.getDescription());
                    }
                    bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                    bundle.putString("AC_PARAMETER_TITLE", getString(R.string.licenseplate_detail_plate_hint));
                    i.putExtras(bundle);

                    startActivityForResult(i, WearConstants.RC_CHOOSER_LICENSE_PLATE);
                }
                break;

            case R.id.main_tv_duration:
                // Each option is formatted the same way refreshUI formats the duration row, so the
                // chooser entries match what the row shows; the position becomes
                // mCurrentBookingOption.
                if (cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions().size() > 1) {
                    list.clear();
                    for (BookingOption bo : cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions()) {
                        ParkingFormatter.BookingOptionTextualization bot = ParkingFormatter.formatBookingOption(this, bo);
                        list.add(bot.value + "  " + bot.unit);
                    }
                    bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                    bundle.putString("AC_PARAMETER_TITLE", getString(R.string.hpmap_fragment_legend_header_parkzones));
                    i.putExtras(bundle);

                    startActivityForResult(i, WearConstants.RC_CHOOSER_DURATION);
                }
                break;

            case R.id.main_tv_payment_method:
                if (selectablePaymentMethods.size() > 1) {
                    for (WearPaymentMethod paymentMethod : selectablePaymentMethods) {
                        list.add(paymentMethod.getName());
                    }
                    bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                    bundle.putString("AC_PARAMETER_TITLE", "Zahlungsmethode");
                    i.putExtras(bundle);
                    startActivityForResult(i, WearConstants.RC_CHOOSER_PAYMENT_METHOD);
                }
                break;

            // The two entries are fixed: position 0 means private and 1 means business, which is
            // exactly what the switch in onActivityResult expects.
            case R.id.main_tv_mode:
                if (businessModeActive) {
                    list.clear();
                    list.add(getString(R.string.topup_launch_selector_private));
                    list.add(getString(R.string.topup_launch_selector_business));
                    bundle.putStringArrayList("AC_PARAMETER_SELECTION", list);
                    bundle.putString("AC_PARAMETER_TITLE", getString(R.string.app_name));
                    i.putExtras(bundle);

                    startActivityForResult(i, WearConstants.RC_CHOOSER_MODE);
                }
                break;

            // The start-time picker opens only when the option shown last by refreshUI allows
            // booking in advance; it returns hour, minute and a display text.
            case R.id.main_tv_starttime:
                if (mBookingOption.isBookingInAdvanceEnabled()) {
                    i = new Intent(this, AdvancedBookingActivity.class);
                    startActivityForResult(i, WearConstants.RC_CHOOSER_START_TIME);
                }
                break;

            default:
                Log.d("MainWearActivity", "View " + v.toString() + " unbekannt");
        }

    }

    private void showToast(final String message) {
        UiUtils.showToast(this, message);
    }

    /**
     * Dismisses on OK and leaves the activity running.
     */
    private void showErrorDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Finishes the activity when OK is pressed; it is used for errors after which the form cannot
     * be used.
     */
    private void showErrorDialogAndClose(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /** CALLBACK FUNCTIONS FROM GOOGLE API CLIENT **/

    @Override
    public void onConnected(Bundle connectionHint) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "GoogleApiClient connected");
        }
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "Connection for GoogleApiClient suspended");
    }

    /**
     * Only TYPE_CHANGED events are handled. Each item is routed by substring tests on its URI, and
     * the first matching path wins. The path comparisons are case-sensitive, so
     * "/favouriteCityIds" does not match the "/cities" test.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent event : dataEventBuffer) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                if (event.getDataItem().getUri().toString().contains("/cities")) {
                    // retrieve data from phone's synchronized dataitem
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parsePhoneData(dataMapItem);

                } else if (event.getDataItem().getUri().toString().contains("/activeTicket")) {
                    // retrieve data from phone's synchronized dataitem
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseActiveTicketData(dataMapItem);

                } else if (event.getDataItem().getUri().toString().contains("/licensePlates")) {
                    // retrieve data from phone's synchronized dataitem
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());

                    parseLicensePlates(dataMapItem);

                } else if (event.getDataItem().getUri().toString().contains("/favouriteCityIds")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseFavouriteCityIds(dataMapItem);
                } else if (event.getDataItem().getUri().toString().contains("/selectedCityId")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseSelectedCity(dataMapItem);
                } else if (event.getDataItem().getUri().toString().contains("/selectedParkingZoneId")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseSelectedZone(dataMapItem);
                } else if (event.getDataItem().getUri().toString().contains("/selectedLicensePlate")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseSelectedLicensePlate(dataMapItem);
                } else if (event.getDataItem().getUri().toString().contains("/error_message")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    String errorMessage = dataMapItem.getDataMap().getString("ERROR_MESSAGE");
                    String errorCode = dataMapItem.getDataMap().getString("ERROR_CODE");
                    if (errorCode != null) {
                        if (errorCode.equals("ERROR_REGISTRATION_NOT_VERIFIED")
                                || errorCode.equals("ERROR_USER_LOGGED_OUT")) {
                            showErrorDialogAndClose(errorMessage);
                        } else if (errorCode.equals("ERROR_DCB_NOT_ENABLED")) {
                            rl_loading.setVisibility(View.GONE);
                            showErrorDialog(errorMessage);
                        }
                    } else {
                        showErrorDialog(errorMessage);
                    }
                } else if (event.getDataItem().getUri().toString().contains("/bookingResult")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseBookingResult(dataMapItem);

                } else if (event.getDataItem().getUri().toString().contains("/autolocationResult")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());
                    parseAutolocationResult(dataMapItem);

                    //remove autolocation dataitem from phone, when first received
                    Wearable.DataApi.deleteDataItems(mGoogleApiClient, event.getDataItem().getUri());
                }
            }
        }
    }

    /**
     * Without a working client the watch cannot reach the phone, so the failure closes the
     * activity once the dialog is confirmed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        showErrorDialogAndClose(getResources().getString(R.string.general_connection_error));
    }

    /**
     * Looks up the first connected node and requests the cities from the phone.
     * Finishes the activity if no node is connected.
     */
    private void retrieveDeviceNode() {
        // Selections are reset before the lookup so the data arriving for the new request is not
        // mixed with positions from the old lists.
        resetSelections();

        new Thread(() -> {
            // use a separate client for the node lookup
            GoogleApiClient connectionClient = createGoogleApiClient(MainWearActivity.this);

            // blocking connect (not in UI thread!)
            connectionClient.blockingConnect(10000L, TimeUnit.MILLISECONDS);
            NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(connectionClient).await();
            List<Node> nodes = result.getNodes();
            // Only the first node in the returned list is used as the phone; with an empty list
            // the activity shows a toast and finishes.
            if (nodes.size() > 0) {
                MainWearActivity.this.nodeID = nodes.get(0).getId();
                // send request for cities to phone
                requestCitiesFromPhone();

                // reset request timer
                mInitialRequestTimer.postDelayed(requestTimeoutRunner, RETRY_TIMEOUT);
            } else {
                // no stable connection to node, show error message and finish activity
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getResources().getString(R.string.general_connection_error));
                        MainWearActivity.this.finish();
                    }
                });
            }
        }).start();
    }


    /**
     * Returns city, zone, plate and mode to their first entries and clears the booking option and
     * start time; the payment index is left to resetSelectablePaymentMethods.
     */
    private void resetSelections() {
        mCurrentCity = 0;
        mCurrentZone = 0;
        mCurrentLicensePlate = 0;
        mCurrentlyBusiness = false;
        resetDependentFields();
    }

    /**
     * Sends msg as bytes in the platform default charset on the /message path to the stored node,
     * using a fresh client on a worker thread. The outcome is only logged.
     */
    private void sendMessageToPhone(final String msg) {
        if (nodeID != null) {
            new Thread(() -> {
                GoogleApiClient connectionClient = createGoogleApiClient(MainWearActivity.this);
                connectionClient.blockingConnect(10000L, TimeUnit.MILLISECONDS);
                Wearable.MessageApi.sendMessage(connectionClient, nodeID,
                        "/message", msg.getBytes()).setResultCallback(
                        new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                if (!sendMessageResult.getStatus().isSuccess()) {
                                    Log.d("MainWearActivity", "Sending message to phone failed!!");
                                } else {
                                    Log.d("MainWearActivity", "Sent message to phone: " + msg);
                                }
                            }
                        }
                );
            }).start();
        } else {
            showToast(getResources().getString(R.string.general_connection_error));
        }
    }

    /**
     * Shows the loading screen and clears the payment warning on the UI thread, then sends an
     * empty /getCities message from a worker thread. A failed send shows a toast and finishes the
     * activity, and so does a missing node id.
     */
    private void requestCitiesFromPhone() {
        if (nodeID != null) {
            runOnUiThread(() -> {
                rl_loading.setVisibility(View.VISIBLE);
                tv_paymentMethod.setTextColor(getColor(R.color.white));
                mWarnPaymentMethodSelection = false;
            });

            new Thread(() -> {
                GoogleApiClient connectionClient = createGoogleApiClient(MainWearActivity.this);
                connectionClient.blockingConnect(10000L, TimeUnit.MILLISECONDS);
                Wearable.MessageApi.sendMessage(connectionClient, nodeID,
                        "/getCities", null).setResultCallback(
                        new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                if (!sendMessageResult.getStatus().isSuccess()) {
                                    Log.d(TAG, "Failed to send message");
                                    showToast(getResources().getString(R.string.general_connection_error));
                                    MainWearActivity.this.finish();

                                } else {
                                    Log.d(TAG, "Message sent successfully");
                                }
                            }
                        }
                );
            }).start();
        } else {
            showToast(getResources().getString(R.string.general_connection_error));
            finish();
        }

    }

    /**
     * The blocking request is delegated to WearSyncWatchService on a worker thread; a
     * WatchNotConnectedException is turned into a toast posted to the UI thread.
     */
    private void requestActiveTicketFromPhone() {


        new Thread(() -> {
            try {
                WearSyncWatchService.createInstance(this).requestActiveTicketFromPhone();
            } catch (WatchNotConnectedException e) {
                runOnUiThread(() -> showToast(getString(R.string.general_connection_error)));
            }
        }).start();
    }

    private void getLastSyncedCities() {

        Wearable.DataApi.getDataItems(mGoogleApiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer result) {

                if (result.getCount() != 0) {
                    for (int i = 0; i < result.getCount(); i++) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(result.get(i));
                        String url = dataMapItem.getUri().toString();
                        if (url.length() > 0) {

                        }
                    }
                }
                result.release();
            }
        });
    }

    /**
     * A "success" message, compared without case, triggers a request for the new ticket; any other
     * text, including the empty default, is shown as an error dialog. Either way the drawer peeks
     * again so another order can be started.
     */
    private void parseBookingResult(DataMapItem dataMapItem) {
        rl_loading.setVisibility(View.GONE);

        String result = dataMapItem.getDataMap().getString("BOOKING_RESULT_MESSAGE", "");
        if (result.equalsIgnoreCase("success")) {
            requestActiveTicketFromPhone();
        } else {
            showErrorDialog(result);
        }
        mWearableActionDrawer.getController().peekDrawer();
    }


    /**
     * Cities are loaded from the CITIES asset, and favourite ids, plates, the business payment
     * method and several flags come from DataMap entries. The selections are then preset either
     * from the active ticket or from the phone's last-used values, and the UI is refreshed and
     * validated on the UI thread.
     */
    private void parsePhoneData(final DataMapItem dataMapItem) {
        mPhoneDataMapItem = dataMapItem;
        final Gson gson = new Gson();
        // Cleared on the calling thread before the worker replaces the list, so a refreshUI
        // running in between sees no city and draws nothing for it.
        cityList.clear();

        new Thread(() -> {
            final Type licensePlatesType = new TypeToken<List<LicensePlate>>() {}.getType();
            final Type favouriteIdsType = new TypeToken<Set<Long>>() {}.getType();

            try {
                // Reading the asset blocks on a connect and a file descriptor, so this happens off
                // the UI thread; a missing asset throws and ends up in the catch below.
                cityList = loadCityListFromAsset(dataMapItem.getDataMap().getAsset("CITIES"));
                Set<Long> favouriteIds = gson.fromJson(dataMapItem.getDataMap().getString("FAV_CITY_IDS", ""), favouriteIdsType);
                licensePlates = gson.fromJson(dataMapItem.getDataMap().getString("LICENSE_PLATES", ""), licensePlatesType);
                serviceFeeFreeActive = dataMapItem.getDataMap().getBoolean("SERVICE_FEE", false);
                mCurrentlyBusiness = dataMapItem.getDataMap().getBoolean("LO_IS_BUSINESS", false);
                autoLocationActivated = dataMapItem.getDataMap().getBoolean("AUTOLOCATION_ACTIVATED", false);
                businessModeActive = dataMapItem.getDataMap().getBoolean("IS_BUSINESS", false);

                paymentMethodBusinessPaybox = gson.fromJson(dataMapItem.getDataMap().getString("PAYMENT_METHOD_BUSINESS_PAYBOX", ""), WearPaymentMethod.class);

                final String version = dataMapItem.getDataMap().getString("APP_VERSION", "");

                runOnUiThread(() -> tv_version.setText(version));

                // Sorting must come before any setPreset call, because the stored positions refer
                // to the sorted order.
                Collections.sort(cityList, new WearUtils.WearCityComparator(favouriteIds));

                // A ticket id of 0 counts as no ticket. With a ticket, the form mirrors it;
                // otherwise it uses the last-used values, falling back to
                // HPIPConstants.CITY_ID_VIENNA for the city and 0 for zone and option. City comes
                // first, then zone, then option, because each lookup searches the list of the
                // entry chosen before it.
                if (activeTicket != null && activeTicket.getTicketId() != 0) {
                    presetSelectionsForActiveTicket();
                } else {
                    long preSelectedCityId = dataMapItem.getDataMap().getLong("LO_CITY", HPIPConstants.CITY_ID_VIENNA);
                    setPresetCity(preSelectedCityId);
                    long preSelectedZoneId = dataMapItem.getDataMap().getLong("LO_ZONE", 0L);
                    setPresetZone(preSelectedZoneId);
                    long preSelectedOptionId = dataMapItem.getDataMap().getLong("LO_BOOKING_OPTION", 0L);
                    setPresetBookingOption(preSelectedOptionId);
                    setCityTextColor(getResources().getColor(R.color.white));

                    setZoneTextColor(getResources().getColor(R.color.white));

                    String lastLicensePlate = dataMapItem.getDataMap().getString("LO_LICENSE_PLATE");
                    // The payment list depends on the preset city and mode, so it is rebuilt only
                    // after setPresetCity has moved mCurrentCity.
                    resetSelectablePaymentMethods(mCurrentlyBusiness);
                    setPresetLicensePlate(lastLicensePlate);
                }

                setCityTextColor(getResources().getColor(R.color.white));

                setZoneTextColor(getResources().getColor(R.color.white));

            } catch (Exception e) {
                runOnUiThread(() -> showToast("Syncing error"));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI();

                    // The loading screen is hidden at once when autolocation is off, an answer has
                    // already been parsed, or a ticket object exists. Otherwise it stays until an
                    // answer arrives or autolocationTimeoutRunner fires after fifteen seconds.
                    if (!autoLocationActivated || mAutoLocationResponse != null || activeTicket != null) {
                        iv_loadingIconView.setVisibility(View.GONE);
                        tv_loading_text.setVisibility(View.VISIBLE);
                        rl_loading.setVisibility(View.GONE);

                    } else {
                        if (autoLocationActivated) {
                            mAutolocationRequestTimer.postDelayed(autolocationTimeoutRunner, AUTOLOCATION_TIMEOUT);
                        }
                    }
                    checkPhoneData();
                }
            });
            // Runs on the worker thread after the UI work is posted, and is skipped while the
            // ticket screen is shown.
            if (!app.isTicketScreenOpen()) {
                requestActiveTicketFromPhone();
            }
        }).start();
    }

    /**
     * The TICKET JSON is parsed with dates in "yyyy-MM-dd HH:mm" form. If anything in the try
     * fails, including reading the validity on a null ticket, it is rethrown as AccessException on
     * the worker thread.
     */
    private void parseActiveTicketData(final DataMapItem dataMapItem) {
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    activeTicket = gson.fromJson(dataMapItem.getDataMap().getString("TICKET", ""), Ticket.class);
                    activeTicket.getValidityInMinutes();

                } catch (Exception e) {
                    throw new AccessException("Could not access datamap item", e);
                }

                runOnUiThread(() -> {
                    // A ticket with a non-zero id opens the ticket screen unless it is already
                    // open. The form only copies the ticket's selections when cities are already
                    // loaded; otherwise parsePhoneData does this later through
                    // presetSelectionsForActiveTicket.
                    if (activeTicket != null && activeTicket.getTicketId() != 0) {
                        rl_loading.setVisibility(View.GONE);
                        Intent i = IntentFactory.createTicketIntent(MainWearActivity.this, activeTicket);
                        if (!app.isTicketScreenOpen()) {
                            startActivityForResult(i, WearConstants.RC_TICKETSCREEN);
                        }

                        if (cityList != null && cityList.size() > 0) {
                            mAutolocationAlreadyReceived = true;
                            presetSelectionsForActiveTicket();
                            tv_city.setTextColor(getResources().getColor(R.color.white));
                            resetAdvancedBooking();
                            refreshUI();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The selected plate is remembered before the list is replaced, and the index falls back to 0
     * only when the new list no longer contains that plate by equals.
     */
    private void parseLicensePlates(DataMapItem dataMapItem) {
        Gson gson = new GsonBuilder().create();
        Type licensePlateListType = TypeToken.getParameterized(List.class, LicensePlate.class).getType();

        new Thread(() -> {
            LicensePlate selectedPlate = licensePlates.get(mCurrentLicensePlate);
            licensePlates = gson.fromJson(dataMapItem.getDataMap().getString("LICENSE_PLATES", ""), licensePlateListType);
            if (!licensePlates.contains(selectedPlate)) {
                mCurrentLicensePlate = 0;
            }
            runOnUiThread(this::refreshUI);
        }).start();
    }

    /**
     * After re-sorting by the new favourites, the index is moved to the previously selected city's
     * new position, so the selection survives the reorder.
     */
    private void parseFavouriteCityIds(DataMapItem dataMapItem) {
        Gson gson = new GsonBuilder().create();
        Type setType = TypeToken.getParameterized(Set.class, Long.class).getType();
        new Thread(() -> {
            WearCity selectedCity = cityList.get(mCurrentCity);
            Set<Long> favCityIds = gson.fromJson(dataMapItem.getDataMap().getString("FAV_CITY_IDS", ""), setType);
            Collections.sort(cityList, new WearUtils.WearCityComparator(favCityIds));
            mCurrentCity = cityList.indexOf(selectedCity);
            runOnUiThread(this::refreshUI);
        }).start();
    }

    /**
     * A city chosen on the phone resets the zone to the first entry and clears the booking option
     * and start time, because those positions belong to the old city.
     */
    private void parseSelectedCity(final DataMapItem dataMapItem) {
        setPresetCityFromDataMapItem(dataMapItem);
        mCurrentZone = 0;
        resetDependentFields();
        refreshUI();
    }

    /**
     * The item carries both city and zone ids. The city is applied first because setPresetZone
     * only searches the zones of the current city.
     */
    private void parseSelectedZone(final DataMapItem dataMapItem) {
        setPresetCityFromDataMapItem(dataMapItem);
        setPresetZone(dataMapItem.getDataMap().getLong("SELECTED_PARKING_ZONE_ID"));
        resetDependentFields();
        refreshUI();
    }

    /**
     * An id that is not in cityList yields position 0, so the first city is selected.
     */
    private void setPresetCityFromDataMapItem(final DataMapItem dataMapItem) {
        setCurrentCity(getIndexOfCity(dataMapItem.getDataMap().getLong("SELECTED_CITY_ID")));
    }

    /**
     * Whenever the zone changes, the option index must return to 0 because it points into the old
     * zone's option list; an advance start time is cleared with it.
     */
    private void resetDependentFields() {
        mCurrentBookingOption = 0;
        resetAdvancedBooking();
    }

    /**
     * The plate is matched by number without regard to case; an unknown number keeps the current
     * plate.
     */
    private void parseSelectedLicensePlate(final DataMapItem dataMapItem) {
        setPresetLicensePlate(dataMapItem.getDataMap().getString("SELECTED_LICENSE_PLATE"));
        refreshUI();
    }

    /**
     * Blocks on the long-lived client for up to ten seconds and then on the asset's file
     * descriptor, so it must run off the UI thread. It returns null when the connect fails or the
     * asset is unknown, reads the list with Java serialization, and wraps read errors in
     * ApplicationException.
     */
    private List<WearCity> loadCityListFromAsset(Asset asset) {
        ArrayList<WearCity> cities = new ArrayList<>();

        if (asset == null) {
            throw new IllegalArgumentException("Asset must be non-null");
        }

        ConnectionResult result = mGoogleApiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
        if (!result.isSuccess()) {
            return null;
        }

        // convert asset into a file descriptor and block until it's ready
        final InputStream assetInputStream = Wearable.DataApi.getFdForAsset(mGoogleApiClient, asset)
                .await().getInputStream();

        if (assetInputStream == null) {
            Log.w(TAG, "Requested an unknown Asset.");
            return null;
        }

        try {
            ObjectInputStream inputFile = new ObjectInputStream(assetInputStream);
            final Object cityList = inputFile.readObject();
            return (List<WearCity>) cityList;
        } catch (IOException | ClassNotFoundException e) {
            throw new ApplicationException("Could not load cities from asset", e);
        }
    }


    /**
     * Update the display of the preset values
     */
    private void refreshUI() {
        // Every lookup is guarded by a size check against the current index, so a list that is
        // still empty leaves its rows unchanged. mBookingOption is reassigned here and read later
        // by onClick, onActivityResult and the start-time handling.
        if (cityList.size() > mCurrentCity) {
            WearCity currentCity = cityList.get(mCurrentCity);

            tv_city.setText(currentCity.getName());
            if (currentCity.getZones().size() > mCurrentZone) {
                tv_zone.setText(currentCity.getZones().get(mCurrentZone).getName());
                if (currentCity.getZones().get(mCurrentZone).getBookingOptions().size() > 0) {

                    mBookingOption = currentCity.getZones().get(mCurrentZone).getBookingOptions().get(mCurrentBookingOption);
                    ParkingFormatter.BookingOptionTextualization bot = ParkingFormatter.formatBookingOption(this, mBookingOption);
                    tv_duration.setText(bot.value + "  " + bot.unit);
                    // The duration row is first enabled and then re-decided below by the option
                    // count, so only a zone with more than one option keeps it tappable.
                    tv_duration.setEnabled(true);
                    if (mBookingOption.isBookingInAdvanceEnabled()) {
                        tv_startTime.setEnabled(true);
                    } else {
                        // An option without advance booking also discards any start time chosen
                        // earlier, so no advance time is sent with it.
                        tv_startTime.setEnabled(false);
                        resetAdvancedBooking();
                    }

                    if (currentCity.getZones().get(mCurrentZone).getBookingOptions().size() > 1) {
                        tv_duration.setEnabled(true);

                    } else {
                        tv_duration.setEnabled(false);
                    }
                } else {
                    tv_duration.setText("k.A.");
                    tv_duration.setEnabled(false);
                }
            }
            if (currentCity.getZones().size() > 1) {
                tv_zone.setEnabled(true);
                setZoneTextColor(getResources().getColor(R.color.white));
            } else {
                tv_zone.setEnabled(false);
                setZoneTextColor(getResources().getColor(R.color.text_default));
            }

            // The red warning takes precedence; grey marks a single, non-selectable method only
            // when no warning is active.
            if (!selectablePaymentMethods.isEmpty()) {
                tv_paymentMethod.setText(selectablePaymentMethods.get(mCurrentPaymentMethod).getName());
                if (mWarnPaymentMethodSelection) {
                    tv_paymentMethod.setTextColor(getColor(R.color.red));
                }
                if (selectablePaymentMethods.size() > 1) {
                    tv_paymentMethod.setEnabled(true);
                } else {
                    tv_paymentMethod.setEnabled(false);
                    if (!mWarnPaymentMethodSelection) {
                        tv_paymentMethod.setTextColor(getColor(R.color.grey));
                    }
                }
            }
        }

        // The description line is added only when it is non-empty, which matches the chooser's
        // two-line entries.
        if (licensePlates != null && licensePlates.size() > mCurrentLicensePlate) {

            if (licensePlates.get(mCurrentLicensePlate).getDescription().length() > 0) {
                tv_licensePlate.setText(licensePlates.get(mCurrentLicensePlate).getNumber() + "\n" + licensePlates.get(mCurrentLicensePlate).getDescription());
            } else {
                tv_licensePlate.setText(licensePlates.get(mCurrentLicensePlate).getNumber());
            }
            if (licensePlates.size() > 1) {
                tv_licensePlate.setEnabled(true);
            } else {
                tv_licensePlate.setEnabled(false);
            }

        }

        // Without business mode the row is hidden and shows the private label, while
        // mCurrentlyBusiness is still whatever the phone or chooser set.
        if (businessModeActive) {
            ll_mode.setVisibility(View.VISIBLE);
            tv_mode.setEnabled(true);
            if (mCurrentlyBusiness) {
                tv_mode.setText(getString(R.string.topup_launch_selector_business));
            } else {
                tv_mode.setText(getString(R.string.topup_launch_selector_private));
            }
        } else {
            ll_mode.setVisibility(View.GONE);
            tv_mode.setEnabled(false);
            tv_mode.setText(getString(R.string.topup_launch_selector_private));
        }

        updatePrice();

        // The drawer is closed after each redraw so the buy action is not tapped against values
        // that have just changed.
        mWearableActionDrawer.getController().closeDrawer();
    }

    /**
     * The listener is attached again here before anything else, and every branch ends in
     * refreshUI. RESULT_INVALIDATED from any chooser requests the active ticket again instead of
     * changing a selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        if (requestCode == WearConstants.RC_CHOOSER_CITY) {
            if (resultCode == RESULT_OK) {
                // setCurrentCity rebuilds the payment methods only when the position actually
                // changes, so picking the same city keeps the current payment choice.
                setCurrentCity(data.getIntExtra("pos", 0));
                mCurrentZone = 0;
                resetDependentFields();
                setCityTextColor(getResources().getColor(R.color.white));
                setZoneTextColor(getResources().getColor(R.color.white));
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_ZONE) {
            if (resultCode == RESULT_OK) {
                mCurrentZone = data.getIntExtra("pos", 0);
                mCurrentBookingOption = 0;
                setZoneTextColor(getResources().getColor(R.color.white));
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_LICENSE_PLATE) {
            if (resultCode == RESULT_OK) {
                mCurrentLicensePlate = data.getIntExtra("pos", 0);
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_PAYMENT_METHOD) {
            // The payment warning is cleared on any return from the payment chooser, including
            // cancel, so the red marking disappears once the user has seen the list.
            tv_paymentMethod.setTextColor(getColor(R.color.white));
            mWarnPaymentMethodSelection = false;
            if (resultCode == RESULT_OK) {
                mCurrentPaymentMethod = data.getIntExtra("pos", 0);
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_DURATION) {
            if (resultCode == RESULT_OK) {
                mCurrentBookingOption = data.getIntExtra("pos", 0);
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_MODE) {
            if (resultCode == RESULT_OK) {
                switch (data.getIntExtra("pos", 0)) {
                    case 0:
                        mCurrentlyBusiness = false;
                        break;
                    case 1:
                        mCurrentlyBusiness = true;
                        break;
                    default:
                        // Only positions 0 and 1 exist in the mode chooser built by onClick; any
                        // other value is treated as an error.
                        throw new ApplicationException("Unknown result type returned from ChooserActivity for the mode");
                }

                // The payment list depends on the mode, so it is rebuilt and the previous method
                // is looked up again, raising the warning if it has vanished.
                setSelectedPaymentMethod(mCurrentlyBusiness);
            } else if (resultCode == WearConstants.RESULT_INVALIDATED) {
                requestActiveTicketFromPhone();
            }
        } else if (requestCode == WearConstants.RC_CHOOSER_START_TIME) {
            if (resultCode == RESULT_OK) {
                int hour = data.getIntExtra("hour", 0);
                int minute = data.getIntExtra("minute", 0);
                String formattedDate = data.getStringExtra("text");

                // round the start time up to the next quarter hour
                if (minute > 45) {
                    hour++;
                    minute = 0;
                    if (hour > 23) {
                        hour = 0;
                    }
                } else {
                    if (minute > 30) {
                        minute = 45;
                    } else {
                        if (minute > 15) {
                            minute = 30;
                        } else {
                            if (minute > 0) {
                                minute = 15;
                            }
                        }
                    }
                }

                // The time is stored only if the current option still allows advance booking;
                // otherwise it falls back to starting now.
                if (mBookingOption.isBookingInAdvanceEnabled()) {
                    mCurrentBookingHour = hour;
                    mCurrentBookingMinute = minute;
                    tv_startTime.setText(getString(R.string.ticket_order_starttime_advance, mCurrentBookingHour, mCurrentBookingMinute) + "\n" + formattedDate);
                } else {
                    resetAdvancedBooking();
                }
            } else if (resultCode == 1) {
                resetAdvancedBooking();
            }
        } else if (requestCode == WearConstants.RC_TICKETSCREEN) {
            ((WearApplication) getApplication()).setTicketScreenOpen(false);
            // RESULT_STOP from the ticket screen shows the loading screen with the booking text
            // and closes the drawer.
            if (resultCode == WearConstants.RESULT_STOP) {
                tv_loading_text.setText(getString(R.string.general_booking_loading));
                rl_loading.setVisibility(View.VISIBLE);
                mWearableActionDrawer.getController().closeDrawer();
            }
        }
        refreshUI();
    }

    /**
     * Prices are in cents and divided by 100 for display, so 250 becomes 2.5 formatted by
     * parkingformatter_price. STARTSTOP options show the minimum total with the startstop label in
     * front; all other types show the total price. serviceFeeFreeActive chooses between the prices
     * without and with the service fee.
     */
    private void updatePrice() {
        if (cityList.size() > mCurrentCity && cityList.get(mCurrentCity).getZones() != null && cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions() != null && cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions().size() > mCurrentBookingOption) {
            BookingOption currentOption = cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions().get(mCurrentBookingOption);
            BookingOptionPrice boPrice;
            if (serviceFeeFreeActive) {
                // fee-free price

                boPrice = currentOption.getPriceExclusiveServiceFee();
            } else {
                boPrice = currentOption.getPriceInclusiveServiceFee();
            }

            tv_price.setText(getString(R.string.parkingformatter_price, (currentOption.getType().equals("STARTSTOP") ? boPrice.getMinPriceTotal() : boPrice.getTotalPrice()) / 100d));
            if (currentOption.getType().equals("STARTSTOP")) {
                tv_price.setText(new StringBuilder(getString(R.string.parkingformatter_price_startstop)).append(" ").append(getString(R.string.parkingformatter_price, (currentOption.getType().equals("STARTSTOP") ? boPrice.getMinPriceTotal() : boPrice.getTotalPrice()) / 100d)).toString());
            }

        } else {
            tv_price.setText("k.A.");
        }

    }

    /**
     * Attempt to transmit a booking transaction
     *
     */
    private void syncBookingDataToPhone() {
        // The loading screen is raised and mAutolocationAlreadyReceived is set, so a late
        // autolocation result cannot change the selections while the order is in progress. The
        // order is then built from the current indices, with -1 hour and minute meaning start now.
        // The loading screen is taken down again by parseBookingResult.
        new Thread(() -> {

            runOnUiThread(() -> {
                tv_loading_text.setText(getString(R.string.orderprocess_text));
                rl_loading.setVisibility(View.VISIBLE);
                mAutolocationAlreadyReceived = true;
                mWearableActionDrawer.getController().closeDrawer();
            });
            WearCity currentCity = cityList.get(mCurrentCity);

            /**
             * Initiate booking from the wear
             */
            WearOrder order = new WearOrder(licensePlates.get(mCurrentLicensePlate).getNumber(),
                    currentCity.getId(),
                    currentCity.getZones().get(mCurrentZone).getId(),
                    currentCity.getZones().get(mCurrentZone).getBookingOptions().get(mCurrentBookingOption).getOrderId(),
                    mCurrentlyBusiness,
                    mCurrentBookingHour,
                    mCurrentBookingMinute,
                    selectablePaymentMethods.get(mCurrentPaymentMethod).getId());

            try {
                // Sending blocks inside WearSyncWatchService, which is why the whole order runs on
                // a worker thread; a lost connection only produces a toast.
                WearSyncWatchService.createInstance(this).sendOrderToPhone(order);

            } catch (WatchNotConnectedException e) {
                runOnUiThread(() -> showToast(getString(R.string.general_connection_error)));
            }
        }).start();
    }

    /**
     * Only a real change of position rebuilds the payment list, keeping the previous method where
     * it is still offered.
     */
    private void setCurrentCity(int pos) {
        if (pos != mCurrentCity) {
            mCurrentCity = pos;
            setSelectedPaymentMethod(mCurrentlyBusiness);
        }
    }

    /**
     * getIndexOfCity returns 0 for an unknown id, so 0 is treated as not found here, and that also
     * covers the city sorted to the first position. In that case mCurrentCity keeps its value and
     * false is returned, and parseAutolocationResult then skips its zone preset and red marking.
     */
    private boolean setPresetCity(long cityId) {
        int cityPos = getIndexOfCity(cityId);

        if (cityPos != 0) {
            mCurrentCity = cityPos;
            return true;
        }
        return false;
    }

    /**
     * Linear scan by id over the sorted list; it falls back to 0 when no city matches.
     */
    private int getIndexOfCity(long cityId) {
        int i = 0;
        for (WearCity city : cityList) {
            if (city.getId() == cityId) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Sets no color directly: it presets the index to the given method if it is still offered and
     * otherwise sets the warning flag that refreshUI turns into red text.
     */
    private void setPaymentMethodTextColor(WearPaymentMethod wearPaymentMethod) {
        if (setPresetPaymentMethod(wearPaymentMethod.getId())) {
            mWarnPaymentMethodSelection = false;
        } else {
            mWarnPaymentMethodSelection = true;
        }
    }

    /**
     * Searches only the zones of the current city, so the city must be set first; an unknown id
     * keeps mCurrentZone unchanged.
     */
    private void setPresetZone(long zoneId) {
        int i = 0;
        for (WearCity.WearZone zone : cityList.get(mCurrentCity).getZones()) {
            if (zone.getId() == zoneId) {
                mCurrentZone = i;
                return;
            }
            i++;
        }
    }

    /**
     * Matches on getOrderId within the current zone's options; an unknown id keeps the current
     * option.
     */
    private void setPresetBookingOption(long optionId) {
        int i = 0;
        for (BookingOption option : cityList.get(mCurrentCity).getZones().get(mCurrentZone).getBookingOptions()) {
            if (option.getOrderId() == optionId) {
                mCurrentBookingOption = i;
                return;
            }
            i++;
        }
    }

    /**
     * Matching ignores case; a null or unknown number matches nothing and keeps the current plate.
     */
    private void setPresetLicensePlate(String licensePlate) {
        int i = 0;
        for (LicensePlate lp : licensePlates) {
            if (lp.getNumber().equalsIgnoreCase(licensePlate)) {
                mCurrentLicensePlate = i;
                return;
            }
            i++;
        }

    }

    /**
     * Ids are compared without case. When nothing matches, the index goes back to 0 and false is
     * returned, which setPaymentMethodTextColor turns into the warning.
     */
    private boolean setPresetPaymentMethod(String paymentMethodId) {

        int i = 0;
        for (WearPaymentMethod paymentMethod : selectablePaymentMethods) {
            if (paymentMethod.getId().equalsIgnoreCase(paymentMethodId)) {
                mCurrentPaymentMethod = i;
                return true;
            }
            i++;
        }

        mCurrentPaymentMethod = 0;
        return false;
    }

    /**
     * -1 in both fields is the start-now marker that WearOrder receives; the label is switched
     * back to match.
     */
    private void resetAdvancedBooking() {
        mCurrentBookingHour = -1;
        mCurrentBookingMinute = -1;
        tv_startTime.setText(R.string.ticket_order_starttime_now);
    }

    /**
     * A result is accepted only when the message is "success", autolocation is on, no earlier
     * result was accepted and no active ticket exists. Exactly one zone selects that zone and
     * marks city and/or zone red where they changed. Any other zone count restores the phone's
     * last-used values in white. Every exception here, including the inner AccessException, is
     * rethrown as AccessException.
     */
    private void parseAutolocationResult(final DataMapItem dataMapItem) {
        String autolocationResult = dataMapItem.getDataMap().getString("AUTOLOCATION_RESULT", "");
        String autolocationResultMessage = dataMapItem.getDataMap().getString("AUTOLOCATION_RESULT_MESSAGE", "");


        if (autolocationResultMessage.equalsIgnoreCase("success") && autoLocationActivated && !mAutolocationAlreadyReceived && (activeTicket == null || activeTicket.getTicketId() == 0)) {
            mAutolocationAlreadyReceived = true;

            try {
                JSONObject result = new JSONObject(autolocationResult);
                mAutoLocationResponse = AutoLocationResponse.fromJson(result);

                if (mAutoLocationResponse.parkingZones.length == 1) {
                    // A different city is applied first and the zone only if that worked, because
                    // setPresetZone searches the current city's zones.
                    if (cityList.get(mCurrentCity).getId() != mAutoLocationResponse.parkingZones[0].getCityId()) {
                        if (setPresetCity(mAutoLocationResponse.parkingZones[0].getCityId())) {
                            setCityTextColor(getResources().getColor(R.color.red));
                            setPresetZone(mAutoLocationResponse.parkingZones[0].getZoneId());
                            setZoneTextColor(getResources().getColor(R.color.red));
                        }
                    } else if (cityList.get(mCurrentCity).getZones().get(mCurrentZone).getId() != mAutoLocationResponse.parkingZones[0].getZoneId()) {
                        setPresetZone(mAutoLocationResponse.parkingZones[0].getZoneId());
                        setZoneTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    try {
                        if (mPhoneDataMapItem != null && (activeTicket == null || activeTicket.getTicketId() == 0)) {
                            setPresetCity(mPhoneDataMapItem.getDataMap().getLong("LO_CITY", HPIPConstants.CITY_ID_VIENNA));
                            setCityTextColor(getResources().getColor(R.color.white));

                            setPresetZone(mPhoneDataMapItem.getDataMap().getLong("LO_ZONE", 0L));
                            setZoneTextColor(getResources().getColor(R.color.white));

                            setPresetBookingOption(mPhoneDataMapItem.getDataMap().getLong("LO_BOOKING_OPTION", 0L));
                            // The plate is looked up by the LO_LICENSE_PLATE entry of the
                            // autolocation item itself, not of mPhoneDataMapItem.
                            setPresetLicensePlate(dataMapItem.getDataMap().getString("LO_LICENSE_PLATE", "abc"));
                        }
                    } catch (Exception e) {
                        throw new AccessException("Could not access datamap item", e);
                    }
                }

            } catch (Exception e) {
                throw new AccessException("Could not parse JSON", e);
            }

            runOnUiThread(() -> refreshUI());
        }
    }

    /**
     * Posted to the UI thread so parsePhoneData can call it from its worker thread.
     */
    private void setCityTextColor(final int color) {
        runOnUiThread(() -> tv_city.setTextColor(color));
    }

    /**
     * Only a city with several zones gets the requested color; a single-zone city keeps the
     * default color and a disabled row, so it is never highlighted.
     */
    private void setZoneTextColor(final int color) {
        runOnUiThread(() -> {
            if (cityList.size() > mCurrentCity) {
                if (cityList.get(mCurrentCity).getZones().size() > 1) {
                    // zone selectable, apply the given color
                    tv_zone.setTextColor(color);
                } else {
                    // zone not selectable, dont color it differently
                    tv_zone.setEnabled(false);
                    tv_zone.setTextColor(getResources().getColor(R.color.text_default));
                }
            }
        });
    }

    /**
     * Cities are checked before plates, so at most one closing dialog is shown per call.
     */
    private void checkPhoneData() {
        if (cityList == null || cityList.size() <= 0) {
            // no cities, send error and disconnect
            showErrorDialogAndClose(getString(R.string.error_sync_cities));
        } else if (licensePlates == null || licensePlates.size() <= 0) {
            // no license plates, send error and disconnect
            showErrorDialogAndClose(getString(R.string.error_sync_license_plates));
        }
    }

    /**
     * The old method is read before the rebuild, because resetSelectablePaymentMethods sets the
     * index back to 0. For example, switching to business in a city other than
     * HPIPConstants.CITY_ID_VIENNA leaves only the business method; a previously chosen other
     * method is then not found, so the index stays 0 and the warning is set.
     */
    private void setSelectedPaymentMethod(boolean isBusiness) {
        WearPaymentMethod oldPaymentMethod = selectablePaymentMethods.get(mCurrentPaymentMethod);
        resetSelectablePaymentMethods(isBusiness);
        setPaymentMethodTextColor(oldPaymentMethod);
    }

    /**
     * Business mode in any city except HPIPConstants.CITY_ID_VIENNA offers only the business
     * method parsed in parsePhoneData; all other cases offer the current city's own methods. The
     * index always starts again at 0.
     */
    private void resetSelectablePaymentMethods(boolean isBusiness) {
        if (isBusiness && (cityList.get(mCurrentCity).getId() != HPIPConstants.CITY_ID_VIENNA)) {
            selectablePaymentMethods.clear();
            selectablePaymentMethods.add(paymentMethodBusinessPaybox);
        } else {
            selectablePaymentMethods.clear();
            selectablePaymentMethods.addAll(cityList.get(mCurrentCity).getPaymentMethods());
        }
        mCurrentPaymentMethod = 0;
    }

    /**
     * Order matters: city, then zone, then booking option, each searching within the previous
     * choice. The payment list is built with the ticket's business flag before the ticket's method
     * is looked up in it.
     */
    private void presetSelectionsForActiveTicket() {
        setPresetCity(activeTicket.getCityId());
        setPresetZone(activeTicket.getZoneId());
        setPresetBookingOption(activeTicket.getBookingOptionId());
        setPresetLicensePlate(activeTicket.getLicensePlate());
        resetSelectablePaymentMethods(activeTicket.isBusiness());
        setPresetPaymentMethod(activeTicket.getPaymentMethod());
    }
}
