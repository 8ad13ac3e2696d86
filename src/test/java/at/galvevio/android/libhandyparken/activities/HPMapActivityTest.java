/*
 * Opens the zone map from the booking screen's drawer and drives the GoogleMap of its map
 * fragment. The tests cover the zone markers, the polygons and polylines loaded after zooming in,
 * taps that preselect a zone or open a city's info page, and the map type toggle. Play services
 * are installed and the backend is started before each test; all screens are closed and the
 * backend stopped after. theMap reaches the SupportMapFragment nested in the fragment at
 * activity_root and takes the map from getMapAsync once the work queue has drained.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.open;
import static at.galvevio.android.libhandyparken.Screens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.res.StringIds;
import backend.BackendServer;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;
import at.galvevio.android.libhandyparken.PlayServicesOnDevice;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Zone;

/** The zone map from the booking screen's drawer: city markers, zone geodata, booking and city info from the map. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HPMapActivityTest {

    private BackendServer backend;
    /**
     * The controller is kept so a test can cycle the map screen through pause and resume.
     */
    private ActivityController<HPMapActivity> mapController;
    private HPMapActivity mapScreen;

    @Before
    public void start() {
        backend = TestBackend.start();
        // Play services are set up before any map screen is opened.
        PlayServicesOnDevice.install(app());
    }

    @After
    public void end() {
        Screens.closeAll();
        TestBackend.stop();
    }

    private static LibHandyParkenApp app() {
        return LibHandyParkenApp.getInstance();
    }

    /** Logs Anna in and opens "Karte" in the booking screen's drawer; the disclaimer is confirmed. */
    private GoogleMap openMap() throws Exception {
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        ListView drawer = booking.findViewById(R.id.drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Drawer items carry string resource ids as item ids, so the map entry is found by its
            // id and the same id is passed to the click.
            if (drawer.getItemIdAtPosition(i) == StringIds.menu_map) {
                drawer.performItemClick(null, i, StringIds.menu_map);
            }
        }
        // The map screen is built from the intent the drawer click started.
        mapController = Screens.start(HPMapActivity.class, LibHandyParkenAppTest.nextStarted(HPMapActivity.class));
        mapScreen = mapController.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return theMap(mapScreen);
    }

    /**
     * Package-private and static so other map tests can reach the map of their own screen.
     */
    static GoogleMap theMap(FragmentActivity screen) throws Exception {
        Fragment host = screen.getSupportFragmentManager().findFragmentById(ViewIds.activity_root);
        // The one-element array lets the callback store the map; map[0] stays null if the callback
        // has not run once the queue is drained.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) host.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        WorkQueue.runAll();
        return map[0];
    }

    private static Marker marker(GoogleMap map, String snippet) {
        // Markers are matched by snippet because their titles are city names that several markers
        // share; orElseThrow fails the test when no marker has the snippet.
        return map.getMarkers().stream().filter(m -> snippet.equals(m.getSnippet())).findFirst().orElseThrow();
    }

    @Test
    public void aZoneTappedOnTheMapIsPreselectedForBooking() throws Exception {
        GoogleMap map = openMap();
        assertEquals(4, map.getMarkers().size()); // a marker per seeded zone
        assertEquals("Graz", marker(map, "Grüne Zone").getTitle());
        // No zone shapes exist before zooming in.
        assertTrue(map.getPolygons().isEmpty());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.0707, 15.4395), 14)); // zoom in on Graz
        WorkQueue.runAll();
        // The zoom loads the zone geodata, which is kept as a file in the app's files directory.
        assertTrue(new File(app().getFilesDir(), "12_ParkingZone_GEO-DATA").exists());
        assertEquals(2, map.getPolygons().size());
        assertEquals(1, map.getPolylines().size());

        map.tap(new LatLng(47.06, 15.455)); // in the green zone
        // Ordering from the map closes it and hands the tapped zone to the booking screen.
        mapScreen.findViewById(R.id.map_btn_orderticket).performClick();
        assertTrue(mapScreen.isFinishing());
        TicketOrderActivity booking = show(TicketOrderActivity.class);
        City city = (City) ((Spinner) booking.findViewById(ViewIds.ticket_order_city_selection_spinner)).getSelectedItem();
        Zone zone = (Zone) ((Spinner) booking.findViewById(ViewIds.ticket_order_zone_selection_spinner)).getSelectedItem();
        assertEquals("Graz", city.getName());
        assertEquals("Grüne Zone", zone.getName());
    }

    @Test
    public void aCitysInfoWindowOpensTheCityInfo() throws Exception {
        GoogleMap map = openMap();
        map.tap(marker(map, "7. Bezirk, Neubau"));
        map.tapInfoWindow();

        MarkerDetailActivity info = open(MarkerDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = info.findViewById(R.id.webview);
        // Authority and path are compared separately, so the query of the loaded URL is not
        // checked.
        assertEquals(backend.endpoint(), Uri.parse(shadowOf(page).getLastLoadedUrl()).getAuthority());
        assertEquals("/public/asset/info/99.html", Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());
    }

    @Test
    public void geodataLoadedOnceIsNotLoadedAgainWhileUnchanged() throws Exception {
        GoogleMap map = openMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.0707, 15.4395), 14));
        WorkQueue.runAll();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.0711, 15.4383), 15));
        WorkQueue.runAll();

        // Each logged request starts with its method and path. Two zooms over the same area must
        // fetch each kind of geodata only once.
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("GET /public/geodata/12/ParkingZone")).count());
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("GET /public/geodata/12/ParkingStripe")).count());
        assertEquals(2, map.getPolygons().size());
    }

    @Test
    public void zonesStillLoadingWhenTheMapIsLeftComeBackOnReturn() throws Exception {
        GoogleMap map = openMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.0707, 15.4395), 14));
        WorkQueue.runAll();
        mapController.pause().stop().restart().start().resume(); // the return redraws the zones
        mapController.pause().stop().restart().start().resume(); // left again before they are drawn
        WorkQueue.runAll();
        // Still exactly two polygons after the two resumes, so the pending zones are neither lost
        // nor drawn twice.
        assertEquals(2, map.getPolygons().size());
    }

    @Test
    public void theSatelliteViewIsKeptAndTheLegendOpens() throws Exception {
        GoogleMap map = openMap();
        mapScreen.findViewById(R.id.toggle_type_satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // The chosen map type is also stored in the app settings.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, app().getSettings().getGoogleMapType());
        assertEquals(View.VISIBLE, mapScreen.findViewById(R.id.toggle_type_default).getVisibility());

        mapScreen.findViewById(R.id.showLegend).performClick();
        // The next started activity is read from the application's shadow, not from the map
        // screen's.
        assertEquals(MapLegendActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
