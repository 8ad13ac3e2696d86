/*
 * Shows a parking map that combines city and zone markers from the local city database with
 * parking-zone polygons and stripe polylines read from serialized per-city files. initMap asks the
 * child SupportMapFragment for the map. onMapReady then installs the listeners, calls reloadMap to
 * draw markers and start a ZoneLoadTask, and positions the camera from the fragment arguments.
 * Camera moves at zoom 11 or more request geo data for nearby cities, and local broadcasts redraw
 * or top up the shapes. Taps store the city, zone and duration fields that the order button reads,
 * and four HashMaps tie drawn map objects back to their data.
 */
package app.parking.map;

import android.Manifest.permission;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.MapLegendActivity;
import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.GeoParkingZone;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.GeoDataService;
import at.galvevio.android.libhandyparken.utils.CityCrestUtils;
import at.galvevio.android.libhandyparken.utils.GeoUtils;
import at.galvevio.android.libhandyparken.utils.LocationPermissionHelper;
import at.galvevio.android.libhandyparken.utils.LocationSettingsHelper;
import at.galvevio.android.libhandyparken.utils.Stopwatch;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.database.TicketDatabase;
import app.prefs.AppConstants;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.maps.android.SphericalUtil;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Polygon;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class HpMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, View.OnClickListener, OnMapReadyCallback {

    /**
     * Reacts to the "UpdateGeoParkingZonesDownload" local broadcast by clearing the map and
     * redrawing everything. It is registered in onResume and unregistered in onPause, so it
     * receives broadcasts only while the fragment is resumed.
     */
    private BroadcastReceiver updateDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UpdateGeoParkingZonesDownload")) {
                reloadMap();
            }
        }
    };
    /**
     * Handles "UpdateGeoParkingZonesNoDownload" without clearing the map. updateMapWithoutDownload
     * starts a load only when no polygons are drawn yet and no load task is running.
     */
    private BroadcastReceiver noDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UpdateGeoParkingZonesNoDownload")) {
                updateMapWithoutDownload();
            }
        }
    };
    /**
     * Handles "DownloadingGeoParkingZones" by showing a short toast; nothing on the map changes.
     */
    private BroadcastReceiver downloadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DownloadingGeoParkingZones")) {
                showDownloadInProgress();
            }

        }
    };

    private RelativeLayout parkingSpotDetails;
    private RelativeLayout mapLayout;
    private ImageView itemImage;
    private TextView itemStreet;
    private TextView itemCity;
    private TextView itemAge;
    private TextView itemDistance;
    private TextView syncTimeView;
    private TextView naviButton;
    private Button orderTicketButton;
    private ViewGroup ticketOrderContainer;

    private ImageView showLegendButton;
    private ImageView myLocationButton;
    private ImageView defaultTypeButton;
    private ImageView satelliteTypeButton;
    /**
     * The current order target, which onClick passes to orderTicketFor. The show* helpers, the map
     * click handler and the info window adapter set these fields, and -1 for the city or zone
     * means nothing is selected.
     */
    private long lastSelectedCityId;
    private long lastSelectedZoneId;
    /**
     * Every assignment in the info window adapter stores -1, which makes orderTicketFor take the
     * first booking option instead of searching by duration.
     */
    private int lastSelectedMaxDuration;
    private transient CountDownTimer countDownTimer;

    public static final String tag = "f";
    private LibHandyParkenApp app;
    private GoogleMap map;
    private ZoneLoadTask loadTask;
    protected final long refreshIntervalMs = 30000; // 30sec
    private TicketDatabase cityDatabase;
    /**
     * Lookups from drawn map objects back to their data: a marker to its city id or zone id, and a
     * polygon or polyline to the GeoParkingZone it was drawn from. reloadMap empties all four
     * together with map.clear(), so the entries are dropped along with their shapes.
     */
    private HashMap cityMarkers = new HashMap<Marker, Long>();
    private HashMap zoneMarkers = new HashMap<Marker, Long>();
    private HashMap polygonZones = new HashMap<Polygon, GeoParkingZone>();
    private HashMap polylineZones = new HashMap<Polyline, GeoParkingZone>();
    /**
     * The current tap selection: the invisible marker that carries the zone info window, and the
     * polygon drawn with the stronger fill. clearSelection restores the polygon and removes the
     * marker.
     */
    private Marker selectedMarker;
    private Polygon selectedPolygon;

    /**
     * These fields are volatile because cameraUpdating is cleared from a background thread started
     * by the camera listener, while the main thread reads it.
     */
    private volatile boolean followingLocation = false;
    private volatile boolean cameraUpdating = false;
    private volatile Location lastLocation = null;
    private boolean pendingFlag = false;
    private boolean isLoaded = false;
    private boolean flag = false;

    /**
     * The number of filled slots in the array that nearbyCityIds returns. fetchZoneData passes it
     * along because the array is sized for all cities, not only the nearby ones.
     */
    private int validCityCount;

    /**
     * The initial focus, taken from the arguments or the saved state; -1 means no city or zone was
     * given.
     */
    private long cityIdArg;
    private long zoneIdArg;

    /**
     * Inflates the disclaimer layout and stores the checkbox state as the dismissed flag, but only
     * when the positive button is pressed. onActivityCreated therefore keeps showing the dialog
     * until the user ticks the box and confirms.
     */
    private void showDisclaimer() {
        // show disclaimer dialog
        View disclaimerView = getActivity().getLayoutInflater().inflate(R.layout.dialog_map_disclaimer, null);
        final CheckBox disclaimerCheckBox = (CheckBox) disclaimerView.findViewById(R.id.cb_disclaimer);

        new MaterialAlertDialogBuilder(getActivity()).setTitle(R.string.hpmap_fragment_disclaimer_title).setView(disclaimerView).setPositiveButton(R.string.hpmap_fragment_disclaimer_positive, (dialog, which) -> {
            ((LibHandyParkenApp) getActivity().getApplication()).getSettings().setDisclaimerDismissed(disclaimerCheckBox.isChecked());
        }).show();


    }

    /**
     * Builds a fragment that opens centered on the given coordinates. No city id is set, so
     * cityIdArg falls back to -1. onMapReady uses the coordinates only when neither equals -1.0,
     * the default it reads for a missing key.
     */
    public static HpMapFragment newInstanceForLocation(double latitude, double longitude, String referrer, boolean unusedFlag) {
        HpMapFragment fragment = new HpMapFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        args.putString("referrer", referrer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment that opens focused on a city and, unless zoneId is -1, on one of its
     * zones. onActivityCreated reads both ids with -1 as the default.
     */
    public static HpMapFragment newInstanceForZone(long cityId, long zoneId, String referrer) {
        HpMapFragment fragment = new HpMapFragment();
        Bundle args = new Bundle();
        args.putLong("city_id", cityId);
        args.putLong("zone_id", zoneId);
        args.putString("referrer", referrer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails at once unless the host activity implements Embedder, because onInfoWindowClick and
     * orderTicketFor cast getActivity() to Embedder without checking.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Embedder)) {
            throw new RuntimeException("Activity that embeds LicensePlateDetailFragment needs to implement Embedder");
        }
    }

    public void showDownloadInProgress() {
        Toast.makeText(getActivity(), R.string.hpmap_fragment_downloadinprogress, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The application object is cached here because onCreateView, which runs after onCreate,
        // already reads the map type from its settings.
        this.app = (LibHandyParkenApp) getActivity().getApplication();
        LocationPermissionHelper.isLocationPermissionGranted(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        root = inflater.inflate(R.layout.fragment_hpmap, container, false);

        ticketOrderContainer = (ViewGroup) root.findViewById(R.id.map_container_orderorderticket);
        orderTicketButton = (Button) root.findViewById(R.id.map_btn_orderticket);
        orderTicketButton.setOnClickListener(this);
        orderTicketButton.setVisibility(View.VISIBLE);



        syncTimeView = (TextView) root.findViewById(R.id.map_textview_synctime);

        parkingSpotDetails = (RelativeLayout) root.findViewById(R.id.map_group_item_parkingspot_details);
        itemImage = (ImageView) root.findViewById(R.id.map_group_item_image);
        itemStreet = (TextView) root.findViewById(R.id.map_group_item_street);
        itemCity = (TextView) root.findViewById(R.id.map_group_item_city);
        itemAge = (TextView) root.findViewById(R.id.map_group_item_age);
        itemDistance = (TextView) root.findViewById(R.id.map_group_item_distance);
        naviButton = (TextView) root.findViewById(R.id.map_item_naviButton);

        mapLayout = (RelativeLayout) root.findViewById(R.id.map_layout);

        parkingSpotDetails.setOnClickListener(this);

        showLegendButton = (ImageView) root.findViewById(R.id.showLegend);
        showLegendButton.setOnClickListener(this::onLegendClick);

        myLocationButton = (ImageView) root.findViewById(R.id.myLocation);
        myLocationButton.setOnClickListener(this::onMyLocationClick);

        defaultTypeButton = (ImageView) root.findViewById(R.id.toggle_type_default);
        defaultTypeButton.setOnClickListener(this::onDefaultTypeClick);

        satelliteTypeButton = (ImageView) root.findViewById(R.id.toggle_type_satellite);
        satelliteTypeButton.setOnClickListener(this::onSatelliteTypeClick);

        // Only the button for switching to the other type is shown. A stored 2 (satellite) shows
        // the switch to normal, and a stored 1 (normal) shows the switch to satellite; these match
        // GoogleMap's MAP_TYPE_NORMAL and MAP_TYPE_SATELLITE, which onMapReady passes to
        // setMapType. Any other value leaves both buttons as the layout defines them.
        switch (app.getSettings().getGoogleMapType()) {
            case 2: // satellite
                defaultTypeButton.setVisibility(View.VISIBLE);
                satelliteTypeButton.setVisibility(View.GONE);
                break;
            case 1: // normal
                satelliteTypeButton.setVisibility(View.VISIBLE);
                defaultTypeButton.setVisibility(View.GONE);
        }

        // Hides the order panel and resets the selection to city -1 and zone -1, so a button press
        // before any selection finds no leftover ids.
        showTicketOrderContainer(false);


        return root;
    }

    private void showLegend() {
        Intent intent = new Intent(requireActivity(), MapLegendActivity.class);
        startActivity(intent);
    }

    private void onLegendClick(View view) {
        showLegend();
    }

    private void onMyLocationClick(View view) {
        enableMyLocation();
    }

    /**
     * Stores the normal map type and runs initMap again. initMap applies the type at once when the
     * map exists, and also clears and redraws all markers and shapes; otherwise onMapReady applies
     * it later. The button swap mirrors the logic in onCreateView.
     */
    private void onDefaultTypeClick(View view) {
        app.getSettings().setGoogleMapType(1);
        initMap();
        satelliteTypeButton.setVisibility(View.VISIBLE);
        defaultTypeButton.setVisibility(View.GONE);
    }

    private void onSatelliteTypeClick(View view) {
        app.getSettings().setGoogleMapType(2);
        initMap();
        defaultTypeButton.setVisibility(View.VISIBLE);
        satelliteTypeButton.setVisibility(View.GONE);
    }

    /**
     * Location following starts off and is switched on only when a location provider is enabled.
     * cameraUpdating is set before the move, so the camera listener, which ends following on any
     * move it does not expect, keeps following on during this programmatic move.
     */
    private void enableMyLocation() {
        followingLocation = false;
        app.getAnalytics().sendEvent(GA.createEvent("Karte", "Lokalisierung"),
                GA.TrackerName.LOCAL_TRACKER);

        // The permission request is asynchronous, so the provider check below runs without waiting
        // for the user's answer.
        requestPermissions(
                new String[] {
                        permission.ACCESS_FINE_LOCATION,
                }, 1234
        );

        // When the GPS and network providers are both off, the user is asked to enable location
        // instead, and the camera stays where it is.
        if (!isLocationEnabled()) {
            requestLocationSettings();
        } else {
            followingLocation = true;
            cameraUpdating = true;
            // A null location makes moveCameraToCurrentLocation use the last known fix; 500 is the
            // radius in meters around it.
            moveCameraToCurrentLocation(null, 500);
        }
    }

    private void requestLocationSettings() {
        LocationSettingsHelper.requestLocationEnable(getActivity(), 1212);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirrors onResume: the three receivers are dropped, the tap selection is reset, and the
     * timer, if any, is stopped, so no redraw or toast arrives while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(noDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadingReceiver);
        clearSelection();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        // Code 99 turns on the map's own location layer once either location permission is held.
        // Code 1111 calls requestLocationPermission again after a grant, and that method asks only
        // if LocationPermissionHelper still reports no permission.
        switch (requestCode) {
            case 99: {
                if (ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_COARSE_LOCATION) == 0) {
                    map.setMyLocationEnabled(true);
                }
                break;
            }
            case 1111: {
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }
                break;
            }
        }
    }

    public void requestLocationPermission() {
        if (!LocationPermissionHelper.isLocationPermissionGranted(getActivity())) {
            requestPermissions(new String[] {permission.ACCESS_FINE_LOCATION},
                    1111);
        }

    }

    /**
     * Returns true when Wi-Fi or mobile data reports a connection. onResume uses it only to warn
     * the user; loading continues either way.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return wifiNetwork.isConnected() || (mobileNetwork != null && mobileNetwork.isConnected());
    }

    /**
     * Returns true when either the GPS or the network provider is on. Both enableMyLocation and
     * the map's location button listener use it to decide whether to send the user to the location
     * settings.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onResume() {
        super.onResume();
        app.getAnalytics().setScreenName("Karte", GA.TrackerName.LOCAL_TRACKER);

        // A result of 0 is ConnectionResult.SUCCESS. Without Play services, nothing map-related is
        // set up and the root view only gets padding.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == 0) {
            // Google Play Services are available
            if (!isNetworkAvailable()) {
                Toast.makeText(getActivity(), R.string.hpmap_fragment_error_noconnection, Toast.LENGTH_LONG).show();
            }
            // Fills in cityDatabase if it is still null and opens it on every resume, because
            // loadCities and loadCity read from it.
            if (cityDatabase == null) {
                cityDatabase = ((LibHandyParkenApp) getActivity().getApplication()).getDatabase();
            }
            cityDatabase.open();

            initMap();

            // If the map is not ready yet, addCityMarker returns early and cityMarkers stays
            // empty. The markers then come from reloadMap once onMapReady runs.
            if (cityMarkers.isEmpty()) {
                addAllCityMarkers();
            }

            // The receivers are registered with LocalBroadcastManager, so they only get broadcasts
            // sent through that manager inside this app. onPause unregisters all three.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UpdateGeoParkingZonesDownload");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateDownloadReceiver, intentFilter);

            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("UpdateGeoParkingZonesNoDownload");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(noDownloadReceiver, intentFilter2);

            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("DownloadingGeoParkingZones");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadingReceiver, intentFilter3);
        } else {
            getView().setPadding(16, 16, 16, 16);

        }

        syncTimeView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // keep the city id in case the fragment is recreated
        outState.putLong("city_id", cityIdArg);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes the selected-spot extra from the host's intent, so a later read of that intent
        // no longer finds it.
        getActivity().getIntent().removeExtra("selectedParkingSpotId");

        // A cancelled AsyncTask does not reach onPostExecute, so loadTask is nulled here.
        // Otherwise reloadMap and updateMapWithoutDownload would see a non-null task and never
        // start another load.
        if (loadTask != null && !loadTask.isCancelled()) {
            // there is some task running
            Log.w(tag, "cancelling running task");
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void showTicketOrderContainer(boolean show) {
        showTicketOrderContainerForCity(show, -1);
    }

    /**
     * Showing a city resets the zone to -1. showTicketOrderContainer also passes -1 as the city.
     */
    private void showTicketOrderContainerForCity(boolean show, long cityId) {
        Log.d(tag, "showTicketOrderContainer(show, cityId) - lastSelectedCityId = " + lastSelectedCityId);
        ticketOrderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        lastSelectedCityId = cityId;
        lastSelectedZoneId = -1;
    }

    /**
     * Unlike the city variant, this keeps the given zone id, so orderTicketFor looks that zone up
     * directly instead of taking the city's first zone.
     */
    private void showTicketOrderContainerForZone(boolean show, long cityId, long zoneId) {
        Log.d(tag, "showTicketOrderContainer(show, cityId, zoneId) - lastSelectedCityId = " + lastSelectedCityId);
        ticketOrderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        lastSelectedCityId = cityId;
        lastSelectedZoneId = zoneId;
    }

    /**
     * Restores the normal fill of the selected polygon by rewriting its color with alpha 0x55
     * instead of the 0xAA used by selectPolygon; for example, #FF0000 becomes #55FF0000. It also
     * removes the invisible selection marker along with its info window.
     */
    private void clearSelection() {
        if (selectedPolygon != null) {
            GeoParkingZone pz = (GeoParkingZone) polygonZones.get(selectedPolygon);
            if (pz != null) {
                String cc = pz.getHpipColorCode().replace("#", "#55");
                selectedPolygon.setFillColor(Color.parseColor(cc));
            }
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
    }

    /**
     * Matches the location layer to the current permission state, then redraws everything from
     * scratch.
     */
    private void reloadMap() {
        if (ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_COARSE_LOCATION) == 0) {
            map.setMyLocationEnabled(true);
        } else {
            map.setMyLocationEnabled(false);
        }
        // noinspection MissingPermission
        map.clear();
        // map.clear() just above removed every marker, polygon and polyline, so the lookup maps
        // are emptied too. Stale keys would otherwise make taps resolve to shapes that are no
        // longer on the map.
        cityMarkers.clear();
        zoneMarkers.clear();
        polygonZones.clear();
        polylineZones.clear();
        addAllCityMarkers();

        // The null check keeps only one ZoneLoadTask running at a time; onPostExecute and onStop
        // reset the field. If a task is already running, the cleared map gets only the shapes that
        // task still publishes.
        if (loadTask == null) {
            loadTask = new ZoneLoadTask(getActivity());
            loadTask.execute();
        }
    }

    /**
     * Loads shapes only when no load is running and polygonZones is empty. Polygons that are
     * already drawn are left as they are, and only polygonZones is checked.
     */
    private void updateMapWithoutDownload() {
        Log.d(tag, "updateMapWithoutDownload " + followingLocation + " " + cameraUpdating);
        if (loadTask == null) {
            // reload both zones and stripes
            if (polygonZones.isEmpty()) {
                loadTask = new ZoneLoadTask(getActivity());
                loadTask.execute();
            }


        }
    }

    /**
     * First setup once the host activity exists: opens the database, requests the map and chooses
     * the initial focus. On a fresh start both ids come from the arguments with -1 as the default;
     * after recreation, only the city id is read back from the saved state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == 0) {
            // Google Play Services are available
            cityDatabase = ((LibHandyParkenApp) getActivity().getApplication()).getDatabase();
            cityDatabase.open();

            initMap();

            if (savedInstanceState == null) {
                // Set initial city
                cityIdArg = getArguments().getLong("city_id", -1);
                zoneIdArg = getArguments().getLong("zone_id", -1);
            } else {
                // Restore current city
                cityIdArg = savedInstanceState.getLong("city_id");
            }

            // The dialog is shown on every creation until the user confirms it with the checkbox
            // ticked.
            if (!app.getSettings().isDisclaimerDismissed()) {
                showDisclaimer();
            }

        } else {
            Log.w(tag, "Google Play Services are not available.");
        }
    }

    @Override
    public void onLowMemory() {
        // Finishes the whole host activity rather than releasing map resources.
        super.onLowMemory();
        getActivity().finish();
    }

    /**
     * Adds markers only for enabled cities. An empty or undecodable city list leaves the map
     * without city markers.
     */
    private void addAllCityMarkers() {
        List cities = loadCities();
        if (cities == null || cities.isEmpty()) {
            return;
        }

        LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();

        for (City city : (List<City>) cities) {
            if (city.isEnabled()) {
                addCityMarker(city);

            }
        }
    }

    /**
     * Each marker icon is the city crest scaled to 50 x 55 pixels. The default crest resource is
     * used when there is no crest or no crest bitmap, and if that also fails to decode, bitmap
     * stays null.
     */
    private void addCityMarker(City city) {
        if (map == null) {
            return;
        }
        // load city crest
        BitmapDrawable bitmapDrawable = CityCrestUtils.loadCityCrest(getContext(), city.getId());

        Bitmap bitmap = null;
        if (bitmapDrawable != null) {
            Bitmap crest = bitmapDrawable.getBitmap();
            if (crest != null) {
                bitmap = Bitmap.createScaledBitmap(crest, 50, 55, false);
            } else {
                Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), CityCrestUtils.getDefaultCrestRes());
                if (icon != null) {
                    bitmap = Bitmap.createScaledBitmap(icon, 50, 55, false);
                }
            }
        } else {
            Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), CityCrestUtils.getDefaultCrestRes());
            if (icon != null) {
                bitmap = Bitmap.createScaledBitmap(icon, 50, 55, false);
            }
        }

        // one marker per zone with GPS coordinates, otherwise a single marker for the city
        if (hasZoneWithGps(city)) {
            // Null entries and zones with a zero latitude or longitude are skipped. Each zone
            // marker goes into both lookup maps, so the info window adapter and onInfoWindowClick
            // can resolve its city as well as its zone.
            for (Zone zone : city.getZones()) {
                if (zone == null || zone.getGPSLatitude() == 0 || zone.getGPSLongitude() == 0) {
                    continue;
                }
                Marker marker;
                if (bitmap != null) {

                    marker = map.addMarker(new MarkerOptions().position(
                            new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()))
                            .title(city.getName())
                            .snippet(zone.getName())
                            .icon((BitmapDescriptorFactory.fromBitmap(bitmap))));

                } else {
                    marker = map.addMarker(new MarkerOptions().position(
                            new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()))
                            .title(city.getName())
                            .snippet(zone.getName()));
                }
                zoneMarkers.put(marker, zone.getId());
                cityMarkers.put(marker, city.getId());
            }
        } else {
            // Without a usable bitmap, no city marker is drawn at all; zone markers instead fall
            // back to the default pin.
            if (bitmap != null) {
                Marker marker = map.addMarker(new MarkerOptions().position(
                        new LatLng(city.getGpsLatitude(), city.getGpsLongitude()))
                        .title(city.getName())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                cityMarkers.put(marker, city.getId());

            }
        }

    }

    /**
     * Runs once getMapAsync delivers the map. Listeners are installed only for a non-null map;
     * drawing and camera positioning follow afterwards.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        if (map != null) {
            this.map.setOnInfoWindowClickListener(this);
            // The built-in location button and map toolbar are turned off, because the fragment
            // supplies its own location button, myLocationButton.
            this.map.getUiSettings().setMyLocationButtonEnabled(false);
            this.map.getUiSettings().setMapToolbarEnabled(false);
            if (ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_FINE_LOCATION) == 0 || ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_COARSE_LOCATION) == 0) {
                this.map.setMyLocationEnabled(true);
            }
            // The stored setting goes straight to setMapType, so it has to hold one of GoogleMap's
            // MAP_TYPE values, such as 1 for normal or 2 for satellite.
            this.map.setMapType(app.getSettings().getGoogleMapType());

            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    Log.d(tag, "onCameraChange " + followingLocation + " " + cameraUpdating);
                    // A move while cameraUpdating is false counts as user-driven and ends location
                    // following. From zoom 11 up, geo data for nearby cities is requested; below
                    // zoom 11, updateCityVisibility hides every zone shape.
                    float zoom = cameraPosition.zoom;
                    if (!cameraUpdating) {
                        followingLocation = false;
                    }
                    if (zoom >= 11) {
                        fetchZoneData();
                    }

                    updateCityVisibility(zoom < 11);

                    // The camera target is compared with the last known fix. If the location is
                    // being followed and the target is within 50 meters of the fix, the location
                    // icon turns blue; otherwise it turns grey, and with no fix it stays as it is.
                    // distanceBetween writes the distance in meters to slot 0 and bearings to the
                    // later slots, hence the three floats.
                    Location boundLocation = lastLocation != null ? lastLocation : TicketOrderActivity.getLastLocation();
                    if (boundLocation != null) {
                        final float[] distance = new float[3];
                        LatLng target = cameraPosition.target;
                        Location.distanceBetween(target.latitude, target.longitude,
                                boundLocation.getLatitude(), boundLocation.getLongitude(),
                                distance);

                        Log.d(tag, "distance " + distance[0]);
                        if (followingLocation && Math.abs(distance[0]) < 50) {
                            myLocationButton.setImageResource(R.drawable.location_blue);
                        } else {
                            myLocationButton.setImageResource(R.drawable.location_grey);
                        }
                    }

                    // cameraUpdating is cleared 500 ms after each camera change on a separate
                    // thread, so a programmatic move started by enableMyLocation can fire its
                    // camera events without ending location following. A new thread starts for
                    // every change.
                    new Thread() {
                        public void run() {
                            Log.d(tag, "onCamera finishing ");
                            try {
                                sleep(500);
                            } catch (Exception e) {

                            }
                            Log.d(tag, "onCamera finished ");
                            cameraUpdating = false;
                        }


                    }.start();

                }
            });

            // Every tap first hides the order panel and the old selection. It then selects the
            // first polygon that contains the point, in HashMap iteration order rather than
            // drawing order. A tap outside all polygons leaves nothing selected, and polylines are
            // not hit-tested.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    Log.d(tag, "onMapClick");
                    showTicketOrderContainer(false);
                    clearSelection();
                    Iterator iterator = polygonZones.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();

                        Polygon polygon = (Polygon) entry.getKey();
                        GeoParkingZone pz = (GeoParkingZone) entry.getValue();


                        if (isInsidePolygon(point, polygon.getPoints())) {

                            lastSelectedCityId = pz.getHpipCityId();

                            selectPolygon(polygon, point);
                            break;

                        }
                    }
                }
            });
            // Returning true consumes the click and sends the user to the location settings when
            // the providers are off. Returning false lets the map handle the click itself.
            map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

                @Override
                public boolean onMyLocationButtonClick() {
                    app.getAnalytics().sendEvent(GA.createEvent("Karte", "Lokalisierung"),
                            GA.TrackerName.LOCAL_TRACKER);

                    if (!isLocationEnabled()) {
                        requestLocationSettings();
                        return true;
                    }

                    return false;
                }
            });
            // getInfoWindow returns null, so the map calls getInfoContents and wraps the returned
            // view in its default frame. A null result from getInfoContents falls back to the
            // default info window.
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoContents(Marker marker) {
                    View infoView = null;
                    // The selection marker of a tapped polygon shows the zone's duration and info
                    // text, tinted with the zone color at alpha 0x55, and makes that zone the
                    // order target.
                    if (marker.equals(selectedMarker) && selectedPolygon != null) {

                        Log.d(tag, "markerPolygon");
                        GeoParkingZone pz = (GeoParkingZone) polygonZones.get(selectedPolygon);
                        infoView = getActivity().getLayoutInflater().inflate(R.layout.marker_polygon_info_window, null);

                        TextView durationText = (TextView) infoView.findViewById(R.id.duration);
                        TextView infoText = (TextView) infoView.findViewById(R.id.title);

                        // Spaces are stripped from the duration, so "2 h" shows as "2h", and a
                        // missing value becomes an empty string.
                        durationText.setText(valueOrDefault(pz.getHpipDuration(), "   ").replaceAll(" ", ""));
                        durationText.setBackgroundColor(Color.parseColor(pz.getHpipColorCode().replace("#", "#55")));
                        infoText.setText(valueOrDefault(pz.getHpipInfo(), "    "));
                        Log.d(tag, "getInfoContents (user taps parkingzone?) showTicketOrderContainer with true cityId = " + pz.getHpipCityId() + "  zoneId " + pz.getHpipZoneId());
                        showTicketOrderContainerForZone(true, pz.getHpipCityId(), pz.getHpipZoneId());

                        //hpipDuration could also be null
                        Log.d(tag, pz.getHpipDuration() + " error with replaceAll hpipduration?");
                        if (pz.getHpipDuration() != null && !pz.getHpipDuration().isEmpty()
                                && !pz.getHpipDuration().equals("null")) {
                            try {
                                lastSelectedMaxDuration = -1;
                            } catch (NumberFormatException e) {
                                Log.d(tag, e.getMessage() + "; lastSelectedCityMaxDuration = -1");
                                lastSelectedMaxDuration = -1;

                            }
                        } else {
                            lastSelectedMaxDuration = -1;
                        }
                    } else {
                        // Any other marker clears the polygon selection. A marker found in
                        // cityMarkers shows the city name, the zone name as a snippet when
                        // present, and the crest that Glide loads from the city's image URL, and
                        // it selects the city and zone for ordering. A marker in neither map gets
                        // a null view.
                        Long markerCityId = (Long) cityMarkers.get(marker);
                        Long markerZoneId = (Long) zoneMarkers.get(marker);
                        clearSelection();
                        if (markerCityId != null) {
                            Log.d(tag, "markerCity");

                            //markerZoneId can be null
                            infoView = getActivity().getLayoutInflater().inflate(R.layout.marker_city_info_window, null);
                            Log.d(tag, "markerCity/zoneId = " + markerCityId);
                            City city = loadCity(markerCityId);
                            TextView title = (TextView) infoView.findViewById(R.id.mciw_title);

                            title.setText(marker.getTitle());

                            TextView snippet = (TextView) infoView.findViewById(R.id.mciw_snippet);
                            if (marker.getSnippet() == null) {
                                snippet.setVisibility(View.GONE);
                            } else {
                                snippet.setVisibility(View.VISIBLE);
                                snippet.setText(marker.getSnippet());
                            }

                            ImageView cityCrest = (ImageView) infoView.findViewById(R.id.mciw_citycrest);

                            Glide.with(getContext()).load(city.getImageUrl()).into(cityCrest);

                            // Zone markers are registered in both lookup maps, so a non-null zone
                            // id means a per-zone marker. A plain city marker selects its city
                            // with zone -1.
                            if (markerZoneId != null) {

                                Log.d(tag, "getInfoContents (user taps cityMarker) showTicketOrderContainer with true markerCityId = " + markerCityId + "  markerZoneId = " + markerZoneId);
                                showTicketOrderContainerForZone(true, markerCityId, markerZoneId);


                            } else {
                                Log.d(tag, "getInfoContents (user taps cityMarker) showTicketOrderContainer with true markerCityId = " + markerCityId + "  markerZoneId == null");
                                showTicketOrderContainerForCity(true, markerCityId);

                            }
                            if (city.getZones().length > 0) {
                                lastSelectedMaxDuration = -1;
                            } else {

                                lastSelectedMaxDuration = -1;
                            }
                        }
                    }

                    return infoView;
                }

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }
            });

            // Returning false keeps the map's default behaviour of centering on the marker and
            // opening its info window. Returning true consumes the click, so markers without an
            // info window here only clear the selection.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    if ((marker.equals(selectedMarker) && selectedPolygon != null) || cityMarkers.get(marker) != null) {
                        // marker has attached info window
                        marker.showInfoWindow();
                        return false;
                    }
                    // reset the selection for any other marker
                    clearSelection();
                    return true;
                }
            });

        }
        // draw the shapes
        reloadMap();
        // The camera start position is chosen in this order: a given city and zone, a given city,
        // coordinates from the arguments with a 500 m radius, or else the device or default
        // location with a wider 2000 m radius.
        if (cityIdArg != -1 && zoneIdArg != -1) {
            focusCityOrZone(cityIdArg, this.zoneIdArg);
        } else if (cityIdArg != -1) {
            focusCityOrZone(cityIdArg, -1L);
        } else if (getArguments().getDouble("latitude", -1.0) != -1.0 && getArguments().getDouble("longitude", -1.0) != -1.0) {
            Location location = new Location("");
            location.setLatitude(getArguments().getDouble("latitude", -1.0));
            location.setLongitude(getArguments().getDouble("longitude", -1.0));
            moveCameraToCurrentLocation(location, 500);
        } else {
            moveCameraToCurrentLocation(null, 2000);
        }
    }

    /**
     * The second argument is true only for a test user of a non-null app. On a decode error, the
     * user sees a toast, the host activity finishes and null is returned, so callers have to
     * handle null.
     */
    private City loadCity(long cityId) {
        try {
            LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
            return cityDatabase.getCity(cityId, app != null && app.getFeatureManager().isTestUser());
        } catch (EntityException e) {
            Log.e(tag, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
            return null;
        } catch (JSONException e) {
            Log.e(tag, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
            return null;

        }
    }

    /**
     * Measures from the camera's current target, so results change as the user pans; map must not
     * be null.
     */
    private double distanceToCameraTarget(double lat, double lng) {
        LatLng target = map.getCameraPosition().target;
        return GeoUtils.distanceMeters(target.latitude, target.longitude, lat, lng);
    }

    /**
     * For each city, shows its polygons and polylines when any GPS zone, or for a city without GPS
     * zones its center, lies within 20 000 meters of the camera target. For example, a zone 15 km
     * away makes the city's shapes visible, while one 25 km away does not. In fast mode, every
     * city's shapes are hidden. The result is always true.
     */
    private boolean updateCityVisibility(boolean fastMode) {
        List cities = loadCities();
        for (City city : (List<City>) cities) {
            boolean occupied = false;

            if (hasGpsZones(city)) {
                Zone[] zones = city.getZones();
                for (Zone zone : zones) {
                    double distance = distanceToCameraTarget(zone.getGPSLatitude(), zone.getGPSLongitude());
                    if (distance <= 20000) {

                        occupied = true;

                    }
                }

                if (fastMode) {
                    setPolygonVisibility(city.getId(), false);
                    setPolylineVisibility(city.getId(), false);

                } else {
                    setPolygonVisibility(city.getId(), occupied);
                    setPolylineVisibility(city.getId(), occupied);
                }
            } else {
                double distance = distanceToCameraTarget(city.getGpsLatitude(), city.getGpsLongitude());
                if (fastMode) {
                    setPolygonVisibility(city.getId(), false);
                    setPolylineVisibility(city.getId(), false);

                } else {
                    setPolygonVisibility(city.getId(), distance <= 20000);
                    setPolylineVisibility(city.getId(), distance <= 20000);

                }

            }


        }
        return true;
    }

    /**
     * Accepts any zone whose latitude and longitude are both non-zero, negative values included.
     */
    private boolean hasGpsZones(City city) {
        for (Zone zone : city.getZones()) {
            if (zone.getGPSLatitude() != 0 && zone.getGPSLongitude() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than hasGpsZones: null entries are skipped and both coordinates must be positive. A
     * zone with a negative longitude therefore counts there but not here.
     */
    private boolean hasZoneWithGps(City city) {
        for (Zone zone : city.getZones()) {
            if (zone != null && (zone.getGPSLatitude() > 0 && zone.getGPSLongitude() > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tapped city or zone marker gives its city id directly. The polygon selection marker is not
     * in cityMarkers, so the id stored by the last selection is used instead. If the city has an
     * external info URL, a viewer activity opens it; otherwise the host shows its own info.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        long cityId;
        if (cityMarkers.get(marker) != null) {
            cityId = (Long) cityMarkers.get(marker);
        } else {
            cityId = lastSelectedCityId;
        }
        City city = loadCity(cityId);
        if (city == null) {
            return;
        }
        if (city.getExternalInfoUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(city.getExternalInfoUrl())));
        } else {
            ((Embedder) getActivity()).onCityInfoRequested(cityId);
        }

    }

    /**
     * Treats both a Java null and the text "null", in any letter case, as missing.
     */
    private String valueOrDefault(String value, String defaultValue) {
        if (value == null || value.equalsIgnoreCase("null")) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Resolves the zone first: zone -1 means the city's first zone, and any other id is looked up;
     * if the lookup fails but the city has exactly one zone, that zone is used. A maxDuration of
     * -1 then picks the first booking option's order id, and any other value picks the nearest
     * minute option. For example, city 5 with zone -1 and first zone id 12 stores 5, 12 and that
     * zone's first order id, tells the host, and finishes the activity.
     */
    private void orderTicketFor(long cityId, long zoneId, long maxDuration) {
        Log.d(tag, "orderTicketFor cityID = " + cityId + "  zoneId = " + zoneId + "  maxDuration = " + maxDuration);
        AppPreferences prefs = ((LibHandyParkenApp) getActivity().getApplication()).getSettings();
        City city = loadCity(cityId);

        if (city != null) {
            Zone zone;
            if (zoneId == -1) {
                zone = city.getZones().length > 0 ? city.getZones()[0] : null;
                if (zone != null) {
                    zoneId = zone.getId();
                }
            } else {
                zone = city.getZoneById(zoneId);
            }
            if (zone == null && city.getZones().length == 1) {
                zone = city.getZones()[0];
            }
            if (zone != null) {
                BookingOption[] bookingOptions = zone.getBookingOptions();

                long orderId;

                if (maxDuration == -1) {
                    orderId = bookingOptions[0].getOrderId();
                } else {
                    orderId = findClosestOrderId(bookingOptions, maxDuration);
                }

                prefs.setLastSelectedIds(cityId, zoneId, orderId);
                ((Embedder) getActivity()).onTicketOrdered();
                getActivity().finish();

            }
        }

    }

    /**
     * Only options of type "MINUTE" are compared, and the strict less-than keeps the earliest
     * option on ties. For example, durations 30, 60 and 90 with a target of 50 give differences of
     * 20, 10 and 40, so the 60 option wins. Without any minute option, the result is -1.
     */
    private long findClosestOrderId(BookingOption[] options, long targetDuration) {
        // picks the MINUTE option whose duration is closest to the target
        long closestOrderId = -1;
        long minDiff = Integer.MAX_VALUE;
        for (BookingOption opt : options) {
            if (opt.getType() != null && opt.getType().equals("MINUTE")) {
                if (Math.abs(opt.getDuration() - targetDuration) < minDiff) {
                    minDiff = Math.abs(opt.getDuration() - targetDuration);
                    closestOrderId = opt.getOrderId();

                }
            }
        }
        return closestOrderId;
    }

    @Override
    public void onClick(View v) {

        // Only the order button triggers anything here; clicks on the detail panel, which also use
        // this listener, do nothing.
        if (v == orderTicketButton) {
            orderTicketFor(lastSelectedCityId, lastSelectedZoneId, lastSelectedMaxDuration);
        }
    }

    /**
     * Runs on the main thread from onProgressUpdate. The fill or line color is the zone color with
     * alpha 0x55, and each point is read as [latitude, longitude]. Every drawn object is recorded
     * in polygonZones or polylineZones, so taps and visibility updates can find its zone.
     */
    private void drawZoneShape(GeoParkingZone pz) {
        String ccStr = pz.getHpipColorCode().replace("#", "#55");
        if (pz.getType().equals("MultiPolygon")) {
            PolygonOptions polyopt = new PolygonOptions();
            polyopt.fillColor(Color.parseColor(ccStr)).strokeColor(Color.TRANSPARENT)
                    .strokeWidth(0.0f);
            // only the first shape is drawn
            for (double[] position : pz.getShapes()[0]) {
                polyopt.add(new LatLng(position[0], position[1]));
            }

            // adding the polygon within the map
            Polygon polygon = map.addPolygon(polyopt);

            // saving a reference
            polygonZones.put(polygon, pz);
        } else {
            // multipolyline
            PolylineOptions polyopt = new PolylineOptions();
            polyopt.color(Color.parseColor(ccStr)).width(5.0f);
            // For zones that are not MultiPolygon, all lines are appended in order into one
            // polyline 5 pixels wide.
            for (double[][] line : pz.getShapes()) {
                for (double[] point : line) {
                    polyopt.add(new LatLng(point[0], point[1]));
                }
            }

            // adding the polyline within the map

            Polyline polyline = map.addPolyline(polyopt);

            // saving a reference
            polylineZones.put(polyline, pz);
        }

    }

    /**
     * zoomForRadius gives a roughly right view at once. The posted second move then fits the
     * square from computeBounds into the measured size of mapLayout, and it replaces the first
     * move.
     */
    private void moveCamera(LatLng location, int radiusInMeter) {
        // first set the zoom so the map layout has its size, then fit the bounds
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomForRadius(radiusInMeter)));
        mapLayout.post(new Runnable() {
            public void run() {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        computeBounds(location, radiusInMeter),
                        mapLayout.getMeasuredWidth(),
                        mapLayout.getMeasuredHeight(), 20));
                // 20 px padding
            }
        });
    }

    /**
     * Centers on the zone's coordinates when zoneId names a zone with non-zero coordinates, and
     * otherwise on the city center. The radius depends only on the city id.
     */
    private void focusCityOrZone(long cityId, long zoneId) {
        City city = loadCity(cityId);
        if (city == null || map == null) {
            return;
        }
        int radius = radiusForCity((int) cityId);
        if (zoneId != -1) {
            Zone zone = (city.getZoneById(zoneId));
            if (zone != null && zone.getGPSLatitude() != 0 && zone.getGPSLongitude() != 0) {
                // zone with gps coordinates
                moveCamera(new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()), radius);
                return;
            }
        }
        // focus the whole city
        moveCamera(new LatLng(city.getGpsLatitude(), city.getGpsLongitude()), radius);
    }

    /**
     * Radius in meters for the initial view: 2500 for the listed city ids, 5000 for id 99 and 2000
     * for every other id.
     */
    private int radiusForCity(int id) {
        switch (id) {
            case 10:
            case 11:
            case 208:
            case 202:
            case 209:
            case 211:
                return 2500;
            case 99:
                return 5000;
            default:
                return 2000;
        }
    }

    /**
     * Builds a box that reaches the given distance north (heading 0), east (90), south (180) and
     * west (270) of the location, so each side is about twice the radius; for example, 2000 m
     * gives a square roughly 4 km wide.
     */
    private LatLngBounds computeBounds(LatLng location,int distance) {
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(location, distance, 0))
                .include(SphericalUtil.computeOffset(location, distance, 90))
                .include(SphericalUtil.computeOffset(location, distance, 180))
                .include(SphericalUtil.computeOffset(location, distance, 270))
                .build();
    }

    /**
     * Each doubling of the radius lowers the zoom by one, starting from 16 at 500 m, and the cast
     * truncates. For example, 2000 m gives 16 - 2 = 14, 2500 m gives 16 - 2.32 = 13.68, truncated
     * to 13, and 5000 m gives 12.
     */
    private int zoomForRadius(double radius) {
        int zoom = (int) (16 - Math.log(radius / 500) / Math.log(2));
        return zoom;
    }

    /**
     * Returns without effect before onMapReady has stored the map. A non-null location is used as
     * given, without any permission check.
     */
    private void moveCameraToCurrentLocation(Location location, int radius) {
        if (map == null) {
            return;
        }
        // Without a given location, the last GPS fix is tried first and then the network fix, each
        // only with a location permission and an enabled provider. With no fix at all, the camera
        // goes to AppConstants.defaultLocation.
        if (location == null) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

            if (ContextCompat.checkSelfPermission(getContext(),
                    permission.ACCESS_FINE_LOCATION) == 0
                    || ContextCompat.checkSelfPermission(getContext(), permission.ACCESS_COARSE_LOCATION) == 0) {

                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                }

                if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                }
            }
        }

        Log.d(tag, "moveCameraToCurrentLocation, location: " + location);
        if (location != null) {
            moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), radius);

        } else {
            moveCamera(AppConstants.defaultLocation, radius);
        }
    }

    /**
     * Reads serialized zone lists in the background and hands each zone to the main thread through
     * publishProgress, where onProgressUpdate draws it. The fragment keeps one instance in
     * loadTask at a time, and the stored context is used for file access.
     */
    private class ZoneLoadTask extends AsyncTask<String, GeoParkingZone, Integer> {
        private final Context context;

        public ZoneLoadTask(Context context) {
            this.context = context;
        }

        /**
         * Zones are read only when the settings show them on the map, and for each city only when
         * its file exists and its zone field is neither empty nor "null"; stripes follow the same
         * pattern. An IO or class error makes the whole load return -1.
         */
        protected Integer loadZonesInBackground(String... fileNames) {
            Stopwatch sw = new Stopwatch("HPMap");
            try {
                int result = 0;
                //	Load data for both zones and stripes
                List<City> cities = loadCities();

                // loadCities runs on this background thread. On a decode error it posts its toast
                // and finish to the UI thread and returns null, which skips both loops.
                if (app.getSettings().isParkingZonesShownOnMap() &&
                        cities != null && !cities.isEmpty()) {
                    for (City city : cities
                    ) {
                        // Files are named by city id in app-private storage; for example, city 7
                        // reads 7_ParkingZone_GEO-DATA.
                        final String parkingZoneFileName = city.getId() + "_ParkingZone_GEO-DATA";
                        File ch = context.getFileStreamPath(parkingZoneFileName);
                        if (ch != null && ch.exists() &&
                                city.getParkingZone() != null && !city.getParkingZone().isEmpty() && !city.getParkingZone().equals("null")) {
                            // Each loaded file overwrites result, so the final value is the count
                            // from the last file read, not a total.
                            result = loadAndPublishZones(parkingZoneFileName);
                        }

                    }
                }
                if (app.getSettings().isParkingStripesShownOnMap() &&
                        cities != null && !cities.isEmpty()) {
                    for (City city : cities
                    ) {
                        final String parkingStripeFileName = city.getId() + "_ParkingStripe_GEO-DATA";
                        File ch = context.getFileStreamPath(parkingStripeFileName);
                        if (ch != null && ch.exists() &&
                                city.getParkingStripe() != null && !city.getParkingStripe().isEmpty() && !city.getParkingStripe().equals("null")) {
                            result = loadAndPublishZones(parkingStripeFileName);
                        }

                    }
                }
                sw.logElapsed("total time taken for both zones and stripes");
                return result;
            } catch (IOException | ClassNotFoundException e) {
                sw.logElapsed("failed");
                return -1;
            }

        }

        /**
         * Returns the number of zones in the file, or 0 when loadZones gives null, for example for
         * an empty file.
         */
        protected int loadAndPublishZones(String parkingZoneFileName) throws IOException, ClassNotFoundException {
            Log.d(tag, "loadAndDisplayZones " + parkingZoneFileName);
            Stopwatch sw = new Stopwatch("HPMap");
            sw.reset();
            List<GeoParkingZone> zones = loadZones(parkingZoneFileName);
            if (zones != null) {
                sw.logLap("finished loading & parsing " + zones.size() + " zones.");
                for (GeoParkingZone geopzone : zones) {
                    publishProgress(geopzone);
                }
                sw.logElapsed("finished publishing progress");
            }
            return zones != null ? zones.size() : 0;
        }

        /**
         * Expects the file to hold one serialized List of GeoParkingZone. An empty file
         * (EOFException) or a stored object that is not a List yields null. Other IO and class
         * errors propagate to loadZonesInBackground, which turns them into -1.
         */
        protected List<GeoParkingZone> loadZones(String parkingZoneFileName) throws IOException, ClassNotFoundException {
            Log.d(tag, "loadZones " + parkingZoneFileName);
            List<GeoParkingZone> geoParkingZones = null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;

            try {
                // GEOParkingZone wird als SER-File alle parktngzonen in serialisierter Form gespeichert
                fis = context.openFileInput(parkingZoneFileName);
                ois = new ObjectInputStream(fis);
                geoParkingZones = (List<GeoParkingZone>) ois.readObject();

            } catch (ClassCastException e) {
                Log.e(tag, "ClassCastException at loadZones(), is type: " + ois.getClass().getName());
            } catch (EOFException eof) {
                // thrown if the file is empty
            } finally {
                if (ois != null) {
                    ois.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            return geoParkingZones;
        }

        /**
         * Runs on the main thread after a load that was not cancelled. Clearing loadTask lets the
         * next broadcast or reload start a new load, and the error toast is skipped when the
         * fragment is detached.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.d(tag, "loadTask ended");
            loadTask = null;
            if (result == -1 && getActivity() != null) {
                Toast.makeText(getActivity(), R.string.hpmap_fragment_error_parking_zones_not_available,
                        Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Receives one zone per publishProgress call.
         */
        @Override
        protected void onProgressUpdate(GeoParkingZone... values) {
            drawZoneShape(values[0]);
        }

        @Override
        protected Integer doInBackground(String... fileNames) {
            return loadZonesInBackground(fileNames);
        }
    }

    /**
     * Collects the ids of cities whose center or any GPS zone lies within 20 000 meters of the
     * camera target. The array is sized for all cities and filled from the front, with the count
     * left in validCityCount; for example, 5 cities with 2 nearby give [id1, id2, 0, 0, 0] and a
     * count of 2.
     */
    private long[] nearbyCityIds() {
        List cities = loadCities();
        long[] cityIds = new long[cities.size()];
        validCityCount = 0;
        for (City city : (List<City>) cities) {

            boolean freeZones = false;

            if (hasGpsZones(city)) {
                Zone[] zones = city.getZones();
                for (Zone zone : zones) {
                    double distance = distanceToCameraTarget(zone.getGPSLatitude(), zone.getGPSLongitude());

                    if (distance <= 20000) {
                        freeZones = true;
                    }
                }
            }
            double distance = distanceToCameraTarget(city.getGpsLatitude(), city.getGpsLongitude());
            if (distance <= 20000 || freeZones) {
                cityIds[validCityCount] = city.getId();
                validCityCount++;
            }

        }


        return cityIds;
    }

    /**
     * Called from the camera listener on every change at zoom 11 or more. GeoDataService gets the
     * id array together with the count of valid entries at its front.
     */
    private boolean fetchZoneData() {

        // ids of the cities near the camera target
        long[] cityIds = nearbyCityIds();
        //apply validCityCount variable based on this loop
        GeoDataService.requestGeoData(getActivity(), cityIds, validCityCount);
        return true;
    }

    /**
     * Returns null when the stored config cannot be decoded; the host activity is finished on the main thread.
     * The database is opened on every call.
     */
    private List loadCities() {
        List cities = null;
        LibHandyParkenApp app = (LibHandyParkenApp) getActivity().getApplication();
        try {
            cityDatabase.open();
            cities = cityDatabase.getCities(app != null && app.getFeatureManager().isTestUser());
        } catch (EntityException | JSONException e) {
            Log.e(tag, "An error occured while decoding the stored city config", e);
            final Activity activity = getActivity();
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, R.string.error_entity, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        }

        return cities;
    }

    /**
     * Tests whether a ray from point toward increasing longitude crosses segment a-b.
     */
    private boolean segmentCrossesRay(LatLng point, LatLng a, LatLng b){
        double aLaltitude = a.latitude;
        double bLaltitude = b.latitude;
        double aLongitude = a.longitude;
        double bLongitude = b.longitude;
        double pLaltitude = point.latitude;
        double pLongitude = point.longitude;

        // not intersected
        if ((aLaltitude > pLaltitude && bLaltitude > pLaltitude)
                || (aLaltitude < pLaltitude && bLaltitude < pLaltitude)
                || (aLongitude < pLongitude && bLongitude < pLongitude)) {
            // Reached when both endpoints are above the point's latitude, both are below it, or
            // both have a smaller longitude. A segment with an endpoint exactly on the point's
            // latitude still passes.
            return false;
        }

        // A segment of constant longitude crosses the ray only if it lies at a greater longitude
        // than the point. This branch also avoids dividing by zero when computing the slope.
        if (aLongitude == bLongitude) {
            return aLongitude > pLongitude;
        }

        // The line through a and b is latitude = m * longitude + bee, and x is the longitude where
        // it reaches the point's latitude. For example, point (1, 1) with a (0, 0) and b (2, 4)
        // gives m = 0.5, bee = 0 and x = 2, which is greater than 1, so the ray is crossed.
        double m = (aLaltitude - bLaltitude) / (aLongitude - bLongitude);

        double bee = (-aLongitude) * m + aLaltitude;
        double x = (pLaltitude - bee) / m;

        // intersected if the horizontal intersection of segment to the right is
        // on point p
        return (x > pLongitude);

    }

    /**
     * Uses the even-odd rule: an odd number of crossed edges, such as 1 or 3, means inside. Edges
     * are the pairs of consecutive list entries from index 0 to size - 2, so a list with fewer
     * than two points yields false.
     */
    private boolean isInsidePolygon(LatLng point, List polygon) {
        boolean isInside = false;

        int intersectionCount = 0;
        for (int i = 0; i < polygon.size() - 1; i++) {
            if (segmentCrossesRay(point, (LatLng) polygon.get(i),
                    (LatLng) polygon.get(i + 1))) { // intersected
                intersectionCount++;
            }
        }

        return intersectionCount % 2 == 1;

    }

    /**
     * Highlights the polygon with alpha 0xAA, so #FF0000 becomes #AAFF0000, and remembers it so
     * clearSelection can restore it. A hidden polygon, such as one switched off by
     * updateCityVisibility, gets the highlight but no marker or info window.
     */
    private void selectPolygon(Polygon polygon, LatLng point) {

        selectedPolygon = polygon;
        GeoParkingZone pz = (GeoParkingZone) polygonZones.get(polygon);
        String cc = pz.getHpipColorCode().replace("#", "#AA");
        polygon.setFillColor(Color.parseColor(cc));

        if (polygon.isVisible()) {
            selectZoneAt(pz, point);
        }
    }

    /**
     * An invisible marker is placed at the tapped point only to carry the zone info window, which
     * the info window adapter recognizes through selectedMarker. The order panel is shown only
     * when the invisible icon could be created, and the camera then animates to center on the
     * marker.
     */
    private void selectZoneAt(GeoParkingZone pz, LatLng point) {
        Marker marker;
        // if we cannot access the resource, fall back to the default marker
        try {
            marker = map.addMarker(new MarkerOptions().position(point).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.marker_invisible)));
            showTicketOrderContainerForZone(true, pz.getHpipCityId(), pz.getHpipZoneId());

        } catch (NullPointerException e) {
            marker = map.addMarker(new MarkerOptions().position(point));
        }
        selectedMarker = marker;
        selectedMarker.showInfoWindow();
        centerOnMarker(selectedMarker);
    }

    private void centerOnMarker(Marker marker) {
        if (marker != null && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

        }
    }



    /**
     * Callbacks the host activity must implement, as checked in onAttach: city info for a city
     * without an external URL, and notice that a ticket order was chosen, just before the activity
     * is finished.
     */
    public interface Embedder {
        public void onCityInfoRequested(long cityId);

        public void onTicketOrdered();
    }

    /**
     * A linear scan over all drawn polygons that toggles only those of the given city.
     * updateCityVisibility calls it for each city on every camera change.
     */
    private void setPolygonVisibility(long cityId, boolean visible) {
        Iterator iterator = polygonZones.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            Polygon polygon = (Polygon) entry.getKey();
            GeoParkingZone pz = (GeoParkingZone) entry.getValue();
            if (pz.getHpipCityId() == cityId) {
                polygon.setVisible(visible);
            }
        }
    }

    /**
     * The same scan as setPolygonVisibility, applied to the stripe polylines.
     */
    private void setPolylineVisibility(long cityId, boolean visible) {
        Iterator iterator = polylineZones.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            Polyline polygon = (Polyline) entry.getKey();
            GeoParkingZone pz = (GeoParkingZone) entry.getValue();
            if (pz.getHpipCityId() == cityId) {
                polygon.setVisible(visible);
            }
        }
    }

    /**
     * Without a map yet, this asks the child SupportMapFragment for it, and onMapReady continues
     * the setup. With a map, it applies the stored map type and clears and redraws all markers and
     * shapes.
     */
    private void initMap() {

        if (map == null) {
            // Try to obtain the map from the SupportMapFragment
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(
                    this);
        } else {
            map.setMapType(app.getSettings().getGoogleMapType());
            reloadMap();
            reloadMap();

        }
    }

}
