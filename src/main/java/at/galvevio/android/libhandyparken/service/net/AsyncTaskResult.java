package at.galvevio.android.libhandyparken.service.net;

/**
 * Carries either a value or an exception out of a background task. The constructor that is used
 * fixes success, so a null result passed to the first constructor still counts as success.
 */
public class AsyncTaskResult<T> {
    private final T result;
    private final Exception error;
    private final boolean success;

    public AsyncTaskResult(final T result) {
        this.result = result;
        this.error = null;
        this.success = true;
    }

    public AsyncTaskResult(Exception error) {
        this.result = null;
        this.error = error;
        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
