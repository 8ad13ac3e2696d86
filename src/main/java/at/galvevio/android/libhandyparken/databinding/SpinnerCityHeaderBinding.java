/*
 * Binds the spinner_city_header layout: a RelativeLayout root with two image views and two text
 * views, each held in a final field. inflate creates the views and forwards them to bind, which
 * looks up the four children in a fixed order and builds the instance only when all four are
 * found. The first missing child aborts the rest, and its resource name is put into the thrown
 * exception.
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

public final class SpinnerCityHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityListFavIcon;

  @NonNull
  public final TextView cityListFavIconText;

  @NonNull
  public final TextView cityListFavouriteIconText;

  @NonNull
  public final ImageView cityListSelectedIcon;

  private SpinnerCityHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cityListFavIcon, @NonNull TextView cityListFavIconText,
      @NonNull TextView cityListFavouriteIconText, @NonNull ImageView cityListSelectedIcon) {
    this.rootView = rootView;
    this.cityListFavIcon = cityListFavIcon;
    this.cityListFavIconText = cityListFavIconText;
    this.cityListFavouriteIconText = cityListFavouriteIconText;
    this.cityListSelectedIcon = cityListSelectedIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while the view stays unattached; an explicit addView
    // follows when asked for, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.spinner_city_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCityHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order matters for the report: if the favourite icon and its text are found but
    // city_list_favourite_icon_text is absent, id holds that third id on exit and
    // city_list_selected_icon is never looked up.
    missingId: {
      id = R.id.city_list_fav_icon;
      ImageView cityListFavIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityListFavIcon == null) {
        break missingId;
      }

      id = R.id.city_list_fav_icon_text;
      TextView cityListFavIconText = ViewBindings.findChildViewById(rootView, id);
      if (cityListFavIconText == null) {
        break missingId;
      }

      id = R.id.city_list_favourite_icon_text;
      TextView cityListFavouriteIconText = ViewBindings.findChildViewById(rootView, id);
      if (cityListFavouriteIconText == null) {
        break missingId;
      }

      id = R.id.city_list_selected_icon;
      ImageView cityListSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityListSelectedIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException on a
      // root that is not a RelativeLayout.
      return new SpinnerCityHeaderBinding((RelativeLayout) rootView, cityListFavIcon,
          cityListFavIconText, cityListFavouriteIconText, cityListSelectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
