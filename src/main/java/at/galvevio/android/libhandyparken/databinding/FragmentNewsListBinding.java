/*
 * Binds the news list layout, rooted in a LinearLayout, to three TextViews: one news text and two
 * headers. bind works through the ids in the order news text, first header, second header, and
 * returns a binding only when all three resolve. The inflate methods build the view tree from the
 * layout and delegate to bind. A missing view ends bind with a NullPointerException that names the
 * first absent id.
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

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHandyparkenNews;

  @NonNull
  public final TextView tvNewsHeader1;

  @NonNull
  public final TextView tvNewsHeader2;

  /**
   * Each field is final, so it is set once here and stays fixed for the life of the binding.
   */
  private FragmentNewsListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHandyparkenNews, @NonNull TextView tvNewsHeader1,
      @NonNull TextView tvNewsHeader2) {
    this.rootView = rootView;
    this.tvHandyparkenNews = tvHandyparkenNews;
    this.tvNewsHeader1 = tvNewsHeader1;
    this.tvNewsHeader2 = tvNewsHeader2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false keeps the layout params right for that container,
    // while the attach is left to addView.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tv_handyparken_news;
      TextView tvHandyparkenNews = ViewBindings.findChildViewById(rootView, id);
      if (tvHandyparkenNews == null) {
        break missingId;
      }

      id = R.id.tv_news_header1;
      TextView tvNewsHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_news_header2;
      TextView tvNewsHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsHeader2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise ClassCastException is
      // thrown after every lookup has passed.
      return new FragmentNewsListBinding((LinearLayout) rootView, tvHandyparkenNews, tvNewsHeader1,
          tvNewsHeader2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
