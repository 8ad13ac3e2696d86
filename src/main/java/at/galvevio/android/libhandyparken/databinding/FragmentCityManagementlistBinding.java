/*
 * Gives typed access to the fragment_city_managementlist layout, whose root RelativeLayout holds
 * the ListView with id citymanagerlist. inflate builds the tree and adds it to a parent only on
 * request. bind checks that the list exists before wrapping it.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class FragmentCityManagementlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView citymanagerlist;

  private FragmentCityManagementlistBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView citymanagerlist) {
    this.rootView = rootView;
    this.citymanagerlist = citymanagerlist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityManagementlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityManagementlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_city_managementlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityManagementlistBinding bind(@NonNull View rootView) {
    int id;
    // A missing list breaks out of this block with id still set, and the code below turns that id
    // into its resource name for the exception message. The root is cast to RelativeLayout only
    // after the list is found, so a root of another type fails with a ClassCastException rather
    // than this message.
    missingId: {
      id = R.id.citymanagerlist;
      ListView citymanagerlist = rootView.findViewById(id);
      if (citymanagerlist == null) {
        break missingId;
      }

      return new FragmentCityManagementlistBinding((RelativeLayout) rootView, citymanagerlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
