/*
 * Binds the views of the marker_city_info_window layout to final fields; three children are
 * required and two may be absent. inflate inflates the layout detached and passes its root to
 * bind. bind throws a NullPointerException naming the first missing required child, but stores
 * null for an absent optional one. Callers must therefore null-check mciwInfoButton and
 * mciwTextLinearlayout before use, while the other fields are non-null.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class MarkerCityInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mciwCitycrest;

  /**
   * Null when the inflated layout has no view with this id; bind does not reject that case.
   */
  @Nullable
  public final ImageButton mciwInfoButton;

  @NonNull
  public final TextView mciwSnippet;

  /**
   * Null when the layout lacks this id, as with mciwInfoButton.
   */
  @Nullable
  public final LinearLayout mciwTextLinearlayout;

  @NonNull
  public final TextView mciwTitle;

  private MarkerCityInfoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mciwCitycrest, @Nullable ImageButton mciwInfoButton,
      @NonNull TextView mciwSnippet, @Nullable LinearLayout mciwTextLinearlayout,
      @NonNull TextView mciwTitle) {
    this.rootView = rootView;
    this.mciwCitycrest = mciwCitycrest;
    this.mciwInfoButton = mciwInfoButton;
    this.mciwSnippet = mciwSnippet;
    this.mciwTextLinearlayout = mciwTextLinearlayout;
    this.mciwTitle = mciwTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCityInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerCityInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's root as the view passed to bind. Adding it to parent
    // follows separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.marker_city_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCityInfoWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.mciw_citycrest;
      ImageView mciwCitycrest = ViewBindings.findChildViewById(rootView, id);
      if (mciwCitycrest == null) {
        break missingId;
      }

      // Not required; may be null.
      id = R.id.mciw_info_button;
      // There is no null check here, so a missing button never breaks the block. The next required
      // lookup overwrites id before any break can use it.
      ImageButton mciwInfoButton = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mciw_snippet;
      TextView mciwSnippet = ViewBindings.findChildViewById(rootView, id);
      if (mciwSnippet == null) {
        break missingId;
      }

      // Not required; may be null.
      id = R.id.mciw_text_linearlayout;
      LinearLayout mciwTextLinearlayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mciw_title;
      TextView mciwTitle = ViewBindings.findChildViewById(rootView, id);
      if (mciwTitle == null) {
        break missingId;
      }

      // Both optional fields go to the constructor as found, possibly null. The root cast fails
      // with a ClassCastException if the root is not a RelativeLayout.
      return new MarkerCityInfoWindowBinding((RelativeLayout) rootView, mciwCitycrest, mciwInfoButton,
          mciwSnippet, mciwTextLinearlayout, mciwTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
