/*
 * Binds the licence plate detail layout, rooted in a RelativeLayout, to two EditTexts and a save
 * Button held in final public fields. Both inflate methods lead into bind, which looks up each
 * child by id in a fixed order and builds the object only once all three are present. A missing
 * child stops bind with a NullPointerException that carries that view's resource name, so code
 * holding a binding can use its fields without null checks.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentLicenseplateDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText licenseplateDescription;

  @NonNull
  public final EditText licenseplateNumber;

  @NonNull
  public final Button licenseplateSaveButton;

  /**
   * Stores the views that bind found. It is private so that no binding can exist with an
   * unresolved field.
   */
  private FragmentLicenseplateDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText licenseplateDescription, @NonNull EditText licenseplateNumber,
      @NonNull Button licenseplateSaveButton) {
    this.rootView = rootView;
    this.licenseplateDescription = licenseplateDescription;
    this.licenseplateNumber = licenseplateNumber;
    this.licenseplateSaveButton = licenseplateSaveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenseplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // false leaves the actual attach to the addView call below.
    View root = inflater.inflate(R.layout.fragment_licenseplate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLicenseplateDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.licenseplate_description;
      EditText licenseplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateDescription == null) {
        break missingId;
      }

      id = R.id.licenseplate_number;
      EditText licenseplateNumber = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateNumber == null) {
        break missingId;
      }

      id = R.id.licenseplate_save_button;
      Button licenseplateSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateSaveButton == null) {
        break missingId;
      }

      // Casts the given view to RelativeLayout. A root of any other type fails here with
      // ClassCastException, after all the lookups have already succeeded.
      return new FragmentLicenseplateDetailBinding((RelativeLayout) rootView,
          licenseplateDescription, licenseplateNumber, licenseplateSaveButton);
    }
    // For example, if licenseplate_number is absent, id still holds R.id.licenseplate_number, and
    // the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
