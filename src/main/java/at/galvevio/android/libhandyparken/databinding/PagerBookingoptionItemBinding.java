/*
 * Gives typed access to the unit and value text views of the pager_bookingoption_item layout,
 * rooted at a RelativeLayout. The inflate overloads create the view tree and forward it to bind.
 * bind fetches both children and builds the instance only when both exist; otherwise it throws
 * with the name of the absent id.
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

public final class PagerBookingoptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pboiUnit;

  @NonNull
  public final TextView pboiValue;

  private PagerBookingoptionItemBinding(@NonNull RelativeLayout rootView,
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
  public static PagerBookingoptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBookingoptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root gets layout parameters from parent without
    // being added; adding happens once, explicitly, and only when requested.
    View root = inflater.inflate(R.layout.pager_bookingoption_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBookingoptionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // pboi_unit is checked before pboi_value, so when both are absent only the unit id is
    // reported.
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

      // A layout root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new PagerBookingoptionItemBinding((RelativeLayout) rootView, pboiUnit, pboiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
