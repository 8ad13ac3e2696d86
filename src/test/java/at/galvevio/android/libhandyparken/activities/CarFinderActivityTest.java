package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.open;
import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Comparator;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.PlayServicesOnDevice;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.entities.Ticket;

/** The car finder: a position picked on the order preview's map goes with the booking and back to the ticket's map. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarFinderActivityTest {

    @Before
    public void start() {
        TestBackend.start();
        // The package has to be installed before any screen checks map availability; without it
        // the library's own check runs.
        PlayServicesOnDevice.install(app());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the user allows the location
    }

    @After
    public void end() {
        // Screens opened through open and show are closed before the backend stops.
        Screens.closeAll();
        TestBackend.stop();
    }

    private static LibHandyParkenApp app() {
        return LibHandyParkenApp.getInstance();
    }

    /** anna books from the order screen and switches the car finder on in the preview. */
    private static TicketOrderPreviewActivity previewWithTheCarFinderOn() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        // show takes the ticket order screen from the intents the app started, skipping other
        // types, and runs its work.
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        // tap moves the clock a second ahead before each click, so successive taps here are not
        // dropped as quick repeats.
        tap(booking, ViewIds.btn_order_ticket);
        TicketOrderPreviewActivity preview = open(TicketOrderPreviewActivity.class);
        tap(preview, ViewIds.orderpreview_carfinder_toggle);
        return preview;
    }

    @Test
    public void aDraggedCarPositionIsBookedAndShownForTheTicket() throws Exception {
        TicketOrderPreviewActivity preview = previewWithTheCarFinderOn();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2086);
        fix.setLongitude(16.3713);
        // The fix is set before the address tap, so the finder opened from the preview starts with
        // its marker there.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        tap(preview, ViewIds.orderpreview_carfinder_address);

        // Peeking leaves the intent in the started queue for open to pick up. It is kept to
        // address the finder's result back to the preview.
        Intent request = shadowOf(preview).peekNextStartedActivityForResult().intent;
        CarFinderActivity finder = open(CarFinderActivity.class);
        GoogleMap map = HPMapActivityTest.theMap(finder);
        Marker car = map.getMarkers().get(0);
        assertEquals(new LatLng(48.2086, 16.3713), car.getPosition());
        // The marker is dragged before selecting, so the finder returns the dragged position and
        // not the fix.
        map.drag(car, new LatLng(48.2091, 16.3702));
        tap(finder, ViewIds.carfinder_select);
        shadowOf(preview).receiveResult(request, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        tap(preview, ViewIds.orderpreview_submit);
        // show runs the booking's queued work, so the ticket is stored before the database is
        // read.
        show(OrderProgressActivity.class);

        // The ticket with the highest id is taken as the one just booked; the coordinates are
        // compared within 1e-9.
        Ticket ticket = Collections.max(app().getDatabase().getAllTickets(), Comparator.comparingLong(Ticket::getTicketId));
        assertEquals(48.2091, ticket.getCarfinderLatitude(), 1e-9);
        assertEquals(16.3702, ticket.getCarfinderLongitude(), 1e-9);
        CurrentTicketActivity tickets = show(CurrentTicketActivity.class);
        // Tickets are shown as fragment pages. Only the page whose ticket_id argument matches the
        // booked ticket gets the tap, so no other ticket's finder opens.
        for (Fragment page : tickets.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getLong("ticket_id") == ticket.getTicketId()) {
                page.getView().findViewById(ViewIds.currentticket_body_carfinderaddress).performClick();
            }
        }
        GoogleMap ticketMap = HPMapActivityTest.theMap(open(CarFinderActivity.class));
        assertEquals(new LatLng(48.2091, 16.3702), ticketMap.getMarkers().get(0).getPosition());
    }

    @Test
    public void theAddressOfAFinderOpenedBeforeAnyFixCanBeTapped() throws Exception {
        TicketOrderPreviewActivity preview = previewWithTheCarFinderOn();
        // With no fix the finder has no position to start from.
        tap(preview, ViewIds.orderpreview_carfinder_address); // no location fix yet

        CarFinderActivity finder = open(CarFinderActivity.class);
        GoogleMap map = HPMapActivityTest.theMap(finder);
        tap(finder, ViewIds.carfinder_manualselection_address);
        // Tapping the address adds no marker, and the screen stays open.
        assertTrue(map.getMarkers().isEmpty());
        assertFalse(finder.isFinishing());
    }
}
