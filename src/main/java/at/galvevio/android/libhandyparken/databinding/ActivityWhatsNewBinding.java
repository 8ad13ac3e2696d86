/*
 * Binds the what's-new layout, a ConstraintLayout root with one Button and four TextViews, each
 * held in a final field. The inflate overloads inflate the layout and pass its root to bind. Bind
 * looks the five views up among the root's descendants in a fixed order and throws on the first
 * one that is absent. The instance is built only when all five are found, so no field of a
 * returned binding is null.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button whatsNewBtnNext;

  @NonNull
  public final TextView whatsNewTvFirst;

  @NonNull
  public final TextView whatsNewTvFourth;

  @NonNull
  public final TextView whatsNewTvSecond;

  @NonNull
  public final TextView whatsNewTvThird;

  /**
   * The constructor is private, so instances come only from bind, after each view has been found.
   */
  private ActivityWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button whatsNewBtnNext, @NonNull TextView whatsNewTvFirst,
      @NonNull TextView whatsNewTvFourth, @NonNull TextView whatsNewTvSecond,
      @NonNull TextView whatsNewTvThird) {
    this.rootView = rootView;
    this.whatsNewBtnNext = whatsNewBtnNext;
    this.whatsNewTvFirst = whatsNewTvFirst;
    this.whatsNewTvFourth = whatsNewTvFourth;
    this.whatsNewTvSecond = whatsNewTvSecond;
    this.whatsNewTvThird = whatsNewTvThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The view is attached by hand below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the shared error path after the block can name
    // whichever view was missing.
    int id;
    missingId: {
      id = R.id.whatsNewBtnNext;
      Button whatsNewBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBtnNext == null) {
        break missingId;
      }

      id = R.id.whatsNewTvFirst;
      TextView whatsNewTvFirst = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTvFirst == null) {
        break missingId;
      }

      // Fourth is checked before second and third. With several views missing, the message names
      // the earliest in this order, for example fourth rather than second.
      id = R.id.whatsNewTvFourth;
      TextView whatsNewTvFourth = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTvFourth == null) {
        break missingId;
      }

      id = R.id.whatsNewTvSecond;
      TextView whatsNewTvSecond = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTvSecond == null) {
        break missingId;
      }

      id = R.id.whatsNewTvThird;
      TextView whatsNewTvThird = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTvThird == null) {
        break missingId;
      }

      return new ActivityWhatsNewBinding((ConstraintLayout) rootView, whatsNewBtnNext,
          whatsNewTvFirst, whatsNewTvFourth, whatsNewTvSecond, whatsNewTvThird);
    }
    // This is reached only through a break; the message carries the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
