/*
 * Binds the views of the fragment_hpmap layout to typed fields, so callers reach each widget
 * without doing their own lookups. Either inflate method loads that layout and passes its root to
 * bind, or a caller can pass an already inflated root to bind directly. bind checks sixteen
 * required children in a fixed order and throws on the first one it cannot find, so an instance
 * only exists when every field is non-null. The root must be a LinearLayout, because bind casts it
 * to one when it builds the binding.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * Holds the layout root and its sixteen child views in final fields set once by the private
 * constructor, so bind is the only way to obtain an instance.
 */
public final class FragmentHpmapBinding implements ViewBinding {
  /**
   * The top-level view that was handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mapBtnOrderticket;

  @NonNull
  public final RelativeLayout mapContainerMaptype;

  @NonNull
  public final RelativeLayout mapContainerOrderorderticket;

  @NonNull
  public final TextView mapGroupItemAge;

  @NonNull
  public final TextView mapGroupItemCity;

  @NonNull
  public final TextView mapGroupItemDistance;

  @NonNull
  public final ImageView mapGroupItemImage;

  @NonNull
  public final RelativeLayout mapGroupItemParkingspotDetails;

  @NonNull
  public final TextView mapGroupItemStreet;

  /**
   * Typed as a TextView rather than a Button, so the layout entry with id map_item_naviButton must
   * be a TextView or a subclass for the lookup result to fit this field.
   */
  @NonNull
  public final TextView mapItemNaviButton;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final TextView mapTextviewSynctime;

  @NonNull
  public final ImageView myLocation;

  @NonNull
  public final ImageView showLegend;

  @NonNull
  public final ImageView toggleTypeDefault;

  @NonNull
  public final ImageView toggleTypeSatellite;

  /**
   * Called only from bind after every lookup has returned non-null, so it just stores the
   * references and does no checks of its own.
   */
  private FragmentHpmapBinding(@NonNull LinearLayout rootView, @NonNull Button mapBtnOrderticket,
      @NonNull RelativeLayout mapContainerMaptype,
      @NonNull RelativeLayout mapContainerOrderorderticket, @NonNull TextView mapGroupItemAge,
      @NonNull TextView mapGroupItemCity, @NonNull TextView mapGroupItemDistance,
      @NonNull ImageView mapGroupItemImage,
      @NonNull RelativeLayout mapGroupItemParkingspotDetails,
      @NonNull TextView mapGroupItemStreet, @NonNull TextView mapItemNaviButton,
      @NonNull RelativeLayout mapLayout, @NonNull TextView mapTextviewSynctime,
      @NonNull ImageView myLocation, @NonNull ImageView showLegend,
      @NonNull ImageView toggleTypeDefault, @NonNull ImageView toggleTypeSatellite) {
    this.rootView = rootView;
    this.mapBtnOrderticket = mapBtnOrderticket;
    this.mapContainerMaptype = mapContainerMaptype;
    this.mapContainerOrderorderticket = mapContainerOrderorderticket;
    this.mapGroupItemAge = mapGroupItemAge;
    this.mapGroupItemCity = mapGroupItemCity;
    this.mapGroupItemDistance = mapGroupItemDistance;
    this.mapGroupItemImage = mapGroupItemImage;
    this.mapGroupItemParkingspotDetails = mapGroupItemParkingspotDetails;
    this.mapGroupItemStreet = mapGroupItemStreet;
    this.mapItemNaviButton = mapItemNaviButton;
    this.mapLayout = mapLayout;
    this.mapTextviewSynctime = mapTextviewSynctime;
    this.myLocation = myLocation;
    this.showLegend = showLegend;
    this.toggleTypeDefault = toggleTypeDefault;
    this.toggleTypeSatellite = toggleTypeSatellite;
  }

  /**
   * Returns the stored root typed as LinearLayout, so callers need no cast to use layout-specific
   * methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentHpmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the view itself, so bind receives the
   * layout root rather than the parent, while parent still shapes the root's layout parameters.
   * When attachToParent is true, parent must be non-null, or addView fails with a
   * NullPointerException.
   */
  @NonNull
  public static FragmentHpmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hpmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in the order written and builds the binding only if all of them
   * are found. For example, if both map_layout and myLocation are absent, the map_layout check
   * runs first, so the exception names map_layout. A root that is not a LinearLayout passes every
   * lookup and then fails with a ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentHpmapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup, so that if this lookup breaks out, id still names
      // this view at the throw below.
      id = R.id.map_btn_orderticket;
      // findChildViewById yields null when no view with that id sits under rootView, and the check
      // right after turns that null into the break.
      Button mapBtnOrderticket = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnOrderticket == null) {
        break missingId;
      }

      id = R.id.map_container_maptype;
      RelativeLayout mapContainerMaptype = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerMaptype == null) {
        break missingId;
      }

      id = R.id.map_container_orderorderticket;
      RelativeLayout mapContainerOrderorderticket = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerOrderorderticket == null) {
        break missingId;
      }

      id = R.id.map_group_item_age;
      TextView mapGroupItemAge = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemAge == null) {
        break missingId;
      }

      id = R.id.map_group_item_city;
      TextView mapGroupItemCity = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemCity == null) {
        break missingId;
      }

      id = R.id.map_group_item_distance;
      TextView mapGroupItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemDistance == null) {
        break missingId;
      }

      id = R.id.map_group_item_image;
      ImageView mapGroupItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemImage == null) {
        break missingId;
      }

      id = R.id.map_group_item_parkingspot_details;
      RelativeLayout mapGroupItemParkingspotDetails = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemParkingspotDetails == null) {
        break missingId;
      }

      id = R.id.map_group_item_street;
      TextView mapGroupItemStreet = ViewBindings.findChildViewById(rootView, id);
      if (mapGroupItemStreet == null) {
        break missingId;
      }

      id = R.id.map_item_naviButton;
      TextView mapItemNaviButton = ViewBindings.findChildViewById(rootView, id);
      if (mapItemNaviButton == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_textview_synctime;
      TextView mapTextviewSynctime = ViewBindings.findChildViewById(rootView, id);
      if (mapTextviewSynctime == null) {
        break missingId;
      }

      id = R.id.myLocation;
      ImageView myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.showLegend;
      ImageView showLegend = ViewBindings.findChildViewById(rootView, id);
      if (showLegend == null) {
        break missingId;
      }

      id = R.id.toggle_type_default;
      ImageView toggleTypeDefault = ViewBindings.findChildViewById(rootView, id);
      if (toggleTypeDefault == null) {
        break missingId;
      }

      id = R.id.toggle_type_satellite;
      ImageView toggleTypeSatellite = ViewBindings.findChildViewById(rootView, id);
      if (toggleTypeSatellite == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it runs only after all sixteen lookups
      // have succeeded.
      return new FragmentHpmapBinding((LinearLayout) rootView, mapBtnOrderticket,
          mapContainerMaptype, mapContainerOrderorderticket, mapGroupItemAge, mapGroupItemCity,
          mapGroupItemDistance, mapGroupItemImage, mapGroupItemParkingspotDetails,
          mapGroupItemStreet, mapItemNaviButton, mapLayout, mapTextviewSynctime, myLocation,
          showLegend, toggleTypeDefault, toggleTypeSatellite);
    }
    // getResourceName turns the numeric id back into its package:type/entry text, so the message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here, so the exception reaches whoever called bind or either inflate
    // method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
