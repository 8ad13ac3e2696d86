package at.galvevio.android.libhandyparken.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import at.galvevio.android.libhandyparken.R;
import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.formatter.ParkingFormatter;

/**
 * Adapter for {@link BookingOption}s shown in a spinner. Instantiate it, call {@link #setBookingOptions}, and call {@link Spinner#setAdapter}.
 * 
 */
public class BookingOptionDialogAdapter extends BaseAdapter
{

	/**
	 * The booking options that this adapter delivers as views.
	 */
	private BookingOption[] bookingOptions;
	/**
	 * The context.
	 */
	private Context ctx;
	/**
	 * A LayoutInflater.
	 */
	private LayoutInflater inflater;

	/**
	 * Constructs a new BookingOptionDialogAdapter with the given context.
	 * 
	 * @param ctx The context.
	 */
	public BookingOptionDialogAdapter(Context ctx)
	{
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Sets the booking options that this adapter uses.
	 * 
	 * @param bookingOptions {@link at.galvevio.android.libhandyparken.entities.BookingOption}[] Booking options.
	 */
	public void setBookingOptions(BookingOption[] bookingOptions)
	{
		// The array is kept as given, not copied. getCount is 0 until this is called.
		this.bookingOptions = bookingOptions;
	}

	@Override
	public int getCount()
	{
		return bookingOptions != null ? bookingOptions.length : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return bookingOptions[position];
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the option's order id, so a selected id maps straight back to its option.
		return this.bookingOptions[position].getOrderId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new view is inflated on every call and convertView is never reused.
		View itemView = this.inflater.inflate(R.layout.spinner_bookingoption_item, parent, false);
		TextView priceAmountView = (TextView) itemView.findViewById(R.id.pboi_value);
		TextView priceUnitView = (TextView) itemView.findViewById(R.id.pboi_unit);
		BookingOption bookingOption = bookingOptions[position];
		// The formatter writes both the price amount view and the price unit view.
		ParkingFormatter.formatBookingOption(ctx, bookingOption, priceAmountView, priceUnitView);
		return itemView;
	}
}
