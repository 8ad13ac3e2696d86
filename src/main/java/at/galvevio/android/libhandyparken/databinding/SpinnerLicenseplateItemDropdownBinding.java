/*
 * Binds the spinner_licenseplate_item_dropdown layout: the licenseplate_number text view, with the
 * same id as in the plain license plate item, plus a description text view and a current-selection
 * image, all under a RelativeLayout root. inflate builds the views and hands them to bind, which
 * looks up the three children in order and constructs the binding only when none is missing. The
 * first missing one is named in the thrown exception.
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

public final class SpinnerLicenseplateItemDropdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView licenseplateDescription;

  @NonNull
  public final ImageView licenseplateIscurrentselection;

  @NonNull
  public final TextView licenseplateNumber;

  private SpinnerLicenseplateItemDropdownBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView licenseplateDescription,
      @NonNull ImageView licenseplateIscurrentselection, @NonNull TextView licenseplateNumber) {
    this.rootView = rootView;
    this.licenseplateDescription = licenseplateDescription;
    this.licenseplateIscurrentselection = licenseplateIscurrentselection;
    this.licenseplateNumber = licenseplateNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLicenseplateItemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLicenseplateItemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters, but the inflater does not attach the root; the explicit
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_licenseplate_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLicenseplateItemDropdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order is description, then selection image, then number, so a layout with only the
    // number absent exits with id set to R.id.licenseplate_number after the first two succeed.
    missingId: {
      id = R.id.licenseplate_description;
      TextView licenseplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateDescription == null) {
        break missingId;
      }

      id = R.id.licenseplate_iscurrentselection;
      ImageView licenseplateIscurrentselection = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateIscurrentselection == null) {
        break missingId;
      }

      id = R.id.licenseplate_number;
      TextView licenseplateNumber = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateNumber == null) {
        break missingId;
      }

      // Reached only with all three views non-null; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new SpinnerLicenseplateItemDropdownBinding((RelativeLayout) rootView,
          licenseplateDescription, licenseplateIscurrentselection, licenseplateNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
