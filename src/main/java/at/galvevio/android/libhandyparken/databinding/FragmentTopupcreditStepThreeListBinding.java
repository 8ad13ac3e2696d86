/*
 * Binds the fragment_topupcredit_step_three_list layout, a LinearLayout root with three TextViews,
 * to typed fields. bind finds all three by id and either returns a complete binding or throws,
 * naming the first one that is missing. The inflate overloads create the tree and delegate to
 * bind.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTopupcreditStepThreeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTopupcreditStepThree;

  @NonNull
  public final TextView tvTopupcreditStepThreeHeader;

  @NonNull
  public final TextView tvTopupcreditStepThreeHeader2;

  private FragmentTopupcreditStepThreeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTopupcreditStepThree, @NonNull TextView tvTopupcreditStepThreeHeader,
      @NonNull TextView tvTopupcreditStepThreeHeader2) {
    this.rootView = rootView;
    this.tvTopupcreditStepThree = tvTopupcreditStepThree;
    this.tvTopupcreditStepThreeHeader = tvTopupcreditStepThreeHeader;
    this.tvTopupcreditStepThreeHeader2 = tvTopupcreditStepThreeHeader2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupcreditStepThreeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not created, and the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditStepThreeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields layout params suited to parent but
    // still returns the layout root itself.
    View root = inflater.inflate(R.layout.fragment_topupcredit_step_three_list, parent, false);
    // attachToParent true with a null parent fails here, because addView is invoked on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditStepThreeListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting. If header and header2 are both absent, id still holds
    // tv_topupcredit_step_three_header, the earlier of the two, when the block ends.
    missingId: {
      id = R.id.tv_topupcredit_step_three;
      TextView tvTopupcreditStepThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupcreditStepThree == null) {
        break missingId;
      }

      id = R.id.tv_topupcredit_step_three_header;
      TextView tvTopupcreditStepThreeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupcreditStepThreeHeader == null) {
        break missingId;
      }

      id = R.id.tv_topupcredit_step_three_header2;
      TextView tvTopupcreditStepThreeHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTopupcreditStepThreeHeader2 == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentTopupcreditStepThreeListBinding((LinearLayout) rootView,
          tvTopupcreditStepThree, tvTopupcreditStepThreeHeader, tvTopupcreditStepThreeHeader2);
    }
    // The message ends with the resource name, for the case above something like
    // package:id/tv_topupcredit_step_three_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
