/*
 * Binds the six children of the marker_parkingspots_navi_window layout, five text or image views
 * and a LinearLayout under a RelativeLayout root, to typed final fields. inflate inflates the
 * layout without attaching it and hands the root to bind, which can also be used on a root
 * obtained elsewhere. bind finds each child by id in a fixed order. At the first missing one it
 * throws a NullPointerException with that id's resource name, so an instance exists only with all
 * six fields set. Only the private constructor writes the fields.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class MarkerParkingspotsNaviWindowBinding implements ViewBinding {
  /**
   * The root RelativeLayout returned by getRoot; the child fields are views below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView markerParkingspotsAge;

  @NonNull
  public final TextView markerParkingspotsCity;

  @NonNull
  public final TextView markerParkingspotsDistance;

  @NonNull
  public final LinearLayout markerParkingspotsLinearlayout;

  @NonNull
  public final TextView markerParkingspotsStreet;

  @NonNull
  public final ImageView markerParkingspotsTrustColor;

  private MarkerParkingspotsNaviWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView markerParkingspotsAge, @NonNull TextView markerParkingspotsCity,
      @NonNull TextView markerParkingspotsDistance,
      @NonNull LinearLayout markerParkingspotsLinearlayout,
      @NonNull TextView markerParkingspotsStreet,
      @NonNull ImageView markerParkingspotsTrustColor) {
    this.rootView = rootView;
    this.markerParkingspotsAge = markerParkingspotsAge;
    this.markerParkingspotsCity = markerParkingspotsCity;
    this.markerParkingspotsDistance = markerParkingspotsDistance;
    this.markerParkingspotsLinearlayout = markerParkingspotsLinearlayout;
    this.markerParkingspotsStreet = markerParkingspotsStreet;
    this.markerParkingspotsTrustColor = markerParkingspotsTrustColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerParkingspotsNaviWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params during inflation and stays detached
    // from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerParkingspotsNaviWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always sees the layout's root. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.marker_parkingspots_navi_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerParkingspotsNaviWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so the error after the block names the first child not found.
      // Lookups search only below rootView.
      id = R.id.marker_parkingspots_age;
      TextView markerParkingspotsAge = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsAge == null) {
        break missingId;
      }

      id = R.id.marker_parkingspots_city;
      TextView markerParkingspotsCity = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsCity == null) {
        break missingId;
      }

      id = R.id.marker_parkingspots_distance;
      TextView markerParkingspotsDistance = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsDistance == null) {
        break missingId;
      }

      id = R.id.marker_parkingspots_linearlayout;
      LinearLayout markerParkingspotsLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsLinearlayout == null) {
        break missingId;
      }

      id = R.id.marker_parkingspots_street;
      TextView markerParkingspotsStreet = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsStreet == null) {
        break missingId;
      }

      // The last required lookup; the block is left through its return only once this lookup and
      // the five before it have succeeded.
      id = R.id.marker_parkingspots_trustColor;
      ImageView markerParkingspotsTrustColor = ViewBindings.findChildViewById(rootView, id);
      if (markerParkingspotsTrustColor == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a root of
      // the wrong type can raise a ClassCastException.
      return new MarkerParkingspotsNaviWindowBinding((RelativeLayout) rootView,
          markerParkingspotsAge, markerParkingspotsCity, markerParkingspotsDistance,
          markerParkingspotsLinearlayout, markerParkingspotsStreet, markerParkingspotsTrustColor);
    }
    // Reached only by a break; getResourceName gives a name of the form
    // package:id/marker_parkingspots_age for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
