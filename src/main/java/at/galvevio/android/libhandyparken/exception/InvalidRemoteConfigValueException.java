/*
 * ApplicationException subtype that forwards a message and an optional cause unchanged to the
 * parent constructors.
 */
package at.galvevio.android.libhandyparken.exception;

public class InvalidRemoteConfigValueException extends ApplicationException {
    public InvalidRemoteConfigValueException(String message) {
        super(message);
    }
    public InvalidRemoteConfigValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
