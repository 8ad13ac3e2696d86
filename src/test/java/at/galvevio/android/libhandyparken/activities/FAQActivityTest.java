/*
 * Opens the FAQ screen through the drawer's contacts entry, reusing SelfCareDisplayActivityTest's
 * openFromDrawer and closeScreens helpers. It checks that the web view loads the backend's static
 * FAQ URL with the contact-addresses fragment. One test also fetches that URL from the test
 * backend and checks that the page has the anchor; the other recreates the activity and checks
 * that the URL survives.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.res.StringIds;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import backend.BackendServer;

/** The drawer's "Kontakte": the FAQ page at its contact section, served by the backend. */
@RunWith(AppTestRunner.class)
public class FAQActivityTest {

    @After
    public void closeScreens() {
        // A fresh instance of the other test class is created only for its cleanup.
        new SelfCareDisplayActivityTest().closeScreens();
    }

    @Test
    public void contactsOpenTheFaqPageAtItsContactSection() throws Exception {
        BackendServer server = TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("markus.huber@example.at", "Graz2024", StringIds.menu_contacts);

        FAQActivity faq = Screens.show(FAQActivity.class);

        String url = shadowOf((WebView) faq.findViewById(ViewIds.webview)).getLastLoadedUrl();
        assertEquals("https://" + server.endpoint() + "/public/service/static/faq#contact-addresses", url);
        // A URL's #fragment is not sent in the request, so the whole FAQ page comes back and the
        // anchor is looked for in its HTML.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("id=\"contact-addresses\"") && html.contains("+43000000012"));
        }
    }

    @Test
    public void theContactSectionIsKeptWhenTheScreenTurns() throws Exception {
        BackendServer server = TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("markus.huber@example.at", "Graz2024", StringIds.menu_contacts);
        ActivityController<FAQActivity> faq = Screens.start(FAQActivity.class, LibHandyParkenAppTest.nextStarted(FAQActivity.class));

        // recreate() restarts the activity as a configuration change such as turning the screen
        // does.
        faq.recreate();
        String url = shadowOf((WebView) faq.get().findViewById(ViewIds.webview)).getLastLoadedUrl();
        assertEquals("https://" + server.endpoint() + "/public/service/static/faq#contact-addresses", url);
    }
}
