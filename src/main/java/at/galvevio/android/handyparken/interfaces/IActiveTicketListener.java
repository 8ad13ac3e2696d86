package at.galvevio.android.handyparken.interfaces;

import at.galvevio.android.libhandyparken.entities.Ticket;

/**
 * Listener for initialising the client with the on-going parking Ticket
 */
public interface IActiveTicketListener {

    /**
     * @param t
     *              the active Ticket for initialising the Client
     */
    void onActiveTicketReceived(Ticket t);

    /**
     * @param msg
     *          the received error message
     */
    void onErrorReceived(String msg);
}
