/*
 * Binds the checkbox-with-ignore layout, a LinearLayout root and a CheckBox with id skip. Both
 * inflate paths end in bind, which throws an exception naming the id if the checkbox is absent.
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

public final class CheckboxWithIgnoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final CheckBox skip;

  private CheckboxWithIgnoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull CheckBox skip) {
    this.rootView = rootView;
    // layoutRoot is the root itself, so it and rootView refer to one view.
    this.layoutRoot = layoutRoot;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxWithIgnoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxWithIgnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand below; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.checkbox_with_ignore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxWithIgnoreBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException
    // instead of the missing-view error.
    LinearLayout layoutRoot = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.skip;
      CheckBox skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new CheckboxWithIgnoreBinding((LinearLayout) rootView, layoutRoot, skip);
    }
    // This is reached only when the skip checkbox was not found; id still holds its resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
