/*
 * Gives typed access to the activity_licenseplate_detail layout, whose root is a RelativeLayout.
 * The inflate overloads inflate the layout and funnel into bind. bind rejects a null root and
 * casts it, so activityRoot and getRoot are the same view.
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

public final class ActivityLicenseplateDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  private ActivityLicenseplateDetailBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityLicenseplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params (attachToRoot false). A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_licenseplate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseplateDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as activityRoot, so no child lookup can fail; only a non-RelativeLayout
    // root throws, here.
    RelativeLayout activityRoot = (RelativeLayout) rootView;

    return new ActivityLicenseplateDetailBinding((RelativeLayout) rootView, activityRoot);
  }
}
