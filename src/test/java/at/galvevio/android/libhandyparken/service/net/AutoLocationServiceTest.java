/*
 * Drives auto-location from the watch's side. A helper switches auto-location on in the tour
 * screen, grants fine location, feeds a fixed position to the shadow LocationManager and creates
 * the phone's wear listener service. A second helper hands that service a "/getActiveTicket"
 * message and drains the work queue; the zone lookup's response is then read from the
 * "auto_location_prefs" preferences. One test checks the zone found for the position. The other
 * expires access tokens before each of three requests and checks the user stays logged in while
 * the zone is still found.
 */
package at.galvevio.android.libhandyparken.service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.wearable.MessageEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivityTest;
import at.galvevio.android.libhandyparken.activities.PeldeRoActivity;
import at.galvevio.android.libhandyparken.wear.WearListenerPhoneService;
import backend.BackendServer;

/** Auto-location: with the tour's switch on, the watch's ticket request finds the zone the phone stands in. */
@RunWith(AppTestRunner.class)
public class AutoLocationServiceTest {

    @After
    public void stopBackend() {
        // Runs after every test, so the backend never outlives the test that started it.
        TestBackend.stop();
    }

    @Test
    public void theWatchsRequestWithNoRunningTicketFindsTheZoneOfThePhonesPosition() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024"); // no running ticket
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        ServiceController<WearListenerPhoneService> phone = phoneInGrazWithAutoLocation(app);

        askForTheActiveTicket(phone);
        // The response is read afterwards from the shared preferences, not from the service.
        phone.destroy();

        // The "" default makes a missing response fail in the JSONObject constructor rather than
        // hand on null.
        String response = app.getSharedPreferences("auto_location_prefs", Context.MODE_PRIVATE).getString("response", "");
        // The first entry of content is the zone found; city 12 and zone 1201 are those that the
        // backend's seed data has at the position set in phoneInGrazWithAutoLocation.
        JSONObject zone = new JSONObject(response).getJSONArray("content").getJSONObject(0);
        assertEquals(12, zone.getLong("cityId"));
        assertEquals(1201, zone.getLong("zoneId"));
    }

    @Test
    public void anAccessTokenThatExpiresBeforeEachOfThreeRequestsIsRefreshedWithoutLoggingOut() throws Exception {
        // The server is kept so the test can expire tokens between requests.
        BackendServer backend = TestBackend.start();
        LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        ServiceController<WearListenerPhoneService> phone = phoneInGrazWithAutoLocation(app);

        for (int i = 0; i < 3; i++) { // each request meets an expired access token, none in a row
            // The backend refuses every access token issued before this call with 401, while
            // refresh tokens still work, so each request meets a stale token.
            backend.expireAccessTokens();
            askForTheActiveTicket(phone);
        }
        phone.destroy();

        // hasNoUserId being false means the 401s did not log the user out.
        assertFalse(app.hasNoUserId()); // still logged in
        String response = app.getSharedPreferences("auto_location_prefs", Context.MODE_PRIVATE).getString("response", "");
        assertEquals(1201, new JSONObject(response).getJSONArray("content").getJSONObject(0).getLong("zoneId"));
    }

    /** Switches auto-location on in the tour and puts the phone in Graz, Blaue Zone; returns the phone's watch listener. */
    private static ServiceController<WearListenerPhoneService> phoneInGrazWithAutoLocation(LibHandyParkenApp app) {
        // setup takes the tour activity through create, start and resume, so its views exist and
        // can be clicked.
        ActivityController<PeldeRoActivity> tour = Robolectric.buildActivity(PeldeRoActivity.class).setup();
        tour.get().findViewById(ViewIds.guided_tour_page_autolocation_switch).performClick();
        // The tour is torn down once the switch is set; only the setting it leaves behind is
        // needed.
        tour.pause().stop().destroy();
        // Granted before the location is simulated and the service created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.0711); // Graz, Blaue Zone
        here.setLongitude(15.4383);
        here.setAccuracy(12);
        // From here the shadow LocationManager reports this position as its last known one.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // create runs only the service's onCreate; it is neither started nor bound.
        return Robolectric.buildService(WearListenerPhoneService.class).create();
    }

    /** The watch asks the phone for the active ticket, as its main screen does. */
    private static void askForTheActiveTicket(ServiceController<WearListenerPhoneService> phone) throws Exception {
        // The path selects the active-ticket request; the data is empty and the source is a fixed
        // node id with request id 1.
        phone.get().onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return "/getActiveTicket"; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return "watch-1"; }
        });
        // Drains the queued work, so the request and its zone lookup finish before the caller
        // reads the result.
        WorkQueue.runAll();
    }
}
