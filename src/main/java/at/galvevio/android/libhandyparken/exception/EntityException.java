/*
 * Checked exception carrying only a message, with a fixed serialization ID.
 */
package at.galvevio.android.libhandyparken.exception;

public class EntityException extends Exception {
    private static final long serialVersionUID = -7590854611241198766L;

    public EntityException(String msg) {
        super(msg);
    }
}
