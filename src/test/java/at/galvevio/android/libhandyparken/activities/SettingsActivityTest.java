package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;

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

import app.res.StringIds;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;

/** "Einstellungen" from the booking screen's drawer: the account's booking plate and the app's switches. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {

    @After
    public void closeScreens() {
        new SelfCareDisplayActivityTest().closeScreens();
    }

    @Test
    public void settingsShowTheAccountAndSaveTheEditsWhenLeft() throws Exception {
        TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("anna.berger@example.at", "Parken123", StringIds.menu_settings);
        ActivityController<SettingsActivity> screen = SelfCareDisplayActivityTest.open(SettingsActivity.class);
        SettingsActivity settings = screen.get();

        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.settings_scrollview).getVisibility());
        assertEquals(View.GONE, settings.findViewById(ViewIds.settings_selfcare_loading_error).getVisibility());
        Spanned info = (Spanned) ((TextView) settings.findViewById(ViewIds.settings_analytics_info)).getText();
        UnderlineSpan link = info.getSpans(0, info.length(), UnderlineSpan.class)[0];
        assertEquals("Datenschutzerklärung.", info.subSequence(info.getSpanStart(link), info.length()).toString());
        EditText plate = settings.findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data);
        assertEquals("W12345A", plate.getText().toString());
        CompoundButton analytics = settings.findViewById(ViewIds.settings_analytics_toggle);
        boolean analyticsBefore = analytics.isChecked();

        plate.setText("W4242X");
        analytics.setChecked(!analyticsBefore);
        SelfCareDisplayActivityTest.SCREENS.remove(screen);
        screen.pause().stop().destroy();
        WorkQueue.runAll();

        ActivityController<SettingsActivity> again = org.robolectric.Robolectric.buildActivity(SettingsActivity.class).setup();
        WorkQueue.runAll();
        assertEquals("W4242X", ((EditText) again.get()
                .findViewById(ViewIds.settings_selfcare_bookinglabel_licenseplate_private_data)).getText().toString());
        assertEquals(!analyticsBefore, ((CompoundButton) again.get().findViewById(ViewIds.settings_analytics_toggle)).isChecked());
        assertEquals(!analyticsBefore, LibHandyParkenApp.getInstance().getSettings().isAnalyticsEnabled());
        again.pause().stop().destroy();
    }
}
