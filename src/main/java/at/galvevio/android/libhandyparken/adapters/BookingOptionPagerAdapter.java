package at.galvevio.android.libhandyparken.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import at.galvevio.android.libhandyparken.entities.BookingOption;
import at.galvevio.android.libhandyparken.fragments.ticket.BookingOptionFragment;
import at.galvevio.android.libhandyparken.uielement.TogglingViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for booking options.
 * 
 * 
 */
public class BookingOptionPagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * The log tag.
	 */
	protected static final String TAG = BookingOptionPagerAdapter.class.getSimpleName();
	/**
	 * The booking options.
	 */
	private BookingOption[] options;
	/**
	 * -1 means no page has been measured yet, so the first primary page that has a view is always
	 * measured.
	 */
	private int currentPosition = -1;

	/**
	 * Constructs the adapter with the given fragment manager.
	 * 
	 * @param fragmentManager The fragment manager.
	 */
	public BookingOptionPagerAdapter(FragmentManager fragmentManager)
	{
		super(fragmentManager);
	}

	/**
	 * Sets the booking options.
	 * 
	 * @param options Booking options.
	 */
	public void setBookingOptions(BookingOption[] options)
	{
		// Move labeled options, sorted, to the end of the list
		List<BookingOption> dynamicOptions = new ArrayList<BookingOption>();
		List<BookingOption> labeledStaticOptions = new ArrayList<BookingOption>();
		for (BookingOption option : options)
		{
			// A label that is null or the literal text "null" both count as unlabeled.
			if (option.getLabel() == null || option.getLabel().equals("null"))
			{
				dynamicOptions.add(option); // Unlabeled booking options
			}
			else
			{
				labeledStaticOptions.add(option); // Labeled booking options
			}
		}
		// Labeled options are sorted by their natural ordering, while unlabeled ones keep their
		// input order. Input [L2, U1, L1, U2] becomes [U1, U2, L1, L2].
		Collections.sort(labeledStaticOptions);
		dynamicOptions.addAll(labeledStaticOptions);
		// options stays null until this runs. The argument itself must not be null.
		this.options = dynamicOptions.toArray(new BookingOption[0]);
	}

	/**
	 * Returns the booking options being currently used.
	 * 
	 * @return {@link at.galvevio.android.libhandyparken.entities.BookingOption}[] Booking options.
	 */
	public BookingOption[] getBookingOptions()
	{
		return this.options;
	}

	@Override
	public BookingOptionFragment getItem(int position)
	{
		BookingOptionFragment fragment = BookingOptionFragment.createInstance();
		Bundle arguments = new Bundle();
		// Each page receives its option through its arguments under "bookingOption".
		arguments.putSerializable("bookingOption", this.options[position]);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public int getCount()
	{
		return this.options == null ? 0 : this.options.length;
	}

	/**
	 * Determines the item position given a booking option ID.
	 * 
	 * @param bookingOptionId Booking option ID.
	 * @return int Position.
	 */
	public int getItemPositionByBookingOptionId(long bookingOptionId)
	{
		// Call only after setBookingOptions. Returns -1 when no option has the given order id.
		int optionCount = this.options.length;
		for (int i = 0; i < optionCount; i++)
		{
			BookingOption option = options[i];
			if (option.getOrderId() == bookingOptionId)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the booking option for the given position.
	 * 
	 * @param position Position.
	 * @return {@link at.galvevio.android.libhandyparken.entities.BookingOption} Booking option, or null if there is no booking option for the given position.
	 */
	public BookingOption getBookingOption(int position)
	{
		// Returns null past the end or before options are set. A negative position still throws.
		return this.options != null && this.options.length > 0 && this.options.length > position ? this.options[position] : null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		BookingOptionFragment fragment = (BookingOptionFragment) super.instantiateItem(container, position);
		// The superclass may hand back a saved fragment instead of calling getItem, so the current
		// option is pushed into it every time.
		fragment.updateBookingOption(options[position]);
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);

		if (position != currentPosition && container instanceof TogglingViewPager && object instanceof Fragment)
		{
			TogglingViewPager pager = (TogglingViewPager) container;

			Fragment fragment = (Fragment) object;
			// currentPosition is only updated once the page has a view, so a page whose view is
			// not yet created is retried on the next call.
			if (fragment.getView() != null)
			{
				currentPosition = position;
				pager.measureCurrentView(fragment.getView());
			}
		}
	}
}
