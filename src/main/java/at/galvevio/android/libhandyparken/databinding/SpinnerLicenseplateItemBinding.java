/*
 * Binds the spinner_licenseplate_item layout, a RelativeLayout holding one licenseplate_number
 * text view, which is exposed as a final field. The inflate overloads build the tree and pass it
 * to bind. bind returns a binding only if that text view is found and otherwise throws, naming its
 * id.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class SpinnerLicenseplateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView licenseplateNumber;

  private SpinnerLicenseplateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView licenseplateNumber) {
    this.rootView = rootView;
    this.licenseplateNumber = licenseplateNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLicenseplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLicenseplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent set layout parameters; the explicit addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_licenseplate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLicenseplateItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With a single child the labelled block has one exit: a missing licenseplate_number, reported
    // by its resource name.
    missingId: {
      id = R.id.licenseplate_number;
      TextView licenseplateNumber = ViewBindings.findChildViewById(rootView, id);
      if (licenseplateNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout.
      return new SpinnerLicenseplateItemBinding((RelativeLayout) rootView, licenseplateNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
