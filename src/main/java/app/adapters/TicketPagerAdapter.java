package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;

import java.util.List;

/**
 * Pages are the given fragments in list order. The list is kept by reference, so changes to it
 * change the pages.
 */
public class TicketPagerAdapter extends x_2 {

	List<Fragment> fragments;

	public TicketPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment t(int position) {
		return fragments.get(position);
	}

	@Override
	public int d() {
		return fragments.size();
	}

	@Override
	public int e(Object object)
	{
		return -2;
	}
}
