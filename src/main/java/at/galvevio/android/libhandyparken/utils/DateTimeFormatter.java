/*
 * Formats dates for display with one shared locale-default DateFormat (medium date, short time).
 * It also converts a booking validity amount plus unit into minutes, which the SMS variant renders
 * as text.
 */
package at.galvevio.android.libhandyparken.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateTimeFormatter {
    private static final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    public static String getDateTime(Date date){
        return df.format(date);
    }

    public static String getDateTime(Calendar cal){
        return df.format(cal.getTime());
    }

    /**
     * Converts a validity amount of the given validity type into minutes
     */
    public static int getIntervalMinutes(int validityInMinutes, String validityType){
    	String type = validityType;
    	
    	// A null type gives 0, and an unknown type leaves the value as minutes. Example: 2 with
    	// "DAY" gives 2*1440 = 2880.
    	if(type == null) 
			validityInMinutes = 0;
		else if(type.equals("HOUR"))
			validityInMinutes *= 60;
		else if(type.equals("DAY") || type.equals("H24"))
			validityInMinutes *= 60*24;
		else if(type.equals("WEEK"))
			validityInMinutes *= 60*24*7;
		else if(type.equals("MONTH"))
			validityInMinutes *= 60*24*30;
    	
		return validityInMinutes;
    }
    
    public static String getIntervalSMSFormat(int validityInMinutes, String validityType){
    	String type = validityType;
		// "STARTSTOP" has no fixed length, so the word "Start" is returned instead of a number.
		if(type != null && type.equals("STARTSTOP"))
			return "Start";
			
		else  
			return String.valueOf(getIntervalMinutes(validityInMinutes, type));
    }
}
