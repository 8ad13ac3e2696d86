/*
 * Walks a paybox top-up from the first step to the booking screen and checks each step's visible
 * state on the way. Setup and teardown are delegated to a TopUpCreditActivityTest instance, and
 * the top-up screen is opened with that class's openTopUp.
 */
package at.galvevio.android.libhandyparken.activities;

import static at.galvevio.android.libhandyparken.activities.TopUpCreditActivityTest.openTopUp;
import static at.galvevio.android.libhandyparken.Screens.show;
import static at.galvevio.android.libhandyparken.Screens.tap;
import static at.galvevio.android.libhandyparken.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.res.ViewIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.FormattedTextItem;

/** Paying a top-up with paybox: step two, then step three's texts, then the booking screen's new balance. */
@RunWith(AppTestRunner.class)
public class TopUpCreditStepTwoActivityTest {

    private final TopUpCreditActivityTest screens = new TopUpCreditActivityTest();

    @Before
    public void startBackend() {
        screens.startBackend();
    }

    @After
    public void closeScreens() {
        screens.closeScreens();
    }

    @Test
    public void aPayboxTopUpEndsOnStepThreesTextsAndTheNewBalance() throws Exception {
        TopUpCreditActivity topUp = openTopUp("markus.huber@example.at", "Graz2024");
        tap(topUp, ViewIds.topup_step1_submit); // 1 hour of Wien (€ 2.60) by paybox
        TopUpCreditStepTwoActivity stepTwo = show(TopUpCreditStepTwoActivity.class);
        View progress = stepTwo.findViewById(ViewIds.progressBarContainer);
        // The progress overlay stays hidden until the pay button is tapped, and it is visible
        // right after the tap, before step three is fetched.
        assertEquals(View.GONE, progress.getVisibility());

        tap(stepTwo, ViewIds.topup_step2_pay);
        assertEquals(View.VISIBLE, progress.getVisibility());
        TopUpCreditStepThreeActivity stepThree = show(TopUpCreditStepThreeActivity.class);
        ListView texts = stepThree.findViewById(R.id.lw_handyparken_topup);
        // Step three's list holds formatted text items: the first carries the headline, the second
        // the success text.
        assertEquals("Vielen Dank!", ((FormattedTextItem) texts.getItemAtPosition(0)).getHeadline1());
        // the remote config's success text, from the app's defaults
        assertEquals("Ihr Guthaben wurde aufgeladen.", ((FormattedTextItem) texts.getItemAtPosition(1)).getText());
        tap(stepThree, R.id.topup_step3_close); // the screen looks it up by R, not by a pinned id
        TicketOrderActivity booking = show(TicketOrderActivity.class);

        // Worked: the balance rises from € 1.20 to € 3.80, that is 120 cents plus the 260 cents of
        // the one-hour top-up.
        assertEquals("Guthaben: 1 h 35 min (€ 3.80)", text(booking, ViewIds.ticket_order_vienna_balance_value));
    }
}
