package at.galvevio.android.libhandyparken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WatchDevice;

/**
 * Starts the watch app under Robolectric as the watch opens it, beside the phone app: with
 * -Dlogin=EMAIL:PASSWORD the phone (against the stand-in backend) logs in first and is put away;
 * then the watch's Application and launcher activity start from the watch's own manifest, and the
 * two talk through the wearable link stand-in. Prints the screen that shows: the activity's name,
 * the texts of its visible views, the entries of its action drawer, a dialog it opened, and the
 * ticket screen it opened. Without a login the phone answers that no one is logged in. Not a test;
 * run by the README's watch start command.
 */
@RunWith(AppTestRunner.class)
public class WearStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(WearStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestBackend.start();
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty()) {
            WatchDevice.logInOnPhone(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1))
                    .pause().stop();
        }
        WatchDevice watch = WatchDevice.start();
        Activity shown = watch.launch().get();
        System.out.println("Screen: " + shown.getClass().getName());
        AppStart.print(shown.getWindow().getDecorView());
        Menu drawer = ((WearableActionDrawerView) shown.findViewById(R.id.bottom_action_drawer)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("  Action drawer: " + drawer.getItem(i).getTitle());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            AppStart.print(dialog.getWindow().getDecorView());
        }
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            Activity ticket = watch.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).get();
            System.out.println("Screen: " + ticket.getClass().getName());
            AppStart.print(ticket.getWindow().getDecorView());
        }
        TestBackend.stop();
    }
}
