/*
 * Robolectric test that starts the test backend and opens the email login screen. It checks that
 * each of the screen's two account links shows a dialog whose WebView loads the backend's
 * forgot-password or registration page.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivity;
import backend.BackendServer;

/** The account web pages the login screen's links open. */
@RunWith(AppTestRunner.class)
public class CscWebViewTest {

    /**
     * Stops the backend after each test, so a server started in one test does not carry over into
     * the next.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Depth-first search of the view tree: it returns the view itself if it is a WebView,
     * otherwise the first match among its children in order, or null; a view that is not a group
     * never enters the loop.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String loadedUrl(Dialog dialog) {
        // The dialog's window must hold a WebView; the shadow's last loaded URL is what the
        // assertions compare against.
        return shadowOf(find(dialog.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void theLoginLinksOpenTheForgottenPasswordAndRegistrationPages() throws Exception {
        BackendServer server = TestBackend.start();
        ActivityController<LoginWithEmailActivity> login = Robolectric.buildActivity(LoginWithEmailActivity.class).setup();

        login.get().findViewById(ViewIds.forgotPasswordLink).performClick();
        assertEquals("https://" + server.endpoint() + "/forgotPassword", loadedUrl(ShadowDialog.getLatestDialog()));

        // Registration first shows a confirmation AlertDialog, and only its positive button leads
        // on to the web page.
        login.get().findViewById(ViewIds.loginRegister).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the web dialog exists before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://" + server.endpoint() + "/registration", loadedUrl(ShadowDialog.getLatestDialog()));
        login.pause().stop().destroy();
    }
}
