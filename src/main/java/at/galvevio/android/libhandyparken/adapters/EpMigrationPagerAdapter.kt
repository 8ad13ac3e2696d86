/*
 * Supplies a ViewPager2 with fragment instances that were built ahead of time and held in a list
 * that can be swapped out. Each page's item id is its fragment's hashCode, and containsItem checks
 * ids against the current list, so after updateFragmentList swaps the list the adapter can tell
 * which kept fragments still belong.
 */
package at.galvevio.android.libhandyparken.adapters

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Holds one fragment per migration step.
 */
class EpMigrationPagerAdapter(
    private var layouts: List<Fragment>,
    lifecycle: Lifecycle,
    fragmentManager: FragmentManager
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = layouts.size

    override fun getItemId(position: Int) = layouts[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean {
        return layouts.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the instance stored in the list instead of building a new fragment.
        return layouts[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFragmentList(fragmentList: List<Fragment>) {
        this.layouts = fragmentList
        // Rebinds every page, since no per-item change information is computed.
        notifyDataSetChanged()
    }
}
