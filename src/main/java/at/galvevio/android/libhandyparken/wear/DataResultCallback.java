/*
 * Handles the result of a Wearable MessageApi send. onResult casts the generic Result to
 * SendMessageResult, so it must only be attached to sendMessage results, and then reads the
 * status's success flag.
 */
package at.galvevio.android.libhandyparken.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

/**
 * A {@link ResultCallback} for {@link MessageApi.SendMessageResult} results.
 */
class DataResultCallback implements ResultCallback {

    final WearListenerPhoneService service;

    DataResultCallback(WearListenerPhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(Result r) {
        handleResult((MessageApi.SendMessageResult) r);
    }

    public void handleResult(MessageApi.SendMessageResult sendMessageResult) {
        sendMessageResult.getStatus().isSuccess();
    }
}
