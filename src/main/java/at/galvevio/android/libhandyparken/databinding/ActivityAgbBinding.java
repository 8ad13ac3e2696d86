/*
 * Binds the terms-acceptance layout: a next button, a header, an accept switch and two text views
 * inside a ConstraintLayout root. inflate creates the layout and optionally attaches it. bind then
 * looks up the five children in order and stops at the first missing one. That view's id ends up
 * in a NullPointerException.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityAgbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agbBtnNext;

  @NonNull
  public final TextView agbHeader;

  @NonNull
  public final Switch agbSwAccept;

  @NonNull
  public final TextView tvAgbLink;

  @NonNull
  public final TextView tvInfo;

  private ActivityAgbBinding(@NonNull ConstraintLayout rootView, @NonNull Button agbBtnNext,
      @NonNull TextView agbHeader, @NonNull Switch agbSwAccept, @NonNull TextView tvAgbLink,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.agbBtnNext = agbBtnNext;
    this.agbHeader = agbHeader;
    this.agbSwAccept = agbSwAccept;
    this.tvAgbLink = tvAgbLink;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that the returned view is this layout's root. Attaching is done
    // afterwards by hand.
    View root = inflater.inflate(R.layout.activity_agb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the lookup in progress. Breaking out of the block therefore
    // reports the first child that was not found.
    missingId: {
      id = R.id.agbBtnNext;
      Button agbBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (agbBtnNext == null) {
        break missingId;
      }

      // The resource id is agb_header, but the field is agbHeader. Renaming the id in the layout
      // means changing this line.
      id = R.id.agb_header;
      TextView agbHeader = ViewBindings.findChildViewById(rootView, id);
      if (agbHeader == null) {
        break missingId;
      }

      id = R.id.agbSwAccept;
      // This is the platform Switch, not SwitchCompat as in the accessibility binding. A layout
      // that uses the other class fails at the assignment with a ClassCastException.
      Switch agbSwAccept = ViewBindings.findChildViewById(rootView, id);
      if (agbSwAccept == null) {
        break missingId;
      }

      id = R.id.tvAgbLink;
      TextView tvAgbLink = ViewBindings.findChildViewById(rootView, id);
      if (tvAgbLink == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found. A wrong root
      // type is therefore reported after, not before, any missing-view error.
      return new ActivityAgbBinding((ConstraintLayout) rootView, agbBtnNext, agbHeader, agbSwAccept,
          tvAgbLink, tvInfo);
    }
    // Reached only through a break, with id set by the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
