/*
 * Binding for the activity_new_splash layout that exposes only its ConstraintLayout root.
 * Inflating first builds the view detached, optionally adds it to parent, then hands it to bind,
 * which rejects null and casts.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ActivityNewSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNewSplashBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root's XML layout params are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSplashBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so a null view is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNewSplashBinding((ConstraintLayout) rootView);
  }
}
