/*
 * The booking screen: on first creation it adds TicketOrderFragment under a fixed tag, fills the
 * drawer list and ties the action bar's home button to the drawer through an
 * ActionBarDrawerToggle, writes any selection passed as intent extras into the app settings, and
 * reads the last known location. The fragment calls back through the TicketOrderHost methods, most
 * of which start an intent built by the router. The drawer's click handler switches on the item
 * id, which is expected to equal the entry's label string id. The newest location is kept in a
 * static field that outlives the activity and is read through getLastLocation.
 */
package at.galvevio.android.libhandyparken.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.adapters.DrawerAdapter;
import at.galvevio.android.libhandyparken.databinding.ActivityOrderticketBinding;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.DrawerMenuItem;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.fragments.ticket.TicketOrderFragment;

import app.prefs.AppPreferences;
import app.res.StringIds;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking screen: hosts TicketOrderFragment, answers its TicketOrderHost calls through the
 * router and holds the app's navigation drawer. Each drawer entry's id is its label's string id.
 */
public class TicketOrderActivity extends ABaseActivity implements TicketOrderFragment.TicketOrderHost,
        AdapterView.OnItemClickListener {

    /**
     * Tag the fragment is added under, so refreshFragment can find it again, also after the
     * fragment manager has restored it.
     */
    private static final String FRAGMENT_TAG = "ticketOrder";
    /**
     * Request code matched in onRequestPermissionsResult to tell this location request apart from
     * others.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Set before this screen is opened (the guided tour does) to ask for the location permission
     * once when it is not yet granted.
     */
    public static boolean forcePermissionCheck = false;
    /**
     * Static, so every instance shares it; checkLocation replaces it only with a fix whose time is
     * later.
     */
    private static Location lastLocation;

    private ActivityOrderticketBinding binding;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set by the fragment through setUserInfo; while null, isBusinessAccount falls back to the
     * mode stored in the settings.
     */
    private UserInfo userInfo;

    /**
     * The last known device location, or null while none is known.
     */
    public static Location getLastLocation() {
        return lastLocation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityOrderticketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // On recreation the fragment manager restores the fragment under the same tag; adding it
        // again would put a second one into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_root, TicketOrderFragment.newInstance(), FRAGMENT_TAG)
                    .commit();
        }

        // The switch in onItemClick compares the adapter's item id with string ids, which works
        // because createDrawerItems uses each label id as the entry id.
        binding.drawer.setAdapter(new DrawerAdapter(this, R.layout.menu_item_drawer, createDrawerItems()));
        binding.drawer.setOnItemClickListener(this);
        // Both accessibility descriptions for the open and closed drawer are the app name.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, StringIds.app_name, StringIds.app_name);
        binding.drawerLayout.addDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Runs before the fragment's onResume, which restores the stored last selection, so the
        // fragment sees the ids passed in.
        applyBookingExtras(getIntent());
        checkLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as placeOrder reading
        // "bookingOrigin", see this intent and not the one that first started the screen.
        setIntent(intent);
        applyBookingExtras(intent);
    }

    /**
     * A re-booking (CurrentTicketFragment) carries the ticket's selection as extras. It is stored
     * as the last selection, which the fragment restores in onResume.
     */
    private void applyBookingExtras(Intent intent) {
        // Without a cityId extra nothing is written, so a plain launch keeps the previous
        // selection.
        if (!intent.hasExtra("cityId")) {
            return;
        }
        AppPreferences settings = ((LibHandyParkenApp) getApplication()).getSettings();
        // A missing zone or booking option extra is stored as -1.
        settings.setLastSelectedIds(intent.getLongExtra("cityId", -1), intent.getLongExtra("zoneId", -1),
                intent.getLongExtra("bookingOptionId", -1));
        // Without a "business" extra the current mode is written back unchanged.
        settings.setBusinessMode(intent.getBooleanExtra("business", settings.isBusinessMode()));
        // Plate and payment method are only overwritten when the extra is present.
        if (intent.hasExtra("licensePlate")) {
            settings.setLastSelectedLicensePlateNumber(intent.getStringExtra("licensePlate"));
        }
        if (intent.hasExtra("paymentMethod")) {
            settings.setLastSelectedPaymentMethod(intent.getStringExtra("paymentMethod"));
        }
    }

    private List<DrawerMenuItem> createDrawerItems() {
        // The array order is the drawer order from top to bottom.
        int[] labels = {StringIds.menu_order, StringIds.menu_overview, StringIds.menu_map, StringIds.menu_load,
                StringIds.menu_balance, StringIds.menu_selfcare, StringIds.menu_manage_licenseplates,
                StringIds.menu_settings, StringIds.menu_faq, StringIds.menu_contacts, StringIds.menu_news,
                StringIds.menu_imprint, StringIds.menu_accessibility, StringIds.menu_logout};
        List<DrawerMenuItem> items = new ArrayList<>();
        for (int label : labels) {
            // Id and label are the same string id; -1 as image id means no icon.
            items.add(new DrawerMenuItem(label, label, -1));
        }
        return items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed before acting, so the drawer is not still open when the user comes back to this
        // screen.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        LibHandyParkenApp app = (LibHandyParkenApp) getApplication();
        // The id is cast to int because it holds a string resource id; an id not listed here does
        // nothing.
        switch ((int) id) {
            case StringIds.menu_order:
                startActivity(getRouter().ticketOrder(this));
                break;
            case StringIds.menu_overview:
                openActiveTickets();
                break;
            case StringIds.menu_map:
                // -1 for city and zone, with "Menu" as the text passed to the map.
                openBookingScreen(-1, -1, "Menu");
                break;
            case StringIds.menu_load:
                startActivity(getRouter().topUpCredit(this));
                break;
            case StringIds.menu_balance:
                // The mode follows the same rule as the booking itself: a single account decides,
                // otherwise the stored mode.
                startActivity(getRouter().transactionList(this,
                        isBusinessAccount() ? UserInfo.ModeState.BUSINESS : UserInfo.ModeState.PRIVATE));
                break;
            case StringIds.menu_selfcare:
                startActivity(getRouter().selfCareDisplay(this));
                break;
            case StringIds.menu_manage_licenseplates:
                openLicensePlateList();
                break;
            case StringIds.menu_settings:
                startActivity(getRouter().settings(this));
                break;
            case StringIds.menu_faq:
                // The FAQ address comes from remote config.
                startActivity(getRouter().viewUri(app.getRemoteConfig().getString("apps_hauptmenue_faq_url")));
                break;
            case StringIds.menu_contacts:
                startActivity(getRouter().faqContacts(this));
                break;
            case StringIds.menu_news:
                openNews();
                break;
            case StringIds.menu_imprint:
                startActivity(getRouter().imprint(this));
                break;
            case StringIds.menu_accessibility:
                // This screen is started directly instead of through the router.
                startActivity(new Intent(this, AccessibilitySettingsActivity.class));
                break;
            case StringIds.menu_logout:
                // Logout needs confirmation; "No" and cancelling leave everything as it is.
                new MaterialAlertDialogBuilder(this, R.style.Theme_Tasker_Dialog)
                        .setTitle(StringIds.ticketorder_logout_title)
                        .setMessage(StringIds.ticketorder_logout_text)
                        .setCancelable(true)
                        .setPositiveButton(StringIds.yes, (dialog, which) -> {
                            // After logging out this screen is closed.
                            app.logout();
                            finish();
                        })
                        .setNegativeButton(StringIds.no, null)
                        .create()
                        .show();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate has restored state, so the toggle icon matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update itself after the configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer here instead of finishing the screen.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the last known location when the permission is granted, otherwise asks for it if
     * forcePermissionCheck is set.
     */
    private void checkLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers; across them, and across earlier
            // calls, the fix with the latest time wins.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // A provider with no last known location returns null and is skipped.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
        } else if (forcePermissionCheck) {
            // Cleared before requesting, so the request is made only once per setting of the flag,
            // even if the user declines.
            forcePermissionCheck = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted; on a grant checkLocation runs
        // again and now takes the reading branch.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    /**
     * A tap on a booking option page opens the list of all durations.
     */
    public void refreshFragment() {
        // The instanceof check also covers a null result while no fragment is attached under the
        // tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof TicketOrderFragment) {
            ((TicketOrderFragment) fragment).showDurationPicker();
        }
    }

    public void openNews() {
        LibHandyParkenApp app = (LibHandyParkenApp) getApplication();
        // The news address comes from remote config.
        startActivity(getRouter().viewUri(app.getRemoteConfig().getString("apps_news_url")));
    }

    @Override
    public void openLicensePlateList() {
        startActivity(getRouter().licensePlateManagement(this));
    }

    @Override
    public void openAddLicensePlateDialog() {
        // A null plate number opens the detail screen for a new plate.
        startActivity(getRouter().licensePlateDetail(this, null));
    }

    @Override
    public void openBookingScreen(long cityId, long zoneId, String text) {
        startActivity(getRouter().map(this, cityId, zoneId, text));
    }

    @Override
    public void placeOrder(String number, long cityId, long zoneId, long orderId, boolean businessSelected,
                           String startTime, String selectedPaymentMethodId) {
        // Null when the intent that started or last reached this screen carried no origin.
        GA.BookingOrigin bookingOrigin = (GA.BookingOrigin) getIntent().getSerializableExtra("bookingOrigin");
        startActivity(getRouter().ticketOrderPreview(this, number, cityId, zoneId, orderId, businessSelected,
                startTime, selectedPaymentMethodId, bookingOrigin));
    }

    /**
     * A user with only one of the two accounts books on that one; with both, the mode chosen on
     * the booking screen counts.
     */
    @Override
    public boolean isBusinessAccount() {
        // Only one account present makes the inequality true: with a private account and no
        // business account, false != true holds and false is returned; with both or neither, false
        // != false fails and the stored mode decides.
        if (userInfo != null && (userInfo.getPrivateAccount() == null) != (userInfo.getBusinessAccount() == null)) {
            return userInfo.getBusinessAccount() != null;
        }
        return ((LibHandyParkenApp) getApplication()).getSettings().isBusinessMode();
    }

    @Override
    public void openActiveTickets() {
        startActivity(getRouter().currentTicket(this));
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void openPaymentSettings() {
        startActivity(getRouter().settings(this));
    }

    @Override
    public void onCityChanged(City city) {
        // The action bar title shows the selected city's name.
        getSupportActionBar().setTitle(city.getName());
    }

    @Override
    public void showCityInfo(long cityId) {
        startActivity(getRouter().markerDetail(this, cityId));
    }

    /**
     * Same rule as TogglingViewPager's own default: no swiping on the small screen size category.
     */
    @Override
    public boolean isTogglingEnabled() {
        // Swiping is off only for the small screen size category; every other category allows it.
        return ((LibHandyParkenApp) getApplication()).getScreenSizeCategory() != Configuration.SCREENLAYOUT_SIZE_SMALL;
    }
}
