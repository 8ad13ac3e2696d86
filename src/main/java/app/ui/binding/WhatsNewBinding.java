/*
 * Binds the views of a layout holding one button and four text views to final fields. inflate
 * builds the layout, optionally attaches it, and delegates to bind. bind returns a holder only
 * when all five children are found by id and otherwise throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class WhatsNewBinding {
  /**
   * Private; getRoot returns it after bind has cast the root view to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnNext;

  public final TextView tvFirst;

  public final TextView tvFourth;

  public final TextView tvSecond;

  public final TextView tvThird;

  private WhatsNewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull TextView tvFirst, @NonNull TextView tvFourth, @NonNull TextView tvSecond,
      @NonNull TextView tvThird) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvFirst = tvFirst;
    this.tvFourth = tvFourth;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the new root; addView attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups follow the order btnNext, tvFirst, tvFourth, tvSecond, tvThird. If both tvSecond and
    // tvThird are absent, id is left as ViewIds.whatsNewTvSecond, and that name is reported.
    missingId: {
      id = ViewIds.whatsNewBtnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.whatsNewTvFirst;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = ViewIds.whatsNewTvFourth;
      TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourth == null) {
        break missingId;
      }

      id = ViewIds.whatsNewTvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = ViewIds.whatsNewTvThird;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order, with tvFourth before tvSecond;
      // swapping these two same-typed arguments would still compile but bind the wrong views.
      return new WhatsNewBinding((ConstraintLayout) rootView, btnNext, tvFirst, tvFourth, tvSecond,
          tvThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
