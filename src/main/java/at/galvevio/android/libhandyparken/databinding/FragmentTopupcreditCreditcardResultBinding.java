/*
 * Binds the fragment_topupcredit_creditcard_result layout, whose LinearLayout root holds an
 * ImageView, a TextView and a Button, to typed fields. Instances come only from bind, reached
 * directly or through the inflate overloads, and exist only when all three views were found.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTopupcreditCreditcardResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView topupIconbar;

  @NonNull
  public final TextView topupThankYou;

  @NonNull
  public final Button tuccrClose;

  private FragmentTopupcreditCreditcardResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView topupIconbar, @NonNull TextView topupThankYou, @NonNull Button tuccrClose) {
    this.rootView = rootView;
    this.topupIconbar = topupIconbar;
    this.topupThankYou = topupThankYou;
    this.tuccrClose = tuccrClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching. The caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static FragmentTopupcreditCreditcardResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditCreditcardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topupcredit_creditcard_result, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditCreditcardResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order topup_iconbar, topup_thank_you, tuccr_close. The first null keeps
    // its id in id and jumps past the return to the error path.
    missingId: {
      id = R.id.topup_iconbar;
      ImageView topupIconbar = ViewBindings.findChildViewById(rootView, id);
      if (topupIconbar == null) {
        break missingId;
      }

      id = R.id.topup_thank_you;
      TextView topupThankYou = ViewBindings.findChildViewById(rootView, id);
      if (topupThankYou == null) {
        break missingId;
      }

      id = R.id.tuccr_close;
      Button tuccrClose = ViewBindings.findChildViewById(rootView, id);
      if (tuccrClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type fails here with
      // ClassCastException.
      return new FragmentTopupcreditCreditcardResultBinding((LinearLayout) rootView, topupIconbar,
          topupThankYou, tuccrClose);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
