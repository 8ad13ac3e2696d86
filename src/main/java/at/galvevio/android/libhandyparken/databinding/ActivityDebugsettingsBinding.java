/*
 * Wraps an inflated layout whose root is a ScrollView and holds typed references to sixteen views
 * found beneath it: eleven plain buttons, three toggle buttons, one text view and one inner
 * LinearLayout. Inflating through either inflate overload and handing an existing tree to bind
 * both end in bind. bind looks up each child by ID in a fixed order and constructs the binding
 * only if all of them are found. The first absent ID stops the lookups and is reported by its
 * resource name in a NullPointerException.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

/**
 * There is no setter and every field is final, so a binding always refers to the views of the tree
 * it was built from.
 */
public final class ActivityDebugsettingsBinding implements ViewBinding {
  /**
   * The root is a ScrollView, while activityRoot is a separate LinearLayout found beneath it by
   * ID, so these two fields never refer to the same view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutBackend;

  @NonNull
  public final Button aboutClearCcts;

  @NonNull
  public final Button aboutClearCities;

  @NonNull
  public final Button aboutClearLicenseplates;

  @NonNull
  public final Button aboutClearTickets;

  @NonNull
  public final Button aboutClearUserinfo;

  @NonNull
  public final Button aboutClearZones;

  @NonNull
  public final Button aboutCorruptAuth;

  @NonNull
  public final Button aboutCreateRandomTickets;

  @NonNull
  public final Button aboutDeleteCity;

  /**
   * Three fields are ToggleButton rather than Button. If the view under one of these IDs is a
   * plain Button, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ToggleButton aboutDisableCityBregenz;

  @NonNull
  public final Button aboutModifyTicket;

  @NonNull
  public final Button aboutShowGcmInfo;

  @NonNull
  public final ToggleButton aboutTogglePremiumpackage;

  @NonNull
  public final ToggleButton aboutToggleSubscriptionfeefreepackage;

  @NonNull
  public final LinearLayout activityRoot;

  /**
   * The constructor is private, so instances come only from bind. Arguments follow the field
   * order, and two Button arguments swapped here would still compile but wire up the wrong views.
   */
  private ActivityDebugsettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboutBackend, @NonNull Button aboutClearCcts,
      @NonNull Button aboutClearCities, @NonNull Button aboutClearLicenseplates,
      @NonNull Button aboutClearTickets, @NonNull Button aboutClearUserinfo,
      @NonNull Button aboutClearZones, @NonNull Button aboutCorruptAuth,
      @NonNull Button aboutCreateRandomTickets, @NonNull Button aboutDeleteCity,
      @NonNull ToggleButton aboutDisableCityBregenz, @NonNull Button aboutModifyTicket,
      @NonNull Button aboutShowGcmInfo, @NonNull ToggleButton aboutTogglePremiumpackage,
      @NonNull ToggleButton aboutToggleSubscriptionfeefreepackage,
      @NonNull LinearLayout activityRoot) {
    this.rootView = rootView;
    this.aboutBackend = aboutBackend;
    this.aboutClearCcts = aboutClearCcts;
    this.aboutClearCities = aboutClearCities;
    this.aboutClearLicenseplates = aboutClearLicenseplates;
    this.aboutClearTickets = aboutClearTickets;
    this.aboutClearUserinfo = aboutClearUserinfo;
    this.aboutClearZones = aboutClearZones;
    this.aboutCorruptAuth = aboutCorruptAuth;
    this.aboutCreateRandomTickets = aboutCreateRandomTickets;
    this.aboutDeleteCity = aboutDeleteCity;
    this.aboutDisableCityBregenz = aboutDisableCityBregenz;
    this.aboutModifyTicket = aboutModifyTicket;
    this.aboutShowGcmInfo = aboutShowGcmInfo;
    this.aboutTogglePremiumpackage = aboutTogglePremiumpackage;
    this.aboutToggleSubscriptionfeefreepackage = aboutToggleSubscriptionfeefreepackage;
    this.activityRoot = activityRoot;
  }

  /**
   * Returns the outermost ScrollView; activityRoot and every other public field lie somewhere
   * beneath it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters and the returned
    // view stays the layout root. Attaching, when requested, is done below.
    View root = inflater.inflate(R.layout.activity_debugsettings, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugsettingsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's ID for the error message.
    int id;
    // A null lookup breaks out of this labeled block to the error code that follows. Only a tree
    // containing every ID reaches the return inside.
    missingId: {
      // Resource IDs here use underscores while the fields use camel case; for example,
      // R.id.about_clear_ccts feeds aboutClearCcts. The error message reports the underscore form
      // taken from the resources.
      id = R.id.about_backend;
      TextView aboutBackend = ViewBindings.findChildViewById(rootView, id);
      if (aboutBackend == null) {
        break missingId;
      }

      id = R.id.about_clear_ccts;
      Button aboutClearCcts = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearCcts == null) {
        break missingId;
      }

      id = R.id.about_clear_cities;
      Button aboutClearCities = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearCities == null) {
        break missingId;
      }

      id = R.id.about_clear_licenseplates;
      Button aboutClearLicenseplates = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearLicenseplates == null) {
        break missingId;
      }

      id = R.id.about_clear_tickets;
      Button aboutClearTickets = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearTickets == null) {
        break missingId;
      }

      // For example, if every view up to about_clear_tickets is found but about_clear_userinfo is
      // absent, the block is left with id equal to R.id.about_clear_userinfo, and the IDs after it
      // are never checked.
      id = R.id.about_clear_userinfo;
      Button aboutClearUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearUserinfo == null) {
        break missingId;
      }

      id = R.id.about_clear_zones;
      Button aboutClearZones = ViewBindings.findChildViewById(rootView, id);
      if (aboutClearZones == null) {
        break missingId;
      }

      id = R.id.about_corrupt_auth;
      Button aboutCorruptAuth = ViewBindings.findChildViewById(rootView, id);
      if (aboutCorruptAuth == null) {
        break missingId;
      }

      id = R.id.about_create_random_tickets;
      Button aboutCreateRandomTickets = ViewBindings.findChildViewById(rootView, id);
      if (aboutCreateRandomTickets == null) {
        break missingId;
      }

      id = R.id.about_delete_city;
      Button aboutDeleteCity = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeleteCity == null) {
        break missingId;
      }

      id = R.id.about_disable_city_bregenz;
      ToggleButton aboutDisableCityBregenz = ViewBindings.findChildViewById(rootView, id);
      if (aboutDisableCityBregenz == null) {
        break missingId;
      }

      id = R.id.about_modify_ticket;
      Button aboutModifyTicket = ViewBindings.findChildViewById(rootView, id);
      if (aboutModifyTicket == null) {
        break missingId;
      }

      id = R.id.about_show_gcm_info;
      Button aboutShowGcmInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutShowGcmInfo == null) {
        break missingId;
      }

      id = R.id.about_toggle_premiumpackage;
      ToggleButton aboutTogglePremiumpackage = ViewBindings.findChildViewById(rootView, id);
      if (aboutTogglePremiumpackage == null) {
        break missingId;
      }

      id = R.id.about_toggle_subscriptionfeefreepackage;
      ToggleButton aboutToggleSubscriptionfeefreepackage = ViewBindings.findChildViewById(rootView, id);
      if (aboutToggleSubscriptionfeefreepackage == null) {
        break missingId;
      }

      // activityRoot is looked up last, so a tree missing only this view still runs all fifteen
      // earlier lookups before failing.
      id = R.id.activity_root;
      LinearLayout activityRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityRoot == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView runs only after all sixteen lookups succeed, and a root
      // of another type fails here with ClassCastException.
      return new ActivityDebugsettingsBinding((ScrollView) rootView, aboutBackend, aboutClearCcts,
          aboutClearCities, aboutClearLicenseplates, aboutClearTickets, aboutClearUserinfo,
          aboutClearZones, aboutCorruptAuth, aboutCreateRandomTickets, aboutDeleteCity,
          aboutDisableCityBregenz, aboutModifyTicket, aboutShowGcmInfo, aboutTogglePremiumpackage,
          aboutToggleSubscriptionfeefreepackage, activityRoot);
    }
    // Turns the numeric ID left over from the failed lookup into its resource name; an ID unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
