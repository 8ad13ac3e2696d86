package at.galvevio.android.libhandyparken;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The screens a test opens from the intents the app starts; {@link #closeAll()} closes them after the test. */
public final class Screens {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /** Creates, starts and resumes the screen for this intent. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen;
    }

    /** Opens the next screen of the given type that the app started. */
    public static <T extends Activity> T open(Class<T> type) {
        return start(type, LibHandyParkenAppTest.nextStarted(type)).get();
    }

    /** Opens the next screen of the given type that the app started, and runs the work it starts. */
    public static <T extends Activity> T show(Class<T> type) throws Exception {
        T screen = open(type);
        WorkQueue.runAll();
        return screen;
    }

    /** A tap, a second after the last one (the screens ignore quicker repeats). */
    public static void tap(Activity screen, int viewId) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(viewId).performClick();
    }

    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** Leaves the screen, as the user does. */
    public static void close(ActivityController<?> screen) {
        OPEN.remove(screen);
        screen.pause().stop().destroy();
    }

    public static void closeAll() {
        OPEN.forEach(screen -> screen.pause().stop().destroy());
        OPEN.clear();
    }
}
