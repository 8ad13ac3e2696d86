package at.galvevio.android.libhandyparken.utils;

import at.galvevio.android.libhandyparken.entities.Ticket;

import java.util.List;

/**
 * Enthält eine Funktion um die Ermittlung des neuesten, gültigen Parktickets.
 *
 */
public abstract class TicketUtils {
    /**
     * Liefert das neueste, gültige Parkticket aus einer Liste von Parktickets.
     *
     * @param tickets
     * @param now
     * @return Das neueste, gültige Parkticket, falls ermittelt, sonst null
     */
    public static Ticket findLatestValidTicket(List tickets, long now) {
        // tickets must not be null.
        if (tickets.size() == 0) {
            return null;
        }
        int numTickets = tickets.size();
        int foundTicket = -1;
        // The whole list is scanned and the last matching index wins. "Latest" therefore means
        // last in list order, not latest end time.
        for (int i = 0; i < numTickets; i ++) {
            Ticket ticket = (Ticket) tickets.get(i);
            long diff = ticket.getEndTime().getTime() - now;
            // diff > 0 requires the end time to still lie in the future. isExpired() must also be
            // false.
            if (diff > 0 && diff < Long.MAX_VALUE && !ticket.isExpired()) {
                foundTicket = i;
            }
        }
        if (foundTicket != -1) {
            return (Ticket)  tickets.get(foundTicket);
        }
        return null;
    }

    /**
     * Of the valid tickets ending after now, the one that ends first, or null.
     */
    public static Ticket getNextExpiringTicket(List<Ticket> tickets, long now) {
        Ticket next = null;
        for (Ticket ticket : tickets) {
            if (ticket.getEndTime().getTime() > now && !ticket.isExpired()
                    && (next == null || ticket.getEndTime().before(next.getEndTime()))) {
                next = ticket;
            }
        }
        return next;
    }
}
