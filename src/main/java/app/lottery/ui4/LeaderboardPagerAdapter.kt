/*
 * Supplies three leaderboard pages to ViewPager2, each a LeaderboardFragment built for a type
 * value. Position 1 gets type 2 and position 2 gets type 1, so page order differs from type order.
 */
package app.lottery.ui4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solnevel.android.lottery.simulator.view.LeaderboardFragment

class LeaderboardPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        val type = when (position) {
            0 -> 0
            1 -> 2
            else -> 1
        }

        return LeaderboardFragment.newInstance(type)
    }

    override fun getItemCount(): Int = 3
}
