/*
 * Binds activity_parkingspots: a LinearLayout root with a menu bar of four image buttons, a list
 * of spots, a sync-time text and two progress-related views. inflate produces the detached view,
 * optionally attaches it, and passes it to bind. bind looks up all nine children in declaration
 * order, and the first one not found stops the search and raises a NullPointerException naming its
 * resource id. The binding is constructed only when every lookup succeeds, so every public field
 * is non-null.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityParkingspotsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); unlike the fields below, it is not looked up but is the view passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton parkingspotsImgbtnBooking;

  @NonNull
  public final ImageButton parkingspotsImgbtnMap;

  @NonNull
  public final ImageButton parkingspotsImgbtnRefreshList;

  @NonNull
  public final ImageButton parkingspotsImgbtnSettings;

  @NonNull
  public final LinearLayout parkingspotsMenubar;

  /**
   * Typed as a RelativeLayout, so it is a container rather than a ProgressBar; the only
   * ProgressBar bound here is scProgressBar.
   */
  @NonNull
  public final RelativeLayout parkingspotsParkinglistvProgressbar;

  @NonNull
  public final ListView parkingspotsParkinglistvSpots;

  @NonNull
  public final TextView parkingspotsParkinglistvTextviewSynctime;

  @NonNull
  public final ProgressBar scProgressBar;

  private ActivityParkingspotsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton parkingspotsImgbtnBooking,
      @NonNull ImageButton parkingspotsImgbtnMap,
      @NonNull ImageButton parkingspotsImgbtnRefreshList,
      @NonNull ImageButton parkingspotsImgbtnSettings, @NonNull LinearLayout parkingspotsMenubar,
      @NonNull RelativeLayout parkingspotsParkinglistvProgressbar,
      @NonNull ListView parkingspotsParkinglistvSpots,
      @NonNull TextView parkingspotsParkinglistvTextviewSynctime,
      @NonNull ProgressBar scProgressBar) {
    this.rootView = rootView;
    this.parkingspotsImgbtnBooking = parkingspotsImgbtnBooking;
    this.parkingspotsImgbtnMap = parkingspotsImgbtnMap;
    this.parkingspotsImgbtnRefreshList = parkingspotsImgbtnRefreshList;
    this.parkingspotsImgbtnSettings = parkingspotsImgbtnSettings;
    this.parkingspotsMenubar = parkingspotsMenubar;
    this.parkingspotsParkinglistvProgressbar = parkingspotsParkinglistvProgressbar;
    this.parkingspotsParkinglistvSpots = parkingspotsParkinglistvSpots;
    this.parkingspotsParkinglistvTextviewSynctime = parkingspotsParkinglistvTextviewSynctime;
    this.scProgressBar = scProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingspotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingspotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout-param resolution; attachment is decided below, so
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_parkingspots, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingspotsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can report which view
    // was missing.
    int id;
    missingId: {
      // Lookup order only affects the error: if both the map button and sc_progress_bar are
      // missing, the message names parkingspots_imgbtn_map because it is checked first.
      id = R.id.parkingspots_imgbtn_booking;
      ImageButton parkingspotsImgbtnBooking = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsImgbtnBooking == null) {
        break missingId;
      }

      id = R.id.parkingspots_imgbtn_map;
      ImageButton parkingspotsImgbtnMap = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsImgbtnMap == null) {
        break missingId;
      }

      id = R.id.parkingspots_imgbtn_refreshList;
      ImageButton parkingspotsImgbtnRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsImgbtnRefreshList == null) {
        break missingId;
      }

      id = R.id.parkingspots_imgbtn_settings;
      ImageButton parkingspotsImgbtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsImgbtnSettings == null) {
        break missingId;
      }

      id = R.id.parkingspots_menubar;
      LinearLayout parkingspotsMenubar = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsMenubar == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglistv_progressbar;
      // Matching is by id only, and the assignment relies on the generic return type, so a view of
      // another class under this id fails with ClassCastException rather than the missing-id
      // error.
      RelativeLayout parkingspotsParkinglistvProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistvProgressbar == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglistv_spots;
      ListView parkingspotsParkinglistvSpots = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistvSpots == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglistv_textview_synctime;
      TextView parkingspotsParkinglistvTextviewSynctime = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistvTextviewSynctime == null) {
        break missingId;
      }

      id = R.id.sc_progress_bar;
      ProgressBar scProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (scProgressBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null; the cast to LinearLayout throws
      // ClassCastException for any other root class.
      return new ActivityParkingspotsBinding((LinearLayout) rootView, parkingspotsImgbtnBooking,
          parkingspotsImgbtnMap, parkingspotsImgbtnRefreshList, parkingspotsImgbtnSettings,
          parkingspotsMenubar, parkingspotsParkinglistvProgressbar, parkingspotsParkinglistvSpots,
          parkingspotsParkinglistvTextviewSynctime, scProgressBar);
    }
    // The id is resolved through the root's own Resources, giving a name like
    // package:id/sc_progress_bar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
