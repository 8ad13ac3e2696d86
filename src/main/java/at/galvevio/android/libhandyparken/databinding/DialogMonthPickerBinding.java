/*
 * Binds the month-picker dialog layout, a RelativeLayout root framing two ViewPagers, one for
 * months and one for years. The inflate overloads pass the inflated root to bind. Bind casts the
 * root, then looks up the month pager before the year pager, and builds the binding only when both
 * exist.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

public final class DialogMonthPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogMonthPickerFrame;

  @NonNull
  public final ViewPager dialogMonthPickerMonth;

  @NonNull
  public final ViewPager dialogMonthPickerYear;

  private DialogMonthPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogMonthPickerFrame,
      @NonNull ViewPager dialogMonthPickerMonth, @NonNull ViewPager dialogMonthPickerYear) {
    this.rootView = rootView;
    // dialogMonthPickerFrame is the root itself, so it and rootView are one view.
    this.dialogMonthPickerFrame = dialogMonthPickerFrame;
    this.dialogMonthPickerMonth = dialogMonthPickerMonth;
    this.dialogMonthPickerYear = dialogMonthPickerYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and the root is attached by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthPickerBinding bind(@NonNull View rootView) {
    // Because the cast comes first, a root of another type throws ClassCastException before either
    // pager is looked up.
    RelativeLayout dialogMonthPickerFrame = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.dialog_month_picker_month;
      ViewPager dialogMonthPickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (dialogMonthPickerMonth == null) {
        break missingId;
      }

      // This is reached only when the month pager exists; if both pagers are absent, the error
      // names the month pager.
      id = R.id.dialog_month_picker_year;
      ViewPager dialogMonthPickerYear = ViewBindings.findChildViewById(rootView, id);
      if (dialogMonthPickerYear == null) {
        break missingId;
      }

      return new DialogMonthPickerBinding((RelativeLayout) rootView, dialogMonthPickerFrame,
          dialogMonthPickerMonth, dialogMonthPickerYear);
    }
    // id still holds the lookup that broke out, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
