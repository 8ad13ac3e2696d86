/*
 * Runs the ticket booking screen: the user picks a license plate, city, zone, booking option and
 * start time, sees price, balance and payment method, and submits an order that the host activity
 * places through TicketOrderHost. On each resume, reloadStoredState and restoreState rebuild the
 * selections from the ticket database and preferences with listeners detached. User changes are
 * written back through saveBookingSelection and the payment spinner listener. Selection callbacks
 * run from city to zone to booking options to the price and start-time labels, and the
 * cityJustLoaded and cityLoadPending flags tell restore-driven selections from user ones. Local
 * broadcasts and a handler timer refresh user info, city config and the active-tickets banner,
 * while the registration, email, news and migration banners depend on preferences and remote
 * config.
 */
package at.galvevio.android.libhandyparken.fragments.ticket;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapters.BookingOptionAdapter;
import app.adapters.BookingOptionPagerAdapter;
import app.adapters.CitySpinnerAdapter;
import app.adapters.LicensePlateSpinnerAdapter;
import app.adapters.NewsListAdapter;
import at.galvevio.android.libhandyparken.adapters.ZoneSpinnerAdapter;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.EpMigrationActivity;
import at.galvevio.android.libhandyparken.activities.PayWithMobileBillActivity;
import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.activities.TopUpCreditActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.BookingOptionPrice;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.FeatureManager;
import at.galvevio.android.libhandyparken.entities.FormattedTextItem;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.TicketPaymentMethod;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.BillingService;
import at.galvevio.android.libhandyparken.service.net.CityConfigService;
import at.galvevio.android.libhandyparken.service.net.TransactionService;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;
import at.galvevio.android.libhandyparken.service.net.VerificationEmailService;
import at.galvevio.android.libhandyparken.uielement.CitySelectionSpinner;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;
import at.galvevio.android.libhandyparken.utils.CityCrestUtils;
import at.galvevio.android.libhandyparken.utils.CityZoneUtils;
import at.galvevio.android.libhandyparken.utils.DateTimeUtils;
import at.galvevio.android.libhandyparken.utils.TicketUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.database.TicketDatabase;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import at.galvevio.android.libhandyparken.wear.WearSyncPhoneService;

import org.joda.time.LocalDateTime;
import org.json.JSONException;

import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

import app.prefs.AppPreferences;

import at.galvevio.android.libhandyparken.dialog.CustomTimePickerDialog;

import at.galvevio.android.libhandyparken.uielement.SwipeDismissTouchListener;

import app.webview.CscWebView;

/**
 * Implements its own listeners, so view clicks, spinner selections, animation events, the time
 * picker result and city list taps all arrive in this one object; each callback tells its sources
 * apart by comparing the view or parent with stored fields. The host activity must implement
 * TicketOrderHost, which onAttach checks.
 */
public class TicketOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        Animation.AnimationListener, TimePickerDialog.OnTimeSetListener, CitySpinnerAdapter.OnCityClickListener {
    private static final String LOG_TAG = TicketOrderFragment.class.getSimpleName();
    // Navigation Handler
    private FragmentManager fragmentManager;

    // Persistence
    private WearSyncPhoneService tracker;

    // LibHandyParken App
    private LibHandyParkenApp app;
    /**
     * Settings object from the app. It holds the last selected plate, city, zone, booking option
     * and payment method, the business mode, and the favourite and migration-prompt sets that
     * restore the screen.
     */
    private AppPreferences ticketPreferences;

    // Database
    private TicketDatabase ticketStore;

    // Adapters
    private BookingOptionPagerAdapter durationAdapter;
    /**
     * Rebuilt on every updatePaymentMethods call over availablePaymentMethods. It stays null until
     * the first call, which onCitySelectedId checks before reading the spinner.
     */
    ArrayAdapter paymentMethodAdapter;

    private ZoneSpinnerAdapter zoneAdapter;
    private LicensePlateSpinnerAdapter licensePlateAdapter;

    private CitySpinnerAdapter cityAdapter;
    private CitySelectionSpinner citySpinner;

    // Data Lists
    private List<City> cities;
    /**
     * Methods offered for the selected city, replaced by each updatePaymentMethods call. The order
     * button treats an empty list as having no payment method, except in the CITY_ID_VIENNA city,
     * where it orders anyway.
     */
    List availablePaymentMethods = new ArrayList<>();
    private List<LicensePlate> licensePlates;
    /**
     * Loaded in restoreState. onFavoriteClick toggles ids in this set, then writes it back to
     * preferences and syncs it to the watch.
     */
    private Set<Long> favouriteCityIds;
    private City selectedCity;

