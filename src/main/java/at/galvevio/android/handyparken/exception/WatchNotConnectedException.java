/*
 * Checked exception with a fixed message for when no watch is connected to the phone.
 */
package at.galvevio.android.handyparken.exception;

public class WatchNotConnectedException extends Exception {
    public WatchNotConnectedException() { super("Watch not connected to phone"); }
}
