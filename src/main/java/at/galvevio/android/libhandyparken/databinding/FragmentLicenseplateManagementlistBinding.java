/*
 * Binds the licence plate management list layout, rooted in a LinearLayout, to a ListView, two
 * TextViews and a header ImageView. inflate builds the view tree from the layout resource and
 * passes it to bind, and bind can also be called on a tree inflated elsewhere. The four children
 * are looked up in the order list, empty text, header text, header icon, and the object is built
 * only once all four are non-null. Otherwise bind turns the id of the first missing child into a
 * resource name and throws it inside a NullPointerException.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentLicenseplateManagementlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView licenseplatemanagerlist;

  @NonNull
  public final TextView licenseplatemanagerlistEmpty;

  @NonNull
  public final TextView licenseplatemanagerlistHeader;

  @NonNull
  public final ImageView listLicenseplateHeaderIcon;

  /**
   * Private and reached only from bind, so all four view fields are non-null for the whole life of
   * a binding.
   */
  private FragmentLicenseplateManagementlistBinding(@NonNull LinearLayout rootView,
      @NonNull ListView licenseplatemanagerlist,
      @NonNull TextView licenseplatemanagerlistEmpty,
      @NonNull TextView licenseplatemanagerlistHeader,
      @NonNull ImageView listLicenseplateHeaderIcon) {
    this.rootView = rootView;
    this.licenseplatemanagerlist = licenseplatemanagerlist;
    this.licenseplatemanagerlistEmpty = licenseplatemanagerlistEmpty;
    this.licenseplatemanagerlistHeader = licenseplatemanagerlistHeader;
    this.listLicenseplateHeaderIcon = listLicenseplateHeaderIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseplateManagementlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseplateManagementlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens only through addView
    // below, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_licenseplate_managementlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseplateManagementlistBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // The lookup order decides which id is reported. If both the empty text and the header icon
    // are missing, only licenseplatemanagerlist_empty appears in the message.
    missingId: {
      id = R.id.licenseplatemanagerlist;
      ListView licenseplatemanagerlist = ViewBindings.findChildViewById(rootView, id);
      if (licenseplatemanagerlist == null) {
        break missingId;
      }

      id = R.id.licenseplatemanagerlist_empty;
      TextView licenseplatemanagerlistEmpty = ViewBindings.findChildViewById(rootView, id);
      if (licenseplatemanagerlistEmpty == null) {
        break missingId;
      }

      id = R.id.licenseplatemanagerlist_header;
      TextView licenseplatemanagerlistHeader = ViewBindings.findChildViewById(rootView, id);
      if (licenseplatemanagerlistHeader == null) {
        break missingId;
      }

      id = R.id.list_licenseplate_header_icon;
      ImageView listLicenseplateHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (listLicenseplateHeaderIcon == null) {
        break missingId;
      }

      // Casting rootView assumes that the layout's root is a LinearLayout. Any other root type
      // throws ClassCastException here, after all four lookups have passed.
      return new FragmentLicenseplateManagementlistBinding((LinearLayout) rootView,
          licenseplatemanagerlist, licenseplatemanagerlistEmpty, licenseplatemanagerlistHeader,
          listLicenseplateHeaderIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
