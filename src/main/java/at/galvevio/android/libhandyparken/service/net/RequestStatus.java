/*
 * Lists three request outcomes: succeeded, unchanged or failed.
 */
package at.galvevio.android.libhandyparken.service.net;

public enum RequestStatus
{
	SUCCESS,
	UNCHANGED,
	FAILURE
}
