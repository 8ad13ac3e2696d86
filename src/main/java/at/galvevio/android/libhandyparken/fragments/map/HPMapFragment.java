/*
 * Shows parking cities, their zones and stored parking-zone and parking-stripe shapes on a Google
 * map, and lets the user pick a city, zone or shape and order a ticket for it. Once the map
 * arrives through getMapAsync, onMapReady wires the listeners, redraws the markers and starts an
 * AsyncTask that deserializes per-city geo files and draws each shape on the main thread. Camera
 * changes decide which cities count as visible, ask GeoDataService for their data, and show or
 * hide shapes by zoom and distance. Local broadcasts trigger redraws when new data arrives. Taps
 * record the last selected city and zone, and the order button hands them to the embedding
 * activity.
 */
package at.galvevio.android.libhandyparken.fragments.map;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.activities.MapLegendActivity;
import at.galvevio.android.libhandyparken.activities.TicketOrderActivity;
import at.galvevio.android.libhandyparken.configuration.Config;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.GeoParkingZone;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.service.database.HPFileProvider;
import at.galvevio.android.libhandyparken.service.net.GeoDataService;
import at.galvevio.android.libhandyparken.utils.Benchmark;
import at.galvevio.android.libhandyparken.utils.CityCrestHelper;
import at.galvevio.android.libhandyparken.utils.DistanceCalculator;
import at.galvevio.android.libhandyparken.utils.LocationHelper;
import at.galvevio.android.libhandyparken.utils.PermissionUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.maps.android.SphericalUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Serves as the map's info-window, camera and location listener and as the click listener for the
 * order button. It keeps its selection state in fields shared by those callbacks. The map field is
 * null until onMapReady runs, so methods that touch it directly depend on that callback having
 * happened.
 */
public class HPMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, View.OnClickListener, LocationListener, OnMapReadyCallback {
    private static final String PARAM_CITY_ID = "city_id";
    private static final String PARAM_REFERRER = "referrer";
    private static final String PARAM_ZONE_ID = "zone_id";
    public static final String TAG = "HPMapFragment";
    private static final String PARAM_LATITUDE_PARKINGSPOT = "latitude";
    private static final String PARAM_LONGITUDE_PARKINGSPOT = "longitude";

    /**
     * The hosting activity must implement this contract; onAttach throws if it does not.
     * Navigation is delegated to it so the fragment never starts the marker-detail or ticket-order
     * screens itself.
     */
    public interface HPMapFragmentEmbedder {
        void launchMarkerDetailActivity(long cityId);

        void launchActionLocationSourceSettings();

        void launchTicketOrderActivity();
    }

    /**
     * The selection fields hold the most recent tap. lastSelectedCityId and lastSelectedZoneId use
     * -1 for "none", and onClick passes them unchanged to orderTicketFor.
     */
    private LibHandyParkenApp app;
    private Marker currentPolygonMarker;
    private Polygon currentPolygon;
    private long cityId;
    private long zoneId;
    private long lastSelectedCityId;
    private long lastSelectedZoneId;
    private double latitudeParkingspot;
    private double longitudeParkingspot;
    private int lastSelectedCityMaxDuration;
    private int numberOfVisibleCities;
    private Button btnOrderTicket;
    private Location lastParkingSpotsSearchLocation;
    private Marker lastParkingspotMarker;
    private float lastParkingspotMarkerZPosition;

    private ViewGroup containerOrderorderticket;
    private PersistenceProvider persistenceProvider;
    private AddParkingZonesTask task;
    protected final long FREEZETIME_IN_MILLIS = 30000;
    private transient CountDownTimer freezeRefreshButtonTimer;
    private static transient long freezeStartTime;

    /**
     * Both maps are keyed by the Marker returned from addMarker. A zone marker appears in both
     * maps, while a plain city marker appears only in markerMapCity; the info-window adapter uses
     * that difference to decide whether a zone id is passed on.
     */
    private HashMap<Marker, Long> markerMapCity = new HashMap<Marker, Long>();
    private HashMap<Marker, Long> markerMapZone = new HashMap<Marker, Long>();

    /**
     * These maps link drawn shapes back to their GeoParkingZone for hit testing, colouring and
     * per-city visibility. updateMapAndRedraw empties them whenever it clears the map, so no entry
     * outlives the shape it points to.
     */
    private HashMap<Polygon, GeoParkingZone> polygonMap = new HashMap<Polygon, GeoParkingZone>();
    private HashMap<Polyline, GeoParkingZone> polyline = new HashMap<Polyline, GeoParkingZone>();

    /**
     * These flags are volatile because movedByCode is reset from a plain background thread in the
     * camera listener and read on the main thread. isLocationTrackingEnabled is switched off as
     * soon as the camera moves while movedByCode is false.
     */
    private volatile boolean isLocationTrackingEnabled = false;
    private volatile boolean movedByCode = false;
    private volatile Location gpsLocation = null;
    private boolean openedSettings = false;
    private boolean openedSettingsWithParkingEnabled = false;
    private boolean locationAlreadyRequested = false;


