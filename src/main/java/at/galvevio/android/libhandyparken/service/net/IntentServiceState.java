package at.galvevio.android.libhandyparken.service.net;

/**
 * holds the network states of the intent services
 */
public enum IntentServiceState
{
	/**
	 * the service has not been started yet
	 */
	NOT_STARTED,
	/**
	 * the service is currently loading
	 */
	LOADING,
	/**
	 * successfully loaded the data
	 */
	SUCCESS,
	/**
	 * failed to load the data
	 */
	ERROR
}
