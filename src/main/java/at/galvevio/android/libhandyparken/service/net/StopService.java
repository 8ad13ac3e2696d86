/*
 * Stops a start-stop parking ticket on the server, then updates the local ticket record, its alarm
 * and any listening screens. handleRequest reloads the ticket, its city, zone and booking option
 * from the database, posts a stop request and parses the end time the server returns. It stores
 * that end time and marks the ticket stopped, then reports success by local broadcast and through
 * the wearable data layer. Failures thrown as ServiceErrorException reach onRequestError, which
 * sends the failure broadcast and the wearable message. A static counter that lives across calls
 * limits how often an auth failure triggers a token refresh and retry before the user is logged
 * out.
 */
package at.galvevio.android.libhandyparken.service.net;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.entities.City;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.entities.Zone;
import at.galvevio.android.libhandyparken.exception.EntityException;
import at.galvevio.android.libhandyparken.pendingresults.ServiceErrorException;
import at.galvevio.android.libhandyparken.utils.TicketAlarmScheduler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronously stops a running ticket and broadcasts the result locally.
 */
public class StopService extends ABaseNetworkService {

    /** Intent extra where the ticket id long value to be stopped is stored (long). * */
    public static final String INTENT_EXTRA_TICKET_ID = "at.galvevio.android.libhandyparken.service.net.StopService.TICKET_ID";

    /** Indicates that stopping the ticket was successful. */
    public static final String RESULT_STOP_SUCCESS = "at.galvevio.android.libhandyparken.service.net.StopService.STOP_SUCCESS";

    /** Indicates that stopping the ticket failed. */
    public static final String RESULT_STOP_FAIL = "at.galvevio.android.libhandyparken.service.net.StopService.STOP_FAIL";

    /**
     * Set at the start of each handleRequest and read again by onRequestError, so a failure
     * broadcast carries the id of the request being handled, or -1 when the intent had none.
     */
    private long ticketId;
    
    /**
     * Built in onCreate but not connected there; sendBookingResult connects it on its worker
     * thread and disconnects it once each put has a result.
     */
    private GoogleApiClient apiClient;

    public StopService() {
        super("StopService");
    }

    /**
     * Only the ticket id travels in the intent; handleRequest reloads everything else from the
     * database.
     */
    public static Intent createStopIntent(Context context, Ticket ticket) {
        Intent i = new Intent(context, StopService.class);
        i.putExtra(INTENT_EXTRA_TICKET_ID, ticket.getTicketId());
        return i;
    }
    
