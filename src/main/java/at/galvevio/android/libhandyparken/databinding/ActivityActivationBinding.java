/*
 * Binds the activation layout, whose only named view is its RelativeLayout root. inflate creates
 * the layout and attaches it to the parent if asked. It then passes the root to bind, which wraps
 * it with no child lookups.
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

public final class ActivityActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  private ActivityActivationBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationBinding bind(@NonNull View rootView) {
    // No children are looked up here, so a null root would otherwise pass the casts unnoticed.
    // This check makes a null argument fail at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // activityRoot is the root cast again, so both fields hold one object. The cast throws a
    // ClassCastException if the layout's root is not a RelativeLayout.
    RelativeLayout activityRoot = (RelativeLayout) rootView;

    return new ActivityActivationBinding((RelativeLayout) rootView, activityRoot);
  }
}
