/*
 * Gives typed access to the imprint screen's two text views and its web view. inflate builds the
 * layout and passes its root to bind, which looks up each view by id and returns a holder only
 * when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImprintBinding {
  /**
   * Private and exposed through getRoot; bind casts the view it receives to ScrollView only after
   * all three lookups succeed.
   */
  private final ScrollView rootView;

  public final TextView imprintDSGVO;

  public final TextView imprintPrivacy;

  public final WebView imprintWebview;

  private ImprintBinding(@NonNull ScrollView rootView, @NonNull TextView imprintDSGVO,
      @NonNull TextView imprintPrivacy, @NonNull WebView imprintWebview) {
    this.rootView = rootView;
    this.imprintDSGVO = imprintDSGVO;
    this.imprintPrivacy = imprintPrivacy;
    this.imprintWebview = imprintWebview;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the new root; when attachToParent is true the
    // root is added to parent, which must then be non-null.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.fragment_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImprintBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so a layout lacking both imprintPrivacy and imprintWebview
    // reports imprintPrivacy.
    missingId: {
      id = ViewIds.imprintDSGVO;
      TextView imprintDSGVO = ViewBindings.findChildViewById(rootView, id);
      if (imprintDSGVO == null) {
        break missingId;
      }

      id = ViewIds.imprintPrivacy;
      TextView imprintPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imprintPrivacy == null) {
        break missingId;
      }

      id = ViewIds.imprintWebview;
      WebView imprintWebview = ViewBindings.findChildViewById(rootView, id);
      if (imprintWebview == null) {
        break missingId;
      }

      return new ImprintBinding((ScrollView) rootView, imprintDSGVO, imprintPrivacy, imprintWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
