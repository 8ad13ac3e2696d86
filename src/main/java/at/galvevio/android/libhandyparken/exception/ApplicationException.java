package at.galvevio.android.libhandyparken.exception;

/**
 * The app's unchecked exception: a message and an optional cause. AccessException and
 * InvalidRemoteConfigValueException extend it.
 */
public class ApplicationException extends RuntimeException {
    public ApplicationException(String message) {
        super(message);
    }
    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
