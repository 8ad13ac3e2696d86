/*
 * Exposes the city icon image and the city name text of the spinner_defaultcity_item layout as
 * typed fields on a RelativeLayout root. inflate builds the views and calls bind. bind locates
 * both children and returns a binding only if neither is missing; otherwise it throws, naming the
 * missing id.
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

public final class SpinnerDefaultcityItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityIcon;

  @NonNull
  public final TextView cityName;

  private SpinnerDefaultcityItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cityIcon, @NonNull TextView cityName) {
    this.rootView = rootView;
    this.cityIcon = cityIcon;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDefaultcityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDefaultcityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes layout parameters; when attachToParent is true
    // the root is added here, so parent must not be null then.
    View root = inflater.inflate(R.layout.spinner_defaultcity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDefaultcityItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // city_icon is tried before city_name, so a layout lacking both reports city_icon.
    missingId: {
      id = R.id.city_icon;
      ImageView cityIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityIcon == null) {
        break missingId;
      }

      id = R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // The root is cast, so a root of another view type throws ClassCastException.
      return new SpinnerDefaultcityItemBinding((RelativeLayout) rootView, cityIcon, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
