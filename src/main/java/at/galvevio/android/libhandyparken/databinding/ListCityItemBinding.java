/*
 * Gives typed access to the list_city_item row layout: a LinearLayout root holding the favourite
 * star image and the city name text. bind looks up both children by id and throws a
 * NullPointerException naming the first one that is missing. The inflate methods build the tree,
 * optionally add it to a parent, and pass it to bind.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ListCityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cityFav;

  @NonNull
  public final TextView cityName;

  private ListCityItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cityFav,
      @NonNull TextView cityName) {
    this.rootView = rootView;
    this.cityFav = cityFav;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCityItemBinding bind(@NonNull View rootView) {
    int id;
    // The star is checked before the name, so a layout lacking both reports city_fav. id keeps the
    // last id tried, and the code after the block resolves it to a resource name for the message.
    missingId: {
      id = R.id.city_fav;
      ImageView cityFav = rootView.findViewById(id);
      if (cityFav == null) {
        break missingId;
      }

      id = R.id.city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }

      return new ListCityItemBinding((LinearLayout) rootView, cityFav, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
