/*
 * Tracks repeated error messages per dialog id in one static map, either to swap a repeated
 * message for a generic one or to detect a quick repeat. Each ErrorMessage stores the current text
 * and its last two timestamps, fed with System.currentTimeMillis() by the static methods. A
 * separate synchronized counter and timestamp decide whether SMS handling is needed without
 * sending a request.
 */
package at.galvevio.android.libhandyparken.utils;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessageHelper {
    
    public static final long ONE_MINUTE = 1000*60;
    public static final long FIVE_MINUTES = 5*60*1000L;

    /**
     * Keyed by dialog id; entries are never removed, so it holds one ErrorMessage per dialog id
     * ever seen.
     */
    private static final Map<String, ErrorMessage> errors =
    		new HashMap<String, ErrorMessageHelper.ErrorMessage>();
    /**
     * Milliseconds value set through setSmsErrorTimer and compared against the clock in
     * needSmsFunctionalityWithoutSendingRequest.
     */
    private static long smsErrorTimer = 0;
    private static int smsErrorCounter = 0;
    
    public static class ErrorMessage{
        
        private String message;

        /**
         * Last two time stamps, used to produce some heuristic results 
         */
        private long firstPreviousTS, secondPreviousTS;

        
        /**
         * secondPreviousTS starts at 0, so a fresh entry never counts as repeated more than once
         * at any current time.
         */
        public ErrorMessage(String message, long initialTimestamp){
            this.firstPreviousTS = initialTimestamp;
            this.message = message;
        }

        public boolean isRepeatedMoreThanOnce(String newErrorMsg, long newTimeStamp){
            return isRepeatedMoreThanOnce(newErrorMsg, newTimeStamp, FIVE_MINUTES);
        }

        /**
         * True when the text matches and the second-latest time lies within the threshold, i.e. a
         * third occurrence inside the window.
         */
        public boolean isRepeatedMoreThanOnce(String newErrorMsg, long newTimeStamp, long repeatMsTresh){
            boolean ret = this.message.equals(newErrorMsg) &&
                    (newTimeStamp - this.secondPreviousTS) < repeatMsTresh;

            return ret;
        }
        
        /**
         * Compares against the latest timestamp only, then records the new occurrence through
         * update before returning.
         */
        public boolean isRepeatedOnce(String newErrorMsg, long newTimeStamp, long repeatMsTresh){
            boolean ret = this.message.equals(newErrorMsg) &&
                    (newTimeStamp - this.firstPreviousTS) < repeatMsTresh;

            update(newErrorMsg, newTimeStamp);
            
            return ret;
        }
        
        /**
         * The same text shifts the two timestamps; different text restarts the history with just
         * the new time.
         */
        public void update(String newErrorMsg, long newTimeStamp){
            if(this.message.equals(newErrorMsg)){
                this.secondPreviousTS = firstPreviousTS;
                this.firstPreviousTS = newTimeStamp;
            }
            else{
                this.firstPreviousTS = newTimeStamp;
                this.secondPreviousTS = 0;
                this.message = newErrorMsg;
            }
        }
        
        public String getMessage(){
            return this.message;
        }
    }

    /**
     * 
     * @param dialogId describes unique error dialog context
     * @param errorMessage
     * @return replacement error message in case this error message is repeated 
     */
    public static String replaceErrorMessageOnSecondRepeat(String dialogId, String errorMessage){
        String finalMsg = errorMessage;
        long now = System.currentTimeMillis();
        ErrorMessage em = errors.get(dialogId);
        
        // The first message for a dialog id is stored and returned unchanged.
        if(em == null) 
        	errors.put(dialogId, new ErrorMessage(errorMessage, now));
        else{
        	// Example with the 5-minute default: errors at T, T+2 and T+4 minutes; at T+4,
        	// secondPreviousTS is T, 4 < 5, so the generic text replaces the message.
        	if(em.isRepeatedMoreThanOnce(errorMessage, now))
        		finalMsg = LibHandyParkenApp.getInstance().getString(R.string.error_different_message);
            
            em.update(errorMessage, now);
        }
        
        return finalMsg;
    }
    
    /**
     * True when the same message for this dialog id comes again within one minute of the last
     * recorded time; the first call only stores it.
     */
    public static boolean isRepeatedOnce(String dialogId, String errorMessage){
        boolean ret = false;
        long now = System.currentTimeMillis();
        ErrorMessage em = errors.get(dialogId);
        
        if(em == null) {
        	errors.put(dialogId, new ErrorMessage(errorMessage, now));
        	ret= false;
        }
        else {
        	ret = em.isRepeatedOnce(errorMessage, now, ONE_MINUTE);
        	if(!ret)
        		em.update(errorMessage, now);
        }
        
        return ret;
    }
    
    public static synchronized int getSmsErrorCounter() {
		return ErrorMessageHelper.smsErrorCounter;
	}
    
    public static synchronized void incrementErrorCounter(){
    	ErrorMessageHelper.smsErrorCounter++;
    }
    
    public static synchronized void setSmsErrorCounter(int errorCounter) {
		ErrorMessageHelper.smsErrorCounter = errorCounter;
	}
    
    public static synchronized void setSmsErrorTimer(long smsErrorTimer) {
        ErrorMessageHelper.smsErrorTimer = smsErrorTimer;
    }
    
    public static synchronized long getSmsErrorTimer() {
        return ErrorMessageHelper.smsErrorTimer;
    }
    
    public static boolean needSmsFunctionalityWithoutSendingRequest(){
    	boolean ret = true;
    	// The flag is true while fewer than ONE_MINUTE ms have passed since the stored timer
    	// value.
    	final boolean errorTimerExpired = (System.currentTimeMillis() - getSmsErrorTimer()) < ONE_MINUTE;
    	
    	if(!errorTimerExpired){
    		// Once that minute is over the counter goes back to 0, so older errors stop counting.
    		setSmsErrorCounter(0);	//we reset the counter once the timer has passed
    	}
    	
        // Needs both conditions: within the minute and at least two counted errors. Example: timer
        // set 30 s ago, counter 2 gives true; counter 1 gives false.
        ret = errorTimerExpired && getSmsErrorCounter() > 1;
        
        return ret;
    }
    
    /**
     * Only 200, 400 and 401 count; any other status, such as 500, returns false.
     */
    public static boolean isCommunicationCode(int statusCode)
    {
        return (statusCode == 200 /* OK */
             || statusCode == 400 /* client error */
             || statusCode == 401);
    }
    
}
