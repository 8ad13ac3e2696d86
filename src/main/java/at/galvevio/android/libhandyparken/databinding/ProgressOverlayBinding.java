/*
 * Binds the progress_overlay layout, whose only bound view is its ConstraintLayout root, so no
 * child lookups happen. The inflate overloads create the view and pass it to bind, which checks
 * for null and casts, so the progressOverlay field and getRoot return the same object.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progressOverlay;

  private ProgressOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done explicitly below and requires a non-null parent.
    View root = inflater.inflate(R.layout.progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a binding holding null views
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout progressOverlay = (ConstraintLayout) rootView;

    return new ProgressOverlayBinding((ConstraintLayout) rootView, progressOverlay);
  }
}
