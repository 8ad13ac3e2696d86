/*
 * Supplies booking options to a list or spinner. The caller installs an array with
 * setBookingOptions, and getCount reports its length, or zero while none is set. For each
 * position, getView inflates a row and hands the option and the row's two text views to
 * ParkingFormatter.formatBookingOption, which fills them.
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

import at.galvevio.android.libhandyparken.entities.BookingOption;

import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

public class BookingOptionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private BookingOption[] bookingOptions;

    /**
     * Stores the array reference without copying it and without notifying observers.
     */
    public void setBookingOptions(BookingOption[] bookingOptions) {
        this.bookingOptions = bookingOptions;
    }

    public BookingOptionAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (bookingOptions != null)
            count = bookingOptions.length;
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, getItem and getItemId assume that an array is set and that position is
        // in range; a null array or a bad index throws.
        return bookingOptions[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is the option's order id, so two options with the same order id get the same
        // row id.
        return bookingOptions[position].getOrderId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.spinner_bookingoption_item, parent, false);

        TextView bookingOptionView = (TextView) convertView.findViewById(ViewIds.pboi_value);
        TextView bookingCaptionView = (TextView) convertView.findViewById(ViewIds.pboi_unit);

        final BookingOption bookingOption = bookingOptions[position];
        ParkingFormatter.formatBookingOption(context, bookingOption, bookingOptionView, bookingCaptionView);

        return convertView;
    }
}
