/*
 * Tests the settings screen opened from the booking screen's drawer: the booking plate loaded from
 * and saved to the backend, the analytics switch, reloading after a failed load, the test-user
 * section and the backend switch. Screens are opened through
 * SelfCareDisplayActivityTest.openFromDrawer; some tests then start the screen from the intent
 * that the drawer click recorded. Edits are expected to be saved when the screen is closed, and
 * the tests check this by building a fresh settings screen that loads the account again.
 * openAsTestUser sets a test-user purchase on the feature manager so the testing section appears.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import app.database.TicketDatabase;
import app.res.StringIds;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.Purchase;
import at.galvevio.android.libhandyparken.utils.AppPreferences;
import at.galvevio.android.libhandyparken.utils.OncePerInstallationPreferences;
import backend.BackendServer;

/** "Einstellungen" from the booking screen's drawer: the account's booking plate and the app's switches. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

    @After
    public void closeScreens() {
        // A new instance is enough, because that teardown only closes all screens and stops the
        // backend.
        new SelfCareDisplayActivityTest().closeScreens();
    }

    @Test
    public void settingsShowTheAccountAndSaveTheEditsWhenLeft() throws Exception {
        TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_settings);
        // Read before the screen opens, so it can be compared afterwards.
        String channel = channelId();
        // The screen is started from the intent that the drawer click recorded for
        // SettingsActivity.
        ActivityController<SettingsActivity> screen =
                Screens.start(SettingsActivity.class, LibHandyParkenAppTest.nextStarted(SettingsActivity.class));
        WorkQueue.runAll();
        SettingsActivity settings = screen.get();

        // The stored channel id must be the same after the screen is shown; a different id would
        // mean a new notification channel was made.
        assertEquals(channel, channelId()); // showing the sound switch makes no new notification channel
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.settings_scrollview).getVisibility());
        assertEquals(View.GONE, settings.findViewById(ViewIds.settings_selfcare_loading_error).getVisibility());
        Spanned info = (Spanned) ((TextView) settings.findViewById(ViewIds.settings_analytics_info)).getText();
        // The privacy text is the part of the analytics info that runs from the first underlined
        // span to the end.
        UnderlineSpan link = info.getSpans(0, info.length(), UnderlineSpan.class)[0];
        assertEquals("Datenschutzerklärung.", info.subSequence(info.getSpanStart(link), info.length()).toString());
        EditText plate = settings.findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data);
        assertEquals("W12345A", plate.getText().toString());
        CompoundButton analytics = settings.findViewById(ViewIds.settings_analytics_toggle);
        // The switch is flipped from whatever state it starts in, so the test holds either way.
        boolean analyticsBefore = analytics.isChecked();

        plate.setText("W4242X");
        analytics.setChecked(!analyticsBefore);
        // Closing the screen triggers the save; runAll completes the queued save requests.
        Screens.close(screen);
        WorkQueue.runAll();

        // A new screen built without an intent loads the account again, so it shows what was saved
        // rather than what was typed.
        ActivityController<SettingsActivity> again = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup();
        WorkQueue.runAll();
        assertEquals("W4242X", ((EditText) again.get()
                .findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data)).getText().toString());
        assertEquals(!analyticsBefore, ((CompoundButton) again.get().findViewById(ViewIds.settings_analytics_toggle)).isChecked());
        // The switch state is also stored in the app's settings.
        assertEquals(!analyticsBefore, LibHandyParkenApp.getInstance().getSettings().isAnalyticsEnabled());
        again.pause().stop().destroy();
    }

    private static String channelId() {
        // The channel id entry of the default shared preferences, or null when none has been
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(LibHandyParkenApp.getInstance()).getString("PREFERENCE_CHANNEL_ID", null);
    }

    /** Opens the settings again and gives the private plate that the backend holds. */
    private static String savedPlate() throws Exception {
        // The plate comes from the fresh screen's own load, so it reflects the backend's copy
        // rather than the closed screen's field.
        ActivityController<SettingsActivity> again = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup();
        WorkQueue.runAll();
        String plate = ((EditText) again.get()
                .findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data)).getText().toString();
        again.pause().stop().destroy();
        return plate;
    }

    @Test
    public void editsAreSavedWithTheAccountsCityWhenTheAppDoesNotListIt() throws Exception {
        TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_settings);
        TicketDatabase database = LibHandyParkenApp.getInstance().getDatabase();
        // The inline note says this leaves the account's city unlisted in the app; the edit must
        // still be saved.
        database.insertCities(List.of(database.getCity(12, false))); // Vienna, Anna's city, is not listed
        ActivityController<SettingsActivity> screen =
                Screens.start(SettingsActivity.class, LibHandyParkenAppTest.nextStarted(SettingsActivity.class));
        WorkQueue.runAll();

        ((EditText) screen.get().findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data)).setText("W4242X");
        Screens.close(screen);
        WorkQueue.runAll();

        assertEquals("W4242X", savedPlate());
    }

    @Test
    public void aFailedLoadIsLoadedAgainWhenTheScreenIsTapped() throws Exception {
        BackendServer server = TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_settings);
        // With the endpoint pointed at this loopback address, the screen's load fails and the
        // error view shows.
        AppPreferences.INSTANCE.setEnvironmentEndpoint("127.0.0.1:1"); // the network is gone
        SettingsActivity settings = Screens.show(SettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.settings_selfcare_loading_error).getVisibility());

        AppPreferences.INSTANCE.setEnvironmentEndpoint(server.endpoint()); // and back
        // Tapping the root view of the fragment in activity_root retries the load, now against the
        // restored endpoint.
        settings.getSupportFragmentManager().findFragmentById(ViewIds.activity_root).getView().performClick();
        WorkQueue.runAll();

        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.settings_scrollview).getVisibility());
        assertEquals("W12345A", ((EditText) settings
                .findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data)).getText().toString());
    }

    /** Opens the settings from the drawer as a test user; the backend knows no test users, so the test sets the flag. */
    private static SettingsActivity openAsTestUser() throws Exception {
        SelfCareDisplayActivityTest.openFromDrawer("markus.huber@example.at", "Graz2024", StringIds.menu_settings);
        // The backend has no test users, so the purchase that marks one is set directly on the
        // feature manager before the screen is shown.
        LibHandyParkenApp.getInstance().getFeatureManager().setTestUser(
                new Purchase("HP_TESTUSER", new String[] {"testuser"}, true, "2999-12-31 23:59", false, ""));
        SettingsActivity settings = Screens.show(SettingsActivity.class);
        // The testing section is visible only for a test user.
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.settings_testing_section).getVisibility());
        return settings;
    }

    @Test
    public void theTestSectionOpensTheSuperSettings() throws Exception {
        TestBackend.start();
        SettingsActivity settings = openAsTestUser();

        settings.findViewById(ViewIds.settings_btn_super_settings).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        // Resolving the intent checks that the super-settings screen is declared in the manifest,
        // not only that it was started.
        assertNotNull(settings.getPackageManager().resolveActivity(next, 0)); // declared in the manifest
        SuperSettingsActivity superSettings = Screens.show(SuperSettingsActivity.class);
        // The super-settings screen shows the account's MSISDN.
        assertEquals("MSISDN: 436769876543", ((TextView) superSettings.findViewById(ViewIds.tvMsisdn)).getText().toString());
    }

    @Test
    public void theBackendSwitchLogsOutHardAndRestartsTheApp() throws Exception {
        BackendServer server = TestBackend.start();
        // This flag is kept across the hard logout, so the restarted start goes to the login
        // instead of the what's-new page.
        OncePerInstallationPreferences.INSTANCE.setWhatsNewShown(true); // shown at the app's first start
        SettingsActivity settings = openAsTestUser();
        File crest = new File(settings.getFilesDir(), "citycrestimages/12.png");
        // A city crest image is cached on disk after login, and the hard logout must remove it.
        assertTrue(crest.exists());

        ((EditText) settings.findViewById(ViewIds.environment_testing_endpoin_edittext)).setText(server.endpoint());
        settings.findViewById(ViewIds.enviornment_testing_button).performClick();
        // The hard logout runs as queued work; the token and the files are gone only after runAll.
        WorkQueue.runAll(); // the hard logout's AsyncTask

        assertFalse(LibHandyParkenApp.hasStoredJwt());
        assertFalse(crest.exists());
        // The new endpoint is kept even though the rest of the session is cleared.
        assertEquals(server.endpoint(), AppPreferences.INSTANCE.getEnvironmentEndpoint());
        Intent restart = LibHandyParkenAppTest.nextStarted(InitActivity.class);
        // The restart intent is replayed on a new start screen to see where it routes.
        ActivityController<InitActivity> init = org.robolectric.Robolectric.buildActivity(InitActivity.class, restart).setup();
        // the session is cleared and the once-per-installation settings are kept: the start goes to the login
        assertEquals(LoginWithEmailActivity.class.getName(),
                shadowOf(init.get()).getNextStartedActivity().getComponent().getClassName());
        init.pause().stop().destroy();
    }
}
