/*
 * Gives typed access to the views of the fragment_settings layout, so callers need no findViewById
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind looks up every view id in
 * a fixed order under the root. The private constructor is reached only after each lookup
 * succeeded, so every public field of a returned instance is non-null and never changes. A view
 * absent from the layout makes bind throw instead of returning a partly filled binding.
 */
package at.galvevio.android.libhandyparken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.galvevio.android.libhandyparken.R;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; instances come
 * only from bind, because the constructor is private.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root view that bind received, cast there to ConstraintLayout; a root that is a ViewGroup
   * of another type fails at that cast with a ClassCastException before this field is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from bind's lookups, and each
   * matches the R.id entry with the same name in snake case, for example autolocationTestingButton
   * from R.id.autolocation_testing_button.
   */
  @NonNull
  public final Button autolocationTestingButton;

  @NonNull
  public final EditText autolocationTestingLatitude;

  @NonNull
  public final EditText autolocationTestingLongitude;

  @NonNull
  public final Button enviornmentTestingButton;

  @NonNull
  public final EditText environmentTestingEndpoinEdittext;

  @NonNull
  public final Spinner environmentTestingEndpointSpinner;

  @NonNull
  public final Button ratingCountButton;

  @NonNull
  public final Button ratingResetButton;

  @NonNull
  public final Button ratingTestingButton;

  @NonNull
  public final SeekBar scValueTopupamountSeekbar;

  @NonNull
  public final TextView settingsAnalyticsInfo;

  @NonNull
  public final Switch settingsAnalyticsToggle;

  @NonNull
  public final Switch settingsAutomaticRecharge;

  @NonNull
  public final Button settingsBtnPickRingtone;

  @NonNull
  public final TextView settingsBtnPickRingtoneLabel2;

  @NonNull
  public final Button settingsBtnSuperSettings;

  @NonNull
  public final LinearLayout settingsFrameLicenseplateSelectionMode;

  @NonNull
  public final Switch settingsLicenseplateSelectionModeToggler;

  @NonNull
  public final TextView settingsPermissionInfo;

  @NonNull
  public final ScrollView settingsScrollview;

  @NonNull
  public final EditText settingsSelfcareBookinglabelLicenseplateBusinessData;

  @NonNull
  public final TextView settingsSelfcareBookinglabelLicenseplateBusinessTitle;

  @NonNull
  public final EditText settingsSelfcareBookinglabelLicenseplatePrivateData;

  @NonNull
  public final TextView settingsSelfcareBookinglabelLicenseplatePrivateTitle;

  @NonNull
  public final ProgressBar settingsSelfcareLoading;

  @NonNull
  public final TextView settingsSelfcareLoadingError;

  @NonNull
  public final TextView settingsSelfcareTopupCreditHoursData;

  @NonNull
  public final TextView settingsSelfcareTopupCreditHoursLabel;

  @NonNull
  public final TextView settingsSelfcareTopupCreditHoursMax;

  @NonNull
  public final TextView settingsSelfcareTopupCreditHoursMin;

  @NonNull
  public final TextView settingsSelfcareTopupCreditSubtextLabel;

  @NonNull
  public final Switch settingsSwSound;

  @NonNull
  public final Switch settingsSwVibrations;

  @NonNull
  public final LinearLayout settingsTestingSection;

  @NonNull
  public final TabItem tabLocal;

  @NonNull
  public final TabItem tabRemote;

  @NonNull
  public final TabLayout tlFirebaseConfig;

  @NonNull
  public final TextView tvFirebaseLocalValue;

  @NonNull
  public final TextView tvFirebaseRemoteHeader;

  @NonNull
  public final TextView tvFirebaseRemoteValue;

  /**
   * Private, and called only from bind with arguments in the same order as the fields. Many
   * neighbouring parameters share a type, such as the runs of TextViews, so if the order drifted
   * between this list and the call in bind, views would be swapped without any compile error. A
   * new view therefore needs a field, a parameter, an assignment and a lookup, all kept in the
   * same order.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button autolocationTestingButton, @NonNull EditText autolocationTestingLatitude,
      @NonNull EditText autolocationTestingLongitude, @NonNull Button enviornmentTestingButton,
      @NonNull EditText environmentTestingEndpoinEdittext,
      @NonNull Spinner environmentTestingEndpointSpinner, @NonNull Button ratingCountButton,
      @NonNull Button ratingResetButton, @NonNull Button ratingTestingButton,
      @NonNull SeekBar scValueTopupamountSeekbar, @NonNull TextView settingsAnalyticsInfo,
      @NonNull Switch settingsAnalyticsToggle, @NonNull Switch settingsAutomaticRecharge,
      @NonNull Button settingsBtnPickRingtone, @NonNull TextView settingsBtnPickRingtoneLabel2,
      @NonNull Button settingsBtnSuperSettings,
      @NonNull LinearLayout settingsFrameLicenseplateSelectionMode,
      @NonNull Switch settingsLicenseplateSelectionModeToggler,
      @NonNull TextView settingsPermissionInfo, @NonNull ScrollView settingsScrollview,
      @NonNull EditText settingsSelfcareBookinglabelLicenseplateBusinessData,
      @NonNull TextView settingsSelfcareBookinglabelLicenseplateBusinessTitle,
      @NonNull EditText settingsSelfcareBookinglabelLicenseplatePrivateData,
      @NonNull TextView settingsSelfcareBookinglabelLicenseplatePrivateTitle,
      @NonNull ProgressBar settingsSelfcareLoading, @NonNull TextView settingsSelfcareLoadingError,
      @NonNull TextView settingsSelfcareTopupCreditHoursData,
      @NonNull TextView settingsSelfcareTopupCreditHoursLabel,
      @NonNull TextView settingsSelfcareTopupCreditHoursMax,
      @NonNull TextView settingsSelfcareTopupCreditHoursMin,
      @NonNull TextView settingsSelfcareTopupCreditSubtextLabel, @NonNull Switch settingsSwSound,
      @NonNull Switch settingsSwVibrations, @NonNull LinearLayout settingsTestingSection,
      @NonNull TabItem tabLocal, @NonNull TabItem tabRemote, @NonNull TabLayout tlFirebaseConfig,
      @NonNull TextView tvFirebaseLocalValue, @NonNull TextView tvFirebaseRemoteHeader,
      @NonNull TextView tvFirebaseRemoteValue) {
    // There are no null checks here because bind has already stopped at any missing view before
    // calling this constructor.
    this.rootView = rootView;
    this.autolocationTestingButton = autolocationTestingButton;
    this.autolocationTestingLatitude = autolocationTestingLatitude;
    this.autolocationTestingLongitude = autolocationTestingLongitude;
    this.enviornmentTestingButton = enviornmentTestingButton;
    this.environmentTestingEndpoinEdittext = environmentTestingEndpoinEdittext;
    this.environmentTestingEndpointSpinner = environmentTestingEndpointSpinner;
    this.ratingCountButton = ratingCountButton;
    this.ratingResetButton = ratingResetButton;
    this.ratingTestingButton = ratingTestingButton;
    this.scValueTopupamountSeekbar = scValueTopupamountSeekbar;
    this.settingsAnalyticsInfo = settingsAnalyticsInfo;
    this.settingsAnalyticsToggle = settingsAnalyticsToggle;
    this.settingsAutomaticRecharge = settingsAutomaticRecharge;
    this.settingsBtnPickRingtone = settingsBtnPickRingtone;
    this.settingsBtnPickRingtoneLabel2 = settingsBtnPickRingtoneLabel2;
    this.settingsBtnSuperSettings = settingsBtnSuperSettings;
    this.settingsFrameLicenseplateSelectionMode = settingsFrameLicenseplateSelectionMode;
    this.settingsLicenseplateSelectionModeToggler = settingsLicenseplateSelectionModeToggler;
    this.settingsPermissionInfo = settingsPermissionInfo;
    this.settingsScrollview = settingsScrollview;
    this.settingsSelfcareBookinglabelLicenseplateBusinessData = settingsSelfcareBookinglabelLicenseplateBusinessData;
    this.settingsSelfcareBookinglabelLicenseplateBusinessTitle = settingsSelfcareBookinglabelLicenseplateBusinessTitle;
    this.settingsSelfcareBookinglabelLicenseplatePrivateData = settingsSelfcareBookinglabelLicenseplatePrivateData;
    this.settingsSelfcareBookinglabelLicenseplatePrivateTitle = settingsSelfcareBookinglabelLicenseplatePrivateTitle;
    this.settingsSelfcareLoading = settingsSelfcareLoading;
    this.settingsSelfcareLoadingError = settingsSelfcareLoadingError;
    this.settingsSelfcareTopupCreditHoursData = settingsSelfcareTopupCreditHoursData;
    this.settingsSelfcareTopupCreditHoursLabel = settingsSelfcareTopupCreditHoursLabel;
    this.settingsSelfcareTopupCreditHoursMax = settingsSelfcareTopupCreditHoursMax;
    this.settingsSelfcareTopupCreditHoursMin = settingsSelfcareTopupCreditHoursMin;
    this.settingsSelfcareTopupCreditSubtextLabel = settingsSelfcareTopupCreditSubtextLabel;
    this.settingsSwSound = settingsSwSound;
    this.settingsSwVibrations = settingsSwVibrations;
    this.settingsTestingSection = settingsTestingSection;
    this.tabLocal = tabLocal;
    this.tabRemote = tabRemote;
    this.tlFirebaseConfig = tlFirebaseConfig;
    this.tvFirebaseLocalValue = tvFirebaseLocalValue;
    this.tvFirebaseRemoteHeader = tvFirebaseRemoteHeader;
    this.tvFirebaseRemoteValue = tvFirebaseRemoteValue;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no LayoutParams from a
   * parent, and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false is the only combination that avoids the addView call
    // in the three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true its addView is called.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, while a
    // non-null parent still supplies the root's LayoutParams; attaching is then done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // addView appends the root as parent's last child.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the expected ids and whose own type is
   * ConstraintLayout. The lookups search the descendants of rootView, not rootView itself.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below with its id.
    int id;
    // Reporting stops at the first gap: if both the latitude and longitude fields are missing,
    // only autolocation_testing_latitude is named, since its check runs first.
    missingId: {
      // id is assigned before each lookup rather than after it, which is what leaves the failing
      // id in place when the break fires.
      id = R.id.autolocation_testing_button;
      Button autolocationTestingButton = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null both when no descendant has the id and when rootView is not
      // a ViewGroup, so a plain View root ends here, with this first id in the message.
      if (autolocationTestingButton == null) {
        break missingId;
      }

      id = R.id.autolocation_testing_latitude;
      EditText autolocationTestingLatitude = ViewBindings.findChildViewById(rootView, id);
      if (autolocationTestingLatitude == null) {
        break missingId;
      }

      id = R.id.autolocation_testing_longitude;
      EditText autolocationTestingLongitude = ViewBindings.findChildViewById(rootView, id);
      if (autolocationTestingLongitude == null) {
        break missingId;
      }

      id = R.id.enviornment_testing_button;
      Button enviornmentTestingButton = ViewBindings.findChildViewById(rootView, id);
      if (enviornmentTestingButton == null) {
        break missingId;
      }

      id = R.id.environment_testing_endpoin_edittext;
      EditText environmentTestingEndpoinEdittext = ViewBindings.findChildViewById(rootView, id);
      if (environmentTestingEndpoinEdittext == null) {
        break missingId;
      }

      id = R.id.environment_testing_endpoint_spinner;
      Spinner environmentTestingEndpointSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentTestingEndpointSpinner == null) {
        break missingId;
      }

      id = R.id.rating_count_button;
      Button ratingCountButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingCountButton == null) {
        break missingId;
      }

      id = R.id.rating_reset_button;
      Button ratingResetButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingResetButton == null) {
        break missingId;
      }

      id = R.id.rating_testing_button;
      Button ratingTestingButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingTestingButton == null) {
        break missingId;
      }

      // The generic result is cast to the local's declared type on assignment; a view that has
      // this id but a different class fails with a ClassCastException here instead of taking the
      // missing-view path.
      id = R.id.sc_value_topupamount_seekbar;
      SeekBar scValueTopupamountSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (scValueTopupamountSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_analytics_info;
      TextView settingsAnalyticsInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnalyticsInfo == null) {
        break missingId;
      }

      id = R.id.settings_analytics_toggle;
      Switch settingsAnalyticsToggle = ViewBindings.findChildViewById(rootView, id);
      if (settingsAnalyticsToggle == null) {
        break missingId;
      }

      id = R.id.settings_automatic_recharge;
      Switch settingsAutomaticRecharge = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutomaticRecharge == null) {
        break missingId;
      }

      id = R.id.settings_btn_pick_ringtone;
      Button settingsBtnPickRingtone = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnPickRingtone == null) {
        break missingId;
      }

      id = R.id.settings_btn_pick_ringtone_label2;
      TextView settingsBtnPickRingtoneLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnPickRingtoneLabel2 == null) {
        break missingId;
      }

      id = R.id.settings_btn_super_settings;
      Button settingsBtnSuperSettings = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnSuperSettings == null) {
        break missingId;
      }

      id = R.id.settings_frame_licenseplate_selection_mode;
      LinearLayout settingsFrameLicenseplateSelectionMode = ViewBindings.findChildViewById(rootView, id);
      if (settingsFrameLicenseplateSelectionMode == null) {
        break missingId;
      }

      id = R.id.settings_licenseplate_selection_mode_toggler;
      Switch settingsLicenseplateSelectionModeToggler = ViewBindings.findChildViewById(rootView, id);
      if (settingsLicenseplateSelectionModeToggler == null) {
        break missingId;
      }

      id = R.id.settings_permission_info;
      TextView settingsPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingsPermissionInfo == null) {
        break missingId;
      }

      // The ScrollView is matched like any other descendant, and the views nested inside it are
      // still found, because each child's own findViewById searches its whole subtree.
      id = R.id.settings_scrollview;
      ScrollView settingsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollview == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_bookinglabel_licenseplate_business_data;
      EditText settingsSelfcareBookinglabelLicenseplateBusinessData = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareBookinglabelLicenseplateBusinessData == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_bookinglabel_licenseplate_business_title;
      TextView settingsSelfcareBookinglabelLicenseplateBusinessTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareBookinglabelLicenseplateBusinessTitle == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_bookinglabel_licenseplate_private_data;
      EditText settingsSelfcareBookinglabelLicenseplatePrivateData = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareBookinglabelLicenseplatePrivateData == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_bookinglabel_licenseplate_private_title;
      TextView settingsSelfcareBookinglabelLicenseplatePrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareBookinglabelLicenseplatePrivateTitle == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_loading;
      ProgressBar settingsSelfcareLoading = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareLoading == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_loading_error;
      TextView settingsSelfcareLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareLoadingError == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_topup_credit_hours_data;
      TextView settingsSelfcareTopupCreditHoursData = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareTopupCreditHoursData == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_topup_credit_hours_label;
      TextView settingsSelfcareTopupCreditHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareTopupCreditHoursLabel == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_topup_credit_hours_max;
      TextView settingsSelfcareTopupCreditHoursMax = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareTopupCreditHoursMax == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_topup_credit_hours_min;
      TextView settingsSelfcareTopupCreditHoursMin = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareTopupCreditHoursMin == null) {
        break missingId;
      }

      id = R.id.settings_selfcare_topup_credit_subtext_label;
      TextView settingsSelfcareTopupCreditSubtextLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsSelfcareTopupCreditSubtextLabel == null) {
        break missingId;
      }

      id = R.id.settings_sw_sound;
      Switch settingsSwSound = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwSound == null) {
        break missingId;
      }

      id = R.id.settings_sw_vibrations;
      Switch settingsSwVibrations = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwVibrations == null) {
        break missingId;
      }

      // bind has no optional lookups, so even a section that callers may hide must be present in
      // the layout for binding to succeed.
      id = R.id.settings_testing_section;
      LinearLayout settingsTestingSection = ViewBindings.findChildViewById(rootView, id);
      if (settingsTestingSection == null) {
        break missingId;
      }

      id = R.id.tab_local;
      TabItem tabLocal = ViewBindings.findChildViewById(rootView, id);
      if (tabLocal == null) {
        break missingId;
      }

      id = R.id.tab_remote;
      TabItem tabRemote = ViewBindings.findChildViewById(rootView, id);
      if (tabRemote == null) {
        break missingId;
      }

      id = R.id.tl_firebase_config;
      TabLayout tlFirebaseConfig = ViewBindings.findChildViewById(rootView, id);
      if (tlFirebaseConfig == null) {
        break missingId;
      }

      id = R.id.tv_firebase_local_value;
      TextView tvFirebaseLocalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseLocalValue == null) {
        break missingId;
      }

      id = R.id.tv_firebase_remote_header;
      TextView tvFirebaseRemoteHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseRemoteHeader == null) {
        break missingId;
      }

      // This is the last of the forty lookups; reaching the return below means that every one of
      // them found its view.
      id = R.id.tv_firebase_remote_value;
      TextView tvFirebaseRemoteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFirebaseRemoteValue == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups. A root that is a ViewGroup but not a
      // ConstraintLayout therefore passes through every lookup first and then fails with a
      // ClassCastException, not with the missing-view error.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, autolocationTestingButton,
          autolocationTestingLatitude, autolocationTestingLongitude, enviornmentTestingButton,
          environmentTestingEndpoinEdittext, environmentTestingEndpointSpinner, ratingCountButton,
          ratingResetButton, ratingTestingButton, scValueTopupamountSeekbar, settingsAnalyticsInfo,
          settingsAnalyticsToggle, settingsAutomaticRecharge, settingsBtnPickRingtone,
          settingsBtnPickRingtoneLabel2, settingsBtnSuperSettings,
          settingsFrameLicenseplateSelectionMode, settingsLicenseplateSelectionModeToggler,
          settingsPermissionInfo, settingsScrollview, settingsSelfcareBookinglabelLicenseplateBusinessData,
          settingsSelfcareBookinglabelLicenseplateBusinessTitle,
          settingsSelfcareBookinglabelLicenseplatePrivateData,
          settingsSelfcareBookinglabelLicenseplatePrivateTitle, settingsSelfcareLoading,
          settingsSelfcareLoadingError, settingsSelfcareTopupCreditHoursData,
          settingsSelfcareTopupCreditHoursLabel, settingsSelfcareTopupCreditHoursMax,
          settingsSelfcareTopupCreditHoursMin, settingsSelfcareTopupCreditSubtextLabel,
          settingsSwSound, settingsSwVibrations, settingsTestingSection, tabLocal, tabRemote,
          tlFirebaseConfig, tvFirebaseLocalValue, tvFirebaseRemoteHeader, tvFirebaseRemoteValue);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message reads like "Missing required view with ID:
    // <package>:id/autolocation_testing_latitude".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
