/*
 * Binds a layout whose root is itself a ViewPager, so there are no children to look up: bind only
 * rejects a null view and then casts it. The same object fills both rootView and
 * currentticketPager. A root of any other type fails with ClassCastException inside bind, whether
 * it came through inflate or was passed in directly.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

public final class ActivityCurrentticketBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager currentticketPager;

  private ActivityCurrentticketBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager currentticketPager) {
    this.rootView = rootView;
    this.currentticketPager = currentticketPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_currentticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentticketBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" before the
    // cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager currentticketPager = (ViewPager) rootView;

    return new ActivityCurrentticketBinding((ViewPager) rootView, currentticketPager);
  }
}
