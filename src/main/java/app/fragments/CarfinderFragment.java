/*
 * Shows a car position on a Google map and, in selectable mode, lets the user pick a position and
 * return it to the host activity. The two factory methods put either a ticket id or a position
 * into the arguments. onCreate reads those arguments: it either loads the ticket from the database
 * and sets selectable to false, or takes the given position and sets selectable to true.
 * onActivityCreated requests the map only when Play services report success, and onMapReady then
 * places a fixed or a draggable marker. Map clicks and drag ends move that marker and rebuild
 * carfinderPosition through updateAddress, and the select button returns the position as the
 * activity result.
 */
package app.fragments;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.CarfinderPosition;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.utils.AddressLookup;
import at.galvevio.android.libhandyparken.utils.LocationPermissionHelper;

import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.database.TicketDatabase;

import com.google.android.gms.maps.model.Marker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Carfinder map fragment, either marks a stored location on the map or - if run in 'selectable'
 * mode - allows for selecting a location on the map.
 */
public class CarfinderFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, View.OnClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    /**
     * The host activity has to implement this, because showGpsDialog casts getActivity() to this
     * type when the user chooses to open the location settings.
     */
    public static interface GpsSettingsListener {
        void openLocationSettings();
    }
    
	/**
	 * Set in onAttach and used for address lookups in updateAddress and for the date formatting in
	 * the ticket marker snippet.
	 */
	private Context context;
	
	/**
	 * Only set in ticket mode, where it is opened in onCreate before the ticket is read.
	 */
	private TicketDatabase ticketDao;
	
	/**
	 * Null in selection mode, which is how onMapReady chooses between the fixed ticket marker and
	 * the draggable selector marker.
	 */
	private Ticket ticket;

	/**
	 * Google maps helper object, provide the overlay methods dealing with the map.
	 */
	private GoogleMap map;

	/**
	 * The position that is shown and, on select, returned. In ticket mode it comes from the stored
	 * ticket. In selection mode it starts as the passed position, which may be null, may be filled
	 * from the device location in onMapReady, and is replaced by updateAddress after each click or
	 * drag.
	 */
	private CarfinderPosition carfinderPosition;

	/**
	 * Shows the approximate address, and tapping it animates the camera back to carfinderPosition.
	 */
	private TextView addressView;

	/**
	 * Only visible in selectable mode, and tapping it finishes the activity with the current
	 * position.
	 */
	private Button selectButton;
	
	/**
	 * Stays false if the arguments hold neither the ticket_id nor the carfinderPosition key.
	 */
	private boolean selectable;

	/**
	 * The single marker on the map. onMapClick reuses it, so repeated clicks move the marker
	 * instead of adding more. It stays null until onMapReady or the first click places one.
	 */
	private Marker marker;
	
	/**
	 * Returns carfinderPosition under the extra key carfinderPosition with RESULT_OK. When no
	 * position has been chosen it sends RESULT_CANCELED with an empty intent instead. Either way
	 * the activity is then finished.
	 */
	private void finishWithResult() {
	    Intent intent = new Intent();
        if (carfinderPosition!=null) {
            intent.putExtra("carfinderPosition", carfinderPosition);
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED, intent);
        }
        getActivity().finish();
	}

    /**
     * Instantiates a Carfinder location map with an existing active ticket.
     *
     * @param ticketId Ticket ID
     * @return Carfinder location map with active ticket
     */
	public static CarfinderFragment createForTicket(long ticketId) {
		// The ticket id travels in the arguments, and onCreate checks for the ticket_id key before
		// the position key.
		CarfinderFragment f = new CarfinderFragment();

		Bundle bundle = new Bundle();
		bundle.putLong("ticket_id", ticketId);
		f.setArguments(bundle);
		
		return f;
	}
	
	/**
	 * Creates the fragment in selectable mode. cp becomes the starting marker and may be null, in
	 * which case onMapReady falls back to the device location if the map knows it.
	 */
	public static CarfinderFragment createForPosition(CarfinderPosition cp) {
	    CarfinderFragment f = new CarfinderFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("carfinderPosition", cp);
        f.setArguments(bundle);
        
        return f;
	}
	
	/**
	 * True if either the GPS or the network provider is enabled. The my-location button uses this
	 * to decide whether to show the settings dialog.
	 */
	private boolean isLocationEnabled() {
	    final LocationManager mgr = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
	    return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER) || mgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	
	/**
	 * Updates the address view with the address and reference position of the current marker position.
	 * 
	 * @param latLng Latitude/longitude (the marker position is used instead)
	 */
	private void updateAddress(LatLng latLng) {
	    // The marker's own position is read rather than the argument, so the stored position
	    // always matches where the marker sits. This requires the marker to exist.
	    LatLng dlocLatLng = marker.getPosition();
        final String addressText = AddressLookup.getAddressText(context, dlocLatLng);
        
        // Replacing carfinderPosition here is what the select button later returns. Its address
        // text may be null, which the branch below handles.
        carfinderPosition = new CarfinderPosition(dlocLatLng.latitude, dlocLatLng.longitude, addressText);
        
        if (addressText != null) {
            addressView.setText(getString(StringIds.carfinder_address_approx, addressText));
        } else {
            addressView.setText(getString(StringIds.carfinder_address_approx_notavailable));
        }
	}
	
	/**
	 * Method to focus the map on the current reference position for Carfinder.
	 */
	private void centerOnCarfinder() {
        // This does nothing until carfinderPosition is set. Zoom 18 matches the selectable
        // marker's initial camera.
        if (carfinderPosition == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude()), 18.0f);
        map.animateCamera(update);
    }
	
	/**
	 * Builds carfinderPosition from a raw coordinate and looks up its address. It is only used
	 * when no position was given and the map already knows the device location.
	 */
	private void setPositionFromLatLng(LatLng position) {
        CarfinderPosition tcp = new CarfinderPosition(position.latitude, position.longitude, AddressLookup.getAddressText(getActivity(), position));
        
        this.carfinderPosition = tcp;
	}
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
        // This activity is the context that updateAddress and the ticket marker snippet use.
        this.context = activity;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If both keys were present, ticket mode wins.
		final Bundle bundle = getArguments();
		if (bundle.containsKey("ticket_id")) {
		    ticketDao = ((LibHandyParkenApp)getActivity().getApplication()).getDatabase();
		    // The database is opened before getTicket is called on it.
		    ticketDao.open();

		    final long ticketId = getArguments().getLong("ticket_id");
		    ticket = ticketDao.getTicket(ticketId);
		    double lat = ticket.getCarfinderLatitude();
		    double lng = ticket.getCarfinderLongitude();
		    
		    // The ticket's stored address text is reused, so ticket mode makes no address lookup
		    // here.
		    this.carfinderPosition = new CarfinderPosition(lat, lng, ticket.getCarfinderAddress());
		    
		    selectable = false;
		    
		} else if (bundle.containsKey("carfinderPosition")) {
		    this.carfinderPosition = (CarfinderPosition)bundle.getSerializable("carfinderPosition");
		    
		    selectable = true;
		}
		
		// Enables the map-type menu that onCreateOptionsMenu inflates.
		setHasOptionsMenu(true);

		// If permission is granted later, onRequestPermissionsResult turns on the my-location
		// layer.
		LocationPermissionHelper.requestLocationPermission(getActivity());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.carfinder, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_carfinder, container, false);

		addressView = (TextView) view.findViewById(ViewIds.carfinder_manualselection_address);
		// Before any map interaction this shows the position that was passed in or loaded from the
		// ticket, or a question mark when there is none.
		addressView.setText(getString(StringIds.carfinder_address_approx, this.carfinderPosition!=null ? this.carfinderPosition.getTextualDescription() : "?"));
		addressView.setOnClickListener(this);

		// when in Carfinder mode, don't allow selection, just display
		selectButton = (Button) view.findViewById(ViewIds.carfinder_select);
		selectButton.setOnClickListener(this);
		selectButton.setVisibility(selectable ? View.VISIBLE : View.GONE);
		
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The values 1 and 4 are the GoogleMap MAP_TYPE_NORMAL and MAP_TYPE_HYBRID constants. The
		// menu item is consumed even while the map is not ready yet.
		if (item.getItemId() == ViewIds.menu_carfinder_maptype_normal) {
			// normal map type
			if (map != null) {
				map.setMapType(1);
			}
			return true;
		} else if (item.getItemId() == ViewIds.menu_carfinder_maptype_hybrid) {
			// hybrid map type
			if (map != null) {
				map.setMapType(4);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	    // Only request code 99 is handled. The layer is enabled if either fine or coarse location
	    // is now granted.
	    if (requestCode == 99) {
	        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
	            map.setMyLocationEnabled(true);
	        }
	    }
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
        // Dragging only moves the marker, so the address and position are refreshed once, when the
        // drag ends.
        updateAddress(marker.getPosition());
	}

	@Override
	public void onMapClick(LatLng latLng) {
	    // In display mode map clicks are ignored, so the ticket marker cannot be moved.
	    if (selectable) {
	        if (marker!=null) {
	            marker.setPosition(latLng);
	        } else {
	            // The first click creates the draggable marker when onMapReady placed none,
	            // because neither a start position nor a device location was known.
	            marker = map.addMarker(new MarkerOptions()
	                .position(latLng)
	                .draggable(true)
	                .title(getString(StringIds.carfinder_marker_selector_title))
	                .snippet(getString(StringIds.carfinder_marker_selector_snippet)));
	        }
	        
	        updateAddress(latLng);
	    }
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		if (googleMap != null) {
			map.setOnInfoWindowClickListener(this);
			map.getUiSettings().setZoomControlsEnabled(true);
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
		                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			    map.setMyLocationEnabled(true);
			}
			
			map.setOnMapClickListener(this);
			map.setOnMarkerDragListener(this);

			map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
				@Override
				public boolean onMyLocationButtonClick() {
					// With both location providers off, the click is consumed and the settings
					// dialog is shown. Returning false keeps the map's default centring on the
					// user.
					if (!isLocationEnabled()) {
					    showGpsDialog();
					    return true;
					}
					return false;
				}
			});
			
			LatLng carfinderLatLng = null;

			// Without a given position, the current device location is used if the map already
			// knows it. Otherwise carfinderLatLng stays null, no marker is placed, and the first
			// map click creates one.
			if (carfinderPosition==null) {
			    if (map.getMyLocation()!=null) {
			        setPositionFromLatLng(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
			    
			        carfinderLatLng = new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude());
			    }
			} else {
			    carfinderLatLng = new LatLng(carfinderPosition.getLatitude(), carfinderPosition.getLongitude());
			}
			
			// A ticket gets a fixed marker at zoom 14, titled with its licence plate and showing
			// its start and end time. Otherwise a draggable selector marker is placed at zoom 18.
			if (ticket!=null && carfinderLatLng!=null) {
			    this.marker = map.addMarker(new MarkerOptions()
                        .position(carfinderLatLng)
                        .draggable(false)
                        .title(getString(StringIds.carfinder_marker_ticket_title, ticket.getLicensePlate()))
                        .snippet(getString(StringIds.carfinder_marker_ticket_snippet, ParkingFormatter.formatDateTime(context, ticket.getStartTime(), ticket.getEndTime()))));

                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(carfinderLatLng, 14.0f);
                map.animateCamera(update);
			} else if (carfinderLatLng!=null) {
			    marker = map.addMarker(new MarkerOptions()
                    .position(carfinderLatLng)
                    .draggable(true)
                    .title(getString(StringIds.carfinder_marker_selector_title))
                    .snippet(getString(StringIds.carfinder_marker_selector_snippet)));

			    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(carfinderLatLng, 18f);
			    map.animateCamera(cu);
			}
			
		}
	}
	
	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
    public void onClick(View v) {
        // Compares by identity against the only two views that registered this listener.
        if (v==selectButton) {
            finishWithResult();
        } else if (v==addressView) {
            centerOnCarfinder();
        }
    }
	
	private void initMap() {
		if (map == null) {
			// The map child fragment comes from the inflated layout, so this has to run after
			// onCreateView. getMapAsync then delivers the map to onMapReady.
			SupportMapFragment mf = (SupportMapFragment) getChildFragmentManager().findFragmentById(ViewIds.map);
			mf.getMapAsync(this);
		}
	}
	
	private void showGpsDialog() {
	       // The negative button only closes the dialog.
	       new MaterialAlertDialogBuilder(getActivity())
               .setMessage(StringIds.hpmap_fragment_gps_dialog_message)
                
               .setPositiveButton(getString(StringIds.hpmap_fragment_gps_dialog_positive), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       ((GpsSettingsListener)getActivity()).openLocationSettings();
                   }
               })
               
               .setNegativeButton(getString(StringIds.hpmap_fragment_gps_dialog_negative), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {}
               }).show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without Play services the map is never requested, so map stays null and onMapReady never
		// runs.
		if (GoogleApiAvailability.getInstance()
				.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
			initMap();
		}
	}
}
