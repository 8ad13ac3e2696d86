/*
 * Binds activity_orderticket, whose root is a DrawerLayout holding a RelativeLayout content area
 * and a ListView drawer. bind fetches those two children by id, then reuses the root itself as
 * drawerLayout. A missing child ends in a NullPointerException naming its id.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityOrderticketBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final ListView drawer;

  /**
   * Same object as the private root returned by getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityOrderticketBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout activityRoot, @NonNull ListView drawer,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_orderticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderticketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_root;
      // Unlike the single-layout bindings, activityRoot here is a child found by id, not the root
      // itself.
      RelativeLayout activityRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.drawer;
      ListView drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      // The cast comes only after both children are found, so a missing child is reported before a
      // wrong root type would surface.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityOrderticketBinding((DrawerLayout) rootView, activityRoot, drawer,
          drawerLayout);
    }
    // id still holds the failed lookup; if activity_root was found but drawer was not, it equals
    // R.id.drawer and the message names the drawer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
