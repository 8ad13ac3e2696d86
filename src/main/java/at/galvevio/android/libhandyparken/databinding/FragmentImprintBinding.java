/*
 * Binds the imprint layout, whose root is a ScrollView, to typed fields for two TextViews and a
 * WebView. Both inflate methods end in bind, and bind can also be given a root that was inflated
 * elsewhere. bind finds every required child by resource id before it builds the object, so a
 * returned binding never has a null field. If a view is absent, bind throws a NullPointerException
 * that names the first id it could not find.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentImprintBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView imprintDSGVO;

  @NonNull
  public final TextView imprintPrivacy;

  @NonNull
  public final WebView imprintWebview;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private FragmentImprintBinding(@NonNull ScrollView rootView, @NonNull TextView imprintDSGVO,
      @NonNull TextView imprintPrivacy, @NonNull WebView imprintWebview) {
    this.rootView = rootView;
    this.imprintDSGVO = imprintDSGVO;
    this.imprintPrivacy = imprintPrivacy;
    this.imprintWebview = imprintWebview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout attributes
    // against, and the view it returns is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImprintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.imprintDSGVO;
      TextView imprintDSGVO = ViewBindings.findChildViewById(rootView, id);
      if (imprintDSGVO == null) {
        break missingId;
      }

      id = R.id.imprintPrivacy;
      TextView imprintPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imprintPrivacy == null) {
        break missingId;
      }

      id = R.id.imprintWebview;
      WebView imprintWebview = ViewBindings.findChildViewById(rootView, id);
      if (imprintWebview == null) {
        break missingId;
      }

      return new FragmentImprintBinding((ScrollView) rootView, imprintDSGVO, imprintPrivacy,
          imprintWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
