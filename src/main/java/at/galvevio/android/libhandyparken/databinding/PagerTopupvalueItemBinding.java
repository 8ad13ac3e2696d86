/*
 * Exposes the unit and value text views of the pager_topupvalue_item layout, whose root is a
 * FrameLayout, as final typed fields. Callers obtain an instance through inflate, which creates
 * the views and then calls bind, or through bind directly on an existing tree. Construction only
 * happens after both children are located.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class PagerTopupvalueItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ptuviUnit;

  @NonNull
  public final TextView ptuviValue;

  private PagerTopupvalueItemBinding(@NonNull FrameLayout rootView, @NonNull TextView ptuviUnit,
      @NonNull TextView ptuviValue) {
    this.rootView = rootView;
    this.ptuviUnit = ptuviUnit;
    this.ptuviValue = ptuviValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTopupvalueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTopupvalueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lends layout parameters, and attaching is done by hand afterwards,
    // so passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pager_topupvalue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTopupvalueItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup overwrites id first, so whichever child is missing first decides the reported
    // name: a missing ptuvi_unit stops the search before ptuvi_value is tried.
    missingId: {
      id = R.id.ptuvi_unit;
      TextView ptuviUnit = ViewBindings.findChildViewById(rootView, id);
      if (ptuviUnit == null) {
        break missingId;
      }

      id = R.id.ptuvi_value;
      TextView ptuviValue = ViewBindings.findChildViewById(rootView, id);
      if (ptuviValue == null) {
        break missingId;
      }

      return new PagerTopupvalueItemBinding((FrameLayout) rootView, ptuviUnit, ptuviValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
