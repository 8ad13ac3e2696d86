/*
 * Binds activity_selfcaredisplay, a FrameLayout layout with no bound children, where getRoot() and
 * activityRoot both return the inflated root. Creation runs inflate, an optional addView on the
 * parent, then bind.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ActivitySelfcaredisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, taken from the cast in bind.
   */
  @NonNull
  public final FrameLayout activityRoot;

  private ActivitySelfcaredisplayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRoot) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfcaredisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfcaredisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_selfcaredisplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfcaredisplayBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the casts below accept null and would otherwise produce a
    // binding with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityRoot = (FrameLayout) rootView;

    // The second cast repeats the first, so both fields hold one object.
    return new ActivitySelfcaredisplayBinding((FrameLayout) rootView, activityRoot);
  }
}
