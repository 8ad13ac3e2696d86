/*
 * Binds the transaction-list layout, a FrameLayout root with a ViewPager inside, to typed final
 * fields. Both inflate overloads end in bind. Bind checks that the pager exists before it builds
 * the object, so a returned instance has no null fields.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

public final class ActivityTransactionlistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityRoot;

  @NonNull
  public final ViewPager transactionlistPager;

  private ActivityTransactionlistBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRoot, @NonNull ViewPager transactionlistPager) {
    this.rootView = rootView;
    // This is the same object as rootView, because bind casts the root itself instead of searching
    // for it.
    this.activityRoot = activityRoot;
    this.transactionlistPager = transactionlistPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand below, so parent only supplies layout
    // parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transactionlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionlistBinding bind(@NonNull View rootView) {
    FrameLayout activityRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      // id is set before the lookup so that, after the break, it still names the view that was not
      // found.
      id = R.id.transactionlist_pager;
      ViewPager transactionlistPager = ViewBindings.findChildViewById(rootView, id);
      if (transactionlistPager == null) {
        break missingId;
      }

      return new ActivityTransactionlistBinding((FrameLayout) rootView, activityRoot,
          transactionlistPager);
    }
    // This is reached only through the break; getResourceName turns the id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
