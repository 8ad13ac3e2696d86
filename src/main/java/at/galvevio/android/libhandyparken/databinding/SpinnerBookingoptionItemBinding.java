/*
 * Provides typed access to the unit and value text views of the spinner_bookingoption_item layout,
 * using the same pboi_unit and pboi_value ids as the pager booking option binding. Instances come
 * from inflate, which builds the view tree and delegates to bind, or from bind directly. bind
 * builds one only when both views are present.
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

public final class SpinnerBookingoptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pboiUnit;

  @NonNull
  public final TextView pboiValue;

  private SpinnerBookingoptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pboiUnit, @NonNull TextView pboiValue) {
    this.rootView = rootView;
    this.pboiUnit = pboiUnit;
    this.pboiValue = pboiValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBookingoptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerBookingoptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attaching happens just after, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_bookingoption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerBookingoptionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups go unit first, then value, so a layout missing only pboi_value ends here with id
    // equal to R.id.pboi_value.
    missingId: {
      id = R.id.pboi_unit;
      TextView pboiUnit = ViewBindings.findChildViewById(rootView, id);
      if (pboiUnit == null) {
        break missingId;
      }

      id = R.id.pboi_value;
      TextView pboiValue = ViewBindings.findChildViewById(rootView, id);
      if (pboiValue == null) {
        break missingId;
      }

      return new SpinnerBookingoptionItemBinding((RelativeLayout) rootView, pboiUnit, pboiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
