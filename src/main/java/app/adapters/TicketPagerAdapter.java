/*
 * Pages through a fixed list of fragments supplied by the caller, with each position indexing the
 * list directly.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TicketPagerAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments;

	public TicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Reporting POSITION_NONE treats each existing page as gone, so notifyDataSetChanged
		// instantiates every page again.
		return POSITION_NONE;
	}
}
