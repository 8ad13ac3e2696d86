/*
 * Gives typed access to the activity_licenseplate_managementlist layout, whose root is a
 * RelativeLayout. The inflate overloads inflate it and hand the view to bind, which checks it for
 * null and casts it. getRoot and activityRoot then return one and the same view.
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

public final class ActivityLicenseplateManagementlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  private ActivityLicenseplateManagementlistBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityLicenseplateManagementlistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is created detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseplateManagementlistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below, so the returned root
    // is always the inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_licenseplate_managementlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseplateManagementlistBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object fills both fields. A root that is not a RelativeLayout throws
    // ClassCastException at this cast.
    RelativeLayout activityRoot = (RelativeLayout) rootView;

    return new ActivityLicenseplateManagementlistBinding((RelativeLayout) rootView, activityRoot);
  }
}