    /** Sends the booking result message to the wearable data layer. */
    private void sendBookingResult(String message) {
    	
    	final PutDataMapRequest putDataReq = PutDataMapRequest.create("/bookingResult");
        com.google.android.gms.wearable.DataMap dataMap = putDataReq.getDataMap();
        dataMap.clear();
        dataMap.putString("BOOKING_RESULT_MESSAGE", message);
        // The timestamp makes every put differ, so sending the same message twice still changes
        // the data item.
        dataMap.putLong("TIMESTAMP", System.currentTimeMillis());
        
        int size = dataMap.toByteArray().length;
        
        final PutDataRequest request = putDataReq.asPutDataRequest();
        request.setUrgent();
        
    	// The put runs on its own thread because blockingConnect blocks the caller for up to 5
    	// seconds.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				// If onCreate has not built the client, no message reaches the wearable.
				if(apiClient != null) {
					if(!apiClient.isConnected())
						apiClient.blockingConnect(5000, TimeUnit.MILLISECONDS);
					
			    	Wearable.DataApi.putDataItem(apiClient, request).setResultCallback(
			    			
			    			new ResultCallback() {
			    			@Override
			    			public void onResult(Result result) {
			    				handleBookingResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
			    			}

							// Disconnecting after each result means the next sendBookingResult
							// call must connect again.
							public void handleBookingResult(com.google.android.gms.wearable.DataApi.DataItemResult result) {
								result.getDataItem().getUri();
								apiClient.disconnect();
							}
			    			
			    		});
				}
			}
		}).start();
    }

    @Override
    protected void onRequestError(Exception e) {
        // Only ServiceErrorException produces the failure broadcast; other exception types send
        // nothing from here. The error text goes under the "ksm" extra and also to the wearable.
        if (e instanceof ServiceErrorException) {
            Intent intent = new Intent(RESULT_STOP_FAIL);
            intent.putExtra(INTENT_EXTRA_TICKET_ID, ticketId);
            intent.putExtra("ksm", e.getMessage());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            
            sendBookingResult(e.getMessage());
        }
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
    }

    /**
     * Static, so it counts consecutive 401/403 responses across every call in the process. It goes
     * back to 0 on logout or on reaching the response body.
     */
    private static int retryCount = 0;
    @Override
    protected void handleRequest(Intent intent) throws ServiceErrorException, IOException, InterruptedException, ParseException, JSONException {
        // prepare work
        ticketId = intent.getLongExtra(INTENT_EXTRA_TICKET_ID, -1);
        // -1 is the default passed to getLongExtra, so it marks an intent without the extra.
        if (ticketId == -1) {
            throw new ServiceErrorException(0, "TicketId not specified, refusing to continue");
        }
        LibHandyParkenApp app = getApp();
        Ticket ticket = app.getDatabase().getTicket(ticketId);
        if (ticket == null) {
            throw new ServiceErrorException(0, "Ticket for id " + ticketId
                    + " not found, refusing to continue");
        }
        if (!ticket.getType().equals("STARTSTOP")) {
            throw new ServiceErrorException(0, "Wrong ticket type, refusing to continue");
        }

        // get booking option
        // ticket has only its booking option id, not the interval -> reload
        // booking options from city
        BookingOption bo = null;
        City city = null;
        Exception e = null;
        try {
            // Either exception from the city load is kept and attached as the cause when the city
            // turns out to be null.
            city = app.getDatabase().getCity(ticket.getCityId(), app.getFeatureManager().isTestUser());
        } catch (EntityException e1) {
            e = e1;
        } catch (JSONException e1) {
            e = e1;
        }
        if (city == null)
            throw new ServiceErrorException(0, "could not load city", e);
        Zone zone = city.getZoneById(ticket.getZoneId());
        if (zone == null)
            throw new ServiceErrorException(0, "could not find zone with id: " + ticket.getZoneId(), e);
        // a ticket stored before its city config was known has no option id: match it as the transactions load does
        BookingOption match = zone.getBookingOptionByDuration(true, ticket.getDuration());
        // The duration match is used only when the stored option id is 0; a nonzero id is kept
        // even if another option matches.
        if (ticket.getBookingOptionId() == 0 && match != null)
            ticket.setBookingOptionId(match.getOrderId());
        // The interval sent to the server is the duration of this matched option, not a value
        // stored on the ticket.
        for (BookingOption o : zone.getBookingOptions()) {
            if (o.getOrderId() == ticket.getBookingOptionId()) {
                bo = o;
                break;
            }
        }
        if (bo == null)
            throw new ServiceErrorException(0, "could not find bookingOption with id: "
                    + ticket.getBookingOptionId());

        // send the stop request
        String url = app.buildApiUrl(ApiPaths.INSTANCE.getBookingStopPath());
        JSONObject body = new JSONObject();
        body.put("bookingId", ticketId);
        body.put("business", ticket.isBusiness());
        body.put("cityId", ticket.getCityId());
        body.put("zoneId", ticket.getZoneId());
        body.put("type", ticket.getType());
        body.put("interval", bo.getDuration());
        body.put("licensePlate", ticket.getLicensePlate());
        
        ApiRequest request = new ApiRequest(getHttpClient()).addBearerIfLoggedIn().postJson(url, body);
        ApiResponse response = executeRequest(request);
        
        int statusCode = response.getStatusCode();
        // debug message, not logged
        new StringBuilder().append("url: ").append(url).append(" - ").append(statusCode);
        
        // on auth errors refresh the token and retry, log out after repeated failures
		if (statusCode == 401 || statusCode == 403) {
			retryCount++;

			// Trace: the first 401 sets the count to 1, refreshes the token, sleeps 2 s and
			// handles the same intent again. The third consecutive one makes it 3, which resets
			// it, logs out and returns with no broadcast. If a refresh returns false, execution
			// falls through and parses the response body.
			if (retryCount > 2) {
				retryCount = 0;
				LibHandyParkenApp.getInstance().logout();
				return;
			} else {
				if (LibHandyParkenApp.getInstance().refreshAccessToken()) {
					Thread.sleep(2000);
					handleRequest(intent);
					return;
				}
			}
		}
		retryCount = 0;
		
		JSONObject resJson = response.getBody();

        JSONObject content = resJson.getJSONObject("content");
        String endTimeStr = content.getString("endTime");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The pattern has minute precision and parses in the device's default time zone; a
        // mismatching string throws ParseException out of handleRequest.
        Date date = dateFormat.parse(endTimeStr);

        // store the end time reported by the server and mark the ticket stopped
        ticket.setEndTime(date.getTime());
        ticket.setStopped();
        // When the end equals the start, the ticket is flagged expired both on the object and in
        // the database before the full record is replaced.
        if (ticket.getStartTime().equals(ticket.getEndTime())) {
            ticket.setExpired(true);
            app.getDatabase().markExpired(ticket.getTicketId());
        }
        app.getDatabase().replaceTicket(ticket);

        // The success broadcast goes out only after the database write, so listeners that reload
        // the ticket see it stopped.
        intent = new Intent(RESULT_STOP_SUCCESS);
        intent.putExtra(INTENT_EXTRA_TICKET_ID, ticketId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        
        sendBookingResult("success");

            TicketAlarmScheduler ts = new TicketAlarmScheduler(app, app.createUserStore());
            ts.cancelAlarm(ticket);
        
            // The alarm is set again only when the end lies more than 5 minutes ahead: with an end
            // of 12:00 and a current time of 11:50, 11:55 > 11:50 registers it; at 11:56 it stays
            // cancelled.
            if ((date.getTime() - (60*5*1000)) > System.currentTimeMillis()) {
            	ts.registerAlarm(ticket);
            }
    }
}
