/*
 * Gives typed access to the activity_premiumdetail layout: a buy button, a scroll view container
 * and an optional information panel, with the root view itself exposed as activityRoot. inflate
 * builds the tree and hands it to bind. bind looks the children up by id and throws a
 * NullPointerException naming the first required id it cannot find.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.galvevio.android.libhandyparken.R;

public final class ActivityPremiumdetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View activityRoot;

  @NonNull
  public final Button btnIabBuy;

  @NonNull
  public final ScrollView fragmentContainer;

  /**
   * This is null when the inflated layout has no view with the iab_information id, so callers must
   * check it before use.
   */
  @Nullable
  public final RelativeLayout iabInformation;

  private ActivityPremiumdetailBinding(@NonNull View rootView, @NonNull View activityRoot,
      @NonNull Button btnIabBuy, @NonNull ScrollView fragmentContainer,
      @Nullable RelativeLayout iabInformation) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.btnIabBuy = btnIabBuy;
    this.fragmentContainer = fragmentContainer;
    this.iabInformation = iabInformation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premiumdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumdetailBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id before checking, so breaking out of this labelled block leaves
    // id holding the missing view's id. The code after the block turns that id into a resource
    // name for the error. For example, a layout without btn_iab_buy reports that name and never
    // looks for fragment_container.
    missingId: {
      id = R.id.btn_iab_buy;
      Button btnIabBuy = rootView.findViewById(id);
      if (btnIabBuy == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      ScrollView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // optional view, may be absent in some layout variants
      RelativeLayout iabInformation = rootView.findViewById(R.id.iab_information);

      return new ActivityPremiumdetailBinding(rootView, rootView, btnIabBuy, fragmentContainer, iabInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
