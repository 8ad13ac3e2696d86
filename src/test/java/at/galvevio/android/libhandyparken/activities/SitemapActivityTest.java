/*
 * Checks that the sitemap's password row leads to the change-password screen, using
 * SitemapActivityRowsTest's openSitemap for the login and navigation, and the same backend start
 * and stop around each test.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.Screens;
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
        Screens.closeAll();
        TestBackend.stop();
    }

    @Test
    public void theSitemapOpensTheChangePasswordScreenForAVerifiedLogin() throws Exception {
        SitemapActivity sitemap = SitemapActivityRowsTest.openSitemap();

        sitemap.findViewById(ViewIds.tvPassword).performClick();

        // The full class name is compared here, unlike the short names that
        // SitemapActivityRowsTest's row builds.
        Intent next = shadowOf(sitemap).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
    }
}
