/*
 * Binds the fragment_topupcredit_creditcard layout, a RelativeLayout holding one ProgressBar and
 * one WebView, to typed fields. The inflate overloads build the tree and pass it to bind, which
 * requires both views and otherwise throws a NullPointerException naming the missing id.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentTopupcreditCreditcardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar tuccProgress;

  @NonNull
  public final WebView tuccWebview;

  private FragmentTopupcreditCreditcardBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar tuccProgress, @NonNull WebView tuccWebview) {
    this.rootView = rootView;
    this.tuccProgress = tuccProgress;
    this.tuccWebview = tuccWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupcreditCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupcreditCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout root rather than parent,
    // so bind receives the view it expects to search.
    View root = inflater.inflate(R.layout.fragment_topupcredit_creditcard, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupcreditCreditcardBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the web view, so if both are missing only tucc_progress
    // is reported.
    missingId: {
      id = R.id.tucc_progress;
      ProgressBar tuccProgress = ViewBindings.findChildViewById(rootView, id);
      if (tuccProgress == null) {
        break missingId;
      }

      id = R.id.tucc_webview;
      WebView tuccWebview = ViewBindings.findChildViewById(rootView, id);
      if (tuccWebview == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new FragmentTopupcreditCreditcardBinding((RelativeLayout) rootView, tuccProgress,
          tuccWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
