/*
 * Binds the views of the fragment_guided_tour_page_premium_detail layout, whose root is a
 * ScrollView, to typed fields. Both inflate methods load that layout and pass its root to bind.
 * bind takes the root as the scroll view field, looks up one title and three text views by id, and
 * throws naming the first one it cannot find.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class FragmentPeldeRoPagePremiumDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the root itself, because bind assigns it without a lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView peldeRoPageAutolocationScrollview;

  @NonNull
  public final TextView peldeRoPageAutolocationTitle;

  @NonNull
  public final TextView peldeRoPagePremiumDetailText1;

  @NonNull
  public final TextView peldeRoPagePremiumDetailText2;

  @NonNull
  public final TextView peldeRoPagePremiumDetailText3;

  /**
   * Receives only references that bind has already checked, with the root passed both as rootView
   * and as the scroll view field.
   */
  private FragmentPeldeRoPagePremiumDetailBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView peldeRoPageAutolocationScrollview,
      @NonNull TextView peldeRoPageAutolocationTitle,
      @NonNull TextView peldeRoPagePremiumDetailText1,
      @NonNull TextView peldeRoPagePremiumDetailText2,
      @NonNull TextView peldeRoPagePremiumDetailText3) {
    this.rootView = rootView;
    this.peldeRoPageAutolocationScrollview = peldeRoPageAutolocationScrollview;
    this.peldeRoPageAutolocationTitle = peldeRoPageAutolocationTitle;
    this.peldeRoPagePremiumDetailText1 = peldeRoPagePremiumDetailText1;
    this.peldeRoPagePremiumDetailText2 = peldeRoPagePremiumDetailText2;
    this.peldeRoPagePremiumDetailText3 = peldeRoPagePremiumDetailText3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeldeRoPagePremiumDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the view afterwards, so bind gets the layout root;
   * attachToParent true requires a non-null parent, or addView throws.
   */
  @NonNull
  public static FragmentPeldeRoPagePremiumDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guided_tour_page_premium_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first step is the cast of the root, so a root that is not a ScrollView fails with a
   * ClassCastException before any lookup runs. After that, the four lookups run in order: title,
   * text1, text2, text3. If text2 and text3 are both missing, the message names text2.
   */
  @NonNull
  public static FragmentPeldeRoPagePremiumDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is not assigned yet at this point, which causes no problem because every break below
      // follows an assignment to id.
      ScrollView peldeRoPageAutolocationScrollview = (ScrollView) rootView;

      id = R.id.guided_tour_page_autolocation_title;
      TextView peldeRoPageAutolocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPageAutolocationTitle == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_premium_detail_text1;
      TextView peldeRoPagePremiumDetailText1 = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPagePremiumDetailText1 == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_premium_detail_text2;
      TextView peldeRoPagePremiumDetailText2 = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPagePremiumDetailText2 == null) {
        break missingId;
      }

      id = R.id.guided_tour_page_premium_detail_text3;
      TextView peldeRoPagePremiumDetailText3 = ViewBindings.findChildViewById(rootView, id);
      if (peldeRoPagePremiumDetailText3 == null) {
        break missingId;
      }

      return new FragmentPeldeRoPagePremiumDetailBinding((ScrollView) rootView,
          peldeRoPageAutolocationScrollview, peldeRoPageAutolocationTitle,
          peldeRoPagePremiumDetailText1, peldeRoPagePremiumDetailText2,
          peldeRoPagePremiumDetailText3);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
