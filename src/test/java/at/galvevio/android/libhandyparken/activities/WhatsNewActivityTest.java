/*
 * Follows the app's start chain from the launcher intent and checks that the what's-new screen
 * appears on the first start only. open builds and sets up the activity named by an intent's
 * component and may tap a button after checking the headline text. It then requires the screen to
 * be finishing, tears the screen down, and returns the intent it started, which becomes the next
 * call's input.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;

/** What's new, once per installation before the start chain. */
@RunWith(AppTestRunner.class)
public class WhatsNewActivityTest {

    /** Opens the screen for the intent; returns the one it starts next. */
    private static Intent open(Intent intent, int clickId) {
        ActivityController<? extends Activity> screen;
        try {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // A click id of 0 means the screen must finish by itself, without any tap.
        if (clickId != 0) {
            assertEquals("Neu: Parkscheine direkt von der Karte aus buchen.",
                    ((TextView) screen.get().findViewById(ViewIds.whatsNewTvFirst)).getText().toString());
            screen.get().findViewById(clickId).performClick();
        }
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        // The started intent is read after destroy; the shadow still holds it.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theFirstStartShowsWhatsNewThenTheStartGoesOn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Intent whatsNew = open(launcher, 0);
        assertEquals(WhatsNewActivity.class.getName(), name(whatsNew));
        Intent init = open(whatsNew, ViewIds.whatsNewBtnNext);
        assertEquals(InitActivity.class.getName(), name(init));
        // The second launch from the launcher goes straight to login, so what's new is not shown
        // again.
        assertEquals(LoginWithEmailActivity.class.getName(), name(open(init, 0)));
        assertEquals(LoginWithEmailActivity.class.getName(), name(open(launcher, 0)));
    }
}
