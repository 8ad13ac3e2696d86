/*
 * Checks that the booking screen's drawer rows for FAQ and news fire a view intent for their
 * pages. The test logs in, builds the booking screen from the intent the login started, and keeps
 * its controller in a field. The teardown uses that controller to take the screen through pause,
 * stop and destroy, and then stops the backend.
 */
package at.galvevio.android.libhandyparken.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.res.StringIds;
import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.TestBackend;

/** The booking screen's drawer: its FAQ and news rows open their remote-config pages. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as TicketOrderActivityTest: Material buttons lay out quickly
public class TicketOrderActivityDrawerTest {

    private ActivityController<TicketOrderActivity> booking;

    @After
    public void closeScreens() {
        booking.pause().stop().destroy();
        TestBackend.stop();
    }

    /** The drawer row's label, and the address its tap opens. */
    private static String row(TicketOrderActivity screen, int label) {
        // Scans the drawer's adapter for the row whose item id equals the label's string id, reads
        // the label from a freshly built row view, and clicks it with that same id. A label with
        // no matching row fails the test, with the label's id in the message.
        ListView drawer = screen.findViewById(R.id.drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getAdapter().getItemId(i) == label) {
                TextView row = (TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.label);
                drawer.performItemClick(null, i, label);
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The result joins the label, the intent's action and its data, such as a VIEW
                // action with the news page's address.
                return row.getText() + " -> " + next.getAction() + " " + next.getDataString();
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    @Test
    public void theFaqAndNewsRowsOpenTheirPages() throws Exception {
        // The backend is started inside the test, because the class has no @Before.
        TestBackend.start();
        LoginWithEmailActivity login = LoginWithEmailActivityTest.logIn("markus.huber@example.at", "Graz2024");
        booking = Robolectric.buildActivity(TicketOrderActivity.class, shadowOf(login).getNextStartedActivity()).setup();

        assertEquals("Häufige Fragen -> android.intent.action.VIEW https://handyparken.example/faq",
                row(booking.get(), StringIds.menu_faq));
        assertEquals("Neuigkeiten -> android.intent.action.VIEW https://handyparken.example/news",
                row(booking.get(), StringIds.menu_news));
    }
}
