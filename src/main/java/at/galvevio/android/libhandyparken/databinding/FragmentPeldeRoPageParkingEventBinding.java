/*
 * Binds the views of the fragment_guided_tour_page_parking_event layout, whose root is a
 * ScrollView, to typed fields. Both inflate methods load that layout and hand its root to bind.
 * bind looks up six children by id, reuses the root itself for the scroll view field, and throws
 * naming the first child it cannot find. An instance therefore exists only when all seven public
 * fields are non-null.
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

public final class FragmentPeldeRoPageParkingEventBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is the same object that is stored in
   * peldeRoPageParkingeventScrollview.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView peldeRoPageParkingeventImageview;

  /**
   * A platform Switch rather than a compat widget, so the layout entry for this id must be an
   * android.widget.Switch or a subclass.
   */
  @NonNull
  public final Switch peldeRoPageParkingeventKurzparkzoneSwitch;

  /**
   * Not looked up by id: bind assigns the root here, so this field and rootView always refer to
   * one object.
   */
  @NonNull
  public final ScrollView peldeRoPageParkingeventScrollview;

  @NonNull
  public final TextView peldeRoPageParkingeventSubtext;

  @NonNull
  public final TextView peldeRoPageParkingeventSubtitle;

  @NonNull
  public final TextView peldeRoPageParkingeventText;

  @NonNull
  public final TextView peldeRoPageParkingeventTitle;

  /**
   * Receives only values that bind has already checked, with the root passed twice: once as
   * rootView and once as the scroll view field.
   */
  private FragmentPeldeRoPageParkingEventBinding(@NonNull ScrollView rootView,
      @NonNull ImageView peldeRoPageParkingeventImageview,
      @NonNull Switch peldeRoPageParkingeventKurzparkzoneSwitch,
      @NonNull ScrollView peldeRoPageParkingeventScrollview,
      @NonNull TextView peldeRoPageParkingeventSubtext,
      @NonNull TextView peldeRoPageParkingeventSubtitle,
      @NonNull TextView peldeRoPageParkingeventText,
      @NonNull TextView peldeRoPageParkingeventTitle) {
    this.rootView = rootView;
    this.peldeRoPageParkingeventImageview = peldeRoPageParkingeventImageview;
    this.peldeRoPageParkingeventKurzparkzoneSwitch = peldeRoPageParkingeventKurzparkzoneSwitch;
    this.peldeRoPageParkingeventScrollview = peldeRoPageParkingeventScrollview;
    this.peldeRoPageParkingeventSubtext = peldeRoPageParkingeventSubtext;
    this.peldeRoPageParkingeventSubtitle = peldeRoPageParkingeventSubtitle;
    this.peldeRoPageParkingeventText = peldeRoPageParkingeventText;
    this.peldeRoPageParkingeventTitle = peldeRoPageParkingeventTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeldeRoPageParkingEventBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the view afterwards, so bind always gets the layout
   * root; with attachToParent true, a null parent fails at addView.
   */
  @NonNull
  public static FragmentPeldeRoPageParkingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guided_tour_page_parking_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs six id lookups in the order written, and the first null is the one reported; for example,
   * a missing switch is named even if the title is also missing. A root that is not a ScrollView
   * throws a ClassCastException at the cast below, after the image and switch lookups but before
   * the text lookups.
   */
  @NonNull
  public static FragmentPeldeRoPageParkingEventBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guided_tour_page_parkingevent_imageview;
      ImageView peldeRoPageParkingeventImageview = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventImageview == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingevent_kurzparkzone_switch;
      Switch peldeRoPageParkingeventKurzparkzoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventKurzparkzoneSwitch == null) {
        break missingId;
      }

      // Takes the root as the scroll view without a lookup; id still holds the switch id here,
      // which causes no harm because no break can happen before id is reassigned.
      ScrollView peldeRoPageParkingeventScrollview = (ScrollView) rootView;

      id = R.id.guided_tour_page_parkingevent_subtext;
      TextView peldeRoPageParkingeventSubtext = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventSubtext == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingevent_subtitle;
      TextView peldeRoPageParkingeventSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventSubtitle == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingevent_text;
      TextView peldeRoPageParkingeventText = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventText == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_parkingevent_title;
      TextView peldeRoPageParkingeventTitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageParkingeventTitle == null) {
        break missingId;
      }

      // The second cast of the same root; by this point the earlier cast has already proven it is
      // a ScrollView.
      return new FragmentPeldeRoPageParkingEventBinding((ScrollView) rootView,
          peldeRoPageParkingeventImageview, peldeRoPageParkingeventKurzparkzoneSwitch,
          peldeRoPageParkingeventScrollview, peldeRoPageParkingeventSubtext,
          peldeRoPageParkingeventSubtitle, peldeRoPageParkingeventText,
          peldeRoPageParkingeventTitle);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
