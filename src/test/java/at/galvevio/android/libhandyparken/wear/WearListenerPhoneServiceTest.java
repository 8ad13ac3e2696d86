package at.galvevio.android.libhandyparken.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.android.gms.wearable.MessageEvent;
import com.google.common.primitives.Longs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import at.galvevio.android.libhandyparken.AppTestRunner;
import at.galvevio.android.libhandyparken.activities.LoginWithEmailActivityTest;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.TestBackend;
import at.galvevio.android.libhandyparken.WorkQueue;
import at.galvevio.android.libhandyparken.service.net.CityConfigService;
import at.galvevio.android.libhandyparken.service.net.StopService;
import at.galvevio.android.libhandyparken.service.net.TransactionService;

/** The phone's answers to the watch (job 59). */
@RunWith(AppTestRunner.class)
public class WearListenerPhoneServiceTest {

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** A message as the watch node "watch-1" sends it. */
    private static MessageEvent message(String path, byte[] data) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return "watch-1"; }
        };
    }

    @Test
    public void theWatchStopsTheRunningTicket() throws Exception {
        TestBackend.start();
        LoginWithEmailActivityTest.logIn("anna.berger@example.at", "Parken123");
        LibHandyParkenApp app = LibHandyParkenApp.getInstance();
        CityConfigService.loadCityConfig(app, false); // the booking screen loads the cities
        TransactionService.enqueueLoadLatest(app, 30); // and the start chain the tickets
        WorkQueue.runAll();
        ServiceController<WearListenerPhoneService> service =
                Robolectric.buildService(WearListenerPhoneService.class).create();

        service.get().onMessageReceived(message("/stopTicket", Longs.toByteArray(70004)));

        assertEquals(List.of(StopService.class.getName()), WorkQueue.pendingServices());
        WorkQueue.runAll();
        app.getDatabase().open();
        assertTrue(app.getDatabase().getTicket(70004).isStopped());
        service.destroy();
    }
}
