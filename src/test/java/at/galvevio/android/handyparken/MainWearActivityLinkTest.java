/*
 * Robolectric tests that run phone and watch side by side through WatchDevice against the test
 * backend. The first books from the watch's drawer and follows the order into the phone's queued
 * BookingService and back to the watch as a ticket screen. The second changes the city and the
 * favourite on the phone's booking screen and checks that the watch's main screen follows. Both
 * rely on WatchDevice.settle to carry messages across the link and on WorkQueue.runAll to run the
 * phone's queued services.
 */
package at.galvevio.android.handyparken;

import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.wear.widget.drawer.WearableActionDrawerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import at.galvevio.android.handyparken.activities.TicketActivity;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.fragments.ticket.TicketOrderFragment;
import at.galvevio.android.libhandyparken.uielement.CitySelectionSpinner;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.service.net.BookingService;

/** The watch's main screen beside the phone, through the wearable link. */
@RunWith(AppTestRunner.class)
public class MainWearActivityLinkTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Book on the watch: the order goes through the phone's booking to the backend, and the watch shows the new ticket. */
    @Test
    public void bookingOnTheWatchBooksThroughThePhone() throws Exception {
        TestBackend.start();
        // Pausing and stopping the phone's screen puts it in the background before the watch
        // boots.
        WatchDevice.logInOnPhone("markus.huber@example.at", "Graz2024").pause().stop();
        WatchDevice watch = WatchDevice.start();
        MainWearActivity main = (MainWearActivity) watch.launch().get();
        assertEquals("Wien", text(main, R.id.main_tv_city));
        assertEquals("15 Min. gratis", text(main, R.id.main_tv_duration).trim());

        WearableActionDrawerView drawer = main.findViewById(R.id.bottom_action_drawer);
        // Calls the drawer's click handler directly instead of opening the drawer; settle then
        // carries the order across the link.
        main.onMenuItemClick(drawer.getMenu().findItem(R.id.action_buy));
        WatchDevice.settle();

        // At this point the phone has only queued the booking: there is exactly one pending
        // service and nothing has been sent to the backend yet.
        assertEquals(List.of(BookingService.class.getName()), WorkQueue.pendingServices());
        WorkQueue.runAll();
        WatchDevice.settle();
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), shown.getComponent().getClassName());
        // The screen is built through the watch, so the ticket screen runs with the watch's
        // Application as the current one.
        Activity ticket = watch.start(TicketActivity.class, shown).get();
        assertEquals("Wien", text(ticket, R.id.ticket_city));
        assertEquals("G4711X", text(ticket, R.id.ticket_license_plate));
        // The database is opened before the query; a single non-empty ticket at the current time
        // shows that the booking reached the phone's store.
        LibHandyParkenApp.getInstance().getDatabase().open();
        assertEquals(1, LibHandyParkenApp.getInstance().getDatabase().getNonEmptyTickets(System.currentTimeMillis()).size());
    }

    /** The phone's booking screen: a city picked there and a city made a favourite there reach the watch's main screen. */
    @Test
    public void choicesOnThePhonesBookingScreenReachTheWatch() throws Exception {
        TestBackend.start();
        ActivityController<? extends Activity> phone = WatchDevice.logInOnPhone("markus.huber@example.at", "Graz2024");
        phone.pause(); // the user turns to the watch, then back to the phone
        WatchDevice watch = WatchDevice.start();
        MainWearActivity main = (MainWearActivity) watch.launch().get();
        // The phone is resumed while the watch runs; runAll and settle then let the phone's queued
        // work and the link traffic finish before the city is read.
        phone.resume();
        WorkQueue.runAll();
        WatchDevice.settle();
        assertEquals("Wien", text(main, R.id.main_tv_city));

        CitySelectionSpinner cities = phone.get().findViewById(ViewIds.ticket_order_city_selection_spinner);
        // City id 12 is looked up by its adapter position; the assertion below expects its name on
        // the watch to be Graz.
        int graz = position(cities, 12);
        cities.setSelection(graz, true);
        WatchDevice.settle();
        assertEquals("Graz", text(main, R.id.main_tv_city));

        // Keeps the last TicketOrderFragment among the phone's fragments; the favourite click is
        // then called on it with a null view.
        TicketOrderFragment booking = null;
        for (Fragment fragment : ((FragmentActivity) phone.get()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TicketOrderFragment) booking = (TicketOrderFragment) fragment;
        }
        booking.onFavoriteClick(null, position(cities, 12));
        WatchDevice.settle();
        main.findViewById(R.id.main_tv_city).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The first entry of the chooser's AC_PARAMETER_SELECTION list must be Graz, and the click
        // must leave the main screen's city unchanged.
        assertEquals("Graz", chooser.getStringArrayListExtra("AC_PARAMETER_SELECTION").get(0));
        assertEquals("Graz", text(main, R.id.main_tv_city));
    }

    /**
     * Linear scan of the adapter by item id. An absent id fails with an AssertionError naming the
     * id, rather than returning -1 to setSelection.
     */
    private static int position(CitySelectionSpinner cities, long cityId) {
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if (cities.getAdapter().getItemId(i) == cityId) return i;
        }
        throw new AssertionError("no city " + cityId);
    }
}
