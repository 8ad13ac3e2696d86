/*
 * Binds activity_orderprogress: a LinearLayout root that doubles as activityRoot, plus a logo
 * image, a progress bar and a text view found by id. bind looks the three children up in a fixed
 * order inside a labeled block. The first missing one breaks out to an exception naming its id, so
 * a binding is only built when all three are present.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityOrderprogressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityRoot;

  @NonNull
  public final ImageView orderprocessLogo;

  @NonNull
  public final ProgressBar orderprocessProgress;

  @NonNull
  public final TextView orderprocessText;

  private ActivityOrderprogressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRoot, @NonNull ImageView orderprocessLogo,
      @NonNull ProgressBar orderprocessProgress, @NonNull TextView orderprocessText) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.orderprocessLogo = orderprocessLogo;
    this.orderprocessProgress = orderprocessProgress;
    this.orderprocessText = orderprocessText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_orderprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderprogressBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing-id error could be reported.
    LinearLayout activityRoot = (LinearLayout) rootView;

    // Updated before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.orderprocess_logo;
      // findChildViewById returns null when no child carries the id, which triggers the break
      // below.
      ImageView orderprocessLogo = ViewBindings.findChildViewById(rootView, id);
      if (orderprocessLogo == null) {
        break missingId;
      }

      id = R.id.orderprocess_progress;
      ProgressBar orderprocessProgress = ViewBindings.findChildViewById(rootView, id);
      if (orderprocessProgress == null) {
        break missingId;
      }

      id = R.id.orderprocess_text;
      TextView orderprocessText = ViewBindings.findChildViewById(rootView, id);
      if (orderprocessText == null) {
        break missingId;
      }

      return new ActivityOrderprogressBinding((LinearLayout) rootView, activityRoot,
          orderprocessLogo, orderprocessProgress, orderprocessText);
    }
    // getResourceName turns the numeric id into a name such as package:id/orderprocess_text, so a
    // missing text view gives "Missing required view with ID: package:id/orderprocess_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
