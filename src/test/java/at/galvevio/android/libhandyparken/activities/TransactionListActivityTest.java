/*
 * Opens the transaction history from the drawer, uses the month picker to jump to the month of a
 * seeded booking forty days back, and checks the pager's page, the request sent to the backend and
 * that the page lists transactions. The backend is started inside the test so its request log can
 * be read, and teardown borrows SelfCareDisplayActivityTest's.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.res.StringIds;
import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.Screens;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import backend.BackendServer;

/** The drawer's history ("Guthaben"): one page per month, and the month picker. */
@RunWith(AppTestRunner.class)
public class TransactionListActivityTest {

    @After
    public void closeScreens() {
        new SelfCareDisplayActivityTest().closeScreens();
    }

    @Test
    public void theMonthPickerSwitchesToAnEarlierMonthWithItsTransactions() throws Exception {
        BackendServer server = TestBackend.start();
        SelfCareDisplayActivityTest.openFromDrawer("markus.huber@example.at", "Graz2024", StringIds.menu_balance);
        TransactionListActivity history = Screens.show(TransactionListActivity.class);
        ViewPager pager = history.findViewById(ViewIds.transactionlist_pager);
        LocalDate now = LocalDate.now(), booked = now.minusDays(40); // the seeded ticket 70102

        history.findViewById(ViewIds.tl_date).performClick();
        // Idling runs the work posted by the click, so the picker dialog is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewPager) picker.findViewById(R.id.dialog_month_picker_month)).setCurrentItem(booked.getMonthValue() - 1);
        ((ViewPager) picker.findViewById(R.id.dialog_month_picker_year)).setCurrentItem(60 - (now.getYear() - booked.getYear()) - 1);
        // The month pager is zero-based, and this year index puts the current year on the last of
        // 60 pages. With today in January and the booking in the previous December, the month is
        // set to page 11 and the year to page 58 before confirming.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling applies the confirmed month to the pager, and draining the queue sends the
        // transactions request for that month.
        WorkQueue.runAll();

        // Pages count months back from today; going from January back to the previous December
        // gives 1 × 12 + 1 - 12 = 1.
        int months = (now.getYear() - booked.getYear()) * 12 + now.getMonthValue() - booked.getMonthValue();
        assertEquals(months, pager.getCurrentItem());
        assertTrue(server.requests().contains("GET /private/account/v4/transactions?span=100&year=" + booked.getYear()
                + "&month=" + booked.getMonthValue()));
        // instantiateItem returns the fragment behind the current page, so its list can be read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ListView list = page.getView().findViewById(ViewIds.tl_transactionlist);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
