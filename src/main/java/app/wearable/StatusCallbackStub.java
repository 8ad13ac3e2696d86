/*
 * A status callback that ignores every Status it receives, since onStatusResult has an empty body.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

final class StatusCallbackStub extends StatusCallbackBase {
    @Override
    public final void onStatusResult(Status status) {
    }
}
