/*
 * Walks the account move through the migration pager. openInGraz logs in, selects Graz in the
 * booking screen's city spinner and builds the migration screen from the activity that selection
 * started. next() taps the next button, drains queued work and the main looper, and returns the
 * pager's page index. toConfirmation goes from the info page (0) over the user-data page (1) to
 * the confirmation page (2), where the backend sends an SMS TAN that lastTan reads back from the
 * backend's record. The booking screen and the migration controller are kept in fields for later
 * steps in the same test.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.LibHandyParkenAppTest;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.service.net.UserInfoService;
import backend.BackendServer;

/** Moving the account to EasyPark: Graz migrates, the booking screen opens the migration pages. */
@RunWith(AppTestRunner.class)
public class EpMigrationActivityTest {

    /**
     * The key for backend.smsSentTo; it must match the phone number of the account that
     * toConfirmation logs in with.
     */
    private static final String THOMAS = "436641110022"; // his earlier move failed
    /**
     * An instance of another test class, kept only so its closeScreens() can run after each test.
     */
    private final TopUpCreditActivityTest screens = new TopUpCreditActivityTest();
    private BackendServer backend;
    private TicketOrderActivity booking;
    private ActivityController<EpMigrationActivity> migrationScreen;

    @Before
    public void startBackend() {
        backend = TestBackend.start();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    /** Logs in and picks Graz on the booking screen, which opens the migration pages once. */
    private EpMigrationActivity openInGraz(String email, String password) throws Exception {
        LoginWithEmailActivityTest.logIn(email, password);
        booking = show(TicketOrderActivity.class);
        Spinner cities = booking.findViewById(ViewIds.ticket_order_city_selection_spinner);
        // Items that are not City are skipped, and the loop keeps scanning after a match.
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getItemAtPosition(i) instanceof City && ((City) cities.getItemAtPosition(i)).getName().equals("Graz")) {
                cities.setSelection(i);
            }
        }
        // Selecting Graz makes the booking screen start the migration activity, which is built
        // here from that started intent.
        migrationScreen = Screens.start(EpMigrationActivity.class, LibHandyParkenAppTest.nextStarted(EpMigrationActivity.class));
        WorkQueue.runAll();
        return migrationScreen.get();
    }

    private static int next(EpMigrationActivity migration) throws Exception {
        tap(migration, ViewIds.btnEpNext);
        WorkQueue.runAll();
        // Idles the main looper as well, so work posted there after the tap runs before the page
        // index is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPager2) migration.findViewById(ViewIds.vpEpMigration)).getCurrentItem();
    }

    /** From the info page over the user data to the confirmation page, which sends the TAN. */
    private EpMigrationActivity toConfirmation() throws Exception {
        EpMigrationActivity migration = openInGraz("thomas.wimmer@example.at", "Graz2025");
        // Page 1 lists the stored user data.
        assertEquals(1, next(migration));
        assertTrue(text(migration, ViewIds.tv_ep_user_data_list).contains("Vorname: Thomas"));
        ((CompoundButton) migration.findViewById(ViewIds.switch_ep_user_data_confirm)).setChecked(true);
        ((CompoundButton) migration.findViewById(ViewIds.switch_ep_agreement)).setChecked(true);
        // Both switches on let the pager move to page 2, which sends the TAN.
        assertEquals(2, next(migration));
        return migration;
    }

    private void enterTan(EpMigrationActivity migration, String tan) {
        ((EditText) migration.findViewById(ViewIds.ep_otp_input)).setText(tan);
    }

    private String lastTan() {
        // Throws IndexOutOfBoundsException if no SMS was recorded for the number.
        List<String> texts = backend.smsSentTo(THOMAS);
        String last = texts.get(texts.size() - 1);
        // The TAN is the last five characters of the latest SMS; a text ending in "... 48213"
        // gives "48213".
        return last.substring(last.length() - 5);
    }

    @Test
    public void aFailedMoveIsDoneWithTheSmsTanAndThenLeadsToTheStore() throws Exception {
        EpMigrationActivity migration = toConfirmation();
        enterTan(migration, lastTan());
        assertEquals(3, next(migration)); // the success page
        // Next on the success page closes the migration screen.
        next(migration);
        assertTrue(migration.isFinishing());

        UserInfoService.enqueueUserInfoLoad(booking, true); // as the booking screen does when it shows again
        WorkQueue.runAll();
        // Once the user info is reloaded, the stored status reads migrated.
        assertEquals("MIGRATED", LibHandyParkenApp.getInstance().getDatabase().getUserInfo().getEpMigrationStatus());
        tap(booking, ViewIds.ep_migration_container); // the banner
        // For a migrated account the banner opens the migration screen again, and its first next
        // opens the store listing and finishes the screen.
        EpMigrationActivity migrated = show(EpMigrationActivity.class);
        next(migrated);
        assertEquals("market://details?id=net.easypark.android",
                shadowOf(migrated).getNextStartedActivity().getDataString());
        assertTrue(migrated.isFinishing());
    }

    @Test
    public void theStoreButtonOnADeviceWithoutAStoreAppKeepsTheSuccessPage() throws Exception {
        EpMigrationActivity migration = toConfirmation();
        enterTan(migration, lastTan());
        assertEquals(3, next(migration)); // the success page
        // With activity checks on, startActivity throws when no installed activity resolves the
        // intent, as on a phone without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app handles market:
        tap(migration, ViewIds.btn_ep_success_download);
        // The failed start is absorbed and the pager stays on the success page.
        assertEquals(3, ((ViewPager2) migration.findViewById(ViewIds.vpEpMigration)).getCurrentItem());
    }

    @Test
    public void theUserDataPageKeepsItsButtonOnWhenTheUserComesBackFromALink() throws Exception {
        EpMigrationActivity migration = openInGraz("thomas.wimmer@example.at", "Graz2025");
        assertEquals(1, next(migration));
        ((CompoundButton) migration.findViewById(ViewIds.switch_ep_user_data_confirm)).setChecked(true);
        ((CompoundButton) migration.findViewById(ViewIds.switch_ep_agreement)).setChecked(true);
        migrationScreen.pause().stop(); // a link in the label opens the browser
        migrationScreen.restart().resume();
        // The button's state must survive the pause, stop and restart.
        assertTrue(migration.findViewById(ViewIds.btnEpNext).isEnabled());
    }

    @Test
    public void theConfirmationPageShowsItsButtonOffWhileTheTanIsEmpty() throws Exception {
        // The next button stays off until a TAN has been entered.
        assertFalse(toConfirmation().findViewById(ViewIds.btnEpNext).isEnabled());
    }

    @Test
    public void aWrongTanKeepsTheConfirmationPageAndSaysSo() throws Exception {
        EpMigrationActivity migration = toConfirmation();
        // Picks a five-digit TAN that is sure to differ from the one sent.
        enterTan(migration, "00000".equals(lastTan()) ? "11111" : "00000");

        // The wrong TAN keeps the pager on page 2.
        assertEquals(2, next(migration));
        assertEquals("Die SMS-TAN wurde falsch eingegeben. Sie erhalten in Kürze eine neue TAN per SMS.",
                text(migration, ViewIds.tv_otp_error_message));
    }

    @Test
    public void theMoveShowsItsProgressAndALeftScreenHearsNoMoreOfIt() throws Exception {
        EpMigrationActivity migration = toConfirmation();
        enterTan(migration, lastTan());
        // The queue is not drained here, so the move is still pending while the progress view is
        // checked.
        tap(migration, ViewIds.btnEpNext);
        assertTrue(migration.findViewById(R.id.pbProgressFullScreen).isShown());

        Screens.close(migrationScreen); // left while the move is sent
        // sendBroadcast returns false when no receiver is registered for the action, so the closed
        // screen must have dropped its receiver for "createEpAccountSucceeded".
        assertFalse(LocalBroadcastManager.getInstance(migration).sendBroadcast(new Intent("createEpAccountSucceeded")));
    }

    @Test
    public void aMoveNotStartedOnlyInforms() throws Exception {
        // This account never started a move, so the first next only closes the screen and starts
        // nothing.
        EpMigrationActivity migration = openInGraz("markus.huber@example.at", "Graz2024");
        next(migration);

        assertTrue(migration.isFinishing());
        assertNull(shadowOf(migration).getNextStartedActivity());
    }
}
