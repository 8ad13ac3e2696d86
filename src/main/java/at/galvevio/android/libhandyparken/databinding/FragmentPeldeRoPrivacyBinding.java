/*
 * Binds the fragment_guided_tour_privacy layout, a LinearLayout root holding a title TextView and
 * a WebView, to typed fields. Both inflate methods load the layout and pass its root to bind. bind
 * looks up the title and then the WebView, and throws naming the first one missing before it casts
 * the root.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentPeldeRoPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView peldeRoPagePrivacyTitle;

  /**
   * A platform WebView; the view with this id must be an android.webkit.WebView or a subclass for
   * the lookup result to fit this field.
   */
  @NonNull
  public final WebView peldeRoPagePrivacyWebview;

  private FragmentPeldeRoPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView peldeRoPagePrivacyTitle,
      @NonNull WebView peldeRoPagePrivacyWebview) {
    this.rootView = rootView;
    this.peldeRoPagePrivacyTitle = peldeRoPagePrivacyTitle;
    this.peldeRoPagePrivacyWebview = peldeRoPagePrivacyWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeldeRoPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and attaches manually, so bind receives the layout root;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentPeldeRoPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guided_tour_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both children are missing, the title is checked first and is the one named. A root that is
   * not a LinearLayout passes both lookups and then fails with a ClassCastException at the final
   * cast.
   */
  @NonNull
  public static FragmentPeldeRoPrivacyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guided_tour_page_privacy_title;
      TextView peldeRoPagePrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPagePrivacyTitle == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_privacy_webview;
      WebView peldeRoPagePrivacyWebview = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPagePrivacyWebview == null) {
        break missingId;
      }

      return new FragmentPeldeRoPrivacyBinding((LinearLayout) rootView,
          peldeRoPagePrivacyTitle, peldeRoPagePrivacyWebview);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
