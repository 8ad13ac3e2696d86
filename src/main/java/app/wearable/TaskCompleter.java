package app.wearable;

import callbacks.ResultListener;

abstract class TaskCompleter extends StatusCallbackBase {
    private ResultListener callback;

    public TaskCompleter(ResultListener callback) {
        this.callback = callback;
    }

    // Delivers the result at most once, then drops the listener.
    public final void complete(Object obj) {
        ResultListener callback = this.callback;
        if (callback != null) {
            callback.onResult(obj);
            // Cleared only after onResult returns. If onResult throws, the listener is kept and a
            // later complete call delivers again.
            this.callback = null;
        }
    }
}
