/*
 * Gives typed access to the activity_licenseplate_selection layout: a DrawerLayout root holding a
 * ListView and a ViewPager. Both inflate overloads funnel into bind, which casts the root and then
 * finds each child by id. The first child that is absent stops binding with a NullPointerException
 * naming that id. A binding is created only when both children exist.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

public final class ActivityLicenseplateSelectionBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView lpDirectSelectionDrawer;

  @NonNull
  public final ViewPager lpPager;

  private ActivityLicenseplateSelectionBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ListView lpDirectSelectionDrawer,
      @NonNull ViewPager lpPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.lpDirectSelectionDrawer = lpDirectSelectionDrawer;
    this.lpPager = lpPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseplateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseplateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_licenseplate_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseplateSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // The cast happens before any child lookup, so a root of the wrong type throws
      // ClassCastException before a missing id is reported. The cast root serves as both rootView
      // and drawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.lp_direct_selection_drawer;
      // findChildViewById returns null when no view with this id sits under the root. The generic
      // result is cast on assignment, so a view of another type throws ClassCastException.
      ListView lpDirectSelectionDrawer = ViewBindings.findChildViewById(rootView, id);
      if (lpDirectSelectionDrawer == null) {
        break missingId;
      }

      id = R.id.lp_pager;
      ViewPager lpPager = ViewBindings.findChildViewById(rootView, id);
      if (lpPager == null) {
        break missingId;
      }

      return new ActivityLicenseplateSelectionBinding((DrawerLayout) rootView, drawerLayout,
          lpDirectSelectionDrawer, lpPager);
    }
    // getResourceName turns the int id saved before the break into its readable package:type/entry
    // name. For example, a missing pager is reported with a name ending in :id/lp_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
