/*
 * Inflates the activity_topupcredit_creditcard layout and wraps its root, which has to be a
 * FrameLayout, in a binding that keeps no other views.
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

public final class ActivityTopupcreditCreditcardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout instance that getRoot returns.
   */
  @NonNull
  public final FrameLayout activityRoot;

  private ActivityTopupcreditCreditcardBinding(@NonNull FrameLayout rootView,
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
  public static ActivityTopupcreditCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopupcreditCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; when
    // attachToParent is set, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_topupcredit_creditcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopupcreditCreditcardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityRoot = (FrameLayout) rootView;

    return new ActivityTopupcreditCreditcardBinding((FrameLayout) rootView, activityRoot);
  }
}
