/*
 * Binds the accessibility settings layout to typed view references. inflate creates the layout and
 * hands its root to bind. bind checks that each required child exists and wraps them all in one
 * immutable binding object. A missing child aborts binding with a NullPointerException naming that
 * view's resource id. The root ScrollView is exposed twice, as getRoot() and as
 * settingsScrollview.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

public final class ActivityAccessibilitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the very same object as rootView, because bind casts the root to it instead of looking
   * up a child.
   */
  @NonNull
  public final ScrollView settingsScrollview;

  @NonNull
  public final SwitchCompat swOrientation;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvOSAccessibilitySettings;

  @NonNull
  public final TextView tvSidemap;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityAccessibilitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView settingsScrollview, @NonNull SwitchCompat swOrientation,
      @NonNull TextView tvExplanation, @NonNull TextView tvFeedback,
      @NonNull TextView tvOSAccessibilitySettings, @NonNull TextView tvSidemap) {
    this.rootView = rootView;
    this.settingsScrollview = settingsScrollview;
    this.swOrientation = swOrientation;
    this.tvExplanation = tvExplanation;
    this.tvFeedback = tvFeedback;
    this.tvOSAccessibilitySettings = tvOSAccessibilitySettings;
    this.tvSidemap = tvSidemap;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and attaching is done by hand. Passing true would make
    // inflate return the parent instead of this layout's root, and bind would then run on the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_accessibility_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessibilitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each lookup, id is set to the view being searched for. A break then leaves id naming
    // exactly the first missing view, which the error message after the block reports.
    missingId: {
      // The root itself is cast, not looked up. If the layout's root is not a ScrollView, this
      // throws a ClassCastException before any child check.
      ScrollView settingsScrollview = (ScrollView) rootView;

      id = R.id.swOrientation;
      // findChildViewById searches the views inside rootView for the id. It returns null when none
      // matches, which ends the block.
      SwitchCompat swOrientation = ViewBindings.findChildViewById(rootView, id);
      if (swOrientation == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvOSAccessibilitySettings;
      TextView tvOSAccessibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (tvOSAccessibilitySettings == null) {
        break missingId;
      }

      id = R.id.tvSidemap;
      TextView tvSidemap = ViewBindings.findChildViewById(rootView, id);
      if (tvSidemap == null) {
        break missingId;
      }

      return new ActivityAccessibilitySettingsBinding((ScrollView) rootView, settingsScrollview,
          swOrientation, tvExplanation, tvFeedback, tvOSAccessibilitySettings, tvSidemap);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
