/*
 * Gives typed access to the views of the activity_guided_tour layout: a LinearLayout root holding
 * two buttons, an indicator holder, an indicator layout and a ViewPager. Both inflate overloads
 * inflate that layout and pass the root to bind. bind finds the five children by id in order and
 * throws a NullPointerException naming the first missing id. A binding is built only when all five
 * children are present.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.libhandyparken.R;

public final class ActivityPeldeRoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two button fields are filled from the ids guided_tour_button_next and
   * guided_tour_button_prev, not from ids matching the field names. Changing those ids in the
   * layout breaks bind, not the field names.
   */
  @NonNull
  public final Button peldeRoButtonNext;

  @NonNull
  public final Button peldeRoButtonPrev;

  /**
   * indicatorBarHolder is a LinearLayout, and viewPageIndicator below is a RelativeLayout. The
   * views under these ids must have exactly these types, or the assignment cast in bind throws.
   */
  @NonNull
  public final LinearLayout indicatorBarHolder;

  @NonNull
  public final RelativeLayout viewPageIndicator;

  @NonNull
  public final ViewPager viewpager;

  private ActivityPeldeRoBinding(@NonNull LinearLayout rootView,
      @NonNull Button peldeRoButtonNext, @NonNull Button peldeRoButtonPrev,
      @NonNull LinearLayout indicatorBarHolder, @NonNull RelativeLayout viewPageIndicator,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.peldeRoButtonNext = peldeRoButtonNext;
    this.peldeRoButtonPrev = peldeRoButtonPrev;
    this.indicatorBarHolder = indicatorBarHolder;
    this.viewPageIndicator = viewPageIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeldeRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeldeRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_guided_tour. attachToRoot is false so the returned view is
    // that layout's root, and when attachToParent is true it is attached by hand with a non-null
    // parent required.
    View root = inflater.inflate(R.layout.activity_guided_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeldeRoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and set id first, so a break leaves id on the missing view. If
      // both buttons were missing, the error would name guided_tour_button_next.
      id = R.id.guided_tour_button_next;
      Button peldeRoButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoButtonNext == null) {
        break missingId;
      }

      id = R.id.guided_tour_button_prev;
      Button peldeRoButtonPrev = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoButtonPrev == null) {
        break missingId;
      }

      id = R.id.indicatorBarHolder;
      LinearLayout indicatorBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBarHolder == null) {
        break missingId;
      }

      id = R.id.viewPageIndicator;
      RelativeLayout viewPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPageIndicator == null) {
        break missingId;
      }

      // findChildViewById yields null when the id is absent under the root. Its generic result is
      // cast on assignment, so a view of a different type throws ClassCastException instead.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A wrongly typed
      // root fails only when all five ids resolve.
      return new ActivityPeldeRoBinding((LinearLayout) rootView, peldeRoButtonNext,
          peldeRoButtonPrev, indicatorBarHolder, viewPageIndicator, viewpager);
    }
    // getResourceName converts the int id saved before the break into its package:type/entry form.
    // For example, a missing pager yields a message ending in :id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
