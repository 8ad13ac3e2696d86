/*
 * Shows a summary of a pending parking ticket booking (plate, city, zone, duration, price, payment
 * method) and submits it as a background booking job. onCreate reads the arguments written by
 * newInstance and resolves them against the stored city configuration into city, zone and
 * bookingOption. onCreateView binds the views, and onResume fills the texts and the price that a
 * later submit sends. An optional car finder switch gets one location fix, or a position chosen in
 * the host's car finder screen, into carFinderPosition, which goes out with the booking request.
 * The host activity must implement OrderPreviewHost, and when RequestThrottle reports a repeated
 * failure, submit offers an SMS instead of the network request.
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

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.TicketOrderPreviewActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.BookingRequest;
import at.galvevio.android.libhandyparken.service.net.BookingService;
import at.galvevio.android.libhandyparken.utils.AddressLookup;
import at.galvevio.android.libhandyparken.utils.CityCrestUtils;
import at.galvevio.android.libhandyparken.utils.CityZoneUtils;
import at.galvevio.android.libhandyparken.utils.DateTimeUtils;
import at.galvevio.android.libhandyparken.utils.LocationSettingsHelper;
import at.galvevio.android.libhandyparken.utils.NetworkCheck;
import at.galvevio.android.libhandyparken.utils.RequestThrottle;
import at.galvevio.android.libhandyparken.utils.SimUtils;
import at.galvevio.android.libhandyparken.utils.TextFormatter;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;

import app.database.TicketDatabase;

import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import app.database.CityImageStore;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Acts as its own click, switch and location listener, so every callback is routed by comparing
 * the source view or request code. Later casts of getActivity() to OrderPreviewHost rely on the
 * check in onAttach.
 */
