/*
 * Runs the booking flow end to end against a per-test backend: log in, open the booking screen,
 * pick a duration, confirm on the preview, then land on the progress screen. The order helper
 * keeps the preview screen in a field, so tests can check its price and duration after the order
 * has gone through. Results are read back from the app's database, from a user-info reload through
 * the work queue, and from the notification and alarm managers through Robolectric shadows. Exact
 * alarms are allowed before each test, because the reminder test expects a scheduled alarm.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.open;
import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapters.BookingOptionPagerAdapter;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.UserInfo;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;

/** Booking a ticket: the booking screen, the preview, the order's progress and its notifications. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real path geometry: the legacy shapes make Material buttons slow to lay out
public class TicketOrderActivityTest {

    private TicketOrderPreviewActivity preview;

    @Before
    public void startBackend() {
        TestBackend.start();
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed exact alarms
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        TestBackend.stop();
    }

    private static LibHandyParkenApp app() {
        return LibHandyParkenApp.getInstance();
    }

    private TicketOrderActivity openBooking(String email, String password) throws Exception {
        LoginWithEmailActivityTest.logIn(email, password);
        return show(TicketOrderActivity.class);
    }

    /** Books an option of the preselected city and zone (Wien, 1. Bezirk) and waits for the result. */
    private OrderProgressActivity order(String email, String password, boolean business, long optionId)
            throws Exception {
        TicketOrderActivity booking = openBooking(email, password);
        // Only a business order taps this toggle; a private order leaves the screen's default.
        if (business) {
            tap(booking, ViewIds.ticket_order_btn_business);
        }
        ViewPager durations = booking.findViewById(ViewIds.ticket_order_parking_duration_selector);
        // The pager is moved to the page for a backend option id, not to a raw position: indexOf
        // maps the id to its page index, so tests name options by id, such as 3 for one hour.
        durations.setCurrentItem(((BookingOptionPagerAdapter) durations.getAdapter()).indexOf(optionId));
        tap(booking, ViewIds.btn_order_ticket);
        // The preview is stored in the field so that tests can assert on its price and duration
        // after the order completes.
        preview = open(TicketOrderPreviewActivity.class);
        tap(preview, ViewIds.orderpreview_submit);
        return show(OrderProgressActivity.class);
    }

    private static Ticket newestTicket() {
        // Takes the ticket with the highest id as the one just booked; Collections.max throws
        // NoSuchElementException if the database holds no tickets.
        return Collections.max(app().getDatabase().getAllTickets(), Comparator.comparingLong(Ticket::getTicketId));
    }

    private static UserInfo reloadedUserInfo() throws Exception {
        // Queues a user-info load and drains the work queue, so the returned record reflects the
        // backend's balance after the order rather than the one stored at login.
        UserInfoService.enqueueUserInfoLoad(app(), true);
        WorkQueue.runAll();
        return app().getDatabase().getUserInfo();
    }

    private static List<String> names(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Null items, such as the list's header, are skipped; every other item is cast to City
            // or Zone, and any other type fails the cast.
            Object item = spinner.getItemAtPosition(i);
            if (item != null) {
                names.add(item instanceof City ? ((City) item).getName() : ((Zone) item).getName());
            }
        }
        return names;
    }

    private static String notificationTitle(long ticketId) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up under the ticket id cast to int, so the booking notice and
        // the later reminder for one ticket share one entry, and a lookup returns the latest
        // title.
        Notification notification = shadowOf(manager).getNotification((int) ticketId);
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void theBookingScreenListsTheBackendsCitiesZonesAndCrests() throws Exception {
        TicketOrderActivity booking = openBooking("markus.huber@example.at", "Graz2024");
        Spinner cities = booking.findViewById(ViewIds.ticket_order_city_selection_spinner);
        Spinner zones = booking.findViewById(ViewIds.ticket_order_zone_selection_spinner);

        // Cities and zones appear in the backend's order; the zone list shown at first belongs to
        // the preselected city.
        assertEquals(List.of("Wien", "Graz"), names(cities));
        assertEquals(List.of("1. Bezirk, Innere Stadt", "7. Bezirk, Neubau"), names(zones));
        cities.setSelection(names(cities).indexOf("Graz") + 1); // after the list's header
        assertEquals(List.of("Blaue Zone", "Grüne Zone"), names(zones));
        // Each crest is read from the app's files directory and must decode to an image 64 pixels
        // wide; the crest's file name goes into the failure message.
        for (String crest : List.of("99.png", "12.png")) {
            try (InputStream png = new FileInputStream(new File(app().getFilesDir(), "citycrestimages/" + crest))) {
                assertEquals(crest, 64, BitmapFactory.decodeStream(png).getWidth());
            }
        }
    }

    @Test
    public void orderingABookingOptionStoresTheTicketAndChargesTheBalance() throws Exception {
        OrderProgressActivity progress = order("anna.berger@example.at", "Parken123", false, 3); // 1 Std.

        // The preview's € 2.70 matches the 260 + 10 cents that the balance loses below.
        assertEquals("€ 2.70", text(preview, ViewIds.orderpreview_price));
        assertEquals("1 Std.", text(preview, ViewIds.orderpreview_duration).trim()); // the label, no unit
        // A successful order finishes the progress screen, and the current-ticket screen's intent
        // is read from the application's shadow rather than the activity's.
        assertTrue(progress.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CurrentTicketActivity.class.getName(), next.getComponent().getClassName());
        Ticket ticket = newestTicket();
        // One hour means exactly 3,600,000 ms between the ticket's start and its end.
        assertEquals(Duration.ofHours(1).toMillis(), ticket.getEndTime().getTime() - ticket.getStartTime().getTime());
        assertEquals("W12345A", ticket.getLicensePlate());
        assertEquals(1, ticket.getConfirmationState());
        // Worked: 2350 - 260 - 10 = 2080 cents remain on the private account.
        assertEquals(2350 - 260 - 10, reloadedUserInfo().getPrivateAccount().getRemainingEuroCents());
    }

    @Test
    public void aBusinessOrderIsChargedToTheBusinessAccount() throws Exception {
        order("anna.berger@example.at", "Parken123", true, 3);

        UserInfo userInfo = reloadedUserInfo();
        // Worked: 8000 - 270 = 7730 cents remain on the business account, while the private
        // account keeps its 2350.
        assertEquals(8000 - 260 - 10, userInfo.getBusinessAccount().getRemainingEuroCents());
        assertEquals(2350, userInfo.getPrivateAccount().getRemainingEuroCents());
        assertTrue(newestTicket().isBusiness());
    }

    @Test
    public void tooLowABalanceOffersATopUp() throws Exception {
        OrderProgressActivity progress = order("markus.huber@example.at", "Graz2024", false, 2); // 30 Min.

        // The top-up offer appears over a progress screen that stays open, and the reload shows
        // the 120-cent balance untouched.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Aufladen", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(progress.isFinishing());
        assertEquals(120, reloadedUserInfo().getPrivateAccount().getRemainingEuroCents());
    }

    @Test
    public void aBookedTicketIsAnnouncedAndRemindedOfTenMinutesBeforeItEnds() throws Exception {
        order("anna.berger@example.at", "Parken123", false, 4); // 2 Std.
        Ticket ticket = newestTicket();
        assertEquals("Parkschein gebucht", notificationTitle(ticket.getTicketId()));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // The reminder is set ten minutes before the end; for this two-hour ticket that is 110
        // minutes after its start.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ticket.getEndTime().getTime() - Duration.ofMinutes(10).toMillis(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        // Firing the alarm only delivers its intent; idling the main looper runs the work that
        // delivery posts, which replaces the notification's title.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Parkschein läuft bald ab", notificationTitle(ticket.getTicketId()));
    }
}
