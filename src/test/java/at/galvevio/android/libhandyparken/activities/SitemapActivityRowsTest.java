/*
 * Drives the sitemap reached from the accessibility settings and checks where each row leads,
 * against a backend that is started before every test and stopped after it. openSitemap logs in,
 * taps the settings' sitemap row and starts the sitemap from the intent that tap recorded;
 * SitemapActivityTest reuses it. row taps one row and pairs its label with the intent that
 * followed, so each assertion reads as "label -> target".
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

/** The sitemap's rows (reached from the accessibility settings): each label names what it opens. */
@RunWith(AppTestRunner.class)
public class SitemapActivityRowsTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        // Runs after every test, including a failing one, so the next test starts with no screens
        // open.
        Screens.closeAll();
        TestBackend.stop();
    }

    /** Logs Anna in and opens the sitemap from the accessibility settings. */
    static SitemapActivity openSitemap() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        AccessibilitySettingsActivity settings = Screens.start(AccessibilitySettingsActivity.class, null).get();
        settings.findViewById(ViewIds.tvSidemap).performClick();
        // Robolectric only records the intent the settings screen fires, so the sitemap is built
        // from that recorded intent and gets the same extras.
        return Screens.start(SitemapActivity.class, shadowOf(settings).getNextStartedActivity()).get();
    }

    /** The row's label, and the screen that a tap on it opens. */
    private static String row(SitemapActivity sitemap, int viewId) {
        TextView row = sitemap.findViewById(viewId);
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so back-to-back calls on one
        // sitemap each see only their own row's tap.
        Intent next = shadowOf(sitemap).getNextStartedActivity();
        // An explicit intent is shown by its component's short class name, which is relative to
        // the package; an implicit one, such as a web page, is shown by its data string.
        return row.getText() + " -> " + (next.getComponent() != null ? next.getComponent().getShortClassName()
                : next.getDataString());
    }

    @Test
    public void theLegendAndActiveTicketRowsOpenTheirScreens() throws Exception {
        SitemapActivity sitemap = openSitemap();

        assertEquals("Legende -> .activities.MapLegendActivity", row(sitemap, ViewIds.tvLicensePlate));
        assertEquals("Aktive Parkscheine -> .activities.CurrentTicketActivity", row(sitemap, ViewIds.tvParkingInfo));
    }

    @Test
    public void theFaqNewsAndContactRowsOpenTheirPages() throws Exception {
        SitemapActivity sitemap = openSitemap();

        assertEquals("Häufige Fragen -> https://handyparken.example/faq/barrierefreiheit", row(sitemap, ViewIds.tvFAQ));
        assertEquals("Neuigkeiten -> https://handyparken.example/news", row(sitemap, ViewIds.tvNews));
        // The contact row is not checked through row: its target screen is started, and its
        // WebView's last loaded address is compared with one built from the configured environment
        // endpoint.
        sitemap.findViewById(ViewIds.tvContact).performClick();
        FAQActivity faq = Screens.start(FAQActivity.class, shadowOf(sitemap).getNextStartedActivity()).get();
        WebView page = faq.findViewById(ViewIds.webview);
        assertEquals("https://" + AppPreferences.INSTANCE.getEnvironmentEndpoint() + "/public/service/static/faq#contact-addresses",
                shadowOf(page).getLastLoadedUrl());
    }
}
