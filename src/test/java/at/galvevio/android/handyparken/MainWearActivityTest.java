/*
 * Robolectric test that starts the watch's main activity on its own, with no backend or phone, and
 * checks its first state and its drawer entry.
 */
package at.galvevio.android.handyparken;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.wear.widget.drawer.WearableActionDrawerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import at.galvevio.android.libhandyparken.AppTestRunner;

/**
 * Config makes WearApplication the sandbox's Application, so the activity starts under the watch
 * app directly rather than through WatchDevice.
 */
@RunWith(AppTestRunner.class)
@Config(application = WearApplication.class)
public class MainWearActivityTest {

    /** The watch's start screen comes up loading the phone's data, with the booking entry in its drawer. */
    @Test
    public void startShowsLoadingScreenWithBookingEntry() {
        ActivityController<MainWearActivity> controller = Robolectric.buildActivity(MainWearActivity.class).setup();
        MainWearActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_layout_loading).getVisibility());
        WearableActionDrawerView drawer = activity.findViewById(R.id.bottom_action_drawer);
        assertEquals("Parkschein buchen", drawer.getMenu().findItem(R.id.action_buy).getTitle().toString());
        // Drives the activity through the rest of its lifecycle, so it is torn down before the
        // test ends.
        controller.pause().stop().destroy();
    }
}
