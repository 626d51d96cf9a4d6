/*
 * Gives ViewPager2 one page per clock skin, each page a new ClockFragment.
 */
package tech.solviria.clock.android.module.main

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.skin.ClockSkin

/** One ClockFragment per entry of ClockSkin.all, told its index as "position". */
class ClockPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * The page count is read from ClockSkin.all on every call.
     */
    override fun getItemCount(): Int = ClockSkin.all.size

    /**
     * Called for each page the pager needs; the index is stored under the key position.
     */
    override fun createFragment(position: Int): Fragment =
        ClockFragment().apply { arguments = bundleOf("position" to position) }
}
