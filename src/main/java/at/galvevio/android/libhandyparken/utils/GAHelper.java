/*
 * Tells whether an end date falls before now plus the given minutes.
 */
package at.galvevio.android.libhandyparken.utils;

import java.util.Calendar;
import java.util.Date;

public abstract class GAHelper {
	public static boolean isInNextMinutes(Date endDate, int minutes){
		Calendar checkTime = Calendar.getInstance();
		checkTime.add(Calendar.MINUTE, minutes);
		Calendar endTime = Calendar.getInstance();
		endTime.setTime(endDate);
		
		// Calendar.compareTo gives -1 only for strictly earlier times, so dates already past also
		// count.
		return endTime.compareTo(checkTime) == -1;
	}
}
