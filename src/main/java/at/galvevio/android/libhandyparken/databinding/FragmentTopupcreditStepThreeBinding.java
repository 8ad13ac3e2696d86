/*
 * Binds the fragment_topupcredit_step_three layout, a LinearLayout root with a ListView, an
 * ImageView and a Button, to typed fields. bind is the only caller of the constructor and returns
 * a binding only when all three views exist. The inflate overloads only build the tree first.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTopupcreditStepThreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lwHandyparkenTopup;

  /**
   * The id topup_iconbar is also used by the credit-card result layout. Each binding searches only
   * the tree it is given, so the two bindings do not interfere.
   */
  @NonNull
  public final ImageView topupIconbar;

  @NonNull
  public final Button topupStep3Close;

  private FragmentTopupcreditStepThreeBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lwHandyparkenTopup, @NonNull ImageView topupIconbar,
      @NonNull Button topupStep3Close) {
    this.rootView = rootView;
    this.lwHandyparkenTopup = lwHandyparkenTopup;
    this.topupIconbar = topupIconbar;
    this.topupStep3Close = topupStep3Close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupcreditStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given, which
    // bind requires.
    View root = inflater.inflate(R.layout.fragment_topupcredit_step_three, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditStepThreeBinding bind(@NonNull View rootView) {
    int id;
    // The first of the three views that is missing ends the block with its id kept in id. Views
    // after it are not looked up.
    missingId: {
      id = R.id.lw_handyparken_topup;
      ListView lwHandyparkenTopup = ViewBindings.findChildViewById(rootView, id);
      if (lwHandyparkenTopup == null) {
        break missingId;
      }

      id = R.id.topup_iconbar;
      ImageView topupIconbar = ViewBindings.findChildViewById(rootView, id);
      if (topupIconbar == null) {
        break missingId;
      }

      id = R.id.topup_step3_close;
      Button topupStep3Close = ViewBindings.findChildViewById(rootView, id);
      if (topupStep3Close == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type fails here.
      return new FragmentTopupcreditStepThreeBinding((LinearLayout) rootView, lwHandyparkenTopup,
          topupIconbar, topupStep3Close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
