/*
 * Shows a read-only summary of a parking ticket order (plate, city, zone, duration, price, payment
 * method) and submits it as background work. createInstance packs the order into fragment
 * arguments. onCreate reads them back and resolves city, zone and booking option from the
 * persistence provider; onCreateView binds the views and onResume fills them. An optional car
 * finder switch stores one location fix from the enabled providers, or a position picked in a
 * separate activity, in carfinderPosition, and the submit click sends it with the order. The host
 * activity must implement TicketOrderPreviewEmbedder, and this fragment reads and sets static
 * booking-time fields of TicketOrderFragment.
 */
package at.galvevio.android.libhandyparken.fragments.ticket;

import android.Manifest;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.activities.TicketOrderPreviewActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.service.database.HPFileProvider;
import at.galvevio.android.libhandyparken.service.net.BookingService;
import at.galvevio.android.libhandyparken.service.net.OrderTicketIntent;
import at.galvevio.android.libhandyparken.utils.CarfinderAddressLocator;
import at.galvevio.android.libhandyparken.utils.CityCrestHelper;
import at.galvevio.android.libhandyparken.utils.EntityFilter;
import at.galvevio.android.libhandyparken.utils.ErrorMessageHelper;
import at.galvevio.android.libhandyparken.utils.LocationHelper;
import at.galvevio.android.libhandyparken.utils.NetworkCheck;
import at.galvevio.android.libhandyparken.utils.SMSHelper;
import at.galvevio.android.libhandyparken.utils.StaticUtils;
import at.galvevio.android.libhandyparken.utils.TelephonyHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own listener in three roles: clicks on the price frame, submit button and car finder
 * views, checked changes of the car finder switch, and location fixes requested in
 * requestCarFinderPosition.
 */
public class TicketOrderPreviewFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LocationListener {
    protected static final String TAG = TicketOrderPreviewFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance: it holds the blurred background bitmap from the
     * most recent onCreateView, or null when the fallback resource was used. Replacing it only
     * logs the old bitmap.
     */
    static Bitmap previousBitmap;

    /**
     * Argument keys written by createInstance and read back by onCreate; both methods must use the
     * same constants for a value to arrive.
     */
    private static final String INTENT_LICENSEPLATE = "licensePlate";
    private static final String INTENT_CITYID = "cityId";
    private static final String INTENT_ZONEID = "zoneId";
    private static final String INTENT_BOOKINGOPTIONID = "bookingOrderId";
    private static final String INTENT_ISBUSINESS = "isBusiness";
    private static final String INTENT_ADVCANCEBOOKING = "advancebooking";
    private static final String INTENT_PAYMENT_METHOD = "paymentMethod";
    private static final String INTENT_SHOWCARFINDER = "showCarFinder";

    private TextView orderpreviewLicenseplate;
    private TextView orderpreviewCityname;
    private TextView orderpreviewZoneName;
    private TextView orderpreviewZoneDescription;
    private TextView orderpreviewDuration;
    private TextView orderpreviewDurationDescription;
    private TextView orderpreviewPrice;
    private TextView orderpreviewInformation;
    private Button orderpreviewSubmit;
    private View orderpreviewPriceFrame;
    private ImageView orderpreviewPriceBtnInfo;
    private TextView tvPaymentMethod;
    private LinearLayout llPaymentMethodContainer;

    private ImageView orderPreviewCityIcon;

    private LibHandyParkenApp app;
    private PersistenceProvider pp;
    private String licensePlate;
    private String licensePlateDescription;
    private long cityId;
    private long zoneId;
    private long bookingOptionId;
    /**
     * Comes from the arguments and is what the order is sent with; the business/private buttons in
     * the layout show the app configuration instead and never write to this field.
     */
    private boolean isBusiness;
    /**
     * Start time text from the arguments; null means the ticket starts now. onResume displays it
     * and onClick turns it into a Date for the order.
     */
    private String advanceBookingTime;
    /**
     * Payment method id; resolved to a display name outside the Vienna city id and passed
     * unchanged into the order intent.
     */
    private String paymentMethod;
    private boolean showCarFinder;
    private Switch carfinderToggler;
    private ImageButton btnCarfinderInfo;
    private TextView carfinderText;
    /**
     * Obtained in onCreate; the same listener (this fragment) is registered with every provider,
     * so a single removeUpdates call cancels all pending requests.
     */
    private LocationManager locationManager;

