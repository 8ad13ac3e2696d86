/*
 * Binds the three children of the marker_polygon_info_window layout, two TextViews and an
 * ImageButton under a LinearLayout root, to typed final fields. inflate inflates the layout
 * detached and passes its root to bind. bind finds each child by id and throws a
 * NullPointerException naming the first missing one; otherwise it builds the instance through the
 * private constructor.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class MarkerPolygonInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageButton hpmapfragmentInfoButton;

  @NonNull
  public final TextView title;

  private MarkerPolygonInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView duration, @NonNull ImageButton hpmapfragmentInfoButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.hpmapfragmentInfoButton = hpmapfragmentInfoButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPolygonInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPolygonInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root for bind; attaching needs a
    // non-null parent and happens separately.
    View root = inflater.inflate(R.layout.marker_polygon_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPolygonInfoWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is stored before each lookup, so after a break it names the missing child.
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.hpmapfragment_info_button;
      ImageButton hpmapfragmentInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (hpmapfragmentInfoButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException, once all three
      // children were found.
      return new MarkerPolygonInfoWindowBinding((LinearLayout) rootView, duration,
          hpmapfragmentInfoButton, title);
    }
    // Resolves the numeric id to a name of the form package:id/title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
