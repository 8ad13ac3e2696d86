/*
 * Binds activity_reauth, a RelativeLayout whose root is exposed both through getRoot() and the
 * activityRoot field. No children are searched; bind rejects a null view and casts the rest.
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

public final class ActivityReauthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  private ActivityReauthBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that neither supplies a parent nor attaches, so the root's layout params
    // from XML are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReauthBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast to RelativeLayout throws ClassCastException for any other root class.
    RelativeLayout activityRoot = (RelativeLayout) rootView;

    return new ActivityReauthBinding((RelativeLayout) rootView, activityRoot);
  }
}
