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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.utils.AppPreferences;

/** The sitemap's rows (reached from the accessibility settings): each label names what it opens. */
@RunWith(AppTestRunner.class)
public class SitemapActivityRowsTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        TestBackend.stop();
    }

    static ActivityController<SitemapActivity> openSitemap(List<ActivityController<?>> screens) throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        ActivityController<AccessibilitySettingsActivity> settings =
                Robolectric.buildActivity(AccessibilitySettingsActivity.class).setup();
        screens.add(settings);
        settings.get().findViewById(ViewIds.tvSidemap).performClick();
        ActivityController<SitemapActivity> sitemap = Robolectric.buildActivity(SitemapActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        screens.add(sitemap);
        return sitemap;
    }

    /** The row's label, and the screen that a tap on it opens. */
    private static String row(SitemapActivity sitemap, int viewId) {
        TextView row = sitemap.findViewById(viewId);
        row.performClick();
        Intent next = shadowOf(sitemap).getNextStartedActivity();
        return row.getText() + " -> " + (next.getComponent() != null ? next.getComponent().getShortClassName()
                : next.getDataString());
    }

    @Test
    public void theLegendAndActiveTicketRowsOpenTheirScreens() throws Exception {
        SitemapActivity sitemap = openSitemap(screens).get();

        assertEquals("Legende -> .activities.MapLegendActivity", row(sitemap, ViewIds.tvLicensePlate));
        assertEquals("Aktive Parkscheine -> .activities.CurrentTicketActivity", row(sitemap, ViewIds.tvParkingInfo));
    }

    @Test
    public void theFaqNewsAndContactRowsOpenTheirPages() throws Exception {
        SitemapActivity sitemap = openSitemap(screens).get();

        assertEquals("Häufige Fragen -> https://handyparken.example/faq/barrierefreiheit", row(sitemap, ViewIds.tvFAQ));
        assertEquals("Neuigkeiten -> https://handyparken.example/news", row(sitemap, ViewIds.tvNews));
        sitemap.findViewById(ViewIds.tvContact).performClick();
        ActivityController<FAQActivity> faq =
                Robolectric.buildActivity(FAQActivity.class, shadowOf(sitemap).getNextStartedActivity()).setup();
        screens.add(faq);
        WebView page = faq.get().findViewById(ViewIds.webview);
        assertEquals("https://" + AppPreferences.INSTANCE.getEnvironmentEndpoint() + "/public/service/static/faq#contact-addresses",
                shadowOf(page).getLastLoadedUrl());
    }
}
