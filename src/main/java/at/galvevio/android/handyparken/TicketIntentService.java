package at.galvevio.android.handyparken;

import android.app.IntentService;
import android.content.Intent;

import at.galvevio.android.handyparken.exception.WatchNotConnectedException;
import at.galvevio.android.libhandyparken.utils.UiUtils;

public class TicketIntentService extends IntentService {

    private static final String TAG = "TicketIntentService";

    public TicketIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The send runs on the service's worker thread, so onHandleIntent returns only after the
        // blocking node lookup.
        // A missing "ticketId" extra is sent as ticket id 0.
        long ticketId = intent.getLongExtra("ticketId", 0);
        try {
            WearSyncWatchService.createInstance(this).requestTicketFromPhone(ticketId);
        } catch (WatchNotConnectedException e) {
            UiUtils.showToast(this, getString(R.string.general_connection_error));
        }
    }
}
