package at.galvevio.android.libhandyparken.utils;

import android.app.AlarmManager;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.Router;
import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.service.PersistenceProvider;

import java.util.Calendar;
import java.util.List;

/**
 * Schedules and cancels per-ticket alarms set ten minutes before a ticket's end time.
 */
public class LocalAlarmManager {
    public static final String TAG = LocalAlarmManager.class.getSimpleName();
    
	private LibHandyParkenApp app;
    private Router router;
    
    public LocalAlarmManager(LibHandyParkenApp app, Router router) {
        this.app = app;
        this.router = router;
    }

	/**
	 * Registers an alarm for expiration of a booking
	 * If an alarm already exists, it's overwritten
	 */
	public void registerAlarm(Ticket ticket){
		Log.v(TAG, "registerAlarm for ticket = " + ticket.toString());
		if(!isLocalAlarmEnabledFor(ticket))
			return;

		Calendar cal = Calendar.getInstance();
		cal.setTime(ticket.getEndTime());		
		// Example: an end time of 14:00 gives an alarm at 13:50. An end less than ten minutes away
		// yields a time already past.
		cal.add(Calendar.MINUTE, -10);
		
		AlarmManager alarmManager = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);

		if (alarmManager != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				// From Android 12 on, exact alarms need a permission the user can revoke. Without
				// it no alarm is set, and nothing reports it.
				if (alarmManager.canScheduleExactAlarms()) {
					alarmManager.setExactAndAllowWhileIdle(
							AlarmManager.RTC_WAKEUP,
							cal.getTimeInMillis(),
							getIntentForTicket(ticket)
					);
				}
			} else {
				alarmManager.setExactAndAllowWhileIdle(
						AlarmManager.RTC_WAKEUP,
						cal.getTimeInMillis(),
						getIntentForTicket(ticket)
				);
			}
		}
	}

	/**
	 * Creates an intent for the ticket that has to be passed to the AlarmManager.
	 * Must not be modified elsewhere otherwise alarm cannot be deleted correctly.
	 */
    private PendingIntent getIntentForTicket(Ticket ticket) {
    	Log.v(TAG, "getIntentForTicket");
    	Intent intent = router.createLocalAlarmIntent(app.getApplicationContext(), ticket.getTicketId());
		// The action and request code both derive from the ticket id, so a ticket always maps to
		// the same PendingIntent. FLAG_UPDATE_CURRENT then replaces the earlier alarm, and cancel
		// depends on this exact match.
		intent.setAction("TicketExpiryAlarm:" + ticket.getTicketId());
    	intent.putExtra("ticketId", ticket.getTicketId());
    	return PendingIntent.getBroadcast(app, (int)ticket.getTicketId(), intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
	}

    /**
     * Cancels the expiry alarm for the ticket
     */
    public void deleteAlarm(Ticket ticket){
		AlarmManager at = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
	    PendingIntent intent = getIntentForTicket(ticket);
	    at.cancel(intent);
    }

	/**
	 * Opens the database and queries tickets for the given id, expects the ticket to be present in the DB already
	 */
	public void registerAlarm(long ticketId) {
		Log.v(TAG, "registering local alarm for " + ticketId);
		PersistenceProvider provider = app.getPersistenceProvider();
		provider.open();

		Ticket tkt = provider.loadTicket(ticketId);
		//ok, have the ticket, now register the alarm
		registerAlarm(tkt);

		//now unregister all tickets for the same vehicle and zone that are brought prior to this one, to prevent dangling alarms leftover from tickets that expired and got extended
		List<Ticket> activeTickets = provider.loadActiveTickets(System.currentTimeMillis());
		// A predecessor must have the same plate, city and zone, and an end time exactly equal to
		// this ticket's start.
		for (Ticket ticket : activeTickets) {
			if (ticket.getLicensePlate().equals(tkt.getLicensePlate()) &&
					ticket.getCityId() == tkt.getCityId() &&
					ticket.getZoneId() == tkt.getZoneId() &&
					ticket.getEndTime().equals(tkt.getStartTime())) { //previous ticket ends when this one starts

				AlarmManager at = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
				if (at != null) {
					PendingIntent intent = getIntentForTicket(ticket);
					at.cancel(intent);
				}
			}
		}
	}

	/**
	 * True when another active ticket for the same plate, city and zone starts exactly when this
	 * one ends.
	 */
	private static boolean isTicketExtended(Ticket ticket, List<Ticket> tickets) {
		boolean ticketIsExtended = false;
		for (Ticket newerTicket : tickets) {
			if (newerTicket.getLicensePlate().equals(ticket.getLicensePlate()) &&
					newerTicket.getCityId() == ticket.getCityId() &&
					newerTicket.getZoneId() == ticket.getZoneId() &&
					ticket.getEndTime().equals(newerTicket.getStartTime())) {
				ticketIsExtended = true;
			}
		}

		return ticketIsExtended;
	}

    public static void reregisterAlarms(LibHandyParkenApp app) {
    	Log.v(TAG, "Re-registering all alarms.");
    	
		PersistenceProvider provider = app.getPersistenceProvider();
		provider.open();
		
		List<Ticket> activeTickets = provider.loadActiveTickets(System.currentTimeMillis());   //work based on the system's time

		final LocalAlarmManager localReminderManager = app.getLocalReminderManager();

		// Only the last ticket of a chain of back-to-back extensions gets an alarm.
		for (Ticket t : activeTickets) {
			//we need to ensure that if a ticket has been extended, we don't register an alarm for it
			if (!isTicketExtended(t, activeTickets)) {
				localReminderManager.registerAlarm(t);
			}
		}
	}

	public boolean isLocalAlarmEnabledFor(Ticket ticket) {
    	// Tickets with city id 99 and a validity of exactly 15 minutes get no expiry alarm; all
    	// others do.
    	return !(ticket.getCityId() == HPIPConstants.CITY_ID_VIENNA && ticket.getValidityInMinutes() == 15);
	}
}