    private MaterialButtonToggleGroup mbtgPayboxToggle;
    private MaterialButton btnBusiness;
    private MaterialButton btnPrivate;

    private List<City> cities;
    private City city;
    private Zone zone;
    private BookingOption bookingOption;
    /**
     * Chosen in onResume by the service-fee-free feature flag; this is the price sent with the
     * order, so submit depends on onResume having run first.
     */
    private BookingOptionPrice bookingOptionPrice;

    /**
     * Null until a fix or a car finder result arrives, and reset to null when the switch is turned
     * off; it is sent with the order as is, so null means no car finder position.
     */
    private CarfinderPosition carfinderPosition;
    private Context context;
    private UserInfo userInfo;

    /**
     * Request code passed to the host when opening the car finder activity and matched again in
     * onActivityResult.
     */
    public static final int CARFINDER_REQUEST_CODE = 8021;
    /**
     * Elapsed-realtime milliseconds of the last accepted click, used by onClick to drop repeated
     * clicks.
     */
    private long lastTimeClicked = 0;
    private boolean firstTimeNoSIMWithInternet = true;

    /**
     * Builds a fragment whose arguments carry the whole order; onCreate later reads every key
     * back, so a key added here must also be read there.
     */
    public static TicketOrderPreviewFragment createInstance(
            String licensePlate, long cityId, long zoneId, long bookingOptionId,
            boolean isBusiness, String bookingTime, boolean showCarFinder, String paymentMethod) {
        TicketOrderPreviewFragment fragment = new TicketOrderPreviewFragment();

        Bundle args = new Bundle();
        args.putString(INTENT_LICENSEPLATE, licensePlate);
        args.putLong(INTENT_CITYID, cityId);
        args.putLong(INTENT_ZONEID, zoneId);
        args.putLong(INTENT_BOOKINGOPTIONID, bookingOptionId);
        args.putBoolean(INTENT_ISBUSINESS, isBusiness);
        args.putString(INTENT_ADVCANCEBOOKING, bookingTime);
        args.putString(INTENT_PAYMENT_METHOD, paymentMethod);
        args.putBoolean(INTENT_SHOWCARFINDER, showCarFinder);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;

        if (!(activity instanceof TicketOrderPreviewEmbedder)) {
            throw new RuntimeException("Activity that embeds OrderPreviewFragment needs to implement " +
                    TicketOrderPreviewEmbedder.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Bundle args = getArguments();

        licensePlate = args.getString(INTENT_LICENSEPLATE);
        cityId = args.getLong(INTENT_CITYID);
        zoneId = args.getLong(INTENT_ZONEID);
        bookingOptionId = args.getLong(INTENT_BOOKINGOPTIONID);
        isBusiness = args.getBoolean(INTENT_ISBUSINESS);
        advanceBookingTime = args.getString(INTENT_ADVCANCEBOOKING);
        paymentMethod = args.getString(INTENT_PAYMENT_METHOD);
        showCarFinder = args.getBoolean(INTENT_SHOWCARFINDER);

        app = (LibHandyParkenApp) getActivity().getApplication();
        pp = app.getPersistenceProvider();

        // The provider is opened before any load; triggerUpdateUserInfoDisplay opens it again
        // before its own load.
        pp.open();
        licensePlateDescription = pp.loadLicensePlateByNumber(licensePlate).getDescription();
        try {
            // The test-user flag selects the city set; city, zone and booking option are then
            // resolved by id, each one from the result of the step before.
            cities = pp.loadCities(app.getFeatureManager().isTestUser());
            city = EntityFilter.getCityById(cities, cityId);
            zone = EntityFilter.getZoneById(city, zoneId);
            bookingOption = EntityFilter.getBookingOptionById(zone, bookingOptionId);
        } catch (EntityException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

        // A retained instance is not recreated on configuration changes, so the resolved entities,
        // carfinderPosition and the click time survive a rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bookingOption == null) {
            // The stored city config could not be decoded and the activity is finishing.
            return null;
        }
        View rootView = inflater.inflate(
                R.layout.fragment_orderpreview, container, false);

        mbtgPayboxToggle = rootView.findViewById(R.id.ticket_order_preview_btn_paybox_group);
        btnBusiness = rootView.findViewById(R.id.ticket_order_preview_btn_business);
        btnPrivate = rootView.findViewById(R.id.ticket_order_preview_btn_private);

        // The buttons are enabled, checked from the app configuration (business or private), then
        // disabled, so they show the configured account type but cannot be changed by the user.
        btnBusiness.setEnabled(true);
        btnPrivate.setEnabled(true);
        if (((LibHandyParkenApp) getActivity().getApplication()).getConfiguration().isBusiness()) {
            btnBusiness.setChecked(true);
            btnPrivate.setChecked(false);
        } else {
            btnBusiness.setChecked(false);
            btnPrivate.setChecked(true);
        }
        btnBusiness.setEnabled(false);
        btnPrivate.setEnabled(false);

        orderpreviewLicenseplate = rootView.findViewById(R.id.licenseplate_number);
        orderpreviewCityname = rootView.findViewById(R.id.city_name);
        orderPreviewCityIcon = rootView.findViewById(R.id.city_icon);
        orderpreviewZoneName = rootView.findViewById(R.id.zone_name);
        orderpreviewZoneDescription = rootView.findViewById(R.id.zone_description);
        orderpreviewDuration = rootView.findViewById(R.id.orderpreview_duration);
        orderpreviewDurationDescription =
                rootView.findViewById(R.id.orderpreview_durationdescription);
        orderpreviewSubmit = rootView.findViewById(R.id.orderpreview_submit);
        // Submit text depends on whether the city is Vienna; onResume replaces it again for
        // STARTSTOP options.
        orderpreviewSubmit.setText((city.getId() == HPIPConstants.CITY_ID_VIENNA)
                ? R.string.orderpreview_submit_vienna
                : R.string.orderpreview_submit_elsewhere);
        orderpreviewPriceFrame = rootView.findViewById(R.id.orderpreview_priceframe);
        orderpreviewPriceBtnInfo = rootView.findViewById(R.id.orderpreview_price_btninfo);
        // With price rendering method 0 the info icon is hidden and the price frame is not
        // clickable; any other value opens the price dialog through onClick.
        if (zone.getPriceRenderingMethod() == 0) {
            orderpreviewPriceBtnInfo.setVisibility(View.GONE);
            orderpreviewPriceFrame.setOnClickListener(null);
        } else {
            orderpreviewPriceBtnInfo.setVisibility(View.VISIBLE);
            orderpreviewPriceFrame.setOnClickListener(this);
        }
        orderpreviewPrice = rootView.findViewById(R.id.orderpreview_price);
        ViewGroup carfinderFrame = rootView.findViewById(R.id.orderpreview_carfinder_frame);
        btnCarfinderInfo = rootView.findViewById(R.id.orderpreview_carfinder_btninfo);

        // The switch, info button and address text are only looked up and wired when the car
        // finder is shown; otherwise carfinderToggler and carfinderText stay null.
        if (showCarFinder) {
            carfinderFrame.setVisibility(View.VISIBLE);
            carfinderToggler = rootView.findViewById(R.id.orderpreview_carfinder_toggle);
            carfinderText = rootView.findViewById(R.id.orderpreview_carfinder_address);

            carfinderToggler.setOnCheckedChangeListener(this);
            btnCarfinderInfo.setOnClickListener(this);
            carfinderText.setOnClickListener(this);
        } else {
            carfinderFrame.setVisibility(View.GONE);
        }

        tvPaymentMethod = rootView.findViewById(R.id.order_preview_payment_method);
        llPaymentMethodContainer = rootView.findViewById(R.id.order_preview_payment_method_container);
        // For Vienna the payment method row is hidden; elsewhere the name is looked up by the id
        // passed in the arguments.
        if(city.getId() == HPIPConstants.CITY_ID_VIENNA) {
            tvPaymentMethod.setText("");
            llPaymentMethodContainer.setVisibility(View.GONE);
        } else {
            tvPaymentMethod.setText(pp.getPaymentMethodById(paymentMethod).getName());
            llPaymentMethodContainer.setVisibility(View.VISIBLE);
        }
        orderpreviewInformation = rootView.findViewById(R.id.orderpreview_information);

        orderpreviewSubmit.setOnClickListener(this);

        Bitmap bitmap = null;

        // Uses the stored blurred city image when the file exists and loads; a missing file or an
        // IOException falls back to the city background resource, leaving bitmap null.
        if(HPFileProvider.blurredCityImageExists(cityId, getActivity())) {
            try {
                bitmap = HPFileProvider.getBlurredCityImage(cityId, getActivity());
                Drawable drawable = new BitmapDrawable(bitmap);
                rootView.findViewById(R.id.root).setBackgroundDrawable(drawable);
            } catch (IOException ioe) {
                rootView.findViewById(R.id.root).setBackgroundResource(CityCrestHelper.getCityBackgroundResource(cityId));
            }
        } else {
            rootView.findViewById(R.id.root).setBackgroundResource(CityCrestHelper.getCityBackgroundResource(cityId));
        }

        // Only logs the earlier bitmap before the static reference is overwritten with the new
        // one, which may be null.
        if (previousBitmap != null)
            Log.v(TAG, "Freeing previously used bitmap, " + previousBitmap + " " + previousBitmap.getByteCount());
        previousBitmap = bitmap;

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bookingOption == null) {
            return;
        }

        // Refreshes the visibility of the business/private toggle from the stored user info.
        triggerUpdateUserInfoDisplay();

        // track the screen view on every resume
        app.getAnalytics().setScreen("Buchungszusammenfassung", GA.TrackerName.LOCAL_TRACKER);

        // An empty description shows only the plate; otherwise the plate and description are
        // joined by " - ".
        if (licensePlateDescription.isEmpty()) {
            orderpreviewLicenseplate.setText(licensePlate);
        } else {
            orderpreviewLicenseplate.setText(licensePlate + " - " + licensePlateDescription);
        }
        orderpreviewCityname.setText(city.getName());

        List<City> cities = null;
        try {
            // Cities are loaded again here and load errors are ignored. The city image URL comes
            // from this fresh copy, or from the city held since onCreate when the load fails.
            cities = pp.loadCities(app != null && app.getFeatureManager().isTestUser());
        } catch (EntityException | JSONException ignored) {
            // ignore
        }
        City city = cities != null ? EntityFilter.getCityById(cities, cityId) : this.city;

        String apiUrl = city.getImageUrl();

        // Glide loads the city icon asynchronously from the image URL of the city chosen above.
        RequestManager mGlideRequestManager = Glide.with(context);
        mGlideRequestManager.load(apiUrl).into(orderPreviewCityIcon);

        orderpreviewZoneName.setText(zone.getName());
        orderpreviewZoneDescription.setText("");

        String minDuration = "";

        // The same flag-dependent choice is made again in showPriceInformation; the result stored
        // here is what onClick sends with the order.
        bookingOptionPrice = (app.getFeatureManager().isServiceFeeFreeActive())
                ? bookingOption.getPriceExclusiveServiceFee()
                : bookingOption.getPriceInclusiveServiceFee();
        // STARTSTOP options show a duration range, prefix the price with a start-stop label and
        // get their own submit text; all other types show a fixed duration and a start time.
        if (bookingOption.getType().equals("STARTSTOP")) {
            minDuration = app.getResources().getString(R.string.parkingformatter_price_startstop) + " ";

            StringBuilder durationText = new StringBuilder();

            // A minute unit of 1 shows the exact-minutes text; any other unit, say 5, is passed
            // into the minute-steps text.
            if (zone.getMinuteUnit() == 1) {
                durationText
                        .append(app.getResources().getString(R.string.exact_minutes))
                        .append(' ');
            } else {
                durationText
                        .append(app.getResources().getString(R.string.ticket_order_preview_minute_steps, zone.getMinuteUnit()))
                        .append(' ');
            }

            // For example a minimum of 15 and a duration of 180 append "15-180" and the minute
            // unit text after the step text.
            durationText
                    .append(bookingOption.getMinDuration())
                    .append("-")
                    .append(bookingOption.getDuration())
                    .append(" ")
                    .append(app.getResources().getString(R.string.bookingoption_unit_minute));

            // Replaces the city-dependent submit text set in onCreateView.
            orderpreviewSubmit.setText(R.string.orderpreview_submit_startstop);
            orderpreviewDuration.setText(durationText.toString());
            orderpreviewDurationDescription.setVisibility(View.GONE);
        } else {
            // The formatter splits the option into a value and a unit that are shown with a space
            // between them.
            ParkingFormatter.BookingOptionTextualization textualization =
                    ParkingFormatter.formatBookingOption(getActivity(), bookingOption);
            orderpreviewDuration.setText(textualization.value + " " + textualization.unit);
            String advanceBookingTime = this.advanceBookingTime;
            // if advance booking time is null, then ticketing is for now!
            if (advanceBookingTime == null) advanceBookingTime = context.getString(R.string.ticket_order_starttime_now);
            // After the fallback above the text is never null, so the description is always
            // visible in this branch.
            orderpreviewDurationDescription.setVisibility((advanceBookingTime != null) ? View.VISIBLE : View.GONE);
            if (advanceBookingTime != null) {
                // add the date before advanceBookingTime if a booking date was selected
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                // The date is added only when TicketOrderFragment holds a booking date and a start
                // time was passed in; the equals check fails for the "now" text because
                // this.advanceBookingTime is then null. A future booking adds 24 * 60 * 60 * 1000
                // ms, so the printed day is the one after bookingDate.
                if (TicketOrderFragment.bookingDate != null && advanceBookingTime.equals(this.advanceBookingTime)) {
                    Log.v(TAG, "TicketOrderPreviewFragment bookingDate minutes: " + TicketOrderFragment.bookingDate.getMinutes());
                    // future booking: the selected time is tomorrow
                    if (TicketOrderFragment.isFutureBooking)
                        orderpreviewDurationDescription.setText(getString(R.string.ticket_order_tomorrow) + ", " + sdf.format(new Date(TicketOrderFragment.bookingDate.getTime() + 24 * 60 * 60 * 1000)) + " " + advanceBookingTime);
                    else // otherwise the selected time is today
                        orderpreviewDurationDescription.setText(getString(R.string.ticket_order_today) + ", " + sdf.format(TicketOrderFragment.bookingDate) + " " + advanceBookingTime);
                } else {
                    // Shown alone when no booking date is set or the ticket starts now.
                    orderpreviewDurationDescription.setText(advanceBookingTime);
                }
            }

            // marks that the booking times of TicketOrderFragment have been shown here
            TicketOrderFragment.alreadyDisplayedOnTicketOrderPreview = true;
        }
        // minDuration is empty except for STARTSTOP, where it puts the start-stop label before the
        // formatted price.
        orderpreviewPrice.setText(minDuration + ParkingFormatter.formatPrice(app, bookingOption));
        // The zone description is rendered as HTML; an empty or null description hides the
        // information view.
        if(TextUtils.isEmpty(zone.getDescription())) {
            orderpreviewInformation.setVisibility(View.GONE);
        } else {
            orderpreviewInformation.setText(Html.fromHtml(zone.getDescription()));
            orderpreviewInformation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one of four messages from the option type (STARTSTOP or not) and the service-fee-free
     * flag, using the fee-inclusive or fee-exclusive price the same way onResume does. Cent
     * amounts are passed through centToEur; only the variants with a service fee also get the fee
     * and its tax percent.
     */
    private void showPriceInformation() {
        BookingOptionPrice price = (app.getFeatureManager().isServiceFeeFreeActive())
                ? bookingOption.getPriceExclusiveServiceFee()
                : bookingOption.getPriceInclusiveServiceFee();
        String msg;
        if (bookingOption.getType().equals("STARTSTOP")) {
            if (app.getFeatureManager().isServiceFeeFreeActive()) {
                msg = getString(R.string.orderpreview_priceinfopopup_priceannotation_startstop_no_servicefee,
                        ParkingFormatter.centToEur(price.getMinPrice()),
                        ParkingFormatter.centToEur(price.getTicketPriceCents())
                );
            } else {
                msg = getString(R.string.orderpreview_priceinfopopup_priceannotation_startstop,
                        ParkingFormatter.centToEur(price.getMinPrice()),
                        ParkingFormatter.centToEur(price.getTicketPriceCents()),
                        ParkingFormatter.centToEur(price.getServiceFeeCents()),
                        price.getServiceFeeTaxPercent()
                );
            }
        } else {
            if (app.getFeatureManager().isServiceFeeFreeActive()) {
                msg = getString(R.string.orderpreview_priceinfopopup_priceannotation_no_servicefee,
                        ParkingFormatter.centToEur(price.getTicketPriceCents())
                );
            } else {
                msg = getString(R.string.orderpreview_priceinfopopup_priceannotation_inclusive_servicefee,
                        ParkingFormatter.centToEur(price.getTicketPriceCents()),
                        ParkingFormatter.centToEur(price.getServiceFeeCents()),
                        price.getServiceFeeTaxPercent()
                );
            }
        }
        // In service-fee-free mode a note about the fee-free package is appended to whichever
        // message was built.
        if (app.getFeatureManager().isServiceFeeFreeActive()) {
            msg += getString(R.string.orderpreview_priceinfopopup_priceannotation_servicefeefreepackage);
        }

        // The dialog only informs; the dismiss button has no listener and closes it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.orderpreview_priceinfopopup_dismiss, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Drops clicks within 1000 ms of the last accepted one, then dispatches by view. For example
     * clicks at 5000 and 5600 ms elapsed time: the second is ignored, and lastTimeClicked stays
     * 5000 because only accepted clicks update it.
     */
    @Override
    public void onClick(View v) {
        // avoid double invocations
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < 1000) {
            return;
        }
        lastTimeClicked = SystemClock.elapsedRealtime();

        // The price frame only has this listener when the zone's price rendering method is
        // non-zero.
        if (v == orderpreviewPriceFrame) {
            showPriceInformation();

        } else if (v == orderpreviewSubmit) {
            // if sim is not present AND GPRS/Internet is unavailable, so
            // we can't use the data connection to send the tx request
            if (!TelephonyHelper.isSIMPresent(getActivity()) && !NetworkCheck.isDataConnectionAvailable(getActivity())) {
                // The first branch covers no SIM and no data; the next catches a present SIM
                // without data. Only with a data connection does the order go on.
                Toast.makeText(getActivity(), R.string.error_sim_disabled, Toast.LENGTH_LONG).show();
            } else if (!NetworkCheck.isDataConnectionAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.error_data_connection_disabled, Toast.LENGTH_LONG).show();
            // here we start to care about the sms functionality
            } else if (ErrorMessageHelper.needSmsFunctionalityWithoutSendingRequest()) {
                // When the helper reports that SMS is needed, no request is sent and the SMS
                // dialog is shown instead.
                handleErrorSMSFunctionality();
            } else {
                // Location updates are stopped before leaving, so a late fix cannot change
                // carfinderPosition after the order is built.
                stopLocationManager();
                ((TicketOrderPreviewEmbedder) getActivity()).launchOrderProgressActivity();

                // convert the advance booking time string into a date
                Date bookingTime =
                        StaticUtils.advanceBookingStringToDate(advanceBookingTime, TicketOrderFragment.isFutureBooking);

                // Carries the ids, the zone SMS name, duration and type of the option, the plate,
                // the start time, the car finder position (possibly null), the price chosen in
                // onResume and the host's notification choice.
                Intent intent = OrderTicketIntent.createIntent(
                        getActivity(),
                        isBusiness,
                        cityId,
                        zoneId,
                        zone.getSmsName(),
                        bookingOptionId,
                        bookingOption.getDuration(),
                        bookingOption.getType(),
                        licensePlate,
                        bookingTime,
                        carfinderPosition,
                        bookingOptionPrice,
                        ((TicketOrderPreviewEmbedder) getActivity()).bookingCreatesNotification(),
                        false,
                        paymentMethod);
                // The booking runs in BookingService as enqueued work under job id 1234, separate
                // from this fragment's lifecycle.
                JobIntentService.enqueueWork(getActivity(), BookingService.class, 1234, intent);
            }
        } else if (v == btnCarfinderInfo) {
            showCarFinderInformation();
        } else if (v == carfinderText) {
            // Tapping the address first turns the switch on, which starts locating through
            // onCheckedChanged; once it is on, a tap opens the car finder activity.
            if (!carfinderToggler.isChecked()) {
                carfinderToggler.setChecked(true);
            } else {
                openCarFinderWindow();
            }
        }
    }

    /**
     * Safe to call repeatedly; removing updates for a listener with nothing pending has no effect.
     */
    private void stopLocationManager() {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
        }
    }

    /**
     * Pending single-update requests are cancelled when the fragment stops, so no fix arrives
     * while it is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();

        stopLocationManager();
    }

    /**
     * Logs every switch change with value 1 or 0. Turning it on either asks for fine location
     * permission or starts locating and disables submit until a position arrives; turning it off
     * cancels locating, clears the position and enables submit again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.getAnalytics().sendTrackerEvent(
                GA.createEvent("Buchen", "Carfinder aktivieren/deaktivieren", null, isChecked ? 1L : 0L),
                GA.TrackerName.LOCAL_TRACKER
        );

        if (isChecked) {
            // Without permission only the request is made; the location request and the
            // in-progress text follow in onRequestPermissionsResult under the same code 1234.
            if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1234);
            } else {
                requestCarFinderPosition();
                carfinderText.setText(R.string.carfinder_locationinprogress);
                orderpreviewSubmit.setEnabled(false);
            }
        } else {
            // Clearing carfinderPosition here means an order sent afterwards carries no position.
            locationManager.removeUpdates(this);
            carfinderText.setText(R.string.carfinder_hint);
            carfinderPosition = null;
            orderpreviewSubmit.setEnabled(true);
        }
    }

    /**
     * On a grant the position is requested; on denial or an empty result (cancelled request) the
     * switch is turned off, which runs onCheckedChanged and clears the car finder state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1234:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCarFinderPosition();
                } else {
                    carfinderToggler.setChecked(false);
                }
                break;
        }
    }

    /**
     * Asks every enabled provider except the passive one for one fix; the first fix to arrive
     * stops all the others through receivedCarFinderPosition. With no provider enabled the user is
     * asked to enable location under code 1235, answered in onActivityResult.
     */
    private void requestCarFinderPosition() {
        // try getting position from all providers
        List<String> providers = locationManager.getProviders(true);

        if (providers != null) {
            // the passive provider is skipped
            providers.remove(LocationManager.PASSIVE_PROVIDER);

            if (providers.size() > 0) {
                // request a single update from each enabled provider
                for (String provider : providers) {
                    locationManager.requestSingleUpdate(provider, this, null);
                }
            } else {
                // no location service/provider enabled?
                Log.w(TAG, "Location services are not enabled");
                // Location services are needed for a fix; the result under 1235 either retries the
                // request or turns the switch off.
                LocationHelper.requestEnableLocation(getActivity(), 1235);
            }
        }
    }

    /**
     * Shows the address, or a not-available text when geocoding gave null, re-enables submit and
     * stores the position. The views are only touched while the fragment is added, but updates are
     * stopped in every case.
     */
    private void receivedCarFinderPosition(LatLng position, String address) {
        if (isAdded()) {
            carfinderText.setText(address != null
                    ? getString(R.string.carfinder_address_approx, address) : getString(R.string.carfinder_address_notavailable));
            carfinderToggler.setEnabled(true);
            orderpreviewSubmit.setEnabled(true);

            // address may be null when no description was found
            carfinderPosition = new CarfinderPosition(position.latitude, position.longitude, address);
        }

        // since we received the position we can just remove all the updates
        stopLocationManager();
    }

    /**
     * Each fix is geocoded into an address text before it is handed on, so the lookup runs on the
     * thread that delivers the callback.
     */
    @Override
    public void onLocationChanged(Location location) {
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        String address = CarfinderAddressLocator.getAddressDescriptionFromLocation(context, position);
        receivedCarFinderPosition(position, address);
    }

    /**
     * Static help dialog for the car finder; it closes with its single button.
     */
    private void showCarFinderInformation() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.carfinder_info_title)
                .setMessage(R.string.carfinder_info_text)
                .setCancelable(true)
                .setPositiveButton(R.string.carfinder_info_close, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * Shows the SIM disabled error if no SIM is present. Otherwise offers
     * to open the sms app with a pre-filled message.
     */
    private void handleErrorSMSFunctionality() {
        if (!TelephonyHelper.isSIMPresent(getActivity())) {
            handleSIMDisabledError();
        } else {
            // The host is cast to TicketOrderPreviewActivity here, so this path requires that
            // class, not only the embedder interface.
            final TicketOrderPreviewActivity activity = (TicketOrderPreviewActivity) getActivity();
            String errorMessage = getString(R.string.order_error_network_try_sms);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.order_error_button_continue,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The continue button finishes this screen, starts the ticket
                                    // order screen, then opens the SMS app. It addresses the
                                    // city's service number, or the default SMS recipient string
                                    // when that number is empty, and pre-fills the message from
                                    // getSMSMessage.
                                    activity.finish();
                                    activity.launchTicketOrderActivity();
                                    Uri smsu = Uri.parse(
                                            "smsto:" + (TextUtils.isEmpty(city.getServiceMsisdn())
                                                    ? getString(R.string.order_sms_to)
                                                    : city.getServiceMsisdn())
                                    );
                                    Intent i = new Intent(Intent.ACTION_SENDTO, smsu);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("sms_body", getSMSMessage());
                                    startActivity(i);
                                }
                            }
                    )
                    .setNegativeButton(
                            R.string.order_error_button_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Nothing to do here, just close the dialog
                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /*
     * Shows a dialog telling the user that the SIM is disabled.
     */
    private void handleSIMDisabledError() {
        // Non-cancelable dialog whose only button just closes it.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setMessage(getString(R.string.error_sim_disabled))
                .setCancelable(false)
                .setPositiveButton(R.string.error_login_unknown_btnok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing to do here, just close the dialog
                            }
                        }
                );

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Pending location requests are cancelled first so a late fix cannot overwrite the position
     * picked in the car finder activity.
     */
    private void openCarFinderWindow() {
        locationManager.removeUpdates(this);
        ((TicketOrderPreviewEmbedder) getActivity()).launchCarFinderActivityForResult(carfinderPosition, CARFINDER_REQUEST_CODE);
    }

