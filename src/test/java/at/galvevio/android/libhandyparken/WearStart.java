package at.galvevio.android.libhandyparken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import at.galvevio.android.handyparken.MainWearActivity;
import at.galvevio.android.handyparken.R;
import at.galvevio.android.handyparken.WearApplication;

/**
 * Starts the watch app under Robolectric as the watch opens it: its Application (WearApplication),
 * then its launcher activity MainWearActivity, and prints the screen that shows: the activity's
 * name, the texts of its visible views, the entries of its action drawer and a dialog it opened.
 * There is no phone (nor Play services) to talk to here, so the watch stays on its loading screen
 * and reports the missing connection. Not a test; run by the README's watch start command.
 */
@RunWith(AppTestRunner.class)
@Config(application = WearApplication.class)
public class WearStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(WearStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(MainWearActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
    }
}
