package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.PlayServicesOnDevice;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;

/** The car finder: a position picked on the order preview's map goes with the booking and back to the ticket's map. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarFinderActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() {
        TestBackend.start();
        PlayServicesOnDevice.install(app());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the user allows the location
    }

    @After
    public void end() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        TestBackend.stop();
    }

    private static LibHandyParkenApp app() {
        return LibHandyParkenApp.getInstance();
    }

    private <T extends Activity> T show(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, LibHandyParkenAppTest.nextStarted(type)).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void tap(Activity screen, int viewId) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(viewId).performClick();
    }

    @Test
    public void aDraggedCarPositionIsBookedAndShownForTheTicket() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        WorkQueue.runAll();
        tap(booking, ViewIds.btn_order_ticket);
        TicketOrderPreviewActivity preview = show(TicketOrderPreviewActivity.class);
        tap(preview, ViewIds.orderpreview_carfinder_toggle);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2086);
        fix.setLongitude(16.3713);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        tap(preview, ViewIds.orderpreview_carfinder_address);

        Intent request = shadowOf(preview).peekNextStartedActivityForResult().intent;
        CarFinderActivity finder = show(CarFinderActivity.class);
        GoogleMap map = HPMapActivityTest.theMap(finder);
        Marker car = map.getMarkers().get(0);
        assertEquals(new LatLng(48.2086, 16.3713), car.getPosition());
        map.drag(car, new LatLng(48.2091, 16.3702));
        tap(finder, ViewIds.carfinder_select);
        shadowOf(preview).receiveResult(request, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        tap(preview, ViewIds.orderpreview_submit);
        show(OrderProgressActivity.class);
        WorkQueue.runAll();

        Ticket ticket = Collections.max(app().getDatabase().getAllTickets(), Comparator.comparingLong(Ticket::getTicketId));
        assertEquals(48.2091, ticket.getCarfinderLatitude(), 1e-9);
        assertEquals(16.3702, ticket.getCarfinderLongitude(), 1e-9);
        CurrentTicketActivity tickets = show(CurrentTicketActivity.class);
        WorkQueue.runAll();
        for (Fragment page : tickets.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getLong("ticket_id") == ticket.getTicketId()) {
                page.getView().findViewById(ViewIds.currentticket_body_carfinderaddress).performClick();
            }
        }
        GoogleMap ticketMap = HPMapActivityTest.theMap(show(CarFinderActivity.class));
        assertEquals(new LatLng(48.2091, 16.3702), ticketMap.getMarkers().get(0).getPosition());
    }
}
