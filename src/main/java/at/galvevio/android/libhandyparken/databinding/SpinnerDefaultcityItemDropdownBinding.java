/*
 * Binds the spinner_defaultcity_item_dropdown layout, which uses the same city_icon and city_name
 * ids as the plain default city item plus two more image views, city_fav and
 * city_iscurrentselection. inflate builds the RelativeLayout tree and calls bind. bind looks the
 * four children up in turn and builds the binding only if all exist, throwing with the first
 * missing id otherwise.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class SpinnerDefaultcityItemDropdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityFav;

  @NonNull
  public final ImageView cityIcon;

  @NonNull
  public final ImageView cityIscurrentselection;

  @NonNull
  public final TextView cityName;

  private SpinnerDefaultcityItemDropdownBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cityFav, @NonNull ImageView cityIcon,
      @NonNull ImageView cityIscurrentselection, @NonNull TextView cityName) {
    this.rootView = rootView;
    this.cityFav = cityFav;
    this.cityIcon = cityIcon;
    this.cityIscurrentselection = cityIscurrentselection;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDefaultcityItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDefaultcityItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attachToParent true it is added to
    // explicitly and so must be non-null.
    View root = inflater.inflate(R.layout.spinner_defaultcity_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDefaultcityItemDropdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups begin with city_fav; if it is found but city_icon is not, id equals R.id.city_icon
    // on exit and the remaining two lookups are skipped.
    missingId: {
      id = R.id.city_fav;
      ImageView cityFav = ViewBindings.findChildViewById(rootView, id);
      if (cityFav == null) {
        break missingId;
      }

      id = R.id.city_icon;
      ImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityIcon == null) {
        break missingId;
      }

      id = R.id.city_iscurrentselection;
      ImageView cityIscurrentselection = ViewBindings.findChildViewById(rootView, id);
      if (cityIscurrentselection == null) {
        break missingId;
      }

      id = R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // Only reached with all four views non-null; the root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new SpinnerDefaultcityItemDropdownBinding((RelativeLayout) rootView, cityFav,
          cityIcon, cityIscurrentselection, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
