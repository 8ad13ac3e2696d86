/*
 * Binds the views of the fragment_guided_tour_page_parkingspots layout, whose root is a
 * ScrollView, to typed fields. Both inflate methods load that layout and pass its root to bind.
 * bind performs seven id lookups, takes the root itself as the scroll view field, and throws
 * naming the first missing child. An instance exists only when all eight public fields are
 * non-null.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentPeldeRoPageParkingspotsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the same object held in
   * peldeRoPageParkingspotsScrollview.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView peldeRoPageParkingspotsImageview;

  /**
   * Filled from the root itself rather than by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final ScrollView peldeRoPageParkingspotsScrollview;

  @NonNull
  public final TextView peldeRoPageParkingspotsSubsubtext;

  @NonNull
  public final TextView peldeRoPageParkingspotsSubtext;

  @NonNull
  public final TextView peldeRoPageParkingspotsSubtitle;

  /**
   * A platform Switch, so the view with this id in the layout must be an android.widget.Switch or
   * a subclass.
   */
  @NonNull
  public final Switch peldeRoPageParkingspotsSwitch;

  @NonNull
  public final TextView peldeRoPageParkingspotsText;

  @NonNull
  public final TextView peldeRoPageParkingspotsTitle;

  /**
   * Stores references that bind has already checked as non-null, with the root supplied both as
   * rootView and as the scroll view field.
   */
  private FragmentPeldeRoPageParkingspotsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView peldeRoPageParkingspotsImageview,
      @NonNull ScrollView peldeRoPageParkingspotsScrollview,
      @NonNull TextView peldeRoPageParkingspotsSubsubtext,
      @NonNull TextView peldeRoPageParkingspotsSubtext,
      @NonNull TextView peldeRoPageParkingspotsSubtitle,
      @NonNull Switch peldeRoPageParkingspotsSwitch, @NonNull TextView peldeRoPageParkingspotsText,
      @NonNull TextView peldeRoPageParkingspotsTitle) {
    this.rootView = rootView;
    this.peldeRoPageParkingspotsImageview = peldeRoPageParkingspotsImageview;
    this.peldeRoPageParkingspotsScrollview = peldeRoPageParkingspotsScrollview;
    this.peldeRoPageParkingspotsSubsubtext = peldeRoPageParkingspotsSubsubtext;
    this.peldeRoPageParkingspotsSubtext = peldeRoPageParkingspotsSubtext;
    this.peldeRoPageParkingspotsSubtitle = peldeRoPageParkingspotsSubtitle;
    this.peldeRoPageParkingspotsSwitch = peldeRoPageParkingspotsSwitch;
    this.peldeRoPageParkingspotsText = peldeRoPageParkingspotsText;
    this.peldeRoPageParkingspotsTitle = peldeRoPageParkingspotsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentPeldeRoPageParkingspotsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and attaches manually afterwards, so bind gets the layout
   * root rather than the parent; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentPeldeRoPageParkingspotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guided_tour_page_parkingspots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in this order: imageview, subsubtext, subtext, subtitle, switch, text,
   * title, and reports only the first one missing. For example, with both subtext and switch
   * absent, the message names subtext. A root that is not a ScrollView fails with a
   * ClassCastException right after the imageview lookup.
   */
  @NonNull
  public static FragmentPeldeRoPageParkingspotsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guided_tour_page_parkingspots_imageview;
      ImageView peldeRoPageParkingspotsImageview = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsImageview == null) {
        break missingId;
      }

      // No lookup and no id update here; the root is used directly, and the id from the imageview
      // lookup is overwritten before the next possible break.
      ScrollView peldeRoPageParkingspotsScrollview = (ScrollView) rootView;

      id = R.id.guided_tour_page_parkingspots_subsubtext;
      TextView peldeRoPageParkingspotsSubsubtext = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsSubsubtext == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingspots_subtext;
      TextView peldeRoPageParkingspotsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsSubtext == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingspots_subtitle;
      TextView peldeRoPageParkingspotsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsSubtitle == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingspots_switch;
      Switch peldeRoPageParkingspotsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsSwitch == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingspots_text;
      TextView peldeRoPageParkingspotsText = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsText == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingspots_title;
      TextView peldeRoPageParkingspotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingspotsTitle == null) {
        break missingId;
      }

      // Repeats the earlier cast of the root; the binding keeps it both as rootView and as the
      // scroll view field.
      return new FragmentPeldeRoPageParkingspotsBinding((ScrollView) rootView,
          peldeRoPageParkingspotsImageview, peldeRoPageParkingspotsScrollview,
          peldeRoPageParkingspotsSubsubtext, peldeRoPageParkingspotsSubtext,
          peldeRoPageParkingspotsSubtitle, peldeRoPageParkingspotsSwitch,
          peldeRoPageParkingspotsText, peldeRoPageParkingspotsTitle);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
