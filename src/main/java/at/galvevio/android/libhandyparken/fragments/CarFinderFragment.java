/*
 * Shows a map on which a car's parking spot is either displayed read-only for a stored ticket or
 * picked by long-pressing or dragging a marker, and hands the picked spot back to the hosting
 * activity. The arguments decide the mode: a ticket id loads the ticket through the persistence
 * provider and leaves isActive false, while a serialized position sets isActive true. isActive
 * shows the select button and enables long-press placement. onActivityCreated requests the map
 * only when Play services are available, and onMapReady then wires the listeners, places the
 * marker and zooms the camera. Every marker move goes through markerPositionChanged, which looks
 * up an address, replaces carfinderPosition and updates the label; the select button returns that
 * position as the activity result.
 */
package at.galvevio.android.libhandyparken.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;
import at.galvevio.android.libhandyparken.utils.CarfinderAddressLocator;
import at.galvevio.android.libhandyparken.utils.PermissionUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The CarfinderFragment is responsible for displaying a GoogleMaps
 * window to let the user move a car position marker around in order to obtain
 * the current position of the car right now and may be updated later.
 */
public class CarFinderFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, View.OnClickListener, GoogleMap.OnMapLongClickListener,
    GoogleMap.OnMarkerDragListener, OnMapReadyCallback {
  protected static final String TAG = CarFinderFragment.class.getSimpleName();

  /**
   * Argument key for a serialized CarfinderPosition, also reused as the extra key of the result
   * intent built in applyCurrentPosition.
   */
  public static final String PARAM_CARFINDERPOSITION = "carfinderPosition";
  /**
   * Current car position, replaced rather than mutated whenever the marker moves. It stays null
   * when no argument supplied one and the map had no device fix at load time.
   */
  private CarfinderPosition carfinderPosition;

  /**
   * The single marker on the map, created in onMapReady or on the first long press and afterwards
   * only repositioned.
   */
  private Marker marker;

  /**
   * Activity captured in onAttach, used for the address lookup and the ticket time formatting.
   */
  private Context context;
  /**
   * True only in picking mode; gates long-press placement and the visibility of the select button.
   */
  private boolean isActive;
  private TextView selectionAddress;
  private Button btnSelect;
  /**
   * Argument key for a ticket id; when present it wins over PARAM_CARFINDERPOSITION in onCreate.
   */
  public static final String PARAM_TICKETID = "ticket_id";
  private PersistenceProvider persistenceProvider;
  private Ticket ticket;
  /**
   * Google Map field
   */
  private GoogleMap map;

  /**
   * Builds a read-only instance showing the stored car position of the ticket with this id.
   */
  public static CarFinderFragment createInstance(long ticketId) {
    CarFinderFragment carFinderFragment = new CarFinderFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(PARAM_TICKETID, ticketId);
    carFinderFragment.setArguments(bundle);
    return carFinderFragment;
  }

  /**
   * Builds a picking instance seeded with the given position; if that position is null, onMapReady
   * falls back to the device location.
   */
  public static CarFinderFragment createInstance(CarfinderPosition carfinderPosition) {
    CarFinderFragment fragment = new CarFinderFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(PARAM_CARFINDERPOSITION, carfinderPosition);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // The ticket branch is checked first, so a bundle carrying both keys is treated as read-only.
    // A bundle with neither key leaves the position null and isActive false.
    if (bundle.containsKey(PARAM_TICKETID)) {
      // The provider is opened before loading; the ticket's stored latitude, longitude and address
      // become the shown position.
      persistenceProvider = ((LibHandyParkenApp) getActivity().getApplication()).getPersistenceProvider();
      persistenceProvider.open();
      final long ticketId = getArguments().getLong(PARAM_TICKETID);
      ticket = persistenceProvider.loadTicket(ticketId);
      double latitude = ticket.getCarfinderLatitude();
      double longitude = ticket.getCarfinderLongitude();
      carfinderPosition = new CarfinderPosition(latitude, longitude, ticket.getCarfinderAddress());
      isActive = false;
    } else if (bundle.containsKey(PARAM_CARFINDERPOSITION)) {
      carfinderPosition = (CarfinderPosition) getArguments().getSerializable(PARAM_CARFINDERPOSITION);
      // onMapLongClick is only triggered if we don't have a ticket info
      isActive = true;
    }

    // Enables the map-type menu. Permission is requested up front so the my-location layer can be
    // switched on in onMapReady or later in onRequestPermissionsResult.
    setHasOptionsMenu(true);
    PermissionUtils.requestLocationPermission(getActivity());
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.carfinder, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Both map-type items are consumed even before the map is ready; in that case the choice is
    // simply dropped.
    if (item.getItemId() == R.id.menu_carfinder_maptype_normal) {
      if (map != null) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      }
      return true;
    } else if (item.getItemId() == R.id.menu_carfinder_maptype_hybrid) {
      if (map != null) {
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View res = inflater.inflate(R.layout.fragment_carfinder, container, false);
    selectionAddress = (TextView) res.findViewById(R.id.carfinder_manualselection_address);
    // Shows "?" inside the approximate-address text until a position exists.
    selectionAddress.setText(getString(R.string.carfinder_address_approx,
        carfinderPosition != null ? carfinderPosition.getTextualDescription() : "?"));
    selectionAddress.setOnClickListener(this);
    btnSelect = (Button) res.findViewById(R.id.carfinder_select);
    btnSelect.setOnClickListener(this);
    // GONE removes the button from the layout in read-only ticket mode.
    btnSelect.setVisibility(isActive ? View.VISIBLE : View.GONE);
    return res;
  }


  /**
   * Checks if Google map is ready. If not, it asynchronously initializes google map.
   */
  private void setUpMapIfNeeded() {
    // Requests the map only once; getMapAsync later calls onMapReady with the ready map.
    if (map == null) {
      ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    if (map != null) {
      map.setOnInfoWindowClickListener(this);
      map.getUiSettings().setMyLocationButtonEnabled(true);
      // The my-location layer is enabled only if either location permission is already granted;
      // otherwise onRequestPermissionsResult enables it once the user grants one.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
          ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        map.setMyLocationEnabled(true);
      }
      map.setOnMapLongClickListener(this);
      map.setOnMarkerDragListener(this);
      map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
        @Override
        public boolean onMyLocationButtonClick() {
          // Returning true consumes the click and shows the settings dialog instead; returning
          // false lets the map perform its default centering on the device location.
          if (!isLocationEnabled()) {
            showLocationDisabledDialog();
            return true;
          }
          return false;
        }
      });

      LatLng coords = null;
      // With no stored position, the map's current fix, if any, seeds carfinderPosition through an
      // address lookup. If the map has no fix yet, coords stays null and no marker appears until
      // the user long-presses.
      if (carfinderPosition == null) {
        if (map.getMyLocation() != null) {
          moveCarfinderPositionTo(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
          coords = new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude());
        }
      } else {
        coords = new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude());
      }
      CameraUpdate cam;
      // set location
      if (ticket != null && coords != null) {
        marker = map.addMarker(new MarkerOptions()
            .position(coords)
            .draggable(false)
            .title(getString(R.string.carfinder_marker_ticket_title, ticket.getLicensePlate()))
            .snippet(getString(R.string.carfinder_marker_ticket_snippet, ParkingFormatter.formatDateTime(context, ticket.getStartTime(), ticket.getEndTime()))));
        cam = CameraUpdateFactory.newLatLngZoom(coords, 14);
        map.animateCamera(cam);
      } else if (coords != null) {
        marker = map.addMarker(new MarkerOptions()
            .position(coords)
            .draggable(true)
            .title(getString(R.string.carfinder_marker_selector_title))
            .snippet(getString(R.string.carfinder_marker_selector_snippet)));
        cam = CameraUpdateFactory.newLatLngZoom(coords, 18);
        map.animateCamera(cam);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 99 is the location permission request code
    if (requestCode == 99 && map != null) {
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
          ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        map.setMyLocationEnabled(true);
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle state) {
    super.onActivityCreated(state);
    // Without Play services the map is never requested, so map stays null and no map listeners are
    // installed.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) ==
        ConnectionResult.SUCCESS) {
      setUpMapIfNeeded();
    }
  }

  /**
   * Replaces the position with the given coordinates plus an address looked up for them;
   * markerPositionChanged treats a null address as unavailable.
   */
  private void moveCarfinderPositionTo(LatLng latLng) {
    carfinderPosition = new CarfinderPosition(latLng.latitude, latLng.longitude,
        CarfinderAddressLocator.getAddressDescriptionFromLocation(getActivity(), latLng));
  }

  /**
   * Needs both map and carfinderPosition set; onClick checks only the position before calling
   * this.
   */
  private void moveCameraToParkingPosition() {
    CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude()), 18);
    map.animateCamera(cam);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    context = activity;
  }

  private boolean isLocationEnabled() {
    // True if either the GPS or the network provider is on; with both off, the my-location button
    // leads to the dialog.
    LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  private void showLocationDisabledDialog() {
    // The positive button casts the activity to CarFinderEmbedder, so any hosting activity must
    // implement that interface.
    new MaterialAlertDialogBuilder(getActivity()).setMessage(R.string.hpmap_fragment_gps_dialog_message)
        .setPositiveButton(getString(R.string.hpmap_fragment_gps_dialog_positive), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ((CarFinderEmbedder) getActivity()).launchLocationSettings();
          }
        })
        .setNegativeButton(getString(R.string.hpmap_fragment_gps_dialog_negative), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // do nothing
          }
        }).show();
  }

  /**
   * Returns RESULT_OK with the position extra when one exists, otherwise RESULT_CANCELED with an
   * empty intent; the activity finishes either way.
   */
  private void applyCurrentPosition() {
    final Intent intent = new Intent();
    if (this.carfinderPosition != null) {
      intent.putExtra(PARAM_CARFINDERPOSITION, this.carfinderPosition);
      getActivity().setResult(Activity.RESULT_OK, intent);
    } else {
      getActivity().setResult(Activity.RESULT_CANCELED, intent);
    }
    getActivity().finish();
  }

  @Override
  public void onClick(View v) {
    // The select button commits the position; tapping the address label recentres the camera on
    // the stored position at zoom 18.
    if (v == btnSelect) {
      applyCurrentPosition();
    } else if (v == selectionAddress && carfinderPosition != null) {
      moveCameraToParkingPosition();
    }
  }

  @Override
  public void onMapLongClick(LatLng latLng) {
    // Long presses are ignored in ticket mode. In picking mode they move the existing marker, or
    // create one when onMapReady had no coordinates to place it.
    if (isActive) {
      if (marker != null) {
        marker.setPosition(latLng);
      } else {
        marker = map.addMarker(new MarkerOptions()
            .position(latLng)
            .draggable(true)
            .title(getString(R.string.carfinder_marker_selector_title))
            .snippet(getString(R.string.carfinder_marker_selector_snippet)));
      }
      markerPositionChanged(latLng);
    }
  }

  @Override
  public void onMarkerDrag(Marker carfinderMarker) {
    // do nothing
  }

  @Override
  public void onMarkerDragStart(Marker carfinderMarker) {
    // do nothing
  }

  @Override
  public void onMarkerDragEnd(Marker carfinderMarker) {
    // Only draggable markers fire this callback, which here is only the picking-mode marker.
    markerPositionChanged(carfinderMarker.getPosition());
  }

  private void markerPositionChanged(LatLng latLng) {
    // The position is re-read from the marker, so marker must already be set; both callers move or
    // create it first.
    latLng = marker.getPosition();
    // When the lookup yields null, the position still updates with a null address and the label
    // switches to the not-available text.
    String addr = CarfinderAddressLocator.getAddressDescriptionFromLocation(context, latLng);
    carfinderPosition = new CarfinderPosition(latLng.latitude, latLng.longitude, addr);
    if (addr != null) {
      selectionAddress.setText(getString(R.string.carfinder_address_approx, addr));
    } else {
      selectionAddress.setText(getString(R.string.carfinder_address_approx_notavailable));
    }
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // do nothing
  }

  /**
   * Contract for the hosting activity, used by the location-disabled dialog to open the system
   * location settings.
   */
  public interface CarFinderEmbedder {
    void launchLocationSettings();
  }
}
