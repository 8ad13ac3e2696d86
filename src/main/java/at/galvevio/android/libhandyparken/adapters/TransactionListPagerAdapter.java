/*
 * Pages of transaction lists by month, counting back from the current month. Page 0 is the current
 * month, and each page builds a TransactionListFragment for its year and month.
 */
package at.galvevio.android.libhandyparken.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ui.transactions.TransactionListFragment;

import java.util.Calendar;

public class TransactionListPagerAdapter extends FragmentPagerAdapter {
	protected static final String TAG = TransactionListPagerAdapter.class.getSimpleName();
	protected final boolean	isBusiness;

	public TransactionListPagerAdapter(FragmentManager fm, boolean isBusiness) {
		super(fm);
		this.isBusiness = isBusiness;
	}

	@Override
	public Fragment getItem(int position) {
		final Calendar c = Calendar.getInstance();
		// Subtracting months rolls over the year: position 1 in January gives December of the
		// prior year. Calendar.MONTH is zero-based, hence the +1 to pass 1 to 12.
		c.add(Calendar.MONTH, position * -1);
		return TransactionListFragment.newInstance(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, isBusiness);
	}

	@Override
	public int getCount() {
		// Fixed page count, so the pager reaches 600 months back.
		return 600; // 600 months = 50 years
	}
}
