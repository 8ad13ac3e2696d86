package at.galvevio.android.libhandyparken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.res.ViewIds;

/**
 * Starts the stand-in backend, points the app at it and starts the phone app under Robolectric as a
 * user opens it (the Application from the manifest, then the launcher activity), runs the work the
 * screens start, follows the screens they open and prints the one that shows: the activity's name
 * and the texts of its visible views. With -Dlogin=EMAIL:PASSWORD it then logs in on the login
 * screen and goes on the same way. Not a test; run by the README's start command.
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestBackend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity shown = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (shown instanceof at.galvevio.android.libhandyparken.activities.WhatsNewActivity) {
            System.out.println("Screen: " + shown.getClass().getName() + " (Next)"); // the first start
            shown.findViewById(ViewIds.whatsNewBtnNext).performClick();
            shown = follow(shadowOf(shown).getNextStartedActivity());
        }
        String login = System.getProperty("login");
        if (login != null && !login.isEmpty() && shown.findViewById(ViewIds.btnLogin) != null) {
            ((EditText) shown.findViewById(ViewIds.etEmail)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) shown.findViewById(ViewIds.etPassword)).setText(login.substring(login.indexOf(':') + 1));
            shown.findViewById(ViewIds.btnLogin).performClick();
            WorkQueue.runAll();
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                shown = follow(next);
            }
        }
        System.out.println("Screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
        TestBackend.stop();
    }

    /** Starts the screen for the intent and those it goes on to; returns the last one. */
    private static Activity follow(Intent intent) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity shown = null;
        for (int i = 0; i < 10 && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, intent).setup().get();
            WorkQueue.runAll();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return shown;
    }

    public static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
