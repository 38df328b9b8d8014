/*
 * Supplies two pager pages, each a BettedRecordsFragment for the same userId; page 0 passes 2 and
 * page 1 passes 1 as the second argument.
 */
package app.lottery.ui4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solnevel.android.lottery.simulator.view.BettedRecordsFragment

class BettedRecordsPagerAdapter(activity: FragmentActivity, private val userId: Int) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return BettedRecordsFragment.newInstance(userId, if (position == 0) 2 else 1)
    }

    override fun getItemCount(): Int = 2
}
