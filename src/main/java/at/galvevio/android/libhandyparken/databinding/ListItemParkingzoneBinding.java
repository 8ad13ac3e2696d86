/*
 * Binds the two children of the list_item_parkingzone layout, an ImageView and a TextView under a
 * RelativeLayout root, to final fields. inflate inflates the layout detached and passes its root
 * to bind. bind finds both children by id and throws a NullPointerException naming the first one
 * missing; otherwise it builds the instance through the private constructor.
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

public final class ListItemParkingzoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cityIcon;

  @NonNull
  public final TextView cityName;

  private ListItemParkingzoneBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemParkingzoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParkingzoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root for bind; attaching, which
    // needs a non-null parent, is done separately.
    View root = inflater.inflate(R.layout.list_item_parkingzone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParkingzoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Set before the lookup so that the error below reports this id if the icon is missing.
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

      // A root that is not a RelativeLayout fails here with a ClassCastException, after both
      // children were found.
      return new ListItemParkingzoneBinding((RelativeLayout) rootView, cityIcon, cityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
