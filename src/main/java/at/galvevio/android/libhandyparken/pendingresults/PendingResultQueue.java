/*
 * Holds PendingResult entries in one synchronized list: addResult appends an entry, and
 * removeResults keeps only the entries the filter rejects, so a filter that returns true drops an
 * entry.
 */
package at.galvevio.android.libhandyparken.pendingresults;

import java.util.ArrayList;
import java.util.List;

public class PendingResultQueue {
	/**
	 * This message can be handeled by the receiver.
	 * 
	 */
	public static interface PendingResult {

		public String getAction();
	}

	/**
	 * Incoming filter, return false to retain the message.
	 * 
	 */
	public static interface PendingResultFilter {
		public boolean matches(PendingResult pendingResult);
	}

	private List<PendingResult> results = new ArrayList<PendingResult>();

	public synchronized void addResult(PendingResult result){
		results.add(result);
	}

	/**
	 * Builds a new list of the entries the filter rejects and swaps it in; on an empty queue
	 * nothing changes.
	 */
	public synchronized void removeResults(PendingResultFilter filter) {
		List<PendingResult> requeuedResults = new ArrayList<PendingResult>();
		for (PendingResult result : results) {
			if (!filter.matches(result)) {
				requeuedResults.add(result);
			}

			results = requeuedResults;
		}
	}
}
