/*
 * Defines a spinner adapter over NavigationEntry items, inflating separate layouts for the closed
 * view and the drop-down row. Each of those layouts holds a title TextView found by
 * ticketorder_nav_title. NavigationEntry is an empty abstract type, so entries carry no data of
 * their own. Count and emptiness both treat an unset list as zero items.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import app.res.ViewIds;

import java.util.List;

public class TicketOrderNavigationAdapter extends BaseAdapter {

    public static abstract class NavigationEntry {

    }

    /**
     * Elements are cast to NavigationEntry whenever they are read.
     */
    private List items;
    private LayoutInflater inflater;

    public TicketOrderNavigationAdapter(Context context) {
        // The inflater is fetched once from the context's system service and reused for every row.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public NavigationEntry validateItem(int position) {
        // The cast throws ClassCastException if an element is not a NavigationEntry.
        NavigationEntry entry = (NavigationEntry) this.items.get(position);
        return null;
    }

    @Override
    public Object getItem(int i) {
        validateItem(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        validateItem(i);
        // NavigationEntry has no members to derive an id from
        throw null;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        validateItem(position);
        TextView entryTitle = (TextView)((ViewGroup)this.inflater.inflate(R.layout.spinner_ticketorder_navigation_dropdown, parent, false))
                .findViewById(ViewIds.ticketorder_nav_title);

        // NavigationEntry has no members to bind to the view
        throw null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        validateItem(position);
        TextView entryTitle = (TextView)((ViewGroup)this.inflater.inflate(R.layout.spinner_ticketorder_navigation, parent, false))
                .findViewById(ViewIds.ticketorder_nav_title);

        // NavigationEntry has no members to bind to the view
        throw null;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which matches isEmpty below.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public boolean isEmpty() {
        return this.items == null || this.items.size() == 0;
    }

    @Override
    public int getViewTypeCount() {
        // There is only one view type, so any recycled view may serve any row.
        return 1;
    }



    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