public class OrderPreviewFragment extends Fragment implements View.OnClickListener,
		android.widget.CompoundButton.OnCheckedChangeListener,
		LocationListener {
	/**
	 * All inputs go into the arguments bundle, so they survive recreation of the fragment. The
	 * keys written here must match the ones read back in onCreate.
	 */
	public static OrderPreviewFragment newInstance(String licensePlate,
											long cityId, long zoneId, long bookingOrderId,
											boolean isbusiness, String advacenBookingTime,
											boolean showCarFinder, String paymentMethodId) {

		/* Create ticket order preview */
		OrderPreviewFragment fragment = new OrderPreviewFragment();

		Bundle args = new Bundle();
		args.putString("licensePlate", licensePlate);
		args.putLong("cityId", cityId);
		args.putLong("zoneId", zoneId);
		args.putLong("bookingOrderId", bookingOrderId);
		args.putBoolean("isBusiness", isbusiness);
		args.putString("advancebooking", advacenBookingTime);
		args.putString("paymentMethod", paymentMethodId);
		args.putBoolean("showCarFinder", showCarFinder);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Tag passed to every Log call in this class.
	 */
	protected static final String logTag = "s";

	/**
	 * Request code for the host's car finder screen, whose result comes back through
	 * onActivityResult.
	 */
	private final static int REQ_CODE_CARFINDER = 8021;
	/**
	 * Used both as the location permission request code in onCheckedChanged and as the job id when
	 * enqueuing the booking work in onClick.
	 */
	private final static int REQ_CODE_SUBMIT = 1234;
	/**
	 * Request code for the location settings prompt raised by requestLocationUpdates when no
	 * provider is enabled.
	 */
	private final static int REQ_CODE_LOCATION_ENABLE = 1235;

	private TicketDatabase dataStore;

	private City city;
	/**
	 * Raw list of cities loaded in onCreate for the current test-user setting, used to look up
	 * city, zone and booking option.
	 */
	private List cityConfigs;
	private long cityId;
	private Zone zone;
	private long zoneId;
	private BookingOption bookingOption;
	private long bookingOrderId;
	private boolean isBusiness;
	private String licensePlate;
	/**
	 * Stays null until a fix or a car finder result arrives, and is reset to null when the switch
	 * is turned off, so a booking without car finder sends null.
	 */
	private CarfinderPosition carFinderPosition;

	private String advanceBooking;
	private String paymentMethod;

	/**
	 * Description of the stored license plate, loaded once in onCreate and appended to the plate
	 * text in onResume when it is not empty.
	 */
	private String description;

	private boolean showCarFinder;

	private UserInfo userInfo;

	private TextView priceText;
	private TextView zoneDescriptionText;
	private TextView informationText;
	private TextView zoneNameText;
	private TextView cityNameText;
	private TextView durationText;
	private TextView durationDescriptionText;
	private Button submitButton;
	private TextView licensePlateText;
	private View priceFrame;
	private ImageView priceInfoButton;
	private ImageButton carFinderInfoButton;
	private TextView carFinderAddressText;
	private Switch carFinderToggle;
	private TextView paymentMethodText;
	private LinearLayout paymentMethodContainer;

	/**
	 * Price variant chosen in onResume, with or without service fee, and sent with the booking in
	 * onClick, so onResume must run before submit.
	 */
	private BookingOptionPrice price;

	private Context context;

	private LocationManager locationManager;

	/**
	 * Time of the last accepted click, in elapsedRealtime milliseconds, used by onClick to drop
	 * repeated clicks.
	 */
	private long lastClickTime = 0;

    /**
     * Static, so the bitmap set by the last onCreateView is kept across instances of this
     * fragment.
     */
    static Bitmap backgroundBitmap;
	private com.google.android.material.button.MaterialButtonToggleGroup accountToggleGroup;
	private com.google.android.material.button.MaterialButton businessButton;
	private com.google.android.material.button.MaterialButton privateButton;

	private ImageView cityIcon;

    private LibHandyParkenApp app;

	private boolean canSubmit = true;

	/**
	 * Builds the SMS text for the fallback dialog from the city and zone SMS names, the option's
	 * duration and type and the plate; needs city, zone and bookingOption from onCreate.
	 */
	private String buildSmsBody() {
		return TextFormatter.formatEntry(
				city.getSmsName(),
				bookingOption.getDuration(),
				bookingOption.getType(),
				licensePlate,
				zone.getSmsName());
	}

	/**
	 * With no active SIM, shows the SIM dialog and returns. Otherwise Continue closes the host,
	 * opens its help screen and starts an SMS app with the prefilled booking text, while Cancel
	 * only closes the dialog.
	 */
	private void showSmsFallbackDialog() {
        if(!SimUtils.hasActiveSim(getActivity())) {
            showSimDisabledDialog();
            return;
        }
        final TicketOrderPreviewActivity activity = (TicketOrderPreviewActivity) getActivity();
        final String message = getString(StringIds.order_error_network_try_sms);
		new MaterialAlertDialogBuilder(activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(StringIds.order_error_button_continue, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						activity.openHelp();
						// Sends to the city's service number, falling back to the order_sms_to
						// string when the city has an empty or missing one.
						Uri uri = Uri.parse("smsto:" + (TextUtils.isEmpty(city.getServiceMsisdn()) ? getString(StringIds.order_sms_to) : city.getServiceMsisdn()));
						Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
						// Sets NEW_TASK because the host activity is finished just before this
						// start.
						smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						smsIntent.putExtra("sms_body", buildSmsBody());
						startActivity(smsIntent);
					}
				})
				.setNegativeButton(StringIds.order_error_button_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				})
				.create().show();
	}

	/**
	 * Shown only from showSmsFallbackDialog when no SIM is active; the OK button just dismisses
	 * it.
	 */
	private void showSimDisabledDialog() {
		new MaterialAlertDialogBuilder(getActivity())
				.setMessage(getString(StringIds.error_sim_disabled))
				.setCancelable(false)
				.setPositiveButton(StringIds.error_login_unknown_btnok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create().show();
	}

	/**
	 * Stops any pending location fix and asks the host to open its car finder screen with the
	 * current position, which may be null. Its result arrives in onActivityResult under
	 * REQ_CODE_CARFINDER.
	 */
	private void stopCarFinder() {
		locationManager.removeUpdates(this);
		((OrderPreviewHost) getActivity()).startCarFinder(carFinderPosition, REQ_CODE_CARFINDER);
	}

	/**
	 * Views and the stored position are only touched while isAdded() is true. Location updates stop in
	 * every case, so the first fix ends the search. A null address shows the "not available" text.
	 * Submit is re-enabled because onCheckedChanged disabled it while waiting for a fix.
	 */
	private void setCarFinderPosition(LatLng position, String address) {
        if (isAdded()) {
            if (address != null) {
                carFinderAddressText.setText(getString(StringIds.carfinder_address_approx, address));
            } else {
                carFinderAddressText.setText(getString(StringIds.carfinder_address_notavailable));
            }
            // Enable the carFinder Toggle button
            carFinderToggle.setEnabled(true);
            submitButton.setEnabled(true);
            carFinderPosition = new CarfinderPosition(position.latitude, position.longitude, address);
        }
        stopLocationUpdates();
	}

	/**
	 * Asks each enabled provider except the passive one for one update, so several fixes may be
	 * pending at once; the first one to arrive calls setCarFinderPosition, which removes them all.
	 * With no enabled provider, it asks the user to turn location on, and the answer comes back in
	 * onActivityResult.
	 */
	private void requestLocationUpdates() {
		List<String> providers = locationManager.getProviders(true);
		// A null provider list does nothing at all: no request and no settings prompt.
		if (providers != null) {
			providers.remove(LocationManager.PASSIVE_PROVIDER);
			if (providers.size() > 0) {
				for (String provider : providers) {
					locationManager.requestSingleUpdate(provider, this, null);
				}
			} else {
				Log.w(logTag, "Location services are not enabled");
				LocationSettingsHelper.requestLocationEnable(getActivity(), REQ_CODE_LOCATION_ENABLE);
			}
		}
	}

	/**
	 * Static help dialog for the car finder, closed by its only button.
	 */
	private void showCarFinderInfo() {
		MaterialAlertDialogBuilder dlgBuilder = new MaterialAlertDialogBuilder(context);
		dlgBuilder.setTitle(StringIds.carfinder_info_title)
		.setMessage(StringIds.carfinder_info_text)
		.setCancelable(true)
		.setPositiveButton(StringIds.carfinder_info_close, null);
		dlgBuilder.create().show();
	}

	/**
	 * Chooses the price variant the same way onResume does, then one of four texts by option type
	 * and fee-free state. For example, a STARTSTOP option without the fee-free feature gets the
	 * minimum price, ticket price, service fee and fee tax percent, with cent values passed
	 * through centToEur.
	 */
	private void showPriceInfo() {

		BookingOptionPrice bookingOptionPriceToDisplay;
		if(app.getFeatureManager().isServiceFeeFreeActive()) {
			bookingOptionPriceToDisplay = bookingOption.getPriceExclusiveServiceFee();
		} else {
			bookingOptionPriceToDisplay = bookingOption.getPriceInclusiveServiceFee();
		}

		String text;
		if(bookingOption.getType().equals("STARTSTOP")) {
			if(app.getFeatureManager().isServiceFeeFreeActive()) {
				text = getString(StringIds.orderpreview_priceinfopopup_priceannotation_startstop_no_servicefee,
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getMinPrice()),
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getTicketPriceCents())
				);
			} else {
				text = getString(StringIds.orderpreview_priceinfopopup_priceannotation_startstop,
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getMinPrice()),
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getTicketPriceCents()),
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getServiceFeeCents()),
					bookingOptionPriceToDisplay.getServiceFeeTaxPercent());
			}
		} else {
			if(app.getFeatureManager().isServiceFeeFreeActive()) {
				text = getString(StringIds.orderpreview_priceinfopopup_priceannotation_no_servicefee,
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getTicketPriceCents())
				);
			} else {
				text = getString(StringIds.orderpreview_priceinfopopup_priceannotation_inclusive_servicefee,
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getTicketPriceCents()),
					ParkingFormatter.centToEur(bookingOptionPriceToDisplay.getServiceFeeCents()),
					bookingOptionPriceToDisplay.getServiceFeeTaxPercent());
			}
		}

		// With the fee-free feature on, a note about the fee-free package is appended after
		// whichever price text was chosen.
		if(app.getFeatureManager().isServiceFeeFreeActive()) {
			text += getString(StringIds.orderpreview_priceinfopopup_priceannotation_servicefeefreepackage);
		}

		MaterialAlertDialogBuilder dlgBuilder = new MaterialAlertDialogBuilder(context);
		dlgBuilder.setMessage(text).setCancelable(true).setPositiveButton(StringIds.orderpreview_priceinfopopup_dismiss, null);
		dlgBuilder.create().show();
	}

	/**
	 * Null check because the manager is only set in onCreate, while this is also called from
	 * onStop and onClick.
	 */
	private void stopLocationUpdates() {
		if (locationManager != null) locationManager.removeUpdates(this);
	}

	// LifeCycle

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// The car finder returns its position as a serializable extra. It is reverse-geocoded here
		// and stored just like a live location fix.
		if (reqCode == REQ_CODE_CARFINDER && resCode == Activity.RESULT_OK) {
			CarfinderPosition carfinderPosition = (CarfinderPosition) data.getSerializableExtra("carfinderPosition");
			LatLng position = new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude());
			setCarFinderPosition(position, AddressLookup.getAddressText(context, position));
		} else if (reqCode == REQ_CODE_LOCATION_ENABLE) {
			if (resCode == Activity.RESULT_OK) {
				requestLocationUpdates();
			} else {
				carFinderToggle.setChecked(false);
			}
		}
	}

	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);

		// Kept as the context for dialogs, Glide and address lookups, because later callbacks use
		// it instead of getActivity().
		context = activity;
		// Failing here at attach time means the later casts to OrderPreviewHost cannot fail.
		if (!(activity instanceof OrderPreviewHost)) {
			throw new RuntimeException("Activity that embeds OrderPreviewFragment needs to implement " + OrderPreviewHost.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

		Bundle arguments = getArguments();
		licensePlate = arguments.getString("licensePlate");
		cityId = arguments.getLong("cityId");
		zoneId = arguments.getLong("zoneId");
		bookingOrderId = arguments.getLong("bookingOrderId");
		isBusiness = arguments.getBoolean("isBusiness");
		advanceBooking = arguments.getString("advancebooking");
		paymentMethod = arguments.getString("paymentMethod");
		showCarFinder = arguments.getBoolean("showCarFinder");

        app = (LibHandyParkenApp) getActivity().getApplication();
		dataStore = app.getDatabase();
		// The store is opened before any read; updateAccountToggleVisibility opens it again before
		// its own read.
		dataStore.open();
		// The plate must exist in the store. Its description is shown next to the plate in onResume.
		description = dataStore.getLicensePlateByNumber(licensePlate).getDescription();

        // The three lookups chain: the zone is found in the city and the option in the zone. A
        // decode error shows a toast and finishes the activity, leaving city or zone null, so
        // onCreateView then returns no view and onResume returns early.
        try {
            cityConfigs = dataStore.getCities(app.getFeatureManager().isTestUser());
            city = CityZoneUtils.findCityById(cityConfigs, cityId);
            zone = CityZoneUtils.findZoneById(city, zoneId);
            bookingOption = CityZoneUtils.findBookingOption(zone, bookingOrderId);
        } catch (EntityException ex) {
            Log.e(logTag, "An error occured while decoding the stored city config", ex);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException ex) {
            Log.e(logTag, "An error occured while decoding the stored city config", ex);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

		// A retained instance keeps its fields across configuration changes, so this loading runs
		// once per fragment and not on each rotation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// No view is built when the lookup in onCreate failed.
		if (city == null || zone == null) {
			return null;
		}

		View v =  inflater.inflate(R.layout.fragment_orderpreview, container, false);

		accountToggleGroup =(com.google.android.material.button.MaterialButtonToggleGroup) v.findViewById(ViewIds.ticket_order_preview_btn_paybox_group);
		businessButton = (com.google.android.material.button.MaterialButton) v.findViewById(ViewIds.ticket_order_preview_btn_business);
		privateButton = (com.google.android.material.button.MaterialButton) v.findViewById(ViewIds.ticket_order_preview_btn_private);

		// The buttons are enabled only while their checked state is set from the business mode
		// setting, then disabled again, so they show the mode but cannot change it.
		businessButton.setEnabled(true);
		privateButton.setEnabled(true);

		if(((LibHandyParkenApp)getActivity().getApplication()).getSettings().isBusinessMode()){
			businessButton.setChecked(true);
			privateButton.setChecked(false);
		}else{
			businessButton.setChecked(false);
			privateButton.setChecked(true);
		}

		businessButton.setEnabled(false);
		privateButton.setEnabled(false);


		licensePlateText = (TextView) v.findViewById(ViewIds.licenseplate_number);
		cityNameText = (TextView) v.findViewById(ViewIds.city_name);
		cityIcon = (ImageView) v.findViewById(ViewIds.city_icon);
		zoneNameText = (TextView) v.findViewById(ViewIds.zone_name);
		zoneDescriptionText = (TextView) v.findViewById(ViewIds.zone_description);
		durationText = (TextView) v.findViewById(ViewIds.orderpreview_duration);
		durationDescriptionText = (TextView) v.findViewById(ViewIds.orderpreview_durationdescription);
		submitButton = (Button) v.findViewById(ViewIds.orderpreview_submit);
		// City id 99 gets its own submit label. For STARTSTOP options, onResume replaces this label
		// again.
		submitButton.setText(city.getId() == HPIPConstants.CITY_ID_VIENNA ? StringIds.orderpreview_submit_vienna : StringIds.orderpreview_submit_elsewhere);
		priceFrame = v.findViewById(ViewIds.orderpreview_priceframe);
		priceInfoButton = (ImageView) v.findViewById(ViewIds.orderpreview_price_btninfo);
		Bitmap bitmap = null;
		// With price rendering method 0 there is no info icon and the price frame does not react
		// to clicks; any other value makes the frame open showPriceInfo.
		if (zone.getPriceRenderingMethod() == 0) {
			priceInfoButton.setVisibility(View.GONE);
			priceFrame.setOnClickListener(null);
		} else {
			priceInfoButton.setVisibility(View.VISIBLE);
			priceFrame.setOnClickListener(this);
		}
		priceText = (TextView) v.findViewById(ViewIds.orderpreview_price);

		ViewGroup carFinderFrame = (ViewGroup) v.findViewById(ViewIds.orderpreview_carfinder_frame);
		carFinderInfoButton = (ImageButton) v.findViewById(ViewIds.orderpreview_carfinder_btninfo);
		// The switch and address views are only bound when the car finder is shown, so
		// carFinderToggle and carFinderAddressText stay null otherwise.
		if (showCarFinder) {
			carFinderFrame.setVisibility(View.VISIBLE);
			carFinderToggle = (Switch) v.findViewById(ViewIds.orderpreview_carfinder_toggle);
			carFinderAddressText = (TextView) v.findViewById(ViewIds.orderpreview_carfinder_address);
			carFinderToggle.setOnCheckedChangeListener(this);
			carFinderInfoButton.setOnClickListener(this);
			carFinderAddressText.setOnClickListener(this);
		} else {
			carFinderFrame.setVisibility(View.GONE);
		}

		paymentMethodText = (TextView) v.findViewById(ViewIds.order_preview_payment_method);
		paymentMethodContainer = (LinearLayout) v.findViewById(ViewIds.order_preview_payment_method_container);

		// The Vienna city id hides the payment method row; any other city shows the name of the
		// stored payment method with the id from the arguments.
		if(city.getId() == HPIPConstants.CITY_ID_VIENNA){
			paymentMethodText.setText("");
			paymentMethodContainer.setVisibility(View.GONE);
		} else {
			paymentMethodText.setText(dataStore.getPaymentMethodById(paymentMethod).getName());
			paymentMethodContainer.setVisibility(View.VISIBLE);
		}

		informationText = (TextView) v.findViewById(ViewIds.orderpreview_information);

		submitButton.setOnClickListener(this);

        // A stored city image becomes the background. If there is none, or reading it throws
        // IOException, the city's bundled background resource is used, and bitmap stays null in
        // both of these cases.
        if (CityImageStore.hasCityImage(cityId, getActivity())) {
            try {
                bitmap = CityImageStore.loadCityImage(cityId, getActivity());
                v.findViewById(ViewIds.root).setBackgroundDrawable(new BitmapDrawable(bitmap));
            } catch (IOException e) {
                v.findViewById(ViewIds.root).setBackgroundResource(CityCrestUtils.getCityBackgroundRes(cityId));
            }
        } else {
            v.findViewById(ViewIds.root).setBackgroundResource(CityCrestUtils.getCityBackgroundRes(cityId));
        }

        if(backgroundBitmap != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Freeing previously used bitmap, ");
            sb.append(backgroundBitmap);
            sb.append(" ");
            sb.append(backgroundBitmap.getByteCount());
        }
        // Replaces the shared bitmap with this view's one, or with null when the resource fallback
        // was used.
        backgroundBitmap = bitmap;
		return v;
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		// Only the location permission asked for in onCheckedChanged is handled here; a denial
		// turns the switch off again.
		if (requestCode == REQ_CODE_SUBMIT) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				requestLocationUpdates();
			} else {
				carFinderToggle.setChecked(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A null view means onCreateView returned nothing because the city or zone lookup failed.
		if (getView() == null) {
			return;
		}

		updateAccountToggleVisibility();

		// GA

        app.getAnalytics().setScreenName("Buchungszusammenfassung", GA.TrackerName.LOCAL_TRACKER);

		// license plate text
		if (description.isEmpty()) {
			licensePlateText.setText(licensePlate);
		} else {
			licensePlateText.setText(licensePlate + " - " + description);
		}

		cityNameText.setText(city.getName());

        // The cities are read again only for the icon URL. If decoding fails the error is only
        // logged, and the city loaded in onCreate supplies the URL.
        List cityConfigs = null;
        try {
            cityConfigs = dataStore.getCities(app!=null && app.getFeatureManager().isTestUser());
        } catch (EntityException e) {
            Log.e(logTag, "An error occured while decoding the stored city config", e);
        } catch (JSONException e) {
            Log.e(logTag, "An error occured while decoding the stored city config", e);
        }
        String cityIconUrl = (cityConfigs != null ? CityZoneUtils.findCityById(cityConfigs, cityId) : city).getImageUrl();

		Glide.with(context).load(cityIconUrl)
				.into(cityIcon);

		zoneNameText.setText(zone.getName());
		zoneDescriptionText.setText("");

		// Picks the price without service fee when the fee-free feature is active, otherwise the
		// one with the fee included; this is the value that submit sends.
		price = app.getFeatureManager().isServiceFeeFreeActive() ? bookingOption.getPriceExclusiveServiceFee() : bookingOption.getPriceInclusiveServiceFee();

		String priceDescription = "";
		// STARTSTOP options show a minute range. For example, a minute unit of 5 with a minimum of
		// 15 and a maximum of 180 gives the minute-steps text for 5, then "15-180" and the minute
		// unit word; a unit of 1 uses the exact-minutes text.
		if (bookingOption.getType().equals("STARTSTOP")) {

			// Start/stop logic
			// display minutes as range

			StringBuilder startStopText = new StringBuilder();

			priceDescription = app.getResources().getString(StringIds.parkingformatter_price_startstop) + " ";

			if (zone.getMinuteUnit() == 1) {
				startStopText.append(app.getResources().getString(StringIds.exact_minutes));
				startStopText.append(" ");
			} else {
				startStopText.append(app.getResources().getString(StringIds.ticket_order_preview_minute_steps, zone.getMinuteUnit()));
				startStopText.append(" ");
			}
			startStopText.append(bookingOption.getMinDuration());
			startStopText.append("-");
			startStopText.append(bookingOption.getDuration());
			startStopText.append(" ");
			startStopText.append(app.getResources().getString(StringIds.bookingoption_unit_minute));

			submitButton.setText(StringIds.orderpreview_submit_startstop);
			durationText.setText(startStopText.toString());

			durationDescriptionText.setVisibility(View.GONE);

		} else {
			ParkingFormatter.BookingOptionTextualization parts = ParkingFormatter.formatBookingOption(getActivity(), bookingOption);
			durationText.setText(parts.value + " " + parts.unit);

			// Without an advance booking time the start shows the "now" text, so the description
			// line is always visible in this branch.
			String duration = advanceBooking;
			if (duration == null) {
				duration = context.getString(StringIds.ticket_order_starttime_now);
			}
			durationDescriptionText.setVisibility(duration != null ? View.VISIBLE : View.GONE);
			if (duration != null) {
				DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
				// a booking date is set and the start time came from the arguments
				if( TicketOrderFragment.bookingDate != null && duration.equals(advanceBooking)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("TicketOrderPreviewFragment bookingDate minutes: ");
                    sb.append(TicketOrderFragment.bookingDate.getMinutes());
					if ( TicketOrderFragment.bookingForTomorrow) {
						duration = getString(StringIds.ticket_order_tomorrow) + ", " + formatter.format(new Date(TicketOrderFragment.bookingDate.getTime() + 86400000L)) + " " + duration;
					} else {
						duration = getString(StringIds.ticket_order_today) + ", " + formatter.format(TicketOrderFragment.bookingDate) + " " + duration;
					}
				}
				durationDescriptionText.setText(duration);
			}
            // Sets a static flag read by TicketOrderFragment; it is set only for options that are
            // not STARTSTOP.
            TicketOrderFragment.resetTimeOnResume = true;
		}

		// Only STARTSTOP options get the price prefix text, because priceDescription stays empty
		// for all others.
		priceText.setText(priceDescription + ParkingFormatter.formatPrice(app, bookingOption));

		// Information
		if (TextUtils.isEmpty(zone.getDescription())) {
			informationText.setVisibility(View.GONE);
		} else {
			// The zone description is rendered as HTML, and the view is hidden when the
			// description is empty or null.
			informationText.setText(Html.fromHtml(zone.getDescription()));
			informationText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops pending location requests whenever the fragment stops, so no fix arrives while it
		// is not visible.
		stopLocationUpdates();
	}

	/**
	 * Reads the user info on each resume. With no user info, or exactly one of the private and
	 * business accounts, the toggle group is hidden; with both accounts it is shown; with neither
	 * account it keeps its current visibility.
	 */
	public void updateAccountToggleVisibility(){

		dataStore.open();
		userInfo = dataStore.getUserInfo();

        if (userInfo == null || (userInfo.getPrivateAccount() != null) != (userInfo.getBusinessAccount() != null)) {
            accountToggleGroup.setVisibility(View.GONE);
        } else {
            if (userInfo.getPrivateAccount() != null && userInfo.getBusinessAccount() != null){
                accountToggleGroup.setVisibility(View.VISIBLE);
            }
        }
	}
	// Listeners

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        app.getAnalytics()
        .sendEvent(GA.createEvent("Buchen", "Carfinder aktivieren/deaktivieren",
				null, isChecked ? 1L : 0L), GA.TrackerName.LOCAL_TRACKER);
		// Without the fine location permission this only asks for it, and the updates start in
		// onRequestPermissionsResult, so in that path the waiting text is not shown and submit
		// stays enabled.
		if (isChecked) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_CODE_SUBMIT);
			} else {
				requestLocationUpdates();
				carFinderAddressText.setText(StringIds.carfinder_locationinprogress);
				// Submit stays disabled until setCarFinderPosition gets a fix, so a booking is not
				// sent while the position is still pending.
				submitButton.setEnabled(false);
			}
		} else {
			// Turning off cancels pending fixes, clears the position and enables submit again.
			locationManager.removeUpdates(this);
			carFinderAddressText.setText(StringIds.carfinder_hint);
			carFinderPosition = null;
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		// workaround for 'double-click' listener calls
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if (view == priceFrame) {
			showPriceInfo();
		} else if (view == submitButton) {
            // The order of checks decides the message: no SIM and no network gives the SIM toast,
            // and network off with a SIM gives the data connection toast.
            if(!SimUtils.hasActiveSim(getActivity()) && !NetworkCheck.isConnected(getActivity())) {
                Toast.makeText(getActivity(), StringIds.error_sim_disabled, Toast.LENGTH_LONG).show();
                return;
            }
            if(!NetworkCheck.isConnected(getActivity())) {
                Toast.makeText(getActivity(), StringIds.error_data_connection_disabled, Toast.LENGTH_LONG).show();
                return;
            }
			// Only reached with a network connection; when the throttle reports a repeated failure
			// the request is not sent, and the SMS fallback dialog is offered instead.
			if(RequestThrottle.isRepeatedFailure()) {
                showSmsFallbackDialog();
            } else {
                // Pending location fixes are stopped so carFinderPosition does not change after
                // the request is built.
                stopLocationUpdates();
                ((OrderPreviewHost) getActivity()).showBookingProgress();
                // The start time is parsed from the advance booking string with the tomorrow flag
                // set by TicketOrderFragment.
                final Date dateTime = DateTimeUtils.parseTime(advanceBooking, TicketOrderFragment.bookingForTomorrow);
                Intent req = BookingRequest.createBookingIntent(getActivity(), isBusiness, cityId, zoneId,
                        zone.getSmsName(), bookingOrderId, bookingOption.getDuration(),
                        bookingOption.getType(), licensePlate, dateTime, carFinderPosition, price,
                        ((OrderPreviewHost) getActivity()).isTicketAllowed(), false, paymentMethod);
                // The booking runs in BookingService as enqueued work; this fragment does not wait
                // for its result.
                JobIntentService.enqueueWork(getActivity(), BookingService.class, REQ_CODE_SUBMIT, req);
            }
		} else if (view == carFinderInfoButton) {
			showCarFinderInfo();
		} else if (view == carFinderAddressText) {
			if (!carFinderToggle.isChecked()) {
				carFinderToggle.setChecked(true);
			} else {
				stopCarFinder();
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every provider fix goes through the same path as a car finder result: reverse geocoding,
		// then setCarFinderPosition, which also stops all further updates.
		LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
		setCarFinderPosition(position, AddressLookup.getAddressText(context, position));
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * The host activity must implement this; onAttach throws when it does not.
	 */
	public interface OrderPreviewHost {

		void showBookingProgress();

		/**
		 * The result must come back to this fragment's onActivityResult with the given request id
		 * and a "carfinderPosition" extra.
		 */
		void startCarFinder(CarfinderPosition carfinderPosition, int requestId);

		/**
		 * Its answer is passed into the booking intent on each submit.
		 */
		boolean isTicketAllowed();
	}
}
