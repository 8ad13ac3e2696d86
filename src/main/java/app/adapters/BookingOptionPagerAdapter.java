/*
 * Pages through booking options, one fragment per option, with unlabeled options first and labeled
 * ones sorted after them. setBookingOptions reorders and stores the array. getItem creates a
 * fragment that carries its option as a serialized argument. instantiateItem also sets the option
 * directly on the fragment, whether the fragment is new or restored. setPrimaryItem tells a
 * TogglingViewPager which page view to size itself from, once per change of page.
 */
package app.adapters;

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

public class BookingOptionPagerAdapter  extends FragmentStatePagerAdapter
{
    private BookingOption[] bookingOptions;

    public BookingOption[] getBookingOptions()
    {
        return bookingOptions;
    }

    /**
     * Position of the current page in the pageview.
     * Avoid updates on last item.
     */
    private int currentPosition = -1;

    public BookingOptionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return bookingOptions == null ? 0 : bookingOptions.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // super returns a fragment restored from saved state when one exists, without calling
        // getItem, so the option is set again here to match the current array.
        BookingOptionFragment result = (BookingOptionFragment) super.instantiateItem(container, position);
        result.setBookingOption(bookingOptions[position]);
        return result;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        // currentPosition only advances once the fragment has a view, so a primary page whose view
        // is not yet created is retried on the next setPrimaryItem call.
        if (position != currentPosition)
        {
            if (container instanceof TogglingViewPager && object instanceof Fragment)
            {
                TogglingViewPager pager = (TogglingViewPager) container;
                Fragment fragment = (Fragment) object;
                if (fragment.getView() != null)
                {
                    currentPosition = position;
                    pager.setHeightView(fragment.getView());
                }
            }
        }
    }

    public BookingOption getBookingOption(int position)
    {
        // Returns null for a missing or empty array or for a position past the end; a negative
        // position is not checked and throws.
        if (bookingOptions != null && bookingOptions.length > 0 && bookingOptions.length > position)
            return bookingOptions[position];
        return null;
    }

    @Override
    public BookingOptionFragment getItem(int position) {
        BookingOptionFragment fragment = BookingOptionFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("bookingOption", bookingOptions[position]);
        fragment.setArguments(args);

        return fragment;
    }

    public int indexOf(long orderId)
    {
        // Linear search for the first option with the given order id, returning -1 when none
        // matches; options must already be set.
        for (int i = 0, count = bookingOptions.length; i < count; i++)
            if (bookingOptions[i].getOrderId() == orderId)
                return i;
        return -1;
    }

    public void setBookingOptions(BookingOption[] bookingOptions) {

        List<BookingOption> unlabeledOptions = new ArrayList<>();
        List<BookingOption> labeledOptions = new ArrayList<>();
        for (BookingOption o : bookingOptions) {
            // Both null and the literal text "null" count as unlabeled. Example: inputs p(null),
            // q("X"), r("null") give p, r, then q; unlabeled options keep their input order and
            // labeled ones follow in BookingOption's compareTo order.
            if (o.getLabel() == null || o.getLabel().equals("null")) {
                unlabeledOptions.add(o);
            } else {
                labeledOptions.add(o);
            }
        }
        Collections.sort(labeledOptions);
        unlabeledOptions.addAll(labeledOptions);
        this.bookingOptions = unlabeledOptions.toArray(new BookingOption[]{});
    }
}
