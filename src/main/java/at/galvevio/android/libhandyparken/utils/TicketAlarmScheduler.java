/*
 * Schedules and cancels expiry reminders for parking tickets. Each reminder is an exact wake-up
 * alarm set 10 minutes before a ticket's end time. Its broadcast PendingIntent is rebuilt from the
 * ticket id each time, so scheduling and cancelling refer to the same alarm. registerActiveAlarms
 * and registerLocalAlarm read the active tickets from the TicketDatabase. They skip or cancel the
 * alarm of any ticket that another ticket for the same plate, city and zone directly continues, so
 * a chain of tickets gives only one reminder, for its last ticket.
 */
package at.galvevio.android.libhandyparken.utils;

import android.app.AlarmManager;
import at.galvevio.android.libhandyparken.configuration.HPIPConstants;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import at.galvevio.android.libhandyparken.IntentFactory;
import at.galvevio.android.libhandyparken.LibHandyParkenApp;
import at.galvevio.android.libhandyparken.entities.Ticket;

import app.database.TicketDatabase;

import java.util.Calendar;
import java.util.List;

public class TicketAlarmScheduler {

    private LibHandyParkenApp app;
    /**
     * Supplies the base broadcast intent for each alarm; it is set from the constructor's
     * batchParams argument.
     */
    private IntentFactory createAlarmIntent;

    public TicketAlarmScheduler(LibHandyParkenApp app, IntentFactory batchParams) {
        this.app = app;
        this.createAlarmIntent = batchParams;
    }

    /**
     * Action and request code both come from the ticket id, so each call for the same ticket
     * yields a matching PendingIntent. That is why cancel(createAlarmIntent(ticket)) removes the
     * alarm set earlier, and FLAG_UPDATE_CURRENT refreshes its extras. The (int) cast drops the
     * high bits of large ids, but the action string still keeps tickets apart.
     */
    private PendingIntent createAlarmIntent(Ticket ticket) {
        Context context = app.getApplicationContext();
        Intent alarmIntent = createAlarmIntent.alarmNotification(context, ticket.getTicketId());
        alarmIntent.setAction("TicketExpiryAlarm:" + ticket.getTicketId());
        alarmIntent.putExtra("ticketId", ticket.getTicketId());

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return
                PendingIntent.getBroadcast(app, (int) ticket.getTicketId(), alarmIntent, flags);
    }

    /**
     * Ends with the same result whether one or several matches exist. Example: A runs 10:00–10:30
     * and B runs 10:30–11:00 for the same plate and zone; A has a continuation, so only B gets a
     * reminder. The times must be exactly equal under Date.equals, down to the millisecond.
     */
    private static boolean hasContinuation(Ticket ticket, List<Ticket> activeTickets) {
        boolean found =
                false; // true if there is an equivalent ticket in
        // this zone whose start time is the end time of this one.
        for (Ticket aTicket : activeTickets) {
            if (aTicket.getLicensePlate()
                    .equals(ticket.getLicensePlate()) &&
                    aTicket.getCityId() == ticket.getCityId() &&
                    aTicket.getZoneId() == ticket.getZoneId() &&
                    ticket.getEndTime().equals(aTicket.getStartTime())) {
                found = true; // continuation ticket found
            }
        }
        return found;
    }

    /**
     * The database must be opened before the query. The scheduler instance comes from
     * app.createWebServiceClient(), and each ticket is checked against the whole active list.
     */
    public static void registerActiveAlarms(LibHandyParkenApp app) {
        TicketDatabase dao = app.getDatabase();
        dao.open();
        List<Ticket> activeTickets = dao.getNonEmptyTickets(System.currentTimeMillis());
        TicketAlarmScheduler schedule = app.createWebServiceClient();

        for (Ticket ticket : activeTickets) {
            if (!hasContinuation(ticket, activeTickets))
                schedule.registerAlarm(ticket);
        }
    }

    public void cancelAlarm(Ticket ticket) {
        AlarmManager alarmMgr =
                (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(createAlarmIntent(ticket));
    }

    /**
     * Only 15-minute tickets in the city with id CITY_ID_VIENNA get no reminder.
     */
    public boolean shouldScheduleAlarm(Ticket ticket) {
        final boolean is15Minuten =
                ticket.getCityId() == HPIPConstants.CITY_ID_VIENNA && ticket.getValidityInMinutes() == 15;
        return !is15Minuten;
    }

    /**
     * Schedules the new ticket first, then cancels the reminders of active tickets that end
     * exactly when this one starts. This mirrors hasContinuation, so extending a ticket moves the
     * reminder to the newest ticket.
     */
    public void registerLocalAlarm(long ticketId){
        Log.d(this.getClass().getName(),"registering local alarm for "+ticketId);
        TicketDatabase dao = app.getDatabase();
        dao.open();
        Ticket ticket = dao.getTicket(ticketId);
        registerAlarm(ticket);

        // cancel expiry alarms for related previous tickets

        List<Ticket> activeTickets = dao.getNonEmptyTickets(System.currentTimeMillis());

        for (Ticket aTicket : activeTickets) {
            // cancel the expiry notification of an equivalent ticket that ends when this one starts
            if (aTicket.getLicensePlate()
                    .equals(ticket.getLicensePlate()) &&
                    aTicket.getCityId() == ticket.getCityId() &&
                    aTicket.getZoneId() == ticket.getZoneId() &&
                    aTicket.getEndTime().equals(ticket.getStartTime())) {
                AlarmManager alarmMgr =
                        (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
                if (alarmMgr != null) {
                    alarmMgr.cancel(createAlarmIntent(aTicket));
                }

            }
        }
    }

    /**
     * The reminder fires 10 minutes before the end; for example, a ticket ending at 14:30 alarms
     * at 14:20. On Android 12 (S) and later, nothing is scheduled or reported unless exact alarms
     * are allowed. RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time even in
     * Doze, and an alarm time already in the past fires at once.
     */
    public void registerAlarm(Ticket ticket) {
        Log.d(this.getClass().getName(),"registerAlarm for ticket = "+ticket.toString());
        AlarmManager alarmMgr;
        if (!shouldScheduleAlarm(ticket)) {
            return;
        }
        Calendar notifyTime = Calendar.getInstance();
        notifyTime.setTime(ticket.getEndTime());
        notifyTime.add(Calendar.MINUTE, -10);
        alarmMgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        if (alarmMgr != null) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
				if(alarmMgr.canScheduleExactAlarms()){
					alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime.getTimeInMillis(), createAlarmIntent(ticket));
				}
			}else{
				alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifyTime.getTimeInMillis(), createAlarmIntent(ticket));
			}
            
        }
    }
}
