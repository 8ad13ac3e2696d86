/*
 * Binds the car-finder fragment layout, a RelativeLayout root holding an address TextView, a
 * LinearLayout frame and a select Button. The inflate overloads pass the inflated root to bind.
 * Bind looks the three views up in field order and throws on the first one that is absent. The
 * root is cast only after all three lookups succeed, so a binding never exists with a null field.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentCarfinderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carfinderManualselectionAddress;

  @NonNull
  public final LinearLayout carfinderManualselectionFrame;

  @NonNull
  public final Button carfinderSelect;

  /**
   * The constructor is private, so only bind can build an instance, after every lookup succeeds.
   */
  private FragmentCarfinderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView carfinderManualselectionAddress,
      @NonNull LinearLayout carfinderManualselectionFrame, @NonNull Button carfinderSelect) {
    this.rootView = rootView;
    this.carfinderManualselectionAddress = carfinderManualselectionAddress;
    this.carfinderManualselectionFrame = carfinderManualselectionFrame;
    this.carfinderSelect = carfinderSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarfinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarfinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and the root is added by hand below; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_carfinder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarfinderBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.carfinder_manualselection_address;
      TextView carfinderManualselectionAddress = ViewBindings.findChildViewById(rootView, id);
      if (carfinderManualselectionAddress == null) {
        break missingId;
      }

      id = R.id.carfinder_manualselection_frame;
      // The result type is inferred from the variable, so a view with this id of another type
      // throws ClassCastException at this assignment.
      LinearLayout carfinderManualselectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (carfinderManualselectionFrame == null) {
        break missingId;
      }

      id = R.id.carfinder_select;
      Button carfinderSelect = ViewBindings.findChildViewById(rootView, id);
      if (carfinderSelect == null) {
        break missingId;
      }

      return new FragmentCarfinderBinding((RelativeLayout) rootView, carfinderManualselectionAddress,
          carfinderManualselectionFrame, carfinderSelect);
    }
    // For example, if only the select button is missing, id is R.id.carfinder_select and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
