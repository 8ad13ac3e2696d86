package at.galvevio.android.handyparken;

import android.app.IntentService;
import android.content.Intent;

import at.galvevio.android.handyparken.exception.WatchNotConnectedException;
import at.galvevio.android.libhandyparken.utils.UiUtils;

public class CurrentTicketIntentService extends IntentService {

    public CurrentTicketIntentService() {
        super("CurrentTicketIntentService");
    }

    public CurrentTicketIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The send runs on the service's worker thread, so onHandleIntent returns only after the
        // phone lookup, which can block for up to 10 s, has finished.
        // A missing "ticketId" extra is sent as ticket id 0.
        long ticketId = intent.getLongExtra("ticketId", 0);
        try {
            WearSyncWatchService.createInstance(this)
                    .sendOpenCurrentActivityRequestToPhone(ticketId);
        } catch (WatchNotConnectedException e) {
            // This is reached only when no connected node was found; any other failure does
            // not show a toast.
            UiUtils.showToast(this, getString(R.string.general_connection_error));
        }
    }
}
