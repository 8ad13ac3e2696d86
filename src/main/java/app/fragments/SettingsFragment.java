/*
 * Runs the settings screen, which combines local notification and analytics preferences with
 * account ("self care") data that SelfCareService loads from and saves to the backend. onResume
 * registers statusReceiver for local broadcasts, starts a load when none has run or the last one
 * failed, and refreshLoadingState switches between progress, error and content views according to
 * the shared serviceState field. A "LoadSelfCare" broadcast stores the response, and
 * displaySelfCare fills the license plate fields and the top-up slider. onPause unregisters the
 * receiver and queues a save that is built from the stored response plus the edited fields. A
 * testing section (simulated location, backend environment, rating dialog and remote config dump)
 * stays visible only for test users.
 */
package app.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.GA;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.activities.InitActivity;
import at.galvevio.android.libhandyparken.activities.SuperSettingsActivity;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.LicensePlate;
import at.galvevio.android.libhandyparken.entities.SelfCare;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.service.net.IntentServiceState;
import at.galvevio.android.libhandyparken.service.net.SelfCareService;
import at.galvevio.android.libhandyparken.service.net.response.SelfCareResponse;
import at.galvevio.android.libhandyparken.utils.AppRating;
import at.galvevio.android.libhandyparken.utils.DateTimeUtils;
import at.galvevio.android.libhandyparken.utils.LogoutHardTask;
import at.galvevio.android.libhandyparken.utils.NotificationChannelHelper;
import at.galvevio.android.libhandyparken.utils.PermissionManager;
import app.database.TicketDatabase;
import at.galvevio.android.libhandyparken.formatter.LicensePlateValidation;
import app.prefs.AppPreferences;
import at.galvevio.android.libhandyparken.R;
import app.res.StringIds;
import app.res.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Handles two kinds of events itself. Clicks come from the ringtone button and the retry view.
 * Checked changes come from the sound, vibration, license plate mode and auto recharge switches,
 * and onCheckedChanged tells them apart by comparing view identity.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    protected static final String LOG_TAG = "n";
    /**
     * Request code passed to the host's startForResult and matched again in onActivityResult.
     */
    private static final int RING_TONE_PICKER = 391;
    private SharedPreferences preferences;
    /**
     * Set to false while onResume sets switch states from stored settings, then to true, so
     * onCheckedChanged ignores those programmatic changes. It is static, so every instance shares
     * it.
     */
    private static boolean updatingSwitches = false;
    private AppPreferences settings;
    private Switch analyticsSwitch;

    private Button ringtoneButton;

    /**
     * Shows the fetched remote config values. localConfigTextt shows the bundled defaults, and the
     * tabs swap between the two.
     */
    private TextView configTextt;
    private TabLayout tabs;
    private TextView localConfigTextt;

    private Switch soundSwitch, vibrationSwitch;
    private LinearLayout testingSection;
    private EditText businessLicensePlateInput;
    private EditText privateLicensePlateInput;
    private TextView permissionInfoText;
    private AlertDialog permissionDialog;
    private LibHandyParkenApp app;
    private LinearLayout licensePlateModeFrame;
    private Switch licensePlateModeSwitch;

    //region UI variables belonging to the self care data
    private View retryView;
    private ScrollView settingsScrollView;
    private TextView selfCareErrorText;
    private ProgressBar selfCareProgress;
    private Switch autoRechargeSwitch;
    private TextView reloadHoursText;
    private TextView reloadHoursLabel;
    private TextView reloadMinText;
    private TextView reloadMaxText;
    private TextView reloadSubtextLabel;
    private TextView businessTitleText;
    private SeekBar topupSeekBar;
    //endregion
    protected UserInfo userInfo;
    protected TicketDatabase database;
    /**
     * Holds only the enabled cities. It stays null if loading in onCreate throws.
     */
    protected List cities;
    protected UserInfo.ModeState modeState;
    /**
     * Starts as NOT_STARTED, so the first loadSelfCare call enqueues a load.
     */
    protected IntentServiceState serviceState = IntentServiceState.NOT_STARTED;


    /**
     * Stays null until a "LoadSelfCare" broadcast arrives. While it is null, buildSelfCare returns
     * null and onPause sends no save.
     */
    protected SelfCareResponse selfCareResponse;
    /**
     * Stays 0 until displaySelfCare sets it from the loaded data. buildPrivateData sends back
     * whatever value it holds.
     */
    private long privateCityId = 0;

    private long businessCityId = 0;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RING_TONE_PICKER:
                if (resultCode == Activity.RESULT_OK) {
                    final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    settings.setCustomRingtone(uri);
                    recreateNotificationChannel();
                }
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (LibHandyParkenApp) getActivity().getApplication();
        settings = app.getSettings();
        database = app.getDatabase();
        database.open();

        userInfo = database.getUserInfo();

        modeState = UserInfo.getAvailableModes(userInfo);

        try {
            LibHandyParkenApp theApp = (LibHandyParkenApp) getActivity().getApplication();
            // Passes the test-user flag so test users receive the test city list.
            List citiesList = database.getCities(theApp != null && theApp.getFeatureManager().isTestUser());
            cities = new ArrayList<>();
            for (City city : (List<City>) citiesList) {
                if (city.isEnabled())
                    cities.add(city);
            }
        } catch (EntityException e) {
            // loading errors are ignored
        } catch (JSONException e) {
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        //region Firebase Test
        final FirebaseRemoteConfig firebaseRemoteConfig = app.getRemoteConfig();

        // Only the key set of this map is used. Each value is read again as a string through
        // getString.
        final Map<String, ?> firebaseRemoteConfigMap = firebaseRemoteConfig.getAll();

        final FirebaseRemoteConfigInfo lastFetchInfo = firebaseRemoteConfig.getInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastFetchDate = sdf.format(lastFetchInfo.getFetchTimeMillis());

        StringBuilder remoteConfigStringBuilder = new StringBuilder();

        for (String key : firebaseRemoteConfigMap.keySet()) {
            // Each key/value pair becomes one HTML paragraph with the key in bold, rendered later
            // by Html.fromHtml.
            remoteConfigStringBuilder.append("<p><b>" + key + "</b>" + " : " + firebaseRemoteConfig.getString(key) + "</p>");
        }

        // Reads the default values bundled in the app's remote_config_defaults XML resource, so
        // they can be compared with the fetched ones.
        Map<String, String> localConfig = DefaultsXmlParser.getDefaultsFromXml(getActivity(), R.xml.remote_config_defaults);

        StringBuilder localConfigStringBuilder = new StringBuilder();

        for (Map.Entry<String, String> cfgEntry : localConfig.entrySet()) {
            localConfigStringBuilder.append("<p><b>" + cfgEntry.getKey() + "</b>" + " : " + cfgEntry.getValue() + "</p>");
        }



        tabs = view.findViewById(ViewIds.tl_firebase_config);
        localConfigTextt = view.findViewById(ViewIds.tv_firebase_local_value);
        localConfigTextt.setText(Html.fromHtml("<b>Lokale Default Values:</b> \n" + localConfigStringBuilder, Html.FROM_HTML_MODE_COMPACT));
        // Starts hidden because tab 0, the remote values, is shown first.
        localConfigTextt.setVisibility(View.GONE);

        configTextt = view.findViewById(ViewIds.tv_firebase_remote_value);
        configTextt.setText(Html.fromHtml("<b>Letzter Abruf: " + lastFetchDate + "</b>\n" +
                remoteConfigStringBuilder, Html.FROM_HTML_MODE_COMPACT));

        // Tab position 0 shows the fetched values and position 1 shows the local defaults. Other
        // positions change nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabs.getSelectedTabPosition() == 0) {
                    configTextt.setVisibility(View.VISIBLE);
                    localConfigTextt.setVisibility(View.GONE);
                } else if (tabs.getSelectedTabPosition() == 1) {
                    configTextt.setVisibility(View.GONE);
                    localConfigTextt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        //endregion

        ringtoneButton = (Button) view.findViewById(ViewIds.settings_btn_pick_ringtone);
        // The fragment's onClick receives this click and sends it to pickRingtone.
        ringtoneButton.setOnClickListener(this);

        soundSwitch = (Switch) view.findViewById(ViewIds.settings_sw_sound);
        vibrationSwitch = (Switch) view.findViewById(ViewIds.settings_sw_vibrations);
        analyticsSwitch = (Switch) view.findViewById(ViewIds.settings_analytics_toggle);
        testingSection = (LinearLayout) view.findViewById(ViewIds.settings_testing_section);

        // Both switches go through onCheckedChanged, so the updatingSwitches guard applies to
        // them.
        soundSwitch.setOnCheckedChangeListener(this);
        vibrationSwitch.setOnCheckedChangeListener(this);

        view.findViewById(ViewIds.settings_btn_super_settings).setOnClickListener(v -> openSuperSettings(v));

        //analytics text link
        TextView analyticsInfo = view.findViewById(ViewIds.settings_analytics_info);
        SpannableString spannable = new SpannableString(analyticsInfo.getText());
        // Colors and underlines the text from a fixed character offset to its end. setSpan throws
        // if that offset is beyond the text length, so the string resource must stay at least that
        // long.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.corporate)),
                273,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(),
                273,
                analyticsInfo.getText().length(),
                0);
        analyticsInfo.setText(spannable);

        analyticsInfo.setOnClickListener(v -> openGdprPage(v));

        // Analytics has its own lambda rather than onCheckedChanged, so updatingSwitches does not
        // suppress it. Setting the switch in onResume therefore also writes the setting and the
        // opt-out.
        analyticsSwitch.setOnCheckedChangeListener((c, v) -> onAnalyticsToggled(c, v));

        setupAutoLocationTesting(view);
        setupEnvironmentTesting(view);
        setupRatingButtons(view);

        licensePlateModeFrame = view.findViewById(ViewIds.settings_frame_licenseplate_selection_mode);
        licensePlateModeSwitch = view.findViewById(ViewIds.settings_licenseplate_selection_mode_toggler);
        // The listener is attached only when the feature is on. onResume still sets and enables
        // this switch in both cases.
        if (app.getFeatureManager().isAdvancedLicensePlateSelectionModeEnabled()) {
            licensePlateModeSwitch.setOnCheckedChangeListener(this);
            licensePlateModeFrame.setVisibility(View.VISIBLE);
        } else {
            licensePlateModeFrame.setVisibility(View.GONE);
        }

        // Must run before the next statements, which use autoRechargeSwitch and the loading views
        // that bindViews looks up.
        bindViews(view);
        autoRechargeSwitch.setOnCheckedChangeListener(SettingsFragment.this);

        // On first creation the state is NOT_STARTED, which matches no branch, so the views keep
        // their layout visibility until onResume's loadSelfCare sets LOADING.
        refreshLoadingState();

        // isFlagEnabled returns false for every flag, so only the test-user check decides whether
        // the testing section stays visible.
        if (!app.getFeatureManager().isTestUser() && !isFlagEnabled("DEBUG")) {
            testingSection.setVisibility(View.GONE);
        }

        permissionInfoText = view.findViewById(ViewIds.settings_permission_info);
        setupPermissionLink(permissionInfoText);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Displays the information freshly loaded on the self care screen.
     *
     * @param selfCareResponse - the container of the information received from the backend.
     */
    public void displaySelfCare(final SelfCareResponse selfCareResponse) {

        this.selfCareResponse = selfCareResponse;
        SelfCare parkingDetails = this.selfCareResponse.selfCare;
        // A response without self-care data shows an error toast and closes the hosting activity
        // instead of drawing an empty form.
        if (parkingDetails == null) {
            Toast.makeText(getActivity(), StringIds.scd_loading_error, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        // The receiver sets SUCCESS before calling this method, so this call hides the progress
        // and error views and shows the scroll view.
        refreshLoadingState();

        // The name notwithstanding, automaticRecharge is true when business data is present, and
        // it controls the business section below.
        boolean privateData = this.selfCareResponse.selfCare.getPrivateData() != null;
        boolean automaticRecharge = this.selfCareResponse.selfCare.getBusinessData() != null;

        // Private Data
        if (privateData) {
            final SelfCare.PrivateData privater = this.selfCareResponse.selfCare.getPrivateData();

            // we check for the city which belongs to the current PrivateData.
            privateCityId = privater.getCityId();
            try {
                // If the lookup throws, including when it returns null, privateCityId keeps the
                // city id of the loaded data, and that value is what gets saved.
                City city = this.database.getCity(privater.getCityId(), this.app != null && this.app.getFeatureManager().isTestUser());
                privateCityId = city.getId();
            } catch (EntityException e) {
                Log.e(LOG_TAG, "error loading city with the id " + privater.getCityId(), e);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "error loading city with the id " + privater.getCityId(), e);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Loading the city failed for " + privater.getCityId());
            }

            // A plate that is empty after normalization and trimming, or one of 3 to 12
            // characters, clears the error. For example, a normalized "AB" has length 2 and gets
            // the validation error.
            privateLicensePlateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String licensePlate = LicensePlate.normalizeLicensePlate(s.toString());
                    int licensePlateLength = licensePlate.length();

                    if (!licensePlate.trim().equals("") && (licensePlateLength < 3 || licensePlateLength > 12)) {
                        privateLicensePlateInput.setError(getString(StringIds.scf_licenseplate_validationerror));
                    } else {
                        privateLicensePlateInput.setError(null);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            // Set after the watcher is attached, so the loaded plate is validated immediately.
            privateLicensePlateInput.setText(orEmpty(privater.getLicensePlate()));
            // Integer division rounds down to whole hours, e.g. 150 minutes give 2 hours.
            final int autoReloadHours = privater.getAutoReloadMinutes() / 60;
            // Slider progress is offset by 10, so progress 0 stands for 10 hours and progress 5
            // for 15 hours.
            topupSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { //setup top up slider in settings
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //converts progress value to auto reload hours
                    showReloadHours(progress + 10);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Reverses that offset. For example, 900 minutes give 15 hours and therefore progress
            // 5.
            topupSeekBar.setProgress(autoReloadHours - 10);
            // Called directly because SeekBar only calls onProgressChanged when the progress value
            // actually changes.
            showReloadHours(autoReloadHours);

            reloadHoursText.setEnabled(autoRechargeSwitch.isChecked());

            // Kept in a field so buildPrivateData can send the loaded value back unchanged. No
            // control in this screen edits it.
            smsNotificationEnabled = privater.isSmsNotificationEnabled();
            // This runs after onResume, so updatingSwitches is true. If the checked state changes,
            // onCheckedChanged also restyles the top-up views and swaps the subtext.
            autoRechargeSwitch.setChecked(privater.isAutoReloadEnabled());
            // Writes the same hours value that showReloadHours already set.
            reloadHoursText.setText(getString(
                    StringIds.scd_reload_hours,
                    privater.getAutoReloadMinutes() / 60)
            );
            //sets the color of the auto_reload entries based on the switch state in the self care.
            int color = getResources().getColor(R.color.text_active);
            int colorTransparent = getResources().getColor(R.color.text_inactive);
            reloadHoursText.setTextColor(privater.isAutoReloadEnabled() ? color : colorTransparent);
            reloadHoursLabel.setTextColor(privater.isAutoReloadEnabled() ? color : colorTransparent);
            reloadSubtextLabel.setTextColor(privater.isAutoReloadEnabled() ? color : colorTransparent);
            reloadMinText.setTextColor(privater.isAutoReloadEnabled() ? color : colorTransparent);
            reloadMaxText.setTextColor(!privater.isAutoReloadEnabled() ? colorTransparent : color);
            topupSeekBar.setEnabled(privater.isAutoReloadEnabled());
        }

        // Business Data
        if (automaticRecharge) {
            // The business plate field and its title are shown only when business data exists.
            // Otherwise both are hidden in the else branch.
            businessLicensePlateInput.setVisibility(View.VISIBLE);
            businessTitleText.setVisibility(View.VISIBLE);

            final SelfCare.BusinessData businessData = this.selfCareResponse.selfCare.getBusinessData();
            // This is always true here, because automaticRecharge already required non-null
            // business data.
            if (businessData != null) {
                // The loaded id is taken first, so it is what gets saved if the city lookup below
                // fails.
                this.businessCityId = businessData.getCityId();
                try {
                    // If the city is null or the lookup fails, businessCityId keeps the city id of
                    // the loaded data.
                    City city = this.database.getCity(businessData.getCityId(), this.app != null && this.app.getFeatureManager().isTestUser());
                    if (city != null) {
                        city.getName();
                        this.businessCityId = city.getId();
                    } else {
                        "Loaded city is null! ".concat(Long.toString(businessData.getCityId()));
                    }
                } catch (EntityException e) {
                    Log.e(LOG_TAG, "error loading city with the id " + businessData.getCityId(), e);
                    getString(StringIds.scd_missing_value);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "error loading city with the id " + businessData.getCityId(), e);
                    getString(StringIds.scd_missing_value);
                }
            }

            // Applies the same 3 to 12 character rule as the private plate field, with empty input
            // allowed.
            businessLicensePlateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String licensePlate = LicensePlate.normalizeLicensePlate(s.toString());
                    int licensePlateLength = licensePlate.length();

                    if (!licensePlate.trim().equals("") && (licensePlateLength < 3 || licensePlateLength > 12)) {
                        businessLicensePlateInput.setError(getString(StringIds.scf_licenseplate_validationerror));
                    } else {
                        businessLicensePlateInput.setError(null);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            if (businessData != null)
                businessLicensePlateInput.setText(orEmpty(businessData.getLicensePlate()));
            else
                businessLicensePlateInput.setText("-");
        } else {
            businessLicensePlateInput.setVisibility(View.GONE);
            businessTitleText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(statusReceiver);
        saveSelfCare();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatingSwitches = false;

        boolean soundEnabled = settings.isNotificationSoundEnabled();
        boolean vibrationEnabled = settings.isNotificationVibrationEnabled();
        boolean mode = settings.isAdvancedLicensePlateEnabled();

        soundSwitch.setChecked(soundEnabled);
        vibrationSwitch.setChecked(vibrationEnabled);
        licensePlateModeSwitch.setChecked(mode);
        analyticsSwitch.setChecked(settings.isAnalyticsEnabled());

        // From here on, checked changes made by the user are written back to the settings.
        updatingSwitches = true;

        // Clears any compound drawables and gives the button the "unlocked" content description.
        ringtoneButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        ringtoneButton.setContentDescription(getString(StringIds.settings_customringtone_lock_contentdescription_unlocked));
        licensePlateModeSwitch.setEnabled(true);

        // Register for events
        IntentFilter filter = new IntentFilter();
        filter.addAction("LoadSelfCare");
        filter.addAction("LoadSelfCareError");
        filter.addAction("PostLogoutHard");
        // Registered here and unregistered in onPause, so broadcasts arrive only between these two
        // calls.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(statusReceiver, filter);

        // Enqueues only when the state is NOT_STARTED or ERROR, so resuming after a successful
        // load does not reload.
        loadSelfCare();

        // Runs on every resume and replaces any dialog still showing from a previous resume.
        showPermissionDialog();
    }

    //region UI listeners
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switches set in onResume while the flag is false are not handled.
        if (!updatingSwitches) {
            return;
        }
        // Clears focus from the plate fields and hides the keyboard, so toggling a switch ends any
        // text editing.
        businessLicensePlateInput.clearFocus();
        privateLicensePlateInput.clearFocus();
        DateTimeUtils.hideKeyboard(getContext(), getView());
        // Sound and vibration changes create a new channel so the new settings take effect. The
        // mode switch is only stored. The auto recharge switch only restyles views here, because
        // its value is read from the switch when saving.
        if (buttonView == soundSwitch) {
            settings.setNotificationSoundEnabled(isChecked);
            recreateNotificationChannel();
        } else if (buttonView == vibrationSwitch) {
            settings.setNotificationVibrationEnabled(isChecked);
            recreateNotificationChannel();
        } else if (buttonView == licensePlateModeSwitch) {
            settings.setAdvancedLicensePlateEnabled(isChecked);
        } else if (buttonView == autoRechargeSwitch) {
            //updates the top up views when the automatic recharge switch is on/off
            int color = getResources().getColor(R.color.text_active);
            int colorTransparent = getResources().getColor(R.color.text_inactive);
            reloadHoursText.setTextColor((isChecked ? color : colorTransparent));
            reloadHoursLabel.setTextColor(isChecked ? color : colorTransparent);
            reloadSubtextLabel.setTextColor(isChecked ? color : colorTransparent);
            topupSeekBar.setEnabled(isChecked);
            // The subtext changes with the switch state, using the "switched" string when auto
            // recharge is on.
            reloadSubtextLabel.setText(isChecked ? StringIds.settings_selfcare_topup_credit_hours_subtext_switched
                    : StringIds.settings_selfcare_topup_credit_hours_subtext);
            reloadMinText.setTextColor(isChecked ? color : colorTransparent);
            reloadMaxText.setTextColor(!isChecked ? colorTransparent : color);
        }
    }
    //endregion

    private void openSuperSettings(View v) {
        // Opens the settings screen of SuperSettingsActivity.
        startActivity(new Intent(getContext(), SuperSettingsActivity.class));
    }

    private void openGdprPage(View v) {
        // Opens the privacy information page in whichever app handles ACTION_VIEW for web
        // addresses.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://parking.example/app/gdpr")));
    }

    private void onAnalyticsToggled(CompoundButton c, boolean checkedValue) {
        // Opt-out is the inverse of the switch, so turning the switch on re-enables Google
        // Analytics collection. The choice is also stored in settings.
        GoogleAnalytics.getInstance(getContext()).setAppOptOut(!checkedValue);
        settings.setAnalyticsActivated(checkedValue);
    }

    private void onResetRatingClick(View v) {
        // Resets the stored rating state through AppRating.
        AppRating.Companion.get(getContext()).resetRating();
    }

    private void onTestRatingClick(View v) {
        // Shows the rating dialog directly, whatever the counters say.
        AppRating.Companion.get(getContext()).showRatingDialog(getContext());
    }

    private void onCountRatingClick(View v) {
        // The count is incremented first, so the check that follows sees the new value.
        AppRating.Companion.get(getContext()).incrementRateCount();
        AppRating.Companion.get(getContext()).showRatingIfNeeded(getContext());
    }

    private void setupRatingButtons(View v) {
        // These three buttons are part of the testing section.
        Button resetBtn = v.findViewById(ViewIds.rating_reset_button);
        Button testBtn = v.findViewById(ViewIds.rating_testing_button);
        Button countBtn = v.findViewById(ViewIds.rating_count_button);

        resetBtn.setOnClickListener(view -> onResetRatingClick(view));
        testBtn.setOnClickListener(view -> onTestRatingClick(view));
        countBtn.setOnClickListener(view -> onCountRatingClick(view));
    }

    /**
     * The hosting activity must implement RingtonePickerHost, or the cast throws
     * ClassCastException. The current ringtone is passed along with the request code that
     * onActivityResult checks.
     */
    private void pickRingtone() {
        Uri existingUri = settings.getCustomRingtone();
        ((RingtonePickerHost) getActivity()).startForResult(existingUri, RING_TONE_PICKER);
    }

    /**
     * This launches the {@link SelfCareService} in order to save the self care data on the backend server.
     */
    private void saveSelfCare() {
        ((LibHandyParkenApp) getActivity().getApplication()).getAnalytics().sendEvent(GA.createEvent("Mein HANDY Parken", "Meine Daten speichern"), GA.TrackerName.LOCAL_TRACKER);

        // buildSelfCare returns null until a response is loaded, and in that case nothing is
        // queued.
        if (buildSelfCare() != null)
            SelfCareService.enqueueSave(getActivity(), buildSelfCare());
    }

    /**
     * Implemented by the hosting activity so this fragment can start the ringtone picker through
     * it.
     */
    public interface RingtonePickerHost {
        void startForResult(Uri existingUri, int requestCode);

    }

    /**
     * onCreateView uses this to decide whether the testing section is shown.
     */
    public static Boolean isFlagEnabled(String flag) {
        // every flag is reported as disabled
        return false;
    }

    /**
     * Turns null into an empty string before it is put into a text field.
     */
    private String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Copies the address and contact fields from the loaded business data and replaces only the
     * city id and the license plate from the input. Any exception, for example when no response or
     * no business data was loaded, is logged and null is returned.
     */
    public SelfCare.BusinessData buildBusinessData() {
        SelfCare.BusinessData result = null;
        try {
            result = new SelfCare.BusinessData(businessCityId,
                    businessLicensePlateInput.getText().toString(),
                    selfCareResponse.selfCare.getBusinessData().getStreet(),
                    selfCareResponse.selfCare.getBusinessData().getStreetNumber(),
                    selfCareResponse.selfCare.getBusinessData().getStairsNumber(),
                    selfCareResponse.selfCare.getBusinessData().getFloorNumber(),
                    selfCareResponse.selfCare.getBusinessData().getDoorNumber(),
                    selfCareResponse.selfCare.getBusinessData().getCity(),
                    selfCareResponse.selfCare.getBusinessData().getEmail(),
                    selfCareResponse.selfCare.getBusinessData().getPostCode());
        } catch (Exception e) {
            Log.e(LOG_TAG, "An error occured during the construction of the BusinessData object", e);
        }
        return result;
    }


    public SelfCare.PrivateData buildPrivateData() {
        SelfCare.PrivateData result = null;

        try {
            // Copies the loaded personal data. It substitutes the city id, the typed plate, the
            // stored SMS flag, the auto recharge switch and reload minutes taken from the slider.
            // For example, progress 5 gives (5 + 10) * 60 = 900 minutes. Any exception yields
            // null.
            result = new SelfCare.PrivateData(privateCityId,
                    privateLicensePlateInput.getText().toString(),
                    selfCareResponse.selfCare.getPrivateData().getGender(),
                    selfCareResponse.selfCare.getPrivateData().getFirstName(),
                    selfCareResponse.selfCare.getPrivateData().getLastName(),
                    selfCareResponse.selfCare.getPrivateData().getStreet(),
                    selfCareResponse.selfCare.getPrivateData().getStreetNumber(),
                    selfCareResponse.selfCare.getPrivateData().getStairsNumber(),
                    selfCareResponse.selfCare.getPrivateData().getFloorNumber(),
                    selfCareResponse.selfCare.getPrivateData().getDoorNumber(),
                    selfCareResponse.selfCare.getPrivateData().getAddressInfo(),
                    selfCareResponse.selfCare.getPrivateData().getCity(),
                    selfCareResponse.selfCare.getPrivateData().getEmail(),
                    selfCareResponse.selfCare.getPrivateData().getPostCode(),
                    selfCareResponse.selfCare.getPrivateData().isAdSMSAccepted(),
                    selfCareResponse.selfCare.getPrivateData().isAgbAccepted(),
                    smsNotificationEnabled,
                    autoRechargeSwitch.isChecked(),
                    (topupSeekBar.getProgress() + 10) * 60,
                    selfCareResponse.selfCare.getPrivateData().getUid());
        } catch (Exception e) {
            Log.e(LOG_TAG, "An error occured during the construction of the PrivateData object", e);
        }

        return result;
    }

    private SelfCare buildSelfCare() {
        SelfCare result = null;

        // Returns null until a response with self-care data exists, and saveSelfCare checks for
        // that.
        if (selfCareResponse != null && selfCareResponse.selfCare != null) {
            // With business data present, both parts are rebuilt from the inputs. Otherwise the
            // response's business data, which is null in this branch, is passed on.
            if (selfCareResponse.selfCare.getBusinessData() != null) {
                result = new SelfCare(
                        buildPrivateData(),
                        buildBusinessData()
                );
            } else {
                result = new SelfCare(
                        buildPrivateData(),
                        selfCareResponse.selfCare.getBusinessData()
                );
            }
        }

        return result;
    }


    /**
     * This launches the {@link SelfCareService} in order to load the self care data from the backend server.
     */
    private void loadSelfCare() {
        // LOADING and SUCCESS are skipped, so no duplicate request is started. After enqueuing,
        // the state becomes LOADING and the progress view is shown.
        if (serviceState.equals(IntentServiceState.ERROR) || serviceState.equals(IntentServiceState.NOT_STARTED)) {
            SelfCareService.enqueueLoad(getActivity());
            serviceState = IntentServiceState.LOADING;
            refreshLoadingState();
        }
    }

    /**
     * The loading state of the UI is handled here. It controls the visibility the elements.
     * The values depend on {@link #serviceState}
     */
    private void refreshLoadingState() {
        // NOT_STARTED matches no branch and leaves visibility unchanged.
        if (serviceState.equals(IntentServiceState.LOADING)) {
            selfCareErrorText.setVisibility(View.GONE);
            selfCareProgress.setVisibility(View.VISIBLE);
            settingsScrollView.setVisibility(View.GONE);
        } else if (serviceState.equals(IntentServiceState.SUCCESS)) {
            selfCareErrorText.setVisibility(View.GONE);
            selfCareProgress.setVisibility(View.GONE);
            settingsScrollView.setVisibility(View.VISIBLE);
        } else if (serviceState.equals(IntentServiceState.ERROR)) {
            // The retry click is registered only in the error state. onClick then calls
            // loadSelfCare, which accepts ERROR.
            retryView.setOnClickListener(this);

            selfCareErrorText.setVisibility(View.VISIBLE);
            selfCareProgress.setVisibility(View.GONE);
            settingsScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Distinguishes the two click sources by view identity.
        if (v == ringtoneButton) {
            pickRingtone();
        } else if (v == retryView) {
            loadSelfCare();
        }

    }

    //region Broadcast communication
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions registered in onResume reach this receiver.
            if (intent.getAction().equals("LoadSelfCare")) {

                // The state is set before displaySelfCare so that its refreshLoadingState call
                // shows the content.
                serviceState = IntentServiceState.SUCCESS;

                // The response is carried as a serializable extra under "load_data".
                displaySelfCare((SelfCareResponse) intent.getSerializableExtra("load_data"));
            } else if (intent.getAction().equals("LoadSelfCareError")) {
                serviceState = IntentServiceState.ERROR;

                // The service's message under "error_message" is shown in the error view before
                // that view is made visible.
                selfCareErrorText.setText(intent.getStringExtra("error_message"));

                refreshLoadingState();
            } else if (intent.getAction().equals("PostLogoutHard")) {
                // When the extra says the environment was reset, InitActivity starts in a cleared
                // task, so the app starts over.
                if (intent.getBooleanExtra("EnvironmentReset", false)) {
                    Intent restartIntent = new Intent(getActivity(), InitActivity.class);
                    restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(restartIntent);
                }
            }
        }
    };

    //endregion

    private boolean smsNotificationEnabled;


    /**
     * Shows the given amount of hours in {@link #reloadHoursText}.
     *
     * @param hours
     */
    private void showReloadHours(int hours) {
        // Fills the scd_reload_hours string with the given hours.
        reloadHoursText.setText(getString(StringIds.scd_reload_hours, hours));
    }

    /**
     * Stores a new notification channel id and creates the channel with the current settings.
     */
    private void recreateNotificationChannel() {
        // A timestamp suffix gives each call a new channel id. The id is stored under
        // PREFERENCE_CHANNEL_ID in the default preferences, and the channel is created from the
        // current settings.
        String channelId = "handyparken_notifications" + System.currentTimeMillis();
        preferences.edit().putString("PREFERENCE_CHANNEL_ID", channelId).apply();
        NotificationChannelHelper.createChannel((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE),
                app.getSettings(), channelId);
    }

    /**
     * Colors and underlines the link phrase inside the full text. indexOf returns -1 when the
     * phrase is missing, and setSpan then throws. The click listener covers the whole TextView and
     * opens the app's system settings.
     */
    private void setupPermissionLink(TextView textView) {

        String fullText = getString(StringIds.permission_settings_required_text);
        String linkText = getString(StringIds.permission_settings_link_text);
        SpannableString spannableString = new SpannableString(fullText);
        int start = fullText.indexOf(linkText);
        int end = start + linkText.length();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(PermissionManager.createAppSettingsIntent(getContext()));
            }
        });

        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.corporate)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupAutoLocationTesting(View parent) {
        // Reads both fields when tapped. If either fails to parse, for example when empty, the
        // simulated location is cleared instead. The activity is closed either way.
        parent.findViewById(ViewIds.autolocation_testing_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText latitudeEditText = parent.findViewById(ViewIds.autolocation_testing_latitude);
                EditText longitudeEditText = parent.findViewById(ViewIds.autolocation_testing_longitude);

                try {
                    double longitude = Double.parseDouble(longitudeEditText.getText().toString());
                    double latitude = Double.parseDouble(latitudeEditText.getText().toString());
                    Location loc = new Location("");
                    loc.setLatitude(latitude);
                    loc.setLongitude(longitude);
                    app.getFeatureManager().setSimulatedAutoLocation(loc);
                } catch (Exception e) {
                    app.getFeatureManager().setSimulatedAutoLocation(null);
                }

                getActivity().finish();
            }
        });
    }

    /**
     * Shows the stored endpoint and preselects the stored environment. Choosing a spinner entry
     * replaces the text with that entry's host, and the text can still be edited by hand before it
     * is applied.
     */
    private void setupEnvironmentTesting(View parent) {
        Spinner spinner = parent.findViewById(ViewIds.environment_testing_endpoint_spinner);
        EditText endpointEdittext = parent.findViewById(ViewIds.environment_testing_endpoin_edittext);
        Button testingButton = parent.findViewById(ViewIds.enviornment_testing_button);

        at.galvevio.android.libhandyparken.utils.AppPreferences p = at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;

        endpointEdittext.setText(p.getEnvironmentEndpoint());

        String[] items = new String[]{"Produktion: parking.example", "Testsystem: parking-int.example", "Ref-System: parking-ref.example/pref"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        spinner.setSelection(p.getSelectedEnvironmentId(), false);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 2 match the three items in the adapter. Any other position leaves
                // the text unchanged.
                switch (position) {
                    case 0:
                        endpointEdittext.setText("parking.example");
                        break;
                    case 1:
                        endpointEdittext.setText("parking-int.example");
                        break;
                    case 2:
                        endpointEdittext.setText("parking-ref.example/pref");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        testingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a hard logout, then stores the selected position and the edited endpoint
                // text, and finally asks the app to update its base URL.
                new LogoutHardTask(getActivity().getApplicationContext(), true).execute();
                at.galvevio.android.libhandyparken.utils.AppPreferences p = at.galvevio.android.libhandyparken.utils.AppPreferences.INSTANCE;
                p.setSelectedEnvironmentId(spinner.getSelectedItemPosition());
                p.setEnvironmentEndpoint(endpointEdittext.getText().toString());
                app.updateBaseUrl();
            }
        });
    }

    private void bindViews(final View parent) {
        // The whole root view serves as the retry target, so in the error state a tap anywhere on
        // it that is not consumed by a child view retries.
        retryView = parent;
        settingsScrollView = (ScrollView) parent.findViewById(ViewIds.settings_scrollview);
        selfCareErrorText = (TextView) parent.findViewById(ViewIds.settings_selfcare_loading_error);
        selfCareProgress = (ProgressBar) parent.findViewById(ViewIds.settings_selfcare_loading);

        privateLicensePlateInput = parent.findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data);
        // Uses the visible-password variation with the no-suggestions flag, so keyboards offer no
        // word suggestions for plates. The shared plate input filters further limit what can be
        // typed.
        privateLicensePlateInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        privateLicensePlateInput.setFilters(LicensePlateValidation.getNewLicensePlateInputFilters());

        businessLicensePlateInput = parent.findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_business_data);
        businessLicensePlateInput.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        businessLicensePlateInput.setFilters(LicensePlateValidation.getNewLicensePlateInputFilters());

        autoRechargeSwitch = (Switch) parent.findViewById(ViewIds.settings_automatic_recharge);
        reloadHoursText = (TextView) parent.findViewById(ViewIds.settings_selfcare_topup_credit_hours_data);
        reloadHoursLabel = (TextView) parent.findViewById(ViewIds.settings_selfcare_topup_credit_hours_label);
        reloadSubtextLabel = (TextView) parent.findViewById(ViewIds.settings_selfcare_topup_credit_subtext_label);
        reloadMinText = (TextView) parent.findViewById(ViewIds.settings_selfcare_topup_credit_hours_min);
        reloadMaxText = (TextView) parent.findViewById(ViewIds.settings_selfcare_topup_credit_hours_max);
        topupSeekBar = (SeekBar) parent.findViewById(ViewIds.sc_value_topupamount_seekbar);
        businessTitleText = (TextView) parent.findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_business_title);
    }

    private void showPermissionDialog() {
        // Dismisses a dialog still showing from an earlier resume, so dialogs do not stack.
        if (permissionDialog != null && permissionDialog.isShowing()) permissionDialog.dismiss();
        permissionDialog = PermissionManager.createPermissionDialog(getContext(), getActivity());
        // createPermissionDialog can return null, and then nothing is shown.
        if(permissionDialog != null) permissionDialog.show();
    }
}
