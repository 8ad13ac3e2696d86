/*
 * ApplicationException subtype that passes a message, and optionally a cause, to its parent.
 */
package at.galvevio.android.libhandyparken.exception;

public class AccessException extends ApplicationException {
    public AccessException(String message) {
        super(message);
    }
    public AccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
