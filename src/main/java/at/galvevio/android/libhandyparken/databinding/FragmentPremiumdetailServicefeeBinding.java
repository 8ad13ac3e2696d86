/*
 * Wraps one inflated layout whose root is a LinearLayout and keeps typed references to a header
 * text, one bullet icon and that bullet's text. Both inflate overloads inflate the layout resource
 * and pass the resulting root to bind. bind looks up each required child, then builds the
 * immutable binding. If a child is absent, it throws a NullPointerException that names the missing
 * resource.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * A view binding for the layout <code>fragment_premiumdetail_servicefee</code>.
 */
public final class FragmentPremiumdetailServicefeeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ppBullet1Icon;

  public final TextView ppBullet1Text;

  public final TextView ppHeader;

  /**
   * This field is the same object as the root: bind casts rootView itself rather than searching
   * for a child, so screenFrame == getRoot().
   */
  public final LinearLayout screenFrame;

  private FragmentPremiumdetailServicefeeBinding(final LinearLayout rootView,
      final ImageView ppBullet1Icon,
      final TextView ppBullet1Text, final TextView ppHeader,
      final LinearLayout screenFrame) {
    this.rootView = rootView;
    this.ppBullet1Icon = ppBullet1Icon;
    this.ppBullet1Text = ppBullet1Text;
    this.ppHeader = ppHeader;
    this.screenFrame = screenFrame;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentPremiumdetailServicefeeBinding inflate(
      final LayoutInflater inflater) {
    // With a null parent the inflated root is left detached, and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  public static FragmentPremiumdetailServicefeeBinding inflate(
      final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The layout is always inflated unattached so that inflate returns the layout's own root and
    // not the parent, and then it is added by hand. When attachToParent is true, parent must be
    // non-null.
    final View root = inflater.inflate(R.layout.fragment_premiumdetail_servicefee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPremiumdetailServicefeeBinding bind(final View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pp_bullet1_icon;
      final ImageView ppBullet1Icon = ViewBindings.findChildViewById(rootView, id);
      if (ppBullet1Icon == null) {
        break missingId;
      }

      id = R.id.pp_bullet1_text;
      final TextView ppBullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (ppBullet1Text == null) {
        break missingId;
      }

      id = R.id.pp_header;
      final TextView ppHeader = ViewBindings.findChildViewById(rootView, id);
      if (ppHeader == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the frame is the root view that was passed
      // in.
      final LinearLayout screenFrame = (LinearLayout) rootView;

      return new FragmentPremiumdetailServicefeeBinding((LinearLayout) rootView, ppBullet1Icon, ppBullet1Text,
          ppHeader, screenFrame);
    }
    // id still holds the last identifier tried, which is the one whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
