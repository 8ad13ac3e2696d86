/*
 * Wraps an inflated layout with a ConstraintLayout root and gives typed access to two buttons, a
 * LinearLayout, an ImageView and a ViewPager2 found beneath it. Both inflate overloads and direct
 * calls to bind end in bind. bind checks the five IDs in order and builds the binding only when
 * all of them exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import at.galvevio.android.libhandyparken.R;

public final class ActivityEpMigrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEpCancel;

  @NonNull
  public final Button btnEpNext;

  @NonNull
  public final LinearLayout epIndicatorBarHolder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ViewPager2 vpEpMigration;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * The two Button arguments share a type, and swapping them would compile unnoticed.
   */
  private ActivityEpMigrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEpCancel, @NonNull Button btnEpNext,
      @NonNull LinearLayout epIndicatorBarHolder, @NonNull ImageView imageView,
      @NonNull ViewPager2 vpEpMigration) {
    this.rootView = rootView;
    this.btnEpCancel = btnEpCancel;
    this.btnEpNext = btnEpNext;
    this.epIndicatorBarHolder = epIndicatorBarHolder;
    this.imageView = imageView;
    this.vpEpMigration = vpEpMigration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and the view is added to it below when requested; a
    // non-null parent is then required.
    View root = inflater.inflate(R.layout.activity_ep_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpMigrationBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // For example, if btnEpCancel and btnEpNext are found but ep_indicator_bar_holder is not, the
    // block is left with that ID and the two later lookups are skipped.
    missingId: {
      id = R.id.btnEpCancel;
      Button btnEpCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEpCancel == null) {
        break missingId;
      }

      id = R.id.btnEpNext;
      Button btnEpNext = ViewBindings.findChildViewById(rootView, id);
      if (btnEpNext == null) {
        break missingId;
      }

      // ID styles are mixed: R.id.ep_indicator_bar_holder maps to epIndicatorBarHolder while
      // R.id.btnEpNext keeps its name, and the error message shows whichever form the ID itself
      // has.
      id = R.id.ep_indicator_bar_holder;
      LinearLayout epIndicatorBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (epIndicatorBarHolder == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vpEpMigration;
      // A view under this ID that is not a ViewPager2 fails with ClassCastException here rather
      // than with the missing-view error.
      ViewPager2 vpEpMigration = ViewBindings.findChildViewById(rootView, id);
      if (vpEpMigration == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast to ConstraintLayout is the final
      // check on the root's type.
      return new ActivityEpMigrationBinding((ConstraintLayout) rootView, btnEpCancel, btnEpNext,
          epIndicatorBarHolder, imageView, vpEpMigration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
