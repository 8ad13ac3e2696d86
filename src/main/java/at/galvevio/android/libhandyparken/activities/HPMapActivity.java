/*
 * Shows a parking map fragment and routes the user from it to ticket ordering or city details.
 * onCreate picks the fragment's mode from the intent extras: zone mode when a city id is given,
 * location mode otherwise. It then starts fused location updates, which onDestroy removes again.
 * The Back button and the action-bar Up button both open the ticket order screen instead of simply
 * closing this one. The fragment calls back into onTicketOrdered and onCityInfoRequested through
 * the Embedder interface.
 */
package at.galvevio.android.libhandyparken.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import app.parking.map.HpMapFragment;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

public class HPMapActivity extends ABaseActivity implements HpMapFragment.Embedder {
    public static final int NO_FLAGS = 0;

    private LibHandyParkenApp app;
    private AppPreferences sessionStore;

    private HpMapFragment mapFragment = null;

    private FusedLocationProviderClient locationClient;

    private LocationCallback locationUpdateReceiver;

    /**
     * Registers for updates only when fine or coarse location permission is granted. Without
     * permission nothing is registered and locationUpdateReceiver stays null, which onDestroy
     * checks. locationClient must already be set, so onCreate assigns it just before calling this.
     */
    protected void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
            locationUpdateReceiver =
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            if (locationResult == null) return;
                            Location lastLocation = locationResult.getLastLocation();
                        }
                    };
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // 55000 ms is 55 seconds. Setting the fastest interval to the same value means updates
            // come no more often than every 55 seconds, even if other apps ask for faster ones.
            request.setInterval(55000L);
            request.setFastestInterval(55000L);

            // Passing the main looper makes the callback run on the UI thread.
            locationClient.requestLocationUpdates(
                    request,
                    locationUpdateReceiver,
                    Looper.getMainLooper()
            );
        }
    }

    @Override
    public void onTicketOrdered() {
        startActivity(getRouter().ticketOrderWithOrigin(this, GA.BookingOrigin.MAP));
    }

    @Override
    public void onCityInfoRequested(long cityId) {
        startActivity(getRouter().markerDetail(this, cityId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1122 is handled, and resultCode is not checked. Any result with that
        // code makes the fragment ask for location permission again.
        switch (requestCode) {
            case 1122: {
                mapFragment.requestLocationPermission();
                break;
            }
        }
    }

    /**
     * Back does not close the map. It opens the ticket order screen through the same path as the
     * Up button.
     */
    @Override
    public void onBackPressed() {
        onTicketOrdered();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hpmap);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // A missing extra reads as -1, and a city id of -1 selects location mode. For example,
            // an intent with cityId 7 and no zoneId gives newInstanceForZone(7, -1, referrer). An
            // intent with no cityId passes its latitude and longitude, or -1 for each if they are
            // missing, to newInstanceForLocation.
            long cityId = getIntent().getLongExtra("cityId", -1L);
            long zoneId = getIntent().getLongExtra("zoneId", -1L);
            double latitude = getIntent().getDoubleExtra("latitude", -1);
            double longitude = getIntent().getDoubleExtra("longitude", -1);
            String referrer = getIntent().getStringExtra("referrer");

            if (cityId != -1L) {
                mapFragment = HpMapFragment.newInstanceForZone(cityId, zoneId, referrer);
            } else {
                mapFragment = HpMapFragment.newInstanceForLocation(latitude, longitude, referrer, true);
            }
            ft.add(ViewIds.activity_root, mapFragment);
            ft.commit();
        } else {
            // When the activity is recreated, the fragment manager has already restored the
            // fragment. It is looked up here rather than added again, because adding it again
            // would stack a second map.
            mapFragment = (HpMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.activity_root);
        }

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setIcon(null);
        supportActionBar.setLogo(null);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        app = (LibHandyParkenApp) getApplication();
        sessionStore = app.getPreferences();
        // This runs after the fragment setup, and startLocationUpdates depends on locationClient
        // being non-null.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        if (locationUpdateReceiver != null) {
            locationClient.removeLocationUpdates(locationUpdateReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onTicketOrdered();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
