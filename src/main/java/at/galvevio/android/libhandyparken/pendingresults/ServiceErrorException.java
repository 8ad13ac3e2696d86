package at.galvevio.android.libhandyparken.pendingresults;

/**
 * A failed service request with its code and message. It is thrown by the network services and
 * then queued as a pending result, so it is both an exception and a PendingResult.
 */
public class ServiceErrorException extends Exception implements PendingResultQueue.PendingResult {

	public static final String ACTION = ServiceErrorException.class.getSimpleName();

	private final int code;

	public ServiceErrorException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ServiceErrorException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getAction() {
		return ACTION;
	}
}