    // Runners and helper/receiver
    private Handler handler;
    /**
     * Created in onCreate. Each run refreshes the banner and, through refreshTicketViews, posts
     * itself again for the next ticket to expire; scheduleDueTicketRunner posts it and onPause
     * removes it.
     */
    private Runnable dueTicketRunner;
    /**
     * Posted one second after onResume starts restoring, so later selection callbacks count as
     * user input even if none of the clearing paths in onItemSelected has run.
     */
    private final Runnable loadFlagsReset = new Runnable() {
        public void run() {
            cityJustLoaded = false;
            cityLoadPending = false;
        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only reach a resumed
     * fragment. Each action triggers a narrow refresh: user info reloads the accounts and balance,
     * and a city config update saves the current selection first so reloadStoredState restores
     * what is on screen rather than older stored ids.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared as literals; the filter built in onResume decides which of them
            // can arrive.
            if (intent.getAction().equals("UpdateUserInfo")) {
                refreshUserInfo();
            } else if (CityConfigService.CityConfigBroadcasts.isCityConfigUpdate(intent)) {
                saveBookingSelection();
                reloadStoredState();
            } else if (intent.getAction().equals("UpdateCityFavourites")) {
                reloadStoredState();
            } else if (intent.getAction().equals("LoadTransactionsSuccess")) {
                refreshActiveTickets();
            } else if (intent.getAction().equals("SaveSelfCare")) {
                reloadStoredState();
            }
        }
    };
    /**
     * Handles the "OrderTicket" broadcast: refreshes the banner and arms the due-ticket timer so
     * it also covers the newly ordered ticket.
     */
    protected BroadcastReceiver orderReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshActiveTickets();
            scheduleDueTicketRunner();
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // The price is refreshed first because updatePriceDisplay resets the start-time label to
        // "now". updateStartTimeDisplay must follow to show the advance time again; it also clears
        // that time when the new option does not allow advance booking.
        public void onPageSelected(int position) {
            updatePriceDisplay(durationAdapter.getBookingOption(position));
            updateDurationArrows(position, durationAdapter.getCount());
            updateStartTimeDisplay(advanceHour, advanceMinute, isAdvanceBookingEnabled());
        }
    };

    private MaterialButtonToggleGroup paymentToggleGroup;
    private MaterialButton businessButton;
    private MaterialButton privateButton;

    /**
     * Set by updatePaymentMethods when the stored payment method is not offered for the city. The
     * next spinner selection then turns the text to the warning colour, shows a snackbar and
     * clears the flag.
     */
    private boolean paymentMethodChanged;
    private LinearLayout paymentMethodContainer;
    private ConstraintLayout viennaBalanceFrame;
    private TextView viennaBalanceText;
    private ImageButton topUpButton;
    private RelativeLayout epMigrationContainer;
    private TextView epMigrationDate;

    /**
     * Static, so the value is shared by every instance. updateBookingDate writes it and
     * onCreateView resets it to false.
     */
    public static boolean bookingForTomorrow;

    /**
     * Reference date for the start-time label; null makes updateBookingDate take the current date.
     * The picker's cancel handler sets it back to null.
     */
    public static Date bookingDate;
    /**
     * Builds the booking day text; the booking day moves to tomorrow if the chosen start time has already passed today.
     * @param valueChange is used to differentiate between a time change while the time Picker is open, and a time change after reopening the Time Picker
     */
    private void updateBookingDate(boolean valueChange) {
        // Select current date if new booking date should be shown or after booking
        if(bookingDate == null || valueChange) bookingDate = new Date();
        // Pattern for the day label, with two-digit day and month followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        // The day stays today when the chosen time is not before now at minute precision. With now
        // at 10:30, a start of 10:30 or 11:00 stays today, while 10:15 or 09:00 moves to tomorrow.
        // Date.getHours and getMinutes read the default time zone.
        if((advanceHour > bookingDate.getHours() ) || (advanceHour == bookingDate.getHours() && advanceMinute >= bookingDate.getMinutes()))
        {
            // valueChange picks the separator: ", " for the one-line picker title, ",\n" for the
            // two-line date label under the start time.
            if(valueChange)
            {
                bookingDayText = getString(StringIds.ticket_order_today) + ", " + sdf.format(bookingDate);
            } else {
                bookingDayText = getString(StringIds.ticket_order_today) + ",\n" + sdf.format(bookingDate);
            }
            bookingForTomorrow = false;
        } else {
            // Shifts by 24 hours only to format tomorrow's date into the label. The subtraction
            // below puts bookingDate back on the original day, so repeated calls do not keep
            // advancing it.
            bookingDate = new Date(bookingDate.getTime() + 1000 * 60 * 60 * 24);
            if(valueChange)
            {
                bookingDayText = getString(StringIds.ticket_order_tomorrow) + ", " + sdf.format(bookingDate);
            } else {
                bookingDayText = getString(StringIds.ticket_order_tomorrow) + ",\n" + sdf.format(bookingDate);
            }

            bookingForTomorrow = true;
            bookingDate = new Date(bookingDate.getTime() - (1000 * 60 * 60 * 24));
        }
    }

    /**
     * Method id kept across city switches. onCitySelectedId and onPrivateSelected copy the
     * spinner's current method here before the list is rebuilt, and reloadStoredState seeds it
     * from preferences.
     */
    String selectedPaymentMethodId = "";
    private Spinner paymentMethodSpinner;

    /**
     * Chosen advance start; -1 in either field means the booking starts now. onSaveInstanceState
     * saves both and onCreate reads them back.
     */
    private int advanceHour, advanceMinute;
    private String bookingDayText;
    /**
     * Static flags shared by instances. onResume passes them to the city and zone adapters as
     * selection hints, and user selections or submitOrder reset them to false.
     */
    transient static boolean skipLicensePlateReset;
    transient static boolean skipZoneReset;
    // set while the stored state is restored in onResume
    transient boolean cityJustLoaded = false;
    /**
     * Together with cityJustLoaded, marks the window after onResume starts restoring.
     * onItemSelected uses both flags to tell restore-triggered selections from user ones.
     */
    transient boolean cityLoadPending = false;
    private Spinner licensePlateSpinner;
    private Spinner zoneSpinner;
    private TogglingViewPager durationPager;
    private TextView activeTicketsText;
    private ImageView paymentSelectArrow;
    private TextView priceText;
    private TextView priceAnnotation;
    private TextView paymentSettingsText;
    private ImageView nextDurationArrow;
    private ImageView previousDurationArrow;
    private ImageButton openMapButton, openMapNibbleButton;
    private ImageView cityInfoArrow, cityInfoButton;
    private ImageView licensePlateArrow;
    private ImageView zoneArrow;
    private ImageView cityImage, cityImageBlurred;

    private LinearLayout newsContainer;
    private ListView newsListView;

    private TextView newsHeaderText;
    private View contentFrame;
    private Animation fadeOutAnimation, fadeInAnimation;

    // view elements
    private Button orderButton;
    private TextView startTimeText, startDateText;
    private ImageButton chooseStartTimeButton;
    private View activeTicketsBanner;
    private FrameLayout rootFrame;
    private FrameLayout noPaymentMethodFrame;
    private ConstraintLayout completeRegistrationContainer;
    private ConstraintLayout confirmEmailContainer;
    private UserInfo userInfo;
    private boolean awaitingFirstAnimation = true;
    /**
     * Pager index chosen by restoreState. setBookingOptions uses it once, and only when it is
     * above 0, so a later adapter swap keeps the restored duration.
     */
    private int pendingDurationIndex = -1;
    /**
     * Static request to drop the advance start time on the next onResume; cleared once applied.
     */
    public static boolean resetTimeOnResume;
    private TextView completeRegistrationInfo;
    private Button completeRegistrationButton, completeRegistrationLaterButton;
    private Button confirmEmailButton, confirmEmailLaterButton;
    private Button newsSeenButton, showAllNewsButton;
    private ImageButton addLicensePlateButton;
    /**
     * Request code for PayWithMobileBillActivity; onActivityResult only submits the order for this
     * code together with RESULT_OK.
     */
    private static final int PAY_WITH_MOBILE_BILL_REQUEST = 1223;
    /**
     * Set when the private button is chosen. It suppresses the changed-method notice in
     * updatePaymentMethods, which clears it at the end of the call.
     */
    private boolean privatePaymentChosen = false;
    /**
     * Set by reloadStoredState before restoring. Like privatePaymentChosen, it suppresses the
     * changed-method notice for a single updatePaymentMethods call.
     */
    private boolean paymentRefreshPending = false;
    private View rootView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues the order once the mobile-bill screen returns successfully; any other result
        // leaves the screen without ordering.
        if (requestCode == PAY_WITH_MOBILE_BILL_REQUEST && resultCode == Activity.RESULT_OK)
            submitOrder();
    }

    /**
     * Maps the pager position to arrow states. A single option (position 0, count 1) dims both
     * arrows, the first of several dims only the left, the last dims only the right, and position
     * 2 of 5 lights both.
     */
    protected void updateDurationArrows(int position, int count) {
        if (position == 0 && position >= (count - 1)) {
            setArrowsEnabled(false, false);
        } else if (position == 0) {
            setArrowsEnabled(false, true);
        } else if (position >= (count - 1)) {
            setArrowsEnabled(true, false);
        } else {
            setArrowsEnabled(true, true);
        }
    }

    /**
     * Activity captured in onAttach; onCreateView and the payment handlers read application
     * settings through it.
     */
    Activity hostActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        hostActivity = activity;
        // Stops early if the host does not implement TicketOrderHost, because the fragment casts
        // getActivity() to that interface throughout.
        if (!(activity instanceof TicketOrderHost)) {
            throw new RuntimeException("Activity that embeds LoginEmbedder needs to implement " + TicketOrderHost.class.getSimpleName());
        }
    }

    /**
     * Shows the banner only when the store returns recent tickets. Inside it, text and tint depend
     * on the tickets still running at this moment: none gives the neutral colour, some give the
     * good colour, and a ticket close to its end switches to the warning colour and text. Singular
     * or plural strings follow the count.
     */
    protected void refreshActiveTickets() {
        long now = System.currentTimeMillis();

        List<Ticket> activeTickets;
        activeTickets = ticketStore.getRecentTickets(10l);
        int noActiveTickets = activeTickets.size();

        if (noActiveTickets > 0) {
            activeTicketsText.setVisibility(View.VISIBLE);
            activeTicketsBanner.setVisibility(View.VISIBLE);

            String lastBookedTicketsText;
            // The list is replaced with tickets still running at now, so the counts and colours
            // below leave out the expired tickets that only made the banner visible.
            activeTickets = ticketStore.getNonEmptyTickets(now);
            Drawable backgroundDrawable = getResources().getDrawable(R.drawable.ticket_bottom);
            Drawable bannerDrawable = getResources().getDrawable(R.drawable.bg_current_ticket_banner);

            if (activeTickets.size() > 0) {
                // Ascending end time, so index 0 is the next ticket to expire.
                Collections.sort(activeTickets, (o1, o2) -> compareByEndTime(o1, o2));
                Ticket exp = activeTickets.get(0);
                // The list is sorted by ascending end time, so index 0 ends first. TICKET_ENDING_SOON_TIMESPAN is 10
                // minutes: if that ticket ends within it, the warning colour and text are used.
                if (exp.getEndTime().getTime() - System.currentTimeMillis() < HPIPConstants.TICKET_ENDING_SOON_TIMESPAN) {

                    if (activeTickets.size() == 1)
                        lastBookedTicketsText = getString(StringIds.ticket_order_active_tickets_marked_for_expiry_singular);
                    else
                        lastBookedTicketsText = getString(StringIds.ticket_order_active_tickets_marked_for_expiry_plural);

                    activeTicketsText.setText(Html.fromHtml(lastBookedTicketsText));
                    backgroundDrawable.setColorFilter(getResources().getColor(R.color.state_ugly),
                            PorterDuff.Mode.SRC_ATOP);
                    bannerDrawable.setColorFilter(getResources().getColor(R.color.state_ugly),
                            PorterDuff.Mode.SRC_ATOP);

                } else {
                    if (activeTickets.size() == 1)
                        lastBookedTicketsText = getString(StringIds.ticket_order_active_tickets_singular);
                    else
                        lastBookedTicketsText = getString(StringIds.ticket_order_active_tickets_plural, activeTickets
                                .size());

                    activeTicketsText.setText(Html.fromHtml(lastBookedTicketsText));
                    backgroundDrawable.setColorFilter(getResources().getColor(R.color.state_good),
                            PorterDuff.Mode.SRC_ATOP);
                    bannerDrawable.setColorFilter(getResources().getColor(R.color.state_good),
                            PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                lastBookedTicketsText = getString(StringIds.ticket_order_active_tickets_none);
                activeTicketsText.setText(Html.fromHtml(lastBookedTicketsText));
                backgroundDrawable.setColorFilter(getResources().getColor(R.color.last_booked_ticket_banner),
                        PorterDuff.Mode.SRC_ATOP);
                bannerDrawable.setColorFilter(getResources().getColor(R.color.last_booked_ticket_banner),
                        PorterDuff.Mode.SRC_ATOP);
            }
            // The tinted drawables become backgrounds only after one of the branches above has set
            // their colour filter.
            activeTicketsText.setBackground(backgroundDrawable);
            activeTicketsBanner.setBackground(bannerDrawable);
        } else {
            activeTicketsText.setVisibility(View.GONE);
            activeTicketsBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        at.galvevio.android.libhandyparken.utils.AppPreferences prefs = at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;

        // Both flags only feed the log lines below.
        boolean hasEmail = !TextUtils.isEmpty(prefs.getLoggedInEmailUser());
        boolean hasEmailPrefs = !prefs.isUserVerified();
        LibHandyParkenApp.getInstance().log("is email user: " + hasEmail);
        LibHandyParkenApp.getInstance().log("is unverified: " + hasEmailPrefs);
        LibHandyParkenApp.getInstance().hasAccessToken();

        // Navigation
        this.fragmentManager = getChildFragmentManager();

        tracker = WearSyncPhoneService.createInstance(getActivity());
        // Preferences
        app = (LibHandyParkenApp) getActivity().getApplication();
        ticketPreferences = app.getSettings();

        // Database
        ticketStore = app.getTicketDatabase();

        // Adapters
        this.licensePlateAdapter = new LicensePlateSpinnerAdapter(getActivity());
        this.cityAdapter = new CitySpinnerAdapter(getActivity());
        this.zoneAdapter = new ZoneSpinnerAdapter(getActivity());
        // The pager's page fragments belong to this fragment, so the pager adapter is given the
        // child fragment manager obtained above.
        this.durationAdapter = new BookingOptionPagerAdapter(fragmentManager);

        // A new fragment instance starts with both restore hints cleared.
        skipLicensePlateReset = false;
        skipZoneReset = false;

        // City and Zone is restored in restoreState()
        this.advanceHour = savedInstanceState != null ? ((Bundle) savedInstanceState).getInt("adv_hours", -1) : -1;
        this.advanceMinute = savedInstanceState != null ? ((Bundle) savedInstanceState).getInt("adv_mins", -1) : -1;

        // The fade-out runs 600 ms. The fade-in waits the same 600 ms before running 400 ms, so it
        // starts as the fade-out ends. Both report to onAnimationStart and onAnimationEnd.
        this.fadeOutAnimation = new AlphaAnimation(1, 0);
        this.fadeOutAnimation.setAnimationListener(this);
        this.fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        this.fadeOutAnimation.setStartOffset(0);
        this.fadeOutAnimation.setDuration(600);

        this.fadeInAnimation = new AlphaAnimation(0, 1);
        this.fadeInAnimation.setAnimationListener(this);
        this.fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        this.fadeInAnimation.setStartOffset(600);
        this.fadeInAnimation.setDuration(400);

        this.handler = new Handler();
        dueTicketRunner = new Runnable() {
            public void run() {
                refreshTicketViews();
            }
        };

        // Any creation of this screen marks the first app start as done.
        app.getSettings().setFirstAppStart(false);
    }

    /**
     * Updates the balance frame for the CITY_ID_VIENNA city, the license plate list, and the
     * visibility of the private/business toggle from userInfo. The toggle handlers, city selection
     * and refreshUserInfo call it.
     */
    public void refreshBalanceAndAccounts() {
        ticketStore.open();

        // Balance Right Frame (nur bei Wien)
        if (citySpinner.getSelectedItemId() == HPIPConstants.CITY_ID_VIENNA) {
            boolean businessSelected = businessButton.isChecked();
            // INVISIBLE keeps the top-up button's layout space while business is selected.
            topUpButton.setVisibility(businessSelected ? View.INVISIBLE : View.VISIBLE);
            String balanceText = getString(StringIds.ticket_order_balance_notavailable);
            if (userInfo == null) {
                viennaBalanceText.setText(Html.fromHtml(balanceText));
            } else {
                UserInfo.Account account = businessSelected ? userInfo.getBusinessAccount()
                        : userInfo.getPrivateAccount();
                if (account == null) {
                    viennaBalanceText.setText(Html.fromHtml(balanceText));
                } else {
                    // Splits the balance into hours, minutes and euros: 135 remaining minutes and
                    // 250 cents give 2 hours, 15 minutes and 2.5.
                    long minutes = account.getRemainingMinutes() % 60;
                    long hours = account.getRemainingMinutes() / 60;
                    float cent = account.getRemainingEuroCents() / 100f;
                    balanceText = getString(StringIds.ticket_order_balance, hours, minutes, cent);
                    viennaBalanceText.setText(Html.fromHtml(balanceText));
                }
            }
        }

        // einlesen der LicensePlates
        licensePlates = ticketStore.getAllLicensePlates();
        this.licensePlateAdapter.setItems(licensePlates);
        this.licensePlateAdapter.notifyDataSetChanged();

        // The toggle appears only when both accounts exist. With exactly one account or no
        // userInfo it is hidden; with userInfo but neither account its visibility is left as it
        // was.
        boolean hasPrivate = userInfo != null && userInfo.getPrivateAccount() != null;
        boolean hasBusiness = userInfo != null && userInfo.getBusinessAccount() != null;
        if (userInfo != null && !(hasPrivate ^ hasBusiness)) {
            if ((userInfo.getPrivateAccount() != null) && (userInfo.getBusinessAccount() != null)) {
                paymentToggleGroup.setVisibility(View.VISIBLE);
            }
        } else {
            paymentToggleGroup.setVisibility(View.GONE);
        }
    }

    protected void refreshTicketViews() {
        refreshActiveTickets();

        scheduleDueTicketRunner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_ticketorder, container, false);

        this.rootFrame = this.rootView.findViewById(ViewIds.root);

        this.completeRegistrationContainer = this.rootView.findViewById(ViewIds.cl_complete_registration_container);
        this.completeRegistrationButton = this.rootView.findViewById(ViewIds.btn_complete_registration);
        this.completeRegistrationButton.setOnClickListener(this);
        this.completeRegistrationLaterButton = this.rootView
                .findViewById(ViewIds.btn_complete_registration_later);
        this.completeRegistrationLaterButton.setOnClickListener(this);

        this.newsContainer = this.rootView.findViewById(ViewIds.ll_handyparken_news_container);
        // Swiping the news banner dismisses it the same way as the seen button, recording the
        // current activation value.
        this.newsContainer.setOnTouchListener(new SwipeDismissTouchListener(getContext()) {
            @Override
            public void onSwipe() {
                dismissNewsBanner();
            }
        });

        this.newsHeaderText = this.rootView.findViewById(ViewIds.tv_news_main_header);
        this.newsListView = this.rootView.findViewById(ViewIds.handyparkenNewsListView);
        this.newsSeenButton = this.rootView.findViewById(ViewIds.btn_handyparken_news_seen);
        this.newsSeenButton.setOnClickListener(this);
        this.showAllNewsButton = this.rootView.findViewById(ViewIds.btn_show_all_handyparken_news);
        this.showAllNewsButton.setOnClickListener(this);

        this.confirmEmailContainer = this.rootView.findViewById(ViewIds.cl_confirm_email_container);
        this.confirmEmailButton = this.rootView.findViewById(ViewIds.btn_confirm_email);
        this.confirmEmailButton.setOnClickListener(this);
        this.confirmEmailLaterButton = this.rootView.findViewById(ViewIds.btn_confirm_email_later);
        this.confirmEmailLaterButton.setOnClickListener(this);

        this.cityImage = this.rootView.findViewById(ViewIds.city_image);
        this.cityImageBlurred = this.rootView.findViewById(ViewIds.city_image_blurred);
        this.contentFrame = this.rootView.findViewById(ViewIds.content_frame);

        this.epMigrationContainer = this.rootView.findViewById(ViewIds.ep_migration_container);
        epMigrationContainer.setOnClickListener(this);
        this.epMigrationDate = this.rootView.findViewById(ViewIds.ep_migration_date);

        // UserInfo
        this.completeRegistrationInfo = this.rootView.findViewById(ViewIds.tv_complete_registration_info);
        // orange marked text: click "jetzt" description
        Spannable completeRegistrationDescription = new SpannableString(this.completeRegistrationInfo.getText());
        String completeRegistrationDescriptionString = this.completeRegistrationInfo.getText().toString();
        // Colours and bolds two substrings of the registration text found with indexOf. Each end
        // offset adds the length of its searched literal, 5 and 10 characters.
        int posStart01 = completeRegistrationDescriptionString.indexOf("jetzt");
        int posEnd01 = posStart01 + 5;
        int posStart02 = completeRegistrationDescriptionString.indexOf("01.03.2021");
        int posEnd02 = posStart02 + 10;
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.warning_orange));
        StyleSpan bss = new StyleSpan(Typeface.BOLD);// Span to make text bold
        completeRegistrationDescription.setSpan(fcs, posStart01, posEnd01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeRegistrationDescription.setSpan(bss, posStart01, posEnd01, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// make text bold
        // New span objects are created for the second range, because setting the same span object
        // again only moves it to the new range.
        fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.warning_orange));
        bss = new StyleSpan(Typeface.BOLD);// Span to make text bold
        completeRegistrationDescription.setSpan(fcs, posStart02, posEnd02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeRegistrationDescription.setSpan(bss, posStart02, posEnd02, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// make text bold
        this.completeRegistrationInfo.setText(completeRegistrationDescription);

        // licensePlate selection and adding
        licensePlateArrow = this.rootView.findViewById(ViewIds.ticket_order_licenseplate_selection_arrow);
        licensePlateArrow.setOnClickListener(this);
        this.licensePlateSpinner = this.rootView.findViewById(ViewIds.ticket_order_licenseplate_selection_spinner);
        this.licensePlateSpinner.setAdapter(this.licensePlateAdapter);
        this.licensePlateSpinner.setOnItemSelectedListener(this);
        licensePlateAdapter.setSpinner(this.licensePlateSpinner);
        this.addLicensePlateButton = this.rootView.findViewById(ViewIds.ticket_order_licenseplate_add);
        this.addLicensePlateButton.setOnClickListener(this);

        // city + list
        this.cityInfoArrow = this.rootView.findViewById(ViewIds.city_info_arrow);
        cityInfoArrow.setOnClickListener(this);
        this.citySpinner = this.rootView.findViewById(ViewIds.ticket_order_city_selection_spinner);
        citySpinner.setAdapter(this.cityAdapter);
        citySpinner.setOnCitySelectedListener(this);

        cityAdapter.setSpinner(citySpinner);

        // zone (spinner)
        zoneArrow = this.rootView.findViewById(ViewIds.ticket_order_zone_selection_arrow);
        this.zoneSpinner = this.rootView.findViewById(ViewIds.ticket_order_zone_selection_spinner);
        this.zoneSpinner.setAdapter(this.zoneAdapter);
        this.zoneSpinner.setOnItemSelectedListener(this);
        zoneAdapter.setSpinner(this.zoneSpinner);

        // duration pager
        this.durationPager = this.rootView.findViewById(ViewIds.ticket_order_parking_duration_selector);

        // Keeps up to 16 pages on each side of the current one alive, so swiping through booking
        // options does not recreate their page fragments.
        this.durationPager.setOffscreenPageLimit(16);
        this.durationPager.setOnPageChangeListener(this.pageChangeListener);
        durationPager.setOnClickListener(this);

        // Swiping works only when the host reports toggling enabled; the arrows and the picker
        // dialog still change the option.
        this.durationPager.setSwipeEnabled(((TicketOrderHost) getActivity()).isTogglingEnabled());

        this.previousDurationArrow = this.rootView.findViewById(ViewIds.ticket_order_parking_duration_prev);
        this.nextDurationArrow = this.rootView.findViewById(ViewIds.ticket_order_parking_duration_next);
        this.previousDurationArrow.setOnClickListener(this);
        this.nextDurationArrow.setOnClickListener(this);

        // order and price display
        this.orderButton = this.rootView.findViewById(ViewIds.btn_order_ticket);
        this.orderButton.setOnClickListener(this);
        this.priceText = this.rootView.findViewById(ViewIds.ticket_order_price);
        this.priceAnnotation = this.rootView.findViewById(ViewIds.ticket_order_price_annotation);

        // map
        this.openMapButton = this.rootView.findViewById(ViewIds.btn_open_map);
        this.openMapButton.setOnClickListener(this);
        this.openMapNibbleButton = this.rootView.findViewById(ViewIds.btn_open_map_nibble);
        this.openMapNibbleButton.setOnClickListener(this);

        // active tickets
        this.activeTicketsText = this.rootView.findViewById(ViewIds.ticket_order_activetickets);
        this.activeTicketsText.setOnClickListener(this);
        this.activeTicketsBanner = this.rootView.findViewById(ViewIds.ticket_order_activetickets2);
        this.activeTicketsBanner.setOnClickListener(this);

        // start-time setup
        this.cityInfoButton = this.rootView.findViewById(ViewIds.city_info);
        this.cityInfoButton.setOnClickListener(this);
        this.startTimeText = this.rootView.findViewById(ViewIds.ticket_order_starttime);
        this.startDateText = this.rootView.findViewById(ViewIds.ticket_order_startdate);
        // The date line stays hidden until an advance time is chosen; updateStartTimeDisplay shows
        // and hides it.
        this.startDateText.setVisibility(View.GONE);
        this.startDateText.setOnClickListener(this);
        this.startTimeText.setOnClickListener(this);
        TicketOrderFragment.bookingForTomorrow = false;
        this.chooseStartTimeButton = this.rootView.findViewById(ViewIds.ticket_order_choose_starttime);
        this.chooseStartTimeButton.setOnClickListener(this);

        // payment
        this.noPaymentMethodFrame = this.rootView.findViewById(ViewIds.ticket_order_no_payment_method);
        this.paymentMethodSpinner = this.rootView.findViewById(ViewIds.ticket_order_tv_payment_method);
        this.paymentMethodContainer = this.rootView.findViewById(ViewIds.ticket_order_payment_method_container);

        // balance Right (Wien)
        this.viennaBalanceText = this.rootView.findViewById(ViewIds.ticket_order_vienna_balance_value);
        this.viennaBalanceFrame = this.rootView.findViewById(ViewIds.ticket_order_vienna_balance_frame);
        this.topUpButton = this.rootView.findViewById(ViewIds.ticket_order_topup);

        // payment settings
        this.rootView.findViewById(ViewIds.ticket_order_iv_info).setOnClickListener(view -> openPaymentInfo(view));

        this.paymentToggleGroup = this.rootView.findViewById(ViewIds.ticket_order_btn_paybox_group);
        this.businessButton = this.rootView.findViewById(ViewIds.ticket_order_btn_business);
        this.privateButton = this.rootView.findViewById(ViewIds.ticket_order_btn_private);
        // The listeners are added before the initial setChecked below, so a state change there
        // already runs a selection handler. updatePaymentMethods returns early while no city is
        // selected yet.
        this.privateButton.addOnCheckedChangeListener((button, isChecked) -> this.onPrivateSelected(button, isChecked));
        this.businessButton.addOnCheckedChangeListener((button, isChecked) -> this.onBusinessSelected(button, isChecked));
        LibHandyParkenApp app = (LibHandyParkenApp) hostActivity.getApplication();
        if (app.getSettings().isBusinessMode()) {
            this.businessButton.setChecked(true);
        } else {
            this.privateButton.setChecked(true);
        }

        topUpButton.setOnClickListener(view -> openTopUp(view));
        this.paymentSelectArrow = this.rootView.findViewById(ViewIds.ticket_order_payment_method_select);

        return this.rootView;
    }

    private void updatePaymentMethods(String userSelectedPaymentMethodId) {
        if (selectedCity == null) {
            return;
        }

        // The migration banner shows only in private mode for a city flagged for migration.
        // handleEpMigrationPrompts may also open the migration screen once per city and mode.
        if (Boolean.TRUE.equals(selectedCity.isEpMigration()) && !businessButton.isChecked()) {
            epMigrationContainer.setVisibility(View.VISIBLE);
            epMigrationDate.setText(String.format(requireContext().getString(StringIds.ep_banner_date), "31.12.2024"));
        } else {
            epMigrationContainer.setVisibility(View.GONE);
        }
        handleEpMigrationPrompts();

        String sharedPaymentMethodId = ticketPreferences.getLastSelectedPaymentMethod();
        List<TicketPaymentMethod> userPaymentMethods = ticketStore.getPaymentMethods();
        List<String> cityPaymentMethodIds = selectedCity.getPaymentMethod();

        availablePaymentMethods = new ArrayList<>();
        // Reads the mode from settings rather than from the toggle, because the toggle handlers
        // write settings before calling here.
        boolean businessSelected = ((LibHandyParkenApp) hostActivity.getApplication()).getSettings().isBusinessMode();
        if (businessSelected) {
            // Business mode offers a single fixed method, whatever the city lists.
            availablePaymentMethods.add(new TicketPaymentMethod("bpbx", "business paybox", 13));
        } else if (cityPaymentMethodIds != null) {
            // Collects the user's methods whose id the city lists, in the user's order. The
            // contains check ends the inner loop, so an id the city names twice is added once.
            for (TicketPaymentMethod userPaymentMethod : userPaymentMethods) {
                for (String cityPaymentMethodId : cityPaymentMethodIds) {
                    if (userPaymentMethod.getId().equals(cityPaymentMethodId)) {
                        if (availablePaymentMethods.contains(userPaymentMethod)) {
                            break;
                        }
                        availablePaymentMethods.add(userPaymentMethod);
                    }
                }
            }
            // Then, for each city id the store cannot find by id, a user method with that id is
            // appended if there is one.
            for (String cityPaymentMethodId : cityPaymentMethodIds) {
                TicketPaymentMethod agg = ticketStore.getPaymentMethodById(cityPaymentMethodId);
                if (agg == null) {
                    agg = userPaymentMethods.stream().filter(x -> hasPaymentMethodId(cityPaymentMethodId, x))
                            .findFirst().orElse(null);
                    if (agg != null) {
                        availablePaymentMethods.add(agg);
                    }
                }
            }
        }
        // An empty list shows the no-method frame, except in the CITY_ID_VIENNA city, which shows
        // the balance frame instead.
        if (availablePaymentMethods.isEmpty()) {
            if (selectedCity.getId() == HPIPConstants.CITY_ID_VIENNA) {
                noPaymentMethodFrame.setVisibility(View.GONE);
            } else {
                noPaymentMethodFrame.setVisibility(View.VISIBLE);
            }
        } else {
            noPaymentMethodFrame.setVisibility(View.GONE);
        }

        if (!availablePaymentMethods.isEmpty() && selectedCity.getId() != HPIPConstants.CITY_ID_VIENNA) {
            // the selection arrow is only shown when there is something to choose
            if (availablePaymentMethods.size() > 1) {
                paymentSelectArrow.setVisibility(View.VISIBLE);
                paymentMethodSpinner.setEnabled(true);
            } else {
                paymentSelectArrow.setVisibility(View.GONE);
                paymentMethodSpinner.setEnabled(false);
            }
            paymentMethodContainer.setVisibility(View.VISIBLE);
        } else {
            paymentMethodContainer.setVisibility(View.GONE);
        }

        if (selectedCity.getId() == HPIPConstants.CITY_ID_VIENNA) {
            viennaBalanceFrame.setVisibility(View.VISIBLE);
        } else {
            viennaBalanceFrame.setVisibility(View.GONE);
        }
        // Cleared before the new adapter is set, so a selection fired by setAdapter does not show
        // the change notice.
        paymentMethodChanged = false;
        paymentMethodAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_payment_method,
                availablePaymentMethods);
        paymentMethodSpinner.setAdapter(paymentMethodAdapter);
        // Stores each selection as the last method, but only in private mode outside the
        // CITY_ID_VIENNA city. When paymentMethodChanged is set, the shown text turns to the
        // warning colour and a snackbar tells the user, once.
        paymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCity.getId() != HPIPConstants.CITY_ID_VIENNA && !businessButton.isChecked()) {
                    TicketPaymentMethod ppm = (TicketPaymentMethod) paymentMethodAdapter.getItem(position);
                    String ppmKey = ppm.getId();
                    ticketPreferences.setLastSelectedPaymentMethod(ppmKey);
                    if (paymentMethodChanged) {
                        TextView spinnerView = (TextView) parent.getChildAt(0);
                        spinnerView.setTextColor(ContextCompat.getColor(requireContext(), R.color.state_ugly));
                        Snackbar.make(rootFrame, StringIds.ticket_order_payment_method_changed_snack_bar_text, Snackbar.LENGTH_SHORT).show();
                        paymentMethodChanged = false;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The accessibility text names the first entry of the list.
        if (!paymentMethodAdapter.isEmpty()) {
            String paymentMethodContentDescription = String.format(requireContext().getString(StringIds.payment_method_spinner_content_description),
                    paymentMethodAdapter.getItem(0));
            paymentMethodSpinner.setContentDescription(paymentMethodContentDescription);
        }

        // Selects the stored method again if the store still knows it. When the method is missing
        // from this city's list in private mode, and the call is neither a restore nor a private
        // switch, the flag for the change notice is set.
        if (!TextUtils.isEmpty(sharedPaymentMethodId)) {
            TicketPaymentMethod sharedPaymentMethod = ticketStore.getPaymentMethodById(sharedPaymentMethodId);
            if (sharedPaymentMethod != null) {
                if (paymentMethodAdapter.getPosition(sharedPaymentMethod) == -1 && !businessSelected && !paymentRefreshPending
                        && !privatePaymentChosen) {
                    paymentMethodAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_payment_method,
                            availablePaymentMethods);
                    paymentMethodSpinner.setAdapter(paymentMethodAdapter);
                    paymentMethodChanged = true;
                }
                paymentMethodSpinner.setSelection(paymentMethodAdapter.getPosition(sharedPaymentMethod), false);
            }
        }
        // Both suppress flags last for this one call only.
        paymentRefreshPending = false;
        privatePaymentChosen = false;
        // Tapping the arrow opens the spinner's dropdown.
        paymentSelectArrow.setOnClickListener(view -> openPaymentSpinner(view));
    }

    /**
     * Opens the info URL from remote config through the app router.
     */
    private void openPaymentInfo(View view) {

        Intent intent = app.getRouter().viewUri(app.getRemoteConfig()
                .getString("apps_buchen_zahlungsweise_info_url"));
        startActivity(intent);
    }

    /**
     * Keeps one toggle button checked: unchecking private while business is unchecked checks
     * private again. Otherwise it remembers the current spinner method, stores private mode, and
     * rebuilds the balance and payment methods.
     */
    private void onPrivateSelected(MaterialButton button, boolean isChecked) {
        if (!businessButton.isChecked() && !isChecked) {
            privateButton.setChecked(true);
        } else {
            privatePaymentChosen = true;
            TicketPaymentMethod selected = (TicketPaymentMethod) paymentMethodSpinner.getSelectedItem();
            if (selected != null) {
                selectedPaymentMethodId = selected.getId();
            }
            ((LibHandyParkenApp) hostActivity.getApplication()).getSettings().setBusinessMode(false);

            refreshBalanceAndAccounts();
            updatePaymentMethods(selectedPaymentMethodId);
        }
    }

    /**
     * Same as onPrivateSelected for business mode, except that it neither records the spinner
     * selection nor sets privatePaymentChosen.
     */
    private void onBusinessSelected(MaterialButton button, boolean isChecked) {
        if (!privateButton.isChecked() && !isChecked) {
            businessButton.setChecked(true);
        } else {
            ((LibHandyParkenApp) hostActivity.getApplication()).getSettings().setBusinessMode(true);
            refreshBalanceAndAccounts();
            updatePaymentMethods(selectedPaymentMethodId);
        }
    }

    private void openTopUp(View view) {
        startActivity(new Intent(getContext(), TopUpCreditActivity.class));
    }

    /**
     * The positive button of the no-plate dialog opens the host's plate list.
     */
    private void onAddLicensePlateConfirmed(DialogInterface dialog, int which) {
        ((TicketOrderHost) getActivity()).openLicensePlateList();
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    private static void dismissPaymentDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissEmailDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Ascending end-time order for Collections.sort.
     */
    private static int compareByEndTime(Ticket o1, Ticket o2) {
        return o1.getEndTime().compareTo(o2.getEndTime());
    }

    /**
     * Predicate that matches a city payment id against a user method in the stream fallback.
     */
    private static boolean hasPaymentMethodId(String cityPaymentMethodId, TicketPaymentMethod x) {
        return cityPaymentMethodId.equals(x.getId());
    }

    /**
     * Shows the complete-registration banner, despite the method's name. It needs loaded userInfo,
     * a user without email login and without a business account, and an elapsed interval since the
     * last showing. Returns true when shown, so onResume skips the email banner that time.
     */
    private Boolean maybeShowBalanceWarning() {
        boolean containsBusinessAccount;
        if (userInfo == null) {
            return false;
        }
        containsBusinessAccount = userInfo.getBusinessAccount() != null;
        if (!LibHandyParkenApp.isEmailUser(getContext()) && !containsBusinessAccount) {
            at.galvevio.android.libhandyparken.utils.AppPreferences prefs =
                    at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;
            long t0 = prefs.getCompleteRegistrationLastShown();
            long t1 = LibHandyParkenApp.getInstance().getCompleteRegistrationInterval();
            long now = Calendar.getInstance().getTimeInMillis();
            // With last showing t0 and interval t1, the banner returns once now passes t0 + t1,
            // and the stored time moves to now.
            if (now > (t0 + t1)) {
                completeRegistrationContainer.setVisibility(View.VISIBLE);
                prefs.setCompleteRegistrationLastShown(now);
                return true ;
            }
        }
        return false;
    }

    /**
     * Shows the confirm-email banner to unverified email users once the interval since the last
     * showing has passed, then records the time.
     */
    private void maybeShowConfirmEmail() {
        at.galvevio.android.libhandyparken.utils.AppPreferences prefs =
                at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;
        long t0 = prefs.getConfirmEmailLastShown();
        long t1 = LibHandyParkenApp.getInstance().getConfirmEmailInterval();
        long now = Calendar.getInstance().getTimeInMillis();
        if ((now > (t0 + t1))
                && !prefs.isUserVerified()
                && LibHandyParkenApp.isEmailUser(getContext())) {
            confirmEmailContainer.setVisibility(View.VISIBLE);
            prefs.setConfirmEmailLastShown(now);
        }
    }

    /**
     * Shown when ordering without a selected plate: the positive button opens the plate list and
     * the negative button does nothing.
     */
    private void showNoLicensePlateDialog() {
        new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_Tasker_Dialog)
                .setTitle(StringIds.ticket_order_no_licenseplate_dialog_header)
                .setMessage(StringIds.ticket_order_no_licenseplate_dialog_body)
                .setPositiveButton(StringIds.ticket_order_no_licenseplate_dialog_positive,
                        (dialog, which) -> onAddLicensePlateConfirmed(dialog, which))
                .setNegativeButton(StringIds.ticket_order_no_licenseplate_dialog_negative,
                        (dialog, which) -> ignoreDialog(dialog, which)).create()
                .show();
    }

    /**
     * Activation value read by loadNews and saved as last seen by dismissNewsBanner; the banner
     * stays hidden while the saved value equals it.
     */
    String newsActivateDate;
    String newsViewType;

    /**
     * Shows the news banner from remote config, checking in this order. The view type must be
     * "ALL_USER" unless the user is a test user. The activation value must be non-empty, parse as
     * a Joda LocalDateTime, not lie in the future and not be dismissed already. The text must
     * parse as JSON into a map of item lists with a "de" entry. Any failed check leaves the banner
     * hidden, as set on the first line.
     */
    private void loadNews() {
        newsContainer.setVisibility(View.GONE);

        final FirebaseRemoteConfig firebaseRemoteConfig = app.getRemoteConfig();
        final FeatureManager featureManager = app.getFeatureManager();

        newsViewType = app.getRemoteConfig().getString("apps_news_view");

        if (!newsViewType.equals("ALL_USER") && !featureManager.isTestUser()) {
            return;
        }

        newsActivateDate = firebaseRemoteConfig.getString("apps_news_activate");

        if (newsActivateDate.equals("")) {
            // no news
            return;
        }

        LocalDateTime now = LocalDateTime.now();
        LocalDateTime activateDateTime = null;
        try {
            // Unparseable text leaves activateDateTime null, which the next check treats like
            // having no news.
            activateDateTime = LocalDateTime.parse(newsActivateDate);
        } catch (IllegalArgumentException exception) {
            // text cannot be parsed
        }

        if (activateDateTime == null || activateDateTime.isAfter(now)
                || newsActivateDate.equals(at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.getHandyparkenNewsLastSeen())) {
            // Date doesn't exist or is in future or already seen
            newsContainer.setVisibility(View.GONE);
            return;
        } else if (!(now.isAfter(activateDateTime) || now.isEqual(activateDateTime))) {
            return;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, List<FormattedTextItem>>>() {}.getType();
        Map<String, List<FormattedTextItem>> newsJson =
                gson.fromJson(
                        firebaseRemoteConfig.getString("apps_news_text"),
                        type
                );

        if (newsJson == null) {
            // news contents are null
            return;
        }

        List<FormattedTextItem> newsItems = newsJson.get("de");

        if (newsItems == null) {
            // news contents for "de" are null
            return;
        }

        // Test users who see news not meant for all users get a marked header.
        if (!newsViewType.equals("ALL_USER") && featureManager.isTestUser()) {
            newsHeaderText.setText(getString(StringIds.handyparken_news_header) + " - TEST_USER");
        }

        NewsListAdapter newsListAdapter = new NewsListAdapter(getContext(), newsItems);
        newsListView.setAdapter(newsListAdapter);
        newsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The message includes userInfo.getUsername(), so userInfo must be loaded when this runs.
     */
    private void showConfirmEmailDialog() {
        new MaterialAlertDialogBuilder(getActivity())
                .setMessage("Sie erhalten in Kürze eine E-Mail an die folgende Adresse:"
                        + "\n\n"
                        + userInfo.getUsername()
                        + "\n\n"
                        + "Bitte rufen Sie den Link darin auf, um die E-Mail Adresse zu bestätigen. Prüfen Sie auch den Spam-Ordner."
                        + "\n\n"
                        + "Nach der Bestätigung melden Sie sich bitte in der App mit Ihren neuen Zugangsdaten (E-Mail Adresse und Passwort) an."
                )
                .setCancelable(true)
                .setPositiveButton("Ok", (dialog, whichButton) -> dismissEmailDialog(dialog, whichButton)).create().show();
    }

    // Callbacks
    public static TicketOrderFragment newInstance() {
        return new TicketOrderFragment();
    }

    /**
     * Turns off the selection hints of both adapters; user-driven selections and ordering call it.
     */
    private void clearSelections() {
        this.cityAdapter.setSelectionHint(false);
        this.zoneAdapter.setSelectionHint(false);
    }

    private LicensePlate getSelectedLicensePlate() {
        // Null when no plate exists; submitOrder checks for that.
        return (LicensePlate) licensePlateSpinner.getSelectedItem();
    }

    /**
     * True only when the pager's current option exists and allows booking in advance. Every
     * start-time update passes this value, so an option that disallows it forces "now".
     */
    private boolean isAdvanceBookingEnabled() {
        return durationAdapter.getBookingOption(durationPager.getCurrentItem()) != null && durationAdapter.getBookingOption(durationPager.getCurrentItem()).isBookingInAdvanceEnabled();
    }

    private static boolean isSameCity(long returnedCityId, City o) {
        // Predicate used by restoreState to check that the stored city is still listed.
        return returnedCityId == o.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picking in the duration dialog moves the pager with animation, which fires the page listener
     * to update the price, arrows and start time.
     */
    private void onDurationPicked(DialogInterface dialog, int itemIndex) {
        dialog.dismiss();
        durationPager.setCurrentItem(itemIndex, true);
    }

    private void openPaymentSpinner(View view) {
        paymentMethodSpinner.performClick();
    }

    /**
     * Hands the order to the host; submitOrder reads every value from the UI.
     */
    private void startOrder(String number, long cityId, long zoneId, long optionId, boolean businessSelected, String startTime, String selectedPaymentMethodId) {
        ((TicketOrderHost) getActivity()).placeOrder( number, cityId, zoneId, optionId, businessSelected, startTime, selectedPaymentMethodId);
    }

    /**
     * City ids, as strings, whose migration screen was already shown, one set per mode; each check
     * reloads them from preferences.
     */
    Set<String> epMigrationBusinessIds = new HashSet<>();
    Set<String> epMigrationPrivateIds = new HashSet<>();

    /**
     * Opens the migration screen once per city and mode. The city id is added to the business or
     * private set and saved before the activity starts, so later refreshes for the same city and
     * mode skip it. Reads selectedCity, so callers must have set it.
     */
    private void handleEpMigrationPrompts() {
        epMigrationBusinessIds = ticketPreferences.getEpMigrationBusinessCitiesShown();
        epMigrationPrivateIds = ticketPreferences.getEpMigrationPrivateCitiesShown();

        if(Boolean.TRUE.equals(selectedCity.isEpMigration()) && businessButton.isChecked() && !epMigrationBusinessIds.contains(String.valueOf(selectedCity.getId()))) {
            epMigrationBusinessIds.add(String.valueOf(selectedCity.getId()));
            ticketPreferences.setEpMigrationBusinessCitiesShown(epMigrationBusinessIds);
            Intent intent = new Intent(getActivity(), EpMigrationActivity.class);
            intent.putExtra("isBusiness", true);
            getActivity().startActivity(intent);
        }

        if(Boolean.TRUE.equals(selectedCity.isEpMigration()) && !businessButton.isChecked() && !epMigrationPrivateIds.contains(String.valueOf(selectedCity.getId()))) {
            epMigrationPrivateIds.add(String.valueOf(selectedCity.getId()));
            ticketPreferences.setEpMigrationPrivateCitiesShown(epMigrationPrivateIds);
            Intent intent = new Intent(getActivity(), EpMigrationActivity.class);
            intent.putExtra("isBusiness", false);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Stores the city, zone and booking option ids as the last selection. Nothing is stored unless
     * both spinners have a selection, and the option id is -1 when the pager has no option.
     */
    private void saveBookingSelection() {
        if (citySpinner != null && zoneSpinner != null && citySpinner.getSelectedItem() != null && zoneSpinner.getSelectedItem() != null) {
            long cityId = citySpinner.getSelectedItemId();
            long zoneId = zoneSpinner.getSelectedItemId();

            BookingOption selectedOption = durationAdapter.getBookingOption(durationPager.getCurrentItem());
            long optionId = selectedOption != null ? selectedOption.getOrderId() : -1L;

            ticketPreferences.setLastSelectedIds(cityId, zoneId, optionId);
        }
    }

    /**
     * Saves the current activation value as seen, so loadNews keeps the banner hidden until that
     * value changes.
     */
    private void dismissNewsBanner() {
        at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE.setHandyparkenNewsLastSeen(newsActivateDate);
        newsContainer.setVisibility(View.GONE);
    }

    /**
     * Opens the time picker at the chosen start or, if there is none, at the next quarter hour.
     * Cancelling and the negative button both reset to "now"; a picked time arrives in onTimeSet.
     */
    private void showStartTimePicker() {
        if (advanceHour == -1 || advanceMinute == -1) {
            Calendar now = Calendar.getInstance();
            // Next quarter hour: 10:07 + 15 = 10:22, minus 22 % 15 = 7, gives 10:15. 10:00 gives
            // 10:15, and 10:14 becomes 10:29 and then 10:15.
            now.add(Calendar.MINUTE, 15);
            now.add(Calendar.MINUTE, (now.get(Calendar.MINUTE) % 15) * -1);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);

            advanceHour = now.get(Calendar.HOUR_OF_DAY);
            advanceMinute = now.get(Calendar.MINUTE);
        }

        CustomTimePickerDialog customTimepicker = new CustomTimePickerDialog(getActivity(), R.style.TimePicker, this,
                advanceHour, advanceMinute, true);
        // Refreshes bookingDate from the clock and builds the one-line title before it is used
        // below.
        updateBookingDate(true);

        // Set bookingDayText as title of the datepicker
        customTimepicker.setTitle(bookingDayText);

        customTimepicker.setCancelable(true);
        customTimepicker.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(StringIds.ticket_order_timepicker_btnnegative),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateStartTimeDisplay(-1, -1, isAdvanceBookingEnabled());
                    }
                });

        customTimepicker.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                updateStartTimeDisplay(-1, -1, isAdvanceBookingEnabled());
                // Selects current booking date
                TicketOrderFragment.bookingDate = null;
            }
        });

        // The window background and the positive button text are changed only after show(),
        // because the dialog creates them while showing.
        customTimepicker.show();
        if(customTimepicker.getWindow() != null)//This is only null if the window is destroyed (typically, when the back button is pressed while the dialog is open).
            customTimepicker.getWindow().getDecorView().setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

        // Set the positive button text
        customTimepicker.getButton(TimePickerDialog.BUTTON_POSITIVE).setText(getString(StringIds.ticket_order_timepicker_btnpositive));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lists every booking option of the current pager adapter, with the current page checked.
     */
    public void showDurationPicker() {
        BookingOptionAdapter adapter = new BookingOptionAdapter(getActivity());
        adapter.setBookingOptions(durationAdapter.getBookingOptions());

        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(null)
                .setSingleChoiceItems(adapter, this.durationPager.getCurrentItem(),
                        (dialog, itemIndex) -> onDurationPicked(dialog, itemIndex)).create().show();
    }

    /**
     * Contract the host activity must implement, checked in onAttach. The fragment hands it
     * navigation (plate list and add dialog, map, active tickets, payment settings, city info),
     * order placement and the account mode, and reports user info and city changes to it.
     */
    public interface TicketOrderHost {
        void openLicensePlateList();

        void openAddLicensePlateDialog();

        void openBookingScreen(long cityId, long zoneId, String text);

        void placeOrder(String number, long cityId, long zoneId, long orderId, boolean businessSelected, String startTime, String selectedPaymentMethodId);

        boolean isBusinessAccount();

        void openActiveTickets();

        void setUserInfo(UserInfo userInfo);

        void openPaymentSettings();

        void onCityChanged(City city);

        void showCityInfo(long cityId);

        boolean isTogglingEnabled();
    }

    /**
     * Collects plate, city, zone, booking option, payment method, business flag and start time and
     * passes them to the host. Without a plate it shows the no-plate dialog instead. A city popup
     * may come first, and the order then starts only from its positive button.
     */
    protected void submitOrder() {
        skipLicensePlateReset = false;
        skipZoneReset = false;
        LicensePlate selectedLicensePlate = getSelectedLicensePlate();
        if (selectedLicensePlate != null) {
            TicketOrderHost ticketOrderHost = (TicketOrderHost) getActivity();

            String number = selectedLicensePlate.getNumber();
            long cityId = citySpinner.getSelectedItemId();
            long zoneId = zoneSpinner.getSelectedItemId();
            // Requires the pager to have a current booking option.
            long optionId = ((BookingOption) durationAdapter.getBookingOption(durationPager.getCurrentItem())).getOrderId();

            TicketPaymentMethod selectedPaymentMethod = (TicketPaymentMethod) paymentMethodSpinner.getSelectedItem();
            String selectedPaymentMethodId = selectedPaymentMethod != null ? selectedPaymentMethod.getId() : null;
            if (selectedPaymentMethodId != null) {
                // The chosen method becomes the stored default for the next restore.
                ticketPreferences.setLastSelectedPaymentMethod(selectedPaymentMethodId);
            }

            boolean businessSelected = ticketOrderHost.isBusinessAccount();
            String startTime;
            // A null start means now; otherwise the time is formatted as HH:mm, so hour 9 and
            // minute 5 give "09:05".
            if (advanceHour == -1 || advanceMinute == -1) {
                startTime = null;
            } else {
                startTime = String.format(Locale.GERMAN, "%02d:%02d", advanceHour, advanceMinute);
            }

            // Per-city key in a private preference file that holds the popup date the user chose
            // not to see again.
            String storeText = "CITY_" + selectedCity.getId();
            SharedPreferences settings = getActivity().getSharedPreferences("at.galvevio.libhandyparken.city_vignette",
                    Context.MODE_PRIVATE);
            // Shows the popup when its date and text are non-blank, the stored date string sorts
            // before the city's date, and that date has been reached. For the yyyy-MM-dd HH:mm
            // pattern, the string comparison orders dates by time, so a newer date sorts after an
            // older one.
            if (selectedCity.getPopupDate() != null && selectedCity.getPopupDate().trim().length() > 0 &&
                    selectedCity.getPopupText() != null && selectedCity.getPopupText().trim().length() > 0
                    && settings.getString(storeText, "").compareTo(selectedCity.getPopupDate()) < 0 &&
                    (System.currentTimeMillis() >= DateTimeUtils.parseDate(selectedCity.getPopupDate(),
                            "yyyy-MM-dd HH:mm").getTime())) {

                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_Tasker_Dialog);
                alert.setCancelable(true);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.dialog_vignette, null);
                TextView message = layout.findViewById(ViewIds.text);
                message.setText(selectedCity.getPopupText());

                final CheckBox checkBox = layout.findViewById(ViewIds.checkbox);
                alert.setView(layout);
                alert.setTitle(StringIds.info);

                // Only the positive button continues the order; cancelling the dialog drops it. A
                // ticked box saves the current popup date, so the popup stays hidden until the
                // city has a later date.
                alert.setPositiveButton(StringIds.dialog_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startOrder(number, cityId, zoneId, optionId, businessSelected, startTime, selectedPaymentMethodId);
                        if (checkBox.isChecked())
                        {
                            settings.edit().putString(storeText, selectedCity.getPopupDate()).apply();
                        }
                    }
                });
                alert.create().show();
                return;
            }
            // Without a due popup, the order goes straight to the host.
            startOrder(number, cityId, zoneId, optionId, businessSelected, startTime, selectedPaymentMethodId);
        } else {
            showNoLicensePlateDialog();
        }
    }

    /**
     * Moves one option forward unless the pager is at the end, then stores the selection.
     */
    protected void nextDuration() {
        int currentItem = durationPager.getCurrentItem();
        if (currentItem < (durationAdapter.getCount() - 1)) {
            int nextItem = currentItem + 1;
            durationPager.setCurrentItem(nextItem, true);
        }
        saveBookingSelection();
    }

    /**
     * Moves one option back unless the pager is at the first, then stores the selection.
     */
    protected void previousDuration() {
        int currentItem = durationPager.getCurrentItem();
        if (currentItem > 0) {
            int nextItem = currentItem - 1;
            durationPager.setCurrentItem(nextItem, true);
        }
        saveBookingSelection();
    }

    /**
     * Switches the screen to a city. It first remembers the current payment method (not when
     * switching to the CITY_ID_VIENNA city), then finds the city, refreshes the balance and
     * payment methods, fills the zone spinner, selects its first zone, tells the host and loads
     * that zone's booking options.
     */
    protected void onCitySelectedId(long cityId) {

        if (paymentMethodAdapter != null && paymentMethodSpinner != null && paymentMethodSpinner.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            TicketPaymentMethod userSelectedPaymentMethod = (TicketPaymentMethod) paymentMethodSpinner.getSelectedItem();
            if (userSelectedPaymentMethod != null && cityId != HPIPConstants.CITY_ID_VIENNA) {
                selectedPaymentMethodId = userSelectedPaymentMethod.getId();
            }
        }

        selectedCity = CityZoneUtils.findCityById(cities, cityId);

        refreshBalanceAndAccounts();
        updatePaymentMethods(selectedPaymentMethodId);

        if (selectedCity != null) {
            zoneAdapter.setZones(selectedCity.getZones());
            zoneAdapter.notifyDataSetChanged();
            // Zone choice and its arrow are offered only when the city has more than one zone.
            this.zoneSpinner.setEnabled(this.zoneSpinner.getCount() > 1);
            if (this.zoneSpinner.getCount() > 0) {
                zoneSpinner.setSelection(0, true);
                ((TicketOrderHost) getActivity()).onCityChanged(selectedCity);
                setBookingOptions(selectedCity.getZones()[0].getBookingOptions());
            }
            if (this.zoneSpinner.getCount() > 1) {
                zoneArrow.setVisibility(View.VISIBLE);
            } else {
                zoneArrow.setVisibility(View.GONE);
            }
        } else {
            zoneArrow.setVisibility(View.GONE);
            Log.e(LOG_TAG, "Trying to set NULL City with id " + cityId);
        }
    }

    /**
     * Loads the booking options of the zone with this id in the selected city. An id the city does
     * not contain throws; with no city selected nothing happens.
     */
    protected void onZoneSelectedId(long zoneId) {
        City city = (City) this.citySpinner.getSelectedItem();
        if (city != null) {
            Zone zoneWithId = city.getZoneById(zoneId);
            if (zoneWithId != null) {
                setBookingOptions(zoneWithId.getBookingOptions());
            } else {
                throw new RuntimeException("Tried to set selected Zone " + zoneId + " for city " + city.getId()
                        + ", but it was null!");
            }
        }
    }

    /**
     * Puts a new pager adapter for options in place, applies a pending index from restoreState,
     * and refreshes the price, arrows and start time.
     */
    protected void setBookingOptions(BookingOption[] options) {
        int atIndex = 0;
        this.durationAdapter = new BookingOptionPagerAdapter(this.fragmentManager);
        this.durationAdapter.setBookingOptions(options);
        this.durationPager.setAdapter(this.durationAdapter);
        atIndex = this.pendingDurationIndex;

        // Only an index above 0 needs applying, since a fresh adapter starts at 0. It is used up
        // here, so later option changes start at the first option.
        if (atIndex > 0) {
            this.pendingDurationIndex = -1;
            this.durationPager.setCurrentItem(atIndex, false);
        } else {
            atIndex = 0;
        }

        // Without options, or with a pending index past the end, the price shows the placeholder
        // and the arrows are updated for an empty pager.
        if (options.length > 0 && options.length > atIndex) {
            this.updatePriceDisplay(options[atIndex]);
            this.updateDurationArrows(this.durationAdapter.indexOf(options[atIndex].getOrderId()),
                    this.durationAdapter.getCount());
        } else {
            Log.e(LOG_TAG, "There are no BookingOptions for this city");
            this.updatePriceDisplay(null);
            this.updateDurationArrows(-1, 0);
        }
        updateStartTimeDisplay(advanceHour, advanceMinute, isAdvanceBookingEnabled());
    }

    /**
     * Sets the order button text, price, annotation and accessibility texts for an option, using
     * the selected zone's rendering method: 0 shows no annotation, 1 shows a service fee note, and
     * any other value throws. Start-stop options label the button Start and note the minimum
     * duration. It also resets the start-time label to "now", so callers run
     * updateStartTimeDisplay afterwards.
     */
    protected void updatePriceDisplay(BookingOption option) {
        if(option == null) {
            // A null option only changes the price text to a placeholder; the button and
            // annotation keep their previous state.
            priceText.setText("k.A.");
            Log.w(LOG_TAG, "Updating price display with null-BookingOption.");
            return;
        }

        String priceAnnotationText = "";
        int priceRenderingMethod = ((Zone) zoneSpinner.getSelectedItem()).getPriceRenderingMethod();

        boolean isServiceFeeFree = app.getFeatureManager().isServiceFeeFreeActive();

        // The price depends on whether the service-fee-free feature is active.
        BookingOptionPrice price = option.getPrice(isServiceFeeFree);

        if (option.isType("STARTSTOP")) {
            orderButton.setText("Start");
            priceAnnotation.setVisibility(View.VISIBLE);
            if (isServiceFeeFree) {
                // When fee-free, the note appears only if the zone's rendering method is not 0;
                // otherwise only if the option carries a service fee.
                if(priceRenderingMethod != 0) priceAnnotationText = getString(StringIds.ticket_order_price_startstop_no_service_fee, option.getMinDuration());
            } else {
                if (option.hasServiceFee()) priceAnnotationText = getString(StringIds.ticket_order_price_startstop,
                        option.getMinDuration());
            }
        } else {
            if (selectedCity.getId() == HPIPConstants.CITY_ID_VIENNA) {
                orderButton.setText("Buchen");
            } else {
                orderButton.setText("Buchen");
            }

            switch (priceRenderingMethod) {
                case 0:
                    priceAnnotation.setVisibility(View.GONE);
                    break;
                case 1:
                    priceAnnotation.setVisibility(View.VISIBLE);
                    // The fee note converts cents to euros, so 35 cents show as 0.35.
                    if (!isServiceFeeFree)
                        priceAnnotationText = getString(StringIds.ticket_order_price_note_servicefee,
                                (price.getServiceFeeCents() / 100f));
                    break;
                default:
                    throw new RuntimeException("undefined renderingOption " + priceRenderingMethod);
            }

        }

        // The textual value and unit, together with the formatted price, build the accessibility
        // description.
        ParkingFormatter.BookingOptionTextualization aggregratedPrice = ParkingFormatter.formatBookingOption(this.app,
                option);
        priceText.setText(ParkingFormatter.formatPrice(app, option));
        String priceDescription = String.format(requireContext().getString(StringIds.ticker_price_content_description), aggregratedPrice.value + aggregratedPrice.unit, priceText.getText());
        priceText.setContentDescription(priceDescription);
        priceAnnotation.setText(priceAnnotationText);

        startTimeText.setText(StringIds.ticket_order_starttime_now);
        String timeDescription = String.format(requireContext().getString(StringIds.ticket_valid_from), startTimeText.getText());
        startTimeText.setContentDescription(timeDescription);
    }

    /**
     * Reads the last plate, mode, city, zone, option and payment method from preferences and
     * restores them; when no city is stored, the CITY_ID_VIENNA city is used. The payment refresh
     * is marked as pending so the restore does not raise the changed-method notice.
     */
    private void reloadStoredState() {
        // 1. read values from shared preferences
        String licensePlate = this.ticketPreferences.getLastSelectedLicensePlateNumber();
        boolean businessSelected = ticketPreferences.isBusinessMode();

        long cityId, zoneId, optionId;

        cityId = this.ticketPreferences.getLastSelectedCityId();
        zoneId = this.ticketPreferences.getLastSelectedZoneId();
        optionId = this.ticketPreferences.getLastSelectedBookingOptionId();

        String selectedPaymentMethodId = this.ticketPreferences.getLastSelectedPaymentMethod();


        this.paymentRefreshPending = true;
        if (cityId == -1) {
            cityId = HPIPConstants.CITY_ID_VIENNA;
        }
        // Seeds the field that onCitySelectedId and the toggle handlers read.
        this.selectedPaymentMethodId = selectedPaymentMethodId;
        TicketOrderFragment.this.restoreState(businessSelected,
                licensePlate,
                cityId,
                zoneId,
                optionId,
                selectedPaymentMethodId);
    }

    /**
     * Rebuilds the selection from storage: cities, favourites, plates, city, zone and booking
     * option. The zone and city listeners are detached first, so these setSelection calls skip the
     * user-selection path. A missing plate, zone or option selects index 0, and a missing city
     * selects the first city. Any failure shows an error toast and finishes the activity; every
     * failure except EntityException also forces a city config reload.
     */
    protected void restoreState(boolean selectedBusinessAccount, String licensePlate, long cityId, long zoneId, long optionId, String selectedPaymentMethodId) {
        try {
            // Runs before any city is selected here, so it uses the selectedCity already set when
            // restoreState begins.
            updatePaymentMethods(selectedPaymentMethodId);

            ticketStore.open();

            // detach selection listeners while restoring
            this.zoneSpinner.setOnItemSelectedListener(null);
            this.citySpinner.setOnItemSelectedListener(null);

            LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();

            // Test users also get test cities; only enabled cities are kept.
            this.cities = CityZoneUtils.filterEnabledCities(ticketStore
                    .getCities(app != null && app.getFeatureManager().isTestUser()));


            this.favouriteCityIds = this.ticketPreferences.getFavouriteCities();

            // Update licensePlates
            this.licensePlates = ticketStore.getAllLicensePlates();
            this.licensePlateAdapter.setItems(this.licensePlates);
            this.licensePlateAdapter.notifyDataSetChanged();

            int selectIndex;

            int licensePlateIndex = licensePlateAdapter.indexOf(licensePlate);
            licensePlateSpinner.setSelection(licensePlateIndex != -1 ? licensePlateIndex : 0);

            cityAdapter.setCities(cities, ticketPreferences.getFavouriteCities());
            cityAdapter.setOnCityClickListener(this);
            cityAdapter.notifyDataSetChanged();

            // Selects the stored city if it is still listed, otherwise the first city; an empty
            // list makes get(0) throw into the generic catch.
            if (cities.stream().anyMatch((x) -> TicketOrderFragment.isSameCity(cityId, x))) {
                selectIndex = cityAdapter.indexOf(cityId);
            } else {
                selectIndex = cityAdapter.indexOf(cities.get(0)
                        .getId());
            }

            if (selectIndex != -1) {
                citySpinner.setSelection(selectIndex, false);
            } else {
                citySpinner.setSelection(0);
            }

            City city = (City) citySpinner.getSelectedItem();

            // A null city is thrown so the catch reloads the config and closes the screen.
            if (city == null) {
                throw new NullPointerException("city is null");
            }

            // The city dropdown is usable only with more than one city. The info button's layout
            // rule then places it left of the arrow, or at the parent's right edge.
            if (cities.size() > 1) {
                citySpinner.setEnabled(true);
                citySpinner.setClickable(true);
                cityInfoArrow.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) cityInfoButton.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, ViewIds.city_info_arrow);
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cityInfoButton.setLayoutParams(params);
            } else {
                citySpinner.setEnabled(false);
                citySpinner.setClickable(false);
                cityInfoArrow.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) cityInfoButton.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cityInfoButton.setLayoutParams(params);
            }

            // Only enabled zones are offered, and the stored zone id is looked up among them.
            this.zoneAdapter.setZones(CityZoneUtils.filterEnabledZones(city.getZones()));
            this.zoneAdapter.notifyDataSetChanged();
            selectIndex = zoneAdapter.indexOf(zoneId);
            this.zoneSpinner.setSelection(selectIndex > -1 ? selectIndex : 0, false);
            zoneSpinner.setEnabled(this.zoneSpinner.getCount() > 1);

            Zone zone = (Zone) this.zoneSpinner.getSelectedItem();

            this.durationAdapter = new BookingOptionPagerAdapter(this.fragmentManager);
            this.durationAdapter.setBookingOptions(zone.getBookingOptions());
            this.durationPager.setAdapter(this.durationAdapter);

            // Uses the stored option's index, or 0 if the id is unknown or none was stored.
            if (optionId != -1) {
                // find option index in case a booking was already selected before
                selectIndex = this.durationAdapter.indexOf(optionId);
                if (selectIndex < 0 || selectIndex >= this.durationAdapter.getCount())
                    selectIndex = 0;
            } else {
                // no booking was yet selected, default to the first option
                selectIndex = 0;
            }

            // Kept for setBookingOptions in case a zone selection callback replaces the adapter
            // after this restore.
            this.pendingDurationIndex = selectIndex;
            this.updateDurationArrows(selectIndex, this.durationAdapter.getCount());
            this.durationPager.setCurrentItem(selectIndex, false);

            this.durationPager.invalidate();
            this.updatePriceDisplay(this.durationAdapter.getBookingOption(selectIndex));

            // set selection listeners (after reset)
            this.zoneSpinner.setOnItemSelectedListener(this);
            this.citySpinner.setOnCitySelectedListener(this);
        } catch (EntityException e) {
            Log.e(LOG_TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException e) {
            CityConfigService.loadCityConfig(this.getActivity(), true);
            Log.e(LOG_TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (Exception e) {
            Log.e(LOG_TAG, "An error occured", e);
            CityConfigService.loadCityConfig(this.getActivity(), true);
            Toast.makeText(getActivity(), StringIds.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }



    /**
     * Stops the broadcasts, stores the selected plate and cancels the due-ticket timer; onResume
     * sets each of these up again.
     */
    @Override
    public void onPause() {
        super.onPause();

        // unregister receivers
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(orderReceiver);

        // Save settings
        if (getSelectedLicensePlate() != null) this.ticketPreferences.setLastSelectedLicensePlateNumber(getSelectedLicensePlate().getNumber());

        cancelDueTicketRunner();
    }

    /**
     * Queues background loads, selects the saved plate, and restores the stored selection inside
     * the one-second restore window. Then it registers receivers, refreshes tickets, applies the
     * start-time reset and the host's account mode, shows at most one of the registration or email
     * banners, and loads news.
     */
    @Override
    public void onResume() {

        super.onResume();
        GA ga = app.getAnalytics();
        ga.setScreenName("Buchung", GA.TrackerName.LOCAL_TRACKER);

        // Start services
        TransactionService.enqueueLoadLatest(getContext(), 30);
        UserInfoService.enqueueUserInfoLoad(getActivity(), false);
        refreshUserInfo();

        CityConfigService.loadCityConfig(getActivity(), false);
        BillingService.enqueueActivatedFeaturesRequest(getActivity());

        // Selects the plate saved in onPause among the plates already in the spinner, before
        // reloadStoredState reloads the list.
        String savedLicensePlate = this.ticketPreferences.getLastSelectedLicensePlateNumber();
        if (!TextUtils.isEmpty(savedLicensePlate)) {
            for (int i = 0; i < this.licensePlateSpinner.getCount(); i++) {
                LicensePlate plate = (LicensePlate) licensePlateSpinner.getItemAtPosition(i);
                if (plate.getNumber().equals(savedLicensePlate)) {
                    this.licensePlateSpinner.setSelection(i);
                    break;
                }
            }
        }
        // restore flags
        this.cityAdapter.setSelectionHint(TicketOrderFragment.skipLicensePlateReset);
        this.zoneAdapter.setSelectionHint(TicketOrderFragment.skipZoneReset);

        // These flags are set before reloadStoredState, so the selection callbacks it causes count
        // as a restore and not as user input. The handler clears them after one second.
        cityJustLoaded = true;
        cityLoadPending = true;
        reloadStoredState();

        // reset the loading flags after a second
        handler.removeCallbacks(loadFlagsReset);
        // The removeCallbacks call just above keeps only one pending reset if onResume runs again
        // within the second.
        handler.postDelayed(loadFlagsReset, 1000);

        // register broadcast receivers
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("UpdateCityFavourites");
        localFilter.addAction("UpdateLicensePlates");
        localFilter.addAction("UpdateUserInfo");
        localFilter.addAction("AutoLocationSuccess");
        localFilter.addAction("LoadTransactionsSuccess");
        localFilter.addAction("CityConfigUpdate");


        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(updateReceiver, localFilter);
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(orderReceiver, new IntentFilter("OrderTicket"));

        // Refreshed directly because broadcasts sent while paused were not received.
        refreshActiveTickets();
        scheduleDueTicketRunner();

        // Applied before updateStartTimeDisplay so the label shows "now".
        if (TicketOrderFragment.resetTimeOnResume) {
            advanceHour = advanceMinute = -1;
            TicketOrderFragment.resetTimeOnResume = false;
        }
        updateStartTimeDisplay(advanceHour, advanceMinute, isAdvanceBookingEnabled());

        TicketOrderHost host = ((TicketOrderHost) (getActivity()));
        // The host's state overrides the toggles; a change fires the toggle handlers.
        businessButton.setChecked(host.isBusinessAccount());
        privateButton.setChecked(!host.isBusinessAccount());

        Boolean balanceWarningShown =
                maybeShowBalanceWarning();
        if (!balanceWarningShown) {
            maybeShowConfirmEmail();
        }
        loadNews();
    }

    /**
     * Only the advance time survives recreation; city, zone and option come back from preferences.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("adv_hours", advanceHour);
        outState.putInt("adv_mins", advanceMinute);
    }

    /**
     * Toggles a city's favourite state from the list and announces the change for accessibility.
     * It then stores the set, syncs it to the watch and reloads state so the city list is rebuilt.
     */
    @Override
    public void onFavoriteClick(View view, int position) {
        long id = this.cityAdapter.getItem(position).getId();
        if (this.favouriteCityIds.contains(id)) {
            this.favouriteCityIds.remove(id);
            this.rootView.announceForAccessibility(getString(StringIds.city_fav_remove_description));
        } else {
            this.favouriteCityIds.add(id);
            this.rootView.announceForAccessibility(getString(StringIds.city_fav_add_description));
        }

        this.ticketPreferences.setFavouriteCities(this.favouriteCityIds);
        this.tracker.syncFavouriteCityIdsToWatch(this.favouriteCityIds);
        this.reloadStoredState();
    }

    public void addLicensePlate() {
        ((TicketOrderHost) getActivity()).openAddLicensePlateDialog();
    }

    /**
     * Posts dueTicketRunner for one second after the next ticket ends: a ticket ending in 5
     * minutes gives 1000 + 300000 = 301000 ms. With no running ticket nothing is scheduled.
     */
    protected void scheduleDueTicketRunner() {
        long now = System.currentTimeMillis();
        List<Ticket> tickets = ticketStore.getNonEmptyTickets(now);
        Ticket exp = TicketUtils.getNextExpiringTicket(tickets, now);
        if (exp != null) {
            long delay = 1000 + exp.getEndTime().getTime() - now;
            this.handler.postDelayed(dueTicketRunner, delay);
        }
    }

    protected void cancelDueTicketRunner() {
        this.handler.removeCallbacks(dueTicketRunner);
    }

    /**
     * When the fade-out ends, the city image is hidden and its bitmap dropped; when the fade-in
     * ends, hideOrderButtonFlash runs.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        if (arg0 == this.fadeOutAnimation) {
            this.cityImage.setVisibility(View.GONE);
            this.cityImage.setImageBitmap(null);
        } else if (arg0 == this.fadeInAnimation) {
            hideOrderButtonFlash();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
        // not used

    }

    /**
     * The content frame becomes visible as soon as the fade-in starts.
     */
    @Override
    public void onAnimationStart(Animation arg0) {
        if (arg0 == this.fadeInAnimation) {
            this.contentFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches every click registered in onCreateView by comparing v with the stored views.
     */
    @Override
    public void onClick(View v) {
        // A standalone if outside the chain below; no other branch matches this view, so at most
        // one action runs.
        if (v == this.cityInfoArrow) {
            this.citySpinner.performClick();
        }

        if (v == this.completeRegistrationButton) {
            CscWebView.INSTANCE.showUpgrade2(getContext());
            completeRegistrationContainer.setVisibility(View.GONE);
        }
        else if (v == this.completeRegistrationLaterButton) {
            completeRegistrationContainer.setVisibility(View.GONE);
        }
        else if (v == this.confirmEmailButton) {
            VerificationEmailService.VerificationEmailServiceStarter.enqueue(getContext());
            showConfirmEmailDialog();
            confirmEmailContainer.setVisibility(View.GONE);
        }
        else if (v == this.confirmEmailLaterButton) {
            confirmEmailContainer.setVisibility(View.GONE);
        }
        else if (v == this.newsSeenButton) {
            dismissNewsBanner();
        }
        else if (v == this.showAllNewsButton) {
            dismissNewsBanner();
            TicketOrderActivity attachedActivity = (TicketOrderActivity) getActivity();
            Objects.requireNonNull(attachedActivity, "TicketOrderActivity nicht gefunden");
            attachedActivity.openNews();
        }

        else if ((v == this.startTimeText || v == this.chooseStartTimeButton || v == this.startDateText)
                && this.isAdvanceBookingEnabled()) {
            // The start-time views open the picker only when the current option allows advance
            // booking.
            showStartTimePicker();
        }
        else if (v == this.paymentSettingsText) {
            ((TicketOrderHost) getActivity()).openPaymentSettings();
        }
        else if (v == this.openMapButton || v == this.openMapNibbleButton) {
            ((TicketOrderHost) getActivity()).openBookingScreen(-1l, -1l, "Buchungs Screen");
        }
        else if (v == this.licensePlateArrow) {
            licensePlateSpinner.performClick();
        }
        else if (v == this.orderButton) {
            // ignore repeated clicks within a second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            saveBookingSelection();
            LibHandyParkenApp.getInstance().log("submit button clicked");
            LibHandyParkenApp.getInstance().log("city: " + selectedCity.getName());
            LibHandyParkenApp.getInstance().log("available payment methods: " + availablePaymentMethods);

            Date switchTime = null;

            // A migration city's cutoff must parse as yyyy-MM-dd HH:mm; an unparseable value
            // throws.
            if(Boolean.TRUE.equals(selectedCity.isEpMigration())) {
                String switchTimeString = selectedCity.getEpMigrationCutoffTimestamp();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    switchTime = format.parse(switchTimeString);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }

            // After the cutoff, the migration screen for the current mode replaces the order.
            if (switchTime != null && switchTime.before(new Date())) {
                Intent intent = new Intent(getActivity(), EpMigrationActivity.class);
                if(businessButton.isChecked()) {
                    intent.putExtra("isBusiness", true);
                    getActivity().startActivity(intent);
                } else {
                    intent.putExtra("isBusiness", false);
                    getActivity().startActivity(intent);
                }
            }
            else if (availablePaymentMethods.isEmpty()) {
                // With no method, the CITY_ID_VIENNA city still orders; any other city gets the
                // no-payment dialog.
                if (selectedCity.getId() == HPIPConstants.CITY_ID_VIENNA) {
                    this.clearSelections();
                    submitOrder();
                }
                else 
                    showNoPaymentDialog();
            }
            else {
            this.clearSelections();
            TicketPaymentMethod selectedPaymentMethod = (TicketPaymentMethod) paymentMethodSpinner.getSelectedItem();
                // In private mode, choosing the method with id "dcb" when the user does not have
                // it enabled first opens PayWithMobileBillActivity; onActivityResult submits on
                // success.
                if (!businessButton.isChecked()
                        && selectedPaymentMethod != null
                        && (selectedPaymentMethod.getId().equals("dcb"))
                        && !userInfo.getDcbEnabled())
                    startActivityForResult(new Intent(requireContext(), PayWithMobileBillActivity.class), PAY_WITH_MOBILE_BILL_REQUEST);
                else {
                    submitOrder();
                }
            }
        }
        else if (v == this.previousDurationArrow) {
            previousDuration();
        }
        else if (v == this.nextDurationArrow) {
            nextDuration();
        }
        else if (v == this.activeTicketsText || v == this.activeTicketsBanner) {
            ((TicketOrderHost) getActivity()).openActiveTickets();
        }
        else if (v == this.cityInfoButton) {
            // Opens the city's external URL in a viewer when one is set, and otherwise lets the
            // host show its own info; both paths send an analytics event.
            City selectedCity = (City) this.citySpinner.getSelectedItem();
            if (selectedCity.getExternalInfoUrl() != null) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(selectedCity.getExternalInfoUrl()));
                startActivity(myIntent);
            } else {
                ((TicketOrderHost) getActivity()).showCityInfo(this.citySpinner.getSelectedItemId());
            }
            this.app.getAnalytics().sendEvent(GA.createEvent("Buchen", "Klick auf Info-i"), GA.TrackerName.LOCAL_TRACKER);
        }
        else if (v == this.addLicensePlateButton) {
            addLicensePlate();
        }
        else if (v == this.durationPager) {
            showDurationPicker();
        }
        else if (v == epMigrationContainer) {
            // The banner opens the private-mode migration screen.
            Intent intent = new Intent(getActivity(), EpMigrationActivity.class);
            intent.putExtra("isBusiness", false);
            getActivity().startActivity(intent);
        }
    }

    private long lastClickTime = 0;

    /**
     * Handles city, zone and plate spinner selections. The cityJustLoaded and cityLoadPending
     * flags from onResume mark selections caused by the restore. The hints and skip statics are
     * reset only for user selections, and each city or zone change is synced to the watch and
     * saved.
     */
    @Override
    public void onItemSelected(AdapterView< ?> parent, View view, int position, long id) {
        // Read before any clearing below resets the hint.
        boolean fromLocation = this.cityAdapter.isSelectionHint();
        // Once the user opens the city dropdown, the restore window ends at once.
        if (this.cityJustLoaded && this.citySpinner.isOpenedByUser()) {
            this.clearSelections();
            this.cityJustLoaded = false;
            this.cityLoadPending = false;
            this.citySpinner.resetOpenedByUser();
        }

        if (id != 0 && !this.cityJustLoaded) {
            this.clearSelections();
        }

        if (parent == this.citySpinner) {
            this.onCitySelectedId(id);

            WearSyncPhoneService.createInstance(getActivity()).syncSelectedCityToWatch(id);

            this.cityImage.setImageResource(CityCrestUtils.getCityBackgroundRes(id));
            this.cityImage.setVisibility(View.VISIBLE);

            // A user choice resets the skip flags; inside the restore window, the first city
            // selection with cityLoadPending set closes the window.
            if (!this.cityJustLoaded) {
                TicketOrderFragment.skipLicensePlateReset = false;
                TicketOrderFragment.skipZoneReset = false;
            } else if (this.cityLoadPending) {
                this.cityJustLoaded = false;
                this.cityLoadPending = false;
            }
            saveBookingSelection();

        } else if (parent == this.zoneSpinner) {
            // A zone change with a nonzero id while the city hint is not set hides the city hint
            // and resets skipLicensePlateReset.
            if (id != 0 && !fromLocation) {
                this.cityAdapter.setSelectionHint(false);
                this.cityAdapter.hideSelectionHint(this.getView());
                TicketOrderFragment.skipLicensePlateReset = false;
            }

            this.onZoneSelectedId(id);
            tracker.syncSelectedParkingZoneToWatch(id, citySpinner
                    .getSelectedItemId());

            if (!this.cityJustLoaded) {
                // on any user selection
                this.clearSelections();
                this.cityAdapter.hideSelectionHint(this.getView());
                this.zoneAdapter.hideSelectionHint(this.getView());
                TicketOrderFragment.skipLicensePlateReset = false;
                TicketOrderFragment.skipZoneReset = false;
            } else if (id != 0) {
                // city has been loaded now
                if (TicketOrderFragment.skipZoneReset) {
                    this.zoneAdapter.showSelectionHint(this.getView());
                }
                // Inside the restore window, a zone selection with a nonzero id ends the window,
                // after showing the zone hint if skipZoneReset is set.
                this.cityJustLoaded = false;
            }


            saveBookingSelection();
        } else if (parent == this.licensePlateSpinner) {
            this.tracker
                    .syncSelectedLicensePlateToWatch(this.getSelectedLicensePlate().getNumber());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Rounds the picked time up to the next quarter hour: 14:10 becomes 14:15, 14:31 becomes
     * 14:45, 14:50 becomes 15:00, and 23:50 becomes 00:00. Exact quarters such as 14:30 stay as
     * they are.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

        // round up to the next quarter hour
        if (minutes > 45) {
            minutes = 0;
            hourOfDay++;
            if (hourOfDay > 23) {
                hourOfDay = 0;
            }
        } else if (minutes > 30) {
            minutes = 45;
        } else if (minutes > 15) {
            minutes = 30;
        } else if (minutes > 0) {
            minutes = 15;
        }
        this.updateStartTimeDisplay(hourOfDay, minutes, isAdvanceBookingEnabled());
    }

    /**
     * Stores the start time and updates the labels. When advance booking is disabled, the time is
     * forced to -1 (now) whatever was passed. With a time set, the date line shows today or
     * tomorrow as computed by updateBookingDate.
     */
    private void updateStartTimeDisplay(int hourOfDay, int minutes, boolean isEnabled) {
        if (isEnabled) {
            this.advanceHour = hourOfDay;
            this.advanceMinute = minutes;
        } else {
            this.advanceHour = -1;
            this.advanceMinute = -1;
        }
        this.startTimeText.setEnabled(isEnabled);
        this.chooseStartTimeButton.setEnabled(isEnabled);
        this.startDateText.setEnabled(isEnabled);

        if (!isEnabled) {
            this.startTimeText.setText(StringIds.ticket_order_starttime_now);
            this.startTimeText.setTextColor(getResources().getColor(R.color.text_inactive));
            // A colour filter of 0 removes the tint.
            this.chooseStartTimeButton.setColorFilter(0);
            this.startDateText.setVisibility(View.GONE);
        } else {
            if (this.advanceHour == -1 || this.advanceMinute == -1) {
                // now
                this.startTimeText.setText(StringIds.ticket_order_starttime_now);
                this.startTimeText.setTextColor(getResources().getColor(R.color.corporate));
                this.chooseStartTimeButton.setColorFilter(0);
                this.startDateText.setVisibility(View.GONE);
            } else {
                this.startTimeText.setText(getString(StringIds.ticket_order_starttime_advance,
                        this.advanceHour, this.advanceMinute));
                int corporateColor = getResources().getColor(R.color.corporate);
                this.startTimeText.setTextColor(corporateColor);
                this.chooseStartTimeButton.setColorFilter(corporateColor, PorterDuff.Mode.SRC_ATOP);
                updateBookingDate(false);
                this.startDateText.setText(bookingDayText);
                this.startDateText.setVisibility(View.VISIBLE);
            }
        }
        String timeDescription = String.format(requireContext().getString(StringIds.ticket_valid_from), startTimeText.getText());
        startTimeText.setContentDescription(timeDescription);
    }

    /**
     * A tap in the city dropdown selects that city, which fires the selection callback, then
     * closes the dropdown.
     */
    @Override
    public void onCityClick(View v, int position) {
        citySpinner.setSelection(position, true);
        citySpinner.closeDropdown();
    }

    /**
     * Shown when ordering in a city without any available payment method.
     */
    protected void showNoPaymentDialog() {
        new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_Tasker_Dialog)
                .setMessage("Für diese Stadt ist keine Zahlungsweise hinterlegt.")
                .setPositiveButton("OK", (dialog, whichButton) -> dismissPaymentDialog(dialog, whichButton))
                .create().show();
    }



    /**
     * Only the first call changes state, by clearing awaitingFirstAnimation.
     */
    protected void hideOrderButtonFlash() {
        if (this.awaitingFirstAnimation) {
            Handler fadeHandler = new Handler();

            Runnable backgroundRemover = new Runnable() {
                public void run() {
                    orderButton.setBackgroundResource(0);
                }
            };

            this.awaitingFirstAnimation = false;
        }
    }

    /**
     * The arrows are only dimmed, not disabled; nextDuration and previousDuration check their own
     * bounds.
     */
    protected void setArrowsEnabled(boolean left, boolean right) {
        this.previousDurationArrow.setAlpha(left ? 1F : 0.3F);
        this.nextDurationArrow.setAlpha(right ? 1F : 0.3F);
    }

    /**
     * Reloads userInfo from the store, passes it to the host and refreshes the balance and account
     * toggles; onResume and the UpdateUserInfo broadcast call it.
     */
    public void refreshUserInfo() {
        ticketStore.open();
        userInfo = ticketStore.getUserInfo();
        ((TicketOrderHost) getActivity()).setUserInfo(userInfo);
        refreshBalanceAndAccounts();
    }

}
