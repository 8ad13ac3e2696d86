/*
 * Binds the year-picker item layout, whose root is itself the TextView it exposes. Bind does no
 * child lookups, so it fails only on a null root or on one that is not a TextView.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class DialogItemYearPickerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same view as rootView; the year-picker layout's root is bound under the name
   * dialogItemMonthPickerLabel.
   */
  @NonNull
  public final TextView dialogItemMonthPickerLabel;

  private DialogItemYearPickerBinding(@NonNull TextView rootView,
      @NonNull TextView dialogItemMonthPickerLabel) {
    this.rootView = rootView;
    this.dialogItemMonthPickerLabel = dialogItemMonthPickerLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand below; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemYearPickerBinding bind(@NonNull View rootView) {
    // This guard throws with the argument name before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView dialogItemMonthPickerLabel = (TextView) rootView;

    return new DialogItemYearPickerBinding((TextView) rootView, dialogItemMonthPickerLabel);
  }
}
