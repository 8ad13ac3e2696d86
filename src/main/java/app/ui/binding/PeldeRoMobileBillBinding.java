/*
 * Wraps a layout whose only required child is a web view, returning a holder for it from inflate
 * or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PeldeRoMobileBillBinding {
  /**
   * Private and exposed via getRoot; bind casts the root to LinearLayout once the web view has
   * been found.
   */
  private final LinearLayout rootView;

  public final WebView webView;

  private PeldeRoMobileBillBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeldeRoMobileBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the returned root the
    // inflated view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(at.galvevio.android.libhandyparken.R.layout.fragment_guided_tour_mobile_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeldeRoMobileBillBinding bind(@NonNull View rootView) {
    // Look up the required child view; a missing one is reported by its resource name.
    int id;
    // With a single lookup, a break here always means the web view id was not found under the
    // root.
    missingId: {
      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PeldeRoMobileBillBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