    /**
     * A car finder result reads the position from the "carfinderPosition" extra and geocodes it
     * like a live fix. The location-enable result 1235 retries the request on OK; on any other
     * result it turns the switch off, which clears the car finder state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARFINDER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CarfinderPosition position = (CarfinderPosition) data.getSerializableExtra("carfinderPosition");
            LatLng latlng = new LatLng(position.getLatitude(), position.getLongitude());
            String address = CarfinderAddressLocator.getAddressDescriptionFromLocation(context, latlng);
            receivedCarFinderPosition(latlng, address);
        } else if (requestCode == 1235) {
            if (resultCode == Activity.RESULT_OK) {
                requestCarFinderPosition();
            } else {
                carfinderToggler.setChecked(false);
            }
        }

    }

    /**
     * Builds the SMS text from the city and zone SMS names, the option duration and type, and the
     * plate.
     */
    private String getSMSMessage() {
        return SMSHelper.getSMSForZone(
                city.getSmsName(), bookingOption.getDuration(), bookingOption.getType(), licensePlate, zone.getSmsName());
    }

    /**
     * Hides the business/private toggle when there is no user info or exactly one of the two
     * accounts exists (the XOR is true), and shows it when both exist. With neither account the
     * visibility is left as it was.
     */
    public void triggerUpdateUserInfoDisplay() {
        pp.open();

        userInfo = pp.loadUserInfo();

        if (userInfo == null ||
                (userInfo != null
                        && ((userInfo.getPrivateAccount() != null) ^ (userInfo.getBusinessAccount() != null)))) {
            mbtgPayboxToggle.setVisibility(View.GONE);
        } else if (userInfo.getPrivateAccount() != null && userInfo.getBusinessAccount() != null) {
/* In this case it should be possible to toggle between business and private payment
 * Code to perform this action is currently missing
*/
            mbtgPayboxToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks this fragment needs from its host: onClick starts the progress screen and asks
     * whether the booking creates a notification, and openCarFinderWindow opens the car finder for
     * a result. onAttach enforces the interface.
     */
    public interface TicketOrderPreviewEmbedder {
        void launchOrderProgressActivity();
        void launchCarFinderActivityForResult(CarfinderPosition position, int requestCode);
        void launchLocationSettings();
        boolean bookingCreatesNotification();
    }

    /**
     * Provider state changes are ignored; the enabled providers are read only when a position is
     * requested.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
