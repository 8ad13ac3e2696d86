/*
 * Feeds a ViewPager with one CurrentTicketFragment per Ticket in the list given to setTickets.
 * Each page is built from that ticket's id.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import at.galvevio.android.libhandyparken.entities.Ticket;
import at.galvevio.android.libhandyparken.fragments.ticket.CurrentTicketFragment;

import java.util.List;

public class CurrentTicketPagerAdapter extends FragmentStatePagerAdapter {

    protected List tickets = null;

    public CurrentTicketPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as zero pages, so the pager can be attached
        // before any tickets arrive.
        return this.tickets == null ? 0 : this.tickets.size();
    }

    @Override
    public Fragment getItem(int i) {
        Ticket ticket = (Ticket)this.tickets.get(i);

        return CurrentTicketFragment.newInstance(ticket.getTicketId());
    }

    /**
     * Returns null when no list is set or the position is at or past its size, instead of
     * throwing.
     */
    public Ticket getTicket(int position) {
        return this.tickets != null && this.tickets.size() > position ?
                (Ticket)this.tickets.get(position) :
                null;
    }

    @Override
    public int getItemPosition(Object object) {
        // position none: pages are always recreated on data change
        return POSITION_NONE;
    }

    public void setTickets(List tickets) {
        this.tickets = tickets;
    }

}
