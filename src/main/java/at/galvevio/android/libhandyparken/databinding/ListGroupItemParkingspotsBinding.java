/*
 * Binds the views of the list_group_item_parkingspots layout, whose root is a SwipeLayout from the
 * com.daimajia.swipe library, to typed final fields. inflate inflates the layout and passes its
 * root to bind, which can also take a root inflated elsewhere. bind looks up seven required
 * children by id in a fixed order and then stores the root itself as the eighth field. The first
 * missing child ends bind with a NullPointerException naming its id, so an instance exists only
 * with every field non-null. The private constructor only stores what bind found.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.daimajia.swipe.SwipeLayout;

public final class ListGroupItemParkingspotsBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView parkingspotsParkinglistChildItemMapButton;

  @NonNull
  public final TextView parkingspotsParkinglistChildItemNaviButton;

  @NonNull
  public final TextView parkingspotsParkinglistGroupItemAge;

  @NonNull
  public final TextView parkingspotsParkinglistGroupItemCity;

  @NonNull
  public final TextView parkingspotsParkinglistGroupItemDistance;

  @NonNull
  public final ImageView parkingspotsParkinglistGroupItemImage;

  @NonNull
  public final TextView parkingspotsParkinglistGroupItemStreet;

  /**
   * Not looked up by id: bind stores the root view here, so this is the same SwipeLayout that
   * getRoot returns.
   */
  @NonNull
  public final SwipeLayout sparkingspotsParkinglistSwipeLayout;

  private ListGroupItemParkingspotsBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView parkingspotsParkinglistChildItemMapButton,
      @NonNull TextView parkingspotsParkinglistChildItemNaviButton,
      @NonNull TextView parkingspotsParkinglistGroupItemAge,
      @NonNull TextView parkingspotsParkinglistGroupItemCity,
      @NonNull TextView parkingspotsParkinglistGroupItemDistance,
      @NonNull ImageView parkingspotsParkinglistGroupItemImage,
      @NonNull TextView parkingspotsParkinglistGroupItemStreet,
      @NonNull SwipeLayout sparkingspotsParkinglistSwipeLayout) {
    this.rootView = rootView;
    this.parkingspotsParkinglistChildItemMapButton = parkingspotsParkinglistChildItemMapButton;
    this.parkingspotsParkinglistChildItemNaviButton = parkingspotsParkinglistChildItemNaviButton;
    this.parkingspotsParkinglistGroupItemAge = parkingspotsParkinglistGroupItemAge;
    this.parkingspotsParkinglistGroupItemCity = parkingspotsParkinglistGroupItemCity;
    this.parkingspotsParkinglistGroupItemDistance = parkingspotsParkinglistGroupItemDistance;
    this.parkingspotsParkinglistGroupItemImage = parkingspotsParkinglistGroupItemImage;
    this.parkingspotsParkinglistGroupItemStreet = parkingspotsParkinglistGroupItemStreet;
    this.sparkingspotsParkinglistSwipeLayout = sparkingspotsParkinglistSwipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGroupItemParkingspotsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no parent layout params during inflation and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGroupItemParkingspotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, the SwipeLayout that bind
    // casts, rather than parent. When attachToParent is true the root is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.list_group_item_parkingspots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGroupItemParkingspotsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is written before every lookup, so on a break it names the child that was not found.
      id = R.id.parkingspots_parkinglist_child_item_mapButton;
      // The lookup searches only the views below rootView, not rootView itself.
      TextView parkingspotsParkinglistChildItemMapButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistChildItemMapButton == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_child_item_naviButton;
      TextView parkingspotsParkinglistChildItemNaviButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistChildItemNaviButton == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_group_item_age;
      TextView parkingspotsParkinglistGroupItemAge = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistGroupItemAge == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_group_item_city;
      TextView parkingspotsParkinglistGroupItemCity = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistGroupItemCity == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_group_item_distance;
      TextView parkingspotsParkinglistGroupItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistGroupItemDistance == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_group_item_image;
      ImageView parkingspotsParkinglistGroupItemImage = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistGroupItemImage == null) {
        break missingId;
      }

      id = R.id.parkingspots_parkinglist_group_item_street;
      TextView parkingspotsParkinglistGroupItemStreet = ViewBindings.findChildViewById(rootView, id);
      if (parkingspotsParkinglistGroupItemStreet == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported by the
      // NullPointerException below before a root of the wrong type can raise a ClassCastException.
      SwipeLayout sparkingspotsParkinglistSwipeLayout = (SwipeLayout) rootView;

      return new ListGroupItemParkingspotsBinding((SwipeLayout) rootView,
          parkingspotsParkinglistChildItemMapButton, parkingspotsParkinglistChildItemNaviButton,
          parkingspotsParkinglistGroupItemAge, parkingspotsParkinglistGroupItemCity,
          parkingspotsParkinglistGroupItemDistance, parkingspotsParkinglistGroupItemImage,
          parkingspotsParkinglistGroupItemStreet, sparkingspotsParkinglistSwipeLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
