/*
 * Selects tickets from a list: those still running at a given time, those not flagged expired, or
 * the one ending soonest. Results go into new lists or a single ticket, and the input list is left
 * unchanged.
 */
package at.galvevio.android.libhandyparken.utils;

import at.galvevio.android.libhandyparken.entities.Ticket;

import java.util.ArrayList;
import java.util.List;

public abstract class TicketFilter
{
    public static List<Ticket> removeExpiredTickets(List<Ticket> unfilteredTickets, long now)
    {
        List<Ticket> tickets = new ArrayList<>();
        for (Ticket ticket : unfilteredTickets)
        {
            // Keeps a ticket only if its end lies strictly after now and its expired flag is
            // unset; a ticket ending exactly at now is dropped.
            if (ticket.getEndTime().getTime() - now > 0 && !ticket.isExpired())
            {
                tickets.add(ticket);
            }
        }
        return tickets;
    }

    public static List<Ticket> getUglyTickets(List<Ticket> unfilteredTickets)
    {
        List<Ticket> tickets = new ArrayList<>();
        for (Ticket ticket : unfilteredTickets)
        {
            // Only the expired flag counts here; the end time is not checked.
            if (!ticket.isExpired())
            {
                tickets.add(ticket);
            }
        }
        return tickets;
    }

    public static Ticket getNextDueTicket(List<Ticket> ticketList, final long now)
    {
        Ticket result = null;

        if (ticketList.size() == 0) return null;

        long passed;
        long minPassed = Long.MAX_VALUE;
        int minIndex = -1;
        int listSize = ticketList.size();
        for (int i = 0; i < listSize; i++)
        {
            Ticket item = ticketList.get(i);
            passed = item.getEndTime().getTime() - now;
            // Strict < keeps the earliest of tied tickets: with now 1000 and ends 1500, 1200, 900,
            // the remainders 500, 200, -100 pick the second.
            if (passed > 0 && passed < minPassed && !item.isExpired())
            {
                minPassed = passed;
                minIndex = i;
            }
        }

        if (minIndex != -1) result = ticketList.get(minIndex);

        return result;
    }

}
