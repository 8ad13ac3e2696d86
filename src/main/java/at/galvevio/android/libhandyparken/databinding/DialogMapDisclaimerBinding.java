/*
 * Binds the map-disclaimer dialog layout, a LinearLayout root with one CheckBox. Both inflate
 * overloads hand the inflated root to bind. Bind finds the checkbox among the root's descendants
 * or throws an exception naming its id.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class DialogMapDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is non-null on every instance, since bind builds one only after finding the
   * checkbox.
   */
  @NonNull
  public final CheckBox cbDisclaimer;

  private DialogMapDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDisclaimer) {
    this.rootView = rootView;
    this.cbDisclaimer = cbDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only. Attaching happens by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_map_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_disclaimer;
      CheckBox cbDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cbDisclaimer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds, so a root of the wrong
      // type throws ClassCastException here.
      return new DialogMapDisclaimerBinding((LinearLayout) rootView, cbDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
