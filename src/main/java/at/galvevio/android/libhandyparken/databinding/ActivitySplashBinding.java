/*
 * Inflates the activity_splash layout and binds its RelativeLayout root, the only view this
 * binding exposes; getRoot and activityRoot return that same object.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityRoot) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; attaching is left to
    // addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // bind is public, so a view inflated elsewhere can be bound directly; the explicit check gives
    // an exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout activityRoot = (RelativeLayout) rootView;

    return new ActivitySplashBinding((RelativeLayout) rootView, activityRoot);
  }
}
