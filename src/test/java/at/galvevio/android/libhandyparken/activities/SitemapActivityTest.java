package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.TestBackend;

/** The accessibility settings (drawer entry "Barrierefreiheit") and their sitemap. */
@RunWith(AppTestRunner.class)
public class SitemapActivityTest {

    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void theSitemapOpensTheChangePasswordScreenForAVerifiedLogin() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        ActivityController<AccessibilitySettingsActivity> settings =
                Robolectric.buildActivity(AccessibilitySettingsActivity.class).setup();
        settings.get().findViewById(ViewIds.tvSidemap).performClick();
        Intent sitemapIntent = shadowOf(settings.get()).getNextStartedActivity();
        ActivityController<SitemapActivity> sitemap = Robolectric.buildActivity(SitemapActivity.class, sitemapIntent).setup();

        sitemap.get().findViewById(ViewIds.tvPassword).performClick();

        Intent next = shadowOf(sitemap.get()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        sitemap.pause().stop().destroy();
        settings.pause().stop().destroy();
    }
}