    /**
     * Three receivers are registered with LocalBroadcastManager in onResume and unregistered in
     * onPause, so each one acts only while the fragment is resumed. Each checks its own action
     * string before reacting.
     */
    private BroadcastReceiver updateWithDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("UpdateGeoParkingZonesDownload")) {
                updateMapAndRedraw();
            }
        }
    };

    private BroadcastReceiver updateWithoutDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("UpdateGeoParkingZonesNoDownload")) {
                updateMapWithoutDownload();
            }
        }
    };

    private BroadcastReceiver showDownloadingMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("DownloadingGeoParkingZones")) {
                showDownloadingMessage();
            }
        }
    };

    public HPMapFragment() {
    }

    /**
     * Creates a new instance of this Fragment, while ensuring that all necessary arguments are set on the bundle
     *
     * @param cityId the id of the city to display
     * @return new HPMap Instance
     */
    public static HPMapFragment createInstance(long cityId, long zoneId, String uriString) {
        // Bundle keys are shared with onActivityCreated and onMapReady. Passing -1 as cityId or
        // zoneId means "no city" or "no zone" and leads to the fallback camera positions chosen in
        // onMapReady.
        HPMapFragment fragment = new HPMapFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_CITY_ID, cityId);
        args.putLong(PARAM_ZONE_ID, zoneId);
        args.putString(PARAM_REFERRER, uriString);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This variant stores only the coordinates and the referrer. The city and zone ids are
     * therefore absent, and getLong returns its -1 default for them. In onMapReady that -1 sends
     * control to the coordinate branch, which centres on the spot with radius 500. The
     * referrerParkingspot flag is not stored.
     */
    public static HPMapFragment createInstance(double latitudeParkingspot, double longitudeParkingspot, String referrer, boolean referrerParkingspot) {
        HPMapFragment fragment = new HPMapFragment();
        Bundle args = new Bundle();
        args.putDouble(PARAM_LATITUDE_PARKINGSPOT, latitudeParkingspot);
        args.putDouble(PARAM_LONGITUDE_PARKINGSPOT, longitudeParkingspot);
        args.putString(PARAM_REFERRER, referrer);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * When Play Services are missing, no persistence provider or map is set up here. On a restore
     * only cityId is read back; zoneId keeps its field value, which is 0 for a fresh instance
     * rather than the -1 sentinel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());

        if (status == ConnectionResult.SUCCESS) {
            // Initialize the persistence provider
            persistenceProvider = ((LibHandyParkenApp) getActivity().getApplication()).getPersistenceProvider();
            persistenceProvider.open();

            setUpMapIfNeeded();

            if (savedInstanceState == null) {
                cityId = getArguments().getLong(PARAM_CITY_ID, -1);
                zoneId = getArguments().getLong(PARAM_ZONE_ID, -1);
            } else {
                this.cityId = savedInstanceState.getLong(PARAM_CITY_ID);
            }

            if (!app.getConfiguration().isDisclaimerDismissed()) {
                showDisclaimer();
            }

        } else {
            Log.w(TAG, "Google Play Services are not available.");
        }
    }

    /**
     * The application object is cached here because onCreateView and later callbacks read its
     * configuration and analytics before onActivityCreated runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate");

        setHasOptionsMenu(true);
        app = (LibHandyParkenApp) getActivity().getApplication();

        PermissionUtils.checkLocationPermission(getActivity());
    }

    /**
     * Sets up the two map-type toggles so that exactly one is visible, the one that switches to
     * the other type. The switch below derives that from the stored type. For any stored type
     * other than normal or satellite, neither visibility is changed, so both keep their layout
     * defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hpmap, container, false);

        Log.v(TAG, "onCreateView");

        containerOrderorderticket = (ViewGroup) v.findViewById(R.id.map_container_orderorderticket);

        btnOrderTicket = (Button) v.findViewById(R.id.map_btn_orderticket);
        btnOrderTicket.setOnClickListener(this);
        btnOrderTicket.setVisibility(View.VISIBLE);

        syncTimeTextView = (TextView) v.findViewById(R.id.map_textview_synctime);

        parkingspotDetailView = (RelativeLayout) v.findViewById(R.id.map_group_item_parkingspot_details);
        parkingspotDetailImage = (ImageView) v.findViewById(R.id.map_group_item_image);
        parkingspotDetailStreet = (TextView) v.findViewById(R.id.map_group_item_street);
        parkingspotDetailCity = (TextView) v.findViewById(R.id.map_group_item_city);
        parkingspotDetailAge = (TextView) v.findViewById(R.id.map_group_item_age);
        parkingspotDetailDistance = (TextView) v.findViewById(R.id.map_group_item_distance);
        parkingspotDetailNaviButton = (TextView) v.findViewById(R.id.map_item_naviButton);
        mMapLayout = (RelativeLayout) v.findViewById(R.id.map_layout);

        parkingspotDetailView.setOnClickListener(this);

        showLegend = v.findViewById(R.id.showLegend);
        showLegend.setOnClickListener((view) -> showLegend());

        myLocation = v.findViewById(R.id.myLocation);
        myLocation.setOnClickListener((view) -> showLocationOnMap());

        // After storing the new type, setUpMapIfNeeded applies it through setMapType when the map
        // already exists, and then redraws.
        mapTypeToggleDefault = v.findViewById(R.id.toggle_type_default);
        mapTypeToggleDefault.setOnClickListener((view) -> {
            app.getConfiguration().setGoogleMapType(GoogleMap.MAP_TYPE_NORMAL);
            setUpMapIfNeeded();
            mapTypeToggleSatellite.setVisibility(View.VISIBLE);
            mapTypeToggleDefault.setVisibility(View.GONE);
        });

        mapTypeToggleSatellite = v.findViewById(R.id.toggle_type_satellite);
        mapTypeToggleSatellite.setOnClickListener((view) -> {
            app.getConfiguration().setGoogleMapType(GoogleMap.MAP_TYPE_SATELLITE);
            setUpMapIfNeeded();
            mapTypeToggleDefault.setVisibility(View.VISIBLE);
            mapTypeToggleSatellite.setVisibility(View.GONE);
        });

        int googleMapType = app.getConfiguration().getGoogleMapType();
        switch (googleMapType) {
            case GoogleMap.MAP_TYPE_SATELLITE:
                mapTypeToggleDefault.setVisibility(View.VISIBLE);
                mapTypeToggleSatellite.setVisibility(View.GONE);
                break;
            case GoogleMap.MAP_TYPE_NORMAL:
                mapTypeToggleSatellite.setVisibility(View.VISIBLE);
                mapTypeToggleDefault.setVisibility(View.GONE);
                break;
        }

        showTicketOrderContainer(false);

        return v;
    }

    /**
     * Tracking is cleared first, so a camera change that fires before the move does not see a
     * stale true. Only when a provider is enabled is tracking turned on and movedByCode set.
     * Setting movedByCode before moveCameraToCurrentLocation stops the camera listener from
     * switching tracking straight off again.
     */
    private void showLocationOnMap()
    {
        Log.v(TAG, "my location clicked, disabling location tracking");
        isLocationTrackingEnabled = false;
        app.getAnalytics().sendTrackerEvent(GA.createEvent("Karte", "Lokalisierung"), GA.TrackerName.LOCAL_TRACKER);

        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1234);

        if (!isLocationEnabled()){
            showLocationDisabledDialog();
        }
        else
        {
            Log.v(TAG, "Move camera to current position and enable location tracking...");

            isLocationTrackingEnabled = true;
            movedByCode = true;
            moveCameraToCurrentLocation(null, 500);
        }
    }

    /**
     * This check fails fast at attach time, so the later casts of getActivity() to
     * HPMapFragmentEmbedder in onInfoWindowClick and orderTicketFor cannot throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof HPMapFragmentEmbedder)) {
            throw new RuntimeException("Activity that embeds LicensePlateDetailFragment needs to implement Embedder");
        }
    }

    /**
     * Only the city id survives a configuration change. The zone id and the parking-spot
     * coordinates are taken from the arguments again or lost.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(PARAM_CITY_ID, this.cityId);
    }

    /**
     * Picks the camera target in a fixed order. The zone's own coordinates are used when a zone id
     * is given, the zone is found and both coordinates are nonzero. Otherwise the city centre is
     * used. Nothing happens when the city cannot be loaded or the map is not ready yet.
     */
    private void moveCameraToCity(long cityId, long zoneId) {
        City city = getCityById(cityId);

        if (city != null) {

            if (mMap != null) {

                // The long id is narrowed to int for the switch. An id outside the int range would
                // wrap and fall to the 2000 default.
                int zoomRadiusToUse = getZoomRadiusForCity((int) cityId);

                if (zoneId != -1) {
                    Zone zone = city.getZoneById(zoneId);
                    if (zone != null && zone.getGPSLatitude() != 0 && zone.getGPSLongitude() != 0) {
                        moveCamera(new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()), zoomRadiusToUse);
                    } else {
                        moveCamera(new LatLng(city.getGpsLatitude(), city.getGpsLongitude()), zoomRadiusToUse);
                    }
                } else {
                    moveCamera(new LatLng(city.getGpsLatitude(), city.getGpsLongitude()), zoomRadiusToUse);
                }
            }

        }
    }

    private void moveCameraToParkingspot(double latitudeParkingspot, double longitudeParkingspot) {
        Log.v(TAG, "moveCameraToParkingspot with lat: " + latitudeParkingspot + " and long: " + longitudeParkingspot);
        moveCamera(new LatLng(latitudeParkingspot, longitudeParkingspot), 500);
    }

    /**
     * The camera target is found by a fallback chain. A given location wins. Otherwise the last
     * known GPS fix is used, then the last known network fix, and the network fix is tried only
     * when GPS gave null. Without any location permission, or with no fix at all, the camera
     * centres on HPIPConstants.GPS_COORDS_OF_CENTER_AUSTRIA.
     */
    private void moveCameraToCurrentLocation(Location initialLocation, int zoomRadius) {
        Log.v(TAG, "moveCameraToCurrentLocation");

        if (mMap == null) {
            return;
        }

        Location location = initialLocation;
        if (location == null) {
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.v(TAG, "Trying via GPS provider");
                    location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }

                if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                    Log.v(TAG, "Trying via network provider");
                    location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }

        Log.v(TAG, "moveCameraToCurrentLocation, location: " + location);

        if (location != null) {
            moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), zoomRadius);
        } else {
            moveCamera(HPIPConstants.GPS_COORDS_OF_CENTER_AUSTRIA, zoomRadius);
        }
    }

    /**
     * Two moves are made. The first applies a zoom level derived from the radius at once. The
     * second is posted to the layout's queue and fits the exact bounds, using the layout's
     * measured width and height with 20 pixels of padding, after the current work on the main
     * thread has finished.
     */
    private void moveCamera(final LatLng pos, int radiusToShow) {

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, getZoomLevel(radiusToShow)));
        mMapLayout.post(new Runnable() {
            @Override
            public void run() {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(pos, radiusToShow),
                        mMapLayout.getMeasuredWidth(), mMapLayout.getMeasuredHeight(), 20));
            }
        });
    }

    /**
     * Keeps the current zoom and only recentres on the marker. The move is animated, unlike the
     * jumps made by moveCamera.
     */
    private void animateCameraToMarker(Marker marker) {

        if (marker != null) {
            if (mMap != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        }
    }

    /**
     * Each doubling of the radius lowers the zoom by one, with 500 mapping to 16. Worked examples:
     * a radius of 2000 gives 16 - log2(4) = 14. A radius of 5000 gives 16 - 3.32 = 12.68, which
     * truncates to 12. A radius of 2500 gives 13.68, which truncates to 13.
     */
    private int getZoomLevel(double radius) {
        return (int) (16 - Math.log(radius / 500) / Math.log(2));
    }

    /**
     * Builds the smallest bounds that contain the points lying radiusToShow away from pos towards
     * north, east, south and west (headings 0, 90, 180 and 270). For a radius of 500, the box
     * spans about 1000 both ways around pos.
     */
    private LatLngBounds getLatLngBounds(LatLng pos, int radiusToShow) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();

        b.include(SphericalUtil.computeOffset(pos, radiusToShow, 0));
        b.include(SphericalUtil.computeOffset(pos, radiusToShow, 90));
        b.include(SphericalUtil.computeOffset(pos, radiusToShow, 180));
        b.include(SphericalUtil.computeOffset(pos, radiusToShow, 270));
        return b.build();
    }

    /**
     * Even-odd ray casting counts how many polygon edges a ray cast east from the tap crosses.
     * Only consecutive pairs j and j+1 form edges, so the closing edge from the last vertex back
     * to the first is counted only when the list repeats its first point at the end.
     */
    private boolean isPointInPolygon(LatLng tap, List<LatLng> vertices) {
        int intersectCount = 0;
        for (int j = 0; j < vertices.size() - 1; j++) {
            if (rayCastIntersect(tap, vertices.get(j), vertices.get(j + 1))) {
                intersectCount++;
            }
        }
        return ((intersectCount % 2) == 1); // odd = inside, even = outside;
    }

    /**
     * Tests whether the eastward ray from the tap crosses segment A-B, with latitude used as y and
     * longitude as x. Example: with A=(0,0), B=(2,2) and the tap at latitude 1, longitude 0, the
     * slope m is 1 and bee is 0, so x=(1-0)/1=1. Because 1 > 0, the edge counts as crossed.
     */
    private boolean rayCastIntersect(LatLng tap, LatLng vertA, LatLng vertB) {
        double aY = vertA.latitude;
        double bY = vertB.latitude;
        double aX = vertA.longitude;
        double bX = vertB.longitude;
        double pY = tap.latitude;
        double pX = tap.longitude;

        if ((aY > pY && bY > pY) || (aY < pY && bY < pY)
                || (aX < pX && bX < pX)) {
            return false; // a and b can't both be above or below pt.y, and a or
            // b must be east of pt.x
        }

        // A vertical edge cannot be written as y = mx + b, so it is handled on its own. It counts
        // when it lies east of the tap, which the early return has already partly ensured.
        if (aX == bX) {
            return aX > pX;
        }

        double m = (aY - bY) / (aX - bX); // Rise over run
        double bee = (-aX) * m + aY; // y = mx + b
        double x = (pY - bee) / m;

        return x > pX;
    }

    /**
     * Treats both a real null and the literal text "null", in any letter case, as missing.
     * Anything else, including an empty string, is returned as is.
     */
    private String nullToEmpty(String s, String replacement) {
        if ((s == null) || (s.equalsIgnoreCase("null"))) {
            return replacement;
        }
        return s;
    }

    /**
     * The first call only requests the map asynchronously, and onMapReady later does the drawing.
     * Later calls reapply the stored map type and redraw at once.
     */
    private void setUpMapIfNeeded() {
        Log.v(TAG, "setUpMapIfNeeded()");

        if (mMap == null) {
            SupportMapFragment mapFrag = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
            mapFrag.getMapAsync(this);
        }
        else
        {
            mMap.setMapType(app.getConfiguration().getGoogleMapType());
            updateMapAndRedraw();
            updateMapAndRedraw();
        }
    }

    /**
     * Registers every map listener before the first redraw and the initial camera move, so taps
     * and camera changes caused by that move are handled the same way as user actions.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (mMap != null) {
            mMap.setOnInfoWindowClickListener(this); // Register a listener for
            // info window events
            mMap.getUiSettings().setMyLocationButtonEnabled(false); // disabling, since we
            // implemented an own
            // button clicking on
            // it triggers
            // onMyLocationButtonClick
            mMap.getUiSettings().setMapToolbarEnabled(false);


            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }

            Log.v(TAG, "before mMap setMapType");
            mMap.setMapType(app.getConfiguration().getGoogleMapType());


            // Runs on every camera move. It switches tracking off for moves not flagged as made by
            // code. At zoom 11 or more it requests data for the visible cities. It then passes
            // zoom < 11 as the hide flag, so shapes are hidden when zoomed out and shown by
            // distance when zoomed in.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(final CameraPosition camPos) {
                    Log.v(TAG, "onCameraChange " + isLocationTrackingEnabled + " " + movedByCode);

                    float zoom = camPos.zoom;
                    if (!movedByCode) {
                        Log.v(TAG, "Disabling location tracking... (since camera not moved by code)");
                        isLocationTrackingEnabled = false;
                    }

                    if (zoom >= 11.0) {
                        showParkingZonesAndStripesAndCheckDownload();
                    }

                    checkAllCityPointsIfInsideVisibleRegionAndHidePolygonsIfNot(zoom < 11);

                    // The callback's GPS fix is preferred, with TicketOrderActivity's last
                    // location as the fallback. The location button turns blue only while tracking
                    // is on and the camera target is less than 50 from that location, as
                    // Location.distanceBetween measures it. When no location is known, the icon
                    // stays as it was.
                    Location currLocation = gpsLocation != null ? gpsLocation : TicketOrderActivity.getLastLocation();
                    float[] results = new float[3];
                    double maxOffsetDistance = 50.0;

                    if (currLocation != null) {
                        Location.distanceBetween(camPos.target.latitude, camPos.target.longitude, currLocation.getLatitude(), currLocation.getLongitude(), results);

                        Log.v(TAG, "distance " + results[0]);
                        if (isLocationTrackingEnabled && Math.abs(results[0]) < maxOffsetDistance) {
                            myLocation.setImageResource(R.drawable.location_blue);
                        } else {
                            myLocation.setImageResource(R.drawable.location_grey);
                        }
                    } else {
                        Log.v(TAG, "current location is null");
                    }


                    //TODO: correctly handle movedByCode in general
                    new Thread() {
                        public void run() {
                            Log.v(TAG, "Resetting movedByCode flag (after some delay).");
                            try {
                                // The flag is cleared 500 ms after each camera change on a
                                // separate thread, which is why movedByCode is volatile. Moves
                                // made by code inside that window keep tracking on, and a user pan
                                // after it switches tracking off.
                                Thread.sleep(500);
                            } catch (Exception e) {
                                // ignore
                            }
                            Log.v(TAG, "Resetting movedByCode flag.");
                            movedByCode = false;
                        }
                    }.start();


                }
            });

            // Any map tap first hides the order container and removes the earlier selection.
            // Polygons are then tested in HashMap order and the first one that contains the tap is
            // selected, so with overlapping polygons it is not defined which one wins.
            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(final LatLng tap) {
                    Log.v(TAG, "onMapClicked showTicketOrderContainer false");
                    showTicketOrderContainer(false);
                    tearDownPolygonSelection();
                    for (Map.Entry<Polygon, GeoParkingZone> entry : polygonMap.entrySet()) {
                        Polygon polygon = entry.getKey();
                        GeoParkingZone zone = entry.getValue();

                        if (isPointInPolygon(tap, polygon.getPoints())) {
                            lastSelectedCityId = zone.getHpipCityId();
                            selectPolygon(polygon, tap);
                            break;
                        }
                    }
                }
            });

            // Returning true consumes the click when no location provider is enabled, and the
            // enable-location dialog is shown instead. Returning false lets the map run its
            // default my-location behaviour.
            mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

                @Override
                public boolean onMyLocationButtonClick() {
                    app.getAnalytics().sendTrackerEvent(GA.createEvent("Karte", "Lokalisierung"), GA.TrackerName.LOCAL_TRACKER);

                    if (!isLocationEnabled()) {
                        showLocationDisabledDialog();
                        return true;
                    } else
                        return false;
                }
            });

            // getInfoWindow returns null, so the map keeps its default frame and asks
            // getInfoContents for the inner view. getInfoContents also has side effects: it shows
            // the order container and updates the selected city and zone.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    View view = null;
                    // The polygon branch takes the zone from polygonMap. Its duration text has all
                    // spaces removed, and a missing duration shows as nothing. Its colour gets a
                    // 0x55 alpha byte in front of the RGB value through Color.parseColor's
                    // #AARRGGBB form. Every path in both branches leaves
                    // lastSelectedCityMaxDuration at -1, so orderTicketFor always books the zone's
                    // first booking option.
                    if (marker.equals(currentPolygonMarker) && currentPolygon != null) {
                        Log.v(TAG, "user taps into parkingZone polygon");
                        GeoParkingZone zone = polygonMap.get(currentPolygon);

                        view = getActivity().getLayoutInflater().inflate(R.layout.marker_polygon_info_window, null);

                        TextView durationTextView = ((TextView) view.findViewById(R.id.duration));
                        durationTextView.setText(nullToEmpty(zone.getHpipDuration(), "   ").replaceAll(" ", ""));
                        durationTextView.setBackgroundColor(Color.parseColor(zone.getHpipColorCode().replace("#", "#55")));

                        ((TextView) view.findViewById(R.id.title)).setText(nullToEmpty(zone.getHpipInfo(), "    "));
                        Log.v(TAG, "getInfoContents (user taps parkingzone?) showTicketOrderContainer with true cityId = " + zone.getHpipCityId() + "  zoneId " + zone.getHpipZoneId());
                        showTicketOrderContainer(true, zone.getHpipCityId(), zone.getHpipZoneId());
                        Log.v(TAG, zone.getHpipDuration() + " error with replaceAll hpipduration?");
                        if (zone.getHpipDuration() != null && !zone.getHpipDuration().isEmpty() && !zone.getHpipDuration().equals("null")) {
                            try {
                                lastSelectedCityMaxDuration = -1;
                            } catch (NumberFormatException e) {
                                Log.v(TAG, e.getMessage() + "; lastSelectedCityMaxDuration = -1");
                                lastSelectedCityMaxDuration = -1;
                            }
                        } else {
                            lastSelectedCityMaxDuration = -1;
                        }

                    } else {
                        // City markers show the city title, the zone name as a snippet when there
                        // is one, and the crest loaded by Glide. If the city lookup returns null,
                        // the city.getImageUrl() call throws. Markers found in neither map return
                        // a null view, and the map then shows its default contents.
                        Long cityMarkerId = markerMapCity.get(marker);
                        Long zoneMarkerId = markerMapZone.get(marker);
                        tearDownPolygonSelection();

                        if (cityMarkerId != null) {
                            Log.v(TAG, "user taps into city marker");
                            view = getActivity().getLayoutInflater().inflate(R.layout.marker_city_info_window, null);

                            Log.v(TAG, "markerCity/zoneId = " + cityMarkerId);
                            City city = getCityById(cityMarkerId);

                            ((TextView) view.findViewById(R.id.mciw_title)).setText(marker.getTitle());

                            TextView snippetTextView = (TextView) view.findViewById(R.id.mciw_snippet);
                            if (marker.getSnippet() == null) {
                                snippetTextView.setVisibility(View.GONE);
                            } else {
                                snippetTextView.setVisibility(View.VISIBLE);
                                snippetTextView.setText(marker.getSnippet());
                            }

                            ImageView imageView = view.findViewById(R.id.mciw_citycrest);
                            Glide.with(getContext()).load(city.getImageUrl()).into(imageView);

                            if (zoneMarkerId == null) {
                                Log.v(TAG, "getInfoContents (user taps cityMarker) showTicketOrderContainer with true markerCityId = " + cityMarkerId + "  markerZoneId == null");
                                showTicketOrderContainer(true, cityMarkerId);
                            } else {
                                Log.v(TAG, "getInfoContents (user taps cityMarker) showTicketOrderContainer with true markerCityId = " + cityMarkerId + "  markerZoneId = " + zoneMarkerId);
                                showTicketOrderContainer(true, cityMarkerId, zoneMarkerId);
                            }

                            if (city.getZones().length > 0) {
                                lastSelectedCityMaxDuration = -1;
                            } else {
                                lastSelectedCityMaxDuration = -1;
                            }
                        }
                    }

                    return view;
                }

            });

            // Returning false keeps the map's default click handling, which centres on the marker
            // and opens its info window. Returning true consumes the click for zone-less markers
            // that are not the current polygon marker, so no info window opens for them.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    if ((marker.equals(currentPolygonMarker) && currentPolygon != null) || (markerMapCity.get(marker) != null)) {
                        marker.showInfoWindow();
                    } else {
                        tearDownPolygonSelection();
                        return true;
                    }

                    return false;
                }
            });
        }

        // The initial camera target is chosen in this order: city and zone, then city alone, then
        // parking-spot coordinates, then the device location. -1 is the "not given" value for each
        // argument.
        updateMapAndRedraw();

        if (cityId != -1 && zoneId != -1) {

            moveCameraToCity(cityId, zoneId);

        } else if (cityId != -1) {
            moveCameraToCity(cityId, -1);

        } else if (getArguments().getDouble(PARAM_LATITUDE_PARKINGSPOT, -1) != -1 && getArguments().getDouble(PARAM_LONGITUDE_PARKINGSPOT, -1) != -1) {

            // The parking-spot coordinates go through moveCameraToCurrentLocation as the initial
            // location, so that method uses them instead of querying the LocationManager.
            Location l = new Location("");
            l.setLatitude(getArguments().getDouble(PARAM_LATITUDE_PARKINGSPOT, -1));
            l.setLongitude(getArguments().getDouble(PARAM_LONGITUDE_PARKINGSPOT, -1));

            moveCameraToCurrentLocation(l, 500);

        } else { // no city / no zone / no parkingspot selected
            // Without any target the wider radius of 2000 is used. By getZoomLevel that gives zoom
            // 14, compared with 16 for the 500 used elsewhere.
            moveCameraToCurrentLocation(null, 2000);
        }

    }

    /**
     * Only two request codes are handled. 1111 is the code used by loadParkingSpots. 99 re-checks
     * the permission state directly instead of reading grantResults, and then turns on the map's
     * location layer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadParkingSpots();
                }
                break;
            case 99:
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }
                break;
        }
    }

    /**
     * Every overload overwrites both selection fields, so hiding the container also resets the
     * selection to city -1 and zone -1.
     */
    private void showTicketOrderContainer(boolean show) {

        showTicketOrderContainer(show, -1);

    }

    private void showTicketOrderContainer(boolean show, long cityId) {
        Log.v(TAG, "showTicketOrderContainer(show, cityId) - lastSelectedCityId = " + lastSelectedCityId);
        containerOrderorderticket.setVisibility(show ? View.VISIBLE : View.GONE);
        lastSelectedCityId = cityId;
        lastSelectedZoneId = -1;

    }

    private void showTicketOrderContainer(boolean show, long cityId, long zoneId) {
        Log.v(TAG, "showTicketOrderContainer(show, cityId, zoneId) - lastSelectedCityId = " + lastSelectedCityId);
        containerOrderorderticket.setVisibility(show ? View.VISIBLE : View.GONE);
        lastSelectedCityId = cityId;
        lastSelectedZoneId = zoneId;

    }


    /**
     * The result only triggers a warning toast in onResume. The map is set up either way.
     */
    private boolean isDataConnectionEnabled() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // either network type may be missing on a device
        return (wifiNetwork != null && wifiNetwork.isConnected()) || (mobileNetwork != null && mobileNetwork.isConnected());
    }

    /**
     * Highlights the tapped polygon by changing the alpha prefix of its colour from the 0x55 used
     * for unselected shapes to 0xAA. The info-window marker is added only while the polygon is
     * visible, so a hidden polygon stays highlighted without showing its info.
     */
    private void selectPolygon(Polygon polygon, LatLng tap) {

        Log.v(TAG, "selectPolygon");
        currentPolygon = polygon;
        GeoParkingZone z = polygonMap.get(currentPolygon);
        String colorString = z.getHpipColorCode();
        colorString = colorString.replace("#", "#AA");
        polygon.setFillColor(Color.parseColor(colorString));

        if (polygon.isVisible()) {
            addPolygonMarker(z, tap);
        } else
        {
            Log.v(TAG, "selectedPolygon is currently invisible don't addPolygonMarker to show parkingInfo marker");
        }
    }

    /**
     * Undoes selectPolygon by restoring the 0x55 alpha and removing the info-window marker.
     * currentPolygon and currentPolygonMarker keep their references, so calling this again simply
     * repeats the same work.
     */
    private void tearDownPolygonSelection() {
        if (currentPolygon != null) {
            GeoParkingZone zone = polygonMap.get(currentPolygon);
            if (zone != null) {
                String colorString = zone.getHpipColorCode();
                colorString = colorString.replace("#", "#55");
                currentPolygon.setFillColor(Color.parseColor(colorString));
            }
        }

        if (currentPolygonMarker != null) {
            currentPolygonMarker.remove();
        }
    }


    /**
     *
     * @return cityIds for requesting the cities for the data service
     */
    private long[] returnAllCityIdsInsideVisibleRegion() {

        // The array is sized to all cities, but only its first numberOfVisibleCities slots are
        // filled. The rest stay 0, which is why the caller passes the count together with the
        // array. A city counts as visible when its centre, or any zone with nonzero coordinates,
        // is within 20000 of the camera target.
        List<City> cityList = loadAllCities();
        long[] cityIds = new long[cityList.size()];
        numberOfVisibleCities = 0;

        for (City city : cityList) {

            boolean oneZoneInsideVisibleRegion = false;
            if (checkIfCityHasAtLeastOneZoneWithValidCoordinates(city)) {
                Zone[] zones = city.getZones();

                for (Zone zone : zones) {
                    double distance_city_mapCenter = getDistanceBetweenMapPointAndVisibleRegionCenter(zone.getGPSLatitude(), zone.getGPSLongitude());

                    if (distance_city_mapCenter <= 20000) { // city
                        oneZoneInsideVisibleRegion = true;
                    }
                }
            }

            double distance_city_mapCenter = getDistanceBetweenMapPointAndVisibleRegionCenter(city.getGpsLatitude(), city.getGpsLongitude());

            if (distance_city_mapCenter <= 20000 || oneZoneInsideVisibleRegion) { // city
                cityIds[numberOfVisibleCities] = city.getId();
                numberOfVisibleCities++;


            }
        }

        return cityIds;
    }

    /**
     * Checks if the city's geolocation is inside the current visible region
     * and if yes - shows the corresponding polygon and polyline
     * if no - doesn't show the corresponding polygon and polyline
     *
     * @return returns if all cities got checked
     */

    private boolean checkAllCityPointsIfInsideVisibleRegionAndHidePolygonsIfNot(boolean show) {
        // The boolean argument hides shapes when it is true, despite its name. With false, a city
        // that has located zones is shown when any zone is within range. A city without located
        // zones is judged by its centre instead.
        final double DISTANCE_SHOWING_POLYGONS_IN_METERS = 20000;
        List<City> cityList = loadAllCities();

        for (City city : cityList) {

            boolean oneZoneInsideVisibleRegion = false;
            if (checkIfCityHasAtLeastOneZoneWithValidCoordinates(city)) {
                Zone[] zones = city.getZones();

                for (Zone zone : zones) {
                    double distance_city_mapCenter = getDistanceBetweenMapPointAndVisibleRegionCenter(zone.getGPSLatitude(), zone.getGPSLongitude());

                    if (distance_city_mapCenter <= DISTANCE_SHOWING_POLYGONS_IN_METERS) { // city
                        oneZoneInsideVisibleRegion = true;
                    }
                }

                if (show) {
                    resetVisibilityOfPolygonWithCityId(city.getId(), false);
                    resetVisibilityOfPolylineWithCityId(city.getId(), false);
                } else {
                    resetVisibilityOfPolygonWithCityId(city.getId(), oneZoneInsideVisibleRegion);
                    resetVisibilityOfPolylineWithCityId(city.getId(), oneZoneInsideVisibleRegion);
                }

            } else {
                double distance_city_mapCenter = getDistanceBetweenMapPointAndVisibleRegionCenter(city.getGpsLatitude(), city.getGpsLongitude());

                if (show) {
                    resetVisibilityOfPolygonWithCityId(city.getId(), false);
                    resetVisibilityOfPolylineWithCityId(city.getId(), false);
                } else {
                    resetVisibilityOfPolygonWithCityId(city.getId(), distance_city_mapCenter <= DISTANCE_SHOWING_POLYGONS_IN_METERS);
                    resetVisibilityOfPolylineWithCityId(city.getId(), distance_city_mapCenter <= DISTANCE_SHOWING_POLYGONS_IN_METERS);
                }
            }
        }

        return true;
    }

    /**
     * The distance is measured from the camera target rather than the visible bounds, so the 20000
     * limit used by both callers does not change as the zoom changes.
     */
    private double getDistanceBetweenMapPointAndVisibleRegionCenter(double latitude, double longitude) {

        double distanceInMeters;

        LatLng latlng = mMap.getCameraPosition().target; // latitude and
        // longitude of the
        // center of the
        // current visible
        // region

        double startLatitude = latlng.latitude;
        double startLongitude = latlng.longitude;
        double endLatitude = latitude;
        double endLongitude = longitude;

        distanceInMeters = DistanceCalculator.distance(startLatitude, startLongitude, endLatitude, endLongitude);

        return distanceInMeters;
    }

    /**
     * A zone counts as located when both coordinates are nonzero, so negative values are accepted.
     * shouldDisplayZoneGPSCoordInsteadOfCityGPSCoord uses the stricter test that both coordinates
     * are greater than 0.
     */
    private boolean checkIfCityHasAtLeastOneZoneWithValidCoordinates(City city) {
        Zone[] zones = city.getZones();

        for (Zone zone : zones) {
            if (zone.getGPSLatitude() != 0 && zone.getGPSLongitude() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * If param show == false -> polygon not shown. If show == true -> polygon
     * shown
     */
    private void resetVisibilityOfPolygonWithCityId(long cityId, boolean show) {

        // Every shape whose zone belongs to the city is changed, whichever file it came from. The
        // cost grows with the total number of drawn shapes for each city checked.
        for (Map.Entry<Polygon, GeoParkingZone> polygonEntry : polygonMap.entrySet()) {

            Polygon polygon = polygonEntry.getKey();
            long markerIdForPolygon = polygonEntry.getValue().getHpipCityId();

            if (markerIdForPolygon == cityId) {
                polygon.setVisible(show);
            }
        }

    }

    /**
     * If param show == false -> polyline not shown. If show == true -> polyline
     * shown
     */
    private void resetVisibilityOfPolylineWithCityId(long cityId, boolean show) {

        for (Map.Entry<Polyline, GeoParkingZone> polylineEntry : polyline.entrySet()) {

            Polyline polyline = polylineEntry.getKey();
            long markerIdForPolygon = polylineEntry.getValue().getHpipCityId();

            if (markerIdForPolygon == cityId) {
                polyline.setVisible(show);
            }
        }
    }

    /**
     *
     * @return true if location provider available, else false
     */
    private boolean isLocationEnabled() {
        // True when either the GPS or the network provider is on. A granted location permission
        // does not enter into it.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnabled || networkEnabled;
    }

    /**
     * The dialog and the request code 1212 are handled by LocationHelper and the hosting activity,
     * not by this fragment.
     */
    private void showLocationDisabledDialog() {
        LocationHelper.requestEnableLocation(getActivity(), 1212);
    }

    /**
     * The checkbox value is stored only when the positive button is pressed. Dismissing the dialog
     * any other way leaves the flag unchanged, so the disclaimer appears again on the next
     * onActivityCreated.
     */
    private void showDisclaimer() {
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_map_disclaimer, null);
        CheckBox cb = (CheckBox) dialogLayout.findViewById(R.id.cb_disclaimer);

        MaterialAlertDialogBuilder db = new MaterialAlertDialogBuilder(getActivity());
        db.setTitle(R.string.hpmap_fragment_disclaimer_title);
        db.setView(dialogLayout);
        db.setPositiveButton(R.string.hpmap_fragment_disclaimer_positive, (dialog, which) -> {
            ((LibHandyParkenApp) getActivity().getApplication()).getConfiguration().setDisclaimerDismissed(cb.isChecked());
        });
        db.show();
    }

    private void showLegend() {
        startActivity(new Intent(requireActivity(), MapLegendActivity.class));
    }

    /**
     * Ticks every second but does nothing on a tick. When the countdown finishes, the static
     * freezeStartTime is set to -1, and onPause cancels a running timer before it can finish.
     */
    protected void startFreezeTimer(long timeToFreezeInMillis) {

        freezeRefreshButtonTimer = new CountDownTimer(timeToFreezeInMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                freezeStartTime = -1;
                Log.v(TAG, "REFRESH TIMER STOPPED!!!");
            }
        }.start();
    }

    /**
     * These views are assigned in onCreateView, while mMap is assigned only in onMapReady. Code
     * running between those two points must check mMap for null.
     */
    private RelativeLayout parkingspotDetailView;
    private ImageView parkingspotDetailImage;
    private TextView parkingspotDetailStreet;
    private TextView parkingspotDetailCity;
    private TextView parkingspotDetailAge;
    private TextView parkingspotDetailDistance;
    private TextView parkingspotDetailNaviButton;
    private RelativeLayout mMapLayout;
    private GoogleMap mMap;
    private ImageView showLegend, myLocation, mapTypeToggleDefault, mapTypeToggleSatellite;
    private TextView syncTimeTextView;
    private Spinner googleMapTypeSelectionSpinner;

    /**
     * The receivers are registered only when Play Services are available, matching the setup in
     * onActivityCreated. City markers are added here only if none exist yet, because onMapReady's
     * redraw also adds them.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.v(TAG, "onResume");

        app.getAnalytics().setScreen("Karte", GA.TrackerName.LOCAL_TRACKER);

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (status == ConnectionResult.SUCCESS) {

            if (!isDataConnectionEnabled()) {
                Toast.makeText(getActivity(), R.string.hpmap_fragment_error_noconnection, Toast.LENGTH_LONG).show();
            }

            if (persistenceProvider == null) {
                persistenceProvider = ((LibHandyParkenApp) getActivity().getApplication()).getPersistenceProvider();
            }
            persistenceProvider.open();

            setUpMapIfNeeded();

            if (markerMapCity.isEmpty()) {
                addAllCityMarkers();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("UpdateGeoParkingZonesDownload");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateWithDownloadReceiver, filter);

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("UpdateGeoParkingZonesNoDownload");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateWithoutDownloadReceiver, filter2);

            IntentFilter filter3 = new IntentFilter();
            filter3.addAction("DownloadingGeoParkingZones");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(showDownloadingMessageReceiver, filter3);

        } else {

            // Without Play Services the map is not set up, and the root view is only padded. The
            // receivers are not registered on this path.
            getView().setPadding(16, 16, 16, 16);
        }

        syncTimeTextView.setVisibility(View.GONE);

    }

    /**
     * Unregistering here pairs with the registration in onResume. The polygon highlight and its
     * marker are also removed so they do not reappear on resume.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.v(TAG, "onPause");

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateWithDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateWithoutDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(showDownloadingMessageReceiver);

        tearDownPolygonSelection();
        if (freezeRefreshButtonTimer != null) {
            freezeRefreshButtonTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.v(TAG, "onDestroy");
    }

    /**
     * Cancelling the task here means a later redraw can start a new one, because
     * updateMapAndRedraw and updateMapWithoutDownload start a task only while the field is null.
     */
    @Override
    public void onStop() {
        super.onStop();
        getActivity().getIntent().removeExtra("selectedParkingSpotId");

        if (task != null && !task.isCancelled()) {
            Log.w(TAG, "cancelling running task");
            task.cancel(true);
            task = null;
        }
    }

    /**
     * returns true if we should display zone GPS coordinates instead of city GPS
     * coordinates, if no zone GPS coordinates available return false and city
     * GPS coords should be used
     */
    private boolean shouldDisplayZoneGPSCoordInsteadOfCityGPSCoord(City city) {
        // Unlike checkIfCityHasAtLeastOneZoneWithValidCoordinates, this requires both coordinates
        // to be strictly positive and skips null zones. This choice decides between zone markers
        // and one city marker.
        Log.v(TAG, "Check if this city has at least one zone with valid coords");
        for (Zone zone : city.getZones()) {
            if (zone != null && zone.getGPSLatitude() > 0 && zone.getGPSLongitude() > 0) {
                return true;
            }
        }
        return false;
    }

    private void addCityMarker(City city) {
        if (mMap == null) // just in case
            return;
        Bitmap bm = null;
        // Chooses the icon bitmap. The city crest is used when it exists, otherwise the default
        // crest resource, and either one is scaled to 50 by 55 pixels. bm stays null only when the
        // default resource also fails to decode.
        BitmapDrawable bitmapDrawable = CityCrestHelper
                .getCrestByCityId(getContext(), city.getId());
        if (bitmapDrawable != null) {
            bm = bitmapDrawable.getBitmap();
            if (bm != null) {
                bm = Bitmap.createScaledBitmap(bm, 50, 55, false);
            } else {    //default city icon if no citycrest for this city
                bm = BitmapFactory.decodeResource(getContext().getResources(), CityCrestHelper.getDefaultCrestResId());
                if (bm != null) {
                    bm = Bitmap.createScaledBitmap(bm, 50, 55, false);
                }
            }
        } else {
            bm = BitmapFactory.decodeResource(getContext().getResources(), CityCrestHelper.getDefaultCrestResId());
            if (bm != null) {
                bm = Bitmap.createScaledBitmap(bm, 50, 55, false);
            }
        }
        // With at least one positive zone coordinate, one marker is placed per located zone, and each maps
        // to both its city id and its zone id. Otherwise a single city marker is added, and only
        // when a crest bitmap is available.
        if (shouldDisplayZoneGPSCoordInsteadOfCityGPSCoord(city)) {
            Zone[] zones = city.getZones();

            Marker marker = null;
            for (Zone zone : zones) {
                if (zone == null || zone.getGPSLatitude() == 0 || zone.getGPSLongitude() == 0) {
                    continue;
                }

                if (bm != null) {
                    marker = mMap.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()))
                            .title(city.getName()).snippet(zone.getName())
                            .icon(BitmapDescriptorFactory.fromBitmap(bm)));
                } else {
                    marker = mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(zone.getGPSLatitude(), zone.getGPSLongitude()))
                            .title(city.getName()).snippet(zone.getName()));
                }

                markerMapZone.put(marker, zone.getId());
                markerMapCity.put(marker, city.getId());
            }
        } else {
            if (bm != null) {
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(city.getGpsLatitude(), city.getGpsLongitude()))
                        .title(city.getName()).icon(BitmapDescriptorFactory.fromBitmap(bm)));
                markerMapCity.put(marker, city.getId());
            } else {
                Log.d("!!!!", "asdfdf");
            }
        }
    }

    /**
     * Draws the vector at its intrinsic size into a new ARGB_8888 bitmap. A vector with no
     * intrinsic size would make createBitmap throw.
     */
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Accepts only bitmap and vector drawables and throws IllegalArgumentException for any other
     * kind. Bitmap drawables are decoded again from the resource rather than taken from the
     * drawable.
     */
    private static Bitmap getBitmap(@NonNull Context context,
                                    @DrawableRes int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableResId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * The invisible marker exists only to anchor the info window at the tap. If building it throws
     * a NullPointerException, a default visible marker is added instead, and the order container
     * is not shown on that path.
     */
    private void addPolygonMarker(GeoParkingZone zone, LatLng tap) {
        Marker marker = null;

        try {
            marker = mMap.addMarker(new MarkerOptions().position(tap).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_invisible)));
            showTicketOrderContainer(true, zone.getHpipCityId(), zone.getHpipZoneId());
        } catch (NullPointerException exception) {
            marker = mMap.addMarker(new MarkerOptions().position(tap));
        }

        currentPolygonMarker = marker;
        currentPolygonMarker.showInfoWindow();
        animateCameraToMarker(currentPolygonMarker);
    }

    /**
     * The error handling goes through runOnUiThread because AddParkingZonesTask calls this from
     * its background thread. On error the activity is finished and null is returned, so callers
     * must handle null.
     */
    private List<City> loadAllCities() {
        LibHandyParkenApp application = (LibHandyParkenApp) getActivity().getApplication();
        List<City> cities = null;
        try {
            persistenceProvider.open();
            cities = persistenceProvider.loadCities(application != null && application.getFeatureManager().isTestUser());
        } catch (EntityException | JSONException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            final Activity activity = getActivity();
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, R.string.error_entity, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        }

        return cities;
    }

    /**
     * Only enabled cities get markers. A null or empty list returns early, so no markers are added
     * in that case.
     */
    private void addAllCityMarkers() {
        List<City> cities = loadAllCities();

        if ((cities == null) || cities.isEmpty()) {
            return;
        }

        LibHandyParkenApp application = (LibHandyParkenApp) getActivity().getApplication();
        for (City city : cities) {
            if (city.isEnabled()) {
                addCityMarker(city);
            }
        }
    }

    /**
     * The city comes from the marker when it is a city or zone marker. For the invisible polygon
     * marker it falls back to lastSelectedCityId, which selectPolygon's caller set. A city with an
     * external info URL opens it in a browser intent; otherwise the embedder shows the detail
     * screen.
     */
    @Override
    public void onInfoWindowClick(final Marker marker) {
        Log.v(TAG, "onInfoWindowClicked");

        long cityId;
        if (markerMapCity.get(marker) != null) {
            cityId = markerMapCity.get(marker);
        } else {
            cityId = lastSelectedCityId;
        }

        City city = getCityById(cityId);
        if (city == null) {
            return;
        }
        if (city.getExternalInfoUrl() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(city.getExternalInfoUrl())));
        } else {
            final HPMapFragmentEmbedder activity = (HPMapFragmentEmbedder) getActivity();
            activity.launchMarkerDetailActivity(cityId);
        }
    }

    /**
     * Unlike loadAllCities, this shows the toast directly, so it must run on the main thread. On a
     * decoding error the activity is finished and null is returned.
     */
    private City getCityById(final long cityId) {
        City city = null;
        try {
            LibHandyParkenApp application = (LibHandyParkenApp) getActivity().getApplication();
            city = persistenceProvider.loadCityById(cityId, application != null && application.getFeatureManager().isTestUser());
        } catch (EntityException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        } catch (JSONException e) {
            Log.e(TAG, "An error occured while decoding the stored city config", e);
            Toast.makeText(getActivity(), R.string.error_entity, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        return city;
    }

    /**
     * Shapes are stored as [latitude, longitude] pairs. Both kinds get a 0x55 alpha in front of
     * the zone colour. The shape goes into polygonMap or polyline, which keeps tap handling and
     * visibility changes working for it.
     */
    private void drawParkingZone(GeoParkingZone zone) {

        String colorString = zone.getHpipColorCode();
        colorString = colorString.replace("#", "#55");

        // A zone of type "MultiPolygon" is drawn as one borderless filled polygon built from its
        // first shape only. Any further shapes of that zone are not drawn.
        if (zone.getType().equals("MultiPolygon")) {
            PolygonOptions opts = new PolygonOptions();

            opts.fillColor(Color.parseColor(colorString)).strokeColor(Color.TRANSPARENT).strokeWidth(0);

            for (double[] point : zone.getShapes()[0]) {
                opts.add(new LatLng(point[0], point[1]));
            }

            Polygon polygon = mMap.addPolygon(opts);
            polygonMap.put(polygon, zone);
        } else {
            // Any other type becomes a single 5-wide polyline through the points of every shape in
            // order, so separate shapes are joined end to end by connecting segments.
            PolylineOptions line = new PolylineOptions();
            line.color(Color.parseColor(colorString)).width(5);

            for (double[][] shapes : zone.getShapes()) {
                for (double[] point : shapes) {
                    line.add(new LatLng(point[0], point[1]));
                }
            }
            Polyline polyline = mMap.addPolyline(line);
            this.polyline.put(polyline, zone);
        }
    }


    protected void launchTicketOrderActivity() {
        startActivity(app.getRouter().createTicketOrderIntent(getContext()));
    }

    public void launchSettings() {
        Intent settingsIntent = app.getRouter().createSettingsIntent(getContext(), "map");
        startActivityForResult(settingsIntent, 4747);
    }


    /**
     * Opens the screen built by the router for the given location, passing false as its last
     * argument.
     */
    protected void launchPeldeRoActivity(Location l) {
        startActivity(app.getRouter().createPeldeRoIntent(getContext(), l.getLatitude(), l.getLongitude(), false));
    }

    /**
     * Only the order button is handled here, even though the parking-spot detail view is also
     * registered with this listener in onCreateView.
     */
    @Override
    public void onClick(View v) {

        if (v == btnOrderTicket) {
            orderTicketFor(lastSelectedCityId, lastSelectedZoneId, lastSelectedCityMaxDuration);
        }
    }

    /**
     * Order a ticket for a selected cityId and zoneId
     *
     * @param cityId
     * @param zoneId
     */
    private void orderTicketFor(long cityId, long zoneId, long lastSelectedCityMaxDuration) {
        // Resolves the zone in this order: the given zone id, the city's first zone when the id is
        // -1, or the only zone when the id is not found. Nothing happens when the city or the zone
        // cannot be resolved. On success the choice is stored in Config, the embedder is asked to
        // launch the ticket order screen, and this activity is finished.
        Log.v(TAG, "orderTicketFor cityID = " + cityId + "  zoneId = " + zoneId + "  maxDuration = " + lastSelectedCityMaxDuration);
        final Config config = ((LibHandyParkenApp) getActivity().getApplication()).getConfiguration();
        City city = getCityById(cityId);
        if (city != null) {
            Zone zone;

            // A city without zones leaves zone null, so nothing is ordered.
            if (zoneId == -1) {
                //no zone selected/specified -> selecting the first zone by default
                zone = city.getZones().length > 0 ? city.getZones()[0] : null;
                //use its id as the selected zone id
                if (zone != null) {
                    zoneId = zone.getId();
                }
            } else {
                zone = city.getZoneById(zoneId);
            }

            if (zone == null) {
                if (city.getZones().length == 1) {
                    final Zone onlyZone = city.getZones()[0];
                    zone = onlyZone;
                }
            }
            if (zone != null) {
                BookingOption[] bookingOptionsOfZone = zone.getBookingOptions();
                // With -1 as the duration, the first booking option's order id is stored, so the
                // zone must have at least one booking option. Any other duration selects the
                // closest MINUTE option. In that case -1 is stored when the zone has no MINUTE
                // option.
                config.setMostRecentlySelectedCityAndZoneId(cityId, zoneId, (lastSelectedCityMaxDuration == -1) ? bookingOptionsOfZone[0].getOrderId() : getBookingOptionIdForDuration(bookingOptionsOfZone, lastSelectedCityMaxDuration));
                final HPMapFragmentEmbedder activity = (HPMapFragmentEmbedder) getActivity();
                activity.launchTicketOrderActivity();

                getActivity().finish();
            }
        }

    }

    /**
     * Picks the MINUTE option whose duration is closest to the target. Worked example: options of
     * 30 and 60 minutes with a target of 50 give differences of 20 and then 10, so the 60-minute
     * option's order id is returned. Because the test is strictly less, a tie keeps the earlier
     * option.
     */
    private long getBookingOptionIdForDuration(BookingOption[] bookingOptionsOfZone, long lastSelectedCityMaxDuration) {
        long selectedPos = -1;
        long timeDiff = Integer.MAX_VALUE;

        // order ticket for the booking option that possesses the closest
        // duration to the user-selected maximum duration
        for (BookingOption bo : bookingOptionsOfZone) {
            if (bo.getType() != null && bo.getType().equals("MINUTE") && Math.abs(bo.getDuration() - lastSelectedCityMaxDuration) < timeDiff) {
                timeDiff = Math.abs(bo.getDuration() - lastSelectedCityMaxDuration);
                selectedPos = bo.getOrderId();
            }
        }
        return selectedPos;
    }

    /**
     * mMap must already be set. After clearing, city markers are re-added at once, and the parking
     * shapes follow from a new task unless one is already running. A redraw that arrives while a
     * task is running leaves the map without shapes until another redraw happens.
     */
    private void updateMapAndRedraw() {
        Log.v(TAG, "updateMap - clear");

        // The location layer follows the current permission state on every redraw, so a permission
        // revoked while the fragment was in the background turns the layer off.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
        }

        // clear() removes every marker, polygon and polyline, including the current polygon
        // marker. The polygon, polyline and marker maps are emptied to match, and city markers
        // are added again straight away.
        mMap.clear();

        polygonMap.clear();
        polyline.clear();
        markerMapCity.clear();
        markerMapZone.clear();
        addAllCityMarkers();

        if (task == null) { // only load parkingzones if currently not tasks are
            // running
            Log.v(TAG, "updateMapAfterDownload - task == null addParkingZonesTask execute");
            task = new AddParkingZonesTask(getActivity());
            task.execute();
        } else {
            Log.v(TAG, "updateMapAfterDownload - task != null don't addParkingZonesTask execute");
        }

    }


    /**
     * Checks if the currently visible cities are already downloaded
     * and if not - they get downloaded
     *
     *
     * @return returns only true because visible cities get checked after every camera change
     */
    private boolean showParkingZonesAndStripesAndCheckDownload() {
        // Runs on every camera change at zoom 11 or more. GeoDataService receives the array with
        // its unused zero slots and the real count.
        long[] cityIds = returnAllCityIdsInsideVisibleRegion();

        GeoDataService.requestGeoDataUpdate(getActivity(), cityIds, numberOfVisibleCities);

        return true;
    }

    /**
     * Starts a shape-loading task only when no task is running and no polygon has been drawn yet.
     * If only polylines were drawn, a new task still starts and draws everything again on top of
     * them.
     */
    private void updateMapWithoutDownload() {
        Log.v(TAG, "updateMapWithoutDownload " + isLocationTrackingEnabled + " " + movedByCode);

        if (task == null && polygonMap.isEmpty()) { // only load parkingzones if currently not tasks are
            // running
            Log.v(TAG, "updateMapWithoutDownload - task == null addParkingZonesTask execute");
            task = new AddParkingZonesTask(getActivity());
            task.execute();
        } else {
            Log.v(TAG, "updateMapWithoutDownload - task != null don't addParkingZonesTask execute");
        }
    }

    public void showDownloadingMessage() {
        Toast.makeText(getActivity(), R.string.hpmap_fragment_downloadinprogress, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every fix is stored for the camera listener's distance check. The camera follows only while
     * tracking is on, and movedByCode is set first so the resulting camera change does not switch
     * tracking off.
     */
    @Override
    public void onLocationChanged(Location location) {

        this.gpsLocation = location;
        if (isLocationTrackingEnabled) {
            movedByCode = true;

            moveCameraToCurrentLocation(location, 500);
        }

    }

    /**
     * Finishes the whole activity rather than freeing memory inside the fragment.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getActivity().finish();
    }


    /**
     * Only requests the fine location permission when it is missing. When the permission is
     * already granted the method does nothing else, and a granted result for code 1111 calls it
     * again.
     */
    public void loadParkingSpots() {
        if (!PermissionUtils.checkLocationPermission(getActivity())) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
        }
    }

    /**
     * Loads each enabled layer's per-city files in doInBackground. Each zone is handed to
     * publishProgress so that onProgressUpdate draws it on the main thread. onPostExecute clears
     * the task field, which lets the next redraw start a new task.
     */
    private class AddParkingZonesTask extends AsyncTask<String, GeoParkingZone, Integer> {
        private final Context context;


        public AddParkingZonesTask(Context context) {
            this.context = context;
        }

        /**
         * Returns the number of zones in this one file, 0 when it held none, and passes I/O and
         * deserialization failures on to the caller.
         */
        protected int loadAndDisplayZones(String filename) throws IOException, ClassNotFoundException {
            Log.v(TAG, "loadAndDisplayZones " + filename);
            Benchmark b = new Benchmark("HPMap");
            b.start();
            List<GeoParkingZone> zones = loadZones(filename);
            if (zones != null) {
                b.lap("finished loading & parsing " + zones.size() + " zones.");

                for (GeoParkingZone zone : zones) {
                    publishProgress(zone);
                }
                b.end("finished publishing progress");
                return zones.size();
            } else {
                Log.v(TAG, "zones == null");
            }

            return 0;
        }

        /**
         * The file holds a single serialized List<GeoParkingZone>. An empty file ends in
         * EOFException and a wrong stored type ends in ClassCastException; both return null, and
         * the streams are closed in either case.
         */
        @SuppressWarnings("unchecked")
        protected List<GeoParkingZone> loadZones(String filename) throws IOException,
                ClassNotFoundException {
            Log.v(TAG, "loadZones " + filename);
            ObjectInputStream is = null;
            FileInputStream fis = null;
            List<GeoParkingZone> result = null;
            try {
                fis = context.openFileInput(filename);
                is = new ObjectInputStream(fis);
                result = (List<GeoParkingZone>) is.readObject();
            } catch (ClassCastException e) {
                if (is != null) {
                    Log.e(TAG, "ClassCastException at loadZones(), is type: " + is.getClass().getName());
                }
            } catch (EOFException e) {
                // empty file, no parking zones
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }
            return result;
        }

        /**
         * Deletes both geo files of every city and resets the stored download timestamps. Decoding
         * errors while loading the city list are swallowed, and in that case no file is deleted.
         */
        protected void clearFiles() {
            Log.v(TAG, "clearFiles - if an error happens when loading geoData from files - reset all downloads");
            LibHandyParkenApp application = (LibHandyParkenApp) getActivity().getApplication();

            List<City> cities = null;
            try {
                cities = persistenceProvider.loadCities(application != null && application.getFeatureManager().isTestUser());

                for (City city : cities) {
                    HPFileProvider.deleteFile(application, city.getId() + "_ParkingZone_GEO-DATA");
                    HPFileProvider.deleteFile(application, city.getId() + "_ParkingStripe_GEO-DATA");
                }

                Log.v(TAG, "resetAllStoredTimestampsOfParkingZonesAndStripes");
                application.getConfiguration().resetAllStoredTimestampsOfParkingZonesAndStripes();
            } catch (EntityException e) {
            } catch (JSONException e) {
            }
        }

        /**
         * Zone files are read only when zones are enabled in the configuration, and stripe files
         * only when stripes are enabled. A file is read only if it exists and the city names a
         * non-empty parking-zone or parking-stripe value other than "null".
         */
        @Override
        protected Integer doInBackground(String... params) {
            Benchmark b = new Benchmark("HPMap");

            try {
                List<City> cities = loadAllCities();
                String filename;

                int numberOfZones = 0;

                if (app.getConfiguration().showParkingZonesOnMap() && cities != null && !cities.isEmpty()) {
                    for (City city : cities) {
                        filename = city.getId() + "_ParkingZone_GEO-DATA";
                        File file = context.getFileStreamPath(filename);
                        // Each file overwrites numberOfZones, so the task's result is the zone
                        // count of the last file read, or 0 when none was read. It is not a total
                        // over all files.
                        if (file != null && file.exists() && city.getParkingZone() != null && !city.getParkingZone().isEmpty() && !city.getParkingZone().equals("null")) {
                            numberOfZones = loadAndDisplayZones(filename);
                        }
                    }
                }

                if (app.getConfiguration().showParkingStripesOnMap() && cities != null && !cities.isEmpty()) {
                    for (City city : cities) {
                        filename = city.getId() + "_ParkingStripe_GEO-DATA";
                        File file = context.getFileStreamPath(filename);
                        if (file != null && file.exists() && city.getParkingStripe() != null && !city.getParkingStripe().isEmpty() && !city.getParkingStripe().equals("null")) {
                            numberOfZones = loadAndDisplayZones(filename);
                        }
                    }
                }

                b.end("total time taken for both zones and stripes");
                return numberOfZones;
            } catch (IOException e) {
                b.end("failed");
                return -1;
            } catch (ClassNotFoundException e) {
                b.end("failed");
                return -1;
            }
        }

        /**
         * Runs on the main thread, which is what allows drawParkingZone to call the GoogleMap
         * methods.
         */
        @Override
        protected void onProgressUpdate(GeoParkingZone... values) {
            drawParkingZone(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Log.v(TAG, "onPostExecute");
            // The field is cleared before the result is checked. The getActivity() null check
            // covers a fragment that was detached while the task ran.
            task = null;

            if (result.intValue() == -1) {
                if (getActivity()!= null) {
                    Toast.makeText(getActivity(), R.string.hpmap_fragment_error_parking_zones_not_available, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Returns the camera radius used by moveCameraToCity: 5000 for id 99, 2500 for ids 10, 11,
     * 202, 208, 209 and 211, and 2000 otherwise. Through getZoomLevel these become zoom levels 12,
     * 13 and 14.
     */
    private int getZoomRadiusForCity(int cityId) {

        switch (cityId) {
            case 99:
                return 5000;
            case 10:
            case 11:
                return 2500;
            case 202:
            case 211:
            case 208:
            case 209:
                return 2500;
            default:
                return 2000;
        }

    }


}
